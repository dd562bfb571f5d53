/*
 * Builds a Swing form with two exclusive radio-button groups: line choices 1px/2px/3px and
 * resolution choices Screen/2x/3x, each with its first option preselected. The same two-row
 * GridBag form is built twice. The static createPanel returns it inside a standalone panel with
 * its own button groups. The constructor lays it into the dialog's content pane, using the
 * instance fields, and adds OK and Cancel buttons. main only shows a file-open chooser that
 * carries a PNGConfigPanel as its accessory.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

@Deprecated
public class PNG_Dialog extends JDialog {

	/**
	 * Creates and configures a dialog, but what appears on screen is the file chooser. Any
	 * exception from building the Swing components is printed rather than propagated.
	 */
	public static void main( String[] args )
	{
	  try {
		PNG_Dialog dialog = new PNG_Dialog();
		dialog.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );

		// The accessory is placed beside the chooser's file list, so the configuration controls
		// are visible while a file is picked.
		JFileChooser l_FileDialog= new JFileChooser();
		PNGConfigPanel l_Config= new PNGConfigPanel();
		l_FileDialog.setAccessory( l_Config  );
		// With a null parent the chooser is not tied to any window. The call blocks until the user
		// closes it.
		l_FileDialog.showOpenDialog(null);
	  } catch (Exception e) {
		e.printStackTrace();
	  }	
	}
	
	/**
	 * Create the configuration panel.
	 */
	public static JPanel createPanel()
	{
		JPanel root= new JPanel();
		
		// These groups are local, so each panel returned by createPanel keeps its own exclusive
		// selection, independent of the dialog's fields.
		final JPanel contentPanel = new JPanel(); 
	    final ButtonGroup buttonGroupLine= new ButtonGroup();
	    final ButtonGroup buttonGroupResolution= new ButtonGroup();

	    
		root.setLayout( new BorderLayout() );
		root.setBorder( new EmptyBorder(5, 5, 5, 5) );
		root.add( contentPanel,BorderLayout.CENTER );

		JLabel lblTitle= new JLabel( "Config png-Export:"  );
		root.add( lblTitle , BorderLayout.NORTH );

		GridBagLayout gbl_contentPanel= new GridBagLayout();
		// One 194 px column and two 87 px rows. The trailing 0 and Double.MIN_VALUE entries add an
		// empty last column and row that take almost none of the extra space. The rows still
		// stretch because each child sets weighty 0.5.
		gbl_contentPanel.columnWidths= new int[] {194, 0};
		gbl_contentPanel.rowHeights= new int[] {87, 87, 0};
		gbl_contentPanel.columnWeights= new double[] {0.0, Double.MIN_VALUE};
		gbl_contentPanel.rowWeights= new double[] {0.0, 0.0, Double.MIN_VALUE};
		contentPanel.setLayout( gbl_contentPanel );
		{
			JPanel panel= new JPanel();
			// The cast holds because a new JPanel starts with a FlowLayout. Left alignment keeps
			// the three size buttons at the panel's left edge.
			FlowLayout flowLayout= (FlowLayout) panel.getLayout();
			flowLayout.setAlignment( FlowLayout.LEFT );
			panel.setBorder( new TitledBorder( null, "Linienst\u00e4rke", TitledBorder.LEADING, TitledBorder.TOP, null, null ) );
			GridBagConstraints gbc_panel= new GridBagConstraints();
			gbc_panel.weighty= 0.5;
			gbc_panel.fill= GridBagConstraints.BOTH;
			// A 5 px gap above the first group. The constructor's version puts the gap below it
			// instead.
			gbc_panel.insets= new Insets( 5, 0, 0, 0 );
			gbc_panel.gridx= 0;
			gbc_panel.gridy= 0;
			contentPanel.add( panel, gbc_panel );
			{
				JRadioButton rdbtn1px= new JRadioButton( "1px" );
				buttonGroupLine.add( rdbtn1px );
				// Preselecting a member means the group always reports a choice. Selecting another
				// button in the same ButtonGroup clears this one.
				rdbtn1px.setSelected( true );
				panel.add( rdbtn1px );
			}
			{
				JRadioButton rdbtn2px= new JRadioButton( "2px" );
				buttonGroupLine.add( rdbtn2px );
				panel.add( rdbtn2px );
			}
			{
				JRadioButton rdbtn3px= new JRadioButton( "3px" );
				buttonGroupLine.add( rdbtn3px );
				panel.add( rdbtn3px );
			}
		}
		{
			JPanel panel= new JPanel();
			panel.setBorder( new TitledBorder( null, "Aufl\u00f6sung", TitledBorder.LEADING, TitledBorder.TOP, null, null ) );
			GridBagConstraints gbc_panel= new GridBagConstraints();
			gbc_panel.weighty= 0.5;
			gbc_panel.fill= GridBagConstraints.BOTH;
			gbc_panel.gridx= 0;
			gbc_panel.gridy= 1;
			contentPanel.add( panel, gbc_panel );
			// Zero rows with one column lets the grid grow to any number of rows, so the
			// resolution options stack vertically.
			panel.setLayout( new GridLayout( 0, 1, 0, 0 ) );
			{
				JRadioButton rdbtnScreen= new JRadioButton( "Screen" );
				rdbtnScreen.setSelected( true );
				buttonGroupResolution.add( rdbtnScreen );
				panel.add( rdbtnScreen );
			}
			{
				JRadioButton rdbtn2x= new JRadioButton( "2x" );
				buttonGroupResolution.add( rdbtn2x );
				panel.add( rdbtn2x );
			}
			{
				JRadioButton rdbtn3x= new JRadioButton( "3x" );
				buttonGroupResolution.add( rdbtn3x );
				panel.add( rdbtn3x );
			}
		}
		return root;
	}
	
	/**
	 * Create the dialog.
	 */
	public PNG_Dialog()
	{
		// Without decorations there is no title bar, so the title set below is not drawn in a
		// frame. The utility type gives a small tool-window style.
		setUndecorated( true );
		setType( Window.Type.UTILITY );
		setResizable( false );
		// APPLICATION_EXCLUDE keeps this dialog usable while other modal dialogs of the
		// application are open.
		setModalExclusionType( Dialog.ModalExclusionType.APPLICATION_EXCLUDE );
		
		setTitle( "Config png-Export" );
		// Width 204 equals the 194 px grid column plus the 5 px empty border on each side.
		setBounds( 100, 100, 204, 204 );
		getContentPane().setLayout( new BorderLayout() );
		contentPanel.setBorder( new EmptyBorder(5, 5, 5, 5) );
		// contentPanel is already initialised here: field initialisers run before the constructor
		// body, so the field declarations placed after the constructor still take effect first.
		getContentPane().add( contentPanel, BorderLayout.CENTER );

		JLabel lblTitle= new JLabel( "Config png-Export:"  );
		getContentPane().add( lblTitle , BorderLayout.NORTH );

		GridBagLayout gbl_contentPanel= new GridBagLayout();
		gbl_contentPanel.columnWidths= new int[] {194, 0};
		gbl_contentPanel.rowHeights= new int[] {87, 87, 0};
		gbl_contentPanel.columnWeights= new double[] {0.0, Double.MIN_VALUE};
		gbl_contentPanel.rowWeights= new double[] {0.0, 0.0, Double.MIN_VALUE};
		contentPanel.setLayout( gbl_contentPanel );
		{
			JPanel panel= new JPanel();
			FlowLayout flowLayout= (FlowLayout) panel.getLayout();
			flowLayout.setAlignment( FlowLayout.LEFT );
			panel.setBorder( new TitledBorder( null, "Linienst\u00e4rke", TitledBorder.LEADING, TitledBorder.TOP, null, null ) );
			GridBagConstraints gbc_panel= new GridBagConstraints();
			gbc_panel.weighty= 0.5;
			gbc_panel.fill= GridBagConstraints.BOTH;
			gbc_panel.insets= new Insets( 0, 0, 5, 0 );
			gbc_panel.gridx= 0;
			gbc_panel.gridy= 0;
			contentPanel.add( panel, gbc_panel );
			{
				JRadioButton rdbtn1px= new JRadioButton( "1px" );
				buttonGroupLine.add( rdbtn1px );
				rdbtn1px.setSelected( true );
				panel.add( rdbtn1px );
			}
			{
				JRadioButton rdbtn2px= new JRadioButton( "2px" );
				buttonGroupLine.add( rdbtn2px );
				panel.add( rdbtn2px );
			}
			{
				JRadioButton rdbtn3px= new JRadioButton( "3px" );
				buttonGroupLine.add( rdbtn3px );
				panel.add( rdbtn3px );
			}
		}
		{
			JPanel panel= new JPanel();
			panel.setBorder( new TitledBorder( null, "Aufl\u00f6sung", TitledBorder.LEADING, TitledBorder.TOP, null, null ) );
			GridBagConstraints gbc_panel= new GridBagConstraints();
			gbc_panel.weighty= 0.5;
			gbc_panel.fill= GridBagConstraints.BOTH;
			gbc_panel.gridx= 0;
			gbc_panel.gridy= 1;
			contentPanel.add( panel, gbc_panel );
			panel.setLayout( new GridLayout( 0, 1, 0, 0 ) );
			{
				JRadioButton rdbtnScreen= new JRadioButton( "Screen" );
				rdbtnScreen.setSelected( true );
				buttonGroupResolution.add( rdbtnScreen );
				panel.add( rdbtnScreen );
			}
			{
				JRadioButton rdbtn2x= new JRadioButton( "2x" );
				buttonGroupResolution.add( rdbtn2x );
				panel.add( rdbtn2x );
			}
			{
				JRadioButton rdbtn3x= new JRadioButton( "3x" );
				buttonGroupResolution.add( rdbtn3x );
				panel.add( rdbtn3x );
			}
		}
		{
			JPanel buttonPane= new JPanel();
			buttonPane.setLayout( new FlowLayout( FlowLayout.RIGHT ) );
			getContentPane().add( buttonPane, BorderLayout.SOUTH );
			{
				JButton okButton= new JButton( "OK" );
				okButton.addActionListener( new ActionListener()
				{
					@Override
					public void actionPerformed( ActionEvent e )
					{
						// OK disposes the dialog and releases its native resources.
						dispose();
					}
				} );
				okButton.setActionCommand( "OK" );
				buttonPane.add( okButton );
				// Makes Enter in the dialog trigger OK.
				getRootPane().setDefaultButton( okButton );
			}
			{
				JButton cancelButton= new JButton( "Cancel" );
				cancelButton.addActionListener( new ActionListener()
				{
					@Override
					public void actionPerformed( ActionEvent e )
					{
						// Cancel only hides the window, so it can be shown again with its
						// selections unchanged.
						setVisible( false );
					}
				} );
				cancelButton.setActionCommand( "Cancel" );
				buttonPane.add( cancelButton );
			}
		}
	}
	private final JPanel contentPanel = new JPanel(); 
    private final ButtonGroup buttonGroupLine= new ButtonGroup();
    private final ButtonGroup buttonGroupResolution= new ButtonGroup();

}
