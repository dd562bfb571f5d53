package gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;

import stgr.StgrElement;
import stgr.StgrFrame;
import stgr.StgrGrp;
import stgr.StgrPanel;

/** Test base: starts the program as main() does, with a fresh user.home, and drives its window. */
public abstract class AppFixture {

	protected StgrMainAppl m_Appl;
	protected File m_Home;

	/** Starts the program with a new, empty home folder. */
	protected StgrMainAppl start(String... p_Args) throws Exception {
		m_Home = Files.createTempDirectory("stgrhome").toFile();
		return restart(p_Args);
	}

	/** Starts the program again in the same home folder. */
	protected StgrMainAppl restart(String... p_Args) throws Exception {
		// The windows of a previous run are removed first, so that lookups see only the new
		// program.
		close();
		// user.home is set before the program is built, so its settings files go to the temporary
		// folder. restart keeps the folder, so settings written by an earlier run are read again.
		System.setProperty("user.home", m_Home.getPath());
		m_Appl = edt(() -> new StgrMainAppl(p_Args));
		return m_Appl;
	}

	@AfterEach
	public void close() throws Exception {
		// Every window is disposed, dialogs included. This also works when no program was started.
		edt(() -> { for (Window t_Win : Window.getWindows()) t_Win.dispose(); return null; });
		m_Appl = null;
	}

	public static <T> T edt(Callable<T> p_Call) throws Exception {
		AtomicReference<T> l_Result = new AtomicReference<>();
		AtomicReference<Exception> l_Error = new AtomicReference<>();
		Runnable l_Run = () -> {
			// Exceptions are caught here and rethrown on the calling thread. Errors such as
			// AssertionError are not caught here and reach the caller wrapped by invokeAndWait.
			try { l_Result.set(p_Call.call()); } catch (Exception e) { l_Error.set(e); }
		};
		// The call runs directly when already on the event thread, because invokeAndWait throws
		// when called from it.
		if (EventQueue.isDispatchThread()) l_Run.run();
		else EventQueue.invokeAndWait(l_Run);
		if (l_Error.get() != null) throw l_Error.get();
		return l_Result.get();
	}

	/** All components of the given class below p_Root, in tree order. */
	public static <T> List<T> find(Container p_Root, Class<T> p_Class) {
		List<T> l_List = new ArrayList<>();
		for (Component t_Comp : p_Root.getComponents()) {
			if (p_Class.isInstance(t_Comp)) l_List.add(p_Class.cast(t_Comp));
			// The search continues inside components that matched, so nested matches follow their
			// parent in the list.
			if (t_Comp instanceof Container) l_List.addAll(find((Container) t_Comp, p_Class));
		}
		return l_List;
	}

	protected List<StgrFrame> frames() {
		return find(m_Appl.getGUI().getDrawPanel(), StgrFrame.class);
	}

	/** A new diagram, as File ▸ New makes it. */
	protected StgrFrame newStgr() throws Exception {
		edt(() -> { m_Appl.actionNew(); return null; });
		return m_Appl.getActivStgr();
	}

	/** A user's click: the mouse moves to (x,y) of the component, then presses and releases. */
	public static void click(Component p_Comp, int p_X, int p_Y, int p_Mods) throws Exception {
		edt(() -> {
			// The move comes first, so that code reacting to the mouse position sees it before the
			// press.
			for (int t_Id : new int[] { MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
				// The button mask is set only for the press, since it describes the buttons held
				// during the event.
				int t_Mods = p_Mods | (t_Id == MouseEvent.MOUSE_PRESSED ? MouseEvent.BUTTON1_DOWN_MASK : 0);
				p_Comp.dispatchEvent(new MouseEvent(p_Comp, t_Id, System.currentTimeMillis(), t_Mods, p_X, p_Y, 1, false,
						t_Id == MouseEvent.MOUSE_MOVED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1));
			}
			return null;
		});
		// An empty call waits until every event queued before it has run, such as the layout that
		// the click queued.
		edt(() -> null);	// the layout that the click queued
	}

	/** Sets the insert mode as the Insert menu does and clicks the empty group or an element edge. */
	protected void insert(String p_Cmd, Component p_Target, int p_Y, int p_Mods) throws Exception {
		edt(() -> { m_Appl.actionInsertStgrElem(p_Cmd); return null; });
		click(p_Target, p_Target.getWidth() / 2, p_Y, p_Mods);
	}

	/** The first empty group of a frame, or null. */
	protected static StgrGrp emptyGrp(Container p_Root) {
		for (StgrGrp t_Grp : find(p_Root, StgrGrp.class)) if (t_Grp.getComponentCount() == 0) return t_Grp;
		return null;
	}

	/** The diagram tree below p_Root as text: element classes with their texts, in tree order. */
	public static String tree(Container p_Root) {
		StringBuilder l_Tree = new StringBuilder();
		for (StgrPanel t_Panel : find(p_Root, StgrPanel.class))
			l_Tree.append(t_Panel.getClass().getSimpleName())
				.append(t_Panel instanceof StgrElement ? "(" + ((StgrElement) t_Panel).getTextArea().getText() + ")" : "").append(' ');
		return l_Tree.toString();
	}

	/** Lets the event thread finish the action that a closed dialog returns to. */
	private static void settle() throws Exception {
		// The sleep lets a closed modal dialog return to the code that opened it; the empty call
		// then runs whatever that code queued.
		Thread.sleep(200);
		edt(() -> null);
	}

	/** Runs p_Action later on the event thread and approves p_File in the file chooser it opens. */
	public static void chooseFile(Runnable p_Action, File p_File) throws Exception {
		// invokeLater is used because the action opens a modal dialog that blocks the event thread
		// until closed; invokeAndWait would never return.
		SwingUtilities.invokeLater(p_Action);
		// Polls every 100 ms for about 10 s in total, then fails.
		for (int t_Try = 0; t_Try < 100; t_Try++) {
			Thread.sleep(100);
			if (edt(() -> {
				for (Window t_Win : Window.getWindows())
					if (t_Win instanceof JDialog && t_Win.isShowing())
						for (JFileChooser t_Chooser : find((Container) t_Win, JFileChooser.class)) {
							t_Chooser.setSelectedFile(p_File);
							t_Chooser.approveSelection();
							return true;
						}
				return false;
			})) { settle(); return; }
		}
		throw new AssertionError("no file chooser");
	}

	/** Runs p_Action later on the event thread and waits for the modal dialog with the button p_Button. */
	private static JDialog dialog(Runnable p_Action, String p_Button) throws Exception {
		SwingUtilities.invokeLater(p_Action);
		for (int t_Try = 0; t_Try < 100; t_Try++) {
			Thread.sleep(100);
			JDialog l_Dialog = edt(() -> {
				for (Window t_Win : Window.getWindows())
					if (t_Win instanceof JDialog && t_Win.isShowing())
						for (AbstractButton t_B : find((Container) t_Win, AbstractButton.class))
							if (p_Button.equals(t_B.getText())) return (JDialog) t_Win;
				return null;
			});
			if (l_Dialog != null) return l_Dialog;
		}
		throw new AssertionError("no dialog with button " + p_Button);
	}

	/** Runs p_Action later on the event thread, presses the button p_Button in the modal dialog it opens
	 *  and returns the dialog's message. */
	public static String answerDialog(Runnable p_Action, String p_Button) throws Exception {
		JDialog l_Dialog = dialog(p_Action, p_Button);
		String l_Msg = edt(() -> {
			List<JOptionPane> l_Panes = find(l_Dialog, JOptionPane.class);
			for (AbstractButton t_B : find(l_Dialog, AbstractButton.class))
				if (p_Button.equals(t_B.getText())) { t_B.doClick(); break; }
			// The message is read from the pane found before the click; a dialog without a
			// JOptionPane gives "".
			return l_Panes.isEmpty() ? "" : String.valueOf(l_Panes.get(0).getMessage());
		});
		settle();
		return l_Msg;
	}

	/** As answerDialog, but closes the dialog with its window's close button. */
	public static void closeDialog(Runnable p_Action, String p_Button) throws Exception {
		JDialog l_Dialog = dialog(p_Action, p_Button);
		// This is the same event as the title bar close button, so the dialog's own close handling
		// decides the outcome.
		edt(() -> { l_Dialog.dispatchEvent(new WindowEvent(l_Dialog, WindowEvent.WINDOW_CLOSING)); return null; });
		settle();
	}
}
