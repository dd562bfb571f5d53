/*
 * Tracks one color setting for a StgrColorEnum part: a starting color, an optional pending new
 * color and a default color. getColor reports the pending color when one is set and the starting
 * color otherwise, and hasChanged compares the two.
 */
package utilities;

import java.awt.Color;

class ColorItem 
   {
   /**
    * Shared by every instance; each setColor call resets it to false, while change2Default leaves
    * it unchanged.
    */
   protected static boolean takeDefault = false;
   
   private StgrColorEnum m_Part;
   private Color m_OldColor;
   /**
    * Null means no pending change, so getColor falls back to m_OldColor.
    */
   private Color m_NewColor   = null;
   
   private Color m_DefColor;
   
   
   public ColorItem(StgrColorEnum p_Part){
      // Both the starting and the default color come from the part's default.
      this(p_Part, p_Part.getDefaultColor());
   }
   
   public ColorItem(StgrColorEnum    p_Part,
                    Color       p_StartColor){
       this (p_Part, p_StartColor,p_Part.getDefaultColor());
    }
   
   public ColorItem(StgrColorEnum    p_Part,
                    Color       p_StartColor,
                    Color       p_DefColor)
      {
      m_OldColor = p_StartColor;
      m_DefColor = p_DefColor;
      m_Part     = p_Part;
      }
   
   public String getText()    { return m_Part.getSettingText(); }
   public Color  getOldColor(){ return m_OldColor;              }
   public Color  getColor()   { return m_NewColor!=null?m_NewColor:m_OldColor;         }
   public StgrColorEnum    getPart()                  { return m_Part;}
   
   public void setOldColor(Color p_Color){ m_OldColor = p_Color; }
   public void setColor   (Color p_NewColor)      { m_NewColor = p_NewColor; takeDefault=false; }
   
   public boolean hasChanged(){
      // False while no new color is set; with old red and new red it is also false.
      return m_NewColor!=null?!m_NewColor.equals(m_OldColor):false;
   }
   
   public void change2Default()
      {
      // The default becomes the pending color, so hasChanged is true only if it differs from the
      // starting color.
      m_NewColor = m_DefColor;
      }
   
   public String toString()
      {
      return "ColorItem : "+getText()+" {"+getColor().toString()+"}";
      }
   
   } // class ColorItem
