/*
 * These tests drive the running program through its own actions and through simulated mouse and
 * key events to check how diagrams are edited. They cover the naming of a new diagram, inserting
 * each element kind (also with Ctrl held and under Nimbus), adding case paths, widening a case,
 * undo and redo of text, selection with copy, paste and cut, and the element popup. Each test
 * starts a fresh program in a new home folder and opens a new diagram. Most tests then insert
 * elements by setting an insert command and clicking an empty group or an element edge. Results
 * are read back by searching the component tree.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import stgr.StgrArea;
import stgr.StgrBranchPath;
import stgr.StgrElement;
import stgr.StgrFrame;
import stgr.StgrIf;
import stgr.StgrMultiBranch;
import utilities.PropertyName;

/** Jobs 2-6: new diagram, inserting, case paths, text editing, selection, clipboard and the element popup. */
public class EditTest extends AppFixture {

	/** Inserts two statements into a new diagram and returns them. */
	private StgrElement[] twoStatements(StgrFrame p_Frame) throws Exception {
		// The first statement goes into the frame's empty group. The second is added by clicking
		// one pixel above the first statement's lower edge.
		insert("INS_SEQ", emptyGrp(p_Frame), 5, 0);
		StgrElement l_First = find(p_Frame, StgrElement.class).get(0);
		insert("INS_SEQ", l_First, l_First.getHeight() - 1, 0);
		return find(p_Frame, StgrElement.class).toArray(new StgrElement[0]);
	}

	@Test
	public void newDiagramIsNamedFromTheTitleProperty() throws Exception {
		// The title property is set before the diagram is created. The new area's title is that
		// text plus a counter, 0 for the first diagram, and the new diagram counts as unsaved.
		start().getApplProperties().setProperty(PropertyName.DEFTEXT_TITEL.m_Key, "Plan");
		StgrFrame l_Frame = newStgr();
		assertEquals("Plan 0", find(l_Frame, StgrArea.class).get(0).getTitle());
		assertFalse(m_Appl.isAllSaved());
	}

	/**
	 * Each row gives the insert command, the class expected for the new element and the default
	 * text it shows. The cursor check shows that a plain click ends insert mode.
	 */
	@ParameterizedTest
	@CsvSource({ "INS_SEQ,StgrElement,Statement", "INS_SUB,StgrSub,Subroutine", "INS_IF,StgrIf,Condition?",
			"INS_CASE,StgrMultiBranch,Selector", "INS_WHILE,StgrWhile,While condition", "INS_REPEAT,StgrRepeat,Until condition" })
	public void insertEachElementKind(String p_Cmd, String p_Class, String p_Text) throws Exception {
		start();
		StgrFrame l_Frame = newStgr();
		insert(p_Cmd, emptyGrp(l_Frame), 5, 0);
		StgrElement l_Elem = find(l_Frame, StgrElement.class).get(0);
		assertEquals(p_Class, l_Elem.getClass().getSimpleName());
		assertEquals(p_Text, l_Elem.getTextArea().getText());
		assertTrue(edt(() -> m_Appl.getGUI().getCursor().getType() == java.awt.Cursor.DEFAULT_CURSOR), "insert mode ended");
	}

	@Test
	public void ctrlInsertGoesOnInsideTheNewElement() throws Exception {
		start();
		StgrFrame l_Frame = newStgr();
		// With Ctrl held, insert mode stays on. The next plain click into the If's first empty
		// group therefore adds a second If, whose parent is that group.
		insert("INS_IF", emptyGrp(l_Frame), 5, InputEvent.CTRL_DOWN_MASK);
		StgrIf l_If = find(l_Frame, StgrIf.class).get(0);
		Component l_Yes = emptyGrp(l_If);
		click(l_Yes, l_Yes.getWidth() / 2, 5, 0);
		assertEquals(2, find(l_Frame, StgrIf.class).size());
		assertSame(l_Yes, find(l_Frame, StgrIf.class).get(1).getParent());
	}

	@Test
	public void insertUnderNimbus() throws Exception {
		Object l_LaF = UIManager.getLookAndFeel();
		try {
			start();
			StgrFrame l_Frame = newStgr();
			// The look and feel is switched after the diagram exists. The finally block restores
			// the previous one so that later tests are not affected.
			edt(() -> { UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel"); return null; });
			insert("INS_IF", emptyGrp(l_Frame), 5, 0);
			assertEquals(1, find(l_Frame, StgrIf.class).size());
		} finally {
			edt(() -> { UIManager.setLookAndFeel((javax.swing.LookAndFeel) l_LaF); return null; });
		}
	}

	@Test
	public void insertCasePathAtPathEdge() throws Exception {
		start();
		StgrFrame l_Frame = newStgr();
		insert("INS_CASE", emptyGrp(l_Frame), 5, 0);
		StgrBranchPath l_Path = find(l_Frame, StgrBranchPath.class).get(0);
		// INS_TAG and a click 2 pixels from a path's left side add one path, taking the new case
		// from 3 paths to 4. Afterwards the first path in tree order reads Case.
		edt(() -> { m_Appl.actionInsertStgrElem("INS_TAG"); return null; });
		click(l_Path, 2, l_Path.getHeight() / 2, 0);
		assertEquals(4, find(l_Frame, StgrBranchPath.class).size());
		assertEquals("Case", find(l_Frame, StgrBranchPath.class).get(0).getTextArea().getText());
	}

	@Test
	public void widenedCaseKeepsEveryPathAtLeastAsWideAsItsMinimum() throws Exception {
		start();
		StgrFrame l_Frame = newStgr();
		insert("INS_CASE", emptyGrp(l_Frame), 5, 0);
		insert("INS_SEQ", emptyGrp(find(l_Frame, StgrBranchPath.class).get(0)), 5, 0);
		// The frame is widened to 1500 pixels and laid out again. Every path, including the one
		// that holds a statement, must then be at least its minimum width.
		edt(() -> { l_Frame.setSize(1500, l_Frame.getHeight()); l_Frame.validate(); return null; });
		for (StgrBranchPath t_Path : find(l_Frame, StgrBranchPath.class))
			assertTrue(t_Path.getWidth() >= t_Path.getMinimumSize().width, t_Path.getWidth() + " < " + t_Path.getMinimumSize());
	}

	@Test
	public void textEditIsUndoneAndRedone() throws Exception {
		start();
		StgrFrame l_Frame = newStgr();
		insert("INS_SEQ", emptyGrp(l_Frame), 5, 0);
		javax.swing.JTextArea l_Text = find(l_Frame, StgrElement.class).get(0).getTextArea();
		// Replacing the empty selection at the end of the text records an undoable edit. Ctrl+Z
		// undoes that edit and Ctrl+Shift+Z redoes it.
		edt(() -> { l_Text.setCaretPosition(l_Text.getText().length()); l_Text.replaceSelection(" 1"); return null; });
		assertEquals("Statement 1", l_Text.getText());
		assertTrue(l_Frame.isChanged());
		key(l_Text, KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
		assertEquals("Statement", l_Text.getText());
		key(l_Text, KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
		assertEquals("Statement 1", l_Text.getText());
	}

	private static void key(Component p_Comp, int p_Key, int p_Mods) throws Exception {
		// Only a KEY_PRESSED event is dispatched, with no character.
		edt(() -> { p_Comp.dispatchEvent(new KeyEvent(p_Comp, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), p_Mods, p_Key, KeyEvent.CHAR_UNDEFINED)); return null; });
	}

	@Test
	public void selectCopyPasteAndCut() throws Exception {
		start();
		StgrFrame l_Frame = newStgr();
		StgrElement[] l_Elems = twoStatements(l_Frame);
		// A Ctrl-click in the middle selects the first statement. After copy and paste(false), the
		// next click at the second statement's lower edge places the copy, giving three
		// statements.
		click(l_Elems[0], 20, l_Elems[0].getHeight() / 2, InputEvent.CTRL_DOWN_MASK);
		assertTrue(l_Frame.isElemSelected());
		edt(() -> { m_Appl.actionClipboardCopy(); m_Appl.actionClipboardPaste(false); return null; });
		click(l_Elems[1], 20, l_Elems[1].getHeight() - 1, 0);
		assertEquals(3, find(l_Frame, StgrElement.class).size());

		// A Ctrl-click selects the second statement, and cut then removes it from the frame.
		click(l_Elems[1], 20, l_Elems[1].getHeight() / 2, InputEvent.CTRL_DOWN_MASK);
		edt(() -> { m_Appl.actionClipboardCut(); return null; });
		assertEquals(2, find(l_Frame, StgrElement.class).size());
		assertFalse(l_Elems[1].isShowing());
	}

	/** Opens the element's popup with a right-click on its text and returns it. */
	private JPopupMenu popup(StgrElement p_Elem) throws Exception {
		Component l_Text = p_Elem.getTextArea();
		edt(() -> {
			// This is a right-button press with the popup-trigger flag set, at (30,10) in the text
			// area. The popup that opens is read as the first entry of the menu selection path.
			l_Text.dispatchEvent(new MouseEvent(l_Text, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, 30, 10, 1, true, MouseEvent.BUTTON3));
			return null;
		});
		return edt(() -> (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]);
	}

	private void choose(JPopupMenu p_Menu, String p_Item) throws Exception {
		edt(() -> {
			// Every item whose text matches is clicked. A missing item does nothing, and the
			// assertions that follow detect it.
			for (Component t_Item : p_Menu.getComponents())
				if (t_Item instanceof JMenuItem && p_Item.equals(((JMenuItem) t_Item).getText())) ((JMenuItem) t_Item).doClick();
			return null;
		});
	}

	@Test
	public void elementPopupOpensAtTheElementAndDeletesAndMoves() throws Exception {
		start();
		StgrFrame l_Frame = newStgr();
		StgrElement[] l_Elems = twoStatements(l_Frame);
		edt(() -> { l_Elems[1].getTextArea().setText("second"); return null; });
		JPopupMenu l_Menu = popup(l_Elems[1]);
		assertSame(l_Elems[1], l_Menu.getInvoker());
		// The popup opens at the press point, 10 pixels below the top of the text area on screen.
		assertEquals(l_Elems[1].getTextArea().getLocationOnScreen().y + 10, edt(() -> l_Menu.getLocationOnScreen().y));

		// Move, followed by a click one pixel into the first statement's top edge, puts "second"
		// in front.
		choose(l_Menu, "Move");
		click(l_Elems[0], 20, 1, 0);
		assertEquals("second", find(l_Frame, StgrElement.class).get(0).getTextArea().getText());

		// Delete in the popup of the original first statement leaves one statement.
		choose(popup(l_Elems[0]), "Delete");
		assertEquals(1, find(l_Frame, StgrElement.class).size());
	}
}
