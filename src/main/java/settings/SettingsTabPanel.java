/*
 * Builds the tabs of the settings dialog as vertical lists of label/component rows on a two-column
 * GridBagLayout. Rows are appended top to bottom: m_LastRow holds the next free grid row, and each
 * add method uses it and then moves it on. addRowSpace only sets a pending top gap, which the next
 * add2Row applies and then clears. The static createTabPanel factories add the panel to the tabbed
 * pane first, then fill it with a title row and setting rows, and must finish with addLastRow.
 * Settings built with a shared SettingsGrp are edited together in one dialog.
 */
package settings;

import gui.PagePanel;
import gui.StgrMainAppl;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import utilities.PropertyName;
import utilities.StgrProperties;
import utilities.StgrResources;

/**
 * Panel individuell mit Settings füllen
 */
public class SettingsTabPanel extends JPanel
{
  /**
   * Grid row that the next added row will occupy; it starts at 0 and only grows.
   */
  int m_LastRow  = 0;
  /**
   * Top inset in pixels for the next add2Row only; it is 0 except after addRowSpace.
   */
  int m_RowSpace = 0;

  //---------------------------------------------------------------------------------------
  /**
   * Default Konstruktor mit zweispaltigem Layout für Label und Inhalt.
   */
  protected SettingsTabPanel()
  {
    GridBagLayout l_Layout = new GridBagLayout();
    // Labels in column 0 keep their width, and column 1 absorbs any extra width.
    l_Layout.columnWeights = new double[] {0.0, 1.0, Double.MIN_VALUE};
    setLayout(l_Layout);
  }


  //---------------------------------------------------------------------------------------
  /**
   * Für den Abschluss der Daten eine leere Zeile senden um Gewicht zu setzen.
   */
  protected void addLastRow()
  {
    GridBagConstraints l_Constrain = new GridBagConstraints();
    l_Constrain.gridy   = m_LastRow;
    l_Constrain.fill    = GridBagConstraints.VERTICAL;
    l_Constrain.insets  = new Insets(0, 5, 5, 10);
    l_Constrain.gridx   = 1;
    l_Constrain.anchor  = GridBagConstraints.NORTHWEST;
    // The only component with a vertical weight takes all leftover height, which keeps the earlier
    // rows packed at the top. It must be the last row, or it would push the following rows down.
    l_Constrain.weighty = 1;
    add(new JLabel(), l_Constrain);

    m_LastRow++;
  }

  //---------------------------------------------------------------------------------------
  /**
   * Zwei Komponenten analog in einer Zeile zusammenstellen
   */
  protected void add2Row(JLabel p_Title, JComponent p_Comp)
  {
    GridBagConstraints l_Constrain = new GridBagConstraints();
    l_Constrain.gridy  = m_LastRow;
    l_Constrain.fill   = GridBagConstraints.VERTICAL;
    // After addRowSpace this is 10, so both the component and the label of this row get a 10-pixel
    // gap above them.
    l_Constrain.insets = new Insets(m_RowSpace, 5, 5, 10);
    l_Constrain.gridx  = 1;
    l_Constrain.anchor = GridBagConstraints.NORTHWEST;
    add(p_Comp, l_Constrain);

    // Column 0 is indented further (15 pixels instead of 5) so setting labels sit inside the title
    // row, which starts at 5.
    l_Constrain.insets  = new Insets(m_RowSpace, 15, 5, 10);
    l_Constrain.gridx = 0;
    add(p_Title, l_Constrain);

    m_LastRow++;
    // The gap is used up, so the following row gets the normal spacing again. addTitelRow and
    // addLastRow do not read or clear it.
    m_RowSpace = 0;
  }


  //--------------------------------------------------------------------------------------------
  /**
   * Einfache Standard Einstellung hinzufügen
   */
  protected void addSetting(SettingRow p_Set)
  {
    add2Row(p_Set.getLabel(), p_Set.getComponent());
  }


  //--------------------------------------------------------------------------------------------
  /**
   * Eine Zeile gefüllt mit Titel und beschreibungstext einfügen
   */
  protected void addTitelRow(String p_Title, String p_Intro)
  {
    // A missing resource text still gives a visible row instead of failing in replaceAll.
    if (p_Title == null) p_Title = ("'locale-error'");
    // Newlines become <br> because the text is shown as HTML. For example, title "A" with intro
    // "x\ny" gives <html><B>A</B><br>x<br>y</html>.
    String t_Text = "<html><B>" + p_Title.replaceAll("\n","<br>") + "</B>" +
                    ((p_Intro != null) ? ("<br>"+p_Intro.replaceAll("\n","<br>")) : "") +
                    "</html>";

    JLabel l_Box = new JLabel(t_Text);
    // Plain style makes only the <B> title bold, not the intro.
    l_Box.setFont(getFont().deriveFont(Font.PLAIN));

    GridBagConstraints l_Constrain = new GridBagConstraints();
    l_Constrain.gridy     = m_LastRow;
    l_Constrain.fill      = GridBagConstraints.VERTICAL;
    l_Constrain.insets    = new Insets(0, 5, 5, 10);
    l_Constrain.gridx     = 0;
    // The title spans both columns, so it is not squeezed into the label column.
    l_Constrain.gridwidth = 2;
    l_Constrain.anchor    = GridBagConstraints.WEST;
    add(l_Box, l_Constrain);

    m_LastRow++;
  }


  //--------------------------------------------------------------------------------------------
  /**
   * Raum zum nächsten Block
   */
  protected void addRowSpace()
  {
    m_RowSpace = 10;
  }


  //--------------------------------------------------------------------------------------------
  /**
   * Tabpanel mit allen Einstellungen die über die Standard-Infos (2. Pane) hinaus gehen.
   * @param p_Appl  Needed to get page box infos
   * @return das Setting-Panel
   */
  protected static SettingsTabPanel createTabPanel2(StgrMainAppl p_Appl, JTabbedPane p_Pane, StgrProperties p_Props)
  {
    // Reads the tab title and tooltip from the resources and delegates to the full overload.
    return createTabPanel2(p_Appl, p_Pane, StgrResources.getText("setDlg.tab.extend.Title"), StgrResources.getText("setDlg.tab.extend.ToolTip"), p_Props);
  }


  //--------------------------------------------------------------------------------------------
  /**
   * Tabpanel mit allen Einstellungen die über die Standard-Infos (2. Pane) hinaus gehen.
   * @param p_Appl  Needed to get page box infos
   * @return das Setting-Panel
   */
  protected static SettingsTabPanel createTabPanel2(StgrMainAppl p_Appl, JTabbedPane p_Pane, String p_TabName, String p_TabHelp, StgrProperties p_Props)
  {
    SettingsTabPanel l_Panel = new SettingsTabPanel();
    // The tab is added before it is filled; rows added afterwards still appear in it.
    p_Pane.addTab(p_TabName, null, l_Panel, p_TabHelp);

    //Darstellung des Druckbereiches
    String t_Title = StgrResources.getText("setDlg.tab.extend.PanelTitle");
    String t_Intro = StgrResources.getText("setDlg.tab.extend.PanelIntro" );
    l_Panel.addTitelRow(t_Title,t_Intro);

    // Without an application object (for example when the dialog is built standalone) the page
    // settings receive a null page panel.
    PagePanel l_Page = (p_Appl != null) ? p_Appl.getGUI().getPrinterPage()
                                        : null;

    l_Panel.addSetting(new SettingsBox(PropertyName.PAGE_SHOW   , p_Props, l_Page));
    l_Panel.addSetting(new SettingsBox(PropertyName.PAGE_HEADER , p_Props, l_Page));
    l_Panel.addSetting(new SettingsBox(PropertyName.PAGE_GRID   , p_Props, l_Page));
    l_Panel.addRowSpace();

    l_Panel.addSetting(new SettingsValue(PropertyName.HISTORYMAX       ,p_Props));
    l_Panel.addSetting(new SettingsBox  (PropertyName.HISTORYCONFIRM   ,p_Props));
    l_Panel.addRowSpace();

    //Verhalten bei der L&F-Änderung
    l_Panel.addSetting(new SettingsBox(PropertyName.LAFSHOWERROR, p_Props));
    l_Panel.addRowSpace();

    //Größe für neue Stargraphen
    SettingsGrp l_Grp1 = new SettingsGrp(StgrResources.getText("setDlg.grp.Size.Title"));
    l_Panel.addSetting(new SettingsValue(PropertyName.NEWSTGR_WIDTH  , p_Props, l_Grp1));
    l_Panel.addSetting(new SettingsValue(PropertyName.NEWSTGR_HEIGHT , p_Props, l_Grp1));

    //Abschluss mit Gewichtslabel
    l_Panel.addLastRow();

    return l_Panel;
  }


  //--------------------------------------------------------------------------------------------
  /**
   * Tabpanel mit allen Einstellungen der default Text Muster
   * @return das Setting-Panel
   */
  protected static SettingsTabPanel createTabPanel3(StgrMainAppl p_Appl, JTabbedPane p_Pane, StgrProperties p_Props)
  {
    // Reads the tab title and tooltip from the resources and delegates to the full overload.
    return createTabPanel3(p_Appl, p_Pane, StgrResources.getText("setDlg.tab.defText.Title"), StgrResources.getText("setDlg.tab.defText.ToolTip"), p_Props);
  }


  //--------------------------------------------------------------------------------------------
  /**
   * Tabpanel mit allen Einstellungen der default Text Muster
   * @return das Setting-Panel
   */
  protected static SettingsTabPanel createTabPanel3(StgrMainAppl p_Appl, JTabbedPane p_Pane, String p_TabName, String p_TabHelp, StgrProperties p_Props)
  {
    SettingsTabPanel l_Panel = new SettingsTabPanel();
    p_Pane.addTab(p_TabName, null, l_Panel, p_TabHelp);

    //Einleitücher Text
    String t_Title = StgrResources.getText("setDlg.tab.defText.PanelTitle");
    String t_Intro = StgrResources.getText("setDlg.tab.defText.PanelIntro" );
    l_Panel.addTitelRow(t_Title,t_Intro);

    //Defaulttext für die neuen Dialoge
    SettingsGrp l_Grp2 = new SettingsGrp(StgrResources.getText("setDlg.grp.DefText.Title"));
    l_Panel.addSetting(new SettingsText(PropertyName.DEFTEXT_TITEL   , p_Props, l_Grp2));
    l_Panel.addSetting(new SettingsText(PropertyName.DEFTEXT_SEQ     , p_Props, l_Grp2));
    l_Panel.addSetting(new SettingsText(PropertyName.DEFTEXT_SUB     , p_Props, l_Grp2));
    l_Panel.addSetting(new SettingsText(PropertyName.DEFTEXT_IF      , p_Props, l_Grp2));
    l_Panel.addSetting(new SettingsText(PropertyName.DEFTEXT_SWITCH  , p_Props, l_Grp2));
    l_Panel.addSetting(new SettingsText(PropertyName.DEFTEXT_CASE    , p_Props, l_Grp2));
    l_Panel.addSetting(new SettingsText(PropertyName.DEFTEXT_CASEELSE, p_Props, l_Grp2));
    l_Panel.addSetting(new SettingsText(PropertyName.DEFTEXT_WHILE   , p_Props, l_Grp2));
    l_Panel.addSetting(new SettingsText(PropertyName.DEFTEXT_REPEAT  , p_Props, l_Grp2));

    //Abschluss mit Gewichtslabel
    l_Panel.addLastRow();

    return l_Panel;
  }
  //--------------------------------------------------------------------------------------------
}
