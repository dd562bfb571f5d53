/*
 * Starts the program once and writes a new, empty diagram to a file. It then restarts with that
 * file as the argument and checks that the window shows at least four menus, one tool bar and the
 * draw panel. Finally it checks that the first frame holds the file's absolute path and the
 * default diagram title.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

import stgr.StgrArea;
import stgr.StgrFrame;

public class StartTest extends AppFixture {

	@Test
	public void startShowsWindowAndOpensFileGivenAsArgument() throws Exception {
		start();
		File l_File = new File(m_Home, "start.stgr");
		edt(() -> { m_Appl.actionNew(); return frames().get(0).write2File(l_File.getPath()); });

		restart(l_File.getPath());
		StgrMainGUI l_Win = m_Appl.getGUI();
		assertTrue(l_Win.isShowing());
		assertTrue(l_Win.getJMenuBar().getMenuCount() >= 4);
		assertEquals("File", l_Win.getJMenuBar().getMenu(0).getText());
		assertEquals(1, find(l_Win.getContentPane(), ToolBarPanel.class).size());
		assertTrue(l_Win.getDrawPanel().isShowing());
		StgrFrame l_Frame = frames().get(0);
		// The file was passed by name under m_Home; the frame keeps it as an absolute path.
		assertEquals(l_File.getAbsolutePath(), l_Frame.getPathFName());
		assertEquals("Structogram 0", find(l_Frame, StgrArea.class).get(0).getTitle());
	}
}
