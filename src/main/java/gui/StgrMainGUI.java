/*
 * Builds and runs the main window of a structure-chart editor: toolbar, menu bar, a scrollable
 * layered drawing panel, and a status bar with a clipboard indicator. The constructors wire the
 * window to the application object, build the file choosers, lay out the window, attach listeners
 * and register with the look-and-feel manager, in that order. At runtime it switches insert mode
 * on and off by changing cursors, enabling or disabling widgets, and broadcasting a message to
 * every chart on the drawing panel. It also shows the program's dialogs, keeps the window inside
 * the visible screens, and copies window bounds, fonts and export settings to and from the
 * properties file.
 */
package gui;

import clipBoard.StgrClipboard;
import clipBoard.StgrClipboardPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.filechooser.FileFilter;

import stgr.Msg;
import stgr.StgrBasicBlock;
import stgr.StgrFrame;

import utilities.LaF_Manager;
import utilities.StgrProperties;
import utilities.StgrResources;
import utilities.Utils;

/**
 * Hauptfenster des Struktogramm-Editors
 */
public class StgrMainGUI extends JFrame
{
    // /////////////////////////////////////////////////////////////////////////////////////
    // //////////////////// C O N S T A N T S /////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////////////

    final int DEBUGOFFSET=10;
    // Titel der Applikation
    private final String TITLE="hus Struktogrammer v1.0";

    /**
     * Classpath folder for the cursor images; loadCursor appends the image file name directly, so
     * the trailing slash is needed.
     */
    private final String CURSOR_PATH="/images/cursor/";

    // /////////////////////////////////////////////////////////////////////////////////////
    // //////////////////// A T T R I B U T E /////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////////////

    // Referenz auf Applikation mit Daten
    private StgrMainAppl m_StgrAppl;

    /**
     * Action set shared by toolbar, menu bar and draw panel; enabling or disabling an action here
     * changes every widget bound to it.
     */
    private StgrMainActions m_Actions;
    private StgrMenuBar m_MenuBar;
    private ToolBarPanel m_ToolBar;
    private JLabel m_StatusBarLeft;
    /**
     * Created in createStatusPanel, which the constructor evaluates before initialize, so it
     * already exists when initialize ends with updateMenus.
     */
    private StgrClipboardPanel m_ClipboardPanel;

    private StgrLayerPanel m_DrawPanel;
    private JScrollPane m_ScrollPane;

    /**
     * The open, save and export choosers are each built once and reused on every call, so each
     * show method first resets the filters, title and selected file.
     */
    private JFileChooser m_OpenDialog=null;
    private JFileChooser m_SaveDialog=null;
    private JFileChooser m_ExportDialog=null;
    private PNGConfigPanel m_PNGConfig=null;
    private SVGConfigPanel m_SVGConfig=null;

    /**
     * Filters are built once and handed to the reused choosers; their descriptions come from
     * MyFileFilter, for example "Struktogramm { *<default extension>, *.stg}".
     */
    private javax.swing.filechooser.FileFilter m_PrjFileFilter=new MyFileFilter(
            "Stgr-Projekt", new String[] { Config.PRJEXT });
    private javax.swing.filechooser.FileFilter m_StgrFileFilter=new MyFileFilter(
            "Struktogramm", new String[] { Config.DEFEXT, ".stg" });

    /**
     * PNG and SVG filters share the label "Image" and differ only in extension.
     */
    private javax.swing.filechooser.FileFilter m_PNGExportFilter=new MyFileFilter(
            "Image", new String[] { ".png", });

    private javax.swing.filechooser.FileFilter m_SVGExportFilter=new MyFileFilter(
            "Image", new String[] { ".svg", });

    // Cursors fuer den Einfuegemodus
    private Cursor m_CursorInsSeq;
    private Cursor m_CursorInsSub;
    private Cursor m_CursorInsIf;
    private Cursor m_CursorInsCase;
    private Cursor m_CursorInsTag;
    private Cursor m_CursorInsWhile;
    private Cursor m_CursorInsRepeat;

    /**
     * Clipboard insert cursors, one for each element kind, chosen in setInsertMode from the ID of
     * the clipboard's top element.
     */
    private Cursor m_CursorInsClipboardSeq;
    private Cursor m_CursorInsClipboardSub;
    private Cursor m_CursorInsClipboardIf;
    private Cursor m_CursorInsClipboardCase;
    private Cursor m_CursorInsClipboardTag;
    private Cursor m_CursorInsClipboardWhile;
    private Cursor m_CursorInsClipboardRepeat;

    /**
     * Generic clipboard cursor, used when the top element's ID matches none of the kinds handled
     * in setInsertMode.
     */
    private Cursor m_CursorInsClipboard;

    /**
     * Holds the last bounds seen while the window was in NORMAL state. It is filled in place by
     * saveNormalBounds and written to the properties, so a maximized window still saves its
     * restored size.
     */
    private Rectangle m_NormalBounds=new Rectangle();
    
    private LaF_Manager m_LaFManager;
    /**
     * Starts as the default font; setGlobalFont replaces it and also puts it on the viewport.
     */
    private Font m_GlobalFont=Font.decode(Config.DEFFONT);

    public static final int PROJ_MODE=0;
    public static final int STGR_MODE=1;

    // Rueckgabewerte von showReloadDialog()
    public static final int OPT_RELOAD=0;
    public static final int OPT_ADD=1;
    public static final int OPT_CANCEL=2;

    // /////////////////////////////////////////////////////////////////////////////////////
    // //////////////////// C O N S T R U C T O R /////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////////////

    public StgrMainGUI(StgrMainAppl p_Appl) throws HeadlessException
    {
        // Convenience constructor that creates its own history menu and chains to the full
        // constructor.
        this(p_Appl, new FileListMenu(p_Appl));
    }

    public StgrMainGUI(StgrMainAppl p_Appl, FileListMenu p_FileHistoryMenu) throws HeadlessException
    {
        // Chains on with a new look-and-feel manager.
        this(p_Appl, p_FileHistoryMenu, new LaF_Manager());
    }

    public StgrMainGUI(StgrMainAppl p_Appl, FileListMenu p_FileHistoryMenu, LaF_Manager p_LaFManager)
        throws HeadlessException
    {
        // Both references must be set before anything below, because initialize builds the actions
        // from m_StgrAppl and the menus from the manager.
        m_StgrAppl=p_Appl;
        m_LaFManager=p_LaFManager;

        // History Menu braucht noch die GUI-Referenz
        p_FileHistoryMenu.setGUIReference(this);

        // Dialogs are built before initialize so that they are registered with the look-and-feel
        // manager before the window exists.
        initDialogs();

        // createStatusPanel runs before initialize starts, so the status label and clipboard panel
        // already exist when updateMenus reads them at the end of initialize.
        initialize(createStatusPanel(), p_FileHistoryMenu, p_LaFManager);
        // The bounds listener is added only after the window is built, so saveNormalBounds records
        // bounds from the finished window.
        initListeners();

        // Registering the frame lets a look-and-feel switch reach the main window as well as the
        // three choosers.
        m_LaFManager.addUpdateReceiver(this);
    }

    // /////////////////////////////////////////////////////////////////////////////////////
    // //////////////////// M E T H O D E /////////////////////////////////////////////
    // /////////////////////////////////////////////////////////////////////////////////////

    private void initialize(JPanel p_StatusPanel, FileListMenu p_FileHistoryMenu,
            LaF_Manager p_LaFManager)
    {
        // Goes through the overridden setTitle, which also maps a null or empty title to TITLE.
        setTitle(TITLE);
        setIconImage(StgrResources.MAIN_ICON);

        // Checked against the screens by fit2Screen; if it does not fit, the default size is used
        // and the window is centered.
        setGUIBounds(Config.INIT_POSIZE);

        // ACTIONS anlegen, Buttons, Menuelemente und Tastaturkuerzel binden
        m_Actions=new StgrMainActions(m_StgrAppl);

        // BorderLayout layout: toolbar in the north, status bar in the south, scroll pane in the
        // center.
        Container l_ContentPanel=getContentPane();

        l_ContentPanel.add(m_ToolBar=new ToolBarPanel(m_Actions), BorderLayout.NORTH);

        // The menu bar gets the same action set as the toolbar, plus the history menu and the
        // look-and-feel menu.
        m_MenuBar=new StgrMenuBar(m_Actions, p_FileHistoryMenu, p_LaFManager.getLaFMenu(this));

        setJMenuBar(m_MenuBar);
        // Am Anfang darf ich noch nicht zurueckgehen...
        m_Actions.m_SpareAction.setEnabled(false);

        // Cursors are loaded once here and only swapped in setInsertMode, so loading images does
        // not slow down entering insert mode.
        initCursors();

        // Anlage Statuszeile unten
        l_ContentPanel.add(p_StatusPanel, BorderLayout.SOUTH);

        // The scroll pane must exist before initDrawPanel and setGlobalFont, since both use its
        // viewport.
        m_ScrollPane=new JScrollPane();
        l_ContentPanel.add(m_ScrollPane, BorderLayout.CENTER);

        // Horizontalen Scrollbar auf 600 setzen
        m_ScrollPane.getHorizontalScrollBar().setValue(600);
        // Scroll-Increment verkleinern.
        m_ScrollPane.getVerticalScrollBar().setUnitIncrement(16);

        // Puts a fresh draw panel into the viewport; it must come before updateMenus, which counts
        // the panel's components.
        initDrawPanel();

        // null selects the default font, so the viewport font is set even before any properties
        // are loaded.
        setGlobalFont(null);

        // Listener
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        // With DO_NOTHING_ON_CLOSE the close button only notifies the actions' window adapter,
        // which decides whether the window closes. The updateMenus call that follows is last
        // because it needs the actions, menu bar, draw panel and clipboard panel built above.
        addWindowListener(m_Actions.m_WindowAdapter);

        // GUI in konsistenten Zustand bringen
        updateMenus();
    }

    /**
     * Public so a new, empty draw panel can replace the old one in the viewport. The null layout
     * means each chart keeps the bounds set on it, and autoscroll lets dragging scroll the
     * viewport.
     */
    public void initDrawPanel()
    {
        m_DrawPanel=new StgrLayerPanel(m_Actions);
        m_DrawPanel.setAutoscrolls(true);
        m_DrawPanel.setOpaque(true);
        m_DrawPanel.setBackground(Color.GRAY);
        // kein Layout-Manager
        m_DrawPanel.setLayout(null);

        // Setting the viewport view replaces any earlier draw panel shown there.
        m_ScrollPane.setViewportView(m_DrawPanel);
    }

    /**
     * Each cursor is loaded on its own; a missing image only falls back to a crosshair for that
     * mode.
     */
    private void initCursors()
    {
        m_CursorInsSeq=loadCursor("InsertSeq.png", "Insert Sequenz");
        m_CursorInsSub=loadCursor("InsertSub.png", "Insert Subroutine");
        m_CursorInsIf=loadCursor("InsertIf.png", "Insert Verzweigung");
        m_CursorInsCase=loadCursor("InsertCase.png", "Insert Mehrfachverzweigung");
        m_CursorInsTag=loadCursor("InsertTag.png", "Insert Fall");
        m_CursorInsWhile=loadCursor("InsertWhile.png", "Insert While-Schleife");
        m_CursorInsRepeat=loadCursor("InsertRepeat.png", "Insert Repeat-Schleife");
        m_CursorInsClipboard=loadCursor("InsertStgr2.png", "Insert Clipboard");
        m_CursorInsClipboardSeq=loadCursor("InsertClipboard_Seq_.png",
                "Insert Sequenz from Clipboard");
        m_CursorInsClipboardSub=loadCursor("InsertClipboard_Sub_.png",
                "Insert Subroutine from Clipboard");
        m_CursorInsClipboardIf=loadCursor("InsertClipboard_If_.png",
                "Insert Verzweigung from Clipboard");
        m_CursorInsClipboardCase=loadCursor("InsertClipboard_Case_.png",
                "Insert Mehrfachverzweigung from Clipboard");
        m_CursorInsClipboardTag=loadCursor("InsertClipboard_Tag_.png",
                "Insert Fall from Clipboard");
        m_CursorInsClipboardWhile=loadCursor("InsertClipboard_While_.png",
                "Insert While-Schleife from Clipboard");
        m_CursorInsClipboardRepeat=loadCursor("InsertClipboard_Repeat_.png",
                "Insert Repeat-Schleife from Clipboard");
    }

    /**
     * The save chooser is created first. The read-only flag is then set to true while the open
     * chooser is created and reset to false, so only the open chooser is created with the flag on.
     */
    private void initDialogs()
    {
        // Save-Dialog
        m_SaveDialog=new JFileChooser(".");
        // Registered so that a look-and-feel switch also updates this chooser, which is not part
        // of the frame's component tree.
        m_LaFManager.addUpdateReceiver(m_SaveDialog);
        UIManager.put("FileChooser.readOnly", Boolean.TRUE);

        // Open-Dialog
        m_OpenDialog=new JFileChooser(".");
        // Resets the global flag so that choosers created later, such as the export chooser, are
        // not affected.
        UIManager.put("FileChooser.readOnly", Boolean.FALSE);

        // The open filter accepts both chart extensions and the project extension, so one chooser
        // opens either kind of file.
        m_OpenDialog.setFileFilter(new MyFileFilter(StgrResources
                .getText("gui.dlg.FileFilter"), new String[] { Config.DEFEXT, ".stg", Config.PRJEXT }));
        m_LaFManager.addUpdateReceiver(m_OpenDialog);

        // Export-Dialog
        m_ExportDialog=new JFileChooser(".");
        m_LaFManager.addUpdateReceiver(m_ExportDialog);
    }

    /**
     * Any exception while reading the image or creating the cursor is caught; the method then
     * returns a crosshair and prints the image name to standard error, so it never returns null.
     */
    private Cursor loadCursor(String p_ImageName, String p_CursorName)
    {
        Toolkit l_Tk=Toolkit.getDefaultToolkit();
        Cursor l_Cursor;
        Image l_CursorImage;

        try
        {
            l_CursorImage=new ImageIcon(StgrMainGUI.class.getResource(CURSOR_PATH
                    + p_ImageName)).getImage();
            // Hotspot (1,14) is the pixel of the image that marks the click point.
            l_Cursor=l_Tk.createCustomCursor(l_CursorImage, new Point(1, 14), p_CursorName);
        }
        catch(Exception e)
        {
            // The crosshair fallback matches the cursor setInsertMode uses for modes it does not
            // know.
            l_Cursor=Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
            System.err.println(StgrResources.getMessage("gui.err.CursorLoad", p_ImageName));
        }
        return l_Cursor;
    }

    /**
     * Builds the status bar and, as a side effect, sets the two fields m_StatusBarLeft and
     * m_ClipboardPanel, which later methods rely on.
     */
    private JPanel createStatusPanel()
    {
        JPanel l_StatusBar=new JPanel();
        l_StatusBar.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
        l_StatusBar.setLayout(new BorderLayout(0, 0));

        m_StatusBarLeft=new JLabel(StgrResources.getText("gui.StatusBar.InitText"));
        l_StatusBar.add(m_StatusBarLeft, BorderLayout.WEST);

        // Clipboard-Panel
        m_ClipboardPanel=new StgrClipboardPanel();
        // Placed east so the text label on the west can grow without pushing the clipboard
        // indicator out.
        l_StatusBar.add(m_ClipboardPanel, BorderLayout.EAST);
        return l_StatusBar;
    }

    /**
     * Zur Uebergabe von Clipboard-Updates
     * 
     * @return Objekt
     */
    public StgrClipboardPanel getClipboardPanel()
    {
        // Returned so clipboard code can update the indicator; updateMenus reads its enabled state
        // to enable Paste.
        return m_ClipboardPanel;
    }

    // /////////////////////////////////////////////////////////////////////////
    /**
     * Text in Statuszeile schreiben, Tooltiptext wird entfernt
     * 
     * @param p_Text String
     */
    public void setStatusText(String p_Text)
    {
        setStatusText(p_Text, null);
    }

    /**
     * A null tooltip removes any earlier tooltip, which is how the one-argument version clears it.
     */
    public void setStatusText(String p_Text, String p_ToolTip)
    {
        m_StatusBarLeft.setText(p_Text);
        m_StatusBarLeft.setToolTipText(p_ToolTip);
    }

    /**
     * Millimeter in Screenpixel umrechnen
     * 
     * @param p_Millimeter mm
     * @return Screen-Pixel
     */
    public int calcScreenPixels(int p_Millimeter)
    {
        // Example: at 96 dpi, 10 mm gives 960 / 25.4 = 37.8, truncated by the cast to 37 pixels.
        int l_Sdpi=Toolkit.getDefaultToolkit().getScreenResolution();
        // 1 inch == 25.4 mm !!
        return (int)((l_Sdpi*p_Millimeter)/25.4);
    }

    public StgrLayerPanel getDrawPanel()
    {
        return m_DrawPanel;
    }

    /**
     * Save is enabled only while there are unsaved changes.
     */
    public void updateSavedState(boolean p_IsSaved)
    {
        // Speichern moeglich, wenn ungespeichert
        m_Actions.m_SaveAction.setEnabled(!p_IsSaved);
    }

    public void updateMenus()
    {
        // Counts charts in the default layer; with no chart, inserting an element is disabled.
        int l_Nr=getDrawPanel().getComponentCountInLayer(JLayeredPane.DEFAULT_LAYER);

        // Ohne Struktogramme kann kein Element
        // eingefuegt werden.
        m_Actions.m_InsertStgrElemAction.setEnabled(l_Nr>0);

        // Kontextabhaengig sind die Stgr-Menues, falls es selektierte Elemente
        // gibt!
        boolean t_ElemSelected=false;
        // Cut and Copy follow the focused chart's selection, not the active chart;
        // getStgrWithFocus(null) may return null, in which case both stay disabled.
        StgrFrame l_Stgr;

        // Erst mal nachschauen, ob irgendwo ein Stgr
        // den Fokus hat.
        l_Stgr=m_StgrAppl.getStgrWithFocus(null);
        if(l_Stgr!=null)
        {
            t_ElemSelected=l_Stgr.isElemSelected();
        }

        // Cut and Copy always share the same state.
        m_Actions.m_CutAction.setEnabled(t_ElemSelected);
        m_Actions.m_CopyAction.setEnabled(t_ElemSelected);

        // Einfuegen aus Clipboard
        m_Actions.m_PasteAction.setEnabled(m_ClipboardPanel.isIconEnabled());

        // Export
        l_Stgr=m_StgrAppl.getActivStgr();
        // Export depends on the active chart, which can differ from the focused chart checked
        // above.
        m_Actions.m_ExportAction.setEnabled(l_Stgr!=null);

        // Menue-Option und Action Global-Defaults
        m_MenuBar.updateDefaultMenu(Config.s_GlobalSettings.isAllDefaults()
                && isDefaultFont() && m_StgrAppl.getApplProperties().isPrintPageAllDefaults());

        // Project reset is offered when anything differs from the global state: a project font,
        // non-default project settings, or a page format that is not the global one.
        m_Actions.m_OptPrjResetAction.setEnabled(isPrjFontSet()
                || !m_StgrAppl.getPrjSettings().isAllDefaults()
                || !m_DrawPanel.getPrinterPage().isGlobalPageFormat());
    }

    /**
     * Returns JOptionPane's YES, NO or CANCEL value, or CLOSED_OPTION if the dialog is closed from
     * the title bar.
     */
    public int showCloseDialog()
    {
        String t_Msg=StgrResources.getText("gui.dlg.msg.ClosePrj");
        // return userAnswer
        return JOptionPane.showConfirmDialog(this, t_Msg, StgrResources
                .getText("gui.dlg.title.Close"), JOptionPane.YES_NO_CANCEL_OPTION);
    }

    // Sicherheitsabfrage beim Entfernen
    public int showRemoveDialog(String p_Message)
    {
        // Caller supplies the message; only yes or no is offered, plus CLOSED_OPTION when the
        // dialog is dismissed.
        return JOptionPane.showConfirmDialog(this, p_Message, StgrResources
                .getText("gui.dlg.title.Remove"), JOptionPane.YES_NO_OPTION);
    }

    /**
     * Uses fixed English texts instead of the resource bundle; the returned index 0, 1 or 2
     * matches the order of the button labels.
     */
    @Deprecated
    public int showCloseDialogV2()
    {
        // Buttons fuer Dialog
        String[] l_ButtonLabels={"Yes", "No", "Cancel"};
        String l_DefaultOption=l_ButtonLabels[0];

        return JOptionPane.showOptionDialog(this, "There's still something unsaved.\n"
                + "Do you want to save before exiting?", "hus-Struktogrammer / Close",
                JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                l_ButtonLabels, l_DefaultOption);
    }

    // ////////////////////////////////////////////////////////////////////
    /**
     * Laden von Stgr oder Reset
     * 
     * @param p_Stgr StgrFrame
     */
    public void removeStgr(StgrFrame p_Stgr)
    {
        // Focus is pulled to the frame before the chart is removed, then the whole frame is
        // repainted so the freed area is redrawn.
        requestFocusInWindow();
        m_DrawPanel.remove(p_Stgr);
        // explizit repaint
        repaint();
    }

    /**
     * Reset
     */
    public void removeAllStgr()
    {
        // Same order as removeStgr: focus, remove every chart, repaint.
        requestFocusInWindow();
        m_DrawPanel.removeAllStgr();
        repaint();
    }

    /**
     * Einfuegemodus starten, ruft sendMessage2Stgr auf
     * 
     * @param p_NewMode Msg
     */
    public void setInsertMode(Msg p_NewMode)
    {
        // Add-Text
        String l_AddText="  "+StgrResources.getText("state.msg.InsertAddHint");

        // Buttons in Toolbar und Menue anpassen
        m_ToolBar.updateInsertBtn(p_NewMode);
        // Toolbar and menu first show the pressed insert button, then updateMenus refreshes the
        // action states. For any mode other than INS_NONE, widgets are disabled, the glass pane is
        // shown and the frame takes focus; for INS_NONE this is undone. In both cases every chart
        // is notified last.
        m_MenuBar.updateInsertBtn(p_NewMode);

        // Runs before the widgets are disabled, so the action states are current when
        // deactivateMenus(false) later turns the menus back on.
        updateMenus();

        // Statusmeldung
        setStatusText(((p_NewMode!=Msg.INS_NONE) ? p_NewMode.getDescription()+l_AddText : ""));

        // Restliche Komponenten updaten
        if(p_NewMode!=Msg.INS_NONE)
        {

            // Widgets jeglicher Art deaktivieren
            m_ToolBar.deactivateToolBar(true);
            // The frame takes focus below so that processKeyEvent receives Escape, which cancels
            // the mode through the application.
            m_MenuBar.deactivateMenus(true);

            // GlassPane zulassen
            getGlassPane().setVisible(true);

            // Fenster holt sich Fokus, damit Escape verarbeitet wird
            requestFocusInWindow();

            // Maus: Insert-Cursor holen
            switch(p_NewMode)
            {
                // Each element mode maps to its own preloaded cursor; any mode not listed gets the
                // crosshair.
                case INS_SEQ:
                {
                    setCursor(m_CursorInsSeq);
                }
                break;
                case INS_SUB:
                {
                    setCursor(m_CursorInsSub);
                }
                break;
                case INS_IF:
                {
                    setCursor(m_CursorInsIf);
                }
                break;
                case INS_CASE:
                {
                    setCursor(m_CursorInsCase);
                }
                break;
                case INS_TAG:
                {
                    setCursor(m_CursorInsTag);
                }
                break;
                case INS_WHILE:
                {
                    setCursor(m_CursorInsWhile);
                }
                break;
                case INS_REPEAT:
                {
                    setCursor(m_CursorInsRepeat);
                }
                break;
                // Both clipboard modes use the same cursor lookup. The clipboard must hold a top
                // element, because both the ID lookup and the status text below read it.
                case INS_CLIP:
                case INS_CLIPTAG:
                {
                    // The status text set earlier in this method is replaced here with "Clipboard
                    // -> " and the top element's text.
                    StgrClipboard l_Clipboard=m_StgrAppl.getClipboard();

                    // Starts as the generic clipboard cursor, so an element ID not listed below
                    // keeps it.
                    Cursor t_Cursor=m_CursorInsClipboard;
                    // Cursor nach Element-ID des obersten Clipboard-Elements
                    switch(StgrBasicBlock.getElementID(l_Clipboard.getTopElement()))
                    {
                        case StgrBasicBlock.STGRSEQ: // Sequenz
                        {
                            t_Cursor=m_CursorInsClipboardSeq;
                        }
                        break;
                        case StgrBasicBlock.STGRSUB: // Subroutine
                        {
                            t_Cursor=m_CursorInsClipboardSub;
                        }
                        break;
                        case StgrBasicBlock.STGRIF: // Verzweigung
                        {
                            t_Cursor=m_CursorInsClipboardIf;
                        }
                        break;
                        case StgrBasicBlock.STGRSWITCH: // Mehrfachverzweigung
                        {
                            t_Cursor=m_CursorInsClipboardCase;
                        }
                        break;
                        case StgrBasicBlock.STGRCASE: // Fall
                        {
                            t_Cursor=m_CursorInsClipboardTag;
                        }
                        break;
                        case StgrBasicBlock.STGRWHILE: // While-Schleife
                        {
                            t_Cursor=m_CursorInsClipboardWhile;
                        }
                        break;
                        case StgrBasicBlock.STGRREPEAT: // Repeat-Schleife
                        {
                            t_Cursor=m_CursorInsClipboardRepeat;
                        }
                        break;
                        default:
                        {
                        }
                        break;
                    }
                    // Cursor is set once after the inner switch picks it.
                    setCursor(t_Cursor);
                    // Zusaetzlich:
                    // Statuszeile updaten...
                    setStatusText("Clipboard -> "
                            + l_Clipboard.getTopElement().getTextArea().getText());
                }
                break;
                default:
                {
                    setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
                }
                break;
            }

        }
        else
        {
            // Widgets wieder aktivieren...
            m_ToolBar.deactivateToolBar(false);
            // Undoes the insert-mode state: widgets re-enabled, default cursor, glass pane hidden.
            m_MenuBar.deactivateMenus(false);

            // Maus auf Default-Cursor
            setCursor(Cursor.getDefaultCursor());

            // GlassPane nicht mehr noetig
            getGlassPane().setVisible(false);
        }
        // Alle Struktogramme benachrichtigen
        sendMessage2Stgr(p_NewMode);
    }

    /**
     * Nachricht an Stgr-Panels
     * 
     * @param p_Message Message-ID gemäß Msg
     */
    public void sendMessage2Stgr(Msg p_Message)
    {
        // Takes the number of components in the default layer and visits indices 0 up to that
        // number in the panel's component list. Only StgrFrame instances receive the message;
        // other components are skipped.
        int l_Nr=getDrawPanel().getComponentCountInLayer(JLayeredPane.DEFAULT_LAYER);
        Component l_Comp=null;

        // Alle Stgr benachrichtigen
        for(int l_Idx=0; l_Idx<l_Nr; l_Idx++)
        {
            l_Comp=getDrawPanel().getComponent(l_Idx);
            if(l_Comp instanceof StgrFrame)
            {
                ((StgrFrame)l_Comp).msg2Elements(p_Message);
            }
        }
    }

    /**
     * MessageDialog
     * 
     * @param p_Message String
     */
    public void showErrorDialog(String p_Message)
    {
        // Modal; it blocks until the user closes it.
        JOptionPane.showMessageDialog(this, p_Message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Dialog
     * 
     * @return Ausgewählte aktuelle Datei
     */
    public File showOpenDialog()
    {
        // Returns null when the user cancels or closes the dialog.
        File l_SelectedFile=null;
        int l_Answer;

        // If the field is null, builds the chooser the same way initDialogs does, including the
        // read-only flag around its creation.
        if(m_OpenDialog==null)
        {
            UIManager.put("FileChooser.readOnly", Boolean.TRUE);
            m_OpenDialog=new JFileChooser(".");
            UIManager.put("FileChooser.readOnly", Boolean.FALSE);

            m_OpenDialog.setFileFilter(new MyFileFilter(StgrResources
                    .getText("gui.dlg.FileFilter"), new String[] { Config.DEFEXT, ".stg", Config.PRJEXT }));
        }
        // Modal; returns once the user approves, cancels or closes.
        l_Answer=m_OpenDialog.showOpenDialog(this);
        if(l_Answer==JFileChooser.APPROVE_OPTION)
        {
            l_SelectedFile=m_OpenDialog.getSelectedFile();
        }
        return l_SelectedFile;
    }

    /**
     * Speicher-Dialog
     * 
     * @param p_DefaultFName Null == No Default
     * @param p_AsProject true=Projekt
     * @return Datei mit File-Handle
     */
    public File showSaveDialog(String p_DefaultFName, boolean p_AsProject)
    {
        // Returns null on cancel; the caller checks overwriting separately with
        // confirmFileOverwrite.
        File l_SelectedFile=null;
        int l_Answer;

        // The chooser is shared between project and chart saves, so the filters are reset before
        // the one for this save kind is set.
        m_SaveDialog.resetChoosableFileFilters();

        if(p_AsProject)
        {
            m_SaveDialog.setFileFilter(m_PrjFileFilter);
            m_SaveDialog.setDialogTitle(StgrResources.getText("gui.dlg.title.SavePrj"));
        }
        else
        {

            m_SaveDialog.setFileFilter(m_StgrFileFilter);
            m_SaveDialog.setDialogTitle(StgrResources.getText("gui.dlg.title.SaveStgr"));
        }

        // Dateinamen immer setzen!!!
        if(p_DefaultFName!=null)
        {
            // Every call sets a file name, because the reused chooser would otherwise still show
            // the name from the last save.
            m_SaveDialog.setSelectedFile(new File(p_DefaultFName));
        }
        else
        {
            // An empty File clears the name field when no default is given.
            m_SaveDialog.setSelectedFile(new File(""));
        }

        // Uses the save variant, so the approve button and title match saving.
        l_Answer=m_SaveDialog.showSaveDialog(this);

        if(l_Answer==JFileChooser.APPROVE_OPTION)
        {
            l_SelectedFile=m_SaveDialog.getSelectedFile();
        }
        return l_SelectedFile;
    }

    /**
     * Export-Dialog
     * 
     * @param p_DefaultFName Null == Nix
     * @param p_ExpType EXP_SVG oder PNG
     * @return Datei-Handle
     */
    public File showExportDialog(String p_DefaultFName, Msg p_ExpType)
    {
        return showExportDialog(p_DefaultFName, p_ExpType==Msg.EXP_SVG);
    }

    /**
     * Export-Dialog fuer PNG oder SVG
     * 
     * @param p_DefaultFName null = No Default
     * @param p_SVG true==>SVG
     * 
     * @return File-Handle
     */
    public File showExportDialog(String p_DefaultFName, boolean p_SVG)
    {
        // Returns null when the export is cancelled.
        File l_SelectedFile=null;
        int l_Answer;

        // Builds the chooser on first use if the field is null.
        if(m_ExportDialog==null)
        {
            m_ExportDialog=new JFileChooser(".");
        }

        // Reset first so that only the filter for the chosen format, plus the accept-all filter,
        // is offered.
        m_ExportDialog.resetChoosableFileFilters();
        // Cleared first, so the panel comes back after the export settings dialog has taken it.
        m_ExportDialog.setAccessory(null);
        // The accessory panel beside the file list shows the options of the chosen format, created
        // on demand by getSVGConfig or getPNGConfig.
        if(p_SVG)
        {
            m_ExportDialog.setAccessory(getSVGConfig());
            m_ExportDialog.setDialogTitle(StgrResources.getMessage("gui.dlg.title.ExportImg",
                    "svg"));
            m_ExportDialog.setFileFilter(m_SVGExportFilter);
        }
        else
        {
            m_ExportDialog.setAccessory(getPNGConfig());
            m_ExportDialog.setFileFilter(m_PNGExportFilter);
            m_ExportDialog.setDialogTitle(StgrResources.getMessage("gui.dlg.title.ExportImg",
                    "png"));
        }

        // Dateinamen immer setzen!!!
        if(p_DefaultFName!=null)
        {
            m_ExportDialog.setSelectedFile(new File(p_DefaultFName));
        }
        else
        {
            m_ExportDialog.setSelectedFile(new File(""));
        }

        // The format options are read from the same panel objects after the dialog closes, through
        // getPNGLineWidth, getPNGResolution and getSVGLineWidth.
        l_Answer=m_ExportDialog.showSaveDialog(this);
        if(l_Answer==JFileChooser.APPROVE_OPTION)
        {
            l_SelectedFile=m_ExportDialog.getSelectedFile();
        }
        return l_SelectedFile;
    }

    /**
     * PNG-Optionen-Komponente, wird bei Serialisieren benutzt (Config-File)
     * 
     * @return Panel
     */
    public PNGConfigPanel getPNGConfig()
    {
        // Created on first use from the application properties, so stored settings show up the
        // first time the export dialog opens.
        if(m_PNGConfig==null)
        {
            m_PNGConfig=new PNGConfigPanel(m_StgrAppl.getApplProperties());
        }
        return m_PNGConfig;
    }

    public int getPNGLineWidth()
    {
        // Falls back to 1 when the panel was never created, meaning no PNG export or options
        // dialog has been opened this session.
        return (m_PNGConfig==null) ? 1 : m_PNGConfig.getLineWidth();
    }

    public int getPNGResolution()
    {
        // Resolution factor 1 is the fallback when the panel does not exist yet.
        return (m_PNGConfig==null) ? 1 : m_PNGConfig.getResFactor();
    }

    /**
     * SVG-Optionen-Komponente, wird bei Serialisieren benutzt (Config-File)
     * 
     * @return Panel
     */
    public SVGConfigPanel getSVGConfig()
    {
        if(m_SVGConfig==null)
        {
            // Same lazy creation as the PNG panel; save2Properties writes its settings back only
            // if it was created.
            m_SVGConfig=new SVGConfigPanel(m_StgrAppl.getApplProperties());
        }
        return m_SVGConfig;
    }

    public float getSVGLineWidth()
    {
        // Falls back to 1f when the panel was never created.
        return (m_SVGConfig==null) ? 1f : m_SVGConfig.getLineWidth();
    }

    // Leerer Titel -> Standardtitel
    @Override
    public void setTitle(String p_Title)
    {
        // Both null and "" map to TITLE, so callers can reset the title by passing either.
        if((p_Title==null)||(p_Title.length()==0))
        {
            p_Title=TITLE;
        }
        super.setTitle(p_Title);
    }

    // Allgemeine ja/nein/abbrechen-Fragen
    public int showQuestionDialog(String p_Message)
    {
        // Returns YES, NO or CANCEL as defined by JOptionPane, or CLOSED_OPTION.
        return JOptionPane.showConfirmDialog(this, p_Message, "hus-Struktogrammer",
                JOptionPane.YES_NO_CANCEL_OPTION);
    }

    public int ask4ProjectSave()
    {
        // Asks whether to save as a project; returns the answer from showQuestionDialog.
        return showQuestionDialog(StgrResources.getText("qui.dlg.msg.SaveAsPrj"));
    }

    /**
     * Returns true without asking for a null name or a file that does not exist; it asks only when
     * the file exists, and only a YES answer allows overwriting.
     */
    public boolean confirmFileOverwrite(String p_FName)
    {
        boolean l_Allowed=true;
        if(p_FName!=null)
        {
            File t_File=new File(p_FName);
            if(t_File.exists())
            {
                int t_Answer=JOptionPane.showConfirmDialog(this, StgrResources.getMessage(
                        "qui.dlg.msg.Overwrite", p_FName), "hus-Struktogrammer",
                        JOptionPane.YES_NO_OPTION);
                l_Allowed=(t_Answer==JOptionPane.YES_OPTION);
            }
        }
        return l_Allowed;
    }

    /**
     * Builds a Rectangle and applies the same screen check.
     */
    public void setGUIBounds(int p_X, int p_Y, int p_W, int p_H)
    {
        setGUIBounds(new Rectangle(p_X, p_Y, p_W, p_H));
    }

    /**
     * If the requested bounds would leave the window partly off every screen, the default size is
     * used and the window is centered on the screen.
     */
    public void setGUIBounds(Rectangle p_Bounds)
    {
        if(fit2Screen(p_Bounds))
        {
            this.setBounds(p_Bounds);
        }
        else
        {
            // Default
            this.setBounds(Config.INIT_POSIZE);
            // A null argument centers the window on the screen.
            this.setLocationRelativeTo(null);
        }
    }

    /**
     * Bounds im Normal-Mode merken (siehe getNormalBounds)
     */
    private void initListeners()
    {
        // Moved, resized and shown events all record the bounds, so the last normal-state geometry
        // is kept whatever changed it.
        addComponentListener(new ComponentListener()
        {
            @Override
            public void componentShown(ComponentEvent p_e)
            {
                saveNormalBounds();
            }

            @Override
            public void componentResized(ComponentEvent p_e)
            {
                saveNormalBounds();
            }

            @Override
            public void componentMoved(ComponentEvent p_e)
            {
                saveNormalBounds();
            }

            @Override
            public void componentHidden(ComponentEvent p_e)
            {
            }

        });
    }

    /**
     * Only NORMAL state is recorded, so bounds while maximized or iconified never overwrite the
     * restored size.
     */
    private void saveNormalBounds()
    {
        if(this.getExtendedState()==Frame.NORMAL)
        {
            // Fills the existing rectangle in place; getNormalBounds hands out this same object.
            getBounds(m_NormalBounds);
        }
    }

    /**
     * Returns the live rectangle, not a copy, so a caller that changes it changes what is saved
     * next.
     */
    public Rectangle getNormalBounds()
    {
        return m_NormalBounds;
    }

    /**
     * Bounds des GUI fit auf Bildschirm?
     * 
     * @param p_Bounds Komplette Bounds inkl. innere Ränder
     * @return true = passt
     */
    private boolean fit2Screen(Rectangle p_Bounds)
    {
        // getInsets returns a fresh Insets object, so reducing its top value here does not change
        // the frame's real insets.
        Insets l_Insets=getInsets();
        l_Insets.top-=getContentPane().getY();

        boolean l_Left=false;
        boolean l_Right=false;

        // Checks every attached screen, so on several monitors the left and right edges may lie on
        // different screens.
        GraphicsDevice l_Screens[]=GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getScreenDevices();

        // For each screen, the left edge and the right edge are each tested with the insets
        // removed, together with the vertical extent on that same screen. Example: on a single
        // 1920-wide screen at x=0, bounds x=1800 width 400 with right inset 8 put the right edge
        // at 2192, which fails, unless a second screen starts at x=1920.
        for(GraphicsDevice l_Device : l_Screens)
        {
            Rectangle l_ScreenBounds=l_Device.getDefaultConfiguration().getBounds();

            // Linker Rand auf diesem Bildschirm
            if( //    
            (p_Bounds.x+l_Insets.left>=l_ScreenBounds.x)
                    & (p_Bounds.x+l_Insets.left<=l_ScreenBounds.x+l_ScreenBounds.width)
                    & (p_Bounds.y+l_Insets.top>=l_ScreenBounds.y)
                    & (p_Bounds.y+p_Bounds.height-l_Insets.bottom)<=(l_ScreenBounds.y+l_ScreenBounds.height) )

            {
                // At least one screen holds the left edge and the full height.
                l_Left=true;
            }

            // Rechter Rand auf diesem Bildschirm
            if( //    
            (p_Bounds.x+p_Bounds.width-l_Insets.right>=l_ScreenBounds.x)
                    & (p_Bounds.x+p_Bounds.width-l_Insets.right<=l_ScreenBounds.x
                            +l_ScreenBounds.width)
                    & (p_Bounds.y+l_Insets.top>=l_ScreenBounds.y)
                    & (p_Bounds.y+p_Bounds.height-l_Insets.bottom)<=(l_ScreenBounds.y+l_ScreenBounds.height) )
            {
                // At least one screen holds the right edge and the full height.
                l_Right=true;
            }
        }

        // Both edges must have matched; the width between them is not checked further.
        return l_Left&&l_Right;
    }

    // ///////////////////////////////////////////////////////////
    // ganzes Zeug aus Init-Eigenschaftenfile rausholen
    // ///////////////////////////////////////////////////////////
    /**
     * Fenstergroesse, Schrift und Druckseite aus Eigenschaftsfile laden
     * @param p_Props Eigenschaftsfile
     */
    public void loadFromProperties(StgrProperties p_Props)
    {
        // Groesse und Position pruefen und setzen
        setGUIBounds(p_Props.getApplBounds());
        
        // The font is loaded before the print page, in the same order resetProject uses.
        loadFontFromProperties(p_Props);
        // The draw panel takes its page settings from the same properties.
        m_DrawPanel.updatePrintPage(p_Props);

    }

    /**
     * @param p_Props Eigenschaftsfile
     */
    public void loadFontFromProperties(StgrProperties p_Props)
    {
        // Schrift-Einstellungen
        // null -> Default-Schrift
        setGlobalFont(p_Props.getApplFont());
    }

    /**
     * Writes the normal-state bounds, so a window closed while maximized reopens at its restored
     * size.
     */
    public void save2Properties(StgrProperties p_Props)
    {
        p_Props.setApplBounds(this.getNormalBounds());
        
        Font t_GlobalFont=getGlobalFont();
        // A default font is stored as null, and loadFontFromProperties turns null back into the
        // default through setGlobalFont, so both directions stay consistent.
        Font t_DefFont=Font.decode(Config.DEFFONT);
        // null==default
        if(t_GlobalFont.equals(t_DefFont))
        {
            t_GlobalFont=null;
        }
        p_Props.setApplFont(t_GlobalFont);

        // Only panels created this session write their settings, so the stored export settings are
        // left as they were otherwise.
        if(m_PNGConfig!=null)
        {
            m_PNGConfig.save2Properties(p_Props);
        }
        if(m_SVGConfig!=null)
        {
            m_SVGConfig.save2Properties(p_Props);
        }
    }

    /**
     * Font.equals compares name, style and size, so the same font family at another size counts as
     * non-default.
     */
    public boolean isDefaultFont()
    {
        Font t_GlobalFont=getGlobalFont();
        Font t_DefFont=Font.decode(Config.DEFFONT);
        return t_GlobalFont.equals(t_DefFont);
        
    }

    // Schriftart auch im Viewport setzen
    public void setGlobalFont(Font p_Font)
    {
        // null means default, which is what loadFontFromProperties relies on when the property is
        // missing.
        if(p_Font==null)
        {
            p_Font=Font.decode(Config.DEFFONT);
        }
        m_GlobalFont=p_Font;
        // Set on the viewport, so the draw panel inherits it unless a project font is set directly
        // on the panel.
        m_ScrollPane.getViewport().setFont(p_Font);
    }

    public Font getGlobalFont()
    {
        return m_GlobalFont;
    }

    /**
     * Passing null removes the panel's own font, so it inherits the viewport's global font again.
     */
    public void setPrjFont(Font p_Font)
    {
        m_DrawPanel.setFont(p_Font);
    }

    public Font getPrjFont()
    {
        return m_DrawPanel.getFont();
    }

    /**
     * Component.isFontSet is true only for a font set on the panel itself, not an inherited one,
     * which updateMenus uses to enable project reset.
     */
    public boolean isPrjFontSet()
    {
        return m_DrawPanel.isFontSet();
    }

    /**
     * Same object as getDrawPanel, typed as JComponent.
     */
    public JComponent getPrjPanel()
    {
        return m_DrawPanel;
    }

    // Rueckgabe: OPT_RELOAD, OPT_ADD oder OPT_CANCEL
    public int showReloadDialog(String p_StgrName)
    {
        // Buttons fuer Dialog
        String t_Message=StgrResources.getMessage("qui.dlg.msg.ReloadStgr", p_StgrName);
        // The button order gives the return values OPT_RELOAD=0, OPT_ADD=1 and OPT_CANCEL=2;
        // closing the dialog returns JOptionPane.CLOSED_OPTION, which is none of these.
        String[] l_BtnText={ StgrResources.getText("gui.dlg.btn.Reload"),
                StgrResources.getText("gui.dlg.btn.AddLoad"),
                StgrResources.getText("gui.dlg.btn.Cancel"), };

        // Default ist [0]
        return JOptionPane.showOptionDialog(this, t_Message, StgrResources
                .getText("gui.dlg.title.Reload"), JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, l_BtnText, l_BtnText[0]);
    }

    // Einfuegemodus abbrechen, wenn das Fenster deaktiviert wird
    @Override
    protected void processWindowEvent(WindowEvent p_Event)
    {
        // Leaving the window cancels insert mode before the event reaches any window listener.
        switch(p_Event.getID())
        {
            case WindowEvent.WINDOW_DEACTIVATED:
            {
                m_StgrAppl.cancelInsertMode();
            }break;
            default:
        }
        // Every event, including deactivation, is still passed on so registered listeners run.
        super.processWindowEvent(p_Event);
    }

    @Override
    protected void processKeyEvent(KeyEvent p_Event)
    {
        // Only KEY_PRESSED for Escape cancels; the frame gets these keys because setInsertMode
        // requests focus.
        if(p_Event.getID()==KeyEvent.KEY_PRESSED && p_Event.getKeyCode()==KeyEvent.VK_ESCAPE)
        {
            // Escape bricht den Einfuegemodus ab
            m_StgrAppl.cancelInsertMode();
        }
        // The key event is always passed on, including Escape.
        super.processKeyEvent(p_Event);
    }

    /**
     * The dialog gets the same panel objects used by the export chooser, so settings made in
     * either place are shared.
     */
    public void showExportConfigDialog()
    {
        new ExportConfigDialog(this, getPNGConfig(), getSVGConfig());
    }

    /**
     * Projekt zuruecksetzen
     */
    public void resetProject()
    {
        // alles wegraeumen
        removeAllStgr();

        // Prj-Schrift entfernen
        setPrjFont(null);

        // Seite wieder komplett reinitialisieren
        getPrinterPage().initPrintPage(true, true);

    }

    /**
     * @return Seite
     */
    public PagePanel getPrinterPage()
    {
        return m_DrawPanel.getPrinterPage();
    }

    /**
     * Dialog zur Auswahl des Skalierungsfaktors
     * 
     * @param p_Now aktueller Wert
     * @return gewaehlter Wert, 0 bei Abbruch
     */
    public float showScaleDialog(float p_Now)
    {
        // Texte fuer Dialog
        String t_Title=StgrResources.getText("gui.dlg.title.Scale");
        // The choices run from 1.0 to 2.5 in steps of 0.1, preselected with the nearest value not
        // above p_Now.
        String t_Msg=StgrResources.getText("gui.dlg.msg.Scale");

        // 1 bis 2.5, 0.1 Stepsize
        String[] t_Choices=createValueStrings(1f, 2.5f, 0.1f);

        // aktuellen Wert ermitteln
        String t_Initial=searchValue(t_Choices, p_Now);

        String l_AnswerStr=(String)JOptionPane.showInputDialog(this, t_Msg, t_Title,
                JOptionPane.QUESTION_MESSAGE, null, t_Choices, t_Initial);

        // 0 is the cancel result, since the smallest value offered is 1.
        float l_NewValue=0;
        if(l_AnswerStr!=null)
        {
            // The chosen string comes from createValueStrings, so parseFloat reads back the listed
            // value.
            l_NewValue=Float.parseFloat(l_AnswerStr);
        }

        return l_NewValue;
    }

    // ---------------- Statische helpers --------------------------

    /**
     * Werte von p_Start bis p_End mit Schrittweite p_Step als Strings
     */
    private static String[] createValueStrings(float p_Start, float p_End, float p_Step)
    {
        // The count is the number of steps plus one, truncated by the cast; for 1 to 2.5 with step
        // 0.1 the quotient rounds to 15 in float, giving 16 entries.
        int t_Anzahl=(int)(((p_End-p_Start)/p_Step)+1);

        String[] l_ValueStr=new String[t_Anzahl];

        float l_Value=p_Start;

        // Each value is formatted with the pattern "0.0#", so step 1.1 shows as "1.1" rather than
        // with extra digits from float addition.
        for(int l_Idx=0; l_Idx<t_Anzahl; l_Idx++)
        {
            // The value is formatted before it is advanced, so the first entry is exactly p_Start.
            l_ValueStr[l_Idx]=Utils.formatFloat(l_Value, "0.0#");
            l_Value+=p_Step;
        }

        return l_ValueStr;
    }

    /**
     * p_Value in p_StrArray suchen: groesster Wert, der nicht groesser als
     * p_Value ist, sonst der erste
     */
    private static String searchValue(String[] p_StrArray, float p_Value)
    {
        // Walks backward from the last entry; the array must be non-empty and sorted ascending.
        int l_Idx=p_StrArray.length;
        float t_Value;
        do
        {
            // Stops at the first entry not greater than p_Value, or at index 0. Examples with 1.0
            // to 2.5: 1.73 gives "1.7", 3.0 gives "2.5", 0.5 gives "1.0".
            l_Idx--;
            t_Value=Float.parseFloat(p_StrArray[l_Idx]);
        }
        while((l_Idx>0)&&(p_Value<t_Value));

        // If no entry is small enough, index 0 is returned, which is the first value.
        return p_StrArray[l_Idx];
    }

    // ------------------- helper-Filter --------------------------------------

    /**
     * Eigener Filter fuer Dateiendungen, z.B. "*.stgr", "*.stg", "*.stgp"
     */
    private class MyFileFilter extends javax.swing.filechooser.FileFilter
    {
        /**
         * Built once in the constructor and returned by getDescription.
         */
        String m_Descr;

        String[] m_Ext;

        /**
         * Extensions are stored as given, including the leading dot, and matched with endsWith.
         */
        MyFileFilter(String p_Descr, String[] p_Ext)
        {
            m_Ext=p_Ext;

            // For two extensions the result reads like "Label { *.a, *.b}".
            m_Descr=p_Descr+" {";
            // "Stgr { *.stgr, *.stg}"
            for(int t_Idx=0; t_Idx<m_Ext.length; t_Idx++)
            {
                // The first extension gets only a space in front, the rest a comma.
                m_Descr+=(t_Idx==0) ? " *"+m_Ext[t_Idx] : ", *"+m_Ext[t_Idx];
            }
            m_Descr+="}";
        }

        @Override
        public boolean accept(File p_File)
        {
            // Directories are always accepted, so the user can still browse into folders.
            boolean t_Accept=p_File.isDirectory();

            if(!t_Accept)
            {
                // The name is lower-cased before matching, while the extensions are used exactly
                // as given.
                String t_Name=p_File.getName().toLowerCase();

                int t_Idx=0;
                while((t_Idx<m_Ext.length)&&(!t_Accept))
                {
                    // The loop stops at the first matching extension.
                    t_Accept=t_Name.endsWith(m_Ext[t_Idx]);
                    t_Idx++;
                }
            }
            return t_Accept;
        }

        @Override
        public String getDescription()
        {
            return m_Descr;
        }
    }

}
