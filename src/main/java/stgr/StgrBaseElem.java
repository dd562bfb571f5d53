/*
 * A deprecated structogram element made of a single text field. The constructor creates the text
 * field, then places it in a one-column grid so that it fills the whole panel. The text field's
 * mouse and motion events are routed to this element's listener methods, which all do nothing.
 * Saving writes nothing.
 */
package stgr;

import gui.Config;

import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.swing.event.MouseInputListener;

/**
 * Veraltetes Grundelement des Strukogramms mit einem Textfeld.
 */
@SuppressWarnings("serial")
@Deprecated
public class StgrBaseElem extends StgrPanel implements MouseInputListener {

	public static final int TEXTMARGIN = 5;	

	// Instanz-Variablen
	protected StgrTextArea m_Text;
	
	/**
	 * Basis-Konstruktor
	 */
	public StgrBaseElem() {
		
		super();

		setBackground(Config.COLOR_SELECTED);
		setOpaque(false);
		
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		// This must run before initLayout, which adds m_Text and would otherwise add null.
		initTextArea();

		initLayout();
	}

	public StgrBaseElem(String p_InitalText) {
		// Delegating first creates m_Text, so setText has a field to act on.
		this();
		m_Text.setText(p_InitalText);
	}
	
	public void initLayout() {
		// Zero rows and one column means any number of rows, so the single field takes the full
		// size.
		setLayout(new GridLayout(0,1,0,0));
		add(m_Text);
	}
	
	public void initTextArea() {
		m_Text = new StgrTextArea(this, TEXTMARGIN);
        m_Text.setFocusTraversalKeysEnabled(false);
		// If no name is set yet, string concatenation turns it into the text "null".
		m_Text.setName("Textfeld von " + this.getName());
		// Mausereignisse des Textfeldes an dieses Element weiterleiten.
		m_Text.addMouseListener(this);
		m_Text.addMouseMotionListener(this);
	}
	
    // MouseListener
	public void mouseClicked(MouseEvent e) {
	}
	public void mousePressed(MouseEvent e) {
	}
	public void mouseReleased(MouseEvent e) {
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	
	
    // MouseMotionListener
    public void mouseDragged(MouseEvent p_MEvent) {
	}

    public void mouseMoved(MouseEvent p_MEvent) {
	}

	/**
	 * Schreibt die Elementdaten ins File.
	 * @param p_OutS		OutputStream
	 * @throws IOException	IOException
	 */
	public void writeData(DataOutputStream p_OutS) throws IOException {
	
		// super.writeData is not called, so this element adds no bytes to the stream.
		return;

	}
   
}
