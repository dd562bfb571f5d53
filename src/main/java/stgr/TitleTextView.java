package stgr;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

import sun.swing.SwingUtilities2;


/**
 * Base view that breaks the whole document into wrapped rendering lines and paints them itself;
 * subclasses shape the text area through calcStartX, getLineLen and the aspect hooks.
 */
public abstract class TitleTextView extends View
{
    final int DEBUGOFFSET = 1;
    final int MIN_HEIGHT = 20;

    protected int m_MinWidth;
    protected int m_CompWidth;
    protected int m_CompHeight;
    protected Insets m_CompMargins;
    protected FontMetrics m_Metrics;
    protected LineContainer m_RenderedLines = null;
    private Segment m_LineBuffer;
    private int m_LastWidth;
    private int m_LastHeight;



//------ Aufsplitzung der Doc-Zeilen in Rendering-Zeilen


    class LineSeg
    {
        protected LineSeg m_Next = null;
        protected int m_StartPos;
        protected int m_EndPos;
        protected int m_Len = 0;
        protected int m_Index = -1;

        LineSeg(int p_StartPos, int p_EndPos, int p_Len)
        {
            m_StartPos = p_StartPos;
            m_EndPos = p_EndPos;
            m_Len = p_Len;
        }
        void append(LineSeg p_Seg)
        {
            LineSeg l_Last = this;
            while (l_Last.m_Next != null)
                l_Last = l_Last.m_Next;
            l_Last.m_Next = p_Seg;
        }
    }

    class LineContainer
    {
        protected LineSeg m_First = null;
        protected int m_LineCount = 0;
        protected int m_UsedWidth = 0;
        protected int m_UsedHigh = 0;
        protected boolean m_Fit = false;

        LineContainer(int p_ForWidth, int p_ForHeight)
        {
            m_UsedWidth = p_ForWidth;
            m_UsedHigh = p_ForHeight;
        }
        void append(LineSeg p_Seg)
        {
            p_Seg.m_Index = 0;
            if (m_First != null)
            {
                LineSeg l_Last = m_First;
                p_Seg.m_Index += 1;
                while (l_Last.m_Next != null)
                {
                    l_Last = l_Last.m_Next;
                    p_Seg.m_Index += 1;
                }
                l_Last.m_Next = p_Seg;
            }
            else
                m_First = p_Seg;
            m_LineCount += 1;
        }
        LineSeg getLineSeg(int p_Index)
        {
            LineSeg l_Line = m_First;
            while (p_Index > 0 && l_Line.m_Next != null)
            {
                l_Line= l_Line.m_Next;
                p_Index -= 1;
            }
            return l_Line;
        }

        LineSeg getLineSegWithTextPos(int p_TextPos)
        {
            LineSeg l_Line = m_First;
            LineSeg l_Before = null;

            if (l_Line != null)
            {
                while (p_TextPos >= l_Line.m_EndPos && l_Line.m_Next != null)
                {
                    l_Before = l_Line;
                    l_Line= l_Line.m_Next;
                }
                if (p_TextPos < l_Line.m_StartPos)
                    l_Line = l_Before;
            }
            return l_Line;
        }
    }

    void printLineList()
    {
    }

    public TitleTextView(Element p_Elem)
    {
        super(p_Elem);
        // Placeholder until updateMetrics reads the component's real minimum width; 20 * 5 gives
        // 100.
        m_MinWidth = MIN_HEIGHT * 5;
    }

    protected final Segment getLineBuffer()
    {
        if (m_LineBuffer == null)
            m_LineBuffer = new Segment();
        return m_LineBuffer;
    }

    protected void getAllText(Segment p_Seg)
    {
        Document l_Doc = getDocument();

        try
        {
            // This first read has no effect on the segment; only the following read fills p_Seg.
            l_Doc.getText(0, l_Doc.getLength());
            // The end position sits one past the document length, so the segment also holds the
            // trailing newline that every Swing document carries.
            l_Doc.getText(l_Doc.getStartPosition().getOffset(),
                          l_Doc.getEndPosition().getOffset(), p_Seg);
            // TAB => Blank
            char[] t_Chars = new char[p_Seg.count];
            for (int t_Idx = 0; t_Idx < p_Seg.count; t_Idx++)
            {
                t_Chars[t_Idx] = p_Seg.array[t_Idx + p_Seg.offset];
                if (t_Chars[t_Idx] == '\t')
                    t_Chars[t_Idx] = ' ';
            }
            // After this the segment's offsets equal document offsets, which the line splitting
            // and drawing rely on when they index the array directly.
            p_Seg.array = t_Chars;
            p_Seg.offset = 0;
        }
        catch(BadLocationException e)
        {
            e.printStackTrace();
        }
    }



//----- drawAll


    @Override
    public void paint(Graphics p_GContext, Shape p_Shape)
    {
        JTextComponent l_Comp = (JTextComponent) getContainer();

        p_GContext.setFont(l_Comp.getFont());
        p_GContext.setColor(l_Comp.getForeground());

        // The aspect is refreshed before drawing because a shape property may have changed
        // together with the text.
        updateAspect(l_Comp);  //OBACHT: Moeglicherweise veraendert sich eine Form-Eigenschaft MitusserText
        drawAspect(p_GContext,p_Shape);
        drawRenderdText(p_GContext, p_Shape, l_Comp);
    }



//----- derivated Code


    /**
     * Render the shape of the TitleTextView.
     */
    public void drawAspect(Graphics p_GContext, Shape p_Shape)
    {
    }

    /**
     * Recalculate parameter if necessary.
     */
    protected void updateAspect(JTextComponent p_Comp)
    {
    }


    /**
     * Test if any parmameter changed which requires a re-render.
     *
     * @return - true, if any parmameter changed
     */
    protected boolean isAnyAspectChanged()
    {
        return false;
    }



 //----- Overrrides


    @Override
    public void setSize(float p_Width, float p_Height)
    {
        int l_Width = Math.round(p_Width);
        int l_Height = Math.round(p_Height);

        // The lines are recomputed only when the rounded size changes or a subclass reports a
        // changed aspect, so repeated layout calls at the same size cost nothing.
        if ((l_Width != m_LastWidth) || (l_Height != m_LastHeight) || isAnyAspectChanged())
        {
            // Passing null makes updateMetrics fall back to the container.
            updateMetrics(null);
            m_LastHeight = l_Height;
            m_LastWidth = l_Width;
        }
    }


    @Override
    public void insertUpdate(DocumentEvent p_Event, Shape p_Shape, ViewFactory p_View)
    {
        updateDamage(p_Event, p_Shape, p_View);
    }

    @Override
    public void removeUpdate(DocumentEvent p_Event, Shape p_Shape, ViewFactory p_View)
    {
        updateDamage(p_Event, p_Shape, p_View);
    }

    @Override
    public void changedUpdate(DocumentEvent p_Event, Shape p_Shape, ViewFactory p_View)
    {
        updateDamage(p_Event, p_Shape, p_View);
    }


    /**
     * Recalculates the metrics and repaints the host.
     *
     * @param p_Event the DocumentEvent
     * @param p_Shape the Shape
     * @param p_View the ViewFactory
     */
    protected void updateDamage(DocumentEvent p_Event, Shape p_Shape, ViewFactory p_View)
    {
        Component l_Host = getContainer();

        updateMetrics((JTextComponent) l_Host);
        l_Host.repaint();
    }


    /**
     * Updates captured metrics
     */
    protected void updateMetrics(JTextComponent p_Comp)
    {
        JTextComponent l_Comp = p_Comp;

        if (l_Comp == null)
            l_Comp = (JTextComponent) getContainer();
        m_Metrics = l_Comp.getFontMetrics(l_Comp.getFont());
        m_CompWidth = l_Comp.getWidth();
        m_CompHeight = l_Comp.getHeight();
        // Some looks and feels (Nimbus) set no margin yet while the UI is being installed.
        m_CompMargins = (l_Comp.getMargin() != null) ? l_Comp.getMargin() : new Insets(0, 0, 0, 0);
        m_MinWidth = l_Comp.getMinimumSize().width;
        // The aspect must be current before the lines are searched, because subclass line lengths
        // depend on it.
        updateAspect(l_Comp); //OBACHT: Moeglicherweise veraendert sich eine Form-Eigenschaft NachAendernVon Text
        // A minimum width of zero or less skips the line search and keeps the previous lines.
        if (m_MinWidth > 0)
            m_RenderedLines = searchBestSize(m_CompWidth,
                                             m_CompHeight,
                                             m_CompMargins);
        // Revalidation lets the layout pick up the new minimum and preferred spans computed from
        // the fresh lines.
        l_Comp.revalidate();
    }


//-----  Text-Render

    /**
     * Find best window size to get a good tight height for text.
     * The view consists of a fix width (m_CompWidth) and a flexible height.
     */
    protected LineContainer searchBestSize(int p_CWidth,
                                           int p_CHeight,
                                           Insets p_Margins)
    {
        int t_Iterrationen = 0;

        Element l_Root = getElement();
        Segment l_Seg = getLineBuffer();
        getAllText(l_Seg);
        // The width is never allowed to drop below the component's minimum width.
        int l_Width = Math.max(p_CWidth, m_MinWidth);
        int l_Height = calcStartHeight(l_Width, p_Margins, l_Seg, m_Metrics);       //Min-Height with minimum 1 Line
        int l_DeltaH = 16;
        LineContainer l_Lines;

        /* Search for fitting Lines */
        do
        {
            l_Height += l_DeltaH;
            l_Lines = calcRenderingLines(l_Root, l_Seg, l_Width, l_Height);
            t_Iterrationen += 1;
        }
        while (l_Lines.m_Fit == false);

        /* Try to shrink*/
        do
        {
            l_DeltaH = Math.max(l_DeltaH/2, 1);
            l_Height += (l_Lines.m_Fit ? -1 : 1) * l_DeltaH;
            l_Lines = calcRenderingLines(l_Root, l_Seg, l_Width, l_Height);
            t_Iterrationen += 1;
        } while ((l_DeltaH > 1) || (l_Lines.m_Fit == false));
        return l_Lines;
    }

    /**
     * Calc minimum needed height for the start.
     * The hight is a multible of the line hight for FontSize.
     * The minimum is MIN_HEIGHT.
     */
    protected int calcStartHeight(int p_Width, Insets p_Margins, Segment p_Seg, FontMetrics p_Metrics)
    {
        int t_TextLen = p_Metrics.stringWidth(p_Seg.toString());
        // The cast applies to the integer quotient plus 0.99, so the line count is rounded down
        // rather than up. For example, 250 px of text in a 100 px inner width gives 2 lines, not
        // 3.
        int t_StartHeight = (int) (t_TextLen/(p_Width - p_Margins.left - p_Margins.right) + 0.99) * p_Metrics.getHeight() + p_Margins.top + p_Margins.bottom;
        return Math.max(t_StartHeight, MIN_HEIGHT);  //minimum way
    }



    /**
     * Calculate xPos for aline.
     * Derivated Code has to override this to rotate or skew the text.
     *
     * For rotation xPos can be a no constant function of yPos.
     *
     * Requiring: m_Metrics are valid
     *
     * @param p_YPos y axis position in shape coordinates
     * @param p_XTextLen length of text to render in shape coordinates
     * @return x axis position to set the text in shape coordinates
     */
    protected int calcStartX(int p_YPos, int p_XTextLen)
    {
        return m_CompMargins.left;
    }


    /**
     * Calculate yPos for first line accoding to align of text
     * and size of shape (displayarea with margins).
     * Derivated Code has to override this to rotate the text.
     * For rotation yPos can be a no constant function of xPos.
     *
     * Requiring: yPos of line is yPos of base-line
     * OR         yPos of line is yPos upper left corner
     *
     * @param p_GetBaseLine - true: for return value y-position of base-line
     *                      - false: for return value = start y-position of start of graphics
     * @return position of start or baseline
     */
    protected int calcStartY(int p_ShapeHeight, FontMetrics p_Metrics, int p_TopMargin, boolean p_GetBaseLine)
    {
        return p_TopMargin + (p_GetBaseLine ? p_Metrics.getAscent() : 0);
    }


    /**
     * Calculate max len for a line.
     * This is a function of lineindex
     *
     * @param p_YPos y in shape-coordinates with ascent
     * @return - len of text/line
     */
    protected int getLineLen(int p_Width, int p_Height, int p_YPos)
    {
        int t_Width = (p_Width > 0 ? p_Width : m_CompWidth);
        int l_LineLen = t_Width - m_CompMargins.left - m_CompMargins.right;

        if (l_LineLen < 0)
            l_LineLen = 0;
        return l_LineLen;
    }


    /**
     * Split all paragraphs into lines, which fit in shape (width x height).
     *
     * @param p_Width of shape
     * @param p_Height of shape
     * @return - unfilterd list of all lines
     */
    protected LineContainer calcRenderingLines(Element p_RootElem,
                                               Segment p_Segm,
                                               int p_Width,
                                               int p_Height)
    {
        int l_ElemCount = p_RootElem.getElementCount();
        int l_LineHigh = m_Metrics.getHeight();
        // The top of the first line's box is computed here, not its baseline. Line lengths are
        // asked for with this top edge.
        int l_YPos = calcStartY(p_Height-m_CompMargins.top-m_CompMargins.bottom, m_Metrics, m_CompMargins.top, false);    //set y from baseline to upper limit
        // One line height is subtracted in advance because the loop adds a line height before
        // handling each line.
        l_YPos -= l_LineHigh;  //first line in render-loop
        LineContainer l_Lines = new LineContainer(p_Width, p_Height);

        for (int t_ElemIdx = 0; t_ElemIdx < l_ElemCount; t_ElemIdx++)
        {
            Element t_Line = p_RootElem.getElement(t_ElemIdx);
            int l_StartPos = t_Line.getStartOffset();
            // The paragraph's newline is excluded. An element holding only its newline is treated
            // as an empty line below.
            int l_EndPos = t_Line.getEndOffset() - 1;

            if (l_StartPos < l_EndPos)
            {
                int l_LineLen;
                while (l_StartPos < l_EndPos)
                {
                    p_Segm.offset = l_StartPos;
                    p_Segm.count = l_EndPos - l_StartPos;
                    l_YPos += l_LineHigh;
                    l_LineLen = getLineLen(p_Width, p_Height, l_YPos);
                    int l_BreakOffset = getTextBreakOffset(p_Segm, m_Metrics, l_LineLen, true, 3);
                    // The break offset is forced to at least 1 so that a line too narrow for any
                    // character still makes progress and the loop ends.
                    l_BreakOffset = (l_BreakOffset <= 0 ? 1 : l_BreakOffset);   //at least one char per line
                    int l_CharCount = l_BreakOffset;
                    // A trailing blank is left out of the drawn range and width, but the start of
                    // the next line still moves past it.
                    if ((p_Segm.array[l_StartPos + l_CharCount - 1] == ' ') && (l_CharCount > 1))  // strip last blank
                        l_CharCount -= 1;
                    p_Segm.count = l_CharCount;
                    int t_XLen = Utilities.getTabbedTextWidth(p_Segm, m_Metrics, 0, null, 0);
                    l_Lines.append(new LineSeg(l_StartPos, l_StartPos + l_CharCount, t_XLen));
                    l_StartPos += l_BreakOffset;
                }
            }
            else //empty line
            {
                l_Lines.append(new LineSeg(l_StartPos, l_StartPos, 0));
                l_YPos += l_LineHigh;
            }
        }
        // The fit test counts only whole line heights plus the vertical margins against the tried
        // height.
        l_Lines.m_Fit = (l_Lines.m_LineCount * l_LineHigh + m_CompMargins.top + m_CompMargins.bottom) <= p_Height;
        return l_Lines;
    }


    /**
     * Render the Text of the document.
     */
    protected void drawRenderdText(Graphics p_GContext, Shape p_Shape, JTextComponent p_Comp)
    {
        Segment l_Seg = getLineBuffer();
        getAllText(l_Seg);

        p_GContext.setFont(p_Comp.getFont());
        // The baseline of the first line is used, so text is drawn at top margin plus ascent.
        int l_YPos = calcStartY(p_Shape.getBounds().height, m_Metrics, m_CompMargins.top, true);
        Highlighter l_Hlighter = p_Comp.getHighlighter();
        LayeredHighlighter l_LHlighter = (l_Hlighter instanceof LayeredHighlighter ? (LayeredHighlighter) l_Hlighter : null);

        int l_Sel0 = p_Comp.getSelectionStart();
        int l_Sel1 = p_Comp.getSelectionEnd();
        Color l_UnselColor = p_Comp.isEnabled() ? p_Comp.getForeground() : p_Comp.getDisabledTextColor();
        // A separate selected color is used only when the caret shows its selection and a
        // highlighter exists. Otherwise both colors are equal and every line takes the
        // single-color branch.
        Color l_SelColor = (((p_Comp.getCaret().isSelectionVisible()) && (l_Hlighter != null))
                            ? p_Comp.getSelectedTextColor() : l_UnselColor);

        //for for all lines
        for (LineSeg l_Line = m_RenderedLines.m_First; l_Line != null; l_Line = l_Line.m_Next)  //LineSeg
        {
            int l_XStart = calcStartX(l_YPos, l_Line.m_Len);

            /* Draw CustomHighlight - Ponkte, Quadrate, Unterstreichungen etc */
            if (l_LHlighter != null)
                l_LHlighter.paintLayeredHighlights(p_GContext, l_Line.m_StartPos, l_Line.m_EndPos, p_Shape, p_Comp, this);  //this muss render-view sein, nicht html

            /* Draw text with mixed selection areas */
            if ((l_Sel0 != l_Sel1) && (l_SelColor != l_UnselColor) && (l_Sel0 < l_Line.m_EndPos) && (l_Sel1 >= l_Line.m_StartPos))
            {
                if (l_Sel0 > l_Line.m_StartPos)                                 //Not-Selected-Area 1
                {
                    p_GContext.setColor(l_UnselColor);
                    l_XStart = drawTextSegment(p_Comp, p_GContext, l_Seg, l_XStart, l_YPos, l_Line.m_StartPos, l_Sel0);
                }
                p_GContext.setColor(l_SelColor);                                 //Selected_Area
                l_XStart = drawTextSegment(p_Comp, p_GContext, l_Seg, l_XStart,  l_YPos,
                                           Math.max(l_Sel0, l_Line.m_StartPos),
                                           Math.min(l_Sel1, l_Line.m_EndPos));
                if (l_Sel1 < l_Line.m_EndPos)                                   //Not-Selected-Area 2
                {
                    p_GContext.setColor(l_UnselColor);
                    l_XStart = drawTextSegment(p_Comp, p_GContext, l_Seg, l_XStart,  l_YPos, l_Sel1, l_Line.m_EndPos);
                }
            }
            else //Same color for selection-area and not-selection area
            {
                p_GContext.setColor(l_UnselColor);
                drawTextSegment(p_Comp, p_GContext, l_Seg, l_XStart,  l_YPos, l_Line.m_StartPos, l_Line.m_EndPos);
            }
            l_YPos += m_Metrics.getHeight();
        }
    }


    /**
     * Render a Segment of the text with the given color.
     *
     * @param p_Host - Host (JComponent)
     * @param p_GContext - Graphics
     * @param p_Segm - Text
     * @param p_XStart - start x
     * @param p_YStart - start y
     * @param p_TextStart - start offset in Segment
     * @param p_TextEnd - end offset in Segment
     * @return End position in x
     */
    protected int drawTextSegment(JComponent p_Host, Graphics p_GContext, Segment p_Segm, int p_XStart, int p_YStart, int p_TextStart, int p_TextEnd)
    {
        // Start and end are absolute array indices, which works only because getAllText resets the
        // segment offset to 0.
        return SwingUtilities2.drawChars(p_Host, p_GContext, p_Segm.array, p_TextStart, p_TextEnd - p_TextStart, p_XStart, p_YStart);
    }





    /**
     * Determines the number of characters for a Text-line.
     * Returns the number of characters from a specified initial point
     * offset in the indicated text that can be contained within the
     * indicated span. Optionally ends the chars on a whitespaces.
     *
     * @param p_Segm - text to break into chunks
     * @param p_Metrics - to calculate length of text
     * @param p_LineLen - max size of chunk
     * @param p_OnWhiteSpace - true - breakChunk only on whiteSpace in p_Segm
     * @param p_MinChars - minimum number of chars in chunk
     * @return number of characters the supplied text-chunc can consists of
     */
    protected int getTextBreakOffset(Segment p_Segm, FontMetrics p_Metrics, int p_LineLen, boolean p_OnWhiteSpace, int p_MinChars)
    {
        int l_TxtCount = 0;

        if (p_LineLen > 0)      /* abort test for line-len */
        {
            int l_UsedLen = 0;
            char[] l_Text = p_Segm.array;
            int l_StartTxtOffset = p_Segm.offset;
            l_TxtCount = p_Segm.count;
            int l_MaxCnt = l_StartTxtOffset + l_TxtCount;
            int l_Idx = l_StartTxtOffset;

            // Character widths are summed until the line length is reached or passed, so the last
            // character counted may overflow the line.
            while ((l_Idx < l_MaxCnt) && (l_UsedLen < p_LineLen))
            {
                l_UsedLen += p_Metrics.charWidth(l_Text[l_Idx]);
                l_Idx += 1;
            }
            l_TxtCount = l_Idx - l_StartTxtOffset;

            if ((l_UsedLen > p_LineLen) || (l_Idx < l_MaxCnt))     //Test if remaining len is bigger than max line len
            {
                // The count is cut back until the whole chunk fits. It can reach 0, which the
                // caller raises to 1.
                while ((l_TxtCount > 0) && (p_Metrics.charsWidth(l_Text, l_StartTxtOffset, l_TxtCount) > p_LineLen))
                    l_TxtCount -= 1;

                /* Select only up to first whitespace */
                if (p_OnWhiteSpace && (l_TxtCount < p_Segm.count))
                {
                    l_Idx = l_StartTxtOffset + l_TxtCount;
                    int t_CountOld = l_TxtCount;

                    // Searches backward from the cut for a whitespace, but not into the first
                    // p_MinChars characters. The first hit ends the search, and the line then ends
                    // just after that blank. With no hit, the hard cut stays.
                    while ((l_Idx >= l_StartTxtOffset + p_MinChars) && (l_TxtCount == t_CountOld))
                    {
                        char t_Zeichen = l_Text[l_Idx];
                        // Only characters below 256 are checked, so whitespace outside Latin-1
                        // never becomes a break point.
                        if ((t_Zeichen < 256) && Character.isWhitespace(t_Zeichen))  //unicode fit
                            l_TxtCount = l_Idx - l_StartTxtOffset + 1;
                        l_Idx--;
                    }
                }
            }
        }
        return l_TxtCount;
    }


//----- Calc Size


    protected float getMinYSpan()
    {
        // The vertical span is at least one line height per paragraph and at least MIN_HEIGHT less
        // the vertical margins. The height found by the search raises it further.
        float l_Span = Math.max(getElement().getElementCount() * m_Metrics.getHeight(), MIN_HEIGHT - m_CompMargins.top - m_CompMargins.bottom);

        if (m_RenderedLines != null)
            l_Span = Math.max(m_RenderedLines.m_UsedHigh - m_CompMargins.top - m_CompMargins.bottom, l_Span);
        return l_Span;
    }


    @Override
    public float getMinimumSpan(int p_Axis)
    {
        float l_Span;

        switch (p_Axis)
        {
        case View.X_AXIS:
            l_Span = m_MinWidth;
            if (m_RenderedLines != null)
                l_Span = Math.max(m_RenderedLines.m_UsedHigh, l_Span);
            break;
        case View.Y_AXIS:
            l_Span = getMinYSpan();
            break;
        default:
            throw new IllegalArgumentException("Invalid axis: " + p_Axis);
        }
        return l_Span;
    }


    @Override
    public float getMaximumSpan(int p_Axis)
    {
        return super.getMaximumSpan(p_Axis);
    }


    @Override
    public float getPreferredSpan(int p_Axis)
    {
        float l_Span;

        switch (p_Axis)
        {
        case View.X_AXIS:
            l_Span = m_MinWidth;
            if (m_RenderedLines != null)
                l_Span = Math.max(2 * m_RenderedLines.m_UsedHigh, l_Span);
            break;
        case View.Y_AXIS:
            l_Span = getMinYSpan();
            break;
        default:
            throw new IllegalArgumentException("Invalid axis: " + p_Axis);
        }
        return l_Span;
    }


//----- view/model and reverse


    @Override
    public Shape modelToView(int p_TextPos, Shape p_Shape, Position.Bias p_Bias) throws BadLocationException
    {
        Rectangle l_Clip = p_Shape.getBounds();
        Rectangle l_Cursor = new Rectangle();

        l_Cursor.height = m_Metrics.getHeight();
        l_Cursor.width = 1;        // dummy
        if (m_RenderedLines != null)
        {
            LineSeg l_Line = m_RenderedLines.getLineSegWithTextPos(p_TextPos);
            Segment l_Seg = getLineBuffer();
            getAllText(l_Seg);
            // The count measures from the line start up to the caret, giving the caret's x offset
            // within its line.
            l_Seg.count = p_TextPos - l_Line.m_StartPos;
            l_Seg.offset = l_Line.m_StartPos;
            int t_XLen = Utilities.getTabbedTextWidth(l_Seg, m_Metrics, 0, null, 0);
            // The y value takes the line's index times the line height, measured from the shape's
            // top instead of from the margin.
            l_Cursor.y = l_Line.m_Index * l_Cursor.height + calcStartY(l_Clip.height, m_Metrics, l_Clip.y, false);
            l_Cursor.x = calcStartX(l_Cursor.y + m_Metrics.getAscent(), l_Line.m_Len) + t_XLen;
        }

        return l_Cursor;
    }


    @Override
    public int viewToModel(float p_CompX, float p_CompY, Shape p_Shape, Position.Bias[] p_Bias) {
        Rectangle l_Clip = p_Shape.getBounds();
        int l_CharPos = 0;
        int l_YPos = calcStartY(l_Clip.height, m_Metrics, m_CompMargins.top, true);
        // Line index from the y coordinate. Points above the first line are clamped to line 0, and
        // points below the last line go to the last line.
        int l_Zeile = (int) ((p_CompY - (l_YPos - m_Metrics.getAscent())) / m_Metrics.getHeight());

        l_Zeile = l_Zeile < 0 ? 0 : l_Zeile;
        l_YPos += l_Zeile * m_Metrics.getHeight();

        if (m_RenderedLines != null)
        {
            l_Zeile = Math.min(l_Zeile, m_RenderedLines.m_LineCount - 1);
            LineSeg l_Line = m_RenderedLines.getLineSeg(l_Zeile);
            Segment l_Seg = getLineBuffer();
            getAllText(l_Seg);
            l_Seg.offset = l_Line.m_StartPos;
            l_Seg.count = l_Line.m_EndPos - l_Line.m_StartPos;
            int l_X0 = calcStartX(l_YPos, l_Line.m_Len);
            l_CharPos = Utilities.getTabbedTextOffset(l_Seg, m_Metrics, l_X0, (int) p_CompX, null, 0) + l_Line.m_StartPos;
            // The result is clamped so a click past the end of a line maps to the line's end.
            l_CharPos = Math.min(l_CharPos, l_Line.m_EndPos);
        }
        return l_CharPos;
    }


    public void forceRendering(JTextComponent p_Comp)
    {
        updateMetrics(p_Comp);
    }

}
