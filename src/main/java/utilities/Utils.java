package utilities;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/** Diese Klasse bietet diverse Hilfsmethoden fuer Struktogramme und Elemente. */
public final class Utils
{
  /** Privater Konstruktor zum Verhindern von Instanzen. */
  
  private Utils()
  {
    ; // Stop, hier kein Konstruktor		
  } //Ende Konstruktor Utils
  
  /** Filtert den Filenamen aus einem Pfad-Filenamen und Returniert diesen. */
  public static String getBaseFileName(String p_PathFName)
  {
    if (p_PathFName != null)
    {
      // Only the platform separator is searched, so a path using the other separator is returned
      // unchanged.
      int t_LastSep = p_PathFName.lastIndexOf(File.separator);
      if (t_LastSep != -1)
      { // Separator gefunden -> Filenamen extrahieren
        p_PathFName = p_PathFName.substring(t_LastSep + 1);
      } //endIf t_LastSep != -1
    } //endIf p_PathFName != null
    return p_PathFName;
  } //Ende public static getBaseFileName()
  
  public static String removeExtension(String p_FName)
  {
    String l_NewFName = p_FName;
    // A dot counts only within the last five characters, e.g. "a.b/file" keeps its dot. Names
    // shorter than five give a negative start index, which means searching from the start.
    if (p_FName.indexOf('.', p_FName.length() - 5) != -1)
    { // Extension gefunden - loeschen
      l_NewFName = p_FName.substring(0, p_FName.lastIndexOf('.'));
    } // endIf
    return l_NewFName;
  } // endOfMethod removeExtension()

  /**
   * Formatiert eine Fliesskommazahl mit '.' als Dezimaltrennzeichen
   */
  public static String formatFloat(float p_Value, String p_FormatStgr)
  {
	  DecimalFormatSymbols t_DezSymb = DecimalFormatSymbols.getInstance();
	  // Fixes the decimal separator to '.', whatever the default locale uses, e.g. 1.5 stays "1.5"
	  // and not "1,5".
	  t_DezSymb.setDecimalSeparator('.');
	  DecimalFormat t_Format = new DecimalFormat(p_FormatStgr, t_DezSymb);
	  return t_Format.format(p_Value);
  } //endMethod formatFloat 

} //endClass Utils
