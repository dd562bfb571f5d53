/*
 * Element drawn with a vertical line inset LINEMARGIN pixels from each side edge. The constructor
 * widens the text area's left and right margins by the same amount so the text stays clear of the
 * lines.
 */
package stgr;

import java.awt.Graphics;
import java.awt.Insets;

public class StgrSub extends StgrElement
{

	private static final byte  LINEMARGIN  = 3;

//-- Konstruktor --------------------------------------------------------------+

	public StgrSub ()
		{
		this(null);
		}

	public StgrSub (String p_InitalText)
		{
		super(p_InitalText);
		Insets l_Margin = getTextArea().getMargin();

		getTextArea().setMargin(new Insets(l_Margin.top, l_Margin.left+LINEMARGIN, l_Margin.bottom, l_Margin.right+LINEMARGIN));
		}


	@Override
	protected void paintComponent (Graphics p_Graphic)
		{
		super.paintComponent(p_Graphic);

		Graphics t_Context = p_Graphic.create();

		t_Context.setColor(getLineColor());

		// The left line starts at -1 so it runs past the top edge; the right line sits at the
		// mirror column of the left one. Example: width 100 gives x=3 and x=96.
		t_Context.drawLine(      LINEMARGIN,   -1,                      LINEMARGIN,   getHeight()-1);
		t_Context.drawLine(getWidth()-LINEMARGIN-1,   0,           getWidth()-LINEMARGIN-1,   getHeight()-1);
		t_Context.dispose();

		}


}
