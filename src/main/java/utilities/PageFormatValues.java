package utilities;

import gui.Config;
import gui.StgrPrinting;

import java.awt.print.PageFormat;
import java.util.Arrays;

/** 
 *  Zusammenfassung der Daten mit welchen das PageFormat verwaltet wird.
 *  Die Daten bestimmen wie eine Seite layoutet wird.
 */
public class PageFormatValues
{
  /** Format des Papiers in Millimaeter (Breite, Hoehe) */
  public int[] m_SizeMM;

  /** Rand rundherum in Millimaeter (4 Werte) */
  public byte[] m_MarginsMM;

  /** Orientierung der Seite (PageFormat.PORTRAIT ...) */
  public int m_Orientation = PageFormat.PORTRAIT;

  /** Faktor; mit welchem die Aufgabe skaliert wird (1..2.5) */
  public float m_ScaleFactor = 1.0f;

  /**
   *  Konstruktor mit Default-Werten aus der Config.
   */
  public PageFormatValues()
  {
    // The default constructor shares the Config arrays by reference; writing into m_SizeMM
    // elements afterwards changes Config.PAGESIZE too.
    m_SizeMM = Config.PAGESIZE;
    m_MarginsMM = StgrPrinting.byteArrayOfInsets(Config.PAGEMARGINS);
    m_Orientation = PageFormat.PORTRAIT;
  } // Konstruktor

  /**
   *  Konstruktor mit Scale-Factor=1
   */
  public PageFormatValues(int[] p_SizeMM, byte[] p_MarginsMM, int p_Orientation)
  {
    this(p_SizeMM, p_MarginsMM, p_Orientation, 1f); // Skalierung 1
  } // Konstruktor

  /**
   *  Konstruktor mit allen Werten. 
   */
  public PageFormatValues(int[] p_SizeMM, byte[] p_MarginsMM, int p_Orientation, float p_ScaleFactor)
  {
    setPageValues(p_SizeMM, p_MarginsMM, p_Orientation);
    setScaleFactor(p_ScaleFactor);
  } // Konstruktor

  /**
   *  Konstruktor mit Properties als Argument
   */
  public PageFormatValues(StgrProperties p_Props)
  {
    // Defaults come first so that a wrong-length size or margin array from the properties, which
    // setPageValues ignores, still leaves a complete object.
    this(); // mit Default
    byte[] l_Margins = StgrPrinting.getPageMarginsArray(p_Props);
    int l_Orientation = p_Props.getInteger(PropertyName.PRINT_ORIENTATION, PageFormat.PORTRAIT);
    int[] l_Size = p_Props.getIntArray(PropertyName.PRINT_PAGE);
    float l_Scale = p_Props.getFloat(PropertyName.PRINT_SCALE, 1f);
    // m_ScaleFactor is still 1 here, so the compare inside setPageValues uses scale 1 and not the
    // stored scale.
    setPageValues(l_Size, l_Margins, l_Orientation); // gleich initialisieren (Scalefaktor 1)
    setScaleFactor(l_Scale); // Zoom, kann von Default abweichen
  } // Konstruktor

  /**
    *  Initialisiere Werte, sicherstellen dass die Arraygrössen passen
    *  Der Scale-Faktor wird nicht gesetzt
    */
  public void setPageValues(int[] p_SizeMM, byte[] p_MarginsMM, int p_Orientation)
  {
    // A wrong array length only logs to stderr and keeps the old values; a null array throws a
    // NullPointerException.
    if (p_SizeMM.length == 2 && p_MarginsMM.length == 4)
    {
      // The arrays are stored by reference and not copied, so the caller must not change them
      // afterwards.
      if (comparePageFormat(p_SizeMM, p_MarginsMM, p_Orientation, m_ScaleFactor) == false)
      {
        // Überschreiben nur wenn Sachen ändern
        m_SizeMM = p_SizeMM;
        m_MarginsMM = p_MarginsMM;
        m_Orientation = p_Orientation;
      }
    }
    else
    {
      System.err.println("PageFormatValues.setPageValues : ArrayLength-Error");
    }
  }

  /**
    *  Vergleiche die 4 vorhandenen Werte, ob der Inhalt gleich ist
    */
  public boolean comparePageFormat(int[] p_Size, byte[] p_Margins, int p_Orientation, float p_Scale)
  {
    // The scale counts as equal within 0.01, so 1.004 and 1.0 compare equal, but 1.02 and 1.0 do
    // not.
    boolean l_Equal = p_Orientation == m_Orientation
        && Arrays.equals(p_Margins, m_MarginsMM) && Arrays.equals(p_Size, m_SizeMM)
        && Math.abs(p_Scale - m_ScaleFactor) < 0.01;
    return l_Equal;
  }

  /**
   *  Vergleiche die 4 vorhandenen Werte, ob der Inhalt gleich ist (through Delegation)
   */
  public boolean comparePageFormat(PageFormatValues p_PageFormat)
  {
    return comparePageFormat(p_PageFormat.m_SizeMM, p_PageFormat.m_MarginsMM, p_PageFormat.m_Orientation, p_PageFormat.m_ScaleFactor);
  }

  /**
   *  Vergleiche Ränder, Format, etc. mit Übergebenem PageFormatValues.
   *  Gleichende Teile werden wegoptimiert, sodass nur effektiv unterschiedliche Berücksichtigt werden.
   */
  public PageFormatValues inherit(PageFormatValues p_PageFormat)
  {
    // The result is a diff against p_PageFormat: equal fields become null for arrays and -1 for
    // orientation and scale. Such an object fails validValues() and must not be passed to
    // setPageValues.
    PageFormatValues l_Clone = this.clone();
    if (Arrays.equals(p_PageFormat.m_SizeMM, l_Clone.m_SizeMM))
    {
      l_Clone.m_SizeMM = null; // Gleichwertig, also vom Diff "wegnehmen"
    }
    if (Arrays.equals(p_PageFormat.m_MarginsMM, l_Clone.m_MarginsMM))
    {
      l_Clone.m_MarginsMM = null; // Gleichwertig, also vom Diff "wegnehmen"
    }
    if (p_PageFormat.m_Orientation == l_Clone.m_Orientation)
    {
      l_Clone.m_Orientation = -1; // Gleichwertig, also vom Diff "wegnehmen"
    }
    if (Math.abs(p_PageFormat.m_ScaleFactor - l_Clone.m_ScaleFactor) < 0.01)
    {
      // -1 lies outside the 1..2.5 range of setScaleFactor, so it marks "unchanged" without
      // clashing with a real scale; this holds only while nothing calls setScaleFactor on the
      // clone.
      l_Clone.m_ScaleFactor = -1; // Gleichwertig, also vom Diff "wegnehmen"
    }
    return l_Clone;
  }

  /**
   *  Setze neuen Skalierungs-Faktor
   */
  public void setScaleFactor(float p_NewFactor)
  {
    // Clamps to 1..2.5, so 0.5 becomes 1 and 3 becomes 2.5; NaN fails both tests and is stored
    // unchanged.
    if (p_NewFactor > 2.5)
    {
      p_NewFactor = 2.5f;
    }
    else if (p_NewFactor < 1f)
    {
      p_NewFactor = 1f;
    }
    m_ScaleFactor = p_NewFactor;
  }

  /**
   *  Setze neue Seiten-Grösse (und nichts anderes)
   */
  public void setPageSize(int[] p_PageSizeMM)
  {
    // A size array of any length other than 2 is dropped silently, with no log message.
    if (p_PageSizeMM.length == 2)
    {
      m_SizeMM = p_PageSizeMM;
    }
  }

  /**
   *  Prüfe, ob die Felder mit Inhalt gefüllt sind
   */
  public boolean validValues()
  {
    if (m_SizeMM != null && m_SizeMM.length == 2 && m_MarginsMM != null && m_MarginsMM.length == 4)
    {
      return true;
    }
    return false;
  }

  /**
   *  Kopie (Clone) des aktuellen Zustandes zurückgeben
   */
  public PageFormatValues clone() 
  {
    // The copy shares the same array instances with this object; only the orientation and scale
    // are independent values.
    PageFormatValues l_copy = new PageFormatValues(m_SizeMM, m_MarginsMM, m_Orientation, m_ScaleFactor);
    return l_copy;
  }


  /**
   *  Seiteneinstellungen (Ränder, Orientierung, Grösse) in übergebene Properties speichern
   */
  public void save2Properties(StgrProperties p_Props)
  {
    // The margins are saved as unsigned values, so a stored byte of -56 becomes 200 mm in the
    // properties.
    p_Props.setIntArray(PropertyName.PRINT_MARGIN, byte2int(m_MarginsMM), Config.SEP_MARGINS);

    // Removing the key first makes sure the value is written fresh, even if the setter would leave
    // an existing key alone.
    p_Props.remove(PropertyName.PRINT_ORIENTATION.m_Key);
    p_Props.setInteger(PropertyName.PRINT_ORIENTATION, m_Orientation);

    p_Props.remove(PropertyName.PRINT_PAGE.m_Key);
    // The page size uses "x" as separator, for example "210x297", while the margins use ",".
    p_Props.setIntArray(PropertyName.PRINT_PAGE, m_SizeMM, Config.SEP_SIZE);

  }

  /**
   *  Helfer-Routine zur vorzeichenlosen Wandlung von byte[] nach int[].
   */
  public static int[] byte2int(byte[] p_Bytes)
  {
    int[] l_IntArray = new int[p_Bytes.length];
    for (int t_Idx = 0; t_Idx < p_Bytes.length; ++t_Idx)
    {
      // Without the unsigned conversion, margins from 128 to 255 mm would come out negative.
      l_IntArray[t_Idx] = Byte.toUnsignedInt(p_Bytes[t_Idx]);
    }
    return l_IntArray;
  }
  


} // class PageFormatValues
