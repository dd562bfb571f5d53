/*
 * Builds a column of check boxes for the setting groups to take over (font, colour, page format,
 * header font and header text) and offers them in a confirm dialog through showDialog. showDialog
 * returns the panel itself, so the caller can query each choice through the getters. All boxes
 * except header text start checked. With p_WithoutHeader, both header boxes are hidden and
 * unchecked, so they can never count as a choice.
 */
package gui;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import utilities.StgrResources;

/**
 * Settings-Auswahl für den Confirmdialog.
 *
 */
public class ConfirmSettingsPanel extends JPanel {
    
    private JCheckBox m_SelFontStgr;
    private JCheckBox m_SelColorStgr;
    private JCheckBox m_SelPage;
    private JCheckBox m_SelHeaderFont;
    private JCheckBox m_SelHeaderText;
    
    

    public ConfirmSettingsPanel(boolean p_WithoutHeader) {
        initPanel(p_WithoutHeader);
    }

    
    
    /**
     * Erzeugt den Panel des Dialoges.
     */
    private void initPanel(boolean p_WithoutHeader) {
        // Horizontal box with empty panels on both sides of the check box column, which act as
        // fillers around it.
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        JPanel l_CheckboxPanel = new JPanel();
        l_CheckboxPanel.setLayout(new BoxLayout(l_CheckboxPanel, BoxLayout.Y_AXIS));
        
        m_SelFontStgr = new JCheckBox(StgrResources.getText("setting.dlg.StgrFont"), true);
        l_CheckboxPanel.add(m_SelFontStgr);
        
        m_SelColorStgr = new JCheckBox(StgrResources.getText("setting.dlg.StgrColor"), true);
        l_CheckboxPanel.add(m_SelColorStgr);
        
        m_SelPage = new JCheckBox(StgrResources.getText("setting.dlg.Page"), true);
        l_CheckboxPanel.add(m_SelPage);

        m_SelHeaderFont = new JCheckBox(StgrResources.getText("setting.dlg.HeaderFont"), true);
        l_CheckboxPanel.add(m_SelHeaderFont);
        
        // The only box that starts unchecked.
        m_SelHeaderText = new JCheckBox(StgrResources.getText("setting.dlg.HeaderText"), false);
        l_CheckboxPanel.add(m_SelHeaderText);

        // Header text is already unchecked by default, so only header font needs clearing; after
        // this, the hidden boxes always report false.
        if (p_WithoutHeader) {
            m_SelHeaderFont.setSelected(false);
            m_SelHeaderFont.setVisible(false);
            m_SelHeaderText.setVisible(false);
        }

        this.add(new JPanel());
        this.add(l_CheckboxPanel);
        this.add(new JPanel());
    }

    
    
    
    public boolean isFontStgrSelected() {
        return m_SelFontStgr.isSelected();
    }
    
    
    public boolean isColorStgrSelected() {
        return m_SelColorStgr.isSelected();
    }
    
    
    public boolean isPageFormatSelected() {
        return m_SelPage.isSelected();
    }
    

    public boolean isFontHeaderSelected() {
        return m_SelHeaderFont.isSelected();
    }
    
    
    public boolean isTextHeaderSelected() {
        return m_SelHeaderText.isSelected();
    }
    
    
    /**
     * True as soon as any one box is checked; hidden header boxes are unchecked and so never make
     * this true.
     */
    public boolean isAnySelected() {
        if (m_SelFontStgr.isSelected() 
                || (m_SelColorStgr.isSelected()) 
                || (m_SelPage.isSelected())
                || (m_SelHeaderFont.isSelected())
                || (m_SelHeaderText.isSelected())) {
            return true;
        }
        return false;
    }
    
    
    /**
     * Zeigt den Style-Confirm-Dialog an.
     * 
     * @param p_Parent      Parent zum anhalten.
     * @param p_DlgMsg      Anzuzeigende Textmessage.
     * @param p_Title       Titel für den Dialog
     * @param p_WithoutHeader   Header=false &gt;&gt; wird nicht angezeigt.
     * @return Settings oder null f&uuml;r abbrechen.
     */
    public static ConfirmSettingsPanel showDialog(Component p_Parent, String p_DlgMsg, String p_Title, boolean p_WithoutHeader) {
        ConfirmSettingsPanel l_CheckBoxPanel = new ConfirmSettingsPanel(p_WithoutHeader);
        Object[] l_MsgObj = {p_DlgMsg, l_CheckBoxPanel};

        // The message array shows the text above the check box panel; the call blocks until the
        // user picks OK or Cancel or closes the window.
        int t_DlgRtn = JOptionPane.showConfirmDialog(p_Parent, l_MsgObj, p_Title,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);

        // Cancel, closing the window and OK with no box checked all yield null, so a caller only
        // has to test for null. For example, OK after clearing every visible box returns null.
        if (t_DlgRtn != JOptionPane.OK_OPTION) {
            l_CheckBoxPanel = null;
        } else if (!l_CheckBoxPanel.isAnySelected()) {
            l_CheckBoxPanel = null;
        }
        
        return l_CheckBoxPanel;
    }


}
