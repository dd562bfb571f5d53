package gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

import utilities.StgrResources;

/**
 * The dialog for export configuration settings. 
 * The configuration panels of the export methods are shown side by side.
 */
public class ExportConfigDialog extends JDialog 
{
	PNGConfigPanel m_PNGPanel;
	SVGConfigPanel m_SVGPanel;
	/**
	 * Constructor with the parent frame and the configuration panels.
	 * 
	 * @param p_Owner The parent frame.
	 * @param p_PNGPanel The PNG configuration panel.
	 * @param p_SVGPanel The SVG configuration panel.
	 */
	public ExportConfigDialog(Frame p_Owner, PNGConfigPanel p_PNGPanel, SVGConfigPanel p_SVGPanel) 
	{
	    super(p_Owner);
	    m_PNGPanel = p_PNGPanel;
	    m_SVGPanel = p_SVGPanel;
	    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	    initPanel();
	    // Must follow initPanel so the size fits the added panels; setLocationRelativeTo then
	    // centres the dialog over the owner, or on the screen when the owner is null, as in main.
	    pack();
	    setLocationRelativeTo(getParent());
	    // The dialog is non-modal, so the constructor returns right after showing it.
	    setVisible(true);
	}
	
	private void initPanel() 
	{
		setResizable(false);
		// Application-modal dialogs do not block this dialog, so it stays usable while one of them
		// is open.
		setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
		setTitle(StgrResources.getText("exp.dlg.set.Title"));
		setBounds(100, 100, 480, 390);
		Container l_Pane = getContentPane();
		l_Pane.setLayout(new BorderLayout());
		
		JPanel l_ContentPanel = new JPanel();
		l_ContentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		l_Pane.add(l_ContentPanel, BorderLayout.CENTER);
		
		JPanel t_BtnPanel = new JPanel();
		FlowLayout t_FlowLayout = (FlowLayout) t_BtnPanel.getLayout();
		t_FlowLayout.setAlignment(FlowLayout.RIGHT);
		JButton l_BtnOK = new JButton("Ok");
		l_BtnOK.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent p_Event) 
				{
					ExportConfigDialog.this.dispose();
				}
			});
		t_BtnPanel.add(l_BtnOK);
		l_Pane.add(t_BtnPanel, BorderLayout.SOUTH);
		
		// Enter triggers Ok, which only disposes the dialog; the settings stay in the passed
		// panels.
		getRootPane().setDefaultButton(l_BtnOK);
		
		l_ContentPanel.setLayout(new BoxLayout(l_ContentPanel, BoxLayout.X_AXIS));
		JPanel t_PNGBorder = new JPanel();
		t_PNGBorder.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
		// A component has only one parent, so adding the panel here moves it out of any earlier
		// container.
		t_PNGBorder.add(m_PNGPanel);
		l_ContentPanel.add(t_PNGBorder);
		
		JPanel t_Panel = new JPanel();
		t_Panel.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
		t_Panel.add(m_SVGPanel);
		l_ContentPanel.add(t_Panel);
	}
	
	/**
	 * Main method for test purposes.
	 * 
	 * @param args The arguments.
	 */
	public static void main(String[] args) 
	{
		new ExportConfigDialog(null, new PNGConfigPanel(), new SVGConfigPanel());
	}
}
