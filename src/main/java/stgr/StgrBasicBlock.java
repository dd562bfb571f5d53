package stgr;

import clipBoard.StgrClipboard;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputListener;

/**
 * Grundbaustein des eigetlichen Strukogramms.
 * Verwaltet die Markierungen für das Einfügen weiterer Elemente.
 */
@SuppressWarnings("serial")
public abstract class StgrBasicBlock extends StgrPanel implements MouseInputListener {

	final int DEBUGOFFSET = 10;	
	
	// MouseStates
	protected final static byte MOUSE_OUTSIDE = 0;
	
	// InsertPos
	protected final static byte MOUSE_NONE = 0;
	protected final static byte MOUSE_CENTER = 1;
	protected final static byte MOUSE_TOP = 2;
	protected final static byte MOUSE_BOTTOM = 3;
	protected final static byte MOUSE_LEFT = 4;
	protected final static byte MOUSE_RIGHT = 5;
	
	// Typ der GrpElemente
	// ...00 ... Elementarelement -> StgrContainer, StgrIf etc.
	// ...01 ... Alternative Struktur -> If, (Switch)
	// ...10 ... Schleifen -> While, Repeat
	public static final byte STGRSEQ = 0x10;
	public static final byte STGRSUB = 0x11;

	public static final byte STGRIF = 0x20;		// Alternative
	public static final byte STGRSWITCH = 0x21;
	public static final byte STGRCASE = 0x22;

	public static final byte STGRREPEAT = 0x30;	// Schleifen
	public static final byte STGRWHILE = 0x31;

	// Breite des Randes, in dem ein Einfügen markiert wird.
	protected final int INS_RAND = 5;

	// Momentaner MousePos.
	protected byte m_MousePos = MOUSE_NONE;
	
	/**
	 * Basis-Konstruktor
	 */
	public StgrBasicBlock() {
		
		super();

		setFont(null);
		
        addMouseListener(this);
        addMouseMotionListener(this);

	}

	/**
	 * Position mit updaten
	 * @param p_NewPos
	 */
	protected void setMousePos(byte p_NewPos) {
		if(p_NewPos != m_MousePos) {
			m_MousePos = p_NewPos;
			repaint();
		}
	} // setMousePos(byte)
	
	/**
	 * Setzt über die MousePosition voraus, ob evtl. ein weiteres
	 * Element eingefügt werden soll.
	 * Abfragen, ob in ein Kind "reingedroppt" werden soll, muß vorher
	 * passieren, ansonsten macht man sich ja nur die GUI hübsch.
	 * @return	boolean true = Direktes Einfügen.
	 */
	protected boolean checkInsertPos(Point p_Pos) {
		
		boolean l_Found = false;

		// Inside the side margins, any insert mark the parent is showing is removed; in the left
		// or right margin of INS_RAND pixels, the parent decides first.
		if(p_Pos.x >= INS_RAND
			&& p_Pos.x < getWidth() - INS_RAND) {

			cancelParentInsertPos();

		} else {

			// Außerhalb dieser Area bereits Parent überprüfen.
			// TRUE = Es wurde im Parent eingefügt.
			l_Found = processParentInsertPos(p_Pos);

		}


		// War im Parent schon erledigt - Uns interessiert es nicht.
		if(l_Found) {
			// When the parent has taken the insert, this block shows no mark of its own, so only
			// one level ever shows a mark.
			setMousePos(MOUSE_NONE);
		} else {
			
			// Ist aktuell eine Art von InsertPos.
			if(m_LState.isInsertElement() &&
				(p_Pos.y < INS_RAND || p_Pos.y >= getHeight() - INS_RAND)) {

				// Richtige Position bestimmen.
				if(p_Pos.y < INS_RAND) {
					setMousePos(MOUSE_TOP);
				} else {
					setMousePos(MOUSE_BOTTOM);
				}
				l_Found = true;

			} else {

				// Inner Area.
				setMousePos(MOUSE_NONE);
			}
		}
		
		return l_Found;
	} // checkInsertPos(Point)
	
	
	/**
	 * Überprüft ob das Parent auch zutrifft und beendet ggf den
	 * dortigen Insertmodus.
	 */
	protected void cancelParentInsertPos() {
		
		// Parent löschen.
		if(getParent() instanceof StgrBasicBlock)
			((StgrBasicBlock) getParent())
				.processParentInsertPos(null);

	} // cancelParentInsertPos()	
	

	/**
	 * Überprüft ob das Parent auch zutrifft.
	 */
	protected boolean processParentInsertPos(Point p_Pos) {

		boolean l_Found = false;
		
		// Parent löschen.
		if(p_Pos == null) {

			setMousePos(MOUSE_NONE);
			// Cancelling moves up through every StgrBasicBlock ancestor, clearing the mark at each
			// level.
			cancelParentInsertPos();

			
		// außerhalb des Text-Bereiches - überprüfe die Position
		// um festzustellen, ob ein Insert auf einer höheren Ebene
		// durchgeführt werden soll.
		} else {

			// Elternelement überprüfen, ob eine Aktion gesetzt wird (evtl.
			// auf einer höheren Hierarchieebne
			if(getParent() instanceof StgrBasicBlock) {

				// Einen Punkt in das Parent-Panel transferieren.
				Point t_Pos = new Point(p_Pos);
				// Converts the point into parent coordinates by adding this block's position. For
				// example, with the block at (30, 40), the point (2, 5) becomes (32, 45).
				t_Pos.translate(getX(), getY());
				l_Found = ((StgrBasicBlock) getParent())
					.checkInsertPos(t_Pos);
				
			}
			
		}

		return l_Found;
	} // processParentInsertPos(Point)	
	

     /********************************************************************
    	 * Painting, zeichnet die Einfügemarkierung
    	 * @param   Graphics p_Graphic	Grafikobjekt
    	 */
    	protected void paintComponent(Graphics p_Graphic) {
    		
    		super.paintComponent(p_Graphic);
    		
			// Einfügemarkierung oben oder unten.
	        switch(m_MousePos) {
	        	
	        	case MOUSE_TOP: {
	        		p_Graphic.fillRect(0, 0, getWidth(), INS_RAND);
	        		break;
	        	}
	        	case MOUSE_BOTTOM: {
	        		// The height passed here is the full height, so the fill runs past the bottom
	        		// of the component; only the clip limits it.
	        		p_Graphic.fillRect(0, getHeight() - INS_RAND,
	        			getWidth(), getHeight());
	        		break;
	        	}
	        	
	        }

    	}	// paintComponent(Graphics)
    	
    	
    /**
    * Druckt mit erweitertem Clipbereich
	 * @param   Graphics p_Graphic	Grafikobjekt
	 */
	protected void printComponent(Graphics p_Graphic) {
		
		// The clip is widened by one pixel on the top and left, so outlines drawn at -1 by the
		// parent also appear when printing.
		p_Graphic.setClip(-1, -1, getWidth() + 1, getHeight() + 1);
		super.printComponent(p_Graphic);

	}	// printComponent(Graphics)
	
	
	/**
	 * Löscht manche Markierungen.
	 */
	protected void updateStateChanged(int p_NewState) {
		super.updateStateChanged(p_NewState);
		
		if(p_NewState == StgrState.LS_NONE) {
			setMousePos(StgrBasicBlock.MOUSE_NONE);
		}
	} // updateStateChanged(int)
	
	
	/**
	 * Liefert das Frame indem der GrpPanel adoptiert wurde.
	 * @return	StgrFrame
	 */
	protected StgrFrame getStgrFrame() {
	
		Component l_Comp = this;
		// The search starts at the parent, so the block itself is never returned; the result is
		// null when there is no StgrFrame ancestor.
		do {
	
			// Eine Stufe höher.
			l_Comp = l_Comp.getParent();
			
		} while (l_Comp != null && !(l_Comp instanceof StgrFrame));
		
		return (StgrFrame) l_Comp;
	
	} // getStgrFrame()
	
	/**
	 * Liefert die Element-ID zur Klasse des Elements.
	 * @param p_StgrElem	StgrPanel
	 * @return	byte ID oder -1, falls unbekannt
	 */
	public static byte getElementID(StgrPanel p_StgrElem) {

		byte l_ID = -1;

		// Only exact class matches count, so a subclass that is not listed returns -1.
		if(p_StgrElem.getClass() == StgrElement.class)
			l_ID = StgrBasicBlock.STGRSEQ;
		if(p_StgrElem.getClass() == StgrSub.class)
			l_ID = StgrBasicBlock.STGRSUB;
		
		if(p_StgrElem.getClass() == StgrIf.class)
			l_ID = StgrBasicBlock.STGRIF;

		if(p_StgrElem.getClass() == StgrMultiBranch.class)
			l_ID = StgrBasicBlock.STGRSWITCH;
		if(p_StgrElem.getClass() == StgrBranchPath.class)
			l_ID = StgrBasicBlock.STGRCASE;
		
		if(p_StgrElem.getClass() == StgrRepeat.class)
			l_ID = StgrBasicBlock.STGRREPEAT;
		if(p_StgrElem.getClass() == StgrWhile.class)
			l_ID = StgrBasicBlock.STGRWHILE;
		
		return l_ID;

	} // getElementID(StgrPanel)	
	
	
	//
	// Vereinfachungen bei der Arbeit mit dem Msg-Buffer.
	//
	
	/**
	 * Liefert das Clipboard der letzten Insert-Nachricht.
	 * @return	StgrClipboard oder null
	 */
	protected StgrClipboard getClipboard4Msg() {
		
		StgrClipboard l_Clipboard = null;
		
		Msg t_Msg = getLastInsertMsg();
		// getLastInsertMsg() must not return null here; null is returned when the message data is
		// not a clipboard.
		if(t_Msg.getDataObj() instanceof StgrClipboard) {
			l_Clipboard = (StgrClipboard) t_Msg.getDataObj();
		}
		
		return l_Clipboard;
		
	} // getClipboard4Msg()
  
//
// Mouse-Listener
//
	
	public void mouseClicked(MouseEvent p_MEvent) {	
		
	}	// mouseClicked(MouseEvent)

	public void mousePressed(MouseEvent p_MEvent) {
		
	}	// mousePressed(MouseEvent)
	
	public void mouseReleased(MouseEvent p_MEvent) {

	}	// mouseReleased(MouseEvent)	

	/**
	 * Die Maus ist aus dem Elementbereich gefahren.
	 * Die Insertmarkierungen muß mitentfernt werden.
	 */
	public void mouseExited(MouseEvent p_MEvent) {
		
		if(m_LState.isAnyInsert()) {
			
			setMousePos(MOUSE_NONE);
			cancelParentInsertPos();
			// The event is consumed only while an insert is active, so with no insert it passes on
			// normally.
			p_MEvent.consume();
		}
		
	} // mouseExited(MouseEvent)	
	
	
	public void mouseEntered(MouseEvent p_MEvent) {

	}	// mouseEntered(MouseEvent)


	public void mouseDragged(MouseEvent p_MEvent) {

	}	// mouseDragged(MouseEvent)

	/**
	 * Hier werden Inserts bearbeitet (sofern nötig).
	 * Die Position am Rand wird markiert oder nicht.
	 */
	public void mouseMoved(MouseEvent p_MEvent) {
		
		if(m_LState.isAnyInsert()) {

				checkInsertPos(p_MEvent.getPoint());
				p_MEvent.consume();
			
		}
		
	}	// mouseMoved(MouseEvent)
	
} // class StgrBasicBlock
