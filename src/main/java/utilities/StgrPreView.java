/*
 * Shows a fixed-size mock-up of a diagram element so that chosen colors can be seen before they
 * are applied. The panel background acts as the title color and fills the top band and the left
 * column. The body is made of up to three 25 px rows (sequence, edit, selection) filled with their
 * own colors, or with a checkerboard in transparent mode. Lines and labels are drawn on top in
 * that order. Each color setter stores the value and calls repaint, so paintComponent always reads
 * the latest fields.
 */
package utilities;

import gui.Config;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

public class StgrPreView extends JPanel {
   private Color m_TextColor = Config.COLOR_LINE;
   private Color m_LineColor = Config.COLOR_LINE;
   private Color m_BkgColor = Config.BGC_STGRBASEELEM;
   /**
    * Fill for the edit row; it stays null until set through setNewColor, and while it is null the
    * edit row, its divider and its label are not drawn.
    */
   private Color m_BkgEditColor;
   /**
    * Fill for the selection row; it is null until set, and while it is null that row and its label
    * are skipped.
    */
   private Color m_BkgSelColor;
   /**
    * When true, paintComponent draws a checkerboard instead of the three row fills, but the lines
    * and labels are still drawn over it.
    */
   private boolean m_Transparent = false;

   /**
    * Create the drawing-panel the colors can be preview on
    */
   public StgrPreView() {
      super();
      // At 150x150 all four 25 px bands fit: lines at 25, 50 and 75, and the selection row spans y
      // 76 to 124, so every row is visible.
      this.setMinimumSize(new Dimension(150, 150));
      this.setPreferredSize(new Dimension(150, 150));
      this.setBackground(Config.BGC_STGRTITLE);
      this.setFont(Font.decode(Config.DEFFONT));
   }

   @Override
   protected void paintComponent(Graphics p_Graph) {
      // distance between the horizontal lines
      final int l_FirstLine = 25;
      // horizontal text offset
      final int l_FstOffset = 5;
      // text baseline offset below a line
      final int l_TextBase = 16;

      // Fills the whole panel with the background color set through BKGTITELCOLOR; the later fills
      // leave the top band and the left 25 px column in that color.
      super.paintComponent(p_Graph);
      final Dimension l_Size = getSize();
      // The selection row needs the fourth band below 100 px, so it is only drawn on panels taller
      // than 120; each row is drawn only when its own color is set.
      final boolean l_drawSelection = (l_Size.height > 120) && (m_BkgSelColor != null);
      final boolean l_drawEditor = (l_Size.height > 100) && (m_BkgEditColor != null);

      // drawBackground
      if (m_Transparent) {
         drawTransparentBackground(p_Graph);
      } else {
         p_Graph.setColor(m_BkgColor);
         // The fill starts one pixel inside the lines at 25 and ends one pixel above the bottom
         // line; for 150x150 it covers x 26 to 148 and y 26 to 124.
         p_Graph.fillRect(l_FirstLine + 1, l_FirstLine + 1,
                          l_Size.width - (l_FirstLine + 2), l_Size.height
                                                            - (l_FirstLine + l_FirstLine + 1));

         if (l_drawEditor) {
            p_Graph.setColor(m_BkgEditColor);
            // Fills the 24 px between the lines at 50 and 75, i.e. y 51 to 74.
            p_Graph.fillRect(l_FirstLine + 1, l_FirstLine + l_FirstLine + 1, l_Size.width
                                                                            - (l_FirstLine + 2), l_FirstLine - 1);
         }
         if (l_drawSelection) {
            p_Graph.setColor(m_BkgSelColor);
            // Fills from y 76 down to one pixel above the bottom line (height - 26); on a 150 px
            // panel that is 49 px.
            p_Graph.fillRect(l_FirstLine + 1, l_FirstLine + l_FirstLine + l_FirstLine + 1, l_Size.width
                                                                                          - (l_FirstLine + 2), l_Size.height
                                                                                                               - (l_FirstLine + l_FirstLine + l_FirstLine + l_FirstLine + 1));
         }
      }

      // drawLines
      p_Graph.setColor(m_LineColor);
      // Draws the outer border first, then the top and bottom edges of the body at 25 and height -
      // 25, the left column edge at x 25, and the divider at 50 below the sequence row.
      p_Graph.drawRect(0, 0, l_Size.width - 1, l_Size.height - 1);
      p_Graph.drawLine(l_FirstLine, l_FirstLine, l_Size.width - 1, l_FirstLine);
      p_Graph.drawLine(l_FirstLine, l_Size.height - l_FirstLine, l_Size.width - 1, l_Size.height - l_FirstLine);
      p_Graph.drawLine(l_FirstLine, l_FirstLine, l_FirstLine, l_Size.height - l_FirstLine);
      p_Graph.drawLine(l_FirstLine, l_FirstLine + l_FirstLine, l_Size.width - 1, l_FirstLine + l_FirstLine);
      if (l_drawEditor) {
         p_Graph.drawLine(l_FirstLine, l_FirstLine + l_FirstLine + l_FirstLine, l_Size.width - 1,
                          l_FirstLine + l_FirstLine + l_FirstLine);
      }

      // drawText
      p_Graph.setColor(m_TextColor);
      // Each baseline sits 16 px below the top of its band: title at 16, sequence at 41, edit at
      // 66, selection at 91.
      p_Graph.drawString(StgrResources.getText("preview.dlg.Title"), l_FstOffset, l_TextBase); //$NON-NLS-1$
      p_Graph.drawString(StgrResources.getText("preview.dlg.Seq"), l_FirstLine + l_FstOffset, l_FirstLine + l_TextBase); //$NON-NLS-1$
      if (l_drawEditor) {
         p_Graph.drawString(StgrResources.getText("preview.dlg.Edit"), l_FirstLine + l_FstOffset,
                            l_FirstLine + l_FirstLine + l_TextBase); //$NON-NLS-1$
      }
      if (l_drawSelection) {
         p_Graph.drawString(StgrResources.getText("preview.dlg.Sel"), l_FirstLine + l_FstOffset,
                            l_FirstLine + l_FirstLine + l_FirstLine + l_TextBase); //$NON-NLS-1$
      }
   }

   private void drawTransparentBackground(Graphics p_Graph) {
      final int RASTER = 10;
      // Works on a copy of the Graphics so that the colors set here do not change the caller's
      // context; the copy is disposed at the end.
      Graphics l_Graph = p_Graph.create();
      Dimension l_Size = getSize();

      int l_XPos, l_YPos;
      l_Graph.setColor(Color.WHITE);
      l_Graph.fillRect(0, 0, l_Size.width - 1, l_Size.height - 1);
      l_Graph.setColor(new Color(200, 200, 200));
      for (l_YPos = 0; l_YPos < l_Size.height - 1; l_YPos += RASTER) {
         // Rows alternate their start between 0 and RASTER to form a checkerboard: the row at y 0
         // fills x 0, 20, 40 and so on, the row at y 10 fills x 10, 30 and so on.
         for (l_XPos = l_YPos % (2 * RASTER) == 0 ? 0 : RASTER; l_XPos < l_Size.width - 1; l_XPos += 2 * RASTER) {
            l_Graph.fillRect(l_XPos, l_YPos, RASTER, RASTER);
         }

      }
      l_Graph.dispose();
   }

   public void setTransparent(boolean p_Transparent) {
      m_Transparent = p_Transparent;
   }

   /**
    * Stores the color for one part and repaints; the title color goes through setBackground
    * because super.paintComponent paints it, and passing null for the edit or selection part hides
    * that row again.
    */
   public void setNewColor(StgrColorEnum p_Part, Color p_Color) {
      switch (p_Part) {
         case TEXTCOLOR:
            m_TextColor = p_Color;
            break;

         case LINECOLOR:
            m_LineColor = p_Color;
            break;

         case BKGCOLOR:
            m_BkgColor = p_Color;
            break;

         case BKGTITELCOLOR:
            this.setBackground(p_Color);
            break;

         case BKGEDITCOLOR:
            m_BkgEditColor = p_Color;
            break;

         case BKGSELCOLOR:
            m_BkgSelColor = p_Color;
            break;

         default:
            break;
      }
      this.repaint();
   }

   /**
    * Applies each item through setNewColor in array order, so each item issues its own repaint
    * request.
    */
   public void setItemColors(final ColorItem[] p_Items) {
      for (ColorItem l_Item : p_Items) {
         setNewColor(l_Item);
      }
   }

   public void setNewColor(ColorItem p_Item) {
      setNewColor(p_Item.getPart(), p_Item.getColor());
   }

}
