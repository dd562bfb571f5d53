/*
 * Lays text out inside a triangle whose apex sits at a movable fraction of the component width.
 * The base view asks getLineLen for each line's width while wrapping and calcStartX for each
 * line's left edge while drawing and mapping positions; here both depend on y, so lines shorten
 * downward and shift toward the apex. The apex fraction comes from a StgrTriangleText container
 * through updateAspect, and isAnyAspectChanged lets setSize re-wrap when it moves.
 */
package stgr;

import java.awt.Graphics;
import java.awt.Shape;

import javax.swing.text.Element;
import javax.swing.text.JTextComponent;


public class TriangleTextView extends TitleTextView
{
    final int DEBUGOFFSET = 5;
    final int H_STEP = 2;
    final int W_STEP = 5;

    /**
     * Fraction of m_CompWidth where the apex lies; setCornerPos keeps it within 0 to 1.
     */
    private float   m_CornerPos = 0.5f;



    public TriangleTextView(Element p_Elem)
    {
        super(p_Elem);
    }


    public void setCornerPos(float p_CPos)
    {
        if (p_CPos > 1.0f) p_CPos = 1.0f;
        if (p_CPos < 0.0f) p_CPos = 0.0f;
        m_CornerPos = p_CPos;
    }


    public void updateCornerPos(JTextComponent p_Comp)
    {
        JTextComponent l_Comp = p_Comp;

        if (l_Comp == null)
            l_Comp = (JTextComponent) getContainer();
        if (l_Comp instanceof StgrTriangleText)
            setCornerPos(((StgrTriangleText) l_Comp).getCenterPos());
    }


    @Override
    public void drawAspect(Graphics p_GContext, Shape p_Shape)
    {
    }


    @Override
    protected int calcStartX(int p_YPos, int p_XTextLen)
    {
        // Ratio of the slant lengths on the two sides of the apex; with the apex centred (0.5) it
        // is exactly 1.
        double t_Sqrt = Math.sqrt((Math.pow(m_CompHeight, 2) + Math.pow(m_CompWidth * (1 - m_CornerPos), 2))/
                                  (Math.pow(m_CompHeight, 2) + Math.pow(m_CompWidth * m_CornerPos, 2))
                                 );
        // At y 0 with the apex centred this gives (m_CompWidth - p_XTextLen) / 2, so a line is
        // centred; lower lines move toward the apex x.
        int l_XPos = (int) (m_CornerPos * m_CompWidth * p_YPos / m_CompHeight
                               + (m_CompWidth * (1 - 1.0 * p_YPos/ m_CompHeight) - p_XTextLen ) / (1 + t_Sqrt));

        // Keeps the start inside the component even when the text is wider than the triangle row.
        if (l_XPos < 0) l_XPos = 0;
        if (l_XPos > m_CompWidth) l_XPos = m_CompWidth;

        return l_XPos;
    }



    /**
     * Calculate max len for a line.
     * This is a function of lineindex
     *
     * RequiringL m_compsize is valid
     *
     * @param p_YPos y in shape-coordinates with ascent
     * @return - len of text/line
     */
    @Override
    protected int getLineLen(int p_Width, int p_Height, int p_YPos)
    {
        int t_Width = (p_Width > 0 ? p_Width : m_CompWidth);
        int t_Height = (p_Height > 0 ? p_Height : m_CompHeight);

        p_YPos += m_Metrics.getAscent(); //Ascent beruecksichtigen
        // Widens the bottom margin by the slant factor; for width 200 and height 100 it subtracts
        // about 1.24 times the bottom margin.
        int t_DeltaX = (int) (m_CompMargins.bottom*(Math.sqrt(1 + Math.pow(1.0 * t_Width / t_Height, 2)) - 1));  //xPlus für Dach
        // Row width shrinks linearly to zero at the full height, e.g. 100 pixels at half of a 200
        // by 100 view, before margins.
        int l_LineLen = t_Width * (t_Height - p_YPos) / t_Height - m_CompMargins.left - m_CompMargins.right;
        l_LineLen -= t_DeltaX;
        if (l_LineLen < 0) l_LineLen = 0;
        return l_LineLen;
    }


    /**
     * Test if any parmameter changed which requires a re-render.
     *
     * @return - true, if any parmameter changed
     */
    @Override
    protected boolean isAnyAspectChanged()
    {
        boolean l_Changed = false;
        JTextComponent l_Comp = (JTextComponent) getContainer();

        if (l_Comp instanceof StgrTriangleText)
            l_Changed = ((StgrTriangleText) l_Comp).getCenterPos() != m_CornerPos;
        return l_Changed;
    }


    /**
     * Recalculate parameter if necessary.
     */
    @Override
    protected void updateAspect(JTextComponent p_Comp)
    {
        updateCornerPos(p_Comp);
    }

}
