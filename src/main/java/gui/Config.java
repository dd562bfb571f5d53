package gui;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import utilities.StgrSettings;

/**
 * Diverse Einstellungen und globale Variable.
 *
 */
public class Config {

    /**
     * All values are constants. The class cannot be instantiated.
     */
    public static final String TITLE = "hus Struktogrammer";
    public static final String APPLVERSION = "1.0";             // Version der Applikation
    public static final String JVERSION = "Java 8";
    /**
     * Null here means no test version label.
     */
    public static final String TESTVERSION = null;

    public static final boolean SHOW_LOCPROP_ERR = true;        // Debugausgabe Properties
    public static final Color COLOR_SELECTED = Color.MAGENTA;
    public static final Color COLOR_EDIT = Color.YELLOW;
    public static final Color BGC_STGRTITLE = new Color(211,211,211);           // hellgrau Standard
    public static final Color BGC_STGRBASEELEM = Color.WHITE;
    /**
     * Export uses the same background as the base elements, so both change together.
     */
    public static final Color BGC_EXPORT = BGC_STGRBASEELEM;               // Hintergrundfarbe beim Export
    public static final Color COLOR_LINE = Color.BLACK;
    public static final int SE_TEXTMARGIN = 5;                  // Textabstände von den Rändern (StgrBaseElement)
    public static final int INITCASECOUNT = 3;                  // Anzahl Cases bei neuer CaseStruktur.
    public static final int MIN_TEXTW = 75;
    public static final int MIN_TITLEAREA = 20;
    
    /**
     * Format Name-STYLE-Size as accepted by Font.decode, e.g. "SansSerif-PLAIN-12".
     */
    public static final String  DEFFONT = "SansSerif-PLAIN-12";     // Font-Name-Style-Size
    public static final int     FRAME_INIT_XPOS = 10;               // Initial-Position vom JFrame
    public static final int     FRAME_INIT_YPOS = 10;
    public static final int     FRAME_INIT_XSIZE = 50;              // Initial-Size vom JFrame
    public static final int     FRAME_INIT_YSIZE = 50;

    public static final String DEFEXT = ".stgr";
    public static final String PRJEXT = ".stgp";
    public static final boolean ASK_PRJ_SAVE = true;    // Beim Schliessen eines Dokumentes nachfragen ob Projekt gespeichert werden soll?
    
    public static final String STGRVERSION = "0.1-java";
    // Parameter für den Export:
    public static final String EXP_DESC = "Export aus hus-Struktogrammer v"+STGRVERSION+" , www.stgr-home.example";
    public static final boolean USECOMMENDS = false;   // True=im Code Kommentare exportieren.
    public static final boolean USEINDENT = false;     // True=NassiCode mit Einrückungen exportieren.
    
    public static final boolean SEL_LAST_INSERT = true;       // KeyPressed selektiert Last Insert
    public static final char[] SPECIALCHARS = {'\u00b1', '\u00b5', '\u03a9', '\u03c0', '\u00b7', '\u2022', '\u2030',
            '\u221e', '\u2225', '\u2221', '\u2192', '\u2245', '\u2248', '\u2259', '\u2260', '\u2264', '\u2265',
            '\u20ac', '\u00f8'};

    /**
     * Ctrl+Insert opens the popup.
     */
    public static final KeyStroke POPUPKEY = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.CTRL_DOWN_MASK);

    /**
     * At most 20 steps can be undone.
     */
    public static final int MAXUNDO = 20;       // Max. Anzahl Undo-Moves
    
    public static final String PROPS_PATH = ".husStruktogrammer"; // Properties-Pfad (root)
    public static final String PROPS_FILE = "settings.prefs";   // Properties-Datei

    public static final Rectangle INIT_POSIZE = new Rectangle(-1, 100, 671, 506);   // Initiale Grösse/Position.
    public static final boolean LAF_SHOWERRORS = true;   // Errors der L&F-Classes anzeigen.
    public static final String LAF_CHOICE = "Default";   // Benutzung vom Original L&F

    /**
     * One shared settings instance, created when Config is first loaded.
     */
    public static final StgrSettings s_GlobalSettings = new StgrSettings();
    public static final int HISTORY_MAX = 10;
    public static final boolean HISTORY_CONFIRM = true;  // True=beim History-Element die Settings bestätigen.
    
    /**
     * Comma-separated list of language tags.
     */
    public static final String	LOCALES_LANG = "de-CH,en-US,en-GB";
    /**
     * Insets order is top, left, bottom, right: 8, 15, 8, 10.
     */
    public static final Insets	PAGEMARGINS = new java.awt.Insets(8, 15, 8, 10);  // Top/Left/Bottom/Right
    
    public static  final String SEP_SIZE = "x";
    public static  final String SEP_MARGINS = ",";
    /**
     * Width and height in millimetres, 210 x 297.
     */
    public static final int[] PAGESIZE = {210, 297}; // Pagesize in mm

    public static final String HDR_DEFFONT = "SansSerif-BOLDITALIC-16";     // Font Header-Name-Style-Size

    public static  final String URL_STGR = "https://www.stgr-home.example";
    public static  final String URL_WIKI = "https://www.stgr-home.example/Help.php";
    public static  final String URL_FORGE = "https://sourceforge.net/projects/struktogrammer/support";

    /**
     * Width and height of the help frame in pixels, 1100 x 750.
     */
    public static final int[] HELPSIZE = {1100, 750};       // Grösse vom Hilfeframe in Pixel


    
    /**
     * Konstruktor. 
     * Die Klasse enthält nur statische Werte.
     */
    private Config() {
        // nix machen, nur statische Werte.
    }



}
