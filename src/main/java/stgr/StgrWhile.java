/*
 * Lays out and draws a while-loop block: the condition text sits on top across both columns, and
 * the group area takes the lower right cell. The empty 20-pixel left column forms the loop's bar.
 * paintComponent draws the lines along the group area's top and left edges.
 */
package stgr;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

public class StgrWhile extends StgrLoop {

	// ----------------------------------------------------------------------------------------

	public StgrWhile() {
		this(null);
	}

	// ----------------------------------------------------------------------------------------

	public StgrWhile(String p_InitalText) {
		super(p_InitalText);
	}

	// ----------------------------------------------------------------------------------------
	@Override
	public void initLayout() {
		// --- Layout: Text oben ueber beide Spalten, Gruppenbereich unten rechts

		GridBagLayout l_Layout = new GridBagLayout();
		// Column 0 and row 0 have weight 0 and keep their 20-pixel sizes, while column 1 and row 1
		// take all extra space as the block grows.
		l_Layout.columnWidths = new int[] { 20, 0 };
		l_Layout.rowHeights = new int[] { 20, 20 };
		l_Layout.columnWeights = new double[] { 0.0, 1.0 };
		l_Layout.rowWeights = new double[] { 0.0, 1.0 };
		setLayout(l_Layout);

		GridBagConstraints l_Constrain = new GridBagConstraints();
		l_Constrain.fill = GridBagConstraints.BOTH;
		l_Constrain.gridx = 1;
		l_Constrain.gridy = 1;
		initGrpArea(l_Constrain);

		l_Constrain = new GridBagConstraints();
		l_Constrain.fill = GridBagConstraints.HORIZONTAL;
		l_Constrain.gridwidth = 2;
		// The 1-pixel gap below the text leaves room for the line that paintComponent draws just
		// above the group area.
		l_Constrain.insets = new Insets(0, 0, 1, 0);
		l_Constrain.gridx = 0;
		l_Constrain.gridy = 0;
		add(m_Text, l_Constrain);
	}

	@Override
	protected void paintComponent(Graphics p_Graphic) {
		super.paintComponent(p_Graphic);
		Graphics t_Context = p_Graphic.create(); // copy instancing
		t_Context.setColor(getLineColor());
		// The lines are placed one pixel outside the group area's bounds, at its top and left. The
		// left line runs one pixel past the bottom so it reaches the block's lower edge.
		Rectangle l_Rect = getGrp().getBounds();
		t_Context.drawLine(l_Rect.x, l_Rect.y - 1, l_Rect.x + l_Rect.width - 1, l_Rect.y - 1);
		t_Context.drawLine(l_Rect.x - 1, l_Rect.y - 1, l_Rect.x - 1, l_Rect.y + l_Rect.height);
		t_Context.dispose();
	}

}
