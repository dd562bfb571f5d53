/*
 * These tests exercise export. They cover PNG and SVG export through the export action, where the
 * option panel must be the file chooser's visible accessory. They also cover export options
 * changed in the settings dialog, both kinds of options being kept over a restart, SVG export to
 * the clipboard as a file list, and the error report when the target folder does not exist. The
 * chooser is found by its title, filled through the given callback and approved directly on the
 * event thread.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;

import stgr.Msg;
import stgr.StgrArea;
import utilities.StgrResources;

public class ExportTest extends UiFixture {

	private static void pick(Container p_Root, String p_Prefix) {
		// The first radio button whose label starts with the prefix is clicked. get() throws when
		// no label matches, which fails the test.
		find(p_Root, JRadioButton.class).stream().filter(b -> b.getText().startsWith(p_Prefix)).findFirst().get().doClick();
	}

	/** Exports the diagram as File ▸ Export does: the chooser must show p_Options, p_Fill sets them, p_File is approved. */
	private void export(Msg p_Type, String p_Ext, JComponent p_Options, Consumer<JComponent> p_Fill, File p_File) throws Exception {
		// The export action is started later because its chooser blocks. The final empty edt call
		// waits until the events queued by the approval have run.
		later(() -> m_Appl.actionExport(p_Type));
		JDialog l_Dlg = dialog(StgrResources.getMessage("gui.dlg.title.ExportImg", p_Ext));
		edt(() -> {
			JFileChooser l_Chooser = find(l_Dlg, JFileChooser.class).get(0);
			assertSame(p_Options, l_Chooser.getAccessory());
			assertTrue(p_Options.isShowing(), "options shown in the export chooser");
			p_Fill.accept(p_Options);
			l_Chooser.setSelectedFile(p_File);
			l_Chooser.approveSelection();
			return null;
		});
		edt(() -> null);
	}

	@Test
	public void exportFollowsTheOptionsSetInTheChooserOrTheSettingsDialogAndKeepsThem() throws Exception {
		start();
		edt(() -> { m_Appl.actionNew(); return null; });
		StgrArea l_Area = find(frames().get(0), StgrArea.class).get(0);
		StgrMainGUI l_Gui = m_Appl.getGUI();
		File l_Png = new File(m_Home, "a.png");
		export(Msg.EXP_PNG, "png", l_Gui.getPNGConfig(), p -> {}, l_Png);
		assertEquals(l_Area.getWidth(), ImageIO.read(l_Png).getWidth());

		edt(() -> { m_Appl.actionOption(Msg.OPT_EXPORT); return null; });
		JDialog l_Cfg = dialog(text("exp.dlg.set.Title"));
		// Choosing 2x and 3px makes the next PNG (width + 3 - 1) * 2 wide, so a 300-pixel area
		// gives (300 + 2) * 2 = 604.
		edt(() -> { pick(l_Cfg, "2x"); pick(l_Cfg, "3px"); return null; });
		press(l_Cfg, "Ok");
		File l_Png2 = new File(m_Home, "b.png");
		Files.write(l_Png2.toPath(), new byte[200000]);	// an older, longer file is overwritten
		export(Msg.EXP_PNG, "png", l_Gui.getPNGConfig(), p -> {}, l_Png2);
		// Pressing Yes lets the export replace the existing file.
		press(dialog("hus-Struktogrammer"), "Yes");
		assertTrue(l_Png2.length() < 200000, "file holds only the new image");
		BufferedImage l_Img = ImageIO.read(l_Png2);
		assertEquals((l_Area.getWidth() + 2) * 2, l_Img.getWidth());
		assertEquals((l_Area.getHeight() + 2) * 2, l_Img.getHeight());

		File l_Svg = new File(m_Home, "a.svg");
		// Choosing line width 2 in the SVG chooser shows up as stroke-width 2 in the written file.
		export(Msg.EXP_SVG, "svg", l_Gui.getSVGConfig(), p -> pick(p, "2"), l_Svg);
		assertTrue(Files.readString(l_Svg.toPath()).contains("stroke-width=\"2\""));

		// After exit and a restart in the same home folder, the PNG and SVG settings are read
		// back.
		exit();
		restart();
		assertEquals(2, m_Appl.getGUI().getPNGConfig().getResFactor());
		assertEquals(3, m_Appl.getGUI().getPNGConfig().getLineWidth());
		assertEquals(2f, m_Appl.getGUI().getSVGConfig().getLineWidth());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void clipboardExportHoldsTheWrittenFile() throws Exception {
		start();
		// The clipboard then holds a list with exactly one file, and that file's content is SVG.
		edt(() -> { m_Appl.actionNew(); m_Appl.exportStgr(frames().get(0), Msg.EXP_CLIPSVG); return null; });
		List<File> l_Files = (List<File>) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.javaFileListFlavor);
		assertEquals(1, l_Files.size());
		assertTrue(Files.readString(l_Files.get(0).toPath()).contains("<svg"));
	}

	@Test
	public void exportToAFolderThatCannotBeWrittenReportsTheError() throws Exception {
		start();
		edt(() -> { m_Appl.actionNew(); return null; });
		// The folder does not exist, so writing fails. The error dialog is confirmed, the labels
		// must show the export error with the path, and no file may exist afterwards.
		File l_Bad = new File(new File(m_Home, "missing"), "a.svg");
		export(Msg.EXP_SVG, "svg", m_Appl.getGUI().getSVGConfig(), p -> {}, l_Bad);
		press(dialog("Error"), "OK");
		assertTrue(labels().contains(StgrResources.getMessage("state.msg.ExportErr", l_Bad.getPath())), labels().toString());
		assertFalse(l_Bad.exists());
	}
}
