/*
 * A Swing block that wraps one StgrTextArea and reacts to mouse input according to the state held
 * in m_LState. In any insert state a press is consumed, and a plain left click is passed to the
 * parent StgrGrp, which inserts a new element or clipboard content at this position. Outside
 * insert states a press or release may open the context popup, and Ctrl plus left click flips the
 * selection. The popup entries send cut, copy, move and copy-insert messages to the frame or
 * remove the element from its group. Text edits are reported to the frame as STG_CHANGED, and
 * writeData appends the element ID and text after the base block data.
 */
package stgr;

import gui.Config;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

import utilities.MouseUtils;
import utilities.StgrResources;

public class StgrElement extends StgrBasicBlock
	{
	final int DEBUGOFFSET = 10;

	protected StgrTextArea m_Text;

	private JPopupMenu m_PopupMenu;
	private final Action m_RemoveAction = new RemoveElementAction();
	/**
	 * The remove and cut actions are kept as fields, while the copy, move and copy-insert actions
	 * are created inline in initPopUpMenu.
	 */
	private final Action m_CutAction = new CutElementAction();


	public StgrElement()
		{
		this (null);
		}


	/**
	 * The change listener is attached only after setText, so filling in the initial text sends no
	 * STG_CHANGED to the frame; the text area must exist before setText and initLayout use it.
	 */
	public StgrElement (String p_InitalText)
		{
		setCursor (Cursor.getPredefinedCursor (Cursor.DEFAULT_CURSOR));
		initTextArea();
		m_Text.setText (p_InitalText);
		initLayout();
		setFont (null);
		m_Text.selectAll();
		initChangedListener();
		initPopUpMenu();
		}


	protected void initLayout()
		{
		// With zero rows and one column the grid grows one row per component, and only the text
		// area is added, so it fills the whole element.
		setLayout (new GridLayout (0, 1, 0, 0));
		add (m_Text);
		}


	protected void initTextArea()
		{
		m_Text = new StgrTextArea (this, Config.SE_TEXTMARGIN);
		// With focus traversal keys disabled, Tab and Shift+Tab reach the text area as ordinary
		// key events instead of moving focus to another component.
		m_Text.setFocusTraversalKeysEnabled (false);
		m_Text.setName ("Textfeld von " + getName());
		}


	private void initChangedListener()
		{
		UndoableEditListener t_Listener = new UndoableEditListener()
			{
			public void undoableEditHappened (UndoableEditEvent p_Event)
				{
				// Every undoable edit on the document, such as each typed character, notifies the
				// frame with this element as the source.
				sendToFrame (Msg.STG_CHANGED, StgrElement.this);
				}
			};
		m_Text.getDocument().addUndoableEditListener (t_Listener);
		}


	public StgrTextArea getTextArea()
		{
		return m_Text;
		}


protected void initPopUpMenu()
		{
     		m_PopupMenu = new JPopupMenu();

		JMenuItem l_CutMenu = new JMenuItem();
		l_CutMenu.setAction(m_CutAction);
		// Text and tooltip are set after setAction, because setAction copies the action's name and
		// description into the item, and those would otherwise replace them.
		l_CutMenu.setText (StgrResources.getText ("menu.elem.name.Cut"));
		l_CutMenu.setToolTipText (StgrResources.getText ("menu.elem.descr.Cut"));
		m_PopupMenu.add (l_CutMenu);

		JMenuItem l_CopyMenu = new JMenuItem();
		l_CopyMenu.setAction(new CopyElementAction());
		l_CopyMenu.setText (StgrResources.getText ("menu.elem.name.Copy"));
		l_CopyMenu.setToolTipText (StgrResources.getText ("menu.elem.descr.Copy"));
		m_PopupMenu.add (l_CopyMenu);

		JMenuItem l_MoveMenu = new JMenuItem();
		l_MoveMenu.setAction(new MoveElementAction());
		l_MoveMenu.setText (StgrResources.getText ("menu.elem.name.Move"));
		l_MoveMenu.setToolTipText (StgrResources.getText ("menu.elem.descr.Move"));
		m_PopupMenu.add (l_MoveMenu);

		JMenuItem l_CopyInsertMenu = new JMenuItem();
		l_CopyInsertMenu.setAction(new CopyInsertElementAction());
		l_CopyInsertMenu.setText (StgrResources.getText ("menu.elem.name.CopyPaste"));
		l_CopyInsertMenu.setToolTipText (StgrResources.getText ("menu.elem.descr.CopyPaste"));
		m_PopupMenu.add (l_CopyInsertMenu);

		m_PopupMenu.addSeparator();

		JMenuItem l_RemoveBottom = new JMenuItem();
		l_RemoveBottom.setAction(m_RemoveAction);
		l_RemoveBottom.setText (StgrResources.getText ("menu.elem.name.Del"));
		l_RemoveBottom.setToolTipText (StgrResources.getText ("menu.elem.descr.Del"));
		m_PopupMenu.add (l_RemoveBottom);

		// The listener removes the temporary highlight that showPopUp sets when the menu opens.
		m_PopupMenu.addPopupMenuListener (new PopupListener());
		}


	private void showPopUp (MouseEvent p_MEvent)
		{
		// The element is highlighted while the menu is open; PopupListener removes the highlight
		// on close unless the element is really selected.
		m_PopupMenu.show (this, p_MEvent.getX(), p_MEvent.getY());  
		if (!m_LState.isState (StgrState.LS_SELECTED))
			showSelected (true);
		}


		public void toggleSelected()
		{
		// Ctrl plus left click flips between selected and not selected.
		setSelected (!m_LState.isState (StgrState.LS_SELECTED));
		}


	public void updateStateChanged (int p_NewState)
		{
		super.updateStateChanged (p_NewState);
		// text is editable only in state LS_NONE (idle)
		m_Text.setEnabled (p_NewState == StgrState.LS_NONE);
		}


    public void mousePressed (MouseEvent p_MEvent)
		{
		// In insert states a press never opens the popup or toggles the selection, and it is
		// consumed whatever button was used.
		if (m_LState.isAnyInsert())
			{
			// EVENT insert_new_element_idle -> insert_done
			// EVENT insert_clipboard_idle -> insert_done
			if (MouseUtils.isOnlyLeftMouseButtonDown (p_MEvent))
				handleInsertEvent (p_MEvent); 
			
			p_MEvent.consume();
			}
		else
			{
			// EVENT idle -> popup
			// EVENT idle -> idle
			// EVENT idle -> selected  

			// - idle -> popup
			handlePopUpTrigger (p_MEvent);

			// - idle -> selected and extra toggle
			int t_CtrlLMouse = InputEvent.BUTTON1_DOWN_MASK | InputEvent.CTRL_DOWN_MASK; 
			// Equality here, not a mask test: only left button plus Ctrl with no other button or
			// key toggles, so Ctrl+Shift+left gives a different value and is ignored.
			if (p_MEvent.getModifiersEx() == t_CtrlLMouse)
				toggleSelected();
			}
		}


	private void handleInsertEvent (MouseEvent p_MEvent)
		{
		// EVENT insert_new_element_idle -> insert_done
		// EVENT insert_clipboard_idle -> insert_done
		if (m_LState.isInsert())
			{
			// EVENT insert_new_element_idle -> insert_done
			boolean t_Done = handleInsertNewElement (p_MEvent);

			// A Ctrl-held click skips INS_DONE, so the frame is not told that inserting has
			// finished after this element is placed.
			if (t_Done && ((p_MEvent.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) == 0))
				sendToFrame(Msg.INS_DONE, this);
			}
		else
			// bereich_insert_clipboard_idle
			insertFromClipboard (p_MEvent);
		}


		private void handlePopUpTrigger (MouseEvent p_MEvent)
		{
		/* Called on both press and release, since the pop-up trigger is
		   platform-dependent. No pop-up while Shift, Ctrl or Alt is held. */

		int t_ExKeyMask = InputEvent.SHIFT_DOWN_MASK
			  | InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK;

		if (p_MEvent.isPopupTrigger() && ((p_MEvent.getModifiersEx() & t_ExKeyMask) == 0))
			{
			showPopUp (p_MEvent);
			p_MEvent.consume();
			}
		}


	/**
	 * Returns false when the parent is not a StgrGrp; otherwise the group decides, using the
	 * inherited m_MousePos as the insert position.
	 */
	protected boolean handleInsertNewElement (MouseEvent p_MEvent)
		{
		boolean l_Done = false;
		if (getParent() instanceof StgrGrp)
			{
			StgrGrp     l_Grp = (StgrGrp) getParent();
	
			l_Done = l_Grp.handleInsertNewElement (this, m_MousePos, p_MEvent);
			}
		return l_Done;
		}


	public void removeThis()
		{
		if (getParent() instanceof StgrGrp)
			{
			// Children are sent CMD_CLRSET before the group removes this element; if the parent is
			// not a StgrGrp, nothing happens.
			sendToChilds (Msg.CMD_CLRSET, this);

			StgrGrp     l_Grp = (StgrGrp) getParent();

			l_Grp.removeStgrElement (this);   
			}
		}


	public void mouseReleased (MouseEvent p_MEvent)
		{
		if (!m_LState.isAnyInsert())
			handlePopUpTrigger (p_MEvent);
		}


	/**
	 * The stream holds the base block data, then one byte of element ID, then the text as modified
	 * UTF-8 with a two-byte length prefix; readers must use this order, and writeUTF throws if the
	 * encoded text exceeds 65535 bytes.
	 */
	public void writeData (DataOutputStream p_OutS) throws IOException
		{
		super.writeData (p_OutS);
		p_OutS.writeByte (StgrElement.getElementID (this));
		p_OutS.writeUTF (m_Text.getText());
		}


   protected void paintComponent (Graphics p_Graphic)
		{
		super.paintComponent (p_Graphic);
		}


	public void addTextChangedListener (UndoableEditListener p_Listener)
		{
		m_Text.getDocument().addUndoableEditListener (p_Listener);
		}


	protected int handleMessage (Msg p_Message, StgrPanel p_Src)
		{
		int l_Stop = 0;	
		switch (p_Message)
			{
			case CMD_GETSEL:
				// A selected element adds itself to a LinkedList passed as the message's data
				// object and returns RET_STOPREC; an unselected one returns 0 without calling the
				// base class.
				boolean t_IsSelected = m_LState.isState (StgrState.LS_SELECTED);
				if (t_IsSelected)
					{
					// für LinkedList<StgrElements> im Uebergabeobjekt markieren
					if (p_Message.getDataObj() instanceof LinkedList<?>)
						((LinkedList) p_Message.getDataObj()).add (this);
					l_Stop = Msg.RET_STOPREC;
					}
				break;
	
			case CMD_UPDATE:
				m_Text.setFont (null);
				break;
	
			default:
				l_Stop = super.handleMessage (p_Message, p_Src);
			}
	
		return l_Stop;
		}

	//----------------------------------------------------------------------
	protected void insertFromClipboard (MouseEvent p_MEvent)
		{
		// If the parent is not a StgrGrp, a clipboard insert click does nothing.
		if (getParent() instanceof StgrGrp)
			{
			StgrGrp     l_Grp = (StgrGrp) getParent();

			l_Grp.handleInsertFromClipboard (this, m_MousePos, p_MEvent);
			}
		}


	public StgrElement copyElement ()
		{
		byte l_StgrID = StgrBasicBlock.getElementID (this);

		// Only the ID and the current text reach the factory, so anything it does not derive from
		// those two values is not carried over to the copy.
		StgrElement l_Clone = StgrGrp.createStgrFromID
									(l_StgrID, getTextArea().getText());

		return l_Clone;
		}


	protected void debugPrintSizeInfos (JComponent p_Comp)
		{
		super.debugPrintSizeInfos (p_Comp);
		// Prints the sizes of the given component first, then those of the inner text area.
		super.debugPrintSizeInfos (m_Text);
		}

	//----------------------------------------------------------------------

	private class RemoveElementAction extends AbstractAction {
		public void actionPerformed (ActionEvent p_Event)
			{
			// Removal happens directly here, while the other menu actions only send a message to
			// the frame.
			removeThis();
			}
		}


	private class CutElementAction extends AbstractAction {
		public void actionPerformed (ActionEvent p_Event)
			{
			// Cut, copy, move and copy-insert all pass this element as the message source, so the
			// frame acts on this element.
			sendToFrame(Msg.CMD_CUT, StgrElement.this);
			}
		}


	private class CopyElementAction extends AbstractAction {
		public void actionPerformed (ActionEvent p_Event)
			{
			sendToFrame(Msg.CMD_COPY, StgrElement.this);
			}
		}


	private class MoveElementAction extends AbstractAction {
		public void actionPerformed (ActionEvent p_Event)
			{
			sendToFrame(Msg.CMD_MOVE, StgrElement.this);
			}
		}


	private class CopyInsertElementAction extends AbstractAction {
		public void actionPerformed (ActionEvent p_Event)
			{
			sendToFrame(Msg.CMD_COPYINS, StgrElement.this);
			}
		}


	private class PopupListener implements PopupMenuListener
		{

		public void popupMenuWillBecomeVisible (PopupMenuEvent p_Event)
			{
			}


		public void popupMenuWillBecomeInvisible (PopupMenuEvent p_Event)
			{
			// Checked again on close, so an element that became selected while the menu was open
			// keeps its highlight.
			if (!m_LState.isState (StgrState.LS_SELECTED))
				showSelected (false);
			}


		public void popupMenuCanceled (PopupMenuEvent p_Event)
			{
			}

		}	// PopupListener



	public void selectText()
		{
		// Only moves keyboard focus into the text area; the text selection itself is not changed
		// here.
		m_Text.grabFocus();
		}

	}	// StgrElement
