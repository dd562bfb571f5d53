/*
 * Lays out a repeat loop with the group area in the top-right cell and the loop text below it
 * across both columns, then draws a bracket left of and below the group area. The 20-pixel left
 * column holds no component, so the vertical line falls in that margin.
 */
package stgr;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

public class StgrRepeat extends StgrLoop
{
//-- Konstruktor --------------------------------------------------------------+

	public StgrRepeat ()
		{
		this(null);
		}

	public StgrRepeat (String p_InitalText) 
		{
		super(p_InitalText);
		}


//--------------------------------------------------------------+
//-- Initialisieren ----------------------------------+

	@Override
	public void initLayout ()
		{
		GridBagLayout l_Layout = new GridBagLayout();

		// Row 0 and column 1 take all extra space, so the group area grows while the text row and
		// left margin keep their sizes.
		l_Layout.columnWidths = new int[] {20, 0};
		l_Layout.rowHeights   = new int[] {20, 20};
		l_Layout.columnWeights = new double[]{0.0, 1.0};
		l_Layout.rowWeights = new double[]{1.0, 0.0};
		this.setLayout(l_Layout);

		GridBagConstraints l_Constrain = new GridBagConstraints();
		l_Constrain.fill     = GridBagConstraints.BOTH;
		l_Constrain.gridx = 1;
		l_Constrain.gridy = 0;

		initGrpArea(l_Constrain);


		l_Constrain = new GridBagConstraints();
		l_Constrain.fill      = GridBagConstraints.HORIZONTAL;
		l_Constrain.gridwidth = 2;

		// Etwas Abstand nach oben zur Schleife
		l_Constrain.insets    = new Insets(1, 0, 0, 0);

		l_Constrain.gridx = 0;
		l_Constrain.gridy = 1;

		add(m_Text, l_Constrain);

		}


	@Override
	protected void paintComponent (Graphics p_Graphic)
		{
		super.paintComponent(p_Graphic);

		// Draws on a copy of the context so the colour change doesn't reach the caller's Graphics;
		// the copy is disposed afterwards.
		Graphics t_Context = p_Graphic.create();

		t_Context.setColor(getLineColor());

		// Both lines sit one pixel outside the group area: a vertical one left of it from just
		// above its top to its bottom edge, and a horizontal one along the row just below it,
		// meeting at the bottom-left corner.
		Rectangle l_Rect = getGrp().getBounds();

		t_Context.drawLine(l_Rect.x-1, l_Rect.y-1,               l_Rect.x-1,           l_Rect.y+l_Rect.height   );
		t_Context.drawLine(l_Rect.x,   l_Rect.y+l_Rect.height,   l_Rect.x+l_Rect.width-1, l_Rect.y+l_Rect.height);
		t_Context.dispose();
		}


}
