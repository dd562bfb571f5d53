package clipBoard;

import stgr.Msg;
import stgr.StgrBasicBlock;
import stgr.StgrBranchPath;
import stgr.StgrElement;

/**
 *  Hält den Inhalt eines Clipboard-Eintrages.
 *
 */
public class StgrClipboard {

    /**
     * Null means the clipboard is empty. It never holds an empty list, because every path that
     * would leave it empty sets it back to null.
     */
    private StgrElemList m_Contens = null;
    private StgrClipboardPanel m_Panel;




    /**
     * Konstuktor.
     *
     */
    public StgrClipboard(StgrClipboardPanel p_ClipboardPanel) {
        m_Panel = p_ClipboardPanel;
    }




    /**
     * Verschiebt die übergebene Liste von Elementen in die Zwischenablage.
     *
     * @param p_List Liste von Elementen.
     */
    public void moveToClipboard(StgrElemList p_List) {
        // A null list leaves the previous contents in place. An empty list clears the clipboard.
        if (p_List != null) {
            if (p_List.size() > 0) {
                // The caller's list becomes the content itself, not a copy. Each element then gets
                // removeThis.
                m_Contens = p_List;
                for (StgrElement t_Elem : m_Contens) {
                    t_Elem.removeThis();
                }
            } else {
                m_Contens = null;
            }
        }

        updatePanel();
    }




    /**
     * Kopiert die übergebene Liste von Elementen in die Zwischenablage.
     *
     * @param p_List Liste von Elementen.
     */
    public void copyToClipboard(StgrElemList p_List) {
        if (p_List != null) {
            if (p_List.size() > 0) {
                // Copies go into a new list, so later changes to the source elements don't reach
                // the clipboard.
                m_Contens = new StgrElemList();
                for (StgrElement t_Elem : p_List) {
                    m_Contens.add(t_Elem.copyElement());
                }
            } else {
                m_Contens = null;
            }
        }

        updatePanel();
    }




    /**
     * Stellt die Anzeige im Panel ein.
     */
    private void updatePanel() {
        // With no content, ID 0 and size 0 are sent, which disables the panel icon.
        int l_ID = 0;
        int l_Size = 0;
        if (this.isNotEmpty()) {
            l_Size = m_Contens.size();
            l_ID = StgrBasicBlock.getElementID(m_Contens.getFirst());
        }
        m_Panel.setElemType(l_ID, l_Size);
    }




    /**
     * Gibt zurück ob der Clipboard einen Eintrag hat.
     *
     * @return True wenn Daten vorhanden sind, sonst False.
     */
    private boolean isNotEmpty() {
        if (m_Contens != null) {
            return true;
        }
        return false;
    }




    /**
     *  Liefert den Insert-State für dieses Element.
     *
     *  @return Insert-State für dieses Element.
     */
    // ----------------------------------------------------------------------------------------------
    public Msg detectInsertMode() {
        Msg l_StateMode = Msg.INS_NONE;

        if (this.isNotEmpty()) {
            // Only the first element decides the mode. A leading StgrBranchPath gives INS_CLIPTAG,
            // anything else INS_CLIP.
            if (m_Contens.getFirst() instanceof StgrBranchPath) {
                l_StateMode = Msg.INS_CLIPTAG;
            } else {
                l_StateMode = Msg.INS_CLIP;
            }
            // The returned Msg carries this clipboard as its data object. INS_NONE gets none.
            l_StateMode.setDataObj(this);
        }
        return l_StateMode;
    }




    /**
     * Liefert das erste Element in der Liste.
     *
     * @return Erstes Element in der Liste.
     */
    public StgrElement getTopElement() {
        StgrElement l_Elem = null;
        if (this.isNotEmpty()) {
            l_Elem = m_Contens.getFirst();
        }
        return l_Elem;
    }




    /**
     * Löscht das erste Element aus der Liste.
     */
    public void clearTop() {
        if (isNotEmpty()) {
            m_Contens.pollFirst();
            if (m_Contens.size() == 0) {
                // Back to null once the last element is taken, so getTopElement then returns null.
                m_Contens = null;
            }
            updatePanel();
        }
    }


}
