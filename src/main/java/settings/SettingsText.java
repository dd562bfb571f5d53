/*
 * Shows one text property as a read-only grey field that opens an editor when clicked. A plain
 * left click opens an input dialog: the group's shared dialog if the row belongs to a SettingsGrp,
 * otherwise a dialog for this value alone. Ctrl+click removes the property. Each change goes
 * through updateProperty, which writes to the property store and then reloads the displayed text
 * from it with updateRow.
 */
package settings;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import utilities.PropertyName;
import utilities.StgrProperties;
import utilities.StgrResources;

class SettingsText extends SettingRow
{
  /**
   * Light grey background that marks the field as display-only.
   */
  private final Color      BKGRNG    = new Color(245,245,245);
  protected final JTextField m_Field = new JTextField();
  private   SettingsGrp    m_Grp     = null;

  public SettingsText(PropertyName p_Property, StgrProperties p_Props)
  {
    this(p_Property, p_Props, null);
  }


  public SettingsText(PropertyName p_Property, StgrProperties p_Props, SettingsGrp p_Grp)
  {
    super(p_Property, p_Props);

    // Joining a group happens in the constructor, so the group's order is the order in which the
    // rows are created.
    if (p_Grp != null)
    {
      m_Grp = p_Grp;
      m_Grp.add2List(this);
    }

    m_Field.setBackground(BKGRNG);
    m_Field.setOpaque(true);
    m_Field.setBorder(new EmptyBorder(1,2,1,2));
    // The field only displays the value; edits go through the dialog, started by the mouse
    // listener added next.
    m_Field.setEditable(false);
    m_Field.addMouseListener(this);
    m_Field.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

    String t_HelpText = StgrResources.getMessage("setDlg.textfield.ToolTip",getDefaultValue());
    m_Field.setToolTipText(prepareLongText(t_HelpText));
    updateRow();
  }


  // Wrappermethoden
  public String      getValueString()           { return m_Field.getText(); }
  /**
   * Values longer than 5 characters use column count 0, so the width follows the text. Shorter
   * ones get a minimum of 5 columns. For example, "ab" is shown 5 columns wide, while "abcdef" is
   * sized to its text.
   */
  public void        setNewText(String p_Text)  { m_Field.setText(p_Text); if (p_Text.length() > 5) m_Field.setColumns(0); else m_Field.setColumns(5); }

  // Abstract Methoden für die Unterklassen
  @Override public JComponent getComponent() { return m_Field; }

  @Override public void updateRow()
  {
    String l_Value = m_Props.getProperty(m_Property.m_Key);
    setNewText(l_Value);
  }


  // Interface zum Überschreiben des Defaultwertes bei allen Klassen
  public void updateProperty(String p_NewValue)
  {
    // A null value deletes the key instead of storing it. The display is then reloaded from the
    // store, so it shows whatever the store now holds for the key.
    if (p_NewValue != null) m_Props.setPropertyIfNew(m_Property.m_Key,p_NewValue);
    else                    m_Props.remove(m_Property.m_Key);
    updateRow();
  }


  @Override
  public boolean actionClickLeft(MouseEvent p_Event)
  {
    boolean l_Ok = false;
    // Ctrl+click resets the setting by removing it, and reports that as handled without opening a
    // dialog.
    if (p_Event.isControlDown()) { updateProperty(null); l_Ok = true; }
    else                         {
                                   if (m_Grp == null) l_Ok = showInputDlg(StgrResources.getText("setDlg.inputDlg.DefMsg"));
                                   else
                                   {
                                     l_Ok = m_Grp.showInputDlg();
                                   }
                                 }
    return l_Ok;
  }


  //--------------------------------------------------------------------------------------------
  /**
   * Eingabedialog für diesen einzelnen Wert anzeigen.
   */
  protected boolean showInputDlg(String p_Msg)
  {
    //1. Dialog mit allen Daten anzeigen
    boolean    l_Ok  = false;
    JTextField l_InpField = getInputField();
    JPanel     l_InpPanel = SettingsGrp.createInpPanel(new JTextField[]{l_InpField},new JLabel[]{getLabel()});

    String l_Title = StgrResources.getText("setDlg.inputDlg.Title");
    Object[] l_ObjMsg = {"<html><B>" + p_Msg + "</B></html>", l_InpPanel};

    // The display field is the parent, so the dialog is positioned relative to it.
    int t_Ret = JOptionPane.showOptionDialog(m_Field, l_ObjMsg, l_Title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, null);


    //2. Neuen Wert übernehmen
    if (t_Ret == JOptionPane.OK_OPTION)
    {
      // Unlike the group dialog, OK always writes the value, even if it is unchanged.
      updateProperty(l_InpField.getText());
      l_Ok = true;
    }

    return l_Ok;
  }

  //-----------------------------------------------------------------------------------
  /**
   * Eigene definierte Textfeld mit allen Anpassungen erzeugen
   */
  protected JTextField getInputField()
  {
    String l_OldValue = getValueString();
    JTextField l_Field = SettingsGrp.createTextField(l_OldValue,null);
    // Short values get a 15-column field so there is room to type. Longer values keep a width
    // based on their text.
    if (l_OldValue.length() < 15) l_Field.setColumns(15);

    return l_Field;
  }
  //-----------------------------------------------------------------------------------
}
