/*
 * Groups several text settings so they can all be edited in one modal dialog. Each SettingsText
 * that is built with a group registers itself through add2List. showInputDlg then asks every
 * member for a fresh input field and label, places them in one two-column panel built by
 * createInpPanel, and shows an OK/Cancel dialog. On OK, each member whose text changed writes its
 * new value back through updateProperty. The static helpers createInpPanel and createTextField are
 * also used by SettingsText for its single-value dialog.
 */
package settings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import utilities.StgrResources;

/**
 * Gruppe von Texteinstellungen, die gemeinsam in einem Eingabedialog bearbeitet werden.
 */
class SettingsGrp
{
  /**
   * Members in the order they registered; this order sets the row order in the dialog.
   */
  private ArrayList<SettingsText> m_List = new ArrayList<>();
  /**
   * Optional heading shown in bold above the fields; when null the dialog shows an empty message
   * line.
   */
  String                          m_Msg  = null;

  //-----------------------------------------------------------------------------------
  /**
   * Konstruktor ohne Meldung über separaten Listenaufruf
   */
  public SettingsGrp()
  {
  }

  //-----------------------------------------------------------------------------------
  /**
   * Konstruktor mit eigener Meldung
   */
  public SettingsGrp(String p_Msg)
  {
    m_Msg = p_Msg;
  }

  //-----------------------------------------------------------------------------------
  /**
   * Einer Liste von allen Grppenmember hinzufügen
   */
  protected void add2List(SettingsText p_Set)
  {
    m_List.add(p_Set);
  }

  //-----------------------------------------------------------------------------------
  /**
   * Einen führenden Eingabedialog mit allen gruppierten Inpt-Feldern anzeigen
   * @return JA (true) wenn der Dialog mit OK bestätigt worden ist. False für einen Abruch.
   */
  protected boolean showInputDlg()
  {
    //1. Input Felder sammeln
    String[]     l_Value  = new String    [m_List.size()];
    // The three arrays are filled in the same list order, so index i always refers to the same
    // member.
    JTextField[] l_InpFields = new JTextField[m_List.size()];
    JLabel[]     l_Labels    = new JLabel   [m_List.size()];

    int t_Idx = 0;
    for (SettingsText l_Set : m_List)
    {
      // Snapshot of the currently displayed value, used after the dialog to detect which fields
      // were edited.
      l_Value [t_Idx]    = l_Set.getValueString();
      // Each call builds a new field, so the members' display fields are never edited directly and
      // Cancel leaves them untouched.
      l_InpFields [t_Idx]= l_Set.getInputField();
      l_Labels    [t_Idx]= l_Set.getLabel();
      t_Idx++;
    }

    //2. Dialog mit allen Daten anzeigen
    JPanel l_InpPanel = createInpPanel(l_InpFields,l_Labels);

    String l_Title = StgrResources.getText("setDlg.inputDlg.Title");
    String l_Msg   = (m_Msg != null) ? ("<html><B>" + m_Msg + "</B></html>") : "";
    Object[] l_ObjMsg = {l_Msg, l_InpPanel};

    // The parent is null, so the dialog is not tied to a window. Passing null options gives the
    // standard OK/Cancel buttons. Closing the window returns CLOSED_OPTION, which is handled like
    // Cancel.
    int t_Ret = JOptionPane.showOptionDialog(null, l_ObjMsg, l_Title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, null);

    //3. Alle geänderetn Werte übernehmen
    if (t_Ret == JOptionPane.OK_OPTION)
    {
      t_Idx = 0;
      for (SettingsText l_Set : m_List)
      {
        String t_New = l_InpFields[t_Idx].getText();
        // Only changed values are written. For example, if the old value was "10" and the field
        // still reads "10", the member is skipped and its property is left as it is.
        if (!t_New.equals(l_Value[t_Idx])) l_Set.updateProperty(t_New);
        t_Idx++;
      }
    }

    if (t_Ret == JOptionPane.OK_OPTION) return true;
    else                                return false;
  }

  //-------------------------------------------------------------------------------------------------
  /**
   * Panel mit den Meldungen und Inputfeldern befüllen
   * @return Alle Daten in einem JPanel
   */
  public static JPanel createInpPanel(JTextField[] p_InpFields, JLabel[] p_Lbl)
  {
    JPanel        l_InpPanel = new JPanel();
    GridBagLayout t_Layout   = new GridBagLayout();
    t_Layout.columnWidths = new int[3];
    t_Layout.rowHeights   = new int[4];
    // Column 0 (labels) keeps its preferred width, and column 1 (fields) takes all extra
    // horizontal space.
    t_Layout.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
    t_Layout.rowWeights    = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
    l_InpPanel.setLayout(t_Layout);

    for (int l_Idx = 0; l_Idx < p_InpFields.length; l_Idx++)
    {
      GridBagConstraints t_Constrain = new GridBagConstraints();
      t_Constrain.anchor = GridBagConstraints.WEST;
      t_Constrain.insets = new Insets(0, 10, 5, 5);
      t_Constrain.gridx = 0;
      t_Constrain.gridy = l_Idx;
      // Label i goes to column 0 and field i to column 1 of row i, so both arrays must be at least
      // as long as p_InpFields.
      l_InpPanel.add(p_Lbl[l_Idx], t_Constrain);

      // The same constraints object is reused for the field; GridBagLayout copies the constraints
      // on add, so the label keeps its own insets.
      t_Constrain.insets = new Insets(0, 0, 5, 5);
      t_Constrain.fill = GridBagConstraints.HORIZONTAL;
      t_Constrain.gridx = 1;
      l_InpPanel.add(p_InpFields[l_Idx], t_Constrain);
    }

    return l_InpPanel;
  }

  //-----------------------------------------------------------------------------------
  /**
   * Eigene definierte Textfeld-Vorlage mit allen Anpassungen erzeugen
   */
  public static JTextField createTextField(String p_Inp, String p_ToolTipps)
  {
    JTextField l_InpField = new JTextField(p_Inp);
    if (p_ToolTipps != null) l_InpField.setToolTipText(p_ToolTipps);
    l_InpField.addFocusListener(new FocusListener()
                                {
                                  @Override
                                  public void focusLost(FocusEvent e){}
                                  @Override
                                  public void focusGained(FocusEvent e)
                                  {
                                    // Selecting all on focus lets the first keystroke replace the
                                    // old value instead of appending to it.
                                    l_InpField.selectAll();
                                  }
                                });

    return l_InpField;
  }
  //-----------------------------------------------------------------------------------
}
