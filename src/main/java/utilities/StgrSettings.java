package utilities;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Sammelt die Eigenschaften eines StgrStruktorElements, die vererbet werden koennen.
 */
public class StgrSettings
{
  final static byte DEFAULT = 0;  // Kennung fuer Default Einstellung
  final static byte SETTING1 = 1; // Kennung fuer gesetzte Einstellungen
  
  private Color m_LineColor = null;
  private Color m_FontColor = null;
  private Color m_Background = null;
  private Color m_TitelBackground = null;
  private Boolean m_Transparent = null;
  private StgrSettings m_Parent = null; // Verweis auf Settings der uebergeordnet Struktorelement
  
  public StgrSettings()
  {
  } //endConstruktor
  
  public StgrSettings(StgrSettings p_Parent)
  {
	this();
	m_Parent = p_Parent;
  } // endConstrukor
  
  public Color getColor(StgrColorEnum p_ColorID)
  {
	Color l_Color = getLocalColor(p_ColorID);
	if (l_Color == null)
	{ // Nicht lokal gesetzt
		l_Color = getDefColor(p_ColorID);
	}
	return l_Color;
  } //endMethod getColor()
  
  public Color getDefColor(StgrColorEnum p_ColorID)
  {
	// Inheritance walks up the parent chain and ends at the enum default when no ancestor has set
	// the colour.
	return (m_Parent != null) ? m_Parent.getColor(p_ColorID) : p_ColorID.getDefaultColor();
  } //endMethod getDefColor()
  
  public Color getLineColor()
  {
	return getColor(StgrColorEnum.LINECOLOR);
  } //endMethod getLineColor()
  public void setLineColor(Color p_LineColor) { m_LineColor = p_LineColor; }
  
  public Color getFontColor()
  {
	return getColor(StgrColorEnum.TEXTCOLOR);
  } //endMethod getFontColor()
  public void setFontColor(Color p_FontColor) { m_FontColor = p_FontColor; }
  
  public Color getBackground()
  {
	return getColor(StgrColorEnum.BKGCOLOR);
  } //endMethod getBackground()
  public void setBackground(Color p_Background)	{		m_Background = p_Background;	}
  
  public Color getTitelBackground()
  {
	return getColor(StgrColorEnum.BKGTITELCOLOR);
  } //endMethod getTitelBackground()
  public void setTitelBackground(Color p_TitelBackground)	{		m_TitelBackground = p_TitelBackground;	}
  
  /**
   * Returniert, ob alle Farben Null, d.h. Default/Parent sind.
   */
  public boolean isAllDefaults()
  {
	  // Transparency counts as a local setting too, so an element with only transparency set is
	  // not treated as all defaults.
	  if ((m_Transparent == null) && (m_Background == null) && (m_TitelBackground == null) && (m_LineColor == null) && (m_FontColor == null))
	  {
		  return true;
	  }
	  return false;
  } //endMethod isAllDefault()
  
  /**
   * Returniert die Transparent Einstellung inkl. des Elternvorgaenges
   */
  public boolean isTransparent()
  {
	  // Without a local value or a parent the element is not transparent.
	  boolean t_Transp = false;
	  if (m_Transparent != null)
	  {
		  t_Transp = m_Transparent;
	  }
	  else if (m_Parent != null)
	  {
		  t_Transp = m_Parent.isTransparent();
	  }
	  return t_Transp;
  } //endMethod isTransparent()
  
  /**
   * Stellt Transparent (= true) bzw. anzeigen ein
   */
  public void setTransparent(boolean p_Transparent) { m_Transparent = new Boolean(p_Transparent); }
  
  public void clearColors()
  {
	  m_Background = null;
	  m_FontColor = null;
	  m_LineColor = null;
	  m_TitelBackground = null;
	  m_Transparent = null;
  } //endMethod clearColors()
  
  /**
   * Schreibt sich in den OutputContainer
   * @param p_OutS OutputContainer
   */
  public void writeSettings(DataOutputStream p_OutS) throws IOException
  {
    if (isAllDefaults())
	{ // Alles Defaults 
      p_OutS.writeByte(DEFAULT);
	}
	else
    { // gesetzte Farben vorkommen
      p_OutS.writeByte(SETTING1);
    	// The resolved values, inherited ones included, are written, so after reading they become
    	// local colours and no longer follow the parent.
    	p_OutS.writeInt(getBackground().getRGB());
    	p_OutS.writeInt(getTitelBackground().getRGB());
    	p_OutS.writeInt(getLineColor().getRGB());
    	p_OutS.writeInt(getFontColor().getRGB());
        p_OutS.writeBoolean(isTransparent());
    } // endOfElse
  } // endOfMethod writeSettings()
  
  /** Liest die Einstellungen aus dem InputStream, beginnend mit dem Kenn-Byte. */
  public void readSettings(DataInputStream p_InpStream, byte p_FVersion) throws IOException
  {
    byte l_Kennung = p_InpStream.readByte();
    // Any identifier above DEFAULT is read as one colour block in the fixed order background,
    // title, line, font, transparency; this must match writeSettings.
    if (l_Kennung > DEFAULT)
      { // Farben gesetzt
    	// The second argument keeps the alpha byte written by getRGB.
    	setBackground(new Color(p_InpStream.readInt(), true));
    	setTitelBackground(new Color(p_InpStream.readInt(), true));
    	setLineColor(new Color(p_InpStream.readInt(), true));
    	setFontColor(new Color(p_InpStream.readInt(), true));
        m_Transparent = new Boolean(p_InpStream.readBoolean());
      } //endOfIf l_Kennung>DEFAULT
  } //endMethod readSettings()
  
  public void load4Properties(StgrProperties p_Props)
  {
	  // Missing properties give null, leaving that colour inherited.
	  setLineColor(p_Props.getColor(PropertyName.LINECOLOR, null, false));
	  setBackground(p_Props.getColor(PropertyName.STGRCOLOR, null, false));
	  setTitelBackground(p_Props.getColor(PropertyName.TITLECOLOR, null, false));
	  setFontColor(p_Props.getColor(PropertyName.FONTCOLOR, null, false));
  } //endMethod load4Properties()

  public void setProperties(StgrProperties p_Props)
  {
	  p_Props.setColor(PropertyName.LINECOLOR, getLineColor());
	  p_Props.setColor(PropertyName.STGRCOLOR, getBackground());
	  p_Props.setColor(PropertyName.TITLECOLOR, getTitelBackground());
	  p_Props.setColor(PropertyName.FONTCOLOR, getFontColor());
  } //endMethod setProperties()

  /** Returniert die lokal gesetzte Farbe oder null */
  public Color getLocalColor(StgrColorEnum p_ColorID)
  {
	  Color l_Color = null;
	  switch (p_ColorID)
	  {
		case TEXTCOLOR:
			l_Color = m_FontColor;
			break;
		case LINECOLOR:
			l_Color = m_LineColor;
			break;

		case BKGCOLOR:
			l_Color = m_Background;
			break;

		case BKGTITELCOLOR:
			l_Color = m_TitelBackground;
			break;
      }
	  return l_Color;
  } //endMethod getLocalColor()

  
  /** Setzt die lokale Farbe und returniert, ob sie sich geaendert hat */
  public boolean setColor(StgrColorEnum p_ColorID, Color p_NewColor)
	{
	  // The old local value is read before it is overwritten so the change can be detected.
	  Color l_Color = getLocalColor(p_ColorID);
	  switch (p_ColorID)
	  {
		case TEXTCOLOR:
			setFontColor(p_NewColor);
			break;
		case LINECOLOR:
			setLineColor(p_NewColor);
			break;

		case BKGCOLOR:
			setBackground(p_NewColor);
			break;

		case BKGTITELCOLOR:
			setTitelBackground(p_NewColor);
			break;
      }
	  
	  
	  boolean t_Changed = false;
 	  // Both null counts as unchanged; setting null removes the local colour so it is inherited
 	  // again.
 	  if (p_NewColor == null)
	  {
 		  t_Changed = (l_Color != null);
	  }
	  else
	  {
		  t_Changed = !p_NewColor.equals(l_Color);
	  }
 	  return t_Changed;
	} //endMethod setColor()

  public boolean applyParentSettings()
  {
	  boolean l_Changed = false;
	  if (m_Parent != null)
	  {
		  // Copies the resolved parent values in as local values, which pins them even if the
		  // parent changes later.
		  l_Changed = setColor(StgrColorEnum.BKGCOLOR, m_Parent.getBackground());
		  l_Changed |= setColor(StgrColorEnum.BKGTITELCOLOR, m_Parent.getTitelBackground());
		  l_Changed |= setColor(StgrColorEnum.LINECOLOR, m_Parent.getLineColor());
		  l_Changed |= setColor(StgrColorEnum.TEXTCOLOR, m_Parent.getFontColor());
		  boolean t_Transp = m_Parent.isTransparent();
	      if (m_Transparent != null)
	      { // alte Transp.Eigenschaft und neue Transp.Eigenschaft vergleichen
	    	  // XOR is true when the old and new transparency differ.
	    	  l_Changed |= t_Transp ^ m_Transparent; // Andere Transparenz-Zustand
	      }
	      // Transparency is always set locally afterwards, even when it was inherited before.
	      setTransparent(t_Transp);
	  } // endOfIf m_Parent
	  return l_Changed;
  } //endMethod applyParentSettings()
  
} // endOfClass StgrSettings
