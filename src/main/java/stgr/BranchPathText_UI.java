package stgr;

import java.awt.Graphics;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

/**
 * Userinterface of the branch path text area.
 */
public class BranchPathText_UI extends BasicTextAreaUI {

  /* ---------------------- member ------------------------------------ */
  /** View: (is saved globally here to have possibility to render it on font change. */
  private BranchPathTextView m_View = null;
  /* ------------------------------------------------------------------ */


  /* ------------------------------------------------------------------ */
  public static ComponentUI createUI(JComponent c) {
    // Every component gets its own UI instance, because each instance stores its own view in
    // m_View.
    return new BranchPathText_UI();
  }//createUI()


  /**
   * Creates a view for an element. 
   */
  public View create(Element p_Elem) {
    BranchPathTextView l_View = null;
    //-
    if (!(p_Elem instanceof AbstractDocument.LeafElement)) {
      // Only the non-leaf (root) element gets a view. Leaf elements get null and are drawn by this
      // view itself.
      l_View = new BranchPathTextView(p_Elem);
      // The view is kept so that propertyChange can force a new layout after a font or style
      // change.
      m_View = l_View;
    }//if
    return (l_View);
  }//create()


  /* ------------------------------------------------------------------ */
  /**
   * Forces that View rendering is updated and repainted
   * (evaluating new font size, style, ...)
   */
  protected void propertyChange(PropertyChangeEvent evt) {
    //update rendering and repaint
    if (m_View != null) m_View.forceRendering(getComponent());
    //-
    super.propertyChange(evt);
  }//propertyChange()


  /*--------------------------------------------------------------------*/
  /**
   * Take explicit action upon the state changed signaling.
   */
  protected void modelChanged() {
    // This only delegates; an override point for model changes.
    super.modelChanged();
  }//modelChanged()
  
  
  /**
   * Paint the interface.
   *
   * @param g the graphics context
   * @param c the component
   * @see #paint
   */
  public void update(Graphics g, JComponent c) {
    // This only delegates. Background filling happens in paintBackground.
    super.update(g, c);
  }//update()
  
  
  /**
   * Fill the background of the text. For a branch path text only the
   * area below the slanted upper line is filled.
   */
  protected void paintBackground(Graphics g) {
    JTextComponent t_Comp = getComponent();
    int l_Width = t_Comp.getWidth();
    int l_Height = t_Comp.getHeight();
    g.setColor(t_Comp.getBackground());
    if (t_Comp instanceof StgrBranchPathText) {
      // The angle is the slope, so the right edge of the filled area starts getAngel()*width
      // pixels down. For example, slope 0.2 and width 100 give 20. A negative slope gives a y
      // above 0, which is clipped.
      int l_DeltaY = (int)(((StgrBranchPathText)t_Comp).getAngel() * l_Width);
      int l_XPoints[] = new int[] { 0, 0, l_Width, l_Width};
      int l_YPoints[] = new int[] { 0, l_Height, l_Height, l_DeltaY};
      // The polygon is left edge, bottom, then the slanted top edge back to the top-left corner.
      // The triangle above that edge is left unpainted.
      g.fillPolygon(l_XPoints, l_YPoints, 4);
    } else {
      // For components of any other type, the whole area is filled.
      g.fillRect(0, 0, l_Width, l_Height);
    }//if
  }//paintBackground()


  
}//class BranchPathText_UI
