package gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import utilities.StgrResources;

/** Test base for the export, print and option jobs: answers the dialogs the program opens, as a user does. */
public abstract class UiFixture extends AppFixture {

	/** Runs p_Action later on the event thread, as a menu click does; it may open a modal dialog. */
	protected static void later(Runnable p_Action) {
		SwingUtilities.invokeLater(p_Action);
	}

	/** The showing dialog titled p_Title, or null. */
	private static JDialog showing(String p_Title) throws Exception {
		return edt(() -> {
			for (Window t_Win : Window.getWindows())
				if (t_Win instanceof JDialog && t_Win.isShowing() && p_Title.equals(((JDialog) t_Win).getTitle())) return (JDialog) t_Win;
			return null;
		});
	}

	/** Waits for the showing dialog titled p_Title. */
	protected static JDialog dialog(String p_Title) throws Exception {
		// Tries 100 times, 100 ms apart, for about 10 s. The sleep sits in the update, so the
		// first look is immediate.
		for (int t_Try = 0; t_Try < 100; t_Try++, Thread.sleep(100)) {
			JDialog l_Dlg = showing(p_Title);
			if (l_Dlg != null) return l_Dlg;
		}
		throw new AssertionError("no dialog " + p_Title);
	}

	/** Presses the button p_Text below p_Root and lets the event thread finish what follows. */
	protected static void press(Container p_Root, String p_Text) throws Exception {
		edt(() -> {
			for (AbstractButton t_B : find(p_Root, AbstractButton.class))
				if (p_Text.equals(t_B.getText())) { t_B.doClick(); return null; }
			throw new AssertionError("no button " + p_Text);
		});
		edt(() -> null);
	}

	/** Fills the dialog titled p_Title on the event thread, then presses p_Button. */
	protected static void answer(String p_Title, Consumer<JDialog> p_Fill, String p_Button) throws Exception {
		JDialog l_Dlg = dialog(p_Title);
		edt(() -> { p_Fill.accept(l_Dlg); return null; });
		press(l_Dlg, p_Button);
	}

	/** A user's click including the clicked event, which click() leaves out; that event may open a modal dialog. */
	protected static void fullClick(Component p_Comp, int p_Mods) throws Exception {
		click(p_Comp, 2, 2, p_Mods);
		// The clicked event is sent later, so a modal dialog it opens does not block the test
		// thread.
		later(() -> p_Comp.dispatchEvent(new MouseEvent(p_Comp, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), p_Mods, 2, 2, 1, false, MouseEvent.BUTTON1)));
		edt(() -> null);
	}

	protected static String text(String p_Key) {
		return StgrResources.getText(p_Key);
	}

	/** Exits as File ▸ Exit does and answers "No" if it asks to save. */
	protected void exit() throws Exception {
		StgrMainGUI l_Gui = m_Appl.getGUI();
		// Run later because exit may ask to save through a modal dialog.
		later(() -> m_Appl.exitAppl());
		// Polls for up to 100 × 50 ms = 5 s and answers No to every close question until the
		// window is no longer displayable.
		for (int t_Try = 0; t_Try < 100 && edt(l_Gui::isDisplayable); t_Try++, Thread.sleep(50)) {
			JDialog l_Ask = showing(text("gui.dlg.title.Close"));
			if (l_Ask != null) press(l_Ask, "No");
		}
	}

	/** The texts of the main window's labels, the status bar among them. */
	protected List<String> labels() throws Exception {
		return edt(() -> find(m_Appl.getGUI().getContentPane(), JLabel.class).stream().map(JLabel::getText).toList());
	}
}
