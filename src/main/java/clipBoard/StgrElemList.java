package clipBoard;

import java.util.LinkedList;

import stgr.StgrElement;

/**
 * Liste von Elemente in der Zwischenablage (Clipboard).
 *
 */
public class StgrElemList extends LinkedList<StgrElement> {




}
