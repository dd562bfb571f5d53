/*
 * Renders each ColorItem row of a JList as a fixed 364x20 panel, with the item's text on the left
 * and a 40x15 swatch filled with its current color on the right. One panel serves every row: each
 * call to getListCellRendererComponent overwrites the label, the swatch and the background before
 * returning itself. The background of the list's first opaque ancestor is looked up on first use
 * and cached in a static field shared by all panels.
 */
package utilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.LineBorder;

class ColorItemPanel extends JPanel implements ListCellRenderer<ColorItem>
   {
   /**
    * Once non-null, it stays the same for every panel and every list.
    */
   static Color c_BkgColor = null;    // Hintergrundfarbe zum Anlehnen
   
   
   private JLabel  m_Label;
   private JPanel  m_ColorRect;
   
   private Color m_CellBackground     = Color.WHITE;
   private Color m_SelectedBackground = Color.ORANGE;
   
   
   // Konstruktor
   public ColorItemPanel()
      {
      // With a null layout, the children keep the absolute bounds set below.
      setLayout(null);
      setMinimumSize(new Dimension(364, 20));
      setPreferredSize(new Dimension(364, 20));

      m_Label = new JLabel();
      m_Label.setBounds(4, 3, 300, 15);
      add(m_Label);
      m_ColorRect = new JPanel();
      m_ColorRect.setBounds(320, 3, 40, 15);
      add(m_ColorRect);
      }
   public ColorItemPanel(Color p_CellBackground,Color p_Selectbackground){
       this();
       // A null cell background makes unselected rows transparent, showing c_BkgColor; a null
       // selected background keeps orange.
       m_CellBackground = p_CellBackground;
       if (p_Selectbackground!=null)
          m_SelectedBackground=p_Selectbackground;
   }
   
   @Override
   public Component getListCellRendererComponent(JList<? extends ColorItem> p_List, 
                                                                   ColorItem  p_Item,
                                                                   int        p_Idx,
                                                                   boolean    p_IsSelected,
                                                                   boolean    p_HasFocus)
      {
      if (c_BkgColor==null)
         c_BkgColor = getInheritedBackground(p_List);
      
      m_Label.setText(p_Item.getText());
      m_ColorRect.setBackground(p_Item.getColor());
      
      // Hintergrundfarbe Label / Panel setzen
      if (p_IsSelected)
         useThisBackground(m_SelectedBackground);
      else
         useThisBackground(m_CellBackground);
      
      return this;
      }

   private Color getInheritedBackground(Container p_StartContainer)
      {
      Color l_Bkg = null;
      // Starts at the list itself and stops at the first opaque container; returns null if no
      // ancestor is opaque.
      for (Container l_Parent = p_StartContainer; (l_Parent!=null)&&(l_Bkg==null); l_Parent=l_Parent.getParent())
         {
         if (l_Parent.isOpaque())
            l_Bkg = l_Parent.getBackground(); 
         }
      return l_Bkg;
      }

   
   /*
    * setzt die übergebene Farbe als Hintergrundfarbe für das Panel
    * - wenn p_BColor=null wird die geerbte Hintergrundfarbe verwendet
    *    und das Panel nicht deckend gezeichnet
    * und das ColorRect wird entsprechend behandelt
    */
   private void useThisBackground(Color p_BColor)
      {
      if (p_BColor!=null)
         {
         setOpaque(true);
         }
      else
         {
         setOpaque(false);
         // This must happen before the border check so that transparent rows compare the swatch
         // with the inherited color; the border keeps a swatch that matches the row, such as a
         // white item on a white row, visible.
         p_BColor = c_BkgColor;        // geerbte Hintergrundfarbe verwenden
         }
      
      // Rahmen um das Farbfeld, wenn es dieselbe Farbe wie der Hintergrund hat
      if ( ( p_BColor!=null ) && p_BColor.equals(m_ColorRect.getBackground() ) )
         m_ColorRect.setBorder(new LineBorder(new Color(0, 0, 0)));
      else
         m_ColorRect.setBorder(null);
      // This may be null for a transparent row when no inherited color was found.
      setBackground(p_BColor);
      }
   
   
 }         // class ColorItemPanel
