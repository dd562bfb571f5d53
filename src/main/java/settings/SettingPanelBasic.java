package settings;

import gui.Config;
import gui.HeaderFooterPanel;
import gui.PagePanel;
import gui.StgrMainAppl;
import gui.StgrMainGUI;
import gui.StgrPrinting;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PageFormat;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import stgr.Msg;

import utilities.FontUtils;
import utilities.PageFormatValues;
import utilities.PropertyName;
import utilities.StgrColorEnum;
import utilities.StgrResources;
import utilities.StgrSettings;
import utilities.Utils;

/**
 * Property panel for the settings of STGR (eg. colors, font)
 */
class SettingPanelBasic extends JPanel {
  private final String FONTEX = StgrResources.getText("setDlg.font.SampleText");

  /** reference to the data matrix rows - columns */
  private SettingLabel[][] m_Labels = new SettingLabel[Settings.values().length][];

  private StgrMainAppl m_Appl = null;

  /**
   * generate new panel and initialize table
   */
  public SettingPanelBasic(StgrMainAppl p_Appl) {
    super();
    m_Appl = p_Appl;
    
    GridBagLayout l_Layout = new GridBagLayout();
    this.setLayout(l_Layout);
    
    // add mouse action listener
    MouseListener l_MListener = createMouseListener();

    // create header cells
    createTitleLabel(StgrResources.getText("setDlg.basic.col.title.Default"), Col.DEF, StgrResources.getText("setDlg.basic.col.title.Default.ToolTip"));
    // Header cells sit in grid row 0 and use the column ordinal as gridx, so the Col ordinals must
    // match the label indices 1 to 3 used by the data rows.
    createTitleLabel(StgrResources.getText("setDlg.basic.col.title.Global" ), Col.GLOBAL, StgrResources.getText("setDlg.basic.col.title.Global.ToolTip"));
    createTitleLabel(StgrResources.getText("setDlg.basic.col.title.Project" ), Col.PROJECT, StgrResources.getText("setDlg.basic.col.title.Project.ToolTip"));

    // create row cells and fill the data table
    for (Settings t_SettingRow: Settings.values()) {
      addToPanel(t_SettingRow, l_MListener);
    }

    // reset column 1 (default settings)
    applyDefaultSettings();
    
    // Every later apply step reads through m_Appl, so without an application only the default
    // column is filled.
    if (m_Appl != null) {
      // apply settings of the STGR property file column 
      applyColors(Col.GLOBAL, m_Appl.getGlobalSettings());
      applyColors(Col.PROJECT, m_Appl.getPrjSettings());
      applyStgrFont(); // STGR font
      applyHeaderFont(); // header font
      applyPageFormat(); // print format (size, margins)
    }
  }

  /**
   * create the column labels of the property panel in the upper row of the panel<br>
   * and add it to the panel
   * 
   * @param p_Text text of the label
   * @param p_ColId id of the column
   * @param p_ToolTip tool tip for the label
   * @return new label element
   */
  private JLabel createTitleLabel(String p_Text, Col p_ColId, String p_ToolTip) {
    // create label with text and tool tip
    JLabel l_Label = new JLabel("<html><B>" + p_Text + "</B></html>");
    // Long tool tips go through the same wrapping as the row help texts.
    if (p_ToolTip != null) l_Label.setToolTipText(SettingRow.prepareLongText(p_ToolTip));
    l_Label.setHorizontalAlignment(SwingConstants.CENTER);

    // set layout constrains (create cell and fill value)
    GridBagConstraints t_Constraint = new GridBagConstraints();
    t_Constraint.fill = GridBagConstraints.BOTH;
    t_Constraint.weightx = 0.2;
    t_Constraint.insets = new Insets(0, 0, 5, 5);
    // Column 0 is left for the row titles, so the first title goes to gridx 1 and lines up with
    // the DEF data cells.
    t_Constraint.gridx = p_ColId.ordinal(); t_Constraint.gridy = 0; // property column/row
    this.add(l_Label, t_Constraint);

    // set preferred size for the header
    l_Label.setPreferredSize(new Dimension(150, 20));

    return l_Label;
  }
  
  /**
   * create the labels for one property row
   * @param p_SettingRow entry in the property list
   * @return array of the column labels (see the column ID)
   */
  private SettingLabel[] createLabelsFor(Settings p_SettingRow) {
    // The array length sets the row's column count: 1 for a title row, 4 otherwise. Index 0 is the
    // row title and indices 1 to 3 follow the Col ordinals. addToPanel reads index 0 at once, so
    // every Settings type must map to one of these cases.
    SettingLabel l_Labels[] = null;
    
    // row title
    switch (p_SettingRow.m_Type) {
    case TITLE: // setting is a title
      l_Labels = new SettingLabel[1];
      l_Labels[0] = new SettingLabel();
      break;
      
    case COLOR: // color setting has four columns: title, default, global, project 
      l_Labels = new SettingLabel[4];
      l_Labels[0] = new SettingLabel();
      
      // settings for other cells of the row (type color)
      for (int t_Idx=1; t_Idx < l_Labels.length; t_Idx++) {
        // Each cell keeps its column index and command, so the shared mouse listener can tell
        // which action and column a click belongs to.
        l_Labels[t_Idx] = new SettingLabel(Type.COLOR, t_Idx, p_SettingRow.m_Cmd);
        // A null font makes the label take its font from the panel until a setter assigns one.
        l_Labels[t_Idx].setFont(null); // clear font
        l_Labels[t_Idx].setHorizontalAlignment(SwingConstants.CENTER); // align center
        l_Labels[t_Idx].setPreferredSize(new Dimension(50,15)); // fixed width
        // Opaque is needed so the background colour fills the whole cell. setColorLbl switches it
        // off again when there is no colour.
        l_Labels[t_Idx].setOpaque(true); // paint background to the complete field 
      }
      break;

    case TEXT: // text setting has four columns: title, default, global, project
      l_Labels = new SettingLabel[4];
      l_Labels[0] = new SettingLabel();

      // settings for other cells of the row (type text)
      for (int t_Idx=1; t_Idx < l_Labels.length; t_Idx++) {
        // create label
        l_Labels[t_Idx] = new SettingLabel(Type.TEXT, t_Idx, p_SettingRow.m_Cmd);
        // define text modifications
        l_Labels[t_Idx].setFont(null); // clear font
        l_Labels[t_Idx].setHorizontalAlignment(SwingConstants.CENTER); // align center
      }
      break;
      
    default:  // nothing created
    }

    return l_Labels;
  }
  
  /**
   * apply default settings to column 1 (Default)
   */
  private void applyDefaultSettings() {
    setColorLbl(Settings.StgrColorText, Col.DEF, StgrColorEnum.TEXTCOLOR.getDefaultColor());
    setColorLbl(Settings.StgrColorLine, Col.DEF, StgrColorEnum.LINECOLOR.getDefaultColor());
    setColorLbl(Settings.StgrColorBkgr, Col.DEF, StgrColorEnum.BKGCOLOR.getDefaultColor());
    setColorLbl(Settings.StgrColorFrame, Col.DEF, StgrColorEnum.BKGTITELCOLOR.getDefaultColor());
    // The same string both names the font in the tool tip and is decoded into the font that shows
    // the sample text.
    setTextLbl(Settings.StgrFont, Col.DEF, FONTEX, Config.DEFFONT, Font.decode(Config.DEFFONT)); // default STGR and header font
    // Orientation index 1 selects the second entry of the orientation list, which this call uses
    // for portrait.
    applyPageFormat(Col.DEF, Config.PAGESIZE, StgrPrinting.byteArrayOfInsets(Config.PAGEMARGINS), PageFormat.PORTRAIT); // default page size and margins, portrait mode
    setTextLbl(Settings.HeaderFontLeft, Col.DEF, FONTEX, Config.HDR_DEFFONT, Font.decode(Config.HDR_DEFFONT));
    setTextLbl(Settings.HeaderFontRight, Col.DEF, FONTEX, Config.HDR_DEFFONT, Font.decode(Config.HDR_DEFFONT));
    setTextLbl(Settings.PageScale, Col.DEF, "1.0");
  }
  
  /**
   * create the mouse action listener for the property table
   * @return new mouse action listener
   */
  private MouseListener createMouseListener() {
    MouseListener l_MouseAction = new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent p_Event) {
        // Only left clicks on data labels act. Without an application there is nothing to change,
        // so clicks are ignored.
        if (p_Event.getButton() == MouseEvent.BUTTON1  
            && p_Event.getComponent() instanceof SettingLabel 
            && m_Appl != null) { // only single click and label as elements
          
          SettingLabel t_Label = (SettingLabel) p_Event.getComponent();
          
          // switch for the action
          switch (t_Label.m_Cmd) {
          case STGR_COLOR:
            // The column comes from the clicked label. The default column never gets this
            // listener, so only GLOBAL or PROJECT arrive here.
            actionColor(t_Label.m_ColId, p_Event);
            break;
            
          case STGR_FONT:
            actionFont(t_Label.m_ColId, p_Event);
            break;
            
          case PAGE_FMT:
            actionPageFmt(t_Label.m_ColId, p_Event);
            break;
            
          case PAGE_SCALE:
            actionScale(t_Label.m_ColId, p_Event);
            break;

          case HDR_L_FONT:
            // Header fonts exist only for the project column, so the column is not passed on.
            actionHdrFont(true, p_Event);
            break;
            
          case HDR_R_FONT:
            actionHdrFont(false, p_Event);
            break;
            
          default:
          }

          // The event is consumed only when it was handled here.
          p_Event.consume();
        }
      }
    };
    
    return l_MouseAction;
  }
  
  /**
   * mouse clicked on a color setting<br>
   * the current setting is <code>p_ColId</code>
   * 
   * @param p_ColId column of the mouse action (DEF:: no action; GLOBAL:: remove
   *        all global settings; PROJECT:: remove all project settings
   * @param p_Event current mouse event
   */
  private void actionColor(Col p_ColId, MouseEvent p_Event) {
    switch (p_ColId) {
    case GLOBAL: // color settings - remove all globals (secured by option key)
      // Control-click means reset rather than edit, and the confirm dialog appears only if
      // something differs from the defaults.
      if (p_Event.isControlDown()) {
        if (! m_Appl.getGlobalSettings().isAllDefaults()) {
          // exists global color settings: remove them if requested
          int t_Rtn = JOptionPane.showConfirmDialog(this, StgrResources.getText("setDlg.confirm.reset.Color"),
              StgrResources.getText("setDlg.confirm.reset.title.GlbColor"), JOptionPane.YES_NO_OPTION);
          if (t_Rtn == JOptionPane.YES_OPTION) {
            // remove only color properties to std values
            m_Appl.resetGlobalSettings(true, false, false);
          }
        }
      }
      else {
        // show the color dialog for the global settings
        m_Appl.actionOption(Msg.OPT_COLOR);
      }
      // show colors
      applyColors(Col.GLOBAL, m_Appl.getGlobalSettings());
      break;
      
    case PROJECT: // color settings - remove all project settings (secured by option key)
      if (p_Event.isControlDown()) {
        if (! m_Appl.getPrjSettings().isAllDefaults()) {
          // exists project color settings: remove them if requested
          int t_Rtn = JOptionPane.showConfirmDialog(this, StgrResources.getText("setDlg.confirm.reset.Color"),
              StgrResources.getText("setDlg.confirm.reset.title.PrjColor"), JOptionPane.YES_NO_OPTION);
          if (t_Rtn == JOptionPane.YES_OPTION) {
            // remove only color properties to std values
            m_Appl.resetPrjSettings(true, false, false);
          }
        }
      }
      else {
        // show the color dialog for the project settings
        m_Appl.actionOption(Msg.OPT_PRJCOLOR);
      }
      // show colors
      applyColors(Col.PROJECT, m_Appl.getPrjSettings());
      break;
      
    default: // no other columns
    }

    return;
  }
  
  /**
   * mouse clicked on the font setting<br>
   * the current setting is <code>p_ColId</code>
   * 
   * @param p_ColId column of the mouse action (DEF:: no action; GLOBAL:: remove
   *        all global settings; PROJECT:: remove all project settings
   * @param p_Event current mouse event
   */
  private void actionFont(Col p_ColId, MouseEvent p_Event) {
    // As with colours, control-click resets after confirmation and a plain click opens the font
    // dialog. A click on any column other than PROJECT opens the global dialog.
    if (p_Event.isControlDown()) {
      switch (p_ColId) {
      case GLOBAL: // remove global font settings from property store
        // The global reset is offered only when a non-default font is set. The project reset is
        // offered only when a project font exists.
        if (! m_Appl.getGUI().isDefaultFont()) {
          int t_Rtn = JOptionPane.showConfirmDialog(this, StgrResources.getText("setDlg.confirm.reset.Font"),
              StgrResources.getText("setDlg.confirm.reset.title.GlbFont"), JOptionPane.YES_NO_OPTION);
          if (t_Rtn == JOptionPane.YES_OPTION) {
            m_Appl.resetGlobalSettings(false, true, false);
          }
        }
        break;
        
      case PROJECT: // remove project font settings from property store
        if (m_Appl.getGUI().isPrjFontSet()) {
          int t_Rtn = JOptionPane.showConfirmDialog(this, StgrResources.getText("setDlg.confirm.reset.Font"),
              StgrResources.getText("setDlg.confirm.reset.title.PrjFont"), JOptionPane.YES_NO_OPTION);
          if (t_Rtn == JOptionPane.YES_OPTION) {
            m_Appl.resetPrjSettings(false, true, false);
          }
        }
        break;
        
      default:
        // ignore other columns
      }
    }
    else {
      // execute mouse click
      Msg t_Msg = (p_ColId == Col.PROJECT) ? Msg.OPT_PRJFONT : Msg.OPT_FONT;
      m_Appl.actionOption(t_Msg);
    }

    // set the values to the STGR labels (actual values are stored in the font data element
    applyStgrFont();
    // The font labels draw their sample text in the chosen font, so their size can change. Packing
    // the window lets the dialog fit the new size.
    Window t_Window = SwingUtilities.getWindowAncestor((Component) p_Event.getSource());
    t_Window.pack(); // changes panel content, so we have to pack the main dialog
  }

  /**
   * mouse clicked on one of the header font settings
   * 
   * @param p_Left <code>true</code> for the left header font, <code>false</code> for the right one
   * @param p_Event current mouse event
   */
  private void actionHdrFont(boolean p_Left, MouseEvent p_Event) {
    PagePanel l_Content = m_Appl.getGUI().getPrinterPage();
    HeaderFooterPanel l_Header = l_Content.getHeader();
    // A null header font means none is set, and then there is nothing to reset.
    Font l_Font = l_Header.getHeaderFont(p_Left);

    if (p_Event.isControlDown()) {
      // reset font values
      if (l_Font != null) {
        int t_Rtn = JOptionPane.showConfirmDialog(this, StgrResources.getText("setDlg.confirm.reset.Font"),
            StgrResources.getText("setDlg.confirm.reset.title.HdrFont"), JOptionPane.YES_NO_OPTION);
        if (t_Rtn == JOptionPane.YES_OPTION) {
          // Setting the font to null clears it, and the column then shows the arrow.
          l_Header.setHeaderFont(null, p_Left);
        }
      }
    }
    else {
      // change font values
    	l_Header.actionFont(p_Left);
    }

    // set font when necessary
    applyHeaderFont();

    Window t_Window = SwingUtilities.getWindowAncestor((Component) p_Event.getSource());
    t_Window.pack(); // changes panel content, so we have to pack the main dialog
  }
  
  /**
   * mouse clicked on the page format setting<br>
   * the current setting is <code>p_ColId</code>
   * 
   * @param p_ColId column of the mouse action (DEF:: no action; GLOBAL:: remove
   *        all global settings; PROJECT:: remove all project settings
   * @param p_Event current mouse event
   */
  private void actionPageFmt(Col p_ColId, MouseEvent p_Event) {
    // get styles for comparison
    PagePanel l_Page = m_Appl.getGUI().getPrinterPage();
    // The global values are built from the application properties alone. The project values come
    // from the page panel.
    PageFormatValues l_GlbFmt = new PageFormatValues(m_Appl.getApplProperties()); // only properties
    PageFormatValues l_PrjFmt = l_Page.getPageValues(); // values of project panel
    
    if (p_Event.isControlDown()) {
      if (p_ColId == Col.PROJECT) {
        // control click on project field:: delete format properties
        if (! l_PrjFmt.comparePageFormat(l_GlbFmt)) {
          // yes-no dialog
          int t_Rtn = JOptionPane.showConfirmDialog(this, StgrResources.getText("setDlg.confirm.reset.Page"),
              StgrResources.getText("setDlg.confirm.reset.title.PrjPage"), JOptionPane.YES_NO_OPTION);
          if (t_Rtn == JOptionPane.YES_OPTION) {
            m_Appl.resetPrjSettings(false, false, true);
            l_Page.hasChanged(); // to ensure to get the values from app properties
          }
        }
      }
      else {
        // control click on global field:: delete format properties
        PageFormatValues t_DefFormat = new PageFormatValues();
        // The global reset is offered only when the global format differs from the base values of
        // a fresh PageFormatValues.
        if (! l_GlbFmt.comparePageFormat(t_DefFormat)) {
          // yes-no dialog
          int t_Rtn = JOptionPane.showConfirmDialog(this, StgrResources.getText("setDlg.confirm.reset.Page"),
              StgrResources.getText("setDlg.confirm.reset.title.GlbPage"), JOptionPane.YES_NO_OPTION);
          if (t_Rtn == JOptionPane.YES_OPTION) {
            // reset all global formats (to base values)
            m_Appl.resetGlobalSettings(false, false, true);
          }
        }
      }
    }
    else {
      // show print format settings dialog - store to global or project column
      m_Appl.getStgrPrinting().showPageDialog(m_Appl, p_ColId == Col.PROJECT);
    }
    applyPageFormat(); // refresh page format states in the property panel
  }

  /**
   * mouse clicked on the page scale setting<br>
   * the current setting is <code>p_ColId</code>
   * 
   * @param p_ColId column of the mouse action (DEF:: no action; GLOBAL:: remove
   *        all global settings; PROJECT:: remove all project settings
   * @param p_Event current mouse event
   */
  private void actionScale(Col p_ColId, MouseEvent p_Event) {
    // get styles for comparison
    PagePanel l_Page = m_Appl.getGUI().getPrinterPage();
    PageFormatValues l_GlbFmt = new PageFormatValues(m_Appl.getApplProperties()); // only properties
    PageFormatValues l_PrjFmt = l_Page.getPageValues(); // values of project panel
    // The global values are filled in from the project values here. A positive inherited scale is
    // what enables the project reset below.
    PageFormatValues l_GlbInherit = l_GlbFmt.inherit(l_PrjFmt);
    float t_Scale;
    
    if (p_Event.isControlDown()) {
      if (p_ColId == Col.PROJECT) {
        // control click on project field:: re-set project field to global scale
        if (l_GlbInherit.m_ScaleFactor > 0)  {
          // yes-no dialog
          int t_Rtn = JOptionPane.showConfirmDialog(this, StgrResources.getText("setDlg.confirm.reset.Scale"),
                                                    StgrResources.getText("setDlg.confirm.reset.title.PrjScale"), JOptionPane.YES_NO_OPTION);
          if (t_Rtn == JOptionPane.YES_OPTION) {
            // set project scale (has changed)
            l_Page.setScaleFactor(l_GlbFmt.m_ScaleFactor);
            l_Page.hasChanged(); // to ensure to get the values from app properties
          }
        }
      }
      else {
        // control click on global field:: reset global scale
        if (m_Appl.getApplProperties().containsKey(PropertyName.PRINT_SCALE.m_Key)) {
          // yes-no dialog
          int t_Rtn = JOptionPane.showConfirmDialog(this, StgrResources.getText("setDlg.confirm.reset.Scale"),
                                                    StgrResources.getText("setDlg.confirm.reset.title.GlbScale"), JOptionPane.YES_NO_OPTION);
          if (t_Rtn == JOptionPane.YES_OPTION) {
            // reset the global scale property (to base value)
            boolean t_NoPrj = ! m_Appl.isPrjDefined(); // true if no project in use, update page scale then
            m_Appl.getApplProperties().remove(PropertyName.PRINT_SCALE.m_Key);
            if (t_NoPrj) {
              // set scale (has changed)
              l_Page.setScaleFactor(1.0F);
            }
          }
        }
      }
    }
    else {
      // show print scale settings dialog - store to global or project column
      if (p_ColId == Col.PROJECT) {
        t_Scale = m_Appl.getGUI().showScaleDialog(l_PrjFmt.m_ScaleFactor);
        // A result of 0 or less from the scale dialog means nothing was chosen, and nothing is
        // stored.
        if (t_Scale > 0) {
          // set project scale (has changed)
          l_Page.setScaleFactor(t_Scale);
          l_Page.hasChanged(); // to ensure to get the values from app properties
        }
      }
      else {
        // here we do not use the inherited data, otherwise we will/can not reset the global scale factor
        t_Scale = m_Appl.getGUI().showScaleDialog(l_GlbFmt.m_ScaleFactor);
        if (t_Scale > 0) {
          // set global scale (has changed)
          boolean t_NoPrj = ! m_Appl.isPrjDefined(); // true if no project in use, update page scale then
          m_Appl.getApplProperties().setFloat(PropertyName.PRINT_SCALE, t_Scale);
          if (t_NoPrj) {
            // set scale (has changed)
            l_Page.setScaleFactor(t_Scale);
          }
        }
      }
    }
    applyPageFormat(); // refresh page format states in the property panel
  }

  /**
   * add a row to this panel with help text and default column content<br>
   * the cell content changes if a column is added with dynamic values
   * 
   * @param p_SettingRow entry in the property list
   * @param p_Listener mouse listener to add
   */
  public void addToPanel(Settings p_SettingRow, MouseListener p_Listener) {
    String l_Help = p_SettingRow.getHelpText();
    String l_RowText = p_SettingRow.getRowTitle();

    l_RowText = "<html><B>" + l_RowText + "</B></html>";

    // table row (with one additional as title row 0)
    int l_Row = p_SettingRow.ordinal();

    // create labels and set default cell values 
    m_Labels[l_Row] = createLabelsFor(p_SettingRow);

    m_Labels[l_Row][0].setText(l_RowText); // title
    if (l_Help != null) m_Labels[l_Row][0].setToolTipText(SettingRow.prepareLongText(l_Help));

    // create layout constraints for the row
    GridBagConstraints l_Constrain = new GridBagConstraints();
    // Grid row 0 holds the column titles, so the setting with ordinal 0 goes to grid row 1.
    l_Constrain.gridy = l_Row+1; // first row is for column titles
    l_Constrain.fill = GridBagConstraints.VERTICAL; // fill the cell vertically
    l_Constrain.insets = new Insets(0, 5, 5, 10); // top, left, bottom, right
    
    // add cells/labels to panel
    for (int t_Idx=1; t_Idx < m_Labels[l_Row].length; t_Idx++) {
      // Index 1 is the default column. It only displays values, so it gets no hand cursor and no
      // listener.
      if (t_Idx > 1) {
        m_Labels[l_Row][t_Idx].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); // cursor is a hand
        m_Labels[l_Row][t_Idx].addMouseListener(p_Listener); // connect mouse action to action listener
      }
      l_Constrain.gridx = t_Idx; // horizontal grid position (1..3 for use in dialog)
      add(m_Labels[l_Row][t_Idx], l_Constrain); // add data label to the panel
    }

    // create title cell for the row (used complete row 0..3 for the grid definition) 
    l_Constrain.anchor = GridBagConstraints.WEST;
    // m_Indent adds to the 5-pixel left inset. For example, an indent of 10 gives a left inset of
    // 15.
    l_Constrain.insets = new Insets(0, 5+p_SettingRow.m_Indent, 5, 10); // top, left, bottom, right (indent title WEST)
    l_Constrain.gridx = 0; // horizontal row label (first element of each row)
    add(m_Labels[l_Row][0], l_Constrain); // add title label to the panel
  }
  
  /**
   * apply STGR color settings for the global or project column
   * @param p_ColId GLOBAL or PROJECT column
   * @param p_Settings global or project settings table
   */
  private void applyColors(Col p_ColId, StgrSettings p_Settings) {
    // A null settings table shows the arrow in every colour cell of that column.
    if (p_Settings != null) {
      setColorLbl(Settings.StgrColorText, p_ColId, p_Settings.getLocalColor(StgrColorEnum.TEXTCOLOR));
      setColorLbl(Settings.StgrColorLine, p_ColId, p_Settings.getLocalColor(StgrColorEnum.LINECOLOR));
      setColorLbl(Settings.StgrColorBkgr, p_ColId, p_Settings.getLocalColor(StgrColorEnum.BKGCOLOR));
      setColorLbl(Settings.StgrColorFrame, p_ColId, p_Settings.getLocalColor(StgrColorEnum.BKGTITELCOLOR));
    }
    else {
      // apply null values for the row and column
      setColorLbl(Settings.StgrColorText, p_ColId, null);
      setColorLbl(Settings.StgrColorLine, p_ColId, null);
      setColorLbl(Settings.StgrColorBkgr, p_ColId, null);
      setColorLbl(Settings.StgrColorFrame, p_ColId, null);
    }
  }
  
  /**
   * set column and row label for a color value<br>
   * this method is usually used to show default and global/project values
   * 
   * @param p_Row color row
   * @param p_ColId global or project column
   * @param p_Color color to show the value<br>if value is <code>null</code> then
   *          string &lt;-- is shown
   */
  public void setColorLbl(Settings p_Row, Col p_ColId, Color p_Color) {
    // p_Row must be a COLOR row. Title rows hold only index 0, so any other column index would be
    // out of range.
    SettingLabel l_Label = m_Labels[p_Row.ordinal()][p_ColId.ordinal()];
    setColorLbl(l_Label, p_Color); 
  }

  /**
   * set label value for a color (show color as background)
   * 
   * @param p_Label reference to the label where the color is inserted
   * @param p_Color color to show the value<br>if value is <code>null</code> then
   *          string &lt;-- is shown
   */
  public void setColorLbl(SettingLabel p_Label, Color p_Color) {
    if (p_Color != null) {
      p_Label.setBackground(p_Color);
      // The label must be opaque for the background colour to be painted at all.
      p_Label.setOpaque(true);
      p_Label.setText(null);
    }
    else {
      // show only an arrow when no color is available
      p_Label.setOpaque(false);
      p_Label.setText(SettingsDlg.INHERIT);
    }
  }
  
  /**
   * set global and project STGR font to the labels<br>
   * the text value is the defined font text<br>
   * but the labels are formatted according to the font value (if one is stored)
   */
  private void applyStgrFont() {
    StgrMainGUI l_GUI = m_Appl.getGUI(); 
    Font l_GblFont = l_GUI.getGlobalFont();
    Font l_PrjFont = l_GUI.getPrjFont();
    
    // set altered STGR font values
    String t_Str = l_GUI.isDefaultFont() ? null : FontUtils.getFontString(l_GblFont);
    // FONTEX is the sample text drawn in the font. The font string becomes the tool tip.
    setTextLbl(Settings.StgrFont, Col.GLOBAL, (t_Str != null) ? FONTEX : null, t_Str, l_GblFont);
    t_Str = l_GUI.isPrjFontSet() ? FontUtils.getFontString(l_PrjFont) : null;
    setTextLbl(Settings.StgrFont, Col.PROJECT, (t_Str != null) ? FONTEX : null, t_Str, l_PrjFont);
  }
  
  /**
   * set text value for a text in the table at the 
   * defined position<br> the font value is used to set the font of the text
   * 
   * @param p_Row text setting row
   * @param p_ColId default, global or project column
   * @param p_Text text to show as content
   * @param p_ToolTip text for the tool tip
   * @param p_Font font for the text<br>if <code>p_Text</code> is <code>null</code> then shows a default string (&lt;--)
   */
  public void setTextLbl(Settings p_Row, Col p_ColId, String p_Text, String p_ToolTip, Font p_Font) {
    SettingLabel l_Label = m_Labels[p_Row.ordinal()][p_ColId.ordinal()];
    setTextLbl(l_Label, p_Text, p_ToolTip, p_Font); 
  }

  /**
   * set text value for a text without font<br>
   * (alias for {@link #setTextLbl(Settings, Col, String, String, Font)} with <code>null</code> values)
   * 
   * @param p_Row text setting row
   * @param p_ColId default, global or project column
   * @param p_Text text to show as content
   */
  public void setTextLbl(Settings p_Row, Col p_ColId, String p_Text) {
    setTextLbl(p_Row, p_ColId, p_Text, null, null);
  }
  
  /**
   * set text value for a text to a property label<br>
   * the font value is used to set the font of the text
   * 
   * @param p_Label reference to the label where the text is inserted
   * @param p_Text text to show as content
   * @param p_ToolTip text for the tool tip
   * @param p_Font font for the text<br>if <code>p_Text</code> is <code>null</code> then shows a default string (&lt;--)
   */
  public void setTextLbl(SettingLabel p_Label, String p_Text, String p_ToolTip, Font p_Font) {
    // text null?
    if (p_Text == null) {
      // show only an arrow when no text is available
      p_Text = SettingsDlg.INHERIT;
      // The font and tool tip are dropped together with the text, so the arrow never shows in an
      // old font or with a stale tip.
      p_Font = null;
      p_ToolTip = null;
    }
    
    // set text
    p_Label.setText(p_Text);
    // set font style (if used)
    p_Label.setFont(p_Font);
    // set tool tip
    p_Label.setToolTipText(p_ToolTip);
  }

  /**
   * apply the page format to the project or global column<br>
   * values given as <code>null</code> or an orientation out of range are shown as &lt;--
   * 
   * @param p_ColId GLOBAL or PROJECT column
   * @param p_SizeMM page size in mm 
   * @param p_MarginsMM page margins in mm
   * @param p_Orientation page orientation (index into the orientation list)
   */
  private void applyPageFormat(Col p_ColId, int[] p_SizeMM, byte[] p_MarginsMM, int p_Orientation) {
    String t_Orientation = SettingsDlg.INHERIT;
    // Null shows the arrow. For example, {210, 297} shows as "210 x 297".
    String t_Size = (p_SizeMM != null) ? "" + p_SizeMM[0] + " x " + p_SizeMM[1] : SettingsDlg.INHERIT;
    // The four margins are joined in array order. For example, {10, 20, 10, 20} shows as "10, 20,
    // 10, 20".
    String t_Margins = (p_MarginsMM != null) ? "" + p_MarginsMM[0] + ", " + p_MarginsMM[1] + ", " +  p_MarginsMM[2] + ", "+ p_MarginsMM[3] : SettingsDlg.INHERIT;
    String[] t_Orientations = StgrResources.getTextArray("setDlg.page.format.OrientationList"); 

    // Only indices 0 to 2 of the orientation list are shown. Any other value, such as -1, leaves
    // the arrow.
    if (p_Orientation <= 2 && p_Orientation >= 0) {
      t_Orientation = t_Orientations[p_Orientation];
    }
    
    setTextLbl(Settings.PageSize, p_ColId, t_Size);
    setTextLbl(Settings.PageMargins, p_ColId, t_Margins);
    setTextLbl(Settings.PageOrientation, p_ColId, t_Orientation);
  }
  
  /**
   * apply the header font to the property label
   */
  private void applyHeaderFont() {
    PagePanel l_Content = m_Appl.getGUI().getPrinterPage();
    HeaderFooterPanel l_Header = l_Content.getHeader();
    // The true argument selects the left header font.
    Font l_HdrFont = l_Header.getHeaderFont(true);
    String t_Str = (l_HdrFont == null) ? null : FontUtils.getFontString(l_HdrFont);

    // apply left header font
    setTextLbl(Settings.HeaderFontLeft, Col.PROJECT, (t_Str != null) ? FONTEX : null, t_Str, l_HdrFont);

    // get right header and apply to its property label
    l_HdrFont = l_Header.getHeaderFont(false);
    t_Str = (l_HdrFont == null) ? null : FontUtils.getFontString(l_HdrFont);
    setTextLbl(Settings.HeaderFontRight, Col.PROJECT, (t_Str != null) ? FONTEX : null, t_Str, l_HdrFont);
  }
  
  /**
   * apply print format to global and project column
   */
  private void applyPageFormat() {
    PagePanel l_Page = m_Appl.getGUI().getPrinterPage();

    // get project values from settings and properties and set them to the GUI
    // inherit the global values where the project values don't exist
    PageFormatValues t_GlbFormat = new PageFormatValues(m_Appl.getApplProperties());
    PageFormatValues t_PrjFmt = l_Page.getPageValues();
    
    // Project values that are missing are filled in from the global properties before display.
    t_PrjFmt = t_PrjFmt.inherit(t_GlbFormat);
    applyPageFormat(Col.PROJECT, t_PrjFmt.m_SizeMM, t_PrjFmt.m_MarginsMM, t_PrjFmt.m_Orientation);
    applyPageScale(Col.PROJECT, t_PrjFmt.m_ScaleFactor);

    // get global values
    t_GlbFormat = t_GlbFormat.inherit(new PageFormatValues());
    applyPageFormat(Col.GLOBAL, t_GlbFormat.m_SizeMM, t_GlbFormat.m_MarginsMM, t_GlbFormat.m_Orientation);
    applyPageScale(Col.GLOBAL, t_GlbFormat.m_ScaleFactor);
  }
  /**
   * apply the scale factor to the page format property row
   * @param p_ColId column to affect to
   * @param p_Scale scale factor (negative values are shown as &lt;--)
   */
  private void applyPageScale(Col p_ColId, float p_Scale) {
    // A negative scale means "not set". For example, 1.25 shows as "1.25" and 2 shows as "2.0".
    String l_Scale = (p_Scale < 0) ? SettingsDlg.INHERIT : Utils.formatFloat(p_Scale, "0.0#");
    // set text
    setTextLbl(Settings.PageScale, p_ColId, l_Scale);

    return;
  }

}
