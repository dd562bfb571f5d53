package stgr;

import clipBoard.StgrElemList;

import gui.Config;
import gui.StgrLayerPanel;
import gui.StgrMainAppl;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.MouseInputListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

import utilities.Debugging;
import utilities.FontUtils;
import utilities.ImageUtils;
import utilities.OldFileReader;
import utilities.PropertyName;
import utilities.SVG_DocBuilder;
import utilities.StgrColorChooser;
import utilities.StgrFontChooser;
import utilities.StgrProperties;
import utilities.StgrResources;
import utilities.StgrSettings;

/** Contains the elements of one Stgr (inner frame).
*/
public class StgrFrame extends JComponent implements MouseInputListener,FocusListener,KeyListener
{
   final int DEBUGOFFSET=1;
   public static final String CLASSID="STGR";
   private final byte FVERSION=1;
   private final int INIT_XPOS=10; // Startposition der Frames
   private final int INIT_YPOS=10;
   private final int INIT_XSIZE=50;// ... und Groesse des Frames
   private final int INIT_YSIZE=50;
// Masken fuer Stati: --------------------------------------------------------
   private final byte DEFAULT     = 0x00;
   private final byte DRAGGING    = 0x10;
// Lage des Mauszeigers im Stgr-Rahmen: --------------------------------------
   private final byte BNONE       = 0x00;
   private final byte BLEFT       = 0x08; // bitcode fuer Maus im Stgr-Fensterrand
   private final byte BTOP        = 0x04;
   private final byte BRIGHT      = 0x02;
   private final byte BBOTTOM     = 0x01;
   private final byte CLEFTTOP    = BLEFT + BTOP; // bitcode for corners
   private final byte CLEFTBOTTOM = BLEFT + BBOTTOM;
   private final byte CRIGHTTOP   = BRIGHT + BTOP;
   private final byte CRIGHTBOTTOM= BRIGHT + BBOTTOM;
   private final byte RESIZEBORDERS=0x03;
   private final int X_MINSIZE=25;
   private final int Y_MINSIZE=25;
   private final String PUP_TOP="toTop";  // ActionCommands des Popup-Menues
   private final String PUP_BOTTOM="toBot";
   private final String PUP_UP="toUp";
   private final String PUP_DOWN="toDown";

   private byte m_BorderState;   // mask for border state
   private Point m_MouseStartPos  = null;
   private Rectangle m_StartRect  = null;
   private Insets m_MainBorderSize; // main border size incl.of all sub-borders!
   private Border m_FocusBorder;
   private Border m_EmptyBorder;
   private boolean m_BorderShowing= false;    // Ist der Stgr-Rand mit Resize-Funktion ?
   private StgrLayerPanel m_Pane           = null; // Anwendungsbereich
   private StgrMainAppl m_StgrAppl          = null; // Referenz auf das Hauptobjekt dieser Anwendung
   private StgrArea m_StgrArea           = null;
   private int m_ZPosition= 0;      // Position im Z-Layer.0 ist oben
   // PopUp-Menue:...........
   private JPopupMenu m_PopupMenu;
   private JMenuItem m_Default;
   // State:....................
   private boolean m_HasFocus;
   private boolean m_FocusValid;    // gibts das FOCUS-OWNER ?
   private StgrState m_LState = new StgrState(); 
   private String m_PathFName = null;
   private boolean m_HasChanged=true;
/** last inserted element, its text is selected when inserting is done */
   private StgrElement m_LastInsert = null;
// --- actions
   private final Action m_LayerAction  = new PopUpLayerAction();
   private final Action m_RemoveAction = new RemoveAction();
   private final Action m_SaveAction   = new SaveAction();
   private final Action m_ExportAction = new ExportAction();
   private final Action m_FontAction   = new FontAction();
/** describes the stgr-specific settings (e.g.color and background),<br/>
    if null, it inherits all settings from its parent */
   private StgrSettings m_Settings      = null;
//-----------------------------------------------------------------------------
/** inits the frame with the given name */
   public StgrFrame(StgrLayerPanel p_Pane, StgrMainAppl p_Appl,String p_Name)
   {
      m_Pane= p_Pane;
      m_StgrAppl = p_Appl;
      setName(p_Name);       // zunaechst Name
      setLayout(new BorderLayout());
      StgrProperties t_Props= p_Appl.getApplProperties();
      int t_InitWidth= t_Props.getInteger(PropertyName.NEWSTGR_WIDTH, INIT_XSIZE);
      int t_InitHeight=t_Props.getInteger(PropertyName.NEWSTGR_HEIGHT,INIT_YSIZE);
      setBounds(INIT_XPOS, INIT_YPOS,t_InitWidth,t_InitHeight);
      initContent();
      initBorders();
      addMouseListener(this);
      addMouseMotionListener(this);
      addFocusListener(this);
      addKeyListener(this); 
      initChangedListener();
      setState(DEFAULT);
      // The frame is added to the pane and raised to the front only after its borders and
      // listeners exist, so the first focus request already updates the border.
      m_Pane.add(this);
      m_Pane.moveToFront(this);
      requestFocusInWindow();
      updateBorder();
   }
   
/** inits the frame with general stgr frame title and filename of stgr file on disk.
* the position and size have to be read from the file later.
*/
   public StgrFrame(StgrLayerPanel p_Pane, StgrMainAppl p_Appl,String p_Name,
                    String p_PathFName)
   {
      this(p_Pane,p_Appl,p_Name);
      setPathFName(p_PathFName);
   }

   private void initContent()
   {
      // The popup is built before StgrArea, which receives this frame in its constructor and may
      // use the popup straight away.
      initPopUpMenu();  // popup must be available before StgrArea is in use
      m_StgrArea = new StgrArea(this,getName());
      add(m_StgrArea);
   }

   /** inits PopUp-Menue */
   private void initPopUpMenu()
   {
      m_PopupMenu = new JPopupMenu();

      JMenuItem l_PopUpTop = new JMenuItem();
      l_PopUpTop.setAction(m_LayerAction);
      l_PopUpTop.setText(StgrResources.getText("menu.stgr.layer.Front"));
      l_PopUpTop.setActionCommand(PUP_TOP);
      l_PopUpTop.setToolTipText(StgrResources.getText("menu.stgr.layer.FrontToolTip"));
      m_PopupMenu.add(l_PopUpTop);

      JMenuItem l_PopUpUp = new JMenuItem();
      l_PopUpUp.setAction(m_LayerAction);
      l_PopUpUp.setText(StgrResources.getText("menu.stgr.layer.Forward"));
      l_PopUpUp.setActionCommand(PUP_UP);
      l_PopUpUp.setToolTipText(StgrResources.getText("menu.stgr.layer.ForwardToolTip"));
      m_PopupMenu.add(l_PopUpUp);

      JMenuItem l_PopUpDown = new JMenuItem();
      l_PopUpDown.setAction(m_LayerAction);
      l_PopUpDown.setText(StgrResources.getText("menu.stgr.layer.Backward"));
      l_PopUpDown.setActionCommand(PUP_DOWN);
      l_PopUpDown.setToolTipText(StgrResources.getText("menu.stgr.layer.BackwardToolTip"));
      m_PopupMenu.add(l_PopUpDown);

      JMenuItem l_PopUpBottom = new JMenuItem();
      l_PopUpBottom.setAction(m_LayerAction);
      l_PopUpBottom.setText(StgrResources.getText("menu.stgr.layer.Back"));
      l_PopUpBottom.setActionCommand(PUP_BOTTOM);
      l_PopUpBottom.setToolTipText(StgrResources.getText("menu.stgr.layer.BackToolTip"));
      m_PopupMenu.add(l_PopUpBottom);

      m_PopupMenu.addSeparator();

      JMenuItem l_Color = new JMenuItem();
      l_Color.setAction(new ColorAction());
      l_Color.setText(StgrResources.getText("menu.stgr.ColorSettings"));
      l_Color.setToolTipText(StgrResources.getText("menu.stgr.ColorSettingsToolTip"));
      m_PopupMenu.add(l_Color);

      JMenuItem l_Font = new JMenuItem();
      l_Font.setAction(m_FontAction);
      l_Font.setText(StgrResources.getText("menu.stgr.FontSettings"));
      l_Font.setToolTipText(StgrResources.getText("menu.stgr.FontSettingsToolTip"));
      m_PopupMenu.add(l_Font);

      JMenuItem l_Inherit = new JMenuItem();
      l_Inherit.setAction(new InheritAction());
      l_Inherit.setText(StgrResources.getText("menu.stgr.InheritSettings"));
      l_Inherit.setToolTipText(StgrResources.getText("menu.stgr.InheritSettingsToolTip"));
      m_PopupMenu.add(l_Inherit);

      m_Default = new JMenuItem();
      m_Default.setAction(new DefaultAction());
      m_Default.setText(StgrResources.getText("menu.stgr.DefaultSettings"));
      m_Default.setToolTipText(StgrResources.getText("menu.stgr.DefaultSettingsToolTip"));
      m_PopupMenu.add(m_Default);

      m_PopupMenu.addSeparator();

      JMenuItem l_Remove = new JMenuItem();
      l_Remove.setAction(m_RemoveAction);
      l_Remove.setText(StgrResources.getText("menu.stgr.Remove"));
      l_Remove.setToolTipText(StgrResources.getText("menu.stgr.RemoveToolTip"));
      m_PopupMenu.add(l_Remove);

      m_PopupMenu.addSeparator();

      JMenuItem l_Export = new JMenuItem();
      l_Export.setAction(m_ExportAction);
      l_Export.setText(StgrResources.getMessage("menu.stgr.ExportTo","png"));
      l_Export.setToolTipText(StgrResources.getMessage("menu.stgr.ExportToToolTip","png"));
      l_Export.setActionCommand(Msg.EXP_PNG.name());
      m_PopupMenu.add(l_Export);

      JMenuItem l_ExportSVG = new JMenuItem();
      l_ExportSVG.setAction(m_ExportAction);
      l_ExportSVG.setText(StgrResources.getMessage("menu.stgr.ExportTo","svg"));
      l_ExportSVG.setToolTipText(StgrResources.getMessage("menu.stgr.ExportToToolTip","svg"));
      l_ExportSVG.setActionCommand(Msg.EXP_SVG.name());
      m_PopupMenu.add(l_ExportSVG);

      JMenuItem l_ExpClipPNG = new JMenuItem();
      l_ExpClipPNG.setAction(m_ExportAction);
      l_ExpClipPNG.setText(StgrResources.getMessage("menu.stgr.ExportToClip","png"));
      l_ExpClipPNG.setToolTipText(StgrResources.getMessage("menu.stgr.ExportToClipToolTip","png"));
      l_ExpClipPNG.setActionCommand(Msg.EXP_CLIPPNG.name());
      m_PopupMenu.add(l_ExpClipPNG);

      JMenuItem l_ExpClipSVG = new JMenuItem();
      l_ExpClipSVG.setAction(m_ExportAction);
      l_ExpClipSVG.setText(StgrResources.getMessage("menu.stgr.ExportToClip","svg"));
      l_ExpClipSVG.setToolTipText(StgrResources.getMessage("menu.stgr.ExportToClipToolTip","svg"));
      l_ExpClipSVG.setActionCommand(Msg.EXP_CLIPSVG.name());
      m_PopupMenu.add(l_ExpClipSVG);

      JMenuItem l_Save = new JMenuItem();
      l_Save.setAction(m_SaveAction);
      l_Save.setText(StgrResources.getText("menu.stgr.Save"));
      l_Save.setToolTipText(StgrResources.getText("menu.stgr.SaveToolTip"));
      m_PopupMenu.add(l_Save);

      m_PopupMenu.addPopupMenuListener(new PopupListener());
   }

   private class PopupListener implements PopupMenuListener
   {
      public void popupMenuWillBecomeVisible(PopupMenuEvent p_Event) {}
      public void popupMenuWillBecomeInvisible(PopupMenuEvent p_Event)
      {  // make sure selection state reset when popup is closed
         handleSelectState(false); // unselect selected elements
      }
      public void popupMenuCanceled(PopupMenuEvent p_Event) {}
   }

/** inits the bevelled focus border and an empty border of the same size */
   private void initBorders()
   {
      m_FocusBorder = BorderFactory.createCompoundBorder(
          BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.WHITE,Color.GRAY),
          BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.WHITE,Color.GRAY) );
      m_MainBorderSize=m_FocusBorder.getBorderInsets(this);
      // The empty border copies the focus border's insets exactly. This lets getMouseBorderPos use
      // m_MainBorderSize as the resize hit zone whichever border is showing.
      m_EmptyBorder=BorderFactory.createEmptyBorder(m_MainBorderSize.top,m_MainBorderSize.left,
                                                    m_MainBorderSize.bottom,m_MainBorderSize.right);
      setBorder(m_EmptyBorder);
   }

/** register listener to found out when any text changes */
   private void initChangedListener()
   {
      UndoableEditListener t_Listener = new UndoableEditListener()
      {
         public void undoableEditHappened(UndoableEditEvent p_Event)
         {  // some text changed
            setChangedFlag(true);
            setName(m_StgrArea.getTitle()); // set actual title
         }
      };
      m_StgrArea.addTextChangedListener(t_Listener);
   }
//-----------------------------------------------------------------------------
   public String getPathFName()  { return m_PathFName; }
/** sets path + filename, shown as tool tip, too.
*/
   public void setPathFName(String p_PathFName)
   {
      m_PathFName = p_PathFName;
      setToolTipText(m_PathFName);
   }
//-----------------------------------------------------------------------------
/** set state with any mask value. re-sets Borders if necessary */
   private void setState(byte p_State)
   {
      if (p_State!=m_BorderState)
      {  // dann auch Wirkung!
         m_BorderState=p_State;
         updateBorder();
      }
   }
   
   public void setBorderShowing(boolean p_Show)
   {  // set border line independent from focus
      if (p_Show!=m_BorderShowing)
      {
         m_BorderShowing=p_Show;
         if (m_BorderShowing)
            setBorder(m_FocusBorder);
         else
            setBorder(m_EmptyBorder);
      }
   }

/** switch border of Stgr dependent from focus state */
   private void updateBorder()
   {
      // The bevelled border shows only while the frame has focus and no resize or move gesture is
      // active. An empty border with identical insets is swapped in, so the content area never
      // shifts.
      setBorderShowing(m_HasFocus && (m_BorderState & (RESIZEBORDERS | DRAGGING))==BNONE);
   }

/** liefert bitcode, wo RESIZE moeglich ist
@param p_XPos x position of mouse event
@param p_YPos y position of mouse event
@return Bitcode der Position.
*/
   private byte getMouseBorderPos(int p_XPos,int p_YPos)
   {
      byte l_Code=BNONE;
      // The left and top tests use "<" and the right and bottom tests use "<=". With insets of 4
      // and width 100, x 0..3 counts as left and x 96..99 counts as right. Left wins over right
      // when the frame is narrower than both insets.
      if (p_XPos<m_MainBorderSize.left)
         l_Code |=BLEFT;
      else if (getBounds().width-p_XPos <=m_MainBorderSize.right)
         l_Code |=BRIGHT;
      if (p_YPos<m_MainBorderSize.top)
         l_Code |=BTOP;
      else if (getBounds().height-p_YPos <=m_MainBorderSize.bottom)
         l_Code |=BBOTTOM;
      return l_Code;
   }

   private byte getMouseBorderPos(Point p_MPos)
   {
      return getMouseBorderPos(p_MPos.x,p_MPos.y);
   }
   
//-----------------------------------------------------------------------------
/** move location of stgr frame */
   private void movePosition(int p_Dx,int p_Dy)
   {
      Point l_Pos=this.getLocation();
      l_Pos.translate(p_Dx,p_Dy);
      setLocation(l_Pos);
   }

   private void checkPosition() // muss im positiven Bereich liegen
   {
      // This adds the insets to the bounds origin, so it shifts the frame only when its content
      // corner would start left of or above 0. A border that sticks out of the pane is fine, and a
      // positive position is never changed.
      int l_XPos=getBounds().x+getInsets().left;
      int l_YPos=getBounds().y+getInsets().top;
      // Only a negative part is kept. For example x=-3 with inset 4 gives +1, which is clamped to
      // 0, so no move happens. With x=-10 the sum is -6 and the frame moves by +6.
      if (l_XPos>0) l_XPos=0;
      if (l_YPos>0) l_YPos=0;
      if (l_XPos!=0 || l_YPos!=0)
         {
           movePosition(-l_XPos,-l_YPos);
         }
   }
   /** set size the minimum dimension */
   private void ensureMinSize(Rectangle p_Rect)
   {
      Dimension l_Size=new Dimension(p_Rect.width,p_Rect.height);
      ensureMinSize(l_Size);
      p_Rect.setSize(l_Size);
   }

/** @return true if size has changed */
   private boolean ensureMinSize(Dimension p_Size)
   {  // set size the minimum dimension
      Dimension l_Min=getMinimumSize();
      boolean l_Changed=false;
      if (p_Size.height<l_Min.height)
      {
         p_Size.height=l_Min.height;
         l_Changed=true;
      }
      if (p_Size.width<l_Min.width)
      {
         p_Size.width=l_Min.width;
         l_Changed=true;
      }
      return l_Changed;
   }
   
/** check size */
   public void forceMinSize(boolean p_AlsoReduce)
   {
      // With p_AlsoReduce set, a 10x10 probe is raised to the minimum size, so the frame shrinks
      // all the way to its minimum. This works only if the probe is smaller than the minimum size.
      Dimension l_Size=p_AlsoReduce ? new Dimension(10,10) : getSize();
      if (ensureMinSize(l_Size))
         setSize(l_Size);
   }
   /** check size after setting */
   private void setCheckedBounds(Rectangle p_Bounds)
   {
      Rectangle l_Rect= p_Bounds==null ? getBounds() : p_Bounds;
      ensureMinSize(l_Rect);
      setBounds(l_Rect);
      // Calling setBounds directly does not relayout the children, so revalidate is needed to lay
      // out the inner area at the new size.
      revalidate();        // componentResized will not be triggered!
   }
   /** check size after setting */
   private void setCheckedSize(Dimension p_Size)
   {
      ensureMinSize(p_Size);
      setSize(p_Size);
      revalidate();
   }

/** test if focus owner is a child of this Stgr */
   private boolean isChild(Component p_Obj)
   {
      // The walk stops at the first StgrFrame ancestor, so a component inside a nested frame does
      // not count as a child of an outer one.
      while (!(p_Obj instanceof StgrFrame) && p_Obj!=null)
      {
         p_Obj=p_Obj.getParent();
      }
      if (p_Obj==this) return true;
      return false;
   }
//-----------------------------------------------------------------------------
   public void focusGained(FocusEvent p_Event)
   {
      setFocus(true);
   }
   public void focusLost(FocusEvent p_Event)
   {
      // Temporary focus loss, such as to a popup menu, keeps the frame focused and on top.
      if (!p_Event.isTemporary()) setFocus(false);
   }

/** handling of overlapping Stgr frames */
   public void setFocus(boolean p_FocusState)
   {
      if (m_HasFocus!=p_FocusState)
      {
         m_HasFocus=p_FocusState;
         if (m_HasFocus)
         {
            m_Pane.bringOnTop(this); // component which gets focus has to be on top of other frames in layer!
         }
         else
         {  // focus is lost
            // When focus is lost the frame goes back to its earlier z-position and clears the
            // elements' selection.
            m_Pane.bringToOldPos(this);    // falls nicht immer ganz vorne, dann gleiche Position wie vorher
            msg2Elements(Msg.SEL_CLEAN);
         }
         updateBorder();
         m_StgrAppl.triggerMenuUpdate();
      }
   }
//----- trail for messages -----------------------------------------------------
@Override
/** overridden to ensure minimum size before revalidation of layout */
   public void doLayout()
   {
      // The minimum size is enforced before the layout runs, so the children are never laid out
      // inside a frame smaller than its minimum.
      forceMinSize(false);
      super.doLayout();
   }
   
/** handles actions by user and initiated by internal changes of containing elements */
   public void handleMessage(Msg p_Message, StgrPanel p_Src)
   {
    switch (p_Message)
    {
      case INS_DONE:           m_StgrAppl.cancelInsertMode();  // end mode of inserting
                               focusLastInsert();  // put focus on last insertion
                               m_LastInsert=null;
                               break;
      case INS_CLIPRETR:       m_StgrAppl.actionClipboardPaste(true);
                               break; // paste from clipboard, this StgrFrame is the target
      case INS_NEWELEM:        if (p_Src instanceof StgrElement)
                               {  // inserted element wanted to get focus as last one
                                  m_LastInsert=(StgrElement)p_Src;
                               }
                               break;
      case FOC_GAINED:         setFocus(true);
                               break;
      case FOC_LOST:           setFocus(false); 
                               break;
      case FOC_CATCH:          requestFocusInWindow();
                               break;
      case FOC_UPDATE:         invalidateFocusState();
                               break;
      case STG_CHANGED:        setChangedFlag(true);
                               break;
      case SEL_CHANGED:        m_StgrAppl.triggerMenuUpdate(); // update menu
                               break;
      case CMD_CUT:            if (p_Src instanceof StgrElement)
                               {
                                  m_StgrAppl.cutElement((StgrElement)p_Src,false);
                               }
                               break;
      case CMD_MOVE:           if (p_Src instanceof StgrElement)
                               {
                                  m_StgrAppl.cutElement((StgrElement)p_Src,true);
                               }
                               break;
      case CMD_COPY:           if (p_Src instanceof StgrElement)
                               {
                                  m_StgrAppl.copyElement((StgrElement)p_Src,false);
                               }
                               break;
      case CMD_COPYINS:        if (p_Src instanceof StgrElement)
                               {
                                  m_StgrAppl.copyElement((StgrElement)p_Src,true);
                               }
                               break;
      default: System.err.println("StgrFrame: unbekannte Meldung empfangen!");
    }
   }

////////////////////////////////////////////////////////////////////////////////
/** sends given message to all Stgr elements */
   public void msg2Elements(Msg p_Message)
   {
      if (!handleFrameMessage(p_Message))
         m_StgrArea.sendToChilds(p_Message,m_StgrArea);
   }
/** reaction of messages relevant for this Stgr itself
@return true, if message already handled
*/
   public boolean handleFrameMessage(Msg p_Message)
   {
      boolean l_Done=false;
      // Messages in group Grp.INSERT (INS_...) update the local insert state, where anything
      // unlisted maps to LS_INSERT. They still fall through to the second switch and are then
      // passed to the children.
      if (p_Message.isGroup(Grp.INSERT)) // Messages with same prefix  INS_...
      {
         switch(p_Message)
         {  case INS_NONE:    setLocalState(StgrState.LS_NONE); break;
            case INS_TAG:     setLocalState(StgrState.LS_INSERT_TAG); break;
            case INS_CLIP:    setLocalState(StgrState.LS_CLIPINSERT); break;
            case INS_CLIPTAG: setLocalState(StgrState.LS_CLIPINSTAG); break;
            default:          setLocalState(StgrState.LS_INSERT); break;
         }
      }
      switch (p_Message)
      {
         // Only FOC_CLR stops the message from being forwarded to the elements. CMD_UPDATE and
         // DBG_SIZE are handled here and still reach the children.
         case FOC_CLR:  setFocus(false);
                        l_Done=true;
                        break;
         case CMD_UPDATE:
                        repaint();  // reagiert auf Aenderungen an unsichtbaren Elementen
                        break;
         case DBG_SIZE: debugPrintSizeInfos();
                        break;
      }
      return l_Done;
   }

   private void setLocalState(int p_NewState)
   {
      m_LState.setState(p_NewState);
   }
/** trigger to display the Pop-Up-menue */
   private void showPopUp(MouseEvent p_MEvent)
   {
      m_Default.setEnabled(isFontSet() || !getSettings().isAllDefaults());
      m_PopupMenu.show(p_MEvent.getComponent(), p_MEvent.getX(),p_MEvent.getY());
      // The elements are shown as selected while the popup is open. PopupListener clears this
      // again when the popup closes.
      handleSelectState(true);
   }

/** sends selection state message to all child elements */
   public void handleSelectState(boolean p_SelectState)
   {
      m_StgrArea.showSelected(p_SelectState);
   }
//-----------------------------------------------------------------------------
   protected void paintComponent(Graphics p_Graphics)
   {
      super.paintComponent(p_Graphics);
      Rectangle l_Rect= m_StgrArea.getBounds();
      p_Graphics.setColor(getTitelBackground());
      p_Graphics.fillRect(l_Rect.x,l_Rect.y,l_Rect.width,l_Rect.height);
      drawChangedFlag(p_Graphics);
   }

   protected void drawChangedFlag(Graphics p_Graphics)
   {
      if (m_HasChanged)
      {
         Rectangle l_Rect= m_StgrArea.getBounds();
         int t_Radius=4;
         p_Graphics.setColor(Color.MAGENTA);
         // A quarter circle with radius 4 is drawn at the bottom-left corner of the area to mark
         // unsaved changes.
         p_Graphics.fillArc(l_Rect.x-t_Radius, l_Rect.y-t_Radius+l_Rect.height-1, 2*t_Radius, 2*t_Radius, 0, 90);
      }
   }
/** delivers the focus owner.this frame itself, a child in his hierarchy, 
 * or null, if another separate component has focus */
   public JComponent searchFocusOwner()
   {
      JComponent l_FOwner=isFocusOwner() ? this : m_StgrArea.searchFocusOwner();
      return l_FOwner;
   }

   /**
    * Focus is only marked stale here; the next paint, through updateFocusState, recomputes it from
    * the current focus owner, including child elements.
    */
   private void invalidateFocusState()
   {
      if (m_FocusValid)
      {
         m_FocusValid=false;
         repaint();
      }
   }
   private void updateFocusState()
   {
      if (!m_FocusValid)
      {
         m_FocusValid=true;
         setFocus(searchFocusOwner()!=null); // if this is the focus owner
      }
   }
/*overridden, Focus state is not always known, especially for child elements*/
   public  void paint(Graphics p_Graphics)
   {
      updateFocusState(); // can be more elements with focus!
      super.paint(p_Graphics);
   }
//-----------------------------------------------------------------------------
   public boolean write2File(String p_NewFileName)
   {
      boolean l_SavedOK= false;
      if (p_NewFileName!=null) setPathFName(p_NewFileName); // set new filename
      if (m_PathFName!=null)
      {
         m_StgrAppl.printMessage(m_PathFName,m_StgrAppl.MSGT_FILEN);
         FileOutputStream l_DFile=null;
         DataOutputStream l_DataOutStream=null;
         try
         {
            l_DFile=new FileOutputStream(m_PathFName);
            l_DataOutStream=new DataOutputStream(l_DFile);
            writeData(l_DataOutStream);
            l_SavedOK=true;
         }
         catch (IOException e)
         {
            m_StgrAppl.showMessage(StgrResources.getMessage("stgr.err.dlg.SaveErr",m_PathFName,e.toString()),JOptionPane.ERROR_MESSAGE);
         }
         finally
         {
            try
            {
               if (l_DataOutStream!=null) l_DataOutStream.close();
               if (l_DFile!=null) l_DFile.close();
            }
            catch (IOException e)
            {
               System.err.println(StgrResources.getText("stgr.err.Close"));
            }
         }
      }      // if filename is set
      else
         System.err.println(StgrResources.getText("stgr.err.NoFilename"));
      return l_SavedOK;
   }

   /** write Stgr data to file */
   public void writeData(DataOutputStream p_OutS) throws IOException
   {
      // Version 2 is written only when there are non-default settings. A file with default
      // settings stays at version 1 and carries no settings block, which readData mirrors with its
      // p_FVersion>1 check.
      byte l_FileVers=FVERSION;
      if (l_FileVers==1 && !getSettings().isAllDefaults()) l_FileVers=2;
      // The field order written here is CLASSID, version, title, width, height, font string,
      // optional settings, then the area data. readData starts at width, so the caller must have
      // read CLASSID, the version and the title first.
      p_OutS.writeUTF(CLASSID);
      p_OutS.writeByte(l_FileVers);
      p_OutS.writeUTF(m_StgrArea.getTitle());
      // The outer frame size is stored, borders included, and not the inner area size.
      Dimension t_Dim=this.getSize();  // write size of frame, not area
      p_OutS.writeInt(t_Dim.width);
      p_OutS.writeInt(t_Dim.height);
      p_OutS.writeUTF(FontUtils.getFontString(this));
      if (l_FileVers>1) m_Settings.writeSettings(p_OutS);
      m_StgrArea.writeData(p_OutS);
      setChangedFlag(false);        // no more changed since saved last time
   }

   public void readData(DataInputStream p_InpStream,byte p_FVersion) throws IOException
   {
      final int l_Width=p_InpStream.readInt(); // these values have to be set in thread again!
      final int l_Height=p_InpStream.readInt();
      // The frame stays hidden while its content loads, and the deferred task shows it again.
      this.setVisible(false);
      String l_FontStr=p_InpStream.readUTF();
      if (l_FontStr.length()>0)
      {
         setFont(Font.decode(l_FontStr));    // should be 'inherited' to main area
      }
      if (p_FVersion>1) getSettings().readSettings(p_InpStream,p_FVersion);
      m_StgrArea.readData(p_InpStream,p_FVersion);
      // The size is set once now and again in the queued task, after everything pending on the
      // event queue has run, so layout passes triggered by the load cannot leave a different size
      // behind.
      setSize(l_Width,l_Height);
      Runnable resize= new Runnable()     // is only run from the actual thread in queue
                             {
                             public void run()
                             {
                                setSize(l_Width,l_Height);
                                setVisible(true);
                                // The changed flag is reset only in the deferred task, after the
                                // layout has run: resizing during the load fires setBounds, which
                                // sets the flag.
                                validate();
                                setChangedFlag(false);  // reading complete here, reset changed-flag
                                grabFocus();
                             }
                             };
      EventQueue.invokeLater(resize);
   }
      /** @return true if path/filename is set and ends with a file extension */
   public boolean isFilenameSet()
   {
      // This accepts a dot anywhere in the last five characters, so an extension of up to four
      // letters counts. Example: "a.png" passes. A name shorter than five characters gives a
      // negative start index, which indexOf treats as 0.
      if (m_PathFName!=null && m_PathFName.indexOf('.', m_PathFName.length()-5)!=-1)
         return true;
      return false;
   }

   /** manages the global state of necessity to be saved */
   public void setChangedFlag(boolean p_HasChanged)
   {
      if (p_HasChanged!=m_HasChanged)
      {
         m_HasChanged=p_HasChanged;
         if (m_HasChanged) m_StgrAppl.setSaved(false); // global saved flag
         repaint();
      }
   }

   public boolean isChanged() {return m_HasChanged; }
   
   public void setBounds(int p_X, int p_Y, int p_Width, int p_Height)
   {  // trigger save necessity if anything changed
      Rectangle t_OldBounds=getBounds();
      super.setBounds(p_X, p_Y, p_Width, p_Height);
      // Only a size change marks this stgr as changed, because its size is stored in its file. A
      // move only clears the application's saved state, and only while a project name is set.
      if ( p_Width!=t_OldBounds.width || p_Height!=t_OldBounds.height) setChangedFlag(true);
      if ((p_X!=t_OldBounds.x || p_Y!=t_OldBounds.y) && m_StgrAppl.isPrjNameSet()) m_StgrAppl.setSaved(false);
   }

   /** @return true if this frame has focus */
   public boolean isFocusSet()
   {
      updateFocusState();
      return m_HasFocus;
   }

   /** print debugging infos about size of stgr frame and inner area */
   private void debugPrintSizeInfos()
   {
      Rectangle t_Bounds=getBounds();
      Insets t_Insets=getInsets();

      Debugging.printDebugText(this,"{"
      + m_StgrArea.getTitle() + "} Bounds[x,y,w,h]=["
      + t_Bounds.x + "," + t_Bounds.y + ","
      + t_Bounds.width + "," + t_Bounds.height + "]"
      + "  Insets[l,r,t,b]=[" + t_Insets.left + "," + t_Insets.right
      + "," + t_Insets.top + "," + t_Insets.bottom + "]", DEBUGOFFSET);

   }

   /** exports the content frame as PNG image
    * @return true, if export was successful executed */
   public boolean exportStgr2PNG(String p_FName,int p_Scale, int p_LineW)
   {
      return exportStgr2PNG(p_FName, p_Scale, p_LineW, Config.BGC_EXPORT);
   }

   /** exports the content frame as PNG image
    * @return true, if export was successful executed */
   public boolean exportStgr2PNG(String p_FName,int p_Scale, int p_LineW,Color p_TitelBgnd)
   {
      String l_FName=p_FName;          // Dateinamen zum Scale ermitteln ...
      if (l_FName==null) l_FName="Test_" + p_Scale + "_" + p_LineW + ".png";
      File l_File=new File(l_FName);
      return exportStgr2PNG(l_File,p_Scale,p_LineW,p_TitelBgnd);
   }

   /** exports the content of this frame as PNG image
    * @return true, if export was successful executed */
   public boolean exportStgr2PNG(File p_File,int p_Scale, int p_LineW,Color p_TitelBgnd)
   {
      boolean l_Successed=false;
      Rectangle l_Rect=m_StgrArea.getBounds();
      int l_ScaleFactor=p_Scale;
      int l_LineWidth=p_LineW;
      int l_Offset=l_LineWidth*l_ScaleFactor/2;
      // The image is enlarged by lineWidth-1 and then scaled. Example: a 100x40 area with line
      // width 3 at scale 2 gives a 204x84 image, with the origin offset by 3*2/2 = 3 pixels.
      final BufferedImage l_Image=new BufferedImage((l_Rect.width+l_LineWidth-1)*l_ScaleFactor,(l_Rect.height+l_LineWidth-1)*l_ScaleFactor,BufferedImage.TYPE_INT_ARGB);
      Graphics2D l_Graphics=l_Image.createGraphics();
      l_Graphics.translate(l_Offset, l_Offset);
      // The clip is set before scaling, so it is given in device pixels relative to the translated
      // origin and covers the whole image.
      l_Graphics.clipRect(-l_Offset, -l_Offset, (l_Rect.width+l_LineWidth-1)*l_ScaleFactor, (l_Rect.height+l_LineWidth-1)*l_ScaleFactor);
      l_Graphics.scale(l_ScaleFactor,l_ScaleFactor);
      Stroke t_Stroke = new BasicStroke(l_LineWidth,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_MITER);
      l_Graphics.setStroke(t_Stroke); // square line ends
      // A null background leaves the ARGB image transparent behind the elements.
      if (p_TitelBgnd!=null)
      {
         l_Graphics.setColor(p_TitelBgnd);
         l_Graphics.fillRect(0, 0, l_Rect.width, l_Rect.height);
      }                    // jetzt die Stgr-Elemente in die Grafik eintragen:
      m_StgrArea.print(l_Graphics);
      l_Graphics.dispose();
      try
      {
         l_Successed= ImageUtils.writePNG(l_Image, p_File, l_ScaleFactor);
      }
      catch (Exception e)
      {
         m_StgrAppl.showMessage(StgrResources.getMessage("stgr.err.dlg.ExportPNG",p_File.getAbsolutePath(),String.valueOf(l_ScaleFactor)) + "\nException-> " + e.toString(),JOptionPane.ERROR_MESSAGE);
      }
      return l_Successed;
   }

/**
 * @param p_FName - Name für die Exportdatei
 * @param p_LineW - Strichstärke für Rahmen und Linien.
 * @param p_TitelBgnd - Hintergrundfarbe für Titelzeile (kann null sein).
 * @return true, falls das Erzeugen des Images erfolgreich war.
 */
public boolean exportStgr2SVG(String p_FName,float p_LineW,Color p_TitelBgnd)
{
   return exportStgr2SVG(new File(p_FName),p_LineW,p_TitelBgnd);
}

public boolean exportStgr2SVG(File p_File,float p_LineW,Color p_TitelBgnd)
{
   boolean l_Successed=false;
   try
   {
      SVG_DocBuilder l_SVGDoc= new SVG_DocBuilder(m_StgrArea,p_LineW,p_TitelBgnd);
      l_SVGDoc.write2File(p_File);
      l_Successed=true;
   }
   catch (Exception e)
   {
      m_StgrAppl.showMessage(StgrResources.getMessage("stgr.err.dlg.ExportSVG",p_File.getAbsolutePath()) + "\nException-> " + e.toString(),JOptionPane.ERROR_MESSAGE);
   }
   return l_Successed;
}

/** @return true, if at least one element is selected */
public boolean isElemSelected()
{
   return m_StgrArea.sendToChilds(Msg.REQ_ISSEL, m_StgrArea);
}
/* see {@link #clipBoard.StgrElemList}
 * @return list of all selected Stgr elements */
public StgrElemList getListOfSelectedElements()
{
   StgrElemList l_List=null;
   // The selection list travels on the shared CMD_GETSEL message object. It is cleared afterwards
   // so the list is not kept after this call, and two collections running at the same time would
   // overwrite each other.
   Msg.CMD_GETSEL.setDataObj(new StgrElemList());
   m_StgrArea.sendToChilds(Msg.CMD_GETSEL, m_StgrArea);  // put into list
   if (Msg.CMD_GETSEL.getDataObj() instanceof StgrElemList)
   {
      l_List=(StgrElemList)Msg.CMD_GETSEL.getDataObj();
   }
   Msg.CMD_GETSEL.clearDataObj();
   return l_List;
}

/** selects the text of the last inserted element after inserting was done */
private void focusLastInsert()
{
   if (m_LastInsert!=null) m_LastInsert.selectText();
}
/** sets focus on title */
public void focusTitel()
{
   m_StgrArea.selectText();
}

public void readOldFile(OldFileReader p_OldReader) throws IOException
{
   // The first int of the old format is read and ignored. The area comes before the colours, and
   // the last two colours are skipped.
   p_OldReader.readInt();
   m_StgrArea.readOldFile(p_OldReader); // read area first as in old file
   boolean l_Transparent= p_OldReader.readBoolean();
   Color l_TitelBgColor= p_OldReader.readColor();
   Color l_StgrBgColor= p_OldReader.readColor();
   Color l_LineColor= p_OldReader.readColor();
   p_OldReader.readColor();
   p_OldReader.readColor();
   StgrSettings l_Settings= getSettings();
   l_Settings.setLineColor(l_LineColor);
   // A transparent old frame keeps the inherited title and background colours; only the line and
   // font colours are taken over.
   if (!l_Transparent)
   {
      l_Settings.setTitelBackground(l_TitelBgColor);
      l_Settings.setBackground(l_StgrBgColor);
   }
   l_Settings.setFontColor(p_OldReader.getFontColor());
}

/** @return always the actual settings (with color,background etc.) for this stgr */
public StgrSettings getSettings()
{
   if (m_Settings==null)
   {
      m_Settings=new StgrSettings(m_StgrAppl.getPrjSettings());
   }
   return m_Settings;
}

private Color getTitelBackground()
{
   return getSettings().getTitelBackground();
}

private void setTitelBackground(Color p_Color)
{
   StgrSettings l_Settings= getSettings(); // ensure settings are set
   l_Settings.setTitelBackground(p_Color);
}
/** clears all settings of this stgr , inherits alls from its parent */
public void clrSettings()
{
   // Setting it to null makes the next getSettings() call build fresh settings from the project
   // settings.
   if (!getSettings().isAllDefaults())
   {
      m_Settings=null;
      setChangedFlag(true);   // changed state has changed
      msg2Elements(Msg.CMD_CLRSET); // trigger reset everywhere in childs in stgr frame
      repaint(); // update all settings from parent
   }
}

private void printStateMessage(String p_Message)
{
   m_StgrAppl.printMessage(p_Message,(byte)0);
}
//----- Listener -----------------------------------------------------------
   public void mousePressed(MouseEvent p_MEvent)
   {
      if (!m_LState.isAnyInsert())
      {
         if (p_MEvent.getModifiersEx()==MouseEvent.BUTTON1_DOWN_MASK) // linker Button
         {  // detektiere, ob Mausposition am Rand des Frames
           byte l_State= getMouseBorderPos(p_MEvent.getPoint());
            // The mask 0x03 covers only the right and bottom bits. A press on the left or top edge
            // alone (0x08, 0x04) therefore counts as a move, not a resize, and gets DRAGGING
            // added.
            if ((l_State & RESIZEBORDERS)==BNONE) l_State|=DRAGGING;
            setState(l_State);
            m_MouseStartPos=p_MEvent.getPoint();
            m_StartRect=this.getBounds();
            requestFocusInWindow();
         }
          else
          {  // ungedrueckt
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            m_MouseStartPos=null;
            setState(DEFAULT);
            if (p_MEvent.isPopupTrigger())
            {
               showPopUp(p_MEvent);
            }
          }
      }
   }

   public void mouseReleased(MouseEvent p_MEvent)
   {
      if ((p_MEvent.getModifiersEx() & MouseEvent.BUTTON1_DOWN_MASK)==0) // doch nicht gedrueckt
      {
         m_MouseStartPos=null;
         setState(DEFAULT);
         checkPosition();
         revalidate();  // korrigiere ggfs. Laenge und Breite falls negativ
      }
      if (p_MEvent.isPopupTrigger())
      {
         showPopUp(p_MEvent);
      }
   }

   public void mouseDragged(MouseEvent p_MEvent)
   {
      // DRAGGING (0x10) lies outside RESIZEBORDERS (0x03), and mousePressed sets it only when no
      // resize edge bit is set. So moving and resizing never happen together here.
      if ((m_BorderState & DRAGGING)>0)
         movePosition(p_MEvent.getX()-m_MouseStartPos.x,p_MEvent.getY()-m_MouseStartPos.y);
      else if ((m_BorderState & RESIZEBORDERS)>0)
      {
         Rectangle l_Rect=getBounds();
         // Top and left edges move the frame's origin, so the component moves under the mouse.
         // Each drag event applies the offset from the press point to the current bounds, while
         // height and y shift in opposite directions to keep the bottom edge still.
         if ((m_BorderState & BTOP)>0)
         {
            l_Rect.height=l_Rect.height+(m_MouseStartPos.y - p_MEvent.getY());
            l_Rect.y=l_Rect.y-(m_MouseStartPos.y - p_MEvent.getY());
         }
         if ((m_BorderState & BLEFT)>0)
         {
            l_Rect.width=l_Rect.width+(m_MouseStartPos.x - p_MEvent.getX());
            l_Rect.x=l_Rect.x-(m_MouseStartPos.x - p_MEvent.getX());
         }
         // Bottom and right edges resize against the press-time rectangle in m_StartRect, because
         // the mouse position stays relative to the unchanged top-left corner. Example: start
         // height 100, pressed at y=98, dragged to y=120 gives height 122.
         if ((m_BorderState & BBOTTOM)>0) l_Rect.height=m_StartRect.height+(p_MEvent.getY() - m_MouseStartPos.y);
         if ((m_BorderState & BRIGHT)>0) l_Rect.width= m_StartRect.width+(p_MEvent.getX() - m_MouseStartPos.x);
         setCheckedBounds(l_Rect);
      }
   }

   public void mouseMoved(MouseEvent p_MEvent)
   {
      byte l_Pos = getMouseBorderPos(p_MEvent.getPoint());

      // The same 0x03 mask applies here, so a pure left or top edge shows the move cursor. The
      // BTOP, BLEFT and CLEFTTOP cases are never reached; CLEFTBOTTOM and CRIGHTTOP are reached
      // because they contain a bottom or right bit.
      if ((l_Pos & RESIZEBORDERS) >0)
      {
         switch (l_Pos)        // Cursor entsprechend
         {
            case BBOTTOM: setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR)); break;
            case BTOP: setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR)); break;
            case BLEFT: setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR)); break;
            case BRIGHT: setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR)); break;
            case CLEFTTOP: setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR)); break;
            case CLEFTBOTTOM: setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR)); break;
            case CRIGHTTOP: setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR)); break;
            case CRIGHTBOTTOM: setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR)); break;
            default: setCursor(Cursor.getDefaultCursor());
         }
      }
      else       // im inneren, kein Resize-Rand
         setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
   }
   public void mouseEntered(MouseEvent p_MEvent) {}
   public void mouseExited(MouseEvent p_MEvent) {}
   public void mouseClicked(MouseEvent p_MEvent) {}

   public void keyPressed(KeyEvent p_Event)
   {
      if (p_Event.getKeyCode()==KeyEvent.VK_ALT)
      {  // enter keyboard move/resize mode
         setState(DRAGGING);
      }
      int l_Delta=(p_Event.getModifiersEx() & KeyEvent.SHIFT_DOWN_MASK)>0 ? 10 : 1;
      // Arrow keys act only in the pure DRAGGING state that ALT sets. While a mouse resize is
      // active the state has edge bits, so the keys are ignored. Shift moves 10 pixels at a time
      // instead of 1.
      if (m_BorderState==DRAGGING)
      {
         if ((p_Event.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK)>0)
         {  // changing only size!
            switch (p_Event.getKeyCode())
            {
         case KeyEvent.VK_LEFT:  setCheckedSize(new Dimension(getSize().width-l_Delta,getSize().height));
                                 break;
         case KeyEvent.VK_RIGHT: setCheckedSize(new Dimension(getSize().width+l_Delta,getSize().height));
                                 break;
         case KeyEvent.VK_UP:    setCheckedSize(new Dimension(getSize().width,getSize().height-l_Delta));
                                 break;
         case KeyEvent.VK_DOWN:  setCheckedSize(new Dimension(getSize().width,getSize().height+l_Delta));
                                 break;
            }
         }
         else
         {  // changing only position x,y
            switch (p_Event.getKeyCode())
            {
         case KeyEvent.VK_LEFT:  movePosition(-l_Delta,0);
                                 break;
         case KeyEvent.VK_RIGHT: movePosition(l_Delta,0);
                                 break;
         case KeyEvent.VK_UP:    movePosition(0,-l_Delta);
                                 break;
         case KeyEvent.VK_DOWN:  movePosition(0,l_Delta);
                                 break;
            }
         }
      }
   }

   public void keyReleased(KeyEvent p_Event)
   {
      if (p_Event.getKeyCode()==KeyEvent.VK_ALT)
      {  // leave keyboard move/resize mode
         setState(DEFAULT);
      }
   }
   public void keyTyped(KeyEvent p_Event) {  }

   /** only for printing */
   public void printContent(Graphics2D p_Graphics)
   {
      double t_Scale=0.75; // scale for fonts in e.g. Swing components
      Point t_Pos=getLocation();
      Insets t_Border=getInsets();
      Graphics2D t_Graphics=(Graphics2D)p_Graphics.create();
      t_Graphics.translate(t_Pos.x+t_Border.left,t_Pos.y+t_Border.top);
      // fill the title background, too
      Rectangle l_Rect = m_StgrArea.getBounds();
      t_Graphics.setColor(getTitelBackground());
      // The title background is filled in the translated frame space, one pixel short of the area
      // bounds on each side.
      t_Graphics.fillRect(0, 0, l_Rect.width-1, l_Rect.height-1);
      m_StgrArea.print(t_Graphics);
      t_Graphics.dispose();
   }
//----- Actions -----------------------------------------------------------
/** changes the z-order of this frame within its layer */
   private class PopUpLayerAction extends AbstractAction
   {
      public void actionPerformed(ActionEvent p_Event)
      {
         int l_ZPosition= m_Pane.getPosition(StgrFrame.this);
         if (p_Event.getActionCommand().equals(PUP_TOP)) m_Pane.moveToFront(StgrFrame.this);
         // Index 0 is the front, so "up" lowers the index and is skipped at 0. "Down" has no upper
         // limit and relies on the pane to handle an index past the end.
         if (p_Event.getActionCommand().equals(PUP_UP) && l_ZPosition>0)
            m_Pane.setPosition(StgrFrame.this,l_ZPosition-1);
         if (p_Event.getActionCommand().equals(PUP_BOTTOM)) m_Pane.moveToBack(StgrFrame.this);
         if (p_Event.getActionCommand().equals(PUP_DOWN))
            m_Pane.setPosition(StgrFrame.this,l_ZPosition+1);
      }
   }

   private class RemoveAction extends AbstractAction
   {
      public void actionPerformed(ActionEvent p_Event)
      {
         m_StgrAppl.removeStgr(StgrFrame.this);
      }
   }

   private class SaveAction extends AbstractAction
   {
      public void actionPerformed(ActionEvent p_Event)
      {
         m_StgrAppl.saveStgr(StgrFrame.this,true);
         m_StgrAppl.updateSavedState();
      }
   }

   private class ExportAction extends AbstractAction
   {
      public void actionPerformed(ActionEvent p_Event)
      {
         m_StgrAppl.exportStgr(StgrFrame.this,Msg.getMsgByName(p_Event.getActionCommand()));
      }
   }

   private class ColorAction extends AbstractAction
   {
      public void actionPerformed(ActionEvent p_Event)
      {
         boolean t_Changed = StgrColorChooser.showDialog(StgrFrame.this,getSettings(),
                                StgrResources.getMessage("stgr.color.dlg.Title",getName()));
         msg2Elements(Msg.CMD_UPDATE);   // trigger update with new color
         if (t_Changed)
         {
            setChangedFlag(true);
            printStateMessage(StgrResources.getMessage("stgr.color.msg.Changed",getName()));
         }
      }
   }

   private class FontAction extends AbstractAction
   {
      public void actionPerformed(ActionEvent p_Event)
      {
         Font l_SelectedFont=StgrFontChooser.showDialog(StgrFrame.this,StgrFrame.this.getFont(), StgrResources.getText("stgr.font.dlg.Title"));
         if (l_SelectedFont!=null)
         {  // font was confirmed
            // Choosing the pane's own font stores null instead, so this frame inherits again and
            // does not keep a fixed copy.
            if (l_SelectedFont.equals(m_Pane.getFont())) l_SelectedFont=null; // spread original default value
            StgrFrame.this.setFont(l_SelectedFont);
            StgrFrame.this.msg2Elements(Msg.CMD_UPDATE);
            StgrFrame.this.setChangedFlag(true);
            if (l_SelectedFont==null)
               printStateMessage(StgrResources.getMessage("stgr.font.msg.ToGlobal", FontUtils.getFontString(m_Pane.getFont())));
            else
               printStateMessage(StgrResources.getMessage("stgr.font.msg.ChangedTo",FontUtils.getFontString(l_SelectedFont)));
         }
      }
   }
   /** overrides all stgr-specific settings with project/parent settings */
   private class InheritAction extends AbstractAction
   {
      public void actionPerformed(ActionEvent p_Event)
      {  // set all settings to same as Project!
         Font t_InhFont=m_StgrAppl.getPrjFont();
         // check font
         boolean t_Changed=true;
         // With no own font set, the action always counts as a change and marks this stgr as
         // changed.
         if (isFontSet()) t_Changed= ! getFont().equals(t_InhFont);
         setFont(t_InhFont);
         t_Changed |= getSettings().applyParentSettings();
         if (t_Changed) setChangedFlag(true); // something new was applied!
         msg2Elements(Msg.CMD_UPDATE);// trigger update with new settings
         repaint();            // is only repainted by setFont-linkage,if font was Changed
      }
  }

  private class DefaultAction extends AbstractAction
  {
     public void actionPerformed(ActionEvent p_Event)
     {
        if (isFontSet())
        {
           setFont(null);
           msg2Elements(Msg.CMD_UPDATE);
           setChangedFlag(true);
        }
        clrSettings();
     }
  }
}                    // grosse Klasse endet
