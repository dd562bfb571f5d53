package stgr;

import clipBoard.StgrClipboard;

import gui.StgrMainAppl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.Transient;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.swing.JComponent;

import utilities.MouseUtils;
import utilities.OldFileReader;
import utilities.PropertyName;

public class StgrGrp extends StgrBasicBlock
							implements LayoutManager
{
	// Konstanten / Variablen
		final int DEBUGOFFSET = 1;
		private final int MINDIM = 20;

	// Konstruktoren
		public StgrGrp() 
		{
			super();
			// The group is its own LayoutManager, so sizes and bounds come from the methods below.
			setLayout(this);
			setOpaque(false);
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		
		public StgrGrp(JComponent p_Parent) 
		{
			this();
			p_Parent.add(this);
		}


	// Methoden: interne Stgr-Erzeugung, -Einfügung, Löschung
		protected StgrElement createStgrFromMsg(final Msg p_InsertMsg,
																						final boolean p_WithDefaultText)
		// Hier wird entsprechend der übergebenen Message ein neues Stgr-Element erzeugt
		{
			StgrElement l_InsertStgr = null;
			
			// INS_NONE yields null without an error message; callers treat null as "nothing to
			// insert".
			if (p_InsertMsg != Msg.INS_NONE)
			{
				switch (p_InsertMsg) 
				{
					case INS_SEQ :
						l_InsertStgr = new StgrElement(p_WithDefaultText ? 
							StgrMainAppl.s_Appl.getApplProperties().getProperty(PropertyName.DEFTEXT_SEQ.m_Key): "");
						break;
					case INS_SUB :
						l_InsertStgr = new StgrSub(p_WithDefaultText ? 
							StgrMainAppl.s_Appl.getApplProperties().getProperty(PropertyName.DEFTEXT_SUB.m_Key): "");
						break;
					case INS_IF :
						l_InsertStgr = new StgrIf(p_WithDefaultText ? 
							StgrMainAppl.s_Appl.getApplProperties().getProperty(PropertyName.DEFTEXT_IF.m_Key): "");
						break;
					case INS_CASE :
						l_InsertStgr = new StgrMultiBranch(p_WithDefaultText ? 
							StgrMainAppl.s_Appl.getApplProperties().getProperty(PropertyName.DEFTEXT_SWITCH.m_Key): "");
						break;
					case INS_WHILE :
						l_InsertStgr = new StgrWhile(p_WithDefaultText ? 
							StgrMainAppl.s_Appl.getApplProperties().getProperty(PropertyName.DEFTEXT_WHILE.m_Key): "");
						break;
					case INS_REPEAT :
						l_InsertStgr = new StgrRepeat(p_WithDefaultText ? 
							StgrMainAppl.s_Appl.getApplProperties().getProperty(PropertyName.DEFTEXT_REPEAT.m_Key): "");
						break;
					default:
						System.err.println("StgrGrp: gewünschtes Stgr-Element <" + p_InsertMsg.name() +
																																						"> kann nicht erstellt werden");
				}
			}
			
			return l_InsertStgr;
		}
		
		public void insertAfter(final StgrElement p_AtPosStgr, final StgrElement p_InsertStgr)
		{
			int l_Pos = getComponentZOrder(p_AtPosStgr);
			insertStgrElement(p_InsertStgr, l_Pos + 1);
		}

		public void insertBefore(final StgrElement p_AtPosStgr, final StgrElement p_InsertStgr)
		{
			int l_Pos = getComponentZOrder(p_AtPosStgr);
			insertStgrElement(p_InsertStgr, l_Pos);
		}

		private void insertStgrElement(final StgrElement p_Stgr, final int p_Pos)
		{
			Dimension l_MinD = p_Stgr.getPreferredSize();
			// The insert message is handed on to the new element and its groups, so a Ctrl-insert
			// can go on inside them.
			p_Stgr.sendToChilds(getLastInsertMsg(), this);
	
			add(p_Stgr, p_Pos);
			p_Stgr.revalidate();
			sendToFrame(Msg.STG_CHANGED, this);
		}
		
		public void removeStgrElement(final StgrElement p_Stgr)
		{
			remove(p_Stgr);
			revalidate();
			repaint();
			sendToFrame(Msg.STG_CHANGED, this);
		}

		
	// Methoden: Grafik
		protected void paintComponent(final Graphics p_Graphic)
		{
			int l_VMargin = getHeight()/6;
			int l_HMargin = getWidth()/6;
			int l_Count = getComponentCount();
			Rectangle l_RepaintRect = p_Graphic.getClipBounds();
			
			super.paintComponent(p_Graphic);
			
			Graphics t_Context = p_Graphic.create();
			t_Context.setColor(getLineColor());
		
			if (l_Count == 0)
			{
				// Statt eines leeren Containers wird ein "leeres" Zeichen gezeichnet
				if (m_MousePos == MOUSE_CENTER)
				{
					// This fill uses the original context with its current color, not the line
					// color set on t_Context.
					p_Graphic.fillRect(0, 0, getWidth(), getHeight());
				}
				else
				{
					// The diagonal runs from lower left to upper right, kept one sixth of width
					// and height away from the edges.
					t_Context.drawLine(l_HMargin, getHeight() - l_VMargin - 1, 
																		getWidth() - l_HMargin - 1, l_VMargin);
				}
			}
			else
			{
				// Separators are drawn only below the first n-1 children; the last child reaches
				// the bottom edge.
				for (int l_Idx = 0; l_Idx < l_Count - 1; l_Idx++)
				{
					int l_YPos;
					Component l_Comp = getComponent(l_Idx);
					l_YPos = l_Comp.getY() + l_Comp.getHeight();
					t_Context.drawLine(-1, l_YPos, getWidth() - 1, l_YPos);
				}
			}
			t_Context.dispose();
		}

		@Override
		@Transient
		public Dimension getMinimumSize()
		{
			return minimumLayoutSize(this);
		}

		@Override
		@Transient
		public Dimension getPreferredSize()
		{
			return preferredLayoutSize(this);
		}

		@Override
		protected boolean checkInsertPos(final Point p_Pos)
		// Zuerst wird die Einfügeposition beim Vater geprüft; eine leere Gruppe kann selbst
		// ein Element aufnehmen
		{
			boolean l_Found = processParentInsertPos(p_Pos);
			// The group answers itself only when the parent found no position, it has no children
			// and an element insert is active; MOUSE_CENTER means "insert into this empty group".
			if (!l_Found && isEmpty() && m_LState.isInsertElement())
			{
				setMousePos(MOUSE_CENTER);
				l_Found = true;
			}
			else
			{
				// The mouse position is reset whenever the group does not claim the insert,
				// including when the parent found one.
				setMousePos(MOUSE_NONE);
			}
			return l_Found;
		}

		@Override
		public StgrPanel searchFocusOwner()
		{
			StgrPanel l_FOwner = super.searchFocusOwner();
			int l_Count = getComponentCount();
			if (l_Count > 0)
			{
				for (int l_Idx = 0; l_Idx < l_Count && l_FOwner == null; l_Idx++)
				{
					Component l_Comp = getComponent(l_Idx);
					if (l_Comp instanceof StgrPanel)
					{
						l_FOwner = ((StgrPanel)l_Comp).searchFocusOwner();
					}
				}
			}
			return l_FOwner;
		}
		
	
	// Methoden: LayoutManager-Interface-Implementation
		public void addLayoutComponent(String name, Component comp) {}
		public void removeLayoutComponent(Component comp) {}
		
		public Dimension preferredLayoutSize(Container p_Parent)
		{
			Dimension l_Pref;
			Dimension l_Dim = new Dimension(0,0);
			int l_Count = p_Parent.getComponentCount();
			int l_PrefW = 0, l_PrefH = 0;
			
			for (int l_Idx = 0; l_Idx < l_Count; l_Idx++)
			{
				Component l_Comp = p_Parent.getComponent(l_Idx);
				l_Pref = l_Comp.getPreferredSize();
				l_PrefH += l_Pref.height;
				if (l_Pref.width > l_PrefW)
				{
					l_PrefW = l_Pref.width;
				}
			}
			Insets l_Insets = p_Parent.getInsets();
			l_PrefW += l_Insets.left + l_Insets.right;
			l_PrefH += l_Insets.top + l_Insets.bottom;
			// One pixel is added between each pair of children for the separator line; e.g. three
			// children of 30 px give 90 + 2 = 92. With no children this subtracts one, which
			// MINDIM then covers.
			l_PrefH += l_Count - 1;

			l_PrefW = Math.max(l_PrefW, MINDIM);
			l_PrefH = Math.max(l_PrefH, MINDIM);

			return new Dimension(l_PrefW, l_PrefH);
		}

		public Dimension minimumLayoutSize(Container p_Parent)
		{
			Dimension l_Min;
			int l_Count = p_Parent.getComponentCount();
			int l_MinW = 0, l_MinH = 0;
			
			for (int l_Idx = 0; l_Idx < l_Count; l_Idx++)
			{
				Component l_Comp = p_Parent.getComponent(l_Idx);
				l_Min = l_Comp.getMinimumSize();
				l_MinH += l_Min.height;
				if (l_Min.width > l_MinW)
				{
					l_MinW = l_Min.width;
				}
			}
			Insets l_Insets = p_Parent.getInsets();
			l_MinW += l_Insets.left + l_Insets.right;
			l_MinH += l_Insets.top + l_Insets.bottom;
			// Same one-pixel gap per separator as in preferredLayoutSize, so minimum and layout
			// agree.
			l_MinH += l_Count - 1;
			
			l_MinW = Math.max(l_MinW, MINDIM);
			l_MinH = Math.max(l_MinH, MINDIM);

			return new Dimension(l_MinW, l_MinH);
		}

		public void layoutContainer(Container p_Parent)
		{
			Insets l_Insets = p_Parent.getInsets();
			int l_Width = p_Parent.getWidth() - (l_Insets.left + l_Insets.right);
			int l_Height = p_Parent.getHeight() - (l_Insets.top + l_Insets.bottom);
			int l_Count = p_Parent.getComponentCount();
			int l_XPos = l_Insets.left;
			int l_YPos = l_Insets.top;
			Dimension l_Min;
			
			for (int l_Idx = 0; l_Idx < l_Count; l_Idx++)
			{
				Component l_Comp = p_Parent.getComponent(l_Idx);
				l_Min = l_Comp.getMinimumSize();
				
				int t_Width = l_Min.width;
				// Every child is at least as wide as the group's inner width, so all children line
				// up to the same right edge.
				if (t_Width < l_Width)
				{
					t_Width = l_Width;
				}
				int t_Height = l_Min.height;
				// verwende den Rest des Platzes:
				int t_Rest = l_Height - l_YPos;
				// Only the last child is stretched, and only when space is left over, so the group
				// fills its height without growing earlier children.
				if ((t_Rest > t_Height) && (l_Idx == (l_Count-1)))
				{
					t_Height = t_Rest;
				}
				
				l_Comp.setBounds(l_XPos, l_YPos, t_Width, t_Height);
				// The extra pixel leaves room for the separator that paintComponent draws under
				// each child except the last.
				l_YPos += t_Height + 1;
			}
		}

	// Methoden: Objektdaten I/O
	// Objektdaten-Output
		public void writeData(final DataOutputStream p_OutS) throws IOException
		{
			super.writeData(p_OutS);
			
	    // Anzahl der Kindelemente
	    int l_Count = getComponentCount();
	    // The count is written as one byte, so at most 255 children are stored; only the first 255
	    // are written and the rest are dropped from the file.
	    if (l_Count > 255)
	    {
	    	l_Count = 255;
	    }
	    p_OutS.writeByte(l_Count);
			
	    // Kindelemente
	    for (int l_Idx = 0; l_Idx < l_Count; l_Idx++)
	    {
	    	Component l_Comp = getComponent(l_Idx);
	    	if (l_Comp instanceof StgrPanel)
	    	{
	    		((StgrPanel)l_Comp).writeData(p_OutS);
	    	}
	    	else
	    	{
	    		System.err.println("Die Gruppe enthält ein inkompatibles Element. " +
	    												"Die Datei wird fehlerhaft sein!");
	    		// Writing stops at the first child that is not a StgrPanel, leaving a partly
	    		// written stream behind.
	    		throw new IOException("falsche Klasse in einem Gruppenelement!");
	    	}
	    }
		}

	// Objektdaten-Input
		public void readData(final DataInputStream p_InpStream, final byte p_FVersion) 
					throws IOException
		{
			super.readData(p_InpStream, p_FVersion);
			int l_Count = p_InpStream.readUnsignedByte();
			
			while (l_Count > 0)
			{
				byte l_ID = p_InpStream.readByte();
				String l_Text = p_InpStream.readUTF();
			
				StgrElement l_Stgr = createStgrFromID(l_ID, l_Text);
				if (l_Stgr == null)
				{
					// The ID is printed in hex, so a negative byte shows as a sign-extended int,
					// e.g. -1 prints as ffffffff.
					throw new IOException("unbekannte Element-ID <$" + Integer.toHexString(l_ID) + 
																																			"> aus File gelesen!"); 
				}
				// insertBefore with null asks getComponentZOrder for a component that is not a
				// child, which returns -1, so add at -1 appends; children therefore keep their
				// file order.
				insertBefore(null, l_Stgr);
				// Layout runs before the child reads its own data, so the child already has bounds
				// while its sub-elements are being added.
				doLayout();
				l_Stgr.readData(p_InpStream, p_FVersion);
				l_Count--;
			}
		}

	// allgemeine Dateioperationen
		protected static StgrElement createStgrFromID(final byte p_IDNr, final String p_Text)
		{
			StgrElement l_Stgr = null;
			
			switch (p_IDNr)
			{
				case STGRSEQ :
					l_Stgr = new StgrElement(p_Text);
					break;
				case STGRSUB :
					l_Stgr = new StgrSub(p_Text);
					break;
				case STGRWHILE :
					l_Stgr = new StgrWhile(p_Text);
					break;
				case STGRREPEAT :
					l_Stgr = new StgrRepeat(p_Text);
					break;
				case STGRIF :
					l_Stgr = new StgrIf(p_Text);
					break;
				case STGRSWITCH :
					// Multi-branch elements are created with a second argument of 0; their
					// branches come from the stream afterwards.
					l_Stgr = new StgrMultiBranch(p_Text, 0);
					break;
				case STGRCASE :
					l_Stgr = new StgrBranchPath(p_Text);
					break;
				default :
					System.err.println("StgrGrp.createStgrFromID: unbekannte ID <$" +
																				Integer.toHexString(p_IDNr) + "> .");
					break;
			}
			
			return l_Stgr;
		}
	
	
	// Mouse-Methoden
		protected void handleInsertFromClipboard(final StgrElement p_RefElem, 
																						 final byte p_MousePos, final MouseEvent p_MEvent) 
		// Es wird versucht, aus dem passenden Clipboard wieder einen Konstrukt einzufügen
		// Falls das gelingt, wird das Clipboard geleert Des weiteren wird eine entsprechende 
		// Message an das Hauptfenster weitergegeben
		{
			StgrClipboard l_Clipboard = getClipboard4Msg();
			if (l_Clipboard != null)
			{
				StgrElement l_Element = l_Clipboard.getTopElement();
				if (l_Element != null)
				{
					if (insertStgrAtMousePos(p_RefElem, l_Element, p_MousePos))
					{
						// The clipboard top is cleared only after a successful insert; on failure
						// it stays for the parent to try.
						l_Clipboard.clearTop();
						// With Ctrl held the frame gets INS_CLIPRETR instead of INS_DONE, so the
						// insert mode stays active.
						if ((p_MEvent.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) == 0)
						{
							sendToFrame(Msg.INS_DONE, this);
						}
						else
						{
							sendToFrame(Msg.INS_CLIPRETR, this);
						}
					}
					else
					{
						if (getParent() instanceof StgrElement)
						{
							// dann versuche es beim Vater-Element...
							((StgrElement)getParent()).insertFromClipboard(p_MEvent);
						}
					}
				}
			}
		}
		
		protected boolean insertStgrAtMousePos(final StgrElement p_RefElem, 
																					 final StgrElement p_NewElem, final byte p_MousePos)
		// Grundlage ist die Position des Mauszeigers. Sie kann bestimmen, dass das neue Element 
		// hinter oder vor dem übergebenene Referenzelement p_RefElem eingesetzt wird.
		// Wird nur bestimmt, dass das neue Element nicht an der Anfrageposition, sondern irgend-
		// wo eingesetzt werden soll, so ist das Referenzelement ohne Bedeutung.
		{
			boolean l_Done = true;
			
			switch (p_MousePos)
			{
				case MOUSE_CENTER :
					// MOUSE_CENTER appends at the end, so p_RefElem is ignored and may be null.
					insertStgrElement(p_NewElem, -1);
					break;
				case MOUSE_TOP :
					insertBefore(p_RefElem, p_NewElem);
					break;
				case MOUSE_BOTTOM :
					insertAfter(p_RefElem, p_NewElem);
					break;
				// Any other position leaves the group unchanged and returns false, so callers can
				// pass the request to the parent.
				default :
					l_Done = false;
			}
			if (l_Done)
			{
				sendToFrame(Msg.INS_NEWELEM, p_NewElem);
			}
			
			return l_Done;
		}
		
		public void copyFrom(StgrGrp p_OrigGrp)
		// Das komplette Array der Komponenten wird aus dem Original-Container gelesen und die Kinderele-
		// mente für den Container dupliziert
		{
			// Existing children are removed first, so copying replaces the content rather than
			// appending to it.
			removeAll();
			
			int l_Count = p_OrigGrp.getComponentCount();
			for (int l_Idx = 0; l_Idx < l_Count; l_Idx++)
			{
				Component l_Comp = p_OrigGrp.getComponent(l_Idx);
				if (l_Comp instanceof StgrElement)
				{
					StgrElement t_OrigElem = (StgrElement)l_Comp;
					add(t_OrigElem.copyElement());
				}
				else
				{
		    		System.err.println("Die Gruppe enthält ein inkompatibles Element der Klasse : " +
		    												l_Comp.getClass().getName());
				}
			}
		}
		
		protected boolean handleInsertNewElement(final StgrElement p_RefElem,
																						 final byte p_MousePos, final MouseEvent p_MEvent)
		// Diese Methode ist zuständig für die Erzeugung eines neuen Elements nach einer Anfrage.
		// 	Das neue Element wird gemäß der Position p_MousePos eingesetzt.
		// 	Wird am Ende der Gruppe eingefügt, so kann p_RefElem null sein.
		// Ist das Element nicht einfügbar, so wird versucht, das Einfügen an einem Vaterelement
		// vorzunehmen
		{
			boolean l_Done = false;
			// Ist die Shift-Taste gedrückt, so wird ohne Default-Text erzeugt
			boolean t_DefText = (p_MEvent.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) == 0;
			StgrElement l_InsertStgr = createStgrFromMsg(getLastInsertMsg(), t_DefText);
	
			if (l_InsertStgr != null)
			{
				l_Done = insertStgrAtMousePos(p_RefElem, l_InsertStgr, p_MousePos);
				if (! l_Done)
				{
					if (getParent() instanceof StgrElement)
					{
						// dann versuche es beim Vater des aktuellen Elements...
						l_Done = ((StgrElement)getParent()).handleInsertNewElement(p_MEvent);
					}
				}
			}
			
			return l_Done;
		}
	
		protected boolean isEmpty()
		{
			if (getComponentCount() == 0)
			{
				return true;
			}
			return false;
		}

		public void readOldFile(final OldFileReader p_OldReader) throws IOException
		{
			super.readOldFile(p_OldReader);
			
			String l_ObjName = p_OldReader.readString();
			// The old format lists children by class name until the marker GRPEND; unlike readData
			// there is no count.
			while (! l_ObjName.equals("GRPEND"))
			{
				byte l_ID = getIDOfOldClass(l_ObjName);
				// Unknown class names abort the read, since the text and data that follow could
				// not be skipped.
				if (l_ID < 0)
				{
					throw new IOException("unbekanntes Stgr-Element im File gefunden!");
				}
				String l_Text = p_OldReader.readString();
			
				StgrElement l_Stgr = createStgrFromID(l_ID, l_Text);
				if (l_Stgr != null) 
				{
					l_Stgr.readOldFile(p_OldReader);
					// In the old format the child reads its data before it is appended, the
					// reverse of readData.
					insertBefore(null, l_Stgr);
				}
				
				l_ObjName = p_OldReader.readString();
			}
		}

		private byte getIDOfOldClass(final String p_OldClassName)
		{
			// Names are matched one after another; -1 stays for any unknown name.
			byte l_ID = -1;
			
			if (p_OldClassName.equals("OT_STGRSEQ"))
			{
				l_ID = STGRSEQ;
			}
			if (p_OldClassName.equals("OT_STGRSUB"))
			{
				l_ID = STGRSUB;
			}
			if (p_OldClassName.equals("OT_STGRWHILE"))
			{
				l_ID = STGRWHILE;
			}
			if (p_OldClassName.equals("OT_STGRREPEAT"))
			{
				l_ID = STGRREPEAT;
			}
			if (p_OldClassName.equals("OT_STGRIF"))
			{
				l_ID = STGRIF;
			}
			if (p_OldClassName.equals("OT_STGRCASE"))
			{
				l_ID = STGRSWITCH;
			}
			if (p_OldClassName.equals("OT_STGRTAG"))
			{
				l_ID = STGRCASE;
			}

			return l_ID;
		}

		
// Mouse-Events -------------------------------------------
		public void mousePressed(final MouseEvent p_MEvent)
		// Kann der Stgr jetzt ein neues Element einsetzen, so lässt man es über die Methode 
		// handleInsertNewElement() erzeugen.
		{
			if (m_LState.isAnyInsert() && MouseUtils.isOnlyLeftMouseButtonDown(p_MEvent))
			{
				if (m_LState.isInsert())
				{
					boolean t_Done = true;
					// hier MouseMode abfragen:
					if (m_MousePos == MOUSE_CENTER)
					{
						// nur Gruppen beantworten das selbst
						t_Done = handleInsertNewElement(null, m_MousePos, p_MEvent);
					}
					else
					{
						if (getParent() instanceof StgrElement)
						{
							t_Done = ((StgrElement)getParent()).handleInsertNewElement(p_MEvent);
						}
					}
					// Ctrl held keeps insert mode after the insert, as in the clipboard path.
					if (t_Done && ((p_MEvent.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) == 0))
					{
						sendToFrame(Msg.INS_DONE, this);
					}
				}
				else
				{
					handleInsertFromClipboard(null, m_MousePos, p_MEvent);
				}
				// hier nicht mehr runterreichen, da sonst im Stgr-Hauptelement doch noch eine Aktion erfolgt
				p_MEvent.consume();
			}
		}

	public void processMouseEvent(final MouseEvent p_MEvent)
	// Verteilt das MouseEvent an den Vater weiter, wenn das Ereignis bei der Verarbeitung nicht 
	// bereits konsumiert wurde
	{
		super.processMouseEvent(p_MEvent);
		// Unconsumed events go up to the parent StgrPanel, so nested groups pass clicks outwards
		// until one handles them.
		if (! p_MEvent.isConsumed())
		{
			Component t_Parent = getParent();
			if (t_Parent instanceof StgrPanel)
			{
				((StgrPanel)t_Parent).processMouseEvent(p_MEvent);
			}
		}
	}
	
	public void processMouseMotionEvent(final MouseEvent p_MEvent)
	// Verteilt das MouseEvent an den Vater weiter, wenn das Ereignis bei der Verarbeitung nicht 
	// bereits konsumiert wurde
	{
		super.processMouseMotionEvent(p_MEvent);
		if (! p_MEvent.isConsumed())
		{
			Component t_Parent = getParent();
			if (t_Parent instanceof StgrPanel)
			{
				((StgrPanel)t_Parent).processMouseMotionEvent(p_MEvent);
			}
		}
	}

} // end of StgrGrp
