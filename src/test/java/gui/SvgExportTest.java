/*
 * Builds an If that holds a While and a Case, exports the diagram to SVG and parses the file with
 * the JDK DOM parser. The root's width and height must equal the diagram area's size plus 2 px.
 * The file must hold more than 8 path elements and text elements containing each default label.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import stgr.StgrArea;
import stgr.StgrFrame;
import stgr.StgrIf;

public class SvgExportTest extends AppFixture {

	@Test
	public void svgOfIfWhileCaseMatchesDiagram() throws Exception {
		start();
		edt(() -> { m_Appl.actionNew(); return null; });
		StgrFrame l_Frame = frames().get(0);
		// Each insert goes into an empty group found under the given container, at point (5, 0)
		// within it.
		insert("INS_IF", emptyGrp(l_Frame), 5, 0);
		StgrIf l_If = find(l_Frame, StgrIf.class).get(0);
		insert("INS_WHILE", emptyGrp(l_If), 5, 0);
		insert("INS_CASE", emptyGrp(l_If), 5, 0);
		StgrArea l_Area = find(l_Frame, StgrArea.class).get(0);
		File l_File = new File(m_Home, "out.svg");

		assertTrue(edt(() -> l_Frame.exportStgr2SVG(l_File, 3f, null)));

		Element l_Svg = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(l_File).getDocumentElement();
		// For an area 300 px wide the expected attribute is "302px".
		assertEquals((l_Area.getWidth() + 2) + "px", l_Svg.getAttribute("width"));
		assertEquals((l_Area.getHeight() + 2) + "px", l_Svg.getAttribute("height"));
		assertTrue(l_Svg.getElementsByTagName("path").getLength() > 8);
		List<String> l_Texts = new ArrayList<>();
		NodeList l_Nodes = l_Svg.getElementsByTagName("text");
		for (int t_Idx = 0; t_Idx < l_Nodes.getLength(); t_Idx++) l_Texts.add(l_Nodes.item(t_Idx).getTextContent());
		// These are the default texts of the inserted elements, so each one must appear in some
		// text node.
		for (String t_Text : new String[] { "Structogram", "Condition?", "While condition", "Selector", "Else", "Yes", "No" })
			assertTrue(l_Texts.stream().anyMatch(t -> t.contains(t_Text)), t_Text + " in " + l_Texts);
	}
}
