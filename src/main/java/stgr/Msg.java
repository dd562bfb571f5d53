package stgr;

import utilities.StgrResources;

/**
 * Enumeration aller Nachrichteninhalte an die Komponenten
 * (Struktogrammelemente).
 * Gruppierung erfolg ueber die Grp-Class
 * <p>
 * <b>Bemerkung zum Austragen:</b><br>
 * Austragen ist nicht moeglich: die gesperrte(=quasi verschwundene)
 * Tastatur muss allerdings aktualisiert werden => mindestens die
 * toplevele Iconbar muss nachgezogen werden. Auch zum Einfuegen ...
 * <p>
 * <b>Bermerkung zum Ziel-Kanal:</b><br>
 * Ziel immer nur toplevel => nur dessen Iconbar muss angepasst werden (
 * umstaendlich aus tieferen Schichten immer den Top anzusprechen, dies wird
 * hier geloest.
 */
public enum Msg {
  /*===== Nachrichtengruppe (Bereich) 'Einfuegen'  ======================== */
  INS_NONE(Grp.INSERT,    StgrResources.getText("msg.ins.None")),    //kein Einfuegen (normal mode, e.g.before after paste)
  /**
   * The text for these tooltip descriptions is loaded once, when the enum class is initialised, so
   * a later change of locale does not change them.
   */
  INS_SEQ(Grp.INSERT,     StgrResources.getText("menu.bar.InsSeqToolTip")),    //es soll 'Sequenz' ein Element eingefuegt werden
  INS_SUB(Grp.INSERT,     StgrResources.getText("menu.bar.InsSubToolTip")),    //Sub
  INS_IF(Grp.INSERT,      StgrResources.getText("menu.bar.InsIfToolTip")),    //Switch 2=>ite(=if...then..else)
  INS_CASE(Grp.INSERT,    StgrResources.getText("menu.bar.InsSwitchToolTip")),    //Switch 2..n=>case
  INS_TAG(Grp.INSERT,     StgrResources.getText("menu.bar.InsBranchToolTip")),    //Tag ("Eintritt und Austritt an der gleichen Stelle = Sonderfall der 'Sequenz'
  INS_WHILE(Grp.INSERT,   StgrResources.getText("menu.bar.InsWhileToolTip")),    //while-do
  INS_REPEAT(Grp.INSERT,  StgrResources.getText("menu.bar.InsRepToolTip")),    //repeat-until
  INS_CLIP(Grp.INSERT,    StgrResources.getText("menu.bar.InsClipToolTip")),    //Element aus Clipboard einfuegen (einfuegen wie neu einfuegen)
  INS_CLIPTAG(Grp.INSERT, StgrResources.getText("msg.ins.ClipTag")),    //Element(Subtree) in aktuelles Element einfuegen
  /**
   * INS_DONE and INS_START belong to the MESSAGE group, not INSERT, so handlers that check for the
   * INSERT group do not see them.
   */
  INS_DONE(Grp.MESSAGE,    "Einfügemodus beenden"),    //Einfuegemodus unterbrechen
  INS_START(Grp.MESSAGE,   "Einfügemodus beginnen"),    //Einfuegemodus (assi ist "keiner") festlegen
  INS_CLIPRETR(Grp.INSERT, "Einfügen vom Clipboard retriggern"),    //Einfuegemodus aus Clipboard neu triggern und evaluieren
  /**
   * This is also in the MESSAGE group, even though it has the INS prefix.
   */
  INS_NEWELEM(Grp.MESSAGE,  "neues Element wurde eingefügt"),    //ein neues Element wurde eingefuegt => os anpassen
  
  /* ==== Nachrichtengruppe 'message' =================================== */
  FOC_GAINED(Grp.MESSAGE, "Fokus erhalten"),    //Fokuserhalt (für Anzeige/Iconaktivierungen)
  /**
   * The focus messages are for display and for enabling icons.
   */
  FOC_LOST(Grp.MESSAGE, "Fokus verloren"),    //Fokusverlust (für Anzeige/Iconaktivierungen)
  FOC_CATCH(Grp.MESSAGE, "Fokus übernehmen"),    //Fokus ungefragt (vom Topelement über Channel) setzen (z.B fuer 'new' Element)
  FOC_CLR(Grp.MESSAGE, "Fokus entfernen"),    //Fokus auf Rootelement
  /**
   * This asks for the properties of focused elements to be refreshed.
   */
  FOC_UPDATE(Grp.MESSAGE,"Fokus im Stgr prüfen und aktualisieren"), //for property update of focused Elements
  STG_CHANGED(Grp.MESSAGE,"Struktogramm wurde verändert"),    //a modification has been recognized in an area (struktogramm) ans subsequent area' have to recheck it's states
  
  /* ==== Nachrichtengruppe 'select' ==================================== */
  //(theoretisch kann eine komponente auch nicht selektiert sein, also
  //nicht selektiert darstellen (da hoch in der Hierarchie z.B.)
  SEL_START(Grp.SELECT, "Element selektieren"),    //Markiere deine Selektion evtl. vorgaengige deselektiere
  /**
   * The receiver only acts on this if it is currently selected.
   */
  SEL_END(Grp.SELECT, "Element deselektieren"),   //"Ab jetzt nicht mehr selektiert" (falls selektiert)
  SEL_SHOW(Grp.SELECT, "Element wird nur selektiert dargestellt"),    //Element wird nur selektiert dargestellt
  /**
   * All structograms except the valid focus are deselected.
   */
  SEL_CLEAN(Grp.SELECT, "nicht fokusierte Struktogramme deselektieren"),    //innerhalb eines struktogramms sollen alle bis auf den giltigen fokus ("padre")
  /**
   * This is used only for test and debug messages.
   */
  SEL_CHANGED(Grp.SELECT, "Selektion im Stgr hat sich verändert"), //only used for test,debug reasons/messages

  /* ==== Nachrichtengruppe 'export' ==================================== */
  EXP_PNG(Grp.EXPORT, "Stgr als png exportieren"),    //write to a file in png format
  /**
   * The export messages differ in target (file or clipboard) and format (png or svg).
   */
  EXP_SVG(Grp.EXPORT, "Stgr als svg exportieren"),    //write to a file in svg format
  EXP_CLIPPNG(Grp.EXPORT, "Stgr als png ins Clipboard exportieren"),    //write to the clipboard in png format
  EXP_CLIPSVG(Grp.EXPORT, "Stgr als svg ins Clipboard exportieren"),    //write to the clipboard in svg format

  /* ==== Nachrichtengruppe 'command' ==================================== */
  CMD_DELSEL(Grp.COMMAND, "selektiertes Stgr-Element entfernen"),        //das (muss) eins sein (sollte), selektierte Element entfernen (nicht solange im Stgr verschwinden (lassen), bis im Undostack enthalten ! )
  /**
   * The collected nodes are stored as a list in the user object of the focused element.
   */
  CMD_GETSEL(Grp.COMMAND, "selektierte Stgr-Elemente 'sammeln'"),   //alle Knoten unterhalb des fokusierten sammeln & in dessen Userobjekt als Liste hinterlegen
  CMD_CUT(Grp.COMMAND,    "Element in Clipboard ausschneiden"),     //Copy (+paste) eines Elements in ein Clipboard
  /**
   * This adds the element before or after the branching point, then deletes it at its origin.
   */
  CMD_MOVE(Grp.COMMAND,   "Element via Clipboard verschieben"),     //add before/after branching-point + delete at origin
  CMD_COPY(Grp.COMMAND,   "Element ins Clipboard kopieren"),        //Copy-Only Element in ein Clipboard (allerdings pasteable)
  CMD_COPYINS(Grp.COMMAND,   "Kopie des Elements via Clipboard einfügen"),        //Copy & Paste element
  /**
   * This entry keeps the default, empty trailing comment; it has no extra note.
   */
  CMD_UPDATE(Grp.COMMAND, "Element aktualisieren"),
  /**
   * This clears all settings.
   */
  CMD_CLRSET (Grp.COMMAND, "Settings zurück setzen"),    //all settings zurücksetzen

  /* ==== Nachrichtengruppe 'REQUEST' ==================================== */
  REQ_ISSEL(Grp.REQUEST,  "anfragen, ob ein Element selektiert ist"),    //Does selected exist?

  /* ==== Nachrichtengruppe 'debugging' ==================================== */
  DBG_SIZE (Grp.DEBUG, "Informationen zur Grösse etc. ausgeben"),  //do some debug stuff

  /* ==== Nachrichtengruppe 'options' ==================================== */
  OPT_COLOR(Grp.OPTIONS,    "globaler Farbdialog aufrufen"),    //just the colors
  /**
   * The OPT_ entries without PRJ act on the global settings. The PRJ variants act on the project
   * settings.
   */
  OPT_FONT(Grp.OPTIONS,     "globaler Schriftdialog aufrufen"),    //just the font
  OPT_DEFAULT(Grp.OPTIONS,  "globale Einstellungen zurück setzen"),    //just reset the settings
  OPT_PRJCOLOR(Grp.OPTIONS,  "Farbdialog für Projekteinstellungen aufrufen"),    //just the colors
  OPT_PRJFONT(Grp.OPTIONS,   "Schriftdialog für Projekteinstellungen aufrufen"),    //just the font
  OPT_PRJDEFAULT(Grp.OPTIONS, "Projekt.Einstellungen zurück setzen"),    //just reset the settings
  /**
   * This copies the global settings into the project settings.
   */
  OPT_PRJINHERIT(Grp.OPTIONS, "globale Einstellungen übernehmen"),    //just load the global settings
  OPT_LOCALE(Grp.OPTIONS,    "Sprache auswählen"),    //language settings
  /**
   * This opens the export settings.
   */
  OPT_EXPORT(Grp.OPTIONS,    "Einstellungen für den Grafik-Export"),    //export
  
  //
  CMD_PRJSAVE (Grp.COMMAND, "Projekt speichern"),   //just save
  //
  //printing
  ACT_PRINT(Grp.ACTIONS,    "Seite drucken"),      //within view
  /**
   * Print messages come straight from the toolbar in the ACTIONS group.
   */
  ACT_PRINTCFG(Grp.ACTIONS, "Druckseite einrichten"),      //within view
  
  //Options
  OPT_SCALE(Grp.OPTIONS,    "Skalierungsfaktor auswählen"),    //scaling factor
  /**
   * The semicolon must come after the last constant and before the fields and constructors.
   */
  OPT_SETTINGS(Grp.OPTIONS,   "alle Einstellungen")    //all settings
  ; //enumeration end ---------------------------------------------------------

  /* ---------------------- member ------------------------------------ */
  /** Nachrichtengruppe, in der die definierte Nachricht enthalten ist */
  private byte m_Grp;
  /** textuelle beschreibung des msgs */
  private String m_Description = "";
  /** Nachricht kann Daten(-objekt(e)) enthalten */
  private Object m_DataObj = null;
  /** return value of messages */
  public static final int RET_STOPANY = 1;
  /**
   * These are return codes for message handling: RET_STOPANY stops the whole walk, RET_STOPREC
   * skips only the children of the answering panel.
   */
  public static final int RET_STOPREC = 2;
  
  /* ------------------------------------------------------------------ */
  /**
   * Nachricht mit Zuordnung zur Nachrichtengruppe 
   * erzeugen.
   */
  private Msg(byte p_Group) {
    // A Msg created with only this constructor keeps the description "".
    m_Grp = p_Group;
  }//constr.MsgByte()
  
  /**
   * Nachricht mit Zuordnung zur Nachrichtengruppe 
   * erzeugen.
   */
  private Msg(byte p_Group, String p_Descr) { 
    // This sets the group first, then overwrites the default description.
    this(p_Group);
    m_Description = p_Descr;
  }//constr.Msg()
  
  
  /* ------------------------------------------------------------------ */
  /**
   * Liefere die Nachrichtengruppe des Staats der Nachricht.
   * @return  Nachrichtengruppe des Staats
   */
  public byte getGroup() {
    // The result is one of the Grp codes.
    return(m_Grp);
  }//getGroup()
  

  /**
   * Teste ob die nachricht eine bestimute Gruppe hat ?
   * @param   p_Group  Byte-Code der Gruppe
   * @return  true wenn true
   */
  public boolean isGroup(int p_Group) {
    // An int is compared with a byte, so any int outside the byte range never matches.
    if (p_Group == m_Grp)   return(true);
    else                    return(false);
  }//isGroup()
  
  
  /**
   * Liefere die Beschreibung der Nachricht
   * @return  Beschreibungstext
   */
  public String getDescription() {
    // This is never null for the constants shown, since each one passes a literal or a resource
    // text.
    return(m_Description);
  }//getDescription()
  
  
  /**
   * Setze das Datenobjekt das mit dieser Statusnachricht erzeugt
   * wird.
   */
  public void setDataObj(Object p_Data) {
    // Each constant is a single shared instance, so the data object is shared by every sender of
    // this message. A later setDataObj overwrites an earlier one.
    m_DataObj = p_Data;
  }//setDataObj()


  /**
   * Liefere das Datenobjekt eines internen Msgobjektes zurueck.
   */
  public Object getDataObj() {
    // This is null until set, or after clearDataObj.
    return(m_DataObj);
  }//getDataObj()

  
  /**
   * Setze das gespeicherte DatenObjekt auf null.
   */
  public void clearDataObj() {
    // The data object should be cleared once handled, so that stale data does not ride along with
    // the next use of the same message.
    m_DataObj = null;
  }//clearDataObj()


  /* ----------- static membern ------------------------------------------ */
  /**
   * Teste ob ein Namestring einem Namen aus der enum der
   * Staaten entspricht.
   * @param   p_Name  zu testender Namenstring
   */
  public static boolean contains(String p_Name) {
    // This matches the exact constant name, case-sensitive. A null name returns false.
    for (Msg l_Mode : Msg.values()) {     //enumerate all constants
      //test if entry exists
      if (l_Mode.name().equals(p_Name)) return(true);
    }//for
    //entry not present
    return(false);
  }//contains()


  /**
   * Liefere das Nachrichtenobjekt, did dem übereinstimmenden Namen
   * als String entspricht.
   */
  public static Msg getMsgByName(String p_Name) {
    // This is a linear search over all constants.
    for (Msg l_Mode : Msg.values()) {
      // Unlike valueOf, this returns null for an unknown or null name instead of throwing.
      if (l_Mode.name().equals(p_Name)) return(l_Mode);
    }//for
    //- no matching entry
    return(null);
  }//getMsgByName()

}//Enum Msg
