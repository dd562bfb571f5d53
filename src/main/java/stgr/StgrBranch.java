package stgr;

import gui.Config;

/**
 * Dreieckiger Verzweigungsteil für StgrIf und StgrMultiBranch
 */
@SuppressWarnings("serial")
public abstract class StgrBranch extends StgrElement {

	
    /**
     * Konstruktor ohne Beschriftung.
     */
	public StgrBranch() {
		this(null);
	}


    /**
     * Konstruktor.
     * @param   String p_InitalText	Zu setzender String, kann null sein.
     */
	public StgrBranch(String p_InitalText) {
		super(p_InitalText);
	} // StgrBranch(String)


	/**
	 * Instanziert das gezeichnete Dreieck.
	 */
	public void initTextArea() {
		// The text field is replaced by a triangle, with the usual text margin. It is never added
		// to the layout here and gets no mouse listeners, unlike the base version.
		m_Text = new StgrTriangleText(this, Config.SE_TEXTMARGIN);
        m_Text.setFocusTraversalKeysEnabled(false);
    } // initTextArea()


	/**
	 * Liefert die Center-Position des Dreiecks.
	 * @return float	Wert 0..1
	 */
	abstract public float getCenterPos();


} // class StgrBranch
