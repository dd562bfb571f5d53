/*
 * Builds the SVG export settings panel with two radio-button groups, one for line width and one
 * for the title background colour, each button tagged with an action command "1" to "3". The
 * getters read the selected button's command and turn it into a number, or for line width into a
 * float. loadFromProperties selects the buttons whose commands match the stored strings, and
 * save2Properties writes the two numbers back. The groups must be built by initPanel before any
 * load or get call, which the constructor chaining guarantees.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import utilities.PropertyName;
import utilities.StgrProperties;
import utilities.StgrResources;

/**
 * Konfigruationsdialog fürs SVG.
 * 
 * Wird als "Panel" einfach in einen Dialog reingereicht.
 * 
 * Verwendung:
 * 
 * <pre>
 * SVGConfigPanel l_Panel = new SVGConfigPanel(l_Props);
 * ...
 * l_Panel.save2Properties(l_Props);
 * 
 * </pre>
 * 
 */
public class SVGConfigPanel extends JPanel {

    /**
     * Holds both groups as rows of a GridBagLayout, with line width in row 0 and title colour in
     * row 1.
     */
    private JPanel m_ContentPanel = new JPanel();
    /**
     * Groups are kept as fields because the getters and selectButton find the current choice
     * through them, not through the individual buttons.
     */
    private ButtonGroup m_BtnGrp_Line = new ButtonGroup();
    private ButtonGroup m_BtnGrp_Title = new ButtonGroup();

    /**
     * Leerer (nicht properties gesteuerter) Konfigurationsdialog
     */
    public SVGConfigPanel() {
        // Every public path to a panel runs through here, so both groups are full and each has a
        // selected button before any getter is called.
        initPanel();
    }

    /**
     * Konfigurationsdialog mit Werten aus den Properties. Die Properties werden nicht verändert.
     * 
     * @param p_Props
     */
    public SVGConfigPanel(StgrProperties p_Props) {
        // this() builds the buttons with their default selection first, so values missing from the
        // properties keep those defaults.
        this();
        this.loadFromProperties(p_Props);
    }

    /**
     * Erfassungspanels aufsetzen
     */
    private void initPanel() {
        this.setLayout(new BorderLayout());
        this.setBorder(new EmptyBorder(5, 5, 5, 5));

        this.add(m_ContentPanel, BorderLayout.CENTER);

        JLabel l_TitleLabel = new JLabel(StgrResources.getMessage("exp.dlg.cfg.Title", "svg"));
        this.add(l_TitleLabel, BorderLayout.NORTH);
        GridBagLayout t_Layout = new GridBagLayout();
        // One column 194 pixels wide and two rows of 50 and 87 pixels; the trailing 0 and
        // Double.MIN_VALUE entries close each array.
        t_Layout.columnWidths = new int[] { 194, 0 };
        t_Layout.rowHeights = new int[] { 50, 87, 0 };
        t_Layout.columnWeights = new double[] { 0.0, Double.MIN_VALUE };
        t_Layout.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
        m_ContentPanel.setLayout(t_Layout);

        //
        // Gruppe "Strichstärke" (Linewidth, ActionCommands 1-3)
        //
        JPanel l_LinePanel = new JPanel();
        ((FlowLayout) l_LinePanel.getLayout()).setAlignment(FlowLayout.LEFT);
        l_LinePanel.setBorder(new TitledBorder(null, StgrResources.getText("exp.dlg.cfg.Line"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        GridBagConstraints t_LineConstrain = new GridBagConstraints();
        t_LineConstrain.fill = GridBagConstraints.BOTH;
        t_LineConstrain.insets = new Insets(0, 0, 0, 0);
        t_LineConstrain.gridx = 0;
        t_LineConstrain.gridy = 0;
        m_ContentPanel.add(l_LinePanel, t_LineConstrain);

        // Btn "1.0"
        JRadioButton l_LineBtn1x = new JRadioButton("1");
        // The action command is the button number, not the width: "1", "2" and "3" stand for 1,
        // 1.5 and 2, and getLineWidth does the mapping.
        l_LineBtn1x.setActionCommand("1");
        m_BtnGrp_Line.add(l_LineBtn1x);
        // Width 1 is the initial choice, so getSelection() is not null when nothing is loaded.
        l_LineBtn1x.setSelected(true);
        l_LinePanel.add(l_LineBtn1x);
        // Btn "1.5"
        JRadioButton l_LineBtn2x = new JRadioButton("1.5");
        l_LineBtn2x.setActionCommand("2");
        m_BtnGrp_Line.add(l_LineBtn2x);
        l_LinePanel.add(l_LineBtn2x);
        // Btn "2.0"
        JRadioButton l_LineBtn3x = new JRadioButton("2");
        l_LineBtn3x.setActionCommand("3");
        m_BtnGrp_Line.add(l_LineBtn3x);
        l_LinePanel.add(l_LineBtn3x);

        //
        // Gruppe "Farbe Titelbereich" - Default, Elementfarbe, No Colors)
        //
        JPanel l_TitelPanel = new JPanel();
        l_TitelPanel.setBorder(new TitledBorder(null, StgrResources.getText("exp.dlg.cfg.BkgTitle"), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        GridBagConstraints t_TitelConstrain = new GridBagConstraints();
        t_TitelConstrain.fill = GridBagConstraints.BOTH;
        t_TitelConstrain.gridx = 0;
        t_TitelConstrain.gridy = 1;
        m_ContentPanel.add(l_TitelPanel, t_TitelConstrain);
        // Zero rows and one column stacks the title-colour buttons vertically, one per row.
        l_TitelPanel.setLayout(new GridLayout(0, 1, 0, 0));

        // Btn Default
        JRadioButton l_TitelBtnDefault = new JRadioButton(StgrResources.getText("exp.dlg.cfg.BkgDef"));
        // Commands "1", "2" and "3" are default, element colour and transparent, in that order,
        // and getTitelColorNr returns them.
        l_TitelBtnDefault.setActionCommand("1");
        l_TitelBtnDefault.setSelected(true);
        l_TitelBtnDefault.setToolTipText(StgrResources.getText("exp.dlg.cfg.BkgDefToolTip"));
        m_BtnGrp_Title.add(l_TitelBtnDefault);
        l_TitelPanel.add(l_TitelBtnDefault);
        // Btn Stgr-Element-Color
        JRadioButton l_TitelBtnElem = new JRadioButton(StgrResources.getText("exp.dlg.cfg.BkgStgr"));
        l_TitelBtnElem.setActionCommand("2");
        l_TitelBtnElem.setSelected(true);
        l_TitelBtnElem.setToolTipText(StgrResources.getText("exp.dlg.cfg.BkgStgrToolTip"));
        m_BtnGrp_Title.add(l_TitelBtnElem);
        l_TitelPanel.add(l_TitelBtnElem);
        // Btn transparent
        JRadioButton l_TitelBtnTransp = new JRadioButton(StgrResources.getText("exp.dlg.cfg.BkgTrans"));
        l_TitelBtnTransp.setActionCommand("3");
        l_TitelBtnTransp.setSelected(true);
        l_TitelBtnTransp.setToolTipText(StgrResources.getText("exp.dlg.cfg.BkgTransToolTip"));
        m_BtnGrp_Title.add(l_TitelBtnTransp);
        l_TitelPanel.add(l_TitelBtnTransp);
    }

    // ======================================================================================================

    /**
     * Grösse der Linienbreite bestimmen. Liefert die Linienbreite (1.0, 1.5 oder 2.0)
     * 
     * @return Linienbreite
     */
    public float getLineWidth() {
        // Maps the button number n to (n + 1) / 2: "1" gives 1.0, "2" gives 1.5 and "3" gives 2.0.
        return (Float.parseFloat(m_BtnGrp_Line.getSelection().getActionCommand()) + 1) / 2;
    }

    /**
     * Welche Linien-Breite wurde angewählt.
     * 
     * @return Nummer des Buttons (1..3)
     */
    public int getLineWidthNr() {
        // Returns the raw button number 1 to 3; this value is what gets saved, not the width.
        return Integer.parseUnsignedInt(m_BtnGrp_Line.getSelection().getActionCommand());
    }

    /**
     * Welches Titel-Farbe wurde gewählt.
     * 
     * @return Nummer
     */
    public int getTitelColorNr() {
        return Integer.parseUnsignedInt(m_BtnGrp_Title.getSelection().getActionCommand());
    }

    // ======================================================

    /**
     * Aktuelle Konfiguration (Aktionen auf den Buttons) in den Properties speichern.
     * 
     * @param p_Props
     */
    public void save2Properties(StgrProperties p_Props) {
        // Stores the button numbers, so a later loadFromProperties can match them against the
        // action commands as strings.
        p_Props.setInteger(PropertyName.EXPSVG_LINE, this.getLineWidthNr(), 1);
        p_Props.setInteger(PropertyName.EXPSVG_TBKG, this.getTitelColorNr(), 1);
    }

    /**
     * Werte aus den Properties übernehmen.
     * 
     * @param p_Props Properties mit Konfigurationen zu Default-Werten etc.
     */
    public void loadFromProperties(StgrProperties p_Props) {
        // Titel-Farbe
        String t_Value = p_Props.getProperty(PropertyName.EXPSVG_TBKG.m_Key);
        // A missing key leaves the current selection, which is the initial default when called
        // from the constructor.
        if (t_Value != null) {
            this.selectButton(m_BtnGrp_Title, t_Value);
        }
        // Line-Width
        t_Value = p_Props.getProperty(PropertyName.EXPSVG_LINE.m_Key);
        if (t_Value != null) {
            this.selectButton(m_BtnGrp_Line, t_Value);
        }
    }

    /**
     * Aktiviert den angegebenen Button in der übergebenen ButtonGruppe.
     * 
     * @param p_Group  Gruppe in der der Button (mit der entsprechenden ActionCommand) gesetzt werden soll
     * @param p_Command ActionCommand um Button zu bestimmen
     */
    private void selectButton(ButtonGroup p_Group, String p_Command) {
        // Walks every button in the group, because ButtonGroup offers no lookup by action command.
        Enumeration<AbstractButton> l_Enum = p_Group.getElements();
        while (l_Enum.hasMoreElements()) {
            AbstractButton t_Btn = l_Enum.nextElement();
            // Exact string match: a stored value such as "4" or " 2" matches no button and leaves
            // the selection unchanged.
            if (t_Btn.getActionCommand().equals(p_Command)) {
                t_Btn.setSelected(true);
            }
        }
    }

}
