/*
 * These tests check saving and loading through the program's own actions. A diagram with every
 * element kind must survive a save and restart, and a project must keep its diagrams, font and
 * colours. A file built by hand in the older tagged binary format must open. Further tests cover
 * closing the project, broken and repeated files, a diagram saved smaller than its layout,
 * resetting a diagram colour and a case with 200 paths. Most tests save into the temporary home
 * and reopen by restarting with the file path as the argument, then compare the diagram tree as
 * text.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JMenu;

import org.junit.jupiter.api.Test;

import stgr.StgrArea;
import stgr.StgrBranchPath;
import stgr.StgrElement;
import stgr.StgrFrame;
import stgr.StgrIf;
import stgr.StgrMultiBranch;
import utilities.StgrResources;

/** Jobs 8-12: saving and opening diagrams, projects and old-format files, recent files, closing. */
public class FileTest extends AppFixture {

	/** A diagram with every element kind: sequence, subroutine, if (while / repeat in its branches), case. */
	private StgrFrame everyKind() throws Exception {
		// A case goes into the empty group. If, Sub and Seq are each inserted at the top edge (y =
		// 1) of whichever element is first at that moment, so each lands above the one before.
		StgrFrame l_Frame = newStgr();
		insert("INS_CASE", emptyGrp(l_Frame), 5, 0);
		for (String t_Cmd : new String[] { "INS_IF", "INS_SUB", "INS_SEQ" }) {
			StgrElement l_Top = find(l_Frame, StgrElement.class).get(0);
			insert(t_Cmd, l_Top, 1, 0);
		}
		StgrIf l_If = find(l_Frame, StgrIf.class).get(0);
		insert("INS_WHILE", emptyGrp(l_If), 5, 0);
		// The While takes the If's first empty group, so the Repeat goes into the next group that
		// is still empty.
		insert("INS_REPEAT", emptyGrp(l_If), 5, 0);
		return l_Frame;
	}

	private String[] recentFiles() throws Exception {
		// The recent-file list is the FileListMenu inside the first menu; the result is null when
		// that menu is not found.
		return edt(() -> {
			for (Component t_Comp : m_Appl.getGUI().getJMenuBar().getMenu(0).getMenuComponents())
				if (t_Comp instanceof FileListMenu) return ((FileListMenu) t_Comp).getPathList();
			return null;
		});
	}

	@Test
	public void savedDiagramReopensWithTheSameTreeAndIsRemembered() throws Exception {
		start();
		StgrFrame l_Frame = everyKind();
		String l_Tree = tree(l_Frame);
		File l_File = new File(m_Home, "all.stgr");
		// The chooser is given "all", and the file written is all.stgr, whose path becomes the
		// first recent file.
		chooseFile(() -> m_Appl.actionSave(false), new File(m_Home, "all"));
		assertTrue(l_File.exists());
		assertEquals(l_File.getPath(), recentFiles()[0]);
		// The program exits before the restart, so the new start finds the remembered recent file.
		edt(() -> { m_Appl.exitAppl(); return null; });

		restart(l_File.getPath());
		assertEquals(l_Tree, tree(frames().get(0)));
		// The order of the classes shows how the elements nest and follow one another.
		assertTrue(l_Tree.matches(".*StgrElement.*StgrSub.*StgrIf.*StgrWhile.*StgrRepeat.*StgrMultiBranch.*StgrBranchPath.*"), l_Tree);
		assertEquals(l_File.getPath(), recentFiles()[0]);
	}

	@Test
	public void projectKeepsDiagramsFontAndColours() throws Exception {
		start();
		everyKind();
		newStgr();
		File l_File = new File(m_Home, "p.stgp");
		Font l_Font = new Font("Serif", Font.BOLD, 15);
		// Font and colours are set on the project, which is then written directly, without a
		// chooser.
		edt(() -> {
			m_Appl.getGUI().setPrjFont(l_Font);
			m_Appl.getPrjSettings().setLineColor(Color.RED);
			m_Appl.getPrjSettings().setBackground(Color.CYAN);
			return m_Appl.writeProject2File(l_File.getPath());
		});
		String l_Trees = tree(m_Appl.getGUI().getDrawPanel());

		restart(l_File.getPath());
		assertEquals(2, frames().size());
		assertEquals(l_Trees, tree(m_Appl.getGUI().getDrawPanel()));
		assertEquals(l_Font, m_Appl.getPrjFont());
		assertEquals(Color.RED, m_Appl.getPrjSettings().getLineColor());
		assertEquals(Color.CYAN, m_Appl.getPrjSettings().getBackground());
		assertEquals(l_File.getPath(), m_Appl.getPrjFileName());
	}

	/** Old format: tagged little-endian values. */
	private static void str(ByteArrayOutputStream p_Out, String p_Str) {
		// A string is written as tag 6, one length byte, then the bytes.
		p_Out.write(6); p_Out.write(p_Str.length()); p_Out.writeBytes(p_Str.getBytes());
	}
	private static void int16(ByteArrayOutputStream p_Out, int p_Value) {
		// A 16-bit value is written as tag 3, then the low byte and then the high byte. For
		// example, -200 is written as 0x38, 0xFF, since -200 & 0xFFFF = 0xFF38.
		p_Out.write(3); p_Out.write(p_Value & 0xFF); p_Out.write((p_Value >> 8) & 0xFF);
	}

	@Test
	public void oldFormatFileOpensWithSignedValues() throws Exception {
		ByteArrayOutputStream l_Out = new ByteArrayOutputStream();
		str(l_Out, "STGR-V01");
		// Negative values check that values are read as signed; the size -14 must come back as a
		// 14-point bold Serif font.
		for (int t_Value : new int[] { -200, -30, 400, 300 }) int16(l_Out, t_Value);	// window
		str(l_Out, "Serif");
		for (int t_Value : new int[] { -14, 0, 0, 1 }) int16(l_Out, t_Value);	// size, colour, -, bold
		for (int t_Value : new int[] { 0, 0, 250, 180 }) int16(l_Out, t_Value);	// client
		str(l_Out, "Old");
		int16(l_Out, 0);
		// The content is one sequence element with the text "step", closed by GRPEND.
		str(l_Out, "OT_STGRSEQ"); str(l_Out, "step"); str(l_Out, "GRPEND");
		l_Out.write(8);	// not transparent
		// These are five 32-bit values, each written as tag 4 followed by four bytes, lowest byte
		// first.
		for (int t_Value : new int[] { 0xFFFF00, -1, 0x0000FF, 0, 0 }) { l_Out.write(4); l_Out.writeBytes(new byte[] { (byte) t_Value, (byte) (t_Value >> 8), (byte) (t_Value >> 16), (byte) (t_Value >> 24) }); }
		File l_File = new File(Files.createTempDirectory("old").toFile(), "old");	// a name without extension
		Files.write(l_File.toPath(), l_Out.toByteArray());

		// The file is opened as a start argument. The loaded diagram counts as unsaved but keeps
		// the file's path.
		start(l_File.getPath());
		StgrFrame l_Frame = frames().get(0);
		assertEquals("Old", find(l_Frame, StgrArea.class).get(0).getTitle());
		assertEquals(new Font("Serif", Font.BOLD, 14), l_Frame.getFont());
		assertEquals(250, l_Frame.getWidth());
		assertEquals(Color.RED, l_Frame.getSettings().getLineColor());
		assertTrue(tree(l_Frame).contains("StgrElement(step)"));
		assertFalse(m_Appl.isAllSaved());
		assertEquals(l_File.getPath(), l_Frame.getPathFName());

		// Opening the same file again asks a question, and the AddLoad answer loads a second copy.
		answerDialog(() -> m_Appl.openStgr(l_File), StgrResources.getText("gui.dlg.btn.AddLoad"));
		assertEquals(2, frames().size());
	}

	@Test
	public void closeProjectEmptiesBoardAndDisablesInsert() throws Exception {
		start();
		newStgr();
		// Menu 1 is Insert; its first item is enabled while a diagram is open. Closing with No
		// empties the board and disables that item.
		JMenu l_Insert = m_Appl.getGUI().getJMenuBar().getMenu(1);
		assertTrue(l_Insert.getItem(0).isEnabled());
		answerDialog(() -> m_Appl.closeProject(), "No");
		assertEquals(0, frames().size());
		assertFalse(edt(() -> l_Insert.getItem(0).isEnabled()));
	}

	@Test
	public void closeAnsweredYesKeepsAnotherUnsavedDiagram() throws Exception {
		start();
		StgrFrame l_Other = newStgr();
		newStgr();
		// Yes saves the active diagram through a chooser, where "active" becomes active.stgr. The
		// other unsaved diagram stays open.
		answerDialog(() -> m_Appl.closeProject(), "Yes");
		chooseFile(() -> {}, new File(m_Home, "active"));
		assertTrue(new File(m_Home, "active.stgr").exists());
		assertTrue(frames().contains(l_Other), "the other diagram is still open");
	}

	@Test
	public void brokenFilesGiveMessages() throws Exception {
		start();
		StgrFrame l_Frame = newStgr();
		File l_Good = new File(m_Home, "good.stgr");
		edt(() -> l_Frame.write2File(l_Good.getPath()));
		byte[] l_Bytes = Files.readAllBytes(l_Good.toPath());
		File l_Short = new File(m_Home, "short.stgr");
		// Half the bytes of a valid file make a truncated file. The UTF string STGX followed by
		// the valid bytes makes a wrong format. Each case must report its own message naming the
		// file.
		Files.write(l_Short.toPath(), Arrays.copyOf(l_Bytes, l_Bytes.length / 2));
		File l_Wrong = new File(m_Home, "wrong.stgr");
		try (DataOutputStream t_Out = new DataOutputStream(new FileOutputStream(l_Wrong))) { t_Out.writeUTF("STGX"); t_Out.write(l_Bytes); }

		assertEquals(StgrResources.getMessage("main.err.FileCorrupt", "short.stgr"), answerDialog(() -> m_Appl.openStgr(l_Short), "OK"));
		assertEquals(StgrResources.getMessage("main.err.FileFmt", "wrong.stgr"), answerDialog(() -> m_Appl.openStgr(l_Wrong), "OK"));

		// an open file opened again, its reload question closed: nothing more is loaded
		closeDialog(() -> m_Appl.openStgr(l_Good), StgrResources.getText("gui.dlg.btn.Reload"));
		assertEquals(1, frames().size());
	}

	@Test
	public void diagramSavedSmallerThanItsLayoutOpensGrownAndUnchanged() throws Exception {
		start();
		StgrFrame l_Frame = everyKind();
		File l_File = new File(m_Home, "small.stgr");
		// The frame is shrunk below its content before saving. On opening it grows to fit, still
		// counts as saved, and Save stays disabled.
		edt(() -> { l_Frame.setSize(40, 30); return l_Frame.write2File(l_File.getPath()); });

		restart(l_File.getPath());
		StgrFrame l_Opened = frames().get(0);
		assertTrue(edt(() -> m_Appl.isAllSaved()));
		assertTrue(l_Opened.getWidth() > 40 && l_Opened.getHeight() > 30);
		assertFalse(edt(() -> m_Appl.getGUI().getJMenuBar().getMenu(0).getItem(4).isEnabled()));	// File ▸ Save
	}

	@Test
	public void diagramColourIsReadBackAndItsResetIsSavedAtOnce() throws Exception {
		start();
		StgrFrame l_Frame = newStgr();
		File l_File = new File(m_Home, "red.stgr");
		edt(() -> { l_Frame.getSettings().setLineColor(Color.RED); return l_Frame.write2File(l_File.getPath()); });
		restart(l_File.getPath());
		StgrFrame l_Opened = frames().get(0);
		assertEquals(Color.RED, l_Opened.getSettings().getLineColor());
		// clrSettings resets the diagram's own settings. Saving at once and reopening shows that
		// the red line colour is gone.
		edt(() -> { l_Opened.clrSettings(); return l_Opened.write2File(l_File.getPath()); });
		restart(l_File.getPath());
		assertNotEquals(Color.RED, frames().get(0).getSettings().getLineColor());
	}

	@Test
	public void caseWith200PathsIsReadBack() throws Exception {
		start();
		StgrFrame l_Frame = newStgr();
		insert("INS_CASE", emptyGrp(l_Frame), 5, 0);
		StgrMultiBranch l_Case = find(l_Frame, StgrMultiBranch.class).get(0);
		File l_File = new File(m_Home, "case.stgr");
		edt(() -> {
			// In path insert mode, insertNewPath is called directly until the case has 200 paths.
			// The mode is then cancelled and the file written.
			m_Appl.actionInsertStgrElem("INS_TAG");
			while (find(l_Case, StgrBranchPath.class).size() < 200) l_Case.insertNewPath(find(l_Case, StgrBranchPath.class).get(0), false, true);
			m_Appl.cancelInsertMode();
			return l_Frame.write2File(l_File.getPath());
		});
		restart(l_File.getPath());
		assertEquals(200, find(frames().get(0), StgrBranchPath.class).size());
	}
}
