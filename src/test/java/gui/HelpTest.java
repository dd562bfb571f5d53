/*
 * Drives the Help menu the way a user does, then runs the source inspector and scans what it
 * reports. The first test opens quick help from the menu and checks its static dialog for the
 * title and an icon label. It then closes that dialog and opens the about dialog, which is found
 * by its title and dismissed with OK. The second test captures System.err while InspectJavaFiles
 * runs and restores it in finally, even if the inspector throws.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;

import org.junit.jupiter.api.Test;

import test.InspectJavaFiles;

public class HelpTest extends UiFixture {

	@Test
	public void helpMenuOpensQuickHelpAndAbout() throws Exception {
		start();
		// Menu index 3 is used as the Help menu: item 0 opens quick help and item 1 the about
		// dialog.
		JMenu l_Help = m_Appl.getGUI().getJMenuBar().getMenu(3);
		edt(() -> { l_Help.getItem(0).doClick(); return null; });
		assertTrue(edt(() -> QuickHelpDialog.s_HelpDlg.isShowing() && text("helpDlg.Title").equals(QuickHelpDialog.s_HelpDlg.getTitle())
				&& find(QuickHelpDialog.s_HelpDlg.getContentPane(), JLabel.class).get(0).getIcon() != null));
		edt(() -> { QuickHelpDialog.quitDialog(); return null; });

		// The click is queued with later() because the dialog may be modal; clicking inside edt()
		// could block until it closes, and dialog() would then never see it showing.
		later(() -> l_Help.getItem(1).doClick());
		JDialog l_About = dialog(text("info.dlg.Title"));
		assertTrue(edt(() -> find(l_About, JLabel.class).stream().anyMatch(l -> l.getText().contains(System.getProperty("java.version")))));
		press(l_About, "OK");
	}

	@Test
	public void everyLiteralTextKeyOfTheSourcesIsInTheBundle() throws Exception {
		PrintStream l_Err = System.err;
		ByteArrayOutputStream l_Report = new ByteArrayOutputStream();
		// Autoflush is on, so every line the inspector writes reaches the buffer before it is
		// read.
		System.setErr(new PrintStream(l_Report, true, StandardCharsets.UTF_8));
		try {
			InspectJavaFiles.main(new String[0]);
		} finally {
			System.setErr(l_Err);
		}
		// only keys built from a literal prefix ("setDlg." + ...) may be reported; a whole key ends in a letter or digit
		assertFalse(Pattern.compile("(?m)^   <[\\w.]*\\w>$").matcher(l_Report.toString(StandardCharsets.UTF_8)).find(), l_Report.toString(StandardCharsets.UTF_8));
	}
}
