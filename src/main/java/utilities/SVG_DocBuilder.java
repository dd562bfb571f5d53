package utilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;
import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

import javafx.geometry.Point2D;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import stgr.StgrArea;

/**
 *  Hilfs-Klasse, um ein SVG_Dokument zu erzeugen (entsprechend geeigneten strukturen).
 *  Zum Erstellen für die verschiedenen Elemente im Struktogramm-Zeichenalgorithmus (Panel) 
 *  besteht die Möglichkeit dieses Objekt über die Konstruktor-Parameter mit einer Graphic zu verbinden.
 *  Das entsprechende Graphic-Objekt kann dann über getGraphics() geholt werden.
 */
public class SVG_DocBuilder
{
  private final static String NAMESPACE = "http://www.w3.org/2000/svg";
  
  /**
   * Both flags are declared here but are not read anywhere in this class.
   */
  private final static boolean  USECOMMENDS    = false;
  private final static boolean  USEINDENT      = false;

  private Document m_XMLDoc;
  private Element  m_Root;                 // Einziges Root-Element des eigentlichen Dokuments (<svg>)
  private Element  m_BasicGroup;           // Hauptgruppe mit alle 'allgemeinen' Inhalten
  private Element  m_LineGroup;            // Associated group for line-content
  private Element  m_TextGroup;            // Associated group for text-content
  private Element  m_BackgroundGroup;      // Associated group for background-content

  private SVG_Graphics2D m_Graphics = null;

  private Color    m_FontColor      = null; // Merker, ob schon eine Color by text() gesetzt wurde

  // Deklaration des ScFmt -> sollte dann mit US-Local sein, sonst ändert sich das Dezimaltrennzeichen
  private static DecimalFormat s_ScFmt = new DecimalFormat("#.####################", new DecimalFormatSymbols(Locale.US));

  /**
   *  Konstruktor mit Titel des Dokuments (kann null sein)
   */
  public SVG_DocBuilder(String p_Title) throws ParserConfigurationException
  {
    m_XMLDoc = initDoc(p_Title);
  } // Konstruktor (Title)

  /**
   *  Konstruktor mit 'Ausgangsstruktogramm' als Parameter -> baut sich selber auf.
   *  Es wird ebenfalls ein dazu passendes	Graphics-Element erstellt (m_Graphics).
   */
  public SVG_DocBuilder(StgrArea p_Comp, double p_LineWidth, Color p_TitelBgnd) throws ParserConfigurationException
  {
    this(p_Comp.getTitle());
    // The SVG_Graphics2D needs this builder, and the groups must already exist, before drawing
    // starts, so initDoc has to be finished before this line runs.
    m_Graphics = new SVG_Graphics2D(this);
    m_Graphics.addCompInfos(p_Comp, p_LineWidth, p_TitelBgnd);
    // This is set after addCompInfos so that the given width is what remains on the line group.
    setLineWidth(p_LineWidth);
    // Painting the component sends all of its drawing calls into this document through m_Graphics.
    p_Comp.print(m_Graphics); 
  } // Konstruktor

  /**
   *  Create XML-Document for SVG with the <svg> element as root element
   */
  private Document initDoc(String p_Title) throws ParserConfigurationException
  {
    Document        l_XMLDoc;
    DocumentBuilder l_DocBuilder;
    DocumentBuilderFactory l_DocBuilderFactory;

    l_DocBuilderFactory = DocumentBuilderFactory.newInstance();
    l_DocBuilder = l_DocBuilderFactory.newDocumentBuilder();

    l_XMLDoc = l_DocBuilder.newDocument();  // Instanz vom Dokument

    // The root and all child elements are created in the SVG namespace.
    m_Root = l_XMLDoc.createElementNS(NAMESPACE, "svg"); // Namespace für SVG
    l_XMLDoc.appendChild(m_Root);

    if (p_Title != null)
    {
      Element l_Title = l_XMLDoc.createElementNS(NAMESPACE, "title");
      l_Title.setTextContent(p_Title);
      m_Root.appendChild(l_Title);
    }

    Element l_Descr = l_XMLDoc.createElementNS(NAMESPACE, "desc");
    l_Descr.setTextContent("Export aus hus-Struktogrammer v0.1-java , www.nsd-editor.example , Date: "
        + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date()));
    m_Root.appendChild(l_Descr);

    // The stroke defaults from addStroke are put on this group, so they apply to the background
    // and line groups inside it but not to the text group.
    m_BasicGroup = l_XMLDoc.createElementNS(NAMESPACE, "g"); // Defaults fuer alles anzuhängende	
    m_Root.appendChild(m_BasicGroup);

    // Define Background-Group
    m_BackgroundGroup = l_XMLDoc.createElementNS(NAMESPACE, "g");
    // Backgrounds are added before the lines in document order, so lines are drawn over the filled
    // areas.
    m_BackgroundGroup.setAttribute("fill-opacity", "1");
    m_BackgroundGroup.setAttribute("stroke", "none");
    m_BasicGroup.appendChild(m_BackgroundGroup);

    // Define Line-Group
    m_LineGroup = l_XMLDoc.createElementNS(NAMESPACE, "g");
    m_LineGroup.setAttribute("stroke-width", "1");
    m_LineGroup.setAttribute("fill", "none");
    m_LineGroup.setAttribute("stroke-opacity", "1");
    m_LineGroup.setAttribute("stroke", "#000000");
    m_BasicGroup.appendChild(m_LineGroup);

    // Define Text-Group
    m_TextGroup = l_XMLDoc.createElementNS(NAMESPACE, "g");
    m_TextGroup.setAttribute("xml:space", "preserve");
    m_TextGroup.setAttribute("fill", "#000000");
    m_TextGroup.setAttribute("stroke-opacity", "1");
    m_TextGroup.setAttribute("stroke", "none");
    // The text group hangs directly under the root after the basic group, so text is drawn above
    // both backgrounds and lines.
    m_Root.appendChild(m_TextGroup);

    // A default BasicStroke sets width 1 with miter join and square cap on the basic group.
    addStroke(m_BasicGroup, new BasicStroke());

    return l_XMLDoc;
  } // initDoc


  /**
   *  Hinzufügen der Grössen-Dimension (Breite, Höhe)
   *
   */
  public void addSize(int p_Width, int p_Height)
  {
    m_Root.setAttribute("width", Integer.toString(p_Width) + "px");
    m_Root.setAttribute("height", Integer.toString(p_Height) + "px");
    m_Root.setAttribute("x", "0px");
    m_Root.setAttribute("y", "0px");
  } // addSize


  /**
   *  Set line width for all contents drawn with paths.
   */
  public void setLineWidth(double p_Width)
  {
    m_LineGroup.setAttribute("stroke-width", s_ScFmt.format(p_Width));
  }


  /**
   *  Set line color for all contents drawn with paths.
   */
  public void setLineColor(Color p_Color)
  {
    m_LineGroup.setAttribute("stroke", getColorString(p_Color));
  }


  /**
   *  Liefert die Farbe als Hex-String (#rrggbb).
   */
  private static String getColorString(Color p_Color)
  {
    // Only RGB is written and alpha is lost, so a half-transparent color is exported as opaque.
    String l_ColorStr = "#" + String.format("%02x%02x%02x", p_Color.getRed(), p_Color.getGreen(), p_Color.getBlue());
    return l_ColorStr;
  }


  /**
   *  Set text color for all contents drawn with text.
   */
  public void setTextColor(Color p_Color)
  {
    String l_ColorStr = "#" + String.format("%02x%02x%02x", p_Color.getRed(), p_Color.getGreen(), p_Color.getBlue());
    m_TextGroup.setAttribute("fill", l_ColorStr);
  }


  /**
   *  Add a line with given coordinates
   */
  public void addLine(double p_X1, double p_Y1, double p_X2, double p_Y2)
  {
    Point2D[] l_Points = new Point2D[2];

    l_Points[0] = new Point2D(p_X1, p_Y1);
    l_Points[1] = new Point2D(p_X2, p_Y2);
    addLinePath(l_Points, false);
  }


  /**
   *  Add path element in line group with coordinates stored in
   *  the given arrays; line is closed in case of true
   */
  public void addLinePath(double[] p_X, double[] p_Y, boolean p_Close)
  {
    addLinePath(createPointArray(p_X, p_Y), p_Close);
  }


  /**
   *  Hinzufügen eines Punkte-Pfades
   */
  public void addLinePath(Point2D[] p_Points, boolean p_Close)
  {
    m_LineGroup.appendChild(createPathElement(p_Points, p_Close));
  }


  /**
   *  Create path element with coordinates given with points
   */
  private Element createPathElement(Point2D[] p_Points, boolean p_Close)
  {
    // For the points (0,0) and (5,2.5) the result is "M 0 0 L 5 2.5"; with p_Close it ends in "
    // z". An empty array gives just "M".
    StringBuffer l_Path = new StringBuffer("M");
    
    for (int t_Idx = 0; t_Idx < p_Points.length; ++t_Idx)
    {
      if (t_Idx > 0)
      {
        l_Path.append(" L");
      }
      l_Path.append(" " + s_ScFmt.format(p_Points[t_Idx].getX()) + " " + s_ScFmt.format(p_Points[t_Idx].getY())); 
    } // for
    if (p_Close)
    {
      l_Path.append(" z");
    }

    Element l_Elem = m_XMLDoc.createElementNS(NAMESPACE, "path");
    l_Elem.setAttribute("d", l_Path.toString());
    return l_Elem;
  } // createPathElement


  /**
   *  Zwei Arrays von x- und y-Koordinaten werden zu einem
   *  gemeinsamen Point2D-Array zusammengefasst.
   */
  private Point2D[] createPointArray(double[] p_X, double[] p_Y)
  {
    // Unequal lengths are cut to the shorter array; the extra coordinates are ignored.
    int l_Len = Math.min(p_X.length, p_Y.length);
    Point2D[] l_Points = new Point2D[l_Len];
    for (int t_Idx = 0; t_Idx < l_Len; ++t_Idx)
    {
      l_Points[t_Idx] = new Point2D(p_X[t_Idx], p_Y[t_Idx]);
    } // for
    return l_Points;
  } // createPointArray


  /**
   *  Hinzufügen eines geschlossenen Pfades mit einem Rechteck (nur Linien)
   */
  public void addRectPath(double p_X, double p_Y, double p_Width, double p_Height)
  {
    // The corners go clockwise from (p_X,p_Y), and the path is closed with z so the fourth side is
    // drawn too.
    Point2D[] l_Points = new Point2D[4];
    
    l_Points[0] = new Point2D(p_X, p_Y);
    l_Points[1] = new Point2D(p_X + p_Width, p_Y);
    l_Points[2] = new Point2D(p_X + p_Width, p_Y + p_Height);
    l_Points[3] = new Point2D(p_X, p_Y + p_Height);
    m_LineGroup.appendChild(createPathElement(l_Points, true));
  } // addRectPath


  /**
   *  Hinzufügen von Text an Last Child-position des Knoten
   *  Der Text kommt ins Tochter-Element <text> (mit erzeugtem text-Knoten).
   */
  public void addText(String p_Text, int p_X, int p_Y)
  {
    Element l_Elem = m_XMLDoc.createElementNS(NAMESPACE, "text");
    l_Elem.setAttribute("x", Integer.toString(p_X));
    l_Elem.setAttribute("y", Integer.toString(p_Y));
    l_Elem.setTextContent(p_Text);
    m_TextGroup.appendChild(l_Elem);
  } // addText


  /**
   *  Text mit Gleitkomma-Koordinaten (grössere Genauigkeit)
   */
  public void addText(String p_Text, double p_X, double p_Y)
  {
    Element l_Elem = m_XMLDoc.createElementNS(NAMESPACE, "text");
    l_Elem.setAttribute("x", s_ScFmt.format(p_X));
    l_Elem.setAttribute("y", s_ScFmt.format(p_Y));
    l_Elem.setTextContent(p_Text);
    m_TextGroup.appendChild(l_Elem);
  } // addText


  /**
   *  Hinzufügen von Text an Last Child-position des Knoten
   *  Der Text kommt ins Tochter-Element <text> (mit erzeugtem text-Knoten).
   *
   */
  public void addText(String p_Text, double p_X, double p_Y, Color p_Color)
  {
    // Color wird nur 1 mal gesetzt, für alle Textelemente
    if (m_FontColor == null && p_Color != null)
    {
      m_FontColor = p_Color;
      setTextColor(p_Color);
    }
    // Empty or null text creates no element, but the color may still have been set above.
    if (p_Text != null && p_Text.length() > 0)
    {
      addText(p_Text, p_X, p_Y);
    }
  } // addText()


  /**
   *  Setze die Linien-Attribute mittels BasicStroke
   */
  public void addStroke(Stroke p_Stroke)
  {
    addStroke(m_BasicGroup, p_Stroke);
  }


  /**
   *  Setze die Linien-Attribute (Dicke, Verbindung, Enden) mittels BasicStroke
   */
  public void addStroke(Element p_Elem, Stroke p_Stroke)
  {
    // Strokes that are not a BasicStroke are ignored and leave the attributes as they were. Dash
    // patterns and the miter limit are not carried over.
    if (p_Stroke instanceof BasicStroke)
    {
      BasicStroke l_Stroke = (BasicStroke) p_Stroke;

      p_Elem.setAttribute("stroke-width", s_ScFmt.format(l_Stroke.getLineWidth()));
      switch (l_Stroke.getLineJoin())
      {
      case BasicStroke.JOIN_MITER:
        p_Elem.setAttribute("stroke-linejoin", "miter");
        break;
      case BasicStroke.JOIN_ROUND:
        p_Elem.setAttribute("stroke-linejoin", "round");
        break;
      case BasicStroke.JOIN_BEVEL:
        p_Elem.setAttribute("stroke-linejoin", "bevel");
        break;
      } // switch
      switch (l_Stroke.getEndCap())
      {
      case BasicStroke.CAP_BUTT:
        p_Elem.setAttribute("stroke-linecap", "butt");
        break;
      case BasicStroke.CAP_ROUND:
        p_Elem.setAttribute("stroke-linecap", "round");
        break;
      case BasicStroke.CAP_SQUARE:
        p_Elem.setAttribute("stroke-linecap", "square");
        break;
      } // switch
    } // if instanceof BasicStroke
  } // addStroke


  /**
   *  Set font attributes on the text group
   */
  public void addFont(Font p_Font)
  {
    if (p_Font.isBold())
    {
      m_TextGroup.setAttribute("font-weight", "bold");
    }
    else
    {
      m_TextGroup.setAttribute("font-weight", "normal");
    }
    if (p_Font.isItalic())
    {
      m_TextGroup.setAttribute("font-style", "italic");
    }
    else
    {
      m_TextGroup.setAttribute("font-style", "normal");
    }
    m_TextGroup.setAttribute("font-family", p_Font.getFamily());
    // This is written with no unit, so SVG reads the Java point size as user units.
    m_TextGroup.setAttribute("font-size", Integer.toString(p_Font.getSize()));
  } // addFont


  /**
   *  Hinzufügen eines Pfades mit einem farbigen Rechteck (ohne Umrahmung)
   */
  public void addColoredRect(double p_X, double p_Y, double p_Width, double p_Height, Color p_Color)
  {
    Point2D[] l_Points = new Point2D[4];
    
    l_Points[0] = new Point2D(p_X, p_Y);
    l_Points[1] = new Point2D(p_X + p_Width, p_Y);
    l_Points[2] = new Point2D(p_X + p_Width, p_Y + p_Height);
    l_Points[3] = new Point2D(p_X, p_Y + p_Height);

    // Each rectangle gets its own group for the fill color, because the background group has no
    // fill. The path has no stroke because the background group sets it to none.
    Element l_Group = m_XMLDoc.createElementNS(NAMESPACE, "g");
    l_Group.setAttribute("fill", getColorString(p_Color));
    Element l_Path = createPathElement(l_Points, true);
    l_Group.appendChild(l_Path);
    m_BackgroundGroup.appendChild(l_Group);
  } // addColoredRect


  /**
   *  Getter auf das im Dokument verwendete Graphic-Objekt
   */
  public SVG_Graphics2D getGraphics()
  {
    return m_Graphics;
  }


  /**
   *  Write current content of the document into the file with given name
   */
  public void write2File(String p_FName) throws TransformerException
  {
    write2File(new File(p_FName));
    
  }


  /**
   *  Write current content of the document into the given file
   */
  public void write2File(File p_File) throws TransformerException
  {
    DOMSource        l_Source = new DOMSource(m_XMLDoc);
    StreamResult     l_Stream = new StreamResult(p_File);
    TransformerFactory  l_Factory = TransformerFactory.newInstance();
    Transformer      l_Trans = l_Factory.newTransformer();

    // USEINDENT is not applied, so the output is written without indentation.
    l_Trans.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    l_Trans.transform(l_Source, l_Stream);
  } // write2File


} // SVG_DocBuilder
