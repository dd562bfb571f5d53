package stgr;

/**
 * Enumeration aller Nachrichtengruppen.
 */
final class Grp {       //enum
  /**
   * These group codes are compared against Msg.m_Grp with Msg.isGroup, so each value must stay
   * unique.
   */
  public static final byte INSERT = 1;    //Nachrichten aus dem Bereich 'einfuegen'
  public static final byte MESSAGE = 2;    //Nachrichten aus dem Bereich 'message'
  public static final byte SELECT = 3;    //Nachrichten aus dem Bereich 'select'
  public static final byte DEBUG = 4;    //Nachrichten aus dem Bereich 'debugging'
  public static final byte EXPORT = 5;    //Nachrichten aus dem Bereich 'export'
  public static final byte COMMAND = 6; //Nachrichten fuer 'command'
  public static final byte REQUEST = 7; //Nachrichten fuer 'request'
  public static final byte OPTIONS = 8; //Nachrichten fuer 'option' (alle, direkt von Dialogen ...)
  public static final byte ACTIONS = 9; //Nachrichten fuer 'actions', direkt vom toolbar (print, ...)
}//class Grp
