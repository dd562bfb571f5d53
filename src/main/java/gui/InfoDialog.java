package gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UnsupportedLookAndFeelException;

import utilities.StgrResources;

/**
 * Shows informations about this program.
 */
public abstract class InfoDialog
{
	
	/**
	 * Test program start with a frame showing the about dialog.
	 * 
	 * @param p_ArgArray The program arguments.
	 * @throws UnsupportedLookAndFeelException 
	 * @throws IllegalAccessException 
	 * @throws InstantiationException 
	 * @throws ClassNotFoundException 
	 */
	public static void main(String[] p_ArgArray) throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException
	{
		System.out.println("Current Locale: " + Locale.getDefault());
		
		// Create a test GUI and show the About Dialog
		JFrame l_Frame = new JFrame("Test mit About-Dlg");
		// Test frame only; DISPOSE_ON_CLOSE lets the program end once all windows are closed.
		l_Frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		l_Frame.setLocation(400,300);
		l_Frame.setSize(450, 300);
		l_Frame.setVisible(true);
		
		showDlg(l_Frame);
	}

	/**
	 * Shows the Information about the program verson, java version and copyright and contact.
	 * 
	 * @param p_Parent The parent window of this dialog.
	 */
	public static void showDlg(Component p_Parent) 
	{
		// Version of Java runtime and virtual machine
		String t_Text = "<html><center>" 
					+ StgrResources.getText("info.dlg.JavaV") + System.getProperty("java.version")
					+ "<br>" + System.getProperty("java.vm.name")
					+ "<br>- - - - -";
		JLabel l_JVersion = new JLabel(t_Text);
		l_JVersion.setFont( new Font("Dialog", Font.PLAIN, 12));
		l_JVersion.setHorizontalAlignment(SwingConstants.CENTER);
		l_JVersion.setAlignmentY(JComponent.BOTTOM_ALIGNMENT);
		// Copyright
		JTextPane l_Copyright = new JTextPane();
		l_Copyright.setOpaque(false);
		l_Copyright.setFocusable(false);
		l_Copyright.setEditable(false);
		l_Copyright.setFont( new Font("Dialog", Font.PLAIN, 12));
		l_Copyright.setText(StgrResources.getText("info.dlg.Copyright"));
		l_Copyright.setPreferredSize( new Dimension(450,70));
		// Creator
		JLabel l_Creator = new JLabel("<html>Muster Max<br>CH-0000 Musterort");
		l_Creator.setHorizontalTextPosition(SwingConstants.CENTER);
		l_Creator.setHorizontalAlignment(SwingConstants.CENTER);
		// Link Area
		HelpLinkArea l_LinkArea = new HelpLinkArea(p_Parent);
		// The entries are stacked top to bottom; the " " strings act as spacer rows.
		Object[] l_Msg = {
				createTitlePanel(),
				l_JVersion,
				" ",
				l_LinkArea,
				" ",
				l_Copyright,
				l_Creator
				};
		// Create the dialog
		JOptionPane l_OptPane = new JOptionPane(l_Msg, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION, null);
		JDialog l_Dlg = l_OptPane.createDialog(p_Parent, StgrResources.getText("info.dlg.Title") );    
		// Set before showing, so that clicking a link can close the dialog.
		l_LinkArea.setDialog(l_Dlg);
		l_Dlg.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// Show the dialog
		l_LinkArea.createLinks();
		l_Dlg.setVisible(true);
		// The OK button only hides the modal dialog, so it is released here.
		l_Dlg.dispose();
		
	}

	/**
	 * Creates a new panel with the program icon and title in a grid bag layout.
	 * 
	 * @return JPanel with icon and names.
	 */
	private static JPanel createTitlePanel() 
	{
		JPanel l_Panel = new JPanel(new GridBagLayout());
		JLabel l_Icon = new JLabel("");
		l_Icon.setHorizontalAlignment(SwingConstants.CENTER);
		l_Icon.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		l_Icon.setEnabled(true);
		l_Icon.setIcon(StgrResources.createIcon("/images/icons32/StgrIconJ.png"));
		
		GridBagConstraints l_Constrain = new GridBagConstraints();
		// The icon spans both rows, next to the title and the version.
		l_Constrain.gridheight = 2;
		l_Constrain.anchor = GridBagConstraints.WEST;
		l_Constrain.insets = new Insets(0, 10, 5, 10);
		l_Constrain.gridx = 0;
		l_Constrain.gridy = 0;
		l_Panel.add(l_Icon, l_Constrain);
		JLabel l_MainTitle = new JLabel("xyz Struktogrammer");
		l_MainTitle.setHorizontalAlignment(SwingConstants.CENTER);
		l_MainTitle.setForeground(Color.BLUE);
		l_MainTitle.setFont(new Font( "Times New Roman", Font.BOLD | Font.ITALIC, 20));
		GridBagConstraints l_Constrain1 = new GridBagConstraints();
		// The title column takes all extra width.
		l_Constrain1.weightx = 1.0;
		l_Constrain1.fill = GridBagConstraints.BOTH;
		l_Constrain1.insets = new Insets(0, 0, 5, 0);
		l_Constrain1.gridx = 1;
		l_Constrain1.gridy = 0;
		l_Panel.add(l_MainTitle, l_Constrain1);
		JLabel l_Version = new JLabel("Version: 1.0");
		l_Version.setFont(new Font( "Dialog", Font.BOLD, 12));
		l_Version.setHorizontalAlignment(SwingConstants.CENTER);
		// Reusing the constraints is allowed because GridBagLayout copies them on add.
		l_Constrain1.anchor = GridBagConstraints.NORTH;
		l_Constrain1.fill = GridBagConstraints.NONE;
		l_Constrain1.gridy = 1;
		l_Panel.add(l_Version, l_Constrain1);
		
		return l_Panel;
	}

	/**
	 * Creates a JTextPane object configured to display links in URL array.
	 * Starts the worker to build the links.
	 * 
	 * @param p_Parent The parent component for messages.
	 * @param p_URLs The URLs to show as links.
	 * @return Reference to the new JTextPane.
	 */
	public static JTextPane createLinkArea(Component p_Parent, String[] p_URLs)
	{
		HelpLinkArea l_Area = new HelpLinkArea(p_Parent, p_URLs);
		// Unlike showDlg, the worker starts right away, before the caller places the area.
		l_Area.createLinks();
		return l_Area;
	} 
}
