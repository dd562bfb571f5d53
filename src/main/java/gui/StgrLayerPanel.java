/*
 * Hosts the project's frames in a layered pane, lets the user pan the enclosing scroll viewport by
 * dragging with the left button, and offers a project popup menu on the platform's popup trigger.
 * One frame at a time can be lifted to the top of the default layer with bringOnTop and later
 * returned by bringToOldPos; m_SavedPos and m_CompTempOnTop record that temporary move, and the
 * overridden setPosition puts it aside while another position change runs. The preferred size
 * grows to enclose every child, and printing draws the page background before each frame's
 * content, bottom-most first.
 */
package gui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.Transient;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import stgr.Msg;
import stgr.StgrFrame;

import utilities.StgrProperties;
import utilities.StgrResources;

public class StgrLayerPanel extends JLayeredPane {

  /**
   * Position within the default layer that m_CompTempOnTop held before it was moved to position 0;
   * 0 means it was already on top.
   */
  private int m_SavedPos = 0;
  /**
   * Component currently lifted to the top by bringOnTop, or null when none is lifted.
   */
  private JComponent m_CompTempOnTop = null;
  /**
   * Actions behind the popup menu and the insert-mode reset; stays null with the no-argument
   * constructor, which turns off both.
   */
  private StgrMainActions m_Actions;
  /**
   * Page settings used by updatePrintPage and printPage.
   */
  private PagePanel m_PrinterPage = null;

  public StgrLayerPanel() {

    MouseAdapter l_MouseAdapter = new MouseAdapter() {
      // Press point in panel coordinates; non-null only while a left-button drag is in progress.
      private Point m_ClickOrigin = null;

      @Override
      public void mousePressed(MouseEvent p_MEvent) {
        // Any press ends a pending insert mode by setting INS_NONE.
        requestFocusInWindow();
        if (m_Actions != null) {
          m_Actions.setInsertMode(Msg.INS_NONE);
        }
        // The popup trigger is checked on both press and release because platforms differ in which
        // event reports it.
        if (p_MEvent.isPopupTrigger() && (m_Actions != null)) {
          showPopup(p_MEvent.getX(), p_MEvent.getY());
        }
        
        // Left button starts dragging the visible area
        if(p_MEvent.getButton() == MouseEvent.BUTTON1){
          m_ClickOrigin = new Point(p_MEvent.getPoint());
          setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        }
      }

      @Override
      public void mouseReleased(MouseEvent p_MEvent) {
        if (p_MEvent.isPopupTrigger() && (m_Actions != null)) {
          showPopup(p_MEvent.getX(), p_MEvent.getY());
        }
        if(p_MEvent.getButton() == MouseEvent.BUTTON1){
          setCursor(null);
          m_ClickOrigin = null;
        }
      }

      @Override
      public void mouseDragged(MouseEvent p_MEvent) {
        // The view is shifted by the distance from the press point to the pointer, so content
        // follows the mouse: pressing at x=100 and dragging to x=80 gives a delta of 20, moving
        // the visible area 20 pixels right.
        if(m_ClickOrigin != null) {
          final JViewport l_ViewPort = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, StgrLayerPanel.this);
          // Without an enclosing viewport there is nothing to scroll, so the drag is ignored.
          if(l_ViewPort != null) {
            final int l_DeltaX = m_ClickOrigin.x - p_MEvent.getX();
            final int l_DeltaY = m_ClickOrigin.y - p_MEvent.getY();
            final Rectangle l_View = l_ViewPort.getViewRect();
            l_View.x += l_DeltaX;
            l_View.y += l_DeltaY;
            scrollRectToVisible(l_View);             
          } // if(l_ViewPort
        } // if(m_ClickOrigin
      }

    };
     
    addMouseListener(l_MouseAdapter);
    addMouseMotionListener(l_MouseAdapter);

    m_PrinterPage = new PagePanel(this, Config.PAGESIZE);

  }

  public StgrLayerPanel(StgrMainActions p_Actions) {
    this();
    m_Actions = p_Actions;
  }

  /**
   * Records the component's current position and moves it to position 0. A different component
   * that is still lifted is restored first, so only one saved position exists at a time. The
   * component at the old position minus one, the one that was just above it, is repainted; when
   * the saved position is 0 nothing is repainted.
   */
  public void bringOnTop(JComponent p_Comp) {
    if (p_Comp != m_CompTempOnTop) {
      // first set old component to its non top position
      bringToOldPos();
      m_SavedPos = getPosition(p_Comp);
      m_CompTempOnTop = p_Comp;
      Component t_PreCmp = getCompInDefaultLayer(m_SavedPos - 1);
      // super.setPosition is used because the overridden setPosition would call bringToOldPos and
      // bringOnTop again.
      super.setPosition(p_Comp, 0);
      if (t_PreCmp != null) {
        t_PreCmp.repaint();
      }
    }
  }

  private void checkCompInLayer() {
    Component[] l_Comps = this.getComponentsInLayer(JLayeredPane.DEFAULT_LAYER);
    System.out.println("StgrLayerPanel -> Comp in Default-Layer:");
    for (int t_Idx = 0; t_Idx < l_Comps.length; t_Idx++) {
      System.out.println("  " + l_Comps[t_Idx].getName());
    }
  }

  /**
   * Returns the component at the given index of the default layer, or null when the index is
   * negative or past the end.
   */
  private Component getCompInDefaultLayer(int p_Pos) {
    Component l_Comp = null;
    if (p_Pos >= 0) {
      Component[] l_Comps = this.getComponentsInLayer(JLayeredPane.DEFAULT_LAYER);
      if (p_Pos < l_Comps.length) {
        l_Comp = l_Comps[p_Pos];
      }
    }
    return l_Comp;
  }

  public void bringToOldPos() {
    if (m_CompTempOnTop != null) {
      // A saved position of 0 means the component was already on top, so nothing has to move back.
      if (m_SavedPos > 0) {
        super.setPosition(m_CompTempOnTop, m_SavedPos);
      }
      m_CompTempOnTop = null;
    }
  }

  /**
   * Restores only if the given component is the one currently lifted; any other component is
   * ignored.
   */
  public void bringToOldPos(JComponent p_Comp) {
    if (p_Comp == m_CompTempOnTop) {
      bringToOldPos();
    }
  }

  @Override
  @Transient
  public Dimension getPreferredSize() {
    return calcMaxClientSize();
  }

  /**
   * Starts from the normal preferred size and widens it to reach the right and bottom edges of
   * every child, so a frame at x=500 with width 200 makes the width at least 700 and the scroll
   * area can reach it.
   */
  private Dimension calcMaxClientSize() {

    Dimension l_MaxSize = super.getPreferredSize();
    Component[] l_Clients = this.getComponents();

    for (Component l_Client : l_Clients) {
      Rectangle l_Rect = l_Client.getBounds();
      if ((l_Rect.x + l_Rect.width) > l_MaxSize.width) {
        l_MaxSize.width = (l_Rect.x + l_Rect.width);
      }
      if ((l_Rect.y + l_Rect.height) > l_MaxSize.height) {
        l_MaxSize.height = (l_Rect.y + l_Rect.height);
      }
    } // for

    return l_MaxSize;

  }

  /**
   * Counts the frames first, then fills an array of that size; returns null rather than an empty
   * array when there are none. With p_Reverse each frame is stored from the end, so the last
   * component in the pane's order comes first.
   */
  public StgrFrame[] getStgrFrames(boolean p_Reverse) {
    StgrFrame[] l_Stgrs = null;
    Component[] l_Clients = this.getComponents();
    int l_StgrCount = 0;
    for (Component l_Client : l_Clients) {
      if (l_Client instanceof StgrFrame) {
        l_StgrCount++;
      } // if
    } // for

    if (l_StgrCount > 0) {
      l_Stgrs = new StgrFrame[l_StgrCount];
      int l_Count = 0;
      for (Component l_Client : l_Clients) {
        if (l_Client instanceof StgrFrame) {
          l_Stgrs[(p_Reverse ? (l_StgrCount - l_Count - 1) : l_Count)] = (StgrFrame) l_Client;
          l_Count++;
        } // if
      } // for
      return l_Stgrs;
    } else {
      return l_Stgrs;
    } // if
  } // getStgrFrames

  public void removeAllStgr() {
    Component[] l_Clients = this.getComponents();
    // The loop runs over the array returned by getComponents, so removing children does not
    // disturb the iteration.
    for (Component l_Client : l_Clients) {
      if (l_Client instanceof StgrFrame) {
        remove(l_Client);
      }
    }

  }

  /**
   * Puts a lifted component back first, so the position change sees the real order, then lifts it
   * again afterwards.
   */
  @Override
  public void setPosition(Component p_Comp, int p_Pos) {

    JComponent l_TempTop = m_CompTempOnTop;

    bringToOldPos();

    super.setPosition(p_Comp, p_Pos);

    if (l_TempTop != null) {
      bringOnTop(l_TempTop);
    }

  }

  /**
   * Requires m_Actions to be non-null; the callers check this. Each item's command string is a Msg
   * name that the target action parses.
   */
  private void showPopup(int p_XPos, int p_YPos) {

    JPopupMenu l_PrjPopUpMenu = new JPopupMenu();
    l_PrjPopUpMenu.add(
            StgrMenuBar.createMenuItem(
                    m_Actions.m_OptionAction,
                    StgrResources.getText("menu.bar.ScaleSetting"),
                    StgrResources.getText("menu.bar.ScaleSettingToolTip"),
                    Msg.OPT_SCALE.name()));
    l_PrjPopUpMenu.add(
            StgrMenuBar.createMenuItem(
                    m_Actions.m_OptionAction,
                    StgrResources.getText("menu.bar.PrjColorSettings"),
                    StgrResources.getText("menu.bar.PrjColorSettingsToolTip"),
                    Msg.OPT_PRJCOLOR.name()));
    l_PrjPopUpMenu.add(
            StgrMenuBar.createMenuItem(
                    m_Actions.m_OptionAction,
                    StgrResources.getText("menu.bar.PrjFontSettings"),
                    StgrResources.getText("menu.bar.PrjFontSettingsToolTip"),
                    Msg.OPT_PRJFONT.name()));
    l_PrjPopUpMenu.add(
            StgrMenuBar.createMenuItem(
                    m_Actions.m_OptionAction,
                    StgrResources.getText("menu.bar.PrjInheritSettings"),
                    StgrResources.getText("menu.bar.PrjInheritSettingsToolTip"),
                    Msg.OPT_PRJINHERIT.name()));
    l_PrjPopUpMenu.add(
            StgrMenuBar.createMenuItem(
                    m_Actions.m_OptPrjResetAction,
                    StgrResources.getText("menu.bar.PrjResetSettings"),
                    StgrResources.getText("menu.bar.PrjResetSettingsToolTip"),
                    Msg.OPT_PRJDEFAULT.name()));
    l_PrjPopUpMenu.addSeparator();
    l_PrjPopUpMenu.add(
            StgrMenuBar.createMenuItem(
                    m_Actions.m_CloseAction,
                    StgrResources.getText("menu.bar.ClosePrj"),
                    StgrResources.getText("menu.bar.ClosePrjToolTip"),
                    null));
    l_PrjPopUpMenu.add(
            StgrMenuBar.createMenuItem(
                    m_Actions.m_SaveAction,
                    StgrResources.getText("menu.bar.SavePrj"),
                    StgrResources.getText("menu.bar.SavePrjToolTip"),
                    Msg.CMD_PRJSAVE.name()));

    l_PrjPopUpMenu.show(this, p_XPos, p_YPos);

  }

  public boolean updatePrintPage(StgrProperties p_Props) {
    return m_PrinterPage.loadFromProperties(p_Props);
  }

  public void printPage(Graphics2D p_Graphics) {

    m_PrinterPage.printPageBkg(p_Graphics);

    // Reverse order puts the bottom-most frame first, so frames higher in the pane are drawn over
    // lower ones.
    StgrFrame[] l_StgrFrames = getStgrFrames(true);

    // getStgrFrames returns null when the pane has no frames, leaving only the background printed.
    if (l_StgrFrames == null) {
      return;
    }

    for (StgrFrame l_Stgr : l_StgrFrames) {
      l_Stgr.printContent(p_Graphics);
    }

  }

  public PagePanel getPrinterPage() {
    return m_PrinterPage;
  }

}
