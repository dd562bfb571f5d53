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
 * Text area UI whose root view and background are drawn as a triangle for StgrTriangleText
 * components.
 */
public class TriangleText_UI extends BasicTextAreaUI 
   {
   /**
    * Has an empty body, so every debug call in this class produces no output.
    */
   private void printDebugText(String p_Text,
                               int    p_Prior) 
      {
      }

   /*
    * UI Factory method for this UI class. All component UI objects have a
    * "createUI" method, that allows a View to create a ComponentUI without
    * knowing the particular class involved.
    */
   public static ComponentUI createUI(JComponent c) 
      {
      // A new UI instance per component, because each instance keeps its own view reference.
      return new TriangleText_UI();
      }


   // default contructor for class TriangleText_UI()
   public TriangleText_UI() 
      {
      printDebugText("UI created", 1);
      }
      
      
   // this is the private reference to the created view
   private TriangleTextView m_View = null;


   // Create a view for this element. If its not a leaf element, then return
   // a view for rendering. Otherwise return null
   public View create(Element p_Elem) 
      {
      TriangleTextView l_View= null;
      
      // check if given model element is a LeafElement
      if (!(p_Elem instanceof AbstractDocument.LeafElement)) 
         {
         // no then create for this element the view
         // that displays the text element as triangle
         printDebugText("create the Main View now...", 1);
         l_View= new TriangleTextView(p_Elem);
         // Only the most recently created view is kept, so propertyChange re-renders that one
         // alone.
         m_View= l_View;
         } 

      return l_View;                               // return the created view
      }
   

   /** 
    * Handle property changes to the associated text component.   
    * The created view is forced to render again before the
    * change is handled by the superclass.
    * 
    * @param evt the property change event
    */
   protected void propertyChange(PropertyChangeEvent evt) 
      {
      printDebugText("propertyChange", 1);
      // The view exists only after create() has run for a non-leaf element, so early property
      // events skip the re-render.
      if (m_View != null)
         m_View.forceRendering(getComponent());
      super.propertyChange(evt);
      }

      
   // Called when the model of the JTextComponent has changed
   protected void modelChanged() 
      {
      printDebugText("modelChanged", 1);
      super.modelChanged();
      }

      
   // this method is called to start a drawing sequence
   //
   // this is only the standard method of the BasicTextAreaUI
   public void update(Graphics g, JComponent c) 
      {
      printDebugText("update", 1);
      super.update(g, c);
      }

   
   // replaces the whole paintBackground() method of BasicTextUI to
   // paint the background in the color of the textcomponent,
   // as a triangle for StgrTriangleText components
   protected void paintBackground(Graphics g)
      {
      JTextComponent t_Comp = getComponent();
      int l_Width = t_Comp.getWidth();
      int l_Height = t_Comp.getHeight();

      g.setColor(t_Comp.getBackground());               // set the background color to the textcomponent
      
      // Only StgrTriangleText supplies a centre position; any other text component gets the full
      // rectangle.
      if (t_Comp instanceof StgrTriangleText)
         {
         // paint background depending on position of the triangle
         int l_CPos = (int) (((StgrTriangleText) t_Comp).getCenterPos() * l_Width);

        // paint a triangle by painting directly to graphics
        int[] l_XPoints = {0,l_CPos,l_Width};         // X-Coordinates of the triangle
        // The two top corners lie on y=0 and the apex on the bottom edge, so the triangle points
        // downwards and the lower corners are left unpainted.
        int[] l_YPoints = {0,l_Height,0};             // Y-Coordinates of the triangle
        g.fillPolygon(l_XPoints, l_YPoints, 3);
        }
      else
        g.fillRect(0, 0, l_Width, l_Height);     // fill the background by painting directly to graphics
      }
      
   }
