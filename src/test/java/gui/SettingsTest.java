/*
 * Tests the settings dialog and what an exit stores for the next start. Rows of the settings
 * dialog are found by their label text, and each row's value component is the one added just
 * before its label. Clicks go through fullClick so that the clicked event, which can open an input
 * dialog, is delivered too. One test changes two check boxes and the history size, restarts to see
 * them kept, then resets them with Ctrl+click. Another switches the look and feel to Motif and
 * moves the window, and the last writes a bad locale into a fresh settings file before starting.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

import stgr.Msg;
import utilities.StgrProperties;

public class SettingsTest extends UiFixture {

	/** Opens Options ▸ Settings on its second tab. */
	private JDialog settings() throws Exception {
		later(() -> m_Appl.actionOption(Msg.OPT_SETTINGS));
		JDialog l_Dlg = dialog(text("setDlg.Title"));
		// validate() lays out the newly selected tab before its rows are looked up and clicked.
		edt(() -> { find(l_Dlg, JTabbedPane.class).get(0).setSelectedIndex(1); l_Dlg.validate(); return null; });
		return l_Dlg;
	}

	/** The value component of the settings row of property p_Key: it is added just before the row's label. */
	private static <T> T row(JDialog p_Dlg, String p_Key, Class<T> p_Class) throws Exception {
		return edt(() -> {
			for (JLabel t_Label : find(p_Dlg, JLabel.class))
				if (t_Label.getText() != null && t_Label.getText().contains(text("setDlg." + p_Key + ".Title"))) {
					List<Component> l_Row = Arrays.asList(t_Label.getParent().getComponents());
					// If the matching label were first in its container, the index would be -1 and
					// get() would throw.
					return p_Class.cast(l_Row.get(l_Row.indexOf(t_Label) - 1));
				}
			throw new AssertionError("no row " + p_Key);
		});
	}

	/** Ticks both boxes and either types p_Max into the history size or resets it by Ctrl+click, then closes. */
	private void change(String p_Max) throws Exception {
		JDialog l_Dlg = settings();
		// Each click toggles a box; the test expects both to start ticked, so one pass turns them
		// to "false".
		fullClick(row(l_Dlg, "LaF.showErrors", JCheckBox.class), 0);
		fullClick(row(l_Dlg, "history.confirm", JCheckBox.class), 0);
		JTextField l_Max = row(l_Dlg, "history.max", JTextField.class);
		// null means reset: Ctrl+click restores the default. Any other value takes a plain click,
		// and the input dialog it opens is answered with p_Max.
		if (p_Max == null) fullClick(l_Max, InputEvent.CTRL_DOWN_MASK);
		else {
			fullClick(l_Max, 0);
			answer(text("setDlg.inputDlg.Title"), d -> find(d, JTextField.class).get(0).setText(p_Max), "OK");
		}
		press(l_Dlg, "OK");
	}

	private FileListMenu history() {
		// The recent-files submenu is found by its type among the File menu's components, not by
		// its position.
		return (FileListMenu) Arrays.stream(m_Appl.getGUI().getJMenuBar().getMenu(0).getMenuComponents())
				.filter(c -> c instanceof FileListMenu).findFirst().get();
	}

	@Test
	public void settingsDialogChangesAreInUseAndSavedForTheNextStart() throws Exception {
		start();
		JDialog l_Dlg = settings();
		// The dialog has 3 tabs.
		assertEquals(3, (int) edt(() -> find(l_Dlg, JTabbedPane.class).get(0).getTabCount()));
		press(l_Dlg, "OK");

		change("3");
		StgrProperties l_Props = m_Appl.getApplProperties();
		assertEquals("false", l_Props.getProperty("LaF.showErrors"));
		assertEquals("false", l_Props.getProperty("history.confirm"));
		assertEquals("3", l_Props.getProperty("history.max"));
		// The new history size applies at once, before any restart.
		assertEquals(3, history().getMaxSize());
		// exit() answers "No" if asked to save, so the settings are stored without writing a
		// diagram.
		exit();
		restart();
		l_Props = m_Appl.getApplProperties();
		assertEquals("false", l_Props.getProperty("LaF.showErrors"));
		assertEquals("false", l_Props.getProperty("history.confirm"));
		assertEquals(3, history().getMaxSize());

		change(null);	// back to the defaults
		exit();
		restart();
		l_Props = m_Appl.getApplProperties();
		assertEquals("true", l_Props.getProperty("LaF.showErrors"));
		assertEquals("true", l_Props.getProperty("history.confirm"));
		// After the reset the history size is back to 10 and both flags are "true" again.
		assertEquals(10, history().getMaxSize());
	}

	@Test
	public void exitSavesLookAndFeelWindowAndRecentFilesForTheNextStart() throws Exception {
		// The look and feel and the swing.boldMetal key are global UIManager state, so they are
		// saved here and restored in finally.
		LookAndFeel l_Start = UIManager.getLookAndFeel();
		Object l_Bold = UIManager.get("swing.boldMetal");
		try {
			start();
			File l_File = new File(m_Home, "recent.stgr");
			edt(() -> { m_Appl.actionNew(); return frames().get(0).write2File(l_File.getPath()); });
			restart(l_File.getPath());
			JMenu l_LaF = (JMenu) Arrays.stream(m_Appl.getGUI().getJMenuBar().getMenu(2).getMenuComponents())
					.filter(c -> c instanceof JMenu && ((JMenu) c).getText().equals(text("menu.bar.LaF"))).findFirst().get();
			edt(() -> {
				// The Motif item is matched by its component name, not by its displayed text.
				for (Component t_Item : l_LaF.getMenuComponents()) if ("Motif".equals(t_Item.getName())) ((JMenuItem) t_Item).doClick();
				m_Appl.getGUI().setBounds(30, 40, 500, 400);
				return null;
			});
			assertEquals("Motif", UIManager.getLookAndFeel().getID());
			exit();
			// The look and feel is set back before the restart, so Motif after the restart can
			// only come from the stored settings.
			UIManager.setLookAndFeel(l_Start);

			restart();
			assertEquals("Motif", UIManager.getLookAndFeel().getID());
			assertEquals(new Rectangle(30, 40, 500, 400), m_Appl.getGUI().getBounds());
			// History item 0 is the file that restart(path) opened.
			assertEquals(l_File.getName(), history().getItem(0).getText());
		} finally {
			close();
			UIManager.setLookAndFeel(l_Start);
			UIManager.put("swing.boldMetal", l_Bold);
		}
	}

	@Test
	public void unsupportedLocaleInTheSettingsIsReportedAtStart() throws Exception {
		// A fresh home directory holds a settings.prefs file whose only entry is the locale xx-XX;
		// user.home points there so the program reads that file.
		m_Home = Files.createTempDirectory("stgrhome").toFile();
		File l_Dir = new File(m_Home, ".husStruktogrammer");
		l_Dir.mkdirs();
		Files.writeString(new File(l_Dir, "settings.prefs").toPath(), "locale=xx-XX\n");
		System.setProperty("user.home", m_Home.getPath());
		// The constructor is queued on the event thread because the error dialog it shows would
		// block a direct call.
		later(() -> m_Appl = new StgrMainAppl(new String[0]));
		JDialog l_Dlg = dialog("hus Struktogrammer");
		assertTrue(edt(() -> find(l_Dlg, JOptionPane.class).get(0).getMessage().toString().contains("<xx-XX>")));
		press(l_Dlg, "OK");
		// After OK, start-up carries on and the main window is showing.
		assertTrue(m_Appl.getGUI().isShowing());
	}
}
