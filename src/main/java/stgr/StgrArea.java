package stgr;

import gui.Config;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.swing.event.UndoableEditListener;

import utilities.OldFileReader;
import utilities.StgrSettings;

/**
 * Beinhaltet eine Funktion in einem STGR.
 * Beinhaltet ein Textfeld für den Funktionsnamen, das oben
 * positioniert wird.
 * Das Element selbst liegt dann darunter.
 */
@SuppressWarnings("serial")
public class StgrArea extends StgrPanel implements LayoutManager {

	final int DEBUGOFFSET = 10;	

	private static final boolean NEWMODE = true;
	private static final boolean MYLMGR = true;
	private StgrTextArea m_Title;
	private StgrFrame m_Frame;
	private GrpPanel m_GrpPanel;
	private StgrPanel m_Panel;

	
	/**
	 * Konstruktor für Swing Struktur Strukogramm
	 * Instanziert die Beschriftung und den Inhalt (StgrGrp).
	 */
	public StgrArea(StgrFrame p_Frame, String p_FunctionText) {
		m_Frame = p_Frame;
		// The area is its own LayoutManager, so the title must be added before the content for the
		// layout methods to find both.
		setLayout(this);
		initTextArea(p_FunctionText);
		setFont(null);
		
		if(NEWMODE) {
			initContent2();
		} else {
			initContent();
		}
	}
	
	/**
	 * Fügt den Inhalt hinzu (GrpPanel).
	 */
	private void initContent() {
		m_GrpPanel = new GrpPanel(this);
	}
	
	private void initContent2() {
		m_Panel = new StgrGrp(this);
		m_Panel.setName("StgrArea");
		add(m_Panel);
	}
	
	//
	// CONTENT INIT
	//
	
	/**
	 * Fügt die Beschriftung in das Layout hinzu (das TextArea).
	 */
	private void initTextArea(String p_FunctionText) {
		m_Title = new StgrTextArea(this, Config.SE_TEXTMARGIN);
		m_Title.setMinWidth(100);
		m_Title.setText(p_FunctionText);
		m_Title.setFocusTraversalKeysEnabled(false);
		add(m_Title);
	}
		
	//
	// SETTER+GETTER
	//
	
	/**
	 * Stellt den Zustand des GUI ein.
	 * @param p_NewState	Neuer Zustand
	 */
	public void updateStateChanged(int p_NewState) {
		
		if(NEWMODE) {
			// The title is editable only in state LS_NONE; every other state locks it.
			m_Title.setEnabled(p_NewState == StgrState.LS_NONE);
		}
	}
	
	
	/**
	 * Painting, Hintergrund und Rand um den Inhalt
	 * @param   Graphics p_GContext, Grafikobjekt
	 */
	protected void paintComponent(Graphics p_GContext) {

		super.paintComponent(p_GContext);
		Rectangle l_Rect = m_Panel.getBounds();

	   	Graphics t_Context = p_GContext.create();

		// A transparent area would otherwise show through behind the content, so the content
		// rectangle is filled in the element background color.
		if(!isOpaque()) {
			t_Context.setColor(getStgrBackgroundColor());
			t_Context.fillRect(l_Rect.x-1, l_Rect.y-1, l_Rect.width+1, l_Rect.height+1);
		}
        t_Context.setColor(getLineColor());
        
        // The outline covers the top, left and bottom edges just outside the panel bounds, leaving
        // the right edge open; the rectangle around the whole area comes from paintBorder.
        int[] l_X = { l_Rect.x + l_Rect.width - 1, l_Rect.x-1, l_Rect.x-1, l_Rect.x + l_Rect.width - 1 };
        int[] l_Y = { l_Rect.y-1, l_Rect.y-1, l_Rect.y+l_Rect.height, l_Rect.y+l_Rect.height };
        
        t_Context.drawPolyline(l_X, l_Y, 4);
        t_Context.dispose();
	} // paintComponent(Graphics)
	
	/**
	 * Painting, Rand um die gesamte Fläche
	 * @param   Graphics p_GContext, Grafikobjekt
	 */
	protected void paintBorder(Graphics p_GContext) {

	   	Rectangle l_Rect = getBounds();
	   	Graphics t_Graphics = p_GContext.create();
        t_Graphics.setColor(getLineColor());
        t_Graphics.drawRect(0, 0, l_Rect.width - 1, l_Rect.height - 1);
        t_Graphics.dispose();

	} // paintBorder(Graphics)
	
	/**
	 * Liefert den Funktionsnamen
	 * @return	String m_Title.getText().
	 */
	public String getTitle() {
		return m_Title.getText();
	}
	
    /**
     * Liefert das StgrPanel, das den Fokus besitzt - oder null.
     * @return Das Panel oder null.
     */
    public StgrPanel searchFocusOwner() {
        StgrPanel l_FOwner = super.searchFocusOwner();
        // The area itself is checked first; only when it has no focus owner is the search passed
        // down to the content panel.
        if(l_FOwner == null)
        	l_FOwner = m_Panel.searchFocusOwner();
        return l_FOwner;
    } // searchFocusOwner()

	
	/**
	 * Schreibt die Daten in den Ausgabestream
	 * @param p_OutS		OutputStream
	 * @throws IOException	IOException im Fehlerfall
	 */
	public void writeData(DataOutputStream p_OutS) throws IOException {
		
       	// The base data is written before the content, and readData reads it back in the same
       	// order, so the two methods must change together.
       	super.writeData(p_OutS);
       	if(NEWMODE) {
       		m_Panel.writeData(p_OutS);
       	}
	} // writeData(DataOutputStream)
	
	
	/**
	 * Liest die Daten als Struktogramm
	 * @param p_InpStream	InputObj
	 * @param p_FVersion	Dateiversion
	 * @throws IOException	IOException im Fehlerfall
	 */
	public void readData(DataInputStream p_InpStream, byte p_FVersion) throws IOException {
		
        super.readData(p_InpStream, p_FVersion);
        // The title's height may change after reading, so layout runs before the content is read.
        doLayout();
       	if(NEWMODE) {
       		m_Panel.readData(p_InpStream, p_FVersion);
       	}
	} // readData(DataInputStream, byte)
	
	/**
	 * Fügt einen Listener hinzu, der bei Änderung des Textes
	 * benachrichtigt wird.
	 */
	public void addTextChangedListener(UndoableEditListener p_Listener) {
		m_Title.getDocument().addUndoableEditListener(p_Listener);
	}
	
	/**
	 * Markiert den Titeltext und gibt ihm den Fokus.
	 */
	public void selectText() {
		m_Title.selectAll();
		m_Title.grabFocus();
	}
	
	
	
	
    /**
     * Neue Nachricht verarbeiten.
     * @param p_Message		Nachricht
     * @param p_Src			Quelle der Nachricht
     * @return 				int, Ergebnis von StgrPanel.handleMessage()
     */
    protected int handleMessage(Msg p_Message, StgrPanel p_Src) {
    	
    	switch (p_Message) {

	    	case  CMD_UPDATE: {
				// On CMD_UPDATE the title font is reset to null before normal handling continues.
				m_Title.setFont(null);
	    		break;
	    	}   
	    	
			default:
				break;
    	}
    	return super.handleMessage(p_Message, p_Src);

    }	// handleMessage(Msg, StgrPanel)
    
    
	/**
	 * Liest die Daten aus einer Datei im alten Format
	 * @param p_OldReader	Leser für das alte Format
	 * @throws IOException	IOException im Fehlerfall
	 */
	public void readOldFile(OldFileReader p_OldReader) throws IOException {
		
        super.readOldFile(p_OldReader);
       	// Like readData, the base data comes first and then the content; unlike readData, m_Panel
       	// is used here without checking NEWMODE.
       	m_Panel.readOldFile(p_OldReader);
		
	} // readOldFile(OldFileReader)
	
	/**
	 * Liefert die StgrSettings vom StgrFrame.
	 * @return StgrSettings des Frames
	 */
    protected StgrSettings getParentSettings() {
    	return m_Frame.getSettings();
    } // getParentSettings()
    
    public void addLayoutComponent(String name, Component comp) {
    }
    
    /**
     * Removes a Component from the Layout Manager.
     *
     * @param comp
     *            Component to Remove
     */
    public void removeLayoutComponent(Component comp) {
    }
    
    /**
     * Returns the preferred layout of the components it is managing.
     *
     * @param p_Parent
     *            Parent Container
     * @return Dimension
     */
    public Dimension preferredLayoutSize(Container p_Parent) {
    	
    	Dimension l_Pref;
    	if(m_Panel != null)
    		l_Pref =  new Dimension(m_Panel.getPreferredSize());
    	else if(m_GrpPanel != null)
    		l_Pref =  new Dimension(m_GrpPanel.getPreferredSize());
    	else
    		l_Pref = new Dimension(20, 20);

    	// Für Drawing
    	l_Pref.width += 1 + Stgr.DRAW_RIGHT_OFFSET;
    	if(m_Title != null) {
    		Dimension l_Text = m_Title.getPreferredSize();
    		// The title height is counted as at least Config.MIN_TITLEAREA, whereas layoutContainer
    		// uses at least Stgr.MIN_HEIGHT; the sizes only agree when those two values match.
    		l_Pref.height += Math.max(l_Text.height, Config.MIN_TITLEAREA) + Stgr.DRAW_RIGHT_OFFSET + 2;
    		l_Pref.width = Math.max(l_Pref.width, l_Text.width);
    	}
    	else
    		l_Pref.height += Stgr.MIN_HEIGHT + Stgr.DRAW_RIGHT_OFFSET + 2;
    	
        return l_Pref;
    } // preferredLayoutSize(Container)
 
    /**
     * Returns the minimum layout of the components it is managing.
     *
     * @param p_Parent
     *            Parent Container
     * @return Dimension
     */
	public Dimension minimumLayoutSize(Container p_Parent) {
		
    	Dimension l_Min;
    	if(m_Panel != null)
    		l_Min =  new Dimension(m_Panel.getMinimumSize());
    	else if(m_GrpPanel != null)
    		l_Min =  new Dimension(m_GrpPanel.getMinimumSize());
    	else
    		l_Min =  new Dimension(20, 20);
    	
    	// Für Drawing
    	l_Min.width += 1 + Stgr.DRAW_RIGHT_OFFSET;

    	if(m_Title != null) {
    		Dimension l_Text = m_Title.getMinimumSize();
    		l_Min.height += Math.max(l_Text.height, Config.MIN_TITLEAREA) + Stgr.DRAW_RIGHT_OFFSET + 2;
    		l_Min.width = Math.max(l_Min.width, l_Text.width);
    	}
    	else
    		l_Min.height += Stgr.MIN_HEIGHT + Stgr.DRAW_RIGHT_OFFSET + 2;
    	
    	return l_Min;
    	
    } // minimumLayoutSize(Container)
        
    /**
     * Positioniert den Titel oben und den Inhalt darunter.
     *
     * @param p_Parent
     *            Parent Container
     */
    public void layoutContainer(Container p_Parent) {
    	
    	Dimension l_Size = getSize();
    	// Fallback title height, used only when there is no title yet, for example when layout
    	// runs while the constructor is still adding children.
    	int l_TextHeight = Math.max(Stgr.MIN_HEIGHT, Config.MIN_TITLEAREA);
    	if(m_Title != null) {
    		l_TextHeight = m_Title.getMinimumSize().height;
    		l_TextHeight = Math.max(l_TextHeight, Stgr.MIN_HEIGHT);
        	m_Title.setBounds(0, 0, l_Size.width, l_TextHeight);
    	}
    	// The panel sits one pixel below the title and DRAW_RIGHT_OFFSET + 1 from the left,
    	// leaving room for the outline drawn in paintComponent.
    	Rectangle t_PanelBounds = new Rectangle(Stgr.DRAW_RIGHT_OFFSET + 1,
    			l_TextHeight + 1,
    			l_Size.width  - Stgr.DRAW_RIGHT_OFFSET - 2,
    			l_Size.height - Stgr.DRAW_RIGHT_OFFSET - l_TextHeight - 2);
    	if(m_Panel != null)
    		m_Panel.setBounds(t_PanelBounds);
    	else
    		if(m_GrpPanel != null)
    			m_GrpPanel.setBounds(t_PanelBounds);
 

    } // layoutContainer(Container)

}
