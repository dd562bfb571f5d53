package gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Panel um die persistenten Optionen zu bestimmen. Das Panel kann dort eingebettet werden, wo es gewünscht ist.
 * 
 */
@SuppressWarnings("serial")
public class SaveOptionPanel extends JPanel {

    /**
     * Lokal gemachte (Font bzw. Farben) Anpassungen werden gespeichert
     */
    public final static int OPTBTN_LOCAL = 0;
    /**
     * Es werden auf jeden Fall alle Daten in der Datei abgespeichert (Font bzw. Farben)
     */
    public final static int OPTBTN_ALL = 1;
    /**
     * Es werden keine Einstellungen (Font bzw. Farben) in der Datei abgespeichert
     */
    public final static int OPTBTN_NO = -1;

    /**
     * Default: immer nur lokale Anpassungen abspeichern
     */
    private final int OPTBTN_DEFAULT = OPTBTN_LOCAL;

    private final JPanel m_ContentPanel = new JPanel();
    private final ButtonGroup m_BtnGrp_Options = new ButtonGroup();
    private JRadioButton m_OptBtnLocal;
    private JRadioButton m_OptBtnAll;
    private JRadioButton m_OptBtnNo;
    private final JTextArea m_HelpTextPanel = new JTextArea();

    // Hilfetexte zu den Optionen
    // Kleinigkeit nötig, also erledigen wir das noch nicht grösser ...
    private final String HELP_BTNLOCAL = "Einstellungen (Font bzw. Farben) werden nur in der Datei gespeichert, wenn diese lokal definiert wurden.";
    private final String HELP_BTNALL = "Einstellungen (Font und Farben) werden auf jeden Fall in der Datei gespeichert.";
    private final String HELP_BTNNO = "es werden keine Einstellungen (Font und Farben) in der Datei gespeichert.";

    /**
     * Panel erzeugen, mit default Button als ausgewählt
     */
    public SaveOptionPanel() {
        initPanel();
        // Also sets the help text, which initPanel leaves empty.
        this.selectOptionButton(OPTBTN_DEFAULT);
    }

    /**
     * Panel erstellen inkl. Options-Buttons und Hilfetext
     */
    private void initPanel() {
        this.setLayout(new BorderLayout());
        this.setBorder(new EmptyBorder(5, 5, 5, 5));

        this.add(m_ContentPanel, BorderLayout.CENTER);

        JLabel t_OptionTitle = new JLabel("Save-Optionen:");
        this.add(t_OptionTitle, BorderLayout.NORTH);
        GridBagLayout t_Layout = new GridBagLayout();
        t_Layout.columnWidths = new int[] { 100 };
        t_Layout.rowHeights = new int[] { 50, 50 };
        t_Layout.columnWeights = new double[] { 1.0 };
        t_Layout.rowWeights = new double[] { 0.0, 1.0 };
        m_ContentPanel.setLayout(t_Layout);

        // ---------

        JPanel l_OptPanel = new JPanel();
        l_OptPanel.setBorder(new TitledBorder(new LineBorder(new Color(184, 207, 229)), "Einstellungen speichern ...",
                TitledBorder.LEADING, TitledBorder.TOP, null, new Color(51, 51, 51)));
        GridBagConstraints t_OptConstrain = new GridBagConstraints();
        t_OptConstrain.insets = new Insets(0, 0, 5, 5);
        t_OptConstrain.fill = GridBagConstraints.BOTH;
        t_OptConstrain.gridx = 0;
        t_OptConstrain.gridy = 0;
        m_ContentPanel.add(l_OptPanel, t_OptConstrain);
        l_OptPanel.setLayout(new GridLayout(0, 1, 0, 0));

        // Radio-Buttons: der erste ist jeweils "selektiert"
        m_OptBtnLocal = new JRadioButton("nur wenn lokal geändert");
        // The constant is used as the action command, so getSelectedOption can parse it back;
        // OPTBTN_NO gives "-1", which is why parseInt is used and not parseUnsignedInt.
        m_OptBtnLocal.setActionCommand(String.valueOf(OPTBTN_LOCAL));
        m_OptBtnLocal.setSelected(true);
        m_BtnGrp_Options.add(m_OptBtnLocal);
        l_OptPanel.add(m_OptBtnLocal);
        m_OptBtnAll = new JRadioButton("immer");
        m_OptBtnAll.setActionCommand(String.valueOf(OPTBTN_ALL));
        m_BtnGrp_Options.add(m_OptBtnAll);
        l_OptPanel.add(m_OptBtnAll);
        m_OptBtnNo = new JRadioButton("nie");
        m_OptBtnNo.setActionCommand(String.valueOf(OPTBTN_NO));
        m_BtnGrp_Options.add(m_OptBtnNo);
        l_OptPanel.add(m_OptBtnNo);

        // ---------

        GridBagConstraints t_HelpConstrain = new GridBagConstraints();
        t_HelpConstrain.insets = new Insets(0, 5, 5, 5);
        t_HelpConstrain.fill = GridBagConstraints.BOTH;
        t_HelpConstrain.gridx = 0;
        t_HelpConstrain.gridy = 1;
        m_HelpTextPanel.setWrapStyleWord(true);
        m_HelpTextPanel.setOpaque(false);
        m_HelpTextPanel.setLineWrap(true);
        m_HelpTextPanel.setEditable(false);
        m_ContentPanel.add(m_HelpTextPanel, t_HelpConstrain);

        BtnAction l_Action = new BtnAction();
        m_OptBtnLocal.addActionListener(l_Action);
        m_OptBtnAll.addActionListener(l_Action);
        m_OptBtnNo.addActionListener(l_Action);
    }

    // ======================================================================

    /**
     * Liefert als Return-Wert die selektierte Option. Die Zahl wird als entsprechende Konstante interpretiert.
     * 
     * @return Nummer der Option, die selektiert ist
     */
    public int getSelectedOption() {
        return Integer.parseInt(m_BtnGrp_Options.getSelection().getActionCommand());
    }

    /**
     * Liefert true falls die Default-Option gewählt wurde, ansonsten false.
     * 
     * @return boolean ausgewählte Default Option
     */
    public boolean isDefaultOption() {
        int l_BtnNr = this.getSelectedOption();
        if (l_BtnNr == OPTBTN_DEFAULT) {
            return true;
        }
        return false;
    }

    /**
     * Die angegebene Option (LOCAL, ALL, NO) selektieren.
     * 
     * @param p_ID ActionNummer um den Button zu finden
     */
    public void selectOptionButton(int p_ID) {
        // BtnGroup verwalt die "Einsatzereinschränkung" und mit setSelected selektiert man lediglich einen der
        // Buttons (dies wird dann in der BtnGroup physich gesetzt)
        switch (p_ID) {
            case OPTBTN_NO: {
                // Selecting through the group model switches the radio button without firing its
                // ActionListener, so the help text is updated explicitly below.
                m_BtnGrp_Options.setSelected(m_OptBtnNo.getModel(), true);
                break;
            }
            case OPTBTN_LOCAL: {
                m_BtnGrp_Options.setSelected(m_OptBtnLocal.getModel(), true);
                break;
            }
            case OPTBTN_ALL: {
                m_BtnGrp_Options.setSelected(m_OptBtnAll.getModel(), true);
                break;
            }
            // An unknown ID leaves the selection as it is but still clears the help text through
            // the default branch of updateHelpText.
            default:
                break;
        }
        this.updateHelpText(p_ID);
    }

    // ======================================================================

    /**
     * Zeigt den entspechenden "Hilfe-Text" (use Case)
     * 
     * @param p_ActionCommandNr Option (<code>OPTBTN_xxx</code>) welche gerade selektiert wurde.
     */
    private void updateHelpText(int p_ActionCommandNr) {
        String l_HelpText = "";
        switch (p_ActionCommandNr) {
            case OPTBTN_NO:
                l_HelpText = HELP_BTNNO;
                break;
            case OPTBTN_LOCAL:
                l_HelpText = HELP_BTNLOCAL;
                break;
            case OPTBTN_ALL:
                l_HelpText = HELP_BTNALL;
                break;
            default:
                break;
        }
        m_HelpTextPanel.setText(l_HelpText);
    }

    // ======================================================================

    /**
     * Einfacher Event-Treiber für die Anzeige des Hilfetextes
     */
    protected class BtnAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent p_Event) {
            // Reads the group's selection, not the event source; both point to the clicked button,
            // because a radio button only fires after it is selected.
            int l_BtnID = Integer.parseInt(m_BtnGrp_Options.getSelection().getActionCommand());
            updateHelpText(l_BtnID);
        }
    }

}
