/*
 * Abstract base for the nested Swing panels of this program, giving each one a local state, a
 * selection look, message routing and inherited settings. Messages go up through sendToFrame,
 * which climbs parent StgrPanels until one sits directly in a StgrFrame. They go down through
 * sendToChilds, which runs handleMessage on a panel and then recurses depth-first into its
 * StgrPanel children unless a return code stops it. The local state is kept in an StgrState, and a
 * real change triggers updateStateChanged, which by default makes the panel opaque only while it
 * is selected. Settings and colours are looked up lazily from the parent chain and cached, and
 * mouse events are handled as copies whose coordinates may be shifted.
 */
package stgr;

import gui.Config;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JPanel;

import utilities.Debugging;
import utilities.OldFileReader;
import utilities.StgrColorEnum;
import utilities.StgrSettings;

public abstract class StgrPanel extends JPanel
{

	final int      DEBUGOFFSET  = 1;

	/**
	 * Selection and insert state of this panel; changed here through setLocalState so that
	 * updateStateChanged fires only on real changes.
	 */
	protected StgrState m_LState = new StgrState();
	/**
	 * Last message of the INSERT group this panel handled, whatever state it mapped to; read back
	 * by getLastInsertMsg.
	 */
	private   Msg       m_InsertMessage = Msg.INS_NONE;


	/**
	 * Focus flag answered by searchFocusOwner; setFocusState tells the frame only when the value
	 * actually flips.
	 */
	private   boolean    m_HasFocus    = false;

	public StgrPanel()
		{
		// The background is the selection colour but the panel starts transparent, so the colour
		// only shows once showSelected makes it opaque.
		setForeground(Config.COLOR_LINE);
		setBackground(Config.COLOR_SELECTED);
		setOpaque(false);
		}


	protected void setFocusState (boolean p_NewState)
		{
		if (m_HasFocus != p_NewState)
			{
			m_HasFocus = p_NewState;
			sendToFrame(Msg.FOC_UPDATE, this);
			}
		}


	/**
	 * Walks up the parent chain: a StgrFrame parent handles the message, a StgrPanel parent
	 * forwards it further, and any other parent, or none, drops it without notice. p_Src stays the
	 * original sender all the way up.
	 */
	public void sendToFrame (Msg p_Message, StgrPanel p_Src)
		{
		if (getParent() instanceof StgrFrame)
			((StgrFrame)getParent()).handleMessage(p_Message, p_Src);

		else if (getParent() instanceof StgrPanel)
			((StgrPanel)getParent()).sendToFrame(p_Message, p_Src);
		}


	/**
	 * Returns the title of the nearest StgrArea at or above this panel; if the chain ends without
	 * one, the fixed placeholder string is returned.
	 */
	public String getFrameTitle ()
		{
		String t_Name = "<unbekannt>";


		if (this instanceof StgrArea)
			t_Name = ((StgrArea)this).getTitle();

		else if (getParent() instanceof StgrPanel)
			t_Name = ((StgrPanel)getParent()).getFrameTitle();

		return t_Name;
		}


	/**
	 * Depth-first broadcast. RET_STOPREC from this panel skips its children but lets siblings
	 * continue, because false is returned; RET_STOPANY ends the whole walk, because true bubbles
	 * back and stops every enclosing loop. Example: a selected panel answering REQ_ISSEL makes the
	 * root call return true.
	 */
	public boolean sendToChilds (Msg p_Message, StgrPanel p_Src)
		{
		int l_Ret = handleMessage(p_Message, p_Src);
		boolean l_Stop = l_Ret == Msg.RET_STOPANY;
		if (l_Ret != Msg.RET_STOPREC && !l_Stop)
			{
			Component l_Comp;
			int l_Count = getComponentCount();
			for (int l_Idx = 0; l_Idx < l_Count && !l_Stop; l_Idx++)
				if ((l_Comp = getComponent(l_Idx)) instanceof StgrPanel)
					l_Stop = ((StgrPanel)l_Comp).sendToChilds (p_Message, p_Src);
			}
		return l_Stop;
		}


	protected void setLocalState (int p_NewState)
		{
		// updateStateChanged runs only when the stored value differs, so repeating the same
		// message causes no repaint.
		if (m_LState.setState(p_NewState))
			updateStateChanged(p_NewState);
		}


	public Msg getLastInsertMsg ()
		{
		return m_InsertMessage;
		}


	public void showSelected (boolean p_IsSelected)
		{
		setOpaque(p_IsSelected);
		repaint();
		}


	protected int handleMessage (Msg p_Message, StgrPanel p_Src)
		{
		boolean t_IsSelected;
		int     l_Stop = 0;

		switch (p_Message.getGroup())
			{
			case Grp.INSERT :	// Einfügen
						// Each insert message sets its matching local state; any other INSERT
						// message maps to plain LS_INSERT.
						switch (p_Message)
							{
							case INS_NONE   : setLocalState(StgrState.LS_NONE); break;
							case INS_TAG    : setLocalState(StgrState.LS_INSERT_TAG); break;
							case INS_CLIP   : setLocalState(StgrState.LS_CLIPINSERT); break;
							case INS_CLIPTAG: setLocalState(StgrState.LS_CLIPINSTAG); break;
							default         : setLocalState(StgrState.LS_INSERT); break;
							}

						// Stored even for INS_NONE, so getLastInsertMsg reports the last insert
						// mode that was broadcast.
						m_InsertMessage = p_Message;

						break;

			case Grp.SELECT :	// Auswahl
						switch(p_Message)
							{
							case SEL_START  : setSelected(true); break;
							case SEL_SHOW   : showSelected(true); break;
							case SEL_END    :
							default         :
									// In LS_NONE only the look is reset. A selected panel is
									// deselected quietly via setLocalState when the sender is an
									// StgrArea, otherwise through setSelected, which also notifies
									// the frame. Panels in an insert state are left alone.
									if (m_LState.isState(StgrState.LS_NONE))
										showSelected(false);
									else if (m_LState.isState(StgrState.LS_SELECTED))
										{
										if (p_Src instanceof StgrArea)
											setLocalState(StgrState.LS_NONE);
										else
											setSelected(false);
										}
									break;
							}

						break;

			case Grp.COMMAND :	// Kommandos
						// Ausgewählte Elemente geben das Kommando nicht an ihre Kinder weiter
						t_IsSelected = m_LState.isState(StgrState.LS_SELECTED);
						l_Stop = t_IsSelected ? Msg.RET_STOPREC : 0;

						switch (p_Message)
							{
							// CMD_CLRSET drops the cached settings and clears the stop code, so it
							// reaches children even below a selected panel; each panel then
							// re-reads its settings from the parent on next use.
							case CMD_CLRSET : setSettings(null);
									l_Stop = 0;
									break;


							default         : break;
							}
						break;

			case Grp.DEBUG :	// Debug
						switch (p_Message)
							{
							case DBG_SIZE   : debugPrintSizeInfos(null); break;

							default         : break;
							}
						break;

			case Grp.REQUEST :	// Anfragen
						switch (p_Message)
							{
							// A selected panel answers with RET_STOPANY, which ends the broadcast
							// and makes sendToChilds return true.
							case REQ_ISSEL  : l_Stop = (m_LState.isState(StgrState.LS_SELECTED)) ? Msg.RET_STOPANY : 0; break;

							default         : break;
							}
						break;

			default             :
						// Unknown groups are only logged; the broadcast continues.
						System.err.println("StgrPanel: unbekannte Meldung => "+p_Message.name());

						break;
			}

		return l_Stop;
		}


	protected void updateStateChanged (int p_NewState)
		{
		showSelected(p_NewState == StgrState.LS_SELECTED);
		}


	/**
	 * The frame gets FOC_CATCH first, then the state changes and repaints if it differs, then
	 * SEL_CHANGED is sent with the new state already in place.
	 */
	public void setSelected (boolean p_SelectState)
		{
		sendToFrame(Msg.FOC_CATCH, this);
		setLocalState(p_SelectState ? StgrState.LS_SELECTED : StgrState.LS_NONE);
		sendToFrame(Msg.SEL_CHANGED, this);
		}


	public void handleSelectMsg_OBSOLET (Msg p_Message)
		{
		setOpaque(p_Message == Msg.SEL_START);
		}


	public StgrPanel searchFocusOwner ()
		{
		return (m_HasFocus) ? this : null;
		}


	@Override
	public void processMouseEvent (MouseEvent p_MEvent)
		{
		// Listeners see the translated copy; whether it was consumed is carried back to the
		// original event.
		MouseEvent t_CloneEvent = getTranslatetEvent(p_MEvent);
		super.processMouseEvent(t_CloneEvent);

		// Wenn das Event, bis auf 'Ctrl' nicht vollständig bearbeitet,
		// soll es nicht weiter verabeitet werden
		if (isOnlyCtrlDown(t_CloneEvent) || t_CloneEvent.isConsumed())
			p_MEvent.consume();
		}


	@Override
	public void processMouseMotionEvent (MouseEvent p_MEvent)
		{
		MouseEvent t_CloneEvent = getTranslatetEvent(p_MEvent);
		super.processMouseMotionEvent(t_CloneEvent);

		// Wenn das Event, bis auf 'Ctrl' nicht vollständig bearbeitet,
		// soll es nicht weiter verabeitet werden
		if (isOnlyCtrlDown(t_CloneEvent) || t_CloneEvent.isConsumed())
			p_MEvent.consume();
		}


	/**
	 * When the event comes from another component, its point is shifted by that component's bounds
	 * offset. Example: a click at (5,5) in a child with bounds at (10,20) becomes (15,25).
	 */
	private MouseEvent getTranslatetEvent (MouseEvent p_MEvent)
		{
		MouseEvent t_CloneEvent = cloneMouseEvent(p_MEvent);

		if (t_CloneEvent.getSource() != this)
			{
			Component t_Comp = t_CloneEvent.getComponent();
			if (t_Comp != null)
				{
				Rectangle t_Rect = t_Comp.getBounds();
				t_CloneEvent.translatePoint(t_Rect.x, t_Rect.y);
				}
			}
		return t_CloneEvent;
		}


	/**
	 * Builds a new event field by field so translatePoint never changes the original; old and
	 * extended modifiers are OR-ed into one value, so the copy carries both flag sets.
	 */
	private MouseEvent cloneMouseEvent (MouseEvent p_MEvent)
		{
		Component t_Source = p_MEvent.getComponent();
		int       t_Id     = p_MEvent.getID();
		long      t_When   = p_MEvent.getWhen();
		int       t_Modifiers = p_MEvent.getModifiers() | p_MEvent.getModifiersEx();
		Point     t_Pos    = p_MEvent.getPoint();
		Point     t_ScreenPos = p_MEvent.getLocationOnScreen();
		int       t_Clicks = p_MEvent.getClickCount();
		boolean   t_PopUp  = p_MEvent.isPopupTrigger();
		int       t_Button = p_MEvent.getButton();

		MouseEvent l_CloneEvent = new MouseEvent (t_Source, t_Id, t_When, t_Modifiers, t_Pos.x, t_Pos.y, t_ScreenPos.x, t_ScreenPos.y, t_Clicks, t_PopUp, t_Button);

		return l_CloneEvent;
		}


	/**
	 * True when, among the modifier bits selected by the mask, exactly CTRL_DOWN_MASK is set;
	 * modifiers outside the mask don't matter.
	 */
	private boolean isOnlyCtrlDown (MouseEvent p_MEvent)
		{
		int l_Mask = 0x22c0;

		// Von Shift, Ctrl, Alt und AltGr ist nur Ctrl gedrückt
		if ((p_MEvent.getModifiersEx() & l_Mask) == MouseEvent.CTRL_DOWN_MASK)
			return true;
		return false;
		}


	/**
	 * Speichern der Daten, muss von jeder Ableitung überschrieben werden
	 * @throws IOException
	 */
	public void writeData (DataOutputStream p_OutS) throws IOException
		{
		}


	/**
	 * Lesen der Daten, muss von jeder Ableitung überschrieben werden
	 * @throws IOException
	 */
	public void readData(DataInputStream p_InpStream, byte p_FVersion) throws IOException
		{
		}


	@Override
	public void setBounds (int x, int y, int width, int height)
		{
		super.setBounds (x, y, width, height);
		}


	/**
	 * Lesen der alten Datei.
	 * @throws IOException
	 */
	public void readOldFile (OldFileReader p_OldReader) throws IOException
		{
		}


	protected void debugPrintSizeInfos (JComponent p_Comp)
		{
		// Null means this panel; bounds and insets are printed in one debug line.
		if (p_Comp == null)
			p_Comp = this;

		Rectangle t_Bounds = p_Comp.getBounds();
		Insets    t_Insets = p_Comp.getInsets();

		Debugging.printDebugText(p_Comp, "{"+p_Comp.getName()+"} \tBounds[x,y,w,h]=["+t_Bounds.x+","+t_Bounds.y+","+t_Bounds.width+","+t_Bounds.height+"]"+
								  "  \tInsets[l,r,t,b]=["+t_Insets.left+","+t_Insets.right+","+t_Insets.top+","+t_Insets.bottom+"]",
							  DEBUGOFFSET);
		}


	/**
	 * Cached settings; null means not yet resolved, and getSettings fills it from the parent
	 * chain.
	 */
	private StgrSettings m_Settings = null;

	/**
	 * Lazy lookup: without its own settings a panel asks its parent, recursively up to the topmost
	 * StgrPanel, and caches a non-null result. Returns null when no panel in the chain has any,
	 * and then tries again on the next call.
	 */
	protected StgrSettings getSettings ()
		{
		StgrSettings l_Settings = m_Settings;

		if (m_Settings == null)
			{
			l_Settings = getParentSettings();
			if (l_Settings != null)
				setSettings(l_Settings);
			}

		return l_Settings;
		}


	protected StgrSettings getParentSettings ()
		{
		StgrSettings   l_Settings = null;
		Container t_Comp = this.getParent();

		if (t_Comp instanceof StgrPanel)
			{
			StgrPanel l_Stgr = (StgrPanel)t_Comp;
			l_Settings = l_Stgr.getSettings();
			}

		return l_Settings;
		}


	protected void setSettings (StgrSettings p_Settings)
		{
		m_Settings = p_Settings;
		}


	public Color getLineColor ()
		{
		return getStgrColor(StgrColorEnum.LINECOLOR);
		}


	public Color getStgrBackgroundColor ()
		{
		return getStgrColor(StgrColorEnum.BKGCOLOR);
		}


	public Color getFontColor ()
		{
		return getStgrColor(StgrColorEnum.TEXTCOLOR);
		}


	/**
	 * Starts from the enum's default colour and replaces it with the colour from the settings
	 * whenever settings are found.
	 */
	protected Color getStgrColor (StgrColorEnum p_ColorID)
		{
		Color l_Color   = p_ColorID.getDefaultColor();
		StgrSettings l_Settings = getSettings();

		if (l_Settings != null)
			l_Color = l_Settings.getColor(p_ColorID);

		return l_Color;
		}

}
