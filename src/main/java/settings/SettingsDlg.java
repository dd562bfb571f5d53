package settings;

import gui.StgrMainAppl;

import java.awt.Component;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import utilities.StgrProperties;
import utilities.StgrResources;

/**
 * Provide the settings dialog as a panel shown in an option pane.
 */
public class SettingsDlg extends JPanel
{
	/**
	 * Marker for cells, which inherit the value from upper levels
	 */
	final static String INHERIT="<--";

	public SettingsDlg(StgrMainAppl p_Appl)
	{
		// 1st splitting: Tab Panel
		JTabbedPane l_TabbedPane=new JTabbedPane(JTabbedPane.TOP);
		add(l_TabbedPane);
		
		JPanel l_Tab1=new SettingPanelBasic(p_Appl);
		l_TabbedPane.addTab(
				StgrResources.getText("setDlg.tab.basic.Title"),
				null,
				l_Tab1,
				StgrResources.getText("setDlg.tab.basic.ToolTip"));

		// Without an application, default properties are used so the dialog can be shown on its
		// own.
		StgrProperties l_Props = (p_Appl!=null)?p_Appl.getApplProperties():StgrProperties.createDefaultProps();
		
		// Tabs 2 and 3 share the same properties instance.
		SettingsTabPanel.createTabPanel2(p_Appl, l_TabbedPane, l_Props);

		SettingsTabPanel.createTabPanel3(p_Appl, l_TabbedPane, l_Props);
	}

	/**
	 * show the modal dialog
	 * @param p_Appl application - may be null for testing purposes
	 */
	public static void showDialog(final StgrMainAppl p_Appl)
	{
		Component t_Cmp=(p_Appl!=null)?p_Appl.getGUI():null;
		SettingsDlg l_Settings=new SettingsDlg(p_Appl);
		// The result is ignored. Check boxes write their properties while they are clicked, so
		// closing the dialog does not undo those changes.
		JOptionPane.showOptionDialog(t_Cmp,
				l_Settings, // Contents of the Modal Window
				StgrResources.getText("setDlg.Title"), // Title in titlebar
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.PLAIN_MESSAGE,
				null, // no default icon
				null, // no button set
				null);
	}
	
	/** Show on stand alone basis */
	public static void main(String[] args)
	{
        // A fixed locale, so the standalone run shows the en_GB texts.
        Locale.setDefault(new Locale("en", "GB"));
		System.out.println("Current Locale: "+Locale.getDefault());
		System.out.println("Test : "+StgrResources.getText("setDlg.row.StgrColor.Title"));
		showDialog(StgrMainAppl.s_Appl);
	}
}
