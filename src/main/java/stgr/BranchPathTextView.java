package stgr;

import java.awt.Component;
import java.awt.FontMetrics;

import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

/**
 * Definiert den View zum BranchPathText (spezielle JTextArea).
 * Dazu wird die view des TitleText verwendet/verändert.
 * @see TitleTextView
 */
public class BranchPathTextView  extends TitleTextView {
  /* ----------- class-globale Konstanten ----------------------------- */
  final int DEBUGOFFSET = 5;
  /**
   * H_STEP and W_STEP are not read anywhere in this class; any use lies in subclasses or callers.
   */
  final int H_STEP = 2;
  final int W_STEP = 5;
  /* ---------------------- member ------------------------------------ */
  /** Steigung der schrägen Linie (0=normal) */
  private float m_Angel = 0;
  /* ------------------------------------------------------------------ */

  
  /**
   * Create a new View
   */
  public BranchPathTextView(Element p_Elem) {
    super(p_Elem);
  }//constr()

  
  /* ------------------------------------------------------------------ */
  /**
   * Set the angel value
   */
  public void setAngel(float p_Angel) {
    m_Angel = p_Angel;
  }//setAngel()


  /* ------------------------------------------------------------------ */
  /**
   * Update aspect value if change is detected.
   * @param p_Comp    Component instance is passed.
   * When this is not given (==null) the component is fetched itself.
   */
  protected void updateAspect(JTextComponent p_Comp) {
    // The angle is the only aspect this view tracks, so refreshing the aspect means refreshing the
    // angle.
    updateAngel(p_Comp);
  }//updateAspect()


  /**
   * Update aspect value if change is detected.
   * @param p_Comp    Component instance is passed.
   * When this is not given (==null) the component is fetched itself.
   */
  private void updateAngel(JTextComponent p_Comp) {
    /* --- get angel of parent component --- */
    JTextComponent l_Comp = p_Comp;
    //-
    if (l_Comp==null) l_Comp = (JTextComponent)getContainer();
    // A container of any other type leaves the current angle unchanged, so the view keeps drawing
    // with its last angle (0 by default).
    if (l_Comp instanceof StgrBranchPathText) {
      setAngel(((StgrBranchPathText)l_Comp).getAngel());
    }//if
  }//updateAngel()


  /** calculates the y-offset depending on the actual shape rect */
  private int getYOffset(int p_ShapeHeight, int p_LineHeight) {
    // Integer division drops partial lines, so the result is the leftover height below the last
    // whole line, e.g. height 50 and line 12 give 4 lines and offset 2.
    int t_MaxLines = (p_ShapeHeight/p_LineHeight);
    return (p_ShapeHeight - (t_MaxLines*p_LineHeight));
  }//getYOffset();


  /**
   * Calculates the inital Y position for the given params.
   * @param p_ShapeHeight   height of the shape
   * @param p_Metrics       current font metrics
   * @param p_TopMargin     top margin
   * @param p_GetBaseLine   if true return base line, else y-of-next-line-start
   */
  protected int calcStartY(int p_ShapeHeight, FontMetrics p_Metrics, int p_TopMargin, boolean p_GetBaseLine) {
    // A line height of 0 from the metrics would throw an ArithmeticException in the division
    // below.
    int t_LineHeight = p_Metrics.getHeight();
    //- 
    int t_MaxLines = (p_ShapeHeight/t_LineHeight);
    // The leftover after whole lines is added to the start, which pushes the text down so it sits
    // flush with the bottom edge. For example, height 50 and line 12 give offset 2.
    int t_YOffset = (p_ShapeHeight - (t_MaxLines*t_LineHeight));
    //-
    return ( (p_GetBaseLine ? p_Metrics.getAscent() : 0) + p_TopMargin + t_YOffset);
  }//calcStartY()


  /** Calculates the maximum char count per line depending on the current y-pos. */
  protected int getLineLen(int p_Width, int p_Height, int p_YPos) {
    int l_LLen = 0;
    // A width of 0 or less falls back to the stored component width.
    int l_Width = (p_Width > 0) ? p_Width : m_CompWidth;
    //-
    int t_DeltaYEcke = (int)(m_CompMargins.top * Math.sqrt(1+(m_Angel*m_Angel)) - m_Angel*m_CompMargins.right);
    // Below the slanted edge, or with no slope, the full inner width is available. The angle check
    // also guards the division by m_Angel in the else branch.
    if ((p_YPos > (l_Width * m_Angel)+t_DeltaYEcke) || 
        (m_Angel==0)) {
        //in the unused lower right region, no angel correction is done
      l_LLen = (l_Width-m_CompMargins.left-m_CompMargins.right); 
    } else {
      //religible formula for the line x-coordinate depending on its y position:
      //gerade-y-achsenabschnitt = y-m_CompMargins.top * sqrt(1+(m_Angel^2))
      //gerade-m_Angel = m_Angel = (t_YPos - (gerade-y-achsenabschnitt)) / (x - 0)
      //m_Angel * x + gerade-y-achsenabschnitt = y
      l_LLen = (int)((p_YPos - m_CompMargins.top*Math.sqrt(m_Angel*m_Angel + 1))/m_Angel) - m_CompMargins.left;
    }//if
    //- disturbance detected:  sometimes negative len
    if (l_LLen < 0)      l_LLen = 0;
    // The result is never negative; the check above clamps it to 0.
    return (l_LLen);
  }//getLineLen()




  /* ------------------------------------------------------------------ */
  /**
   * Is something changed, so the the View should be updated ?
   */
  protected boolean isAnyAspectChanged() {
    return (ifAngelChanged());
  }//isAnyAspectChanged()


  /**
   * This returns false whenever the container is not a StgrBranchPathText, so no update is
   * triggered for other containers.
   */
  private boolean ifAngelChanged() {
    boolean l_Changed = false;  //default
    //- check angel
    Component l_Comp = getContainer();
    // This is an exact float comparison, so any change to the angle, however small, counts as a
    // change.
    if (l_Comp instanceof StgrBranchPathText)   l_Changed = (((StgrBranchPathText)l_Comp).getAngel() != m_Angel);
    return (l_Changed);
  }//ifAngelChanged()



}//class BranchPathTextView
