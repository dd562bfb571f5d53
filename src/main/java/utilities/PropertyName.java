/*
 * Gives each stored setting one fixed dotted key string, grouped by its first segment such as
 * "mainframe.", "print." or "export.png."; getPrefix cuts a key back to that group name.
 */
package utilities;

/**
 *  Verschiedene Namen für Properties, im Enum an 1 Ort gesammelt
 */
public enum PropertyName
{
  XPOS("mainframe.xpos"), YPOS("mainframe.ypos"), WIDTH("mainframe.width"), HEIGHT("mainframe.height"), STGRFONT("font.stgr"), FONTCOLOR(
      "color.font"), TITLECOLOR("color.TitleBackground"), STGRCOLOR("color.StgrBackground"), LINECOLOR("color.Line"),

  FILEHISTORY("File."), // Prefix der Datei-History

  LAFCHOICE("LaF.choice"), LAFSHOWERROR("LaF.showErrors"),

  HISTORYMAX("history.max"), HISTORYCONFIRM("history.confirm"),

  LOCALE("locale"), // Locale
  
  DEFTEXT_SEQ("elem.DefText.Seq"), DEFTEXT_SUB("elem.DefText.Sub"), DEFTEXT_CASE("elem.DefText.Case"), DEFTEXT_CASEELSE(
      "elem.DefText.CaseElse"), DEFTEXT_WHILE("elem.DefText.While"), DEFTEXT_REPEAT("elem.DefText.Repeat"), DEFTEXT_IF(
      "elem.DefText.If"), DEFTEXT_SWITCH("elem.DefText.Switch"), DEFTEXT_TITEL("elem.DefText.Title"),

  EXPPNG_LINE("export.png.LineWidth"), EXPPNG_TBKG("export.png.TitleBackgroundNr"), EXPPNG_RES("export.png.ResolutionFactor"), EXPSVG_LINE(
      "export.svg.LineWidth"), EXPSVG_TBKG("export.svg.TitleBackgroundNr"),

  PRINT_ORIENTATION("print.Orientation"), PRINT_FORMAT("print.Format"), PRINT_PAGE("print.PageSizeMM"), PRINT_MARGIN(
      "print.MarginsMM"), PAGE_SHOW("page.ShowIt"), PAGE_HEADER("page.ShowHeader"), PAGE_GRID("page.ShowGrid"), PRINT_SCALE(
          "print.ScaleFactor"),

  NEWSTGR_WIDTH("stgr.InitSize.width"), NEWSTGR_HEIGHT("stgr.InitSize.height"),

  HELPDLG_SIZE("help.dlg.size"); // Grösse des HELP_Dialoges

  /**
   * The exact key text under which the value is read and written; save2Properties in
   * PageFormatValues also removes entries by this key before writing them again.
   */
  public final String m_Key;

  private PropertyName(String p_Key)
  {
    m_Key = p_Key;
  }

  /** 
   *  Geb den Prefix der Property zurück (bis zum ersten Punkt).
   *  Der Punkt ist inklusive.
   */
  public String getPrefix()
  {
    // With no dot, indexOf returns -1, so the substring is empty (LOCALE with "locale" gives "");
    // with a dot, for example "print.Orientation" with the dot at 5, substring(0, 6) gives
    // "print.".
    int t_IdxPt = m_Key.indexOf(".");
    return m_Key.substring(0, t_IdxPt + 1);
  } // getPrefix
} // Enum PropertyName
