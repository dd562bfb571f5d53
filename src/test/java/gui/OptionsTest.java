/*
 * Exercises the Options dialogs for global and project fonts and colours, reset and inherit. Each
 * dialog is opened by queuing actionOption on the event thread and is answered through the
 * UiFixture helpers. Effects are checked on the first frame's settings and on the laid-out height
 * of its title text area, which grows with the font size. The project test saves a project file
 * and restarts on it to see the values survive. The global test clears the global colours of
 * Config in finally, so other tests start without them.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.ListModel;

import org.junit.jupiter.api.Test;

import stgr.Msg;
import stgr.StgrArea;
import stgr.StgrTextArea;

public class OptionsTest extends UiFixture {

	/** The height of the first diagram's title, laid out. */
	private int titleHeight() throws Exception {
		// validate() comes first so the returned height reflects the current font; without it the
		// title could still report the size it had before the change.
		return edt(() -> { m_Appl.getGUI().validate(); return find(find(frames().get(0), StgrArea.class).get(0), StgrTextArea.class).get(0).getHeight(); });
	}

	/** Opens the font dialog of p_Option and chooses size p_Size. */
	private void chooseFont(Msg p_Option, String p_Title, int p_Size) throws Exception {
		later(() -> m_Appl.actionOption(p_Option));
		// The first spinner in the font dialog is the size field.
		answer(text(p_Title), d -> find(d, JSpinner.class).get(0).setValue(p_Size), "OK");
	}

	/** Opens the colour dialog of p_Option and sets colour item p_Item (0 text, 1 line, 2 background) to p_Color. */
	private void chooseColor(Msg p_Option, String p_Title, int p_Item, Color p_Color) throws Exception {
		later(() -> m_Appl.actionOption(p_Option));
		answer(text(p_Title), d -> {
			find(d, JList.class).get(0).setSelectedIndex(p_Item);
			find(d, JColorChooser.class).get(0).setColor(p_Color);
		}, "OK");
	}

	@Test
	public void globalColorsFontAndResetReachTheDiagrams() throws Exception {
		start();
		edt(() -> { m_Appl.actionNew(); return null; });
		// Baseline taken before any change: size 30 must make the title more than 10 px taller,
		// and a reset must bring it back to exactly this value.
		int l_Height = titleHeight();
		try {
			chooseFont(Msg.OPT_FONT, "main.actionOption.dlg.title.FontGlobal", 30);
			assertEquals(30, m_Appl.getGUI().getGlobalFont().getSize());
			assertTrue(titleHeight() > l_Height + 10, "title laid out for the new font");

			chooseColor(Msg.OPT_COLOR, "main.actionOption.dlg.title.ColorGlobal", 1, Color.RED);
			assertEquals(Color.RED, frames().get(0).getSettings().getLineColor());

			// a colour picked back after another one is taken again; the list asks for the width of its cells
			later(() -> m_Appl.actionOption(Msg.OPT_COLOR));
			answer(text("main.actionOption.dlg.title.ColorGlobal"), d -> {
				JList<?> l_List = find(d, JList.class).get(0);
				l_List.setSelectedIndex(1);
				// 360 px is the lower bound the test accepts for the colour list's preferred
				// width.
				assertTrue(l_List.getPreferredSize().width >= 360, "list wide enough for its cells: " + l_List.getPreferredSize());
				find(d, JColorChooser.class).get(0).setColor(Color.BLUE);
				find(d, JColorChooser.class).get(0).setColor(Color.RED);
			}, "OK");
			assertEquals(Color.RED, frames().get(0).getSettings().getLineColor());

			later(() -> m_Appl.actionOption(Msg.OPT_DEFAULT));
			press(dialog(text("main.actionOption.dlg.title.ResetGlobal")), "OK");
			// After the reset the global font is back to size 12 and the title height is back to
			// the baseline measured at the start.
			assertEquals(12, m_Appl.getGUI().getGlobalFont().getSize());
			assertNotEquals(Color.RED, frames().get(0).getSettings().getLineColor());
			assertEquals(l_Height, titleHeight());
		} finally {
			// Runs even when an assertion fails, so the red line colour set here does not leak
			// into later tests.
			Config.s_GlobalSettings.clearColors();
		}
	}

	@Test
	public void projectColorsFontResetAndInheritAreKeptInTheProjectFile() throws Exception {
		start();
		edt(() -> { m_Appl.actionNew(); return null; });
		int l_Height = titleHeight();
		chooseFont(Msg.OPT_PRJFONT, "main.actionOption.dlg.title.FontPrj", 30);
		assertTrue(titleHeight() > l_Height + 10, "title laid out for the project font");
		chooseColor(Msg.OPT_PRJCOLOR, "main.actionOption.dlg.title.ColorPrj", 2, Color.GREEN);
		assertEquals(Color.GREEN, frames().get(0).getSettings().getBackground());
		// m_Home is the fixture's home directory, so the project file is written next to the
		// test's settings.
		File l_Prj = new File(m_Home, "prj.stgp");
		assertTrue(edt(() -> m_Appl.writeProject2File(l_Prj.getPath())));

		// restart() opens the saved project, so the font and background checked next must come
		// from the file rather than from memory.
		restart(l_Prj.getPath());
		assertEquals(30, m_Appl.getPrjFont().getSize());
		assertEquals(Color.GREEN, frames().get(0).getSettings().getBackground());

		// inherit only the global font: the diagrams take it, the project colours stay
		later(() -> m_Appl.actionOption(Msg.OPT_PRJINHERIT));
		answer(text("main.actionOption.dlg.title.InheritSettings"),
				d -> find(d, JCheckBox.class).stream().filter(b -> b.getText().equals(text("setting.dlg.StgrColor"))).forEach(b -> b.setSelected(false)), "OK");
		assertEquals(m_Appl.getGUI().getGlobalFont(), m_Appl.getPrjFont());
		assertEquals(l_Height, titleHeight());
		assertEquals(Color.GREEN, frames().get(0).getSettings().getBackground());

		later(() -> m_Appl.actionOption(Msg.OPT_PRJDEFAULT));
		press(dialog(text("main.actionOption.dlg.title.FontColorResetPrj")), "OK");
		assertNotEquals(Color.GREEN, frames().get(0).getSettings().getBackground());
		// After the project reset, isPrjFontSet() is false and the green background is gone.
		assertFalse(m_Appl.getGUI().isPrjFontSet());
	}

	@Test
	public void fontDialogListsTheLastFontFamily() throws Exception {
		// The families are fetched before start(); the last name in the array is the one expected
		// in the list.
		String[] l_Families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		start();
		later(() -> m_Appl.actionOption(Msg.OPT_FONT));
		JDialog l_Dlg = dialog(text("main.actionOption.dlg.title.FontGlobal"));
		JRadioButton l_Text = edt(() -> find(l_Dlg, JRadioButton.class).stream().filter(b -> b.getText().equals(text("font.dlg.filter.Text"))).findFirst().get());
		// Polls every 100 ms, up to 300 times (about 30 s), until the Text filter button is
		// enabled, and only then presses it.
		for (int t_Try = 0; t_Try < 300 && !edt(l_Text::isEnabled); t_Try++) Thread.sleep(100);
		press(l_Dlg, text("font.dlg.filter.Text"));
		ListModel<?> l_Names = edt(() -> find(l_Dlg, JList.class).get(0).getModel());
		boolean l_Found = false;
		// |= keeps scanning the whole list; a single match is enough to set the flag.
		for (int t_Idx = 0; t_Idx < l_Names.getSize(); t_Idx++) l_Found |= l_Families[l_Families.length - 1].equals(l_Names.getElementAt(t_Idx));
		assertTrue(l_Found, l_Families[l_Families.length - 1] + " among the text fonts");
		press(l_Dlg, "Cancel");
	}
}
