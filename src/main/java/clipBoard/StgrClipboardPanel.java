package clipBoard;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import utilities.StgrResources;

/**
 * Panel für die Anzeige der Zwischenablage auf dem Statusbar.
 *
 */
public class StgrClipboardPanel extends JPanel  {

    private JLabel m_IconLabel;

    /**
     * Konstruktor des Anzeigelabels.
     *
     */
    public StgrClipboardPanel() {
        // The cast relies on the JPanel default FlowLayout still being in place.
        FlowLayout t_Layout = (FlowLayout)this.getLayout();
        t_Layout.setVgap(0);

        JSeparator t_Separator = new JSeparator();
        t_Separator.setOrientation(SwingConstants.VERTICAL);
        t_Separator.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
        // Minimum, preferred and maximum sizes keep the vertical separator a thin line between 2
        // and 5 pixels wide.
        t_Separator.setMinimumSize(new Dimension(2, 16));
        t_Separator.setPreferredSize(new Dimension(3, 16));
        t_Separator.setMaximumSize(new Dimension(5, 26));
        this.add(t_Separator);

        JLabel l_StatusBarRightText = new JLabel(StgrResources.getText("state.clp.Label"));
        this.add(l_StatusBarRightText);
        l_StatusBarRightText.setHorizontalTextPosition(JLabel.LEADING);

        m_IconLabel = new JLabel("");
        m_IconLabel.setIconTextGap(0);
        // Called before any content is known, so the icon starts disabled with the placeholder
        // icon.
        this.setElemType(0);
        this.add(m_IconLabel);
    }



    /**
     * Ändert die Icon-Anzeige.
     *
     * @param p_ElemID Die im Icon anzuzeigende ElementeID.
     */
    public void setElemType(int p_ElemID) {
        // An ID of 0 or less disables the icon and shows ICON_MANY as a greyed placeholder.
        if (p_ElemID>0) {
            m_IconLabel.setEnabled(true);
            m_IconLabel.setIcon(StgrResources.getIcon(p_ElemID));
        } else {
            m_IconLabel.setEnabled(false);
            m_IconLabel.setIcon(StgrResources.ICON_MANY);
        }
    }




    /**
     * Ändert die Icon-Anzeige.
     *
     * @param p_ElemID Die im Icon anzuzeigende ElementeID.
     * @param p_ClipboardSize Anzahl Elemente in der Zwischenablage.
     */
    public void setElemType(int p_ElemID, int p_ClipboardSize) {
        // Size decides the icon. 1 shows the single element icon, 2 or more the "many" variant for
        // the same ID, and 0 or less disables it.
        if (p_ClipboardSize>0) {
            m_IconLabel.setEnabled(true);
            if (p_ClipboardSize==1) {
                m_IconLabel.setIcon(StgrResources.getIcon(p_ElemID));
            } else {
                m_IconLabel.setIcon(StgrResources.getIconMany(p_ElemID));
            }
        } else {
            m_IconLabel.setEnabled(false);
            m_IconLabel.setIcon(StgrResources.ICON_MANY);
        }
    }




    /**
     * Gibt zurück ob das Symbol in der Zwischenablage vorhanden ist.
     *
     * @return True wenn das Symbol aktiv ist.
     */
    public boolean isIconEnabled() {
        // Matches "clipboard has content" only as long as every update goes through setElemType.
        return m_IconLabel.isEnabled();
    }



}
