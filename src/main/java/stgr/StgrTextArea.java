/*
 * Text area that serves as the editable text of a StgrPanel. Its look follows focus: gaining focus
 * makes it opaque and drawn in Config.COLOR_LINE, and losing focus clears the selection and makes
 * it transparent in the panel's font color. Mouse events go to the owning panel first and reach
 * the text area only if the panel leaves them unconsumed. A popup of special characters and Greek
 * letters inserts the chosen character at the caret position saved when the popup opened, and an
 * UndoManager records document edits for Ctrl+Z and Ctrl+Shift+Z.
 */
package stgr;

import gui.Config;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.Transient;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import utilities.StgrResources;

/**
 * Dies Klasse kapselt StgrText-Objekte. Sie hat alles, was man fuer Text-Eingaben braucht.
 */

public class StgrTextArea extends JTextArea {

	final int DEBUGOFFSET = 1;

	private int m_MinWidth = Config.MIN_TEXTW;

	private StgrPanel m_StgrPanel;
	private JPopupMenu m_PopupMenu;
	/**
	 * Caret position saved when the popup opens. ItemAction inserts there because clicking the
	 * menu can move the caret or take focus.
	 */
	private int m_PopUpCaretPos = 0;
	private UndoManager m_UndoManager;

	// ----------------------------------------------------------------------------------------

	public StgrTextArea(StgrPanel p_StgrPanel) {
		m_StgrPanel = p_StgrPanel;
		setBackground(Config.COLOR_EDIT);
		setOpaque(false);
		setLineWrap(true);
		setWrapStyleWord(true);
		setForeground(Color.orange);

		initPopUpMenu();
		initUndo();

		// Temporary focus changes, such as opening the popup, leave the panel's focus state
		// unchanged, but opacity still switches. Opacity also serves as the focus flag that
		// getForeground reads.
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent p_Event) {
				if (!p_Event.isTemporary()) {
					m_StgrPanel.setFocusState(true);
				}
				setOpaque(true);
				repaint();
			}

			@Override
			public void focusLost(FocusEvent p_Event) {
				if (!p_Event.isTemporary()) {
					m_StgrPanel.setFocusState(false);
				}
				select(0, 0);
				setOpaque(false);
				repaint();
			}
		});
	}

	// ----------------------------------------------------------------------------------------

	public StgrTextArea(StgrPanel p_StgrPanel, int p_Margin) {
		this(p_StgrPanel);
		setMargin(new Insets(p_Margin, p_Margin, p_Margin, p_Margin));
	}

	// ----------------------------------------------------------------------------------------

	public StgrPanel getStgrPanel() {
		return m_StgrPanel;
	}

	// ----------------------------------------------------------------------------------------

	public void setMinWidth(int p_MinW) {
		m_MinWidth = p_MinW;
	}

	// ----------------------------------------------------------------------------------------

	public int getMinWidth() {
		return m_MinWidth;
	}

	// ----------------------------------------------------------------------------------------

	@Override
	@Transient
	public Dimension getMinimumSize() {
		// The width is always forced to m_MinWidth. The height drops to 20 only when the natural
		// width is smaller: with natural 50x100 and minimum 80 the result is 80x20, and with
		// natural 120x100 it is 80x100.
		Dimension l_Dim = super.getMinimumSize();
		if (l_Dim.width < m_MinWidth) {
			l_Dim.height = 20;
		}
		l_Dim.width = m_MinWidth;
		return l_Dim;
	}

	// ----------------------------------------------------------------------------------------

	@Override
	public Dimension getPreferredSize() {
		return super.getPreferredSize();
	}

	// ----------------------------------------------------------------------------------------

	@Override
	protected void processInputMethodEvent(InputMethodEvent p_e) {
		super.processInputMethodEvent(p_e);
		System.err.println("TextArea.processInputMethodEvent = " + p_e.paramString());
	}

	// ----------------------------------------------------------------------------------------

	@Override
	protected void processMouseEvent(MouseEvent p_MEvent) {
		// --- Vorverarbeitung
		m_StgrPanel.processMouseEvent(p_MEvent);
		// A panel that consumes the event, for example for dragging or selecting the panel, keeps
		// the text area from moving the caret or opening the popup.
		if (p_MEvent.isConsumed()) {
			return;
		}

		super.processMouseEvent(p_MEvent);
		// The popup opens only when the platform's popup trigger comes together with Shift. A
		// plain trigger gets just the default text area handling.
		if (p_MEvent.isPopupTrigger() && (p_MEvent.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) > 0) {
			m_PopUpCaretPos = getCaretPosition();
			m_PopupMenu.show(p_MEvent.getComponent(), p_MEvent.getX(), p_MEvent.getY() + 5);
		}
	}

	// ----------------------------------------------------------------------------------------

	@Override
	protected void processMouseMotionEvent(MouseEvent p_MEvent) {
		// --- Vorverarbeitung
		m_StgrPanel.processMouseMotionEvent(p_MEvent);
		if (p_MEvent.isConsumed()) {
			return;
		}

		super.processMouseMotionEvent(p_MEvent);
	}

	// ----------------------------------------------------------------------------------------

	@Override
	@Transient
	public Font getFont() {
		Font t_Font = super.getFont();
		// Falls back to an 8-point Arial when no font has been set or inherited, so callers that
		// measure text always get a font.
		if (t_Font == null) {
			t_Font = Font.decode("Arial-PLAIN-8");
		}
		return t_Font;
	}

	// ----------------------------------------------------------------------------------------

	@Override
	public void invalidate() {
		super.invalidate();
	}

	// ----------------------------------------------------------------------------------------

	@Override
	public void setFont(Font font) {
		super.setFont(font);
	}

	// ----------------------------------------------------------------------------------------

	// Mit Focus (opak) die Linienfarbe, sonst die Schriftfarbe des Panels
	@Override
	@Transient
	public Color getForeground() {
		Color t_Color = null;

		// m_StgrPanel is still null while the JTextArea constructor runs and may call this getter.
		// In that case the method returns null and the default color handling applies.
		if (isOpaque()) {
			t_Color = Config.COLOR_LINE;
		} else if (m_StgrPanel != null) {
			t_Color = m_StgrPanel.getFontColor();
		}
		return t_Color;
	}

	// ----------------------------------------------------------------------------------------

	protected void initPopUpMenu() {
		// One Action instance serves every menu item. Each item's text is a single character, and
		// it arrives as the action command saying what to insert.
		Action t_Action = new ItemAction();

		// --- Spezielle Zeichen anlegen
		m_PopupMenu = new JPopupMenu(StgrResources.getText("menu.grp.text.SpezChar"));
		JMenu t_SubMenu = new JMenu(StgrResources.getText("menu.bar.text.SpezChar"));
		for (char l_Char : Config.SPECIALCHARS) {
			t_SubMenu.add(t_Action).setText("" + l_Char);
		}
		m_PopupMenu.add(t_SubMenu);

		// --- Griechische Grossbuchstaben
		JMenu t_SMenu = new JMenu(StgrResources.getText("menu.bar.text.GreekBig"));
		// Adds one item for each code point from U+0391 to U+03A9.
		for (char l_UniCode = '\u0391'; l_UniCode <= '\u03a9'; l_UniCode++) {
			t_SMenu.add(t_Action).setText("" + l_UniCode);
		}
		m_PopupMenu.add(t_SMenu);

		// --- Griechische Kleinbuchstaben
		JMenu t_SMenu1 = new JMenu(StgrResources.getText("menu.bar.text.GreekSml"));
		for (char l_UniCode = '\u03b1'; l_UniCode <= '\u03c9'; l_UniCode++) {
			t_SMenu1.add(t_Action).setText("" + l_UniCode);
		}
		m_PopupMenu.add(t_SMenu1);

		// The keyboard path to the same popup, which opens at the bottom-right corner of the area.
		getInputMap().put(Config.POPUPKEY, "openPopUp");
		getActionMap().put("openPopUp", new ShowPopUpAction());
	}

	private void initUndo() {
		m_UndoManager = new UndoManager();
		m_UndoManager.setLimit(Config.MAXUNDO);
		Document l_Doc = getDocument();
		// Every edit of the document present at construction goes to the manager. Once
		// Config.MAXUNDO edits are stored, the oldest are dropped.
		l_Doc.addUndoableEditListener(new UndoableEditListener() {
			@Override
			public void undoableEditHappened(UndoableEditEvent p_Event) {
				m_UndoManager.addEdit(p_Event.getEdit());
			}
		});

		InputMap t_IMap = getInputMap();
		ActionMap t_AMap = getActionMap();
		t_IMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK), "Undo");
		t_IMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK), "Redo");

		t_AMap.put("Undo", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// The canUndo and canRedo checks make the keys do nothing on an empty history
					// instead of throwing.
					if (m_UndoManager.canUndo()) {
						m_UndoManager.undo();
					}
				} catch (CannotUndoException exp) {
					System.err.println("StgrTextArea: Undo-Exception");
				}
			}
		});
		t_AMap.put("Redo", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					if (m_UndoManager.canRedo()) {
						m_UndoManager.redo();
					}
				} catch (CannotUndoException exp) {
					System.err.println("StgrTextArea: Redo-Exception");
				}
			}
		});
	}

	// ----------------------------------------------------------------------------------------

	private class ItemAction extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent p_Event) {
			insert(p_Event.getActionCommand(), StgrTextArea.this.m_PopUpCaretPos);
			// Moves the caret one position past the insertion, which matches the one-character
			// items. With a saved position of 4, the character goes to index 4 and the caret to 5.
			setCaretPosition(m_PopUpCaretPos + 1);
		}
	}

	// ----------------------------------------------------------------------------------------

	private class ShowPopUpAction extends AbstractAction {
		@Override
		public void actionPerformed(ActionEvent p_Event) {
			m_PopUpCaretPos = getCaretPosition();
			m_PopupMenu.show(StgrTextArea.this, getWidth(), getHeight());
		}
	}

}
