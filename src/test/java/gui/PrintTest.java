/*
 * Checks that printing renders both the diagram and the board's header text field onto one page,
 * and where the print scale is stored. A scale chosen before any header exists goes into the
 * application properties. After a header is typed, a second scale leaves those properties
 * unchanged and is read back from the project file after a restart. The second test checks that
 * File ▸ Save becomes enabled again when the header changes after a save.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import stgr.Msg;
import utilities.PropertyName;

public class PrintTest extends UiFixture {

	/** Sets the print scale as Options ▸ print scale does. */
	private void scale(String p_Value) throws Exception {
		later(() -> m_Appl.actionOption(Msg.OPT_SCALE));
		answer(text("gui.dlg.title.Scale"), d -> find(d, JComboBox.class).get(0).setSelectedItem(p_Value), "OK");
	}

	/** True if the printed image has a dark pixel inside p_Rect (screen pixels), scaled by p_Scale. */
	private static boolean inked(BufferedImage p_Img, Rectangle p_Rect, double p_Scale) {
		// Screen coordinates are multiplied by p_Scale: with 0.577, a rectangle starting at x = 20
		// starts at image column 11. Only the low byte (the blue channel) is compared, and a value
		// below 128 counts as ink.
		for (int t_X = (int) (p_Rect.x * p_Scale); t_X < (p_Rect.x + p_Rect.width) * p_Scale; t_X++)
			for (int t_Y = (int) (p_Rect.y * p_Scale); t_Y < (p_Rect.y + p_Rect.height) * p_Scale; t_Y++)
				if ((p_Img.getRGB(t_X, t_Y) & 0xFF) < 128) return true;
		return false;
	}

	@Test
	public void printHoldsDiagramAndHeaderAndTheScaleIsKeptInUserSettingsOrProject() throws Exception {
		start();
		edt(() -> { m_Appl.actionNew(); return null; });
		scale("1.5");
		assertEquals("1.5", m_Appl.getApplProperties().getProperty(PropertyName.PRINT_SCALE.m_Key));

		StgrLayerPanel l_Board = m_Appl.getGUI().getDrawPanel();
		MyTextField l_Header = find(l_Board, MyTextField.class).get(0);
		// The frame is moved to a known place so that its bounds give the area to search on the
		// printed image.
		edt(() -> { l_Header.setText("HEADER"); frames().get(0).setLocation(20, 300); return null; });
		scale("1.3");	// the header makes it a project: the scale goes into the project
		assertEquals("1.5", m_Appl.getApplProperties().getProperty(PropertyName.PRINT_SCALE.m_Key));

		// The page starts all white, so any dark pixel found later can only come from print().
		BufferedImage l_Img = new BufferedImage(600, 900, BufferedImage.TYPE_INT_RGB);
		Graphics2D l_G = l_Img.createGraphics();
		l_G.setColor(Color.WHITE);
		l_G.fillRect(0, 0, 600, 900);
		StgrPrinting l_Prn = m_Appl.getStgrPrinting();
		// Page 0 exists and page 1 does not, so the whole board prints onto a single page.
		assertEquals(Printable.PAGE_EXISTS, (int) edt(() -> l_Prn.print(l_G, new PageFormat(), 0)));
		assertEquals(Printable.NO_SUCH_PAGE, (int) edt(() -> l_Prn.print(l_G, new PageFormat(), 1)));
		// 72 / (96 × 1.3) ≈ 0.577 maps board pixels to image pixels for the scale 1.3 chosen
		// above.
		double l_Scale = 72 / (96 * 1.3);
		assertTrue(inked(l_Img, frames().get(0).getBounds(), l_Scale), "diagram printed");
		// The header's bounds are relative to its parent; converting them to board coordinates
		// puts them in the same space as the frame bounds.
		Rectangle l_HdrRect = edt(() -> SwingUtilities.convertRectangle(l_Header.getParent(), l_Header.getBounds(), l_Board));
		assertTrue(inked(l_Img, l_HdrRect, l_Scale), "header printed");

		File l_Prj = new File(m_Home, "print.stgp");
		assertTrue(edt(() -> m_Appl.writeProject2File(l_Prj.getPath())));
		restart(l_Prj.getPath());
		assertEquals(1.3f, m_Appl.getGUI().getPrinterPage().getScaleFactor(), 0.001f);
		assertEquals("HEADER", find(m_Appl.getGUI().getDrawPanel(), MyTextField.class).get(0).getText());
	}

	@Test
	public void headerTypedAfterADiagramSaveIsUnsavedAgain() throws Exception {
		start();
		newStgr();
		MyTextField l_Header = find(m_Appl.getGUI().getDrawPanel(), MyTextField.class).get(0);
		// The header is edited and emptied before saving, so the save starts from a header that
		// was changed and then cleared.
		edt(() -> { l_Header.setText("A"); l_Header.setText(""); return null; });
		chooseFile(() -> m_Appl.actionSave(false), new File(m_Home, "d"));
		JMenuItem l_Save = m_Appl.getGUI().getJMenuBar().getMenu(0).getItem(4);	// File ▸ Save
		assertFalse(edt(l_Save::isEnabled));
		edt(() -> { l_Header.setText("B"); return null; });
		assertTrue(edt(l_Save::isEnabled), "the new header asks to be saved");
	}
}
