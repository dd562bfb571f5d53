// Graphics2D, das die Zeichenaufrufe eines Struktogramms (StgrArea.print) in SVG-Elemente des SVG_DocBuilder umsetzt.
package utilities;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

import stgr.StgrArea;

/**
 *  Graphics2D ohne eigene Zeichenfläche: Linien, Rechtecke, Pfade, gefüllte Rechtecke und Texte
 *  werden (um die aktuelle Verschiebung versetzt) an den SVG_DocBuilder weitergegeben.
 *  Nur Verschiebungen werden unterstützt (keine Skalierung/Rotation); alle übrigen Aufrufe tun nichts.
 *  Darf nicht PrintGraphics/PrinterGraphics implementieren (sonst zeichnet Swing Texte als GlyphVector).
 */
public class SVG_Graphics2D extends Graphics2D
{
  /** Hilfs-Graphic für FontMetrics und FontRenderContext */
  private static final Graphics2D s_Scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

  /**
   * Shared with every copy made by create(), so all the Graphics objects that Swing derives while
   * painting add their elements to the same document.
   */
  private final SVG_DocBuilder m_Builder;
  /**
   * This offset is added to every coordinate before it reaches the builder. translate()
   * accumulates into it, and getTransform() reports it as a pure translation.
   */
  private double         m_TransX     = 0.0;     // aktuelle Verschiebung
  private double         m_TransY     = 0.0;
  /**
   * The clip is kept in document coordinates, so it stays correct when the offset changes later;
   * getClip() subtracts the current offset again. Only the bounding rectangle of a clip shape is
   * stored.
   */
  private Rectangle2D    m_Clip       = null;    // Clip in Dokument-Koordinaten (null = kein Clip)
  /**
   * fillRect uses this as its fill colour. Lines and text are sent to the builder without a
   * colour; addCompInfos gives the builder its colours for them.
   */
  private Color          m_Color      = Color.BLACK;
  /**
   * The background is only stored and returned; nothing here paints with it.
   */
  private Color          m_Background = Color.WHITE;
  /**
   * The font starts as the scratch graphics' font until addCompInfos or setFont replaces it. Only
   * addCompInfos registers a font with the builder.
   */
  private Font           m_Font       = s_Scratch.getFont();
  /**
   * The stroke is only returned by getStroke; the builder calls pass no width from it. Painting
   * code that reads the stroke sees the width that addCompInfos set.
   */
  private Stroke         m_Stroke     = new BasicStroke();
  /**
   * Each copy clones this map in the copy constructor, so hints set on a child graphics do not
   * reach its parent.
   */
  private RenderingHints m_Hints      = s_Scratch.getRenderingHints();

  /**
   *  Konstruktor mit dem Builder, der die Elemente aufnimmt
   */
  public SVG_Graphics2D(SVG_DocBuilder p_Builder)
  {
    m_Builder = p_Builder;
  }

  /**
   *  Kopie (für create()) mit gemeinsamem Builder
   */
  private SVG_Graphics2D(SVG_Graphics2D p_Src)
  {
    // The copy shares the builder but copies the offset, clip, colours, font and stroke. A
    // translate or setColor on a child made by create() therefore leaves the parent unchanged.
    m_Builder    = p_Src.m_Builder;
    m_TransX     = p_Src.m_TransX;
    m_TransY     = p_Src.m_TransY;
    m_Clip       = p_Src.m_Clip;       // wird nie verändert, nur ersetzt
    m_Color      = p_Src.m_Color;
    m_Background = p_Src.m_Background;
    m_Font       = p_Src.m_Font;
    m_Stroke     = p_Src.m_Stroke;
    // The hints are cloned because setRenderingHint changes the map in place; a shared map would
    // let a child's hints show up in the parent.
    m_Hints      = (RenderingHints) p_Src.m_Hints.clone();
  }

  /**
   *  Übernimmt Grösse, Farben und Font des Struktogramms (wie der PNG-Export):
   *  Bild um Linienbreite-1 grösser, Ursprung um die halbe Linienbreite verschoben.
   */
  public void addCompInfos(StgrArea p_Comp, double p_LineWidth, Color p_TitelBgnd)
  {
    // The offset is overwritten here, not added to, and the builder receives its line and text
    // colours. For both reasons this belongs before any painting call.
    int l_Width = p_Comp.getWidth();
    int l_Height = p_Comp.getHeight();

    // Example: a 200 x 100 area with line width 3 gives a 202 x 102 document and an origin shifted
    // by 1.5. A line on the last pixel column 199 lands at 200.5 and, being 3 wide, ends at 202.
    // Math.ceil rounds fractional sizes up, so width 1.5 gives 200.5, which becomes 201.
    m_Builder.addSize((int) Math.ceil(l_Width + p_LineWidth - 1), (int) Math.ceil(l_Height + p_LineWidth - 1));
    m_TransX = m_TransY = p_LineWidth / 2;
    m_Stroke = new BasicStroke((float) p_LineWidth, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER);
    // The optional background is a rectangle of the area's size at the shifted origin. It is added
    // before any drawing call can add elements.
    if (p_TitelBgnd != null)
    {
      m_Builder.addColoredRect(m_TransX, m_TransY, l_Width, l_Height, p_TitelBgnd);
    }
    // m_Color is set as well, so fillRect fills in the line colour until the painting code calls
    // setColor.
    m_Color = p_Comp.getLineColor();
    m_Builder.setLineColor(m_Color);
    m_Builder.setTextColor(p_Comp.getFontColor());
    // When the area has no font, m_Font keeps its previous value and no font is registered with
    // the builder.
    if (p_Comp.getFont() != null)
    {
      m_Font = p_Comp.getFont();       // Font des Titels (wird vom Bereich geerbt)
      m_Builder.addFont(m_Font);
    }
  } // addCompInfos

  // ---------- Zustand

  public Graphics create() { return new SVG_Graphics2D(this); }
  /**
   * There is nothing to release, because copies own no resources of their own and only share the
   * builder.
   */
  public void dispose() { }
  public void translate(int p_X, int p_Y) { translate((double) p_X, (double) p_Y); }
  /**
   * Offsets add up. For example, after addCompInfos with line width 2, calling translate(10,5)
   * twice gives an offset of (21,11).
   */
  public void translate(double p_X, double p_Y) { m_TransX += p_X; m_TransY += p_Y; }
  public AffineTransform getTransform() { return AffineTransform.getTranslateInstance(m_TransX, m_TransY); }
  /**
   * Only the translation part of the matrix is kept, and it replaces the current offset.
   * transform() instead adds to the offset.
   */
  public void setTransform(AffineTransform p_Tx) { m_TransX = p_Tx.getTranslateX(); m_TransY = p_Tx.getTranslateY(); }
  /**
   * For a pure translation, adding its offset gives the same result as concatenating the matrices.
   */
  public void transform(AffineTransform p_Tx) { translate(p_Tx.getTranslateX(), p_Tx.getTranslateY()); }

  public Color getColor() { return m_Color; }
  /**
   * A null colour is ignored, so the previous colour stays in effect.
   */
  public void setColor(Color p_Color) { if (p_Color != null) m_Color = p_Color; }
  public Paint getPaint() { return m_Color; }
  /**
   * A paint that is not a Color, such as a gradient, is ignored; getPaint returns the current
   * colour.
   */
  public void setPaint(Paint p_Paint) { if (p_Paint instanceof Color) m_Color = (Color) p_Paint; }
  public Color getBackground() { return m_Background; }
  public void setBackground(Color p_Color) { m_Background = p_Color; }
  public Font getFont() { return m_Font; }
  public void setFont(Font p_Font) { if (p_Font != null) m_Font = p_Font; }
  public Stroke getStroke() { return m_Stroke; }
  public void setStroke(Stroke p_Stroke) { m_Stroke = p_Stroke; }
  /**
   * Metrics and the render context come from the 1x1 image graphics, so layout code measures text
   * with a real graphics even though nothing is rasterised here.
   */
  public FontMetrics getFontMetrics(Font p_Font) { return s_Scratch.getFontMetrics(p_Font); }
  public FontRenderContext getFontRenderContext() { return s_Scratch.getFontRenderContext(); }
  public GraphicsConfiguration getDeviceConfiguration() { return s_Scratch.getDeviceConfiguration(); }

  public Object getRenderingHint(RenderingHints.Key p_Key) { return m_Hints.get(p_Key); }
  /**
   * A null value removes the key instead of being stored.
   */
  public void setRenderingHint(RenderingHints.Key p_Key, Object p_Value) { if (p_Value == null) m_Hints.remove(p_Key); else m_Hints.put(p_Key, p_Value); }
  /**
   * setRenderingHints replaces all hints, whereas addRenderingHints only adds to or overwrites the
   * existing ones.
   */
  public void setRenderingHints(Map<?, ?> p_Hints) { m_Hints.clear(); m_Hints.putAll(p_Hints); }
  public void addRenderingHints(Map<?, ?> p_Hints) { m_Hints.putAll(p_Hints); }
  /**
   * A clone is returned, so callers cannot change this object's hints through it.
   */
  public RenderingHints getRenderingHints() { return (RenderingHints) m_Hints.clone(); }

  // ---------- Clip (intern in Dokument-Koordinaten, nach aussen in aktuellen Koordinaten)

  public void clipRect(int p_X, int p_Y, int p_W, int p_H) { clip(new Rectangle(p_X, p_Y, p_W, p_H)); }
  public void setClip(int p_X, int p_Y, int p_W, int p_H) { setClip(new Rectangle(p_X, p_Y, p_W, p_H)); }
  /**
   * The result is null without a clip; otherwise getBounds() rounds the current-coordinate
   * rectangle outward to whole pixels.
   */
  public Rectangle getClipBounds() { return (m_Clip == null) ? null : getClip().getBounds(); }

  public void clip(Shape p_Shape)
  {
    // setClip first converts the new shape to document coordinates, and the result is then
    // intersected with the old clip. Example: old clip (0,0,100,100), offset (10,10),
    // clipRect(50,50,100,100) gives (60,60,100,100), and the intersection is (60,60,40,40).
    // Passing null removes the clip, because the intersection is skipped.
    Rectangle2D l_Old = m_Clip;
    setClip(p_Shape);
    if (l_Old != null && m_Clip != null)
    {
      m_Clip = l_Old.createIntersection(m_Clip);
    }
  }

  public void setClip(Shape p_Shape)
  {
    // Only the bounding box is kept, moved by the current offset. With offset (1.5,1.5),
    // setClip(0,0,50,20) stores (1.5,1.5,50,20).
    Rectangle2D l_Bounds = (p_Shape == null) ? null : p_Shape.getBounds2D();
    m_Clip = (l_Bounds == null) ? null
        : new Rectangle2D.Double(l_Bounds.getX() + m_TransX, l_Bounds.getY() + m_TransY, l_Bounds.getWidth(), l_Bounds.getHeight());
  }

  public Shape getClip()
  {
    // This is the reverse of setClip: the stored rectangle is moved back by the offset that is
    // current now.
    return (m_Clip == null) ? null
        : new Rectangle2D.Double(m_Clip.getX() - m_TransX, m_Clip.getY() - m_TransY, m_Clip.getWidth(), m_Clip.getHeight());
  }

  // ---------- Zeichnen (an den Builder)

  public void drawLine(int p_X1, int p_Y1, int p_X2, int p_Y2)
  {
    // Only the coordinates are passed; the line's colour and width are left to the builder.
    m_Builder.addLine(p_X1 + m_TransX, p_Y1 + m_TransY, p_X2 + m_TransX, p_Y2 + m_TransY);
  }

  public void drawRect(int p_X, int p_Y, int p_W, int p_H)
  {
    // A zero width or height is still sent, and only negative sizes are skipped. fillRect skips
    // zero sizes as well.
    if (p_W >= 0 && p_H >= 0)
    {
      m_Builder.addRectPath(p_X + m_TransX, p_Y + m_TransY, p_W, p_H);
    }
  }

  public void fillRect(int p_X, int p_Y, int p_W, int p_H)
  {
    // Unlike lines, fills follow setColor because they use m_Color. Empty or negative rectangles
    // add nothing.
    if (p_W > 0 && p_H > 0)
    {
      m_Builder.addColoredRect(p_X + m_TransX, p_Y + m_TransY, p_W, p_H, m_Color);
    }
  }

  public void drawPolyline(int[] p_X, int[] p_Y, int p_N) { addPath(p_X, p_Y, p_N, false); }
  /**
   * drawPolygon differs from drawPolyline only in asking the builder to close the path back to its
   * first point.
   */
  public void drawPolygon(int[] p_X, int[] p_Y, int p_N) { addPath(p_X, p_Y, p_N, true); }

  /**
   *  Pfad aus den ersten p_N Punkten (verschoben) an den Builder
   */
  private void addPath(int[] p_X, int[] p_Y, int p_N, boolean p_Close)
  {
    // A zero or negative count adds no element. Otherwise both arrays must hold at least p_N
    // entries.
    if (p_N <= 0)
    {
      return;
    }
    // New double arrays are used so that a fractional offset such as 1.5 (from line width 3) is
    // kept and the caller's int arrays stay untouched.
    double[] l_X = new double[p_N];
    double[] l_Y = new double[p_N];
    for (int t_Idx = 0; t_Idx < p_N; ++t_Idx)
    {
      l_X[t_Idx] = p_X[t_Idx] + m_TransX;
      l_Y[t_Idx] = p_Y[t_Idx] + m_TransY;
    }
    m_Builder.addLinePath(l_X, l_Y, p_Close);
  } // addPath

  /**
   * This overload delegates, so int and float positions both go through the same clip test.
   */
  public void drawString(String p_Str, int p_X, int p_Y) { drawString(p_Str, (float) p_X, (float) p_Y); }

  /**
   *  Text an der Grundlinie (p_X,p_Y); Text, dessen Position ausserhalb des Clips liegt, entfällt (wie im PNG)
   */
  public void drawString(String p_Str, float p_X, float p_Y)
  {
    double l_X = p_X + m_TransX;
    double l_Y = p_Y + m_TransY;
    // Only the baseline start point is tested against the clip, not the extent of the text. A
    // string that starts inside the clip is kept whole, and one that starts outside is dropped.
    // Example: with clip (10,10,100,20), text at (12,25) is kept and text at (12,35) is dropped.
    // Empty strings add nothing.
    if (p_Str.length() > 0 && (m_Clip == null || (l_X >= m_Clip.getMinX() && l_X <= m_Clip.getMaxX()
                                                  && l_Y >= m_Clip.getMinY() && l_Y <= m_Clip.getMaxY())))
    {
      m_Builder.addText(p_Str, l_X, l_Y);
    }
  } // drawString

  // ---------- Vom Struktogramm nicht benutzt: tun nichts

  public void setPaintMode() { }
  public void setXORMode(Color p_Color) { }
  /**
   * Source-over is reported so that callers which save and restore the composite get a valid value
   * back; setComposite ignores what it receives.
   */
  public Composite getComposite() { return AlphaComposite.SrcOver; }
  public void setComposite(Composite p_Comp) { }
  /**
   * Rotation, scaling and shear are ignored, so anything drawn after them is placed using only the
   * translation.
   */
  public void rotate(double p_Theta) { }
  public void rotate(double p_Theta, double p_X, double p_Y) { }
  public void scale(double p_Sx, double p_Sy) { }
  public void shear(double p_Shx, double p_Shy) { }
  /**
   * This reports no hit.
   */
  public boolean hit(Rectangle p_Rect, Shape p_Shape, boolean p_OnStroke) { return false; }
  public void copyArea(int p_X, int p_Y, int p_W, int p_H, int p_Dx, int p_Dy) { }
  public void clearRect(int p_X, int p_Y, int p_W, int p_H) { }
  /**
   * General shapes add nothing. Shapes reach the builder only through drawLine, drawRect,
   * fillRect, drawPolyline and drawPolygon.
   */
  public void draw(Shape p_Shape) { }
  public void fill(Shape p_Shape) { }
  /**
   * Filled polygons add nothing, unlike outlined ones.
   */
  public void fillPolygon(int[] p_X, int[] p_Y, int p_N) { }
  public void drawRoundRect(int p_X, int p_Y, int p_W, int p_H, int p_ArcW, int p_ArcH) { }
  public void fillRoundRect(int p_X, int p_Y, int p_W, int p_H, int p_ArcW, int p_ArcH) { }
  public void drawOval(int p_X, int p_Y, int p_W, int p_H) { }
  public void fillOval(int p_X, int p_Y, int p_W, int p_H) { }
  public void drawArc(int p_X, int p_Y, int p_W, int p_H, int p_Start, int p_Arc) { }
  public void fillArc(int p_X, int p_Y, int p_W, int p_H, int p_Start, int p_Arc) { }
  /**
   * Attributed text and glyph vectors add nothing; only plain String text is exported.
   */
  public void drawString(AttributedCharacterIterator p_Iter, int p_X, int p_Y) { }
  public void drawString(AttributedCharacterIterator p_Iter, float p_X, float p_Y) { }
  public void drawGlyphVector(GlyphVector p_Glyphs, float p_X, float p_Y) { }
  /**
   * The image calls return true, which reports the image as fully drawn, yet nothing is added to
   * the document.
   */
  public boolean drawImage(Image p_Img, AffineTransform p_Tx, ImageObserver p_Obs) { return true; }
  public void drawImage(BufferedImage p_Img, BufferedImageOp p_Op, int p_X, int p_Y) { }
  public void drawRenderedImage(RenderedImage p_Img, AffineTransform p_Tx) { }
  public void drawRenderableImage(RenderableImage p_Img, AffineTransform p_Tx) { }
  public boolean drawImage(Image p_Img, int p_X, int p_Y, ImageObserver p_Obs) { return true; }
  public boolean drawImage(Image p_Img, int p_X, int p_Y, int p_W, int p_H, ImageObserver p_Obs) { return true; }
  public boolean drawImage(Image p_Img, int p_X, int p_Y, Color p_Bg, ImageObserver p_Obs) { return true; }
  public boolean drawImage(Image p_Img, int p_X, int p_Y, int p_W, int p_H, Color p_Bg, ImageObserver p_Obs) { return true; }
  public boolean drawImage(Image p_Img, int p_Dx1, int p_Dy1, int p_Dx2, int p_Dy2, int p_Sx1, int p_Sy1, int p_Sx2, int p_Sy2, ImageObserver p_Obs) { return true; }
  public boolean drawImage(Image p_Img, int p_Dx1, int p_Dy1, int p_Dx2, int p_Dy2, int p_Sx1, int p_Sy1, int p_Sx2, int p_Sy2, Color p_Bg, ImageObserver p_Obs) { return true; }

} // class SVG_Graphics2D
