package gui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

import utilities.StgrResources;

/**
 * Dialog über ...
 *
 */
public class AboutDialog extends JDialog {

	/**
	 * Set only by a plain left-button press and cleared on release or any other press; while it is
	 * null, drag events do not move the dialog.
	 */
	private Point m_MouseStartPos = null;
	/**
	 * True means no system frame, a self-drawn title bar and application modality.
	 */
	private boolean m_OwnTitelFrame = true;



	/**
	 * Order matters: initDialog sets the size and decoration before setLocationRelativeTo centres
	 * the dialog by that size. setVisible comes last because setUndecorated may only be called
	 * while the dialog is not yet displayable. For the modal variant, setVisible blocks until the
	 * dialog is closed.
	 */
	public AboutDialog(Frame p_Owner, boolean p_OwnTitelFrame) {
		super(p_Owner);
		m_OwnTitelFrame = p_OwnTitelFrame;
		initDialog();
		initDragging();
		setLocationRelativeTo(getParent());
		setVisible(true);
	}



	/**
	 * Defaults to the undecorated, modal variant with its own title bar.
	 */
	public AboutDialog(Frame p_Owner) {
		this(p_Owner, true);
	}




	/**
	 * Erzeugt den Inhalt des Dialoges.
	 */
	private void initDialog() {
		setTitle(StgrResources.getText("info.dlg.Title"));
		setResizable(false);
		// Undecorated exactly when the own title bar is drawn, so a flag of false keeps the system
		// frame and adds no second title row.
		setUndecorated(m_OwnTitelFrame);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(450, 300);

		JPanel l_ContentPane = new JPanel();
		getContentPane().add(l_ContentPane);
		l_ContentPane.setLayout(new BorderLayout());
		if (m_OwnTitelFrame) {
			// Only the own-title variant is modal; otherwise the dialog keeps the modeless JDialog
			// default and the constructor returns right after showing it.
			setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
			// With no system frame, a raised bevel on the root pane marks the edge of the dialog.
			getRootPane().setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));

			// Oberer Panel als eigene Titelleiste
			JPanel l_Titel = new JPanel(new BorderLayout());
			l_Titel.setBorder(new EmptyBorder(5, 5, 5, 5));
			l_Titel.setBackground(UIManager.getColor("windowBorder"));
			JLabel l_Text = new JLabel(this.getTitle());
			l_Titel.add(l_Text, BorderLayout.WEST);
			l_ContentPane.add(l_Titel, BorderLayout.NORTH);
		}

		JPanel l_ButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		l_ContentPane.add(l_ButtonPanel, BorderLayout.SOUTH);
		
		JButton l_BtnOK = new JButton("OK");
		l_BtnOK.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		l_ButtonPanel.add(l_BtnOK);
		// Pressing Enter in the dialog triggers OK and so disposes it.
		getRootPane().setDefaultButton(l_BtnOK);

		
		JPanel l_ContentPanel = new JPanel();
		l_ContentPane.add(l_ContentPanel, BorderLayout.CENTER);
		
		GridBagLayout l_Layout = new GridBagLayout();
		// Two columns of 60 and 350 pixels, the narrow one for the icon. Rows 0 and 1 get a fixed
		// height of 32. Rows 2 and 3 have weight 1.0 and share any spare height, while row 4 keeps
		// its preferred height.
		l_Layout.columnWidths = new int[]{60, 350};
		l_Layout.rowHeights = new int[]{32, 32, 0, 0, 0};
		l_Layout.columnWeights = new double[]{1.0, 1.0};
		l_Layout.rowWeights = new double[]{0.0, 0.0, 1.0, 1.0, 0.0};
		l_ContentPanel.setLayout( l_Layout );

		JLabel l_Icon = new JLabel("");
		l_Icon.setHorizontalAlignment(SwingConstants.CENTER);
		l_Icon.setAlignmentX(Component.LEFT_ALIGNMENT);
		l_Icon.setEnabled(true);
		l_Icon.setIcon(new ImageIcon(AboutDialog.class.getResource("/images/icons32/StgrIconJ.png")));
		GridBagConstraints l_Constrain = new GridBagConstraints();
		// The icon spans rows 0 and 1, beside the title and the version line.
		l_Constrain.gridheight = 2;
		l_Constrain.anchor = GridBagConstraints.WEST;
		l_Constrain.insets = new Insets(0, 10, 5, 10);
		l_Constrain.gridx = 0;
		l_Constrain.gridy = 0;
		l_ContentPanel.add(l_Icon, l_Constrain);
		
		JLabel l_MainTitle = new JLabel("hus Struktogrammer");
		l_MainTitle.setHorizontalAlignment(SwingConstants.CENTER);
		l_MainTitle.setForeground(Color.BLUE);
		l_MainTitle.setFont(new Font("Times New Roman", Font.BOLD | Font.ITALIC, 20));
		GridBagConstraints l_Constrain1 = new GridBagConstraints();
		l_Constrain1.weightx = 1.0;
		l_Constrain1.fill = GridBagConstraints.BOTH;
		l_Constrain1.insets = new Insets(0, 0, 5, 0);
		l_Constrain1.gridx = 1;
		l_Constrain1.gridy = 0;
		l_ContentPanel.add(l_MainTitle, l_Constrain1);

		JLabel l_Version = new JLabel("Version: 1.0");
		l_Version.setFont(new Font("Dialog", Font.BOLD, 12));
		GridBagConstraints l_Constrain2 = new GridBagConstraints();
		l_Constrain2.weightx = 1.0;
		l_Constrain2.insets = new Insets(0, 0, 5, 0);
		l_Constrain2.anchor = GridBagConstraints.NORTH;
		l_Constrain2.gridx = 1;
		l_Constrain2.gridy = 1;
		l_ContentPanel.add(l_Version, l_Constrain2);

		// HTML label, so the line break puts the VM name under the Java version.
		String t_Text = "<html>aktive Java-Version: " + System.getProperty("java.version") + "<br>" + System.getProperty("java.vm.name");
		JLabel l_JVersion = new JLabel(t_Text);
		l_JVersion.setFont(new Font("Dialog", Font.PLAIN, 12));
		l_JVersion.setHorizontalAlignment(SwingConstants.CENTER);
		GridBagConstraints l_Constrain3 = new GridBagConstraints();
		l_Constrain3.weightx = 1.0;
		l_Constrain3.insets = new Insets(0, 0, 5, 0);
		l_Constrain3.fill = GridBagConstraints.HORIZONTAL;
		l_Constrain3.anchor = GridBagConstraints.NORTH;
		l_Constrain3.gridx = 1;
		l_Constrain3.gridy = 2;
		l_ContentPanel.add(l_JVersion, l_Constrain3);

		JTextPane l_TextPane = new JTextPane();
		// Not opaque and not editable, the pane shows the resource text as a plain multi-line
		// block on the panel background.
		l_TextPane.setOpaque(false);
		l_TextPane.setFocusable(false);
		l_TextPane.setEditable(false);
		l_TextPane.setFont(new Font("Dialog", Font.PLAIN, 12));
		l_TextPane.setText(StgrResources.getText("info.dlg.Copyright"));
		GridBagConstraints l_Constrain4 = new GridBagConstraints();
		l_Constrain4.weightx = 1.0;
		// Spans both columns in row 3, below the icon and the titles.
		l_Constrain4.gridwidth = 2;
		l_Constrain4.insets = new Insets(0, 10, 5, 10);
		l_Constrain4.fill = GridBagConstraints.BOTH;
		l_Constrain4.gridx = 0;
		l_Constrain4.gridy = 3;
		l_ContentPanel.add(l_TextPane, l_Constrain4);
		
		JLabel l_Creator = new JLabel("<html>Erika Beispiel<br>CH-0000 Musterdorf");
		l_Creator.setHorizontalTextPosition(SwingConstants.CENTER);
		l_Creator.setHorizontalAlignment(SwingConstants.CENTER);
		GridBagConstraints l_Constrain5 = new GridBagConstraints();
		l_Constrain5.fill = GridBagConstraints.HORIZONTAL;
		l_Constrain5.gridwidth = 2;
		l_Constrain5.insets = new Insets(0, 0, 10, 0);
		l_Constrain5.gridx = 0;
		l_Constrain5.gridy = 4;
		l_ContentPanel.add(l_Creator, l_Constrain5);
	}



	/**
	 * Fügt dem Dialog die Listener zum Verschieben mit der Maus hinzu.
	 */
	private void initDragging() {
        // The listeners are added to the dialog itself, so they receive presses and drags on areas
        // such as the panels and labels, but not on components that handle mouse events
        // themselves, like the button.
        MouseListener l_MouseListener = new MouseListener(){

            /*
            This event is generated after a button is released.
             */
            @Override
            public void mouseReleased(MouseEvent p_MEvent) {
                // Ends a drag; later motion without a fresh left press does not move the dialog.
                m_MouseStartPos = null;
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }


            /*
            This event is generated after a button is pressed.
             */
            @Override
            public void mousePressed(MouseEvent p_MEvent) {
                // Exact comparison: only the left button, with no other button or modifier key
                // held, starts a drag. For example, Shift plus left gives a different mask and
                // falls through to the else branch.
                if (p_MEvent.getModifiersEx() == InputEvent.BUTTON1_DOWN_MASK) {
                    m_MouseStartPos = p_MEvent.getPoint();
                    setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                } else {
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    m_MouseStartPos = null;
                }
            }


            /*
            This event is generated after a mouse leaves a component.
             */
            @Override
            public void mouseExited(MouseEvent p_e) {
            }


            /*
            This event is generated after a mouse enters a component or window.
             */
            @Override
            public void mouseEntered(MouseEvent p_e) {
            }


            /*
            This event is generated after a button is pressed and released.
             */
            @Override
            public void mouseClicked(MouseEvent p_e) {
            }
        };

        this.addMouseListener(l_MouseListener);


        MouseMotionListener l_MouseDragListener = new MouseMotionListener() {

            /*
            This event is generated after a mouse moves over a component (mouse up).
             */
            @Override
            public void mouseMoved(MouseEvent p_e) {
            }


            /*
            This event is generated after a component is dragged (button down).
             */
            @Override
            public void mouseDragged(MouseEvent p_MEvent) {
                if (m_MouseStartPos != null) {
                    // Event coordinates are relative to the dialog, which moves with each step, so
                    // the grab point stays under the cursor and the start point needs no update.
                    // Pressed at (20,10) and dragged to (25,12), the dialog moves by (5,2), after
                    // which the cursor is again at (20,10).
                    int x = p_MEvent.getX() - m_MouseStartPos.x;
                    int y = p_MEvent.getY() - m_MouseStartPos.y;
                    movePosition(x, y);
                }
            }
        };
        this.addMouseMotionListener(l_MouseDragListener);
    }




    /**
	 * Verschiebt den Dialog. Wird beim Ziehen mit der Maus benutzt.
	 *
	 * @param p_Dx Anzahl X-Pixel die der Dialog verschoben werden soll.
	 * @param p_Dy Anzahl Y-Pixel um die der Dialog verschoben werden soll.
	 */
	private void movePosition(int p_Dx, int p_Dy) {
		// For a top-level window the location is in screen coordinates; translating it by the
		// deltas and setting it back moves the dialog.
		Point l_Pos = getLocation();
		l_Pos.translate(p_Dx, p_Dy);
		setLocation(l_Pos);
	}




	@Override
	protected void processWindowEvent(WindowEvent p_e) {
		// The superclass runs first so that listeners and the default close operation still see
		// the event. Disposing on WINDOW_DEACTIVATED closes the dialog whenever another window
		// becomes active, for example after a click outside it.
		super.processWindowEvent(p_e);
		// Dialog schliesst sich, sobald er den Fokus verliert
		if (p_e.getID() == WindowEvent.WINDOW_DEACTIVATED) {
			dispose();
		}
	}
	
	
	
	
	/**
	 * Prints Java runtime properties to standard output, then opens the dialog with no owner and
	 * with the system frame, so it is modeless and the call returns after showing it.
	 */
	public static void main(String[] args) {
		try {
			System.out.println("aktuelle Java-Version : " + System.getProperty("java.version"));

			System.out.println("Java Spez: " + System.getProperty("java.specification.version"));
			System.out.println("Java vm: " + System.getProperty("java.vm.version"));
			System.out.println("Java vm.name: " + System.getProperty("java.vm.name"));
			System.out.println("Java vm.info: " + System.getProperty("java.vm.info"));

			System.out.println("Java vendor: " + System.getProperty("java.vendor"));
			System.out.println("Java class: " + System.getProperty("java.class.version"));
			System.out.println("Java compiler: " + System.getProperty("java.compiler"));

			new AboutDialog(null, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Custom ReadOnly JTextPane, das Mausbewegungen an die übergeordnete Komponente weitergibt.
	 */
	private class ROTextPane extends JTextPane {

		@Override
		protected void processEvent(AWTEvent p_e) {
			System.out.println("ROTextPane-processEvent:" + p_e.paramString() + "  ID=" + p_e.getID());
			super.processEvent(p_e);
		}


		@Override
		protected void processMouseEvent(MouseEvent p_e) {
			System.out.println("ROTextPane-processMouseEvent");
		}


		@Override
		protected void processMouseMotionEvent(MouseEvent p_e) {
			System.out.println("ROTextPane-processMouseMotionEvent");
			Component source = (Component)p_e.getSource();
			source.getParent().dispatchEvent(p_e);
		}

	}


}
