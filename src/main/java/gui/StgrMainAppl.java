package gui;

import clipBoard.StgrClipboard;
import clipBoard.StgrElemList;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;

import settings.SettingsDlg;

import stgr.Msg;
import stgr.StgrElement;
import stgr.StgrFrame;

import utilities.FontUtils;
import utilities.ImageUtils;
import utilities.LaF_Manager;
import utilities.OldFileReader;
import utilities.PropertyName;
import utilities.StgrColorChooser;
import utilities.StgrFontChooser;
import utilities.StgrProperties;
import utilities.StgrResources;
import utilities.StgrSettings;

/**
 *	Hauptapplikation des Struktogrammers.
 */
public class StgrMainAppl implements I_OpenFile {
	final int DEBUGOFFSET=10;
	public static final String	PRJFILEID = "StgrPrj";
	public static final byte	FVERSION = 0x01;	//Versions-Nummer

	public final byte			MSGT_FILEN = 1;
	//Frame-Daten
	private StgrMainGUI		m_StgrWindow;
	private boolean			m_Saved;
	private Msg	m_InsertMode = null;	//aktuell gesetzter Insert-Modus
	private	String			m_PathFName = null;
	private	StgrClipboard	m_StgrClipboard;
	private StgrProperties	m_ApplProps = new StgrProperties("User", new StgrProperties("System"));
	private FileListMenu 	m_FileMenu;
	private LaF_Manager		m_LaFManager;
	//LookAndFeel-Parameter
	private StgrSettings	m_PrjSettings = new StgrSettings(Config.s_GlobalSettings);
	//
	private StgrPrinting	m_Printing = null;

	//-----------------------------------------------
	public static StgrMainAppl s_Appl;	//	Haupt-Applikation

	/**
	*	Erzeugt einen unbenannten Programm-Frame.
	*	Es wird zudem ein Default-Konstruktor für die Klasse bereit gestellt.
	*/
	public StgrMainAppl () {
		// s_Appl is set first so that objects built during construction can already reach the
		// application.
		s_Appl = this;
		ToolTipManager.sharedInstance().setDismissDelay(10000);	//10 Sec

		// The config must be loaded before the locale is set and the GUI is built, because both
		// read from m_ApplProps.
		loadConfig();
		StgrResources.setLocale(m_ApplProps);	//Locale konfigurieren
		m_ApplProps.defineDefaultProps();	//Defaults anwenden
		//Language-Vorwarnung, solange die GUI noch nicht initialisiert ist.
		System.out.println("Systemsprache ist : "+System.getProperty("user.language")+"-"+System.getProperty("user.country"));
		//
		m_LaFManager = new LaF_Manager();	//LookAndFeel auf das aktuelle Systemen stellen
		m_FileMenu = new FileListMenu(this, m_ApplProps);
		m_StgrWindow = new StgrMainGUI(this, m_FileMenu, m_LaFManager);
		m_StgrClipboard = new StgrClipboard(m_StgrWindow.getClipboardPanel());

		// The properties are applied only once the window, file menu and LaF manager exist,
		// because applyConfig writes into them.
		applyConfig();
		m_StgrWindow.setVisible(true);	//neue Config in das Fenster übernehmen
		// A fresh start counts as saved, so closing immediately asks no questions.
		setSaved(true);

		checkLocale(m_StgrWindow);	//Fehlerhaftes Locale-Setting an den User melden
	} //StgrMainAppl

	/**
	*	@fn loadConfig
	*	Lädt die Konfigurationsdaten.
	*	Die Config-Datei versteckt als ".husStruktogrammer" im HomePath.
	*/
	private void loadConfig() {
		String		l_ApplPath=null;	//Pfad der Applikation. Wird für System.Config verwendet.
		String		l_HomePath=StgrResources.getHomePath();

		//StartUp-Config laden (für unveränderliche Startbedingungen)
		try {
			l_ApplPath = StgrResources.getApplPath();
			// The parent props hold system settings next to the application. User settings loaded
			// below take priority through inheritance.
			m_ApplProps.getParentProps().load(l_ApplPath);
		} catch (URISyntaxException e) {
			System.err.println(StgrResources.getText("main.err.ApplPath"));
		} catch (IOException e) {
			//Fehler beim Lesen der System-Config wird ignoriert.
		}
		// Without a home directory the user config is skipped and only system defaults apply.
		if (new File(l_HomePath).exists() == true) {
			String		l_PropsPath=l_HomePath + File.separator + Config.PROPS_PATH;
			try {
				m_ApplProps.load(l_PropsPath);
			} catch (IOException e) {
				System.out.println(StgrResources.getMessage("main.err.NoConfig", l_PropsPath)+"\n"+e.getMessage());
			}
		}
	} //loadConfig

	/**
	*	@fn applyConfig
	*	Übersetzt die Config in die Window-Oberfläche.
	*/
	private void applyConfig() {
		//Window-Anordnung
		m_LaFManager.loadLaFIDfromProperties(m_ApplProps, false);	//Auswahl des LookAndFeel initialisieren
		m_StgrWindow.loadFromProperties(m_ApplProps);
		Config.s_GlobalSettings.load4Properties(m_ApplProps);	//LookAndFeel-Settings übernehmen
		m_FileMenu.load4Properties(m_ApplProps);
		m_StgrWindow.updateMenus();
	} //applyConfig

	/**
	*	@fn saveConfig
	*	Speichert die aktuelle Konfiguration nach <HomePath>/.husStruktogrammer.
	*	Aktuelle Fenster-Größe, Menüauswahl, Default-Farben, Schritfarten.
	*/
	private boolean saveConfig() {
		String					l_Error = null;
		StgrProperties	l_Props = getApplProperties();	//Die gesammelten Properties

		m_StgrWindow.save2Properties(l_Props);
		Config.s_GlobalSettings.setProperties(l_Props);	//Globale Settings an Props übergeben
		m_FileMenu.save2Properties(l_Props);
		//System-Defaults speichern (z.B. aktuelles LookAndFeel)
		m_LaFManager.saveLaFID2Properties(l_Props);
		String					l_HomePath=StgrResources.getHomePath();

		if (new File(l_HomePath).exists() == true) {
			String					l_PropsPath=l_HomePath + File.separator + Config.PROPS_PATH;
			boolean	l_OK;
			File		l_FilePath = new File(l_PropsPath);

			// The config path must be a directory. If a plain file has that name, saving is
			// refused with an error.
			l_OK = (l_FilePath.exists() == true) && (l_FilePath.isDirectory() == true);
			if (l_FilePath.exists() == false)	l_OK = l_FilePath.mkdirs();
			if (l_OK == true) {
				try {
					l_Props.save(l_PropsPath);
				} catch (IOException e) {
					l_Error = StgrResources.getText("main.err.SaveConfig")+"\n"+e.getMessage();
				}
			} else {
				l_Error = StgrResources.getMessage("main.err.ConfigPath", l_PropsPath);
			}
		} else {
			l_Error = StgrResources.getMessage("main.err.HomePath", l_HomePath);
		}
		if (l_Error != null)	m_StgrWindow.showErrorDialog(l_Error);
		if (l_Error == null)	return true;
		return false;
	} //saveConfig

	/**
	*	@fn getApplProperties
	*	Ruft die Property-Daten der Anwendung ab.
	* @return Objekt mit den Properties. Die Property-Daten beinhalten vererbte Properties.
	*/
	public StgrProperties getApplProperties() {
		return	m_ApplProps;
	}

	/**
	*	Erzeugt einen benannten Programm-Frame.
	*  Die Konstruktoren sind so geschaltet, dass zunächst der Default-Konstruktor
	*  ausgeführt wird.
	* @param p_Args	Startparameter; der letzte Parameter ohne "-" wird als Dateiname geöffnet
	*/
	public StgrMainAppl (String p_Args[]) {
		this();
		//letzten Parameter als Dateinamen interpretieren....
		String	l_File = null;
		// Options start with "-". If several file names are given, only the last one is opened.
		for (String l_Arg : p_Args)	if (l_Arg.startsWith("-") == false)	l_File = l_Arg;
		if (l_File != null)	openStgr(new File(l_File));
	} //StgrMainAppl-Konstruktor mit Startparametern

	/**
	*	@fn actionNew
	*	Action für das Erzeugen eines neuen StgrFrame.
	*/
	public void actionNew() {
		cancelInsertMode();
		catchFocus();
		// Layer 0 is counted before creation, so the n-th new frame gets title number n-1 and is
		// offset by 10*n pixels. The third frame, for example, gets number 2 at (30,30).
		int				l_Nr = m_StgrWindow.getDrawPanel().getComponentCountInLayer(JLayeredPane.DEFAULT_LAYER);
		StgrFrame	t_Frame = new StgrFrame(m_StgrWindow.getDrawPanel(), this, m_ApplProps.getProperty(PropertyName.DEFTEXT_TITEL.m_Key)+" "+l_Nr);
		l_Nr ++;
		t_Frame.setLocation(10 * l_Nr,10 * l_Nr);	//Position des Frame ein wenig versetzen
		setSaved(false);	//neuer Frame eingefügt
		m_StgrWindow.updateMenus();
		t_Frame.focusTitel();
	} //actionNew


	/**
	*	@fn setSaved
	*	Setzt das Projekt auf gespeichert und ergänzt dies im Title.
	* @param p_IsSaved true für gespeichertes Projekt.
	*/
	public void setSaved(boolean p_IsSaved) {
		m_Saved = p_IsSaved;
		m_StgrWindow.updateSavedState(p_IsSaved);
	} //setSaved

	/**
	*	@fn closeProject
	*	Schliesst das Projekt.
	*	Wenn das Projekt nicht gespeichert oder nicht gespeichert werden kann, wird false zurück
	* gegeben. Die Alten Werte bleiben erhalten.
	* #see actionSave
	* @return true falls das Projekt geschlossen werden soll, sonst false
	*/
	public	boolean	closeProject() {
		boolean l_IsOK;
		int				l_Answer;

		cancelInsertMode();
		// An unsaved project asks YES/NO/CANCEL. YES counts only if the save really succeeds, and
		// any other answer such as closing the dialog keeps the project open.
		l_IsOK = m_Saved;	//-> kann das Projekt gleich geschlossen werden ?
		if (l_IsOK == false) {
			l_Answer = m_StgrWindow.showCloseDialog();
			switch (l_Answer) {
				// Saving only the active diagram leaves the project unsaved, which keeps it open.
				case JOptionPane.YES_OPTION :	l_IsOK = actionSave(false) && m_Saved;	break;
				case JOptionPane.NO_OPTION :	l_IsOK = true;	break;
				case JOptionPane.CANCEL_OPTION :
				default :
					l_IsOK = false;	break;
			} //switch
		}
		if (l_IsOK == true) {
			// The project data is reset only once closing is confirmed, so a cancel leaves the old
			// values untouched.
			initPrj();	//Project-Daten initialisieren
			setSaved(true);
			m_StgrWindow.updateMenus();
		}
		return	l_IsOK;
	} //closeProject

	/**
	*	@fn exitAppl
	*	Verlassen der Anwendung.
	* Verwendet closeProject, um einen Warnhinweis bei ungespeicherten Files auszugeben.
	*/
	public void exitAppl() {
		if (closeProject() == true) {
			boolean		l_CloseOK;

			QuickHelpDialog.quitDialog();
			// A failed config save does not prevent exit if the user confirms, but the window
			// stays open otherwise.
			l_CloseOK = saveConfig();	//Config speichern
			if (l_CloseOK == false)		l_CloseOK = m_StgrWindow.showRemoveDialog(StgrResources.getText("main.err.ExitConfirm")) == JOptionPane.YES_OPTION;
			if (l_CloseOK == true)		m_StgrWindow.dispose();
		}
	} //exitAppl

	/**
	*	@fn removeFokusedElement
	*	Fordert die Selektion an und ermittelt den aktuellen Fokus-Besitzer.
	* Obsolet.
	*/
	@Deprecated
	public	void	removeFokusedElement() {
		send2StgrFrames(Msg.CMD_GETSEL);
		Component	l_Comp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		boolean		l_IsFrame = l_Comp instanceof StgrFrame;
	} //removeFokusedElement

	/**
	*	@fn removeStgr
	*	Löscht einen Frame aus der Struktur.
	*	Wenn das zu löschende Projekt bereits gespeichert ist, wird nicht mehr extra nachgefragt.
	* @param p_Stgr Zeiger auf den zu entfernenden StgrFrame
	* @return Antwort beim Löschen aus der Sicherheitsfrage (JOptionPane...).<br>
	*  ...NO_OPTION : der Benutzer positioniert sich wieder in das Strukto&shy;gramm.<br>
	*  ...YES_OPTION : Das Struktogramm wurde wirklich gelöscht.
	*/
	public	int	removeStgr(StgrFrame p_Stgr) {
		int		l_Answer=JOptionPane.YES_OPTION;

		cancelInsertMode();
		// With a project, the question is asked only if the project is unsaved. Without one, it is
		// asked only if this frame has changes.
		if (isPrjDefined() == true) {	//nachfragen, ob Projekt gelöscht werden soll.
			if (m_Saved == false)	l_Answer = m_StgrWindow.showRemoveDialog(StgrResources.getText("main.msg.RemoveStgrConfirmPrj"));
		} else {
			if (p_Stgr.isChanged() == true)	l_Answer = m_StgrWindow.showRemoveDialog(StgrResources.getText("main.msg.RemoveStgrConfirmStgr"));
		}
		if (l_Answer == JOptionPane.YES_OPTION) {
			m_StgrWindow.removeStgr(p_Stgr);
			// The project stays unsaved while frames with changes remain or a project is defined.
			// Only an empty or fully saved board without a project counts as saved.
			if (((m_StgrWindow.getDrawPanel().getComponentCountInLayer(JLayeredPane.DEFAULT_LAYER) != 0) && (isAllSaved()==false)) || (isPrjDefined()==true))	setSaved(false);
			else {
				setSaved(true);
				m_StgrWindow.updateMenus();
			}
		}
		return	l_Answer;
	} //removeStgr

	/**
	*	@fn actionInsertStgrElem
	*	aktuellen Einfügemodus setzen.
	*  Ist der gewählte Modus bereits aktiv, wird er wieder ausgeschaltet.
	* @param p_ICommand Name der Message, die den Einfügemodus bestimmt
	*/
	public void actionInsertStgrElem(String p_ICommand) {
		Msg		l_Mode;

		// Unknown command names are logged and leave the current mode unchanged.
		l_Mode = Msg.contains(p_ICommand) ? Msg.valueOf(p_ICommand) : null;
		if (l_Mode != null) {
			//toggle InsModus
			if (m_InsertMode == l_Mode)	l_Mode = Msg.INS_NONE;
			setInsertMode(l_Mode);
		} else	System.err.println(StgrResources.getMessage("main.err.InsertCmd", p_ICommand));
	} //actionInsertStgrElem

	/**
	 *	@fn setInsertMode
	 *	Trägt den neuen GUI-Modus ein.
	 * @param p_Mode
	 */
	public void setInsertMode(Msg p_Mode) {
		m_InsertMode = p_Mode;
		m_StgrWindow.setInsertMode(p_Mode);
	} //setInsertMode

	/**
	 *	@fn cancelInsertMode
	 *	Bricht den Einfüge-Modus ab.
	 */
	public void cancelInsertMode() {
		setInsertMode(Msg.INS_NONE);
	}//cancelInsertMode

	/**
	 * Launch the application.
	 * 	@param args
	 */
	public static void main(final String args[]) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					if (Config.TESTVERSION != null)	System.out.println("Version 1.0 / "+Config.TESTVERSION);
					new StgrMainAppl(args);	//Hauptfenster erzeugen
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	*	@fn send2StgrFrames
	*	Sendet Nachricht an alle Stgr-Frames.
	* @param p_Message
	*/
	public void send2StgrFrames(Msg p_Message) {
		m_StgrWindow.sendMessage2Stgr(p_Message);
	}//send2StgrFrames

	/**
	*	@fn openStgr
	*	Öffnet den Dialog zur Auswahl des zu öffnenden Files.
	*/
	public void openStgr() {
		openStgr(null);
	}//openStgr

	/**
	*	@fn openStgr
	*	Öffnet ein Stgr-Fenster mit dem übergebenen Inhalt.
	*  Wenn kein File übergeben wird, öffnet sich der Dialog zur Auswahl des zu öffnenden Files.
	* @param p_File das zu öffnende Struktogramm. Wird null gewählt, öffnet sich ein FileChooser
	*/
	public void openStgr(File p_File) {
		File		l_SelFile = null;

		cancelInsertMode();
		if (p_File == null)	l_SelFile = m_StgrWindow.showOpenDialog();
		else 								l_SelFile = p_File;
		//Eigentlicher Ladevorgang
		if (l_SelFile != null) {
			boolean			l_Cancel = false;
			String			l_PathFileName = l_SelFile.getAbsolutePath();	//ermitteln des Namens samt Pfad
			StgrFrame		l_FoundStgr = searchStgr(l_PathFileName);
			FILECODE		t_FileCode;

			if (l_FoundStgr != null) {
				int		t_Rtn;
				printMessage(StgrResources.getMessage("state.msg.ReloadStgr", l_PathFileName), (byte) 0);
				t_Rtn = m_StgrWindow.showReloadDialog(l_PathFileName);
				switch (t_Rtn) {
					//aktuelles Struktogramm löschen
					case JOptionPane.YES_OPTION :
						// If the user refuses to remove the frame already open, the reload is
						// abandoned.
						if (removeStgr(l_FoundStgr) != JOptionPane.YES_OPTION)	l_Cancel = true;
						break;
					//vorhandenes Struktogramm beibehalten, neues ohne Pfad laden
					case JOptionPane.NO_OPTION:
						// Keeps the open frame and loads a second copy without a path, so both are
						// never bound to the same file.
						l_PathFileName = null;
						break;
					case JOptionPane.CANCEL_OPTION:
					default:
						l_Cancel = true;
						break;
				} //switch
			}//if
			if (l_Cancel == false) {
				String					l_FName=l_SelFile.getName();
				FileInputStream			l_DFile=null;
				DataInputStream			l_DataInStream=null;

				try {
					// The format is taken from the leading bytes before the full open. The id is
					// then read again as a UTF string to confirm it.
					t_FileCode = checkFileFormat(l_SelFile);
					switch (t_FileCode) {
						// File-not-found and I/O errors from the format check are rethrown so the
						// shared catch blocks below report them to the user.
						case ERR_NOTFOUND :	throw new FileNotFoundException();
						case ERR_IO :	throw new IOException();
						case STGRF :
						case PRJF :
						case OLDF :
							printMessage(StgrResources.getMessage("state.msg.LoadFile", l_FName), (byte) 0);
							l_DFile = new FileInputStream(l_SelFile);
							l_DataInStream = new DataInputStream(l_DFile);
							switch (t_FileCode) {
								case STGRF :	//einzelnes Struktogramm
									String t_FileID = l_DataInStream.readUTF();
									if (t_FileID.equals(StgrFrame.CLASSID) == true) {
										readStgrFile(l_DataInStream, l_PathFileName);
										m_FileMenu.addFile(l_SelFile);
									} else throw new IOException(StgrResources.getText("main.err.FileID"));
									break;
								case PRJF : //Projekt-File
									t_FileID = l_DataInStream.readUTF();
									if (t_FileID.equals(PRJFILEID) == true) {
										// A project replaces the current one, so the user first
										// gets the chance to save or cancel. If they cancel,
										// nothing is loaded and the file is not added to the list.
										if (closeProject() == true) {
											readPrjFile(l_DataInStream, l_PathFileName);
											m_FileMenu.addFile(l_SelFile);
										}
									} else throw new IOException(StgrResources.getText("main.err.FileID"));
									break;
								case OLDF :
									OldFileReader	l_OldReader = new OldFileReader(l_DataInStream);

									// Old-format files are not added to the recent-file list, and
									// readOldStgrFile leaves the frame marked unsaved so it gets
									// saved in the new format.
									if (l_OldReader.isOldFormat() == true)	readOldStgrFile(l_OldReader, l_PathFileName);
									else throw new IOException(StgrResources.getText("main.err.FileID"));
									break;
							}
							break;
						default :	showMessage(StgrResources.getMessage("main.err.FileFmt", l_FName), 0);
					}
				} catch (FileNotFoundException e) {
					showMessage(StgrResources.getMessage("main.err.FileNotFound", l_FName), 0);
				} catch (EOFException e) {
					showMessage(StgrResources.getMessage("main.err.FileCorrupt", l_FName), 0);
				} catch (IOException e) {
					String		t_Msg = e.getMessage();
					showMessage(StgrResources.getMessage("main.err.ReadFile",l_FName)+(t_Msg != null ? "\n\""+t_Msg+"\"":""),  0);
				} finally {
					// The menus are refreshed after every attempt, successful or not, because
					// frames may have been partly created before an exception.
					m_StgrWindow.updateMenus();
					try {
						if (l_DataInStream != null)		l_DataInStream.close();	//Eingangsstream schliessen
						if (l_DFile != null)	l_DFile.close();
					} catch (IOException e) {
						System.err.println(StgrResources.getText("main.err.FileClose"));
					}
				}
			} //if (l_Cancel == false)
		} //if OpenDialog nicht abgebrochen
	} //openStgr

	/**
	*	@fn openStgr_ obsolet
	*	Öffnet über den Dialog ein Stgr-File und liest dessen Inhalt.
	*/
	@Deprecated
	public void openStgr_() {
		cancelInsertMode();

		File		l_SelFile = m_StgrWindow.showOpenDialog();

		//Eigentlicher Ladevorgang
		if (l_SelFile != null) {
			FILECODE t_Code = checkFileFormat(l_SelFile);
			System.err.println("CheckFileCode="+t_Code);
			String					l_FName=l_SelFile.getName();
			FileInputStream			l_DFile=null;
			DataInputStream			l_DataInStream=null;

			try {
				printMessage("Das File <"+l_FName+"> wird geladen!", (byte) 0);
				l_DFile = new FileInputStream(l_SelFile);
				l_DataInStream = new DataInputStream(l_DFile);
				String t_FileID = l_DataInStream.readUTF();
				if (t_FileID.equals(StgrFrame.CLASSID) == true) {
					readStgrFile(l_DataInStream, l_SelFile.getAbsolutePath());
				} else if (t_FileID.equals(PRJFILEID) == true) {
					if (closeProject() == true)	readPrjFile(l_DataInStream, l_SelFile.getAbsolutePath());
				} else {
					OldFileReader	l_OldReader = new OldFileReader(l_DataInStream);

					if (l_OldReader.isOldFormat() == true) {
						System.err.println("altes Format gefunden");
					} else throw new IOException("falsches Fileformat! Das File enthält eine falsche Kennung!");
				}
			} catch (FileNotFoundException e) {
				showMessage("Das angegebene File \n<"+l_FName+"> \nkonnte nicht gefunden werden!", 0);
			} catch (EOFException e) {
				showMessage("Das angegebene File \n<"+l_FName+"> \nenthält ein falsches Format.\n"
							+"Das Ende des Files wurde unerwartet erreicht.\nDas geladene Struktogramm ist womöglich unvollständig.", 0);
			} catch (IOException e) {
				String		t_Msg = e.getMessage();
				showMessage("Beim Einlesen des angegebenen Files \n<"+l_FName+"> \ntrat ein Fehler auf!"+(t_Msg != null ? "\n\""+t_Msg+"\"":""),  0);
			} finally {
				m_StgrWindow.updateMenus();
				try {
					if (l_DataInStream != null)		l_DataInStream.close();	//Eingangsstream schliessen
					if (l_DFile != null)	l_DFile.close();
				} catch (IOException e) {
					System.err.println("openStgr: Fehler beim Schliessen des Files");
				}
			} //finally
		} //if OpenDialog nicht abgebrochen
	} //openStgr_

	/**
	*	@fn readOldStgrFile
	*	liest ein altes Struktogramm-File aus
	*	und erzeugt einen Frame.
	* Die Oldfile-Auslesefunktionen sind in {@link OldFileReader} enthalten (Utilities).
	* @param p_OldReader Stream auf dem Oldfile
	* @param p_FName
	* @return
	*/
	protected StgrFrame readOldStgrFile(OldFileReader p_OldReader, String p_FName) throws IOException {
		StgrFrame			l_Frame=null;

		// The first bounds record in the old format belongs to the outer window and is read only
		// to advance the stream.
		p_OldReader.readBounds();
 		Font	t_Font = p_OldReader.readFont();
 		Rectangle	t_ClientBounds = p_OldReader.readBounds();
		String		t_Title = p_OldReader.readString();

		// Only a dot in the file name itself starts an extension; a copy loaded without a path
		// keeps a null name.
		if (p_FName != null && p_FName.lastIndexOf('.') > p_FName.lastIndexOf(File.separatorChar))
			p_FName = p_FName.substring(0, p_FName.lastIndexOf('.'));	//Filename ohne Extension
		l_Frame = new StgrFrame(m_StgrWindow.getDrawPanel(), this, t_Title, p_FName);
		l_Frame.setFont(t_Font);
		l_Frame.readOldFile(p_OldReader);
		l_Frame.setSize(t_ClientBounds.width, t_ClientBounds.height);
		setSaved(false);

		return l_Frame;
	} //readOldStgrFile

	/**
	*	@fn readStgrFile
	*	liest ein Stgrammer-File aus
	*	und erzeugt einen Frame. Die Kennung wurde bereits ausgelesen.
	* Das Oldfile besitzt einen anderen Aufbau. Siehe readOldStgrFile.
	* @param p_InpStream Stream auf dem Stgrammer-File
	* @return Erzeugter Frame
	*/
	protected StgrFrame readStgrFile(DataInputStream p_InpStream, String p_FName) throws IOException {
		byte	l_FVersion = p_InpStream.readByte();
		String	l_Title = p_InpStream.readUTF();
		StgrFrame		l_Frame=new StgrFrame(m_StgrWindow.getDrawPanel(), this, l_Title, p_FName);

		l_Frame.readData(p_InpStream, l_FVersion);

		return l_Frame;
	} //readStgrFile

	/**
	*	@fn readPrjFile
	*	Liest die Informationen eines Prj-Files, Kennung ist bereits ausgelesen.
	*	Das Prj-File besteht aus den Stgr-Files mit ihrer Position auf dem Zeichenbrett.
	* Die Stgr-Files sind mit der Def-Kennung (für Einzelstgr) ausgestattet.
	* @param p_FName Name des Files
	*/
	protected void readPrjFile(DataInputStream p_InpStream, String p_FName) throws IOException {
		//Versionsnummer lesen
		byte	l_FVersion = p_InpStream.readByte();
		// The count is read unsigned so that 128..255 frames load as written. writeProject2File
		// caps the count at 255, so any further frames are not stored.
		int		l_Count = p_InpStream.readUnsignedByte();	//Anzahl wird als vorzeichenloses Byte gespeichert

		//Structogramme einlesen
		for (int l_Idx=0; l_Idx < l_Count; l_Idx ++) {
			int		t_XPos = p_InpStream.readInt();
			int		t_YPos = p_InpStream.readInt();
			String	l_FileID = p_InpStream.readUTF();	//Kennung überprüfen
			if (l_FileID.equals(StgrFrame.CLASSID) == false)	throw new IOException(StgrResources.getText("main.err.PrjFileCorrupt"));
			// Frames inside a project get a null file name, so they are saved only through the
			// project and searchStgr never finds them by path.
			StgrFrame	l_Frame = readStgrFile(p_InpStream, null);
			l_Frame.setLocation(t_XPos, t_YPos);
		}
		//Projekt-Font selektieren
		Font		l_PrjFont=null;

		// Colours are cleared before reading so that a version 1 file cannot inherit the colours
		// of the previous project.
		m_PrjSettings.clearColors();
		// Version 1 files end after the frames. Version 2 adds the project font and settings, and
		// version 3 adds the printer data. This read order has to match writeProject2File exactly.
		if (l_FVersion > 1) {
			String		l_FontStr = p_InpStream.readUTF();
			// An empty font string means no project font, and setPrjFont(null) below clears any
			// font still set.
			if (l_FontStr.length() > 0)	l_PrjFont = Font.decode(l_FontStr);
			m_PrjSettings.readSettings(p_InpStream, l_FVersion);
		}
		m_StgrWindow.setPrjFont(l_PrjFont);
		//Drucker-Daten auslesen
		if (l_FVersion > 2) m_StgrWindow.getPrinterPage().readPrjSettings(p_InpStream);
		// setSaved(true) must come after all frames are created, because creating frames and
		// loading settings may mark the project unsaved.
		setPathFName(p_FName);	//setPathFName verwenden, um setTitle aufzurufen
		setSaved(true);	//Projekt-File ist noch gleich wie das aktuell ausgelesene...
	} //readPrjFile

	/**
	*	Sichert ein bestimmtes Structogramm in ein File.
	*	Wenn ein Pfad bekannt ist, wird darauf keine Sicherungsabfrage durchgeführt. Über den
	* Parameter kann eine SaveAs erzwungen werden.
	* @param p_Stgr  der zu speichernde StgrFrame
	* @param p_SaveAs gibt an, dass immer ein Name abgefragt wird
	* @return
	*/
	public boolean saveStgr(StgrFrame p_Stgr, boolean p_SaveAs) {
		boolean		l_SavedOK=false;

		if (p_Stgr.isFilenameSet() == true && p_SaveAs == false) {
			l_SavedOK = p_Stgr.write2File(null);
		} else {
			File			l_SelFile;
			boolean		l_FNameOK;
			String		l_FName = p_Stgr.getPathFName();	//name.stgr oder null

			//set the name of the new stgrFile...
			do {	//Abfrage Speichername
				l_FNameOK = true;
				l_SelFile = m_StgrWindow.showSaveDialog(l_FName, false);
				// Reset so that a cancel leaves null and not the suggested name.
				l_FName = null;
				if (l_SelFile != null) {
					l_FName = addFileExtension(l_SelFile.getAbsolutePath(), Config.DEFEXT, false);	//Filextension anfügen
					l_FNameOK = m_StgrWindow.confirmFileOverwrite(l_FName);
				}
			} while (l_FNameOK == false);
			if (l_FName != null) {
				l_SavedOK = p_Stgr.write2File(l_FName);
				if (l_SavedOK == true) m_FileMenu.addFilePath(l_FName);	//Speichern des Files im File-Menü
			}
		}

		return	l_SavedOK;
	} //saveStgr

	/**
	*	writeProject2File
	*	Speichert alle Struktogramme als ein und denselben Komplex.
	* @param p_FName Das einheitlich verwendete Filename für das Schreib-Commando
	* @return true, falls die Routine erfolgreich war.
	*/
	public boolean	writeProject2File(String p_FName) {
		boolean		l_SavedOK=false;
		//Name des File ermitteln
		String		l_FName = p_FName;
		// The true argument selects the frames to be written. readPrjFile restores each frame from
		// the x/y position stored in front of it.
		StgrFrame[]	l_Stgrs = m_StgrWindow.getDrawPanel().getStgrFrames(true);

		printMessage(l_FName, MSGT_FILEN);

		FileOutputStream	l_DFile=null;
		DataOutputStream	l_DataOutStream=null;

		try {
			l_DFile = new FileOutputStream(l_FName);
			l_DataOutStream = new DataOutputStream(l_DFile);
			//Projekt selbst abspeichern
			l_DataOutStream.writeUTF(PRJFILEID);
			// Always writes version 3, the newest layout that readPrjFile understands. If this is
			// raised, readPrjFile needs a matching branch.
			int	t_Version = 3;	//Version mit Drucker-Daten, siehe #readPrjFile()
			l_DataOutStream.writeByte(t_Version);
			int		l_Count = l_Stgrs == null ? 0 : l_Stgrs.length;

			// The count is stored in one byte, so a project holds at most 255 frames and any
			// beyond that are dropped silently.
			if (l_Count > 255)	l_Count = 255;
			l_DataOutStream.writeByte(l_Count);
			for (int l_Idx=0; l_Idx < l_Count; l_Idx++) {
				Rectangle	t_Rect = l_Stgrs[l_Idx].getBounds();	//Position des aktuellen Elements ermittteln
				l_DataOutStream.writeInt(t_Rect.x);
				l_DataOutStream.writeInt(t_Rect.y);
				l_Stgrs[l_Idx].writeData(l_DataOutStream);
			}
			//Projekt-Settings schreiben (Font, Farben...)
			if (t_Version > 1) {
				l_DataOutStream.writeUTF(FontUtils.getFontString(m_StgrWindow.getPrjPanel()));
				m_PrjSettings.writeSettings(l_DataOutStream);
				//Drucker-Daten schreiben
				m_StgrWindow.getPrinterPage().writePrjSettings(l_DataOutStream);
			}
			l_SavedOK = true;
		} catch (IOException e) {
			showMessage(StgrResources.getMessage("main.err.PrjSave", l_FName, e.toString()), 0);
		} finally {
			try {
				if (l_DataOutStream != null)		l_DataOutStream.close();	//Ausgangsstream schliessen
				if (l_DFile != null)	l_DFile.close();
			} catch (IOException e) {
				System.err.println(StgrResources.getText("main.err.PrjFileClose"));
				// A failed close can leave the file incomplete, so the save is reported as failed
				// even when every write succeeded.
				l_SavedOK = false;
			}
		}
		return	l_SavedOK;
	} //writeProject2File

	/**
	*	pickup a Filename for the Prj-File
	*	Abfrage bei SaveAs oder nicht gesetztem Filename.
	* ACHTUNG, das Confirm-Overwrite wird extern vor-/nachgeschaltet...
	* @param p_SaveAs Marker
	*/
	private String pickupPrjName(boolean p_SaveAs) {
		File		l_SelFile;
		String		l_PFName = m_PathFName;

		// With a known path and no SaveAs, the stored name is returned without a dialog. The
		// ".stgp" extension is added only when no extension is present.
		if (m_PathFName == null || p_SaveAs == true) {	//neuer Pfad angegeben, oder Pfad nicht gesetzt.
			//Save-Dialog öffnen und Filenamen auswählen
			l_SelFile = m_StgrWindow.showSaveDialog(l_PFName, true);
			l_PFName = null;
			if (l_SelFile != null)	l_PFName = addFileExtension(l_SelFile.getAbsolutePath(), Config.PRJEXT, false);
		}
		return l_PFName;
	} //pickupPrjName

	/**
	*	Schreibt eine Nachricht in das Status-Feld anstatt der System-Konsole.
	* @param p_Message Nachricht
	* @param p_MType Nachrichten-Typ : MSGT_FILEN (Filename), sonst normale Statusmeldung
	*/
	public void printMessage(String p_Message, byte p_MType) {
		switch (p_MType) {
			case MSGT_FILEN :
				m_StgrWindow.setStatusText(StgrResources.getMessage("state.msg.SaveFile", new File(p_Message).getName()),
									  StgrResources.getMessage("state.msg.SaveFile", p_Message));	//ausführlicher Filebeschrieb
				break;
			default :	m_StgrWindow.setStatusText(p_Message);	break;	//normale Statusmeldung
		}
	} //printMessage

	/**
	*	@fn getStgrWithFocus
	*	Sucht den StgrFrame, auf dem der Focus liegt.
	* @param p_Stgrs Array mit StgrFrames, optional
	* @return Zeiger auf den StgrFrame mit dem Focus
	*/
	public StgrFrame getStgrWithFocus(StgrFrame p_Stgrs[]) {
		StgrFrame	l_StgrFrame=null;

		if (p_Stgrs == null)		p_Stgrs = getStgrFrames();	//müssen StgrFrame-Liste erst ermittelt werden ?
		if (p_Stgrs != null) {
			// Stops at the first frame that has the focus. Returns null if no frame has it.
			for (int t_Idx=0; t_Idx < p_Stgrs.length && l_StgrFrame == null; t_Idx ++) {
				if (p_Stgrs[t_Idx].isFocusSet() == true)	l_StgrFrame = p_Stgrs[t_Idx];
			} //for
		}
		return l_StgrFrame;
	} //getStgrWithFocus

	/**
	 * @fn getStgrFrames
	 * Liefert eine Array aller StgrFrames. Dieses wird aus der GUI ermittelt...
	 * @return Array von StgrFrames, oder null
	 */
	private StgrFrame[] getStgrFrames() {
		StgrFrame[]	l_StgrFrames = null;

		if (m_StgrWindow != null)		l_StgrFrames = m_StgrWindow.getDrawPanel().getStgrFrames(false);
		return	l_StgrFrames;
	} //getStgrFrames

	/**
	*	@fn setPathFName
	*	Setzt den PfadNamen für ein Projekt und setzt damit ebenso den Titel im Fenster neu.
	* @param p_PathFName Fenster-Titel und m_PathFName
	*/
	public void setPathFName(String p_PathFName) {
		m_PathFName = p_PathFName;
		m_StgrWindow.setTitle(p_PathFName);
	} //setPathFName

	/**
	*	@fn getActivStgr
	*	Ermittelt mittels getStgrWithFocus(StgrFrames[]) das Strukto&shy;gramm, das den Fokus besitzt.
	*	Bei nur einem StgrFrame wird dieser selbst ermittelt.
	* @return aktiver StgrFrame
	*/
	public StgrFrame getActivStgr() {
		StgrFrame		l_StgrFrame=null;
		StgrFrame[]	l_Stgrs = getStgrFrames();	//interessierendes Struktogramm ermitteln

		if (l_Stgrs != null) {
			// With a single frame that frame is active even without the focus. With none, null is
			// returned.
			if (l_Stgrs.length == 1)	l_StgrFrame = l_Stgrs[0];
			else 		l_StgrFrame = getStgrWithFocus(l_Stgrs);
		}
		return l_StgrFrame;
	} //getActivStgr

	/**
	*	@fn actionSave
	*	Speichert das Projekt bzw. das aktive Structogramm.
	* @param p_SaveAs  true erzwingt den Dateinamen-Dialog.
	* @return true, falls gespeichert wurde
	*/
	public boolean actionSave(boolean p_SaveAs) {
		boolean		l_SavedOK=false;

		cancelInsertMode();
		StgrFrame	l_Stgr = getActivStgr();
		// Mode 0 saves the whole project and mode 1 only the active frame. With no active frame,
		// mode 0 is used.
		int				l_SaveMode = 0;	//verwendetes Save-Verfahren : 0 : extras Prj-File, 1 : einfach StgrFile
		//Abfrage des Speichermodus
		if (l_Stgr != null) {
			if (m_PathFName != null)	l_SaveMode = m_StgrWindow.ask4ProjectSave();
			else		//wenn kein Project-File definiert ist...
				if ((l_Stgr.isFilenameSet() == false && l_Stgr.isFocusSet() == false) || isPrjDefined() == true)	l_SaveMode = m_StgrWindow.ask4ProjectSave();
				else	l_SaveMode = 1;
		}
		switch (l_SaveMode) {
			case 0 :	l_SavedOK = saveProject(p_SaveAs);	break;
			case 1 :	l_SavedOK = saveStgr(l_Stgr, p_SaveAs);	//Stgr-File sichern
														// Saving one frame cannot clear a project's unsaved
														// state, so updateSavedState sets "saved" only when
														// all frames are saved and no project exists.
														updateSavedState();	//Einträge für Save/SaveProject umsetzen
														break;
		}
		return	l_SavedOK;
	} //actionSave

 /**
	*	@fn saveProject
	*	Speichert das Projekt.
	* @param p_SaveAs
	* @return true, falls das Projekt gespeichert wurde
	*/
	public boolean saveProject(boolean p_SaveAs) {
		boolean		l_HasSaved = false;
		String		l_FName;
		boolean		l_FNameOK;

		do {	//check If FileName OverWrite should Happen
			l_FNameOK = true;
			l_FName = pickupPrjName(p_SaveAs);
			// Overwrite is confirmed only for a name that differs from the current project file,
			// so re-saving to the same path does not ask. A cancelled dialog gives null and ends
			// the loop.
			if (l_FName != null && l_FName.equals(m_PathFName) == false)	l_FNameOK = m_StgrWindow.confirmFileOverwrite(l_FName);
		} while (l_FNameOK == false);

		if (l_FName != null) {	//Projekt speichern
			l_HasSaved = writeProject2File(l_FName);
			if (l_HasSaved == true) {
				setPathFName(l_FName);	//neuer Projekt-Name
				setSaved(true);
				m_FileMenu.addFilePath(l_FName);	//Name des Projekts ins FileMenü aufnehmen
			}
		}
		return	l_HasSaved;
	} //saveProject

	/**
	*	@fn isAllSaved
	*	gibt zurück, ob alle Stgrs gesichert sind.
	* @return gesichert (true oder false) ?
	*/
	public boolean isAllSaved() {
		boolean		l_AllSaved=true;
		StgrFrame[]	l_Stgrs = getStgrFrames();

		if (l_Stgrs != null) {
			for (int t_Idx=0; t_Idx < l_Stgrs.length && l_AllSaved == true; t_Idx++) {
				l_AllSaved = !l_Stgrs[t_Idx].isChanged();
			}
		}
		return l_AllSaved;
	} //isAllSaved

	/**
	*	@fn updateSavedState
	*	Setzt den Zustand auf gespeichert, wenn alle Stgr-Frames gesichert sind und kein Projekt definiert ist.
	*/
	public void updateSavedState() {
		if (isAllSaved() && !isPrjDefined()) setSaved(true);
	}//updateSavedState

	/**
	*	@fn addFileExtension
	*	Fügt eine Dateiendung dem bearbeiteten Dateinamen an.
	* @param p_FName der zu speichernde Dateiname
	* @param p_NewExt die Fileextension
	* @param p_ForceChange erzwingt einen Wechsel der Fileextension. Die bisherige wird durch die
	* Fileextension im Parameter ersetzt
	* @return der angepasste Dateiname
	*/
	private String addFileExtension(String p_FName, String p_NewExt, boolean p_ForceChange) {
		String		l_NewFName = p_FName;

		// A dot within the last five characters counts as an extension, so ".stgr", ".stgp",
		// ".svg" and ".png" are all recognised. "a.b/name" has no extension, while "proj.backup"
		// keeps its name because the dot is not in the last five characters. Names shorter than
		// five characters start the search at a negative index, and Java treats that as 0.
		if (p_FName.indexOf('.', p_FName.length()-5) != -1) {	//Punkt innerhalb der letzten 5 Zeichen gilt als Extension
			// Without p_ForceChange an existing extension is kept, even if it differs from
			// p_NewExt.
			if (p_ForceChange == true)		l_NewFName = p_FName.substring(0, p_FName.lastIndexOf('.')) + p_NewExt;
		} else 	l_NewFName = p_FName + p_NewExt;

		return l_NewFName;
	}//addFileExtension

	/**
	*	@fn exportStgr
	*	Exportiert einen StgrFrame als PNG oder SVG in ein File oder in die Zwischenablage.
	* @param p_Stgr	Zeiger auf das betroffene Strukto
	* @param p_ExpType Typ der Export-Funktion
	*/
	public void exportStgr(StgrFrame p_Stgr, Msg p_ExpType) {
		switch (p_ExpType) {
			case EXP_PNG :
			case EXP_SVG :
				exportStgr2File(p_Stgr, p_ExpType == Msg.EXP_SVG);
				break;
			case EXP_CLIPPNG :
			case EXP_CLIPSVG :	exportStgr2Clipboard(p_Stgr, p_ExpType == Msg.EXP_CLIPSVG);	break;
			default :	System.err.println("exportStgr: wrong Export-Type! {"+p_ExpType.name()+"}");	break;
		}
	}//exportStgr

	/**
	*	@fn exportStgr2File
	*	schreibt einen Strukto&shy;gramm Frame in eine angegebene Datei nach PNG oder SVG.
	*	Der Dateiname wird neu abgefragt.
	* @param p_Stgr	Zeiger auf das betroffene Strukto
	* @param p_SVG	true, falls SVG sonst PNG
	*/
	private void exportStgr2File(StgrFrame p_Stgr, boolean p_SVG) {
		boolean		l_FNameOK;
		String		l_Ext = p_SVG ? ".svg" : ".png";	//Filextension
		String	l_FName = p_Stgr.getPathFName();	//Name des Struktogramms samt Pfad
		// An existing path is suggested with its extension replaced by the export type. Without a
		// path, the frame name is used as the pattern.
		if (l_FName != null)	l_FName = addFileExtension(l_FName, l_Ext, true);
		else 		l_FName = p_Stgr.getName();	//Pattern fuer den Dialog

		do {	//Abfrage Speichername
			l_FNameOK = true;
			File		l_SelFile = m_StgrWindow.showExportDialog(l_FName, p_SVG);
			l_FName = null;
			if (l_SelFile != null) {
				l_FName = addFileExtension(l_SelFile.getAbsolutePath(), l_Ext, false);	//Filextension anfügen
				l_FNameOK = m_StgrWindow.confirmFileOverwrite(l_FName);
			}
		} while (l_FNameOK == false);

		if (l_FName != null) {
			boolean 		l_Successed=false;
			File	l_File = new File(l_FName);

			if (p_SVG == true)	l_Successed = export2SVG(p_Stgr, l_File);
			else	l_Successed = export2PNG(p_Stgr, l_File);
			//Statusausgabe umsetzen
			if (l_Successed == true)	printMessage(StgrResources.getMessage("state.msg.ExportDone", l_FName), (byte) 0);
			else	printMessage(StgrResources.getMessage("state.msg.ExportErr", l_FName), (byte) 0);	//Fehler - message
		}
	}//exportStgr2File

	/**
	*	@fn exportStgr2Clipboard
	*	schreibt einen StgrFrame und seinen Inhalt in die Zwischenablage.
	*	Dazu wird das File temporär erzeugt und in die Zwischenablage gelegt.
	* @param p_Stgr	Zeiger auf das betroffene Strukto
	* @param p_SVG	true, falls SVG sonst PNG
	*/
	private void exportStgr2Clipboard(StgrFrame p_Stgr, boolean p_SVG) {
		String		l_Ext = p_SVG ? ".svg" : ".png";	//Filextension
		boolean 		l_Successed=false;
		String		l_Target = "Clipboard";
		File			l_TempFile=null;

		try {
			// The temporary file is kept until the program ends, because the clipboard refers to
			// the file, not a copy.
			l_TempFile = File.createTempFile("TempStgr_", l_Ext);
			l_TempFile.deleteOnExit();	//temporäres File bei Programmende löschen
			if (p_SVG == true)	l_Successed = export2SVG(p_Stgr, l_TempFile);
			else				l_Successed = export2PNG(p_Stgr, l_TempFile);
		} catch (IOException e) {}
		//Statusausgabe umsetzen
		if (l_Successed == true)	{
			ImageUtils.copyFile2Clipboard(l_TempFile);
			printMessage(StgrResources.getMessage("state.msg.ExportDone", l_Target), (byte) 0);
		} else	printMessage(StgrResources.getMessage("state.msg.ExportErr", l_Target), (byte) 0);
	}//exportStgr2Clipboard

	/**
	 * export2PNG
	 * Schreibt den StgrFrame in ein PNG-Bitmap. Es wird mit den aktuellen GUI-Einstellungen
	 * der Panels gearbeitet.
	 * @param p_Stgr
	 * @param p_File
	 */
	private boolean export2PNG(StgrFrame p_Stgr, File p_File) {
		boolean 		l_Successed=false;
		PNGConfigPanel	t_PNGCfg = m_StgrWindow.getPNGConfig();
		Color			t_Backgrnd = p_Stgr.getSettings().getTitelBackground();	//Titel-Hintergrundfarbe

		if (t_PNGCfg != null)	{
			// 1 keeps the title background, 2 uses the normal background, and any other value
			// exports the title without a background (null).
			switch (t_PNGCfg.getTitelColorNr()) {	//Titelfarbe des PNG ermitteln
				case 1 : 	break;	//TitelBackground bleibt gesetzt
				case 2 :	t_Backgrnd = p_Stgr.getSettings().getBackground();	break;
				default :	t_Backgrnd = null;		break;
			}
		}//if
		printMessage(StgrResources.getMessage("state.msg.Export", "png"), (byte) 0);
		l_Successed = p_Stgr.exportStgr2PNG(p_File, m_StgrWindow.getPNGResolution(), m_StgrWindow.getPNGLineWidth(), t_Backgrnd);
		return l_Successed;
	}//export2PNG

	/**
	 * export2SVG
	 * Schreibt den StgrFrame in ein Scalable Vector Grafic. Es wird mit den aktuellen GUI-Einstellungen
	 * der Panels gearbeitet.
	 * @param p_Stgr
	 * @param p_File
	 * @return
	 */
	private boolean export2SVG(StgrFrame p_Stgr, File p_File) {
		boolean 	l_Successed=false;
		SVGConfigPanel	t_SVGCfg = m_StgrWindow.getSVGConfig();
		Color		t_SVGTitelBC = p_Stgr.getSettings().getTitelBackground();	//Titel-Hintergrundfarbe

		if (t_SVGCfg != null)	{
			switch (t_SVGCfg.getTitelColorNr()) {
				case 1 : 	break;	//TitelBackground bleibt gesetzt
				case 2 :	t_SVGTitelBC = p_Stgr.getSettings().getBackground();	break;
				default :	t_SVGTitelBC = null;		break;
			}
		}//if
		printMessage(StgrResources.getMessage("state.msg.Export", "svg"), (byte) 0);
		l_Successed = p_Stgr.exportStgr2SVG(p_File, m_StgrWindow.getSVGLineWidth(), t_SVGTitelBC);
		return l_Successed;
	}//export2SVG

	/**
	*	@fn actionExport
	*	Exportiert den aktiven StgrFrame.
	* @param p_ExpTyp Typ der Export-Funktion
	*/
	public void actionExport(Msg p_ExpTyp) {
		cancelInsertMode();
		StgrFrame l_Stgr = getActivStgr();		//aktiven StgrFrame als Exportobjekt setzen.
		if (l_Stgr != null)	exportStgr(l_Stgr, p_ExpTyp);
		else 	printMessage(StgrResources.getText("state.msg.NoActivStgr"), (byte) 0);
	}//actionExport

	/**
	*	@fn triggerMenuUpdate
	*	Aktualisiert die Menü-Einträge.
	*/
	public void triggerMenuUpdate() {
		m_StgrWindow.updateMenus();	//Menü-Einträge je nach Selektionsstatus ein und ausschalten
	} //triggerMenuUpdate

	/**
	*	@fn showMessage
	*	Zeigt eine Meldung je nach MsgType als Fehlerdialog und auf der Konsole an.
	* @param p_Message	Text der Meldung
	* @param p_MsgType	Message-Typ
	*/
	public void showMessage(String p_Message, int p_MsgType) {
		switch (p_MsgType) {
			// Filename messages are not shown as an error. All other types go to the console and
			// an error dialog.
			case MSGT_FILEN :
				break;
			default :
				System.err.println(p_Message);
				m_StgrWindow.showErrorDialog(p_Message);
		}
	} //showMessage

	/**
	*	@fn actionClipboardCut
	*	Verschiebt das/die selektierten Element/e in die Zwischenablage.
	*/
	public void actionClipboardCut() {
		StgrFrame	l_FocusedFrame = getStgrWithFocus(null);
		StgrElemList	l_List;

		if (l_FocusedFrame != null) {
			l_List = l_FocusedFrame.getListOfSelectedElements();
			if (l_List != null) {
				m_StgrClipboard.moveToClipboard(l_List);	//in die Zwischenablage legen.
				printMessage(StgrResources.getText("state.msg.ClipCutMulti"), (byte) 0);
				triggerMenuUpdate();
			}
		} else System.err.println(StgrResources.getText("main.err.ClipCut"));
	} //actionClipboardCut

	/**
	 * @fn cutElement
	 * Schneidet ein Element mithilfe seines Popup-Menüs aus.
	 * Das Element wird in die StgrClipboard gelegt.
	 * @param p_Element	ausgewähltes StgrElement
	 * @param p_Move	true, falls das Element auch wieder eingesetzt werden soll
	 */
	public void cutElement(StgrElement p_Element, boolean p_Move) {
		StgrElemList l_List = new StgrElemList();
		l_List.add(p_Element);
		m_StgrClipboard.moveToClipboard(l_List);
		printMessage(StgrResources.getText("state.msg.ClipCut"), (byte) 0);
		if (p_Move == true)	actionClipboardPaste(true);	//Einfügemodus setzen, Retrigger
		triggerMenuUpdate();
	} //cutElement

	/**
	 * @fn copyElement
	 * Kopiert ein Element mithilfe seines Popup-Menüs.
	 * Das Element wird in die StgrClipboard gelegt.
	 * @param p_Element	ausgewähltes StgrElement
	 * @param p_Paste	true, falls der Einfügemodus auch gesetzt werden soll
	 */
	public void copyElement(StgrElement p_Element, boolean p_Paste) {
		StgrElemList l_List = new StgrElemList();
		l_List.add(p_Element);
		m_StgrClipboard.copyToClipboard(l_List);
		printMessage(StgrResources.getText("state.msg.ClipCopy"), (byte) 0);
		if (p_Paste == true)	actionClipboardPaste(true);	//Einfügemodus setzen, Retrigger
		triggerMenuUpdate();
	} //copyElement

	/**
	*	@fn actionClipboardCopy
	*	Kopiert die markierten Elemente in die Zwischenablage.
	*/
	public void actionClipboardCopy() {
		StgrFrame	l_FocusedFrame = getStgrWithFocus(null);
		StgrElemList	l_List;

		if (l_FocusedFrame != null) {
			l_List = l_FocusedFrame.getListOfSelectedElements();
			if (l_List != null) {
				m_StgrClipboard.copyToClipboard(l_List);
				// Copying ends any active insert mode so that the next click does not insert the
				// old contents.
				cancelInsertMode();	//allfälligen Einfüge-Modus ausschalten !!!
				printMessage(StgrResources.getText("state.msg.ClipCopyMulti"), (byte) 0);
				triggerMenuUpdate();
			}
		} else System.err.println(StgrResources.getText("main.err.ClipCopy"));
	} //actionClipboardCopy

	/**
	*	@fn actionClipboardPaste
	*	setzt den Einfügemodus.
	*	Aus der Zwischenablage wird der Modus bestimmt.
	* Wenn der Einfüge-Modus bereits gesetzt ist, wird der Modus wieder ausgeschaltet, beim Retrigger
	* nicht.
	* @param p_Retrigger verhindert das Ausschalten des Modus
	*/
	public void actionClipboardPaste(boolean p_Retrigger) {
		Msg	l_Mode = m_StgrClipboard.detectInsertMode();
		//toggle InsModus, aber nicht bei reTrigger 
		if (m_InsertMode == l_Mode && p_Retrigger == false)	l_Mode = Msg.INS_NONE;
		setInsertMode(l_Mode);
	} //actionClipboardPaste

	public StgrClipboard getClipboard() {
		return m_StgrClipboard;
	}//getClipboard

	/**
	 * isPrjNameSet
	 * Liefert den Status des Prj-Namens.
	 * @return Projektname eingetragen ?
	 */
	public boolean isPrjNameSet() {
		if (m_PathFName != null)	return true;
		return false;
	} //isPrjNameSet

	/**
	*	@fn catchFocus
	*	Versetzt das MainWindow in den Fokus.
	*/
	public void catchFocus() {
		m_StgrWindow.requestFocusInWindow();
		send2StgrFrames(Msg.FOC_CLR);
	} //catchFocus

	/**
	 * @enum List of FileTypes
	 */
	private enum FILECODE {
		ERR_NOTFOUND,	ERR_IO,
		UNKNOWN,
		STGRF,	PRJF,	OLDF
	}

	/**
	 * @fn checkFileFormat
	 * Öffnet das File und ermittelt anhand der Kennung das Format.
	 * @param p_File der zu prüfende File
	 * @return Filecode, wenn bekannt
	 */
	private FILECODE checkFileFormat(File p_File) {
		FILECODE	l_KnownFormat = FILECODE.UNKNOWN;
		// Ten bytes are enough for the longest id tested here: "StgrPrj" needs 2 + 7 = 9 bytes. A
		// file shorter than ten bytes leaves the tail at zero, and read may return fewer bytes
		// without reporting it.
		byte[]			l_FileID = new byte[10];
		FileInputStream	l_DFile = null;
		DataInputStream	l_DataInStream = null;

		try {
			l_DFile = new FileInputStream(p_File);
			l_DataInStream = new DataInputStream(l_DFile);
			// The stream is closed in finally, so openStgr later reopens the file and reads the id
			// again from the start.
			l_DataInStream.read(l_FileID);
			if (isFileID(l_FileID, StgrMainAppl.PRJFILEID))	l_KnownFormat = FILECODE.PRJF;
			else if (isFileID(l_FileID, StgrFrame.CLASSID))						l_KnownFormat = FILECODE.STGRF;
			else if (OldFileReader.isOldFormat(l_FileID))				l_KnownFormat = FILECODE.OLDF;
		} catch (FileNotFoundException e) {
			System.err.println(StgrResources.getText("main.checkFileFormat.syserr.FileNotFound"));
			l_KnownFormat = FILECODE.ERR_NOTFOUND;
		} catch (IOException e) {
			System.err.println(StgrResources.getText("main.checkFileFormat.syserr.FileCorrupt"));
			l_KnownFormat = FILECODE.ERR_IO;
		} finally {
			try {
				if (l_DataInStream != null)		l_DataInStream.close();	//Eingangsstream schliessen
				if (l_DFile != null)	l_DFile.close();
			} catch (IOException e) {
				System.err.println(StgrResources.getText("main.checkFileFormat.syserr.Close"));
			}
		}
		return	l_KnownFormat;
	} //checkFileFormat

	/**
	 * @fn isFileID
	 * Erzeugt ein Byte-Feld mit dem UTF-String-Aufbau von p_TestID und vergleicht dieses mit dem
	 * Uebergebenen.
	 * @param p_FileID
	 * @param p_TestID	Vergleichs-String
	 * @return FileDeskriptor ist testID ?
	 * @throws UnsupportedEncodingException
	 */
	private boolean isFileID(byte[] p_FileID, String p_TestID) throws UnsupportedEncodingException {
		// isFileID builds the DataOutputStream.writeUTF layout of p_TestID: a two-byte big-endian
		// length, then the bytes. The length is taken from the character count, so it matches
		// writeUTF only for one-byte characters. For "STGR" the expected prefix is 0x00 0x04
		// followed by the four letters, six bytes in all.
		byte[]			t_Str = p_TestID.getBytes("UTF-8");
		int				t_Len = p_TestID.length();
		byte[]			l_TestID = new byte[t_Len+2];

		//Ermittelter String enthaelt immer 16-Bit-Laenge, die Code-Daten
		l_TestID[0] = (byte)((t_Len >> 8) & 0xFF);
		l_TestID[1] = (byte)(t_Len & 0xFF);
		System.arraycopy(t_Str, 0, l_TestID, 2, t_Str.length);	//Zuordnen der Daten ab Adresse=2
		// The read header is cut or padded to the length of the expected id so Arrays.equals
		// compares only the id bytes. A header shorter than the id is padded with zeros and
		// therefore does not match.
		p_FileID = Arrays.copyOf(p_FileID, l_TestID.length);
		return	Arrays.equals(l_TestID, p_FileID);
	} //isFileID

	public StgrSettings getGlobalSettings() {
		return Config.s_GlobalSettings;
	}//getGlobalSettings

	/**
	 * Liefert die Haupt-GUI der Anwendung.
	 * @return Zeiger auf das Hauptfenster
	 */
	public StgrMainGUI getGUI() {
		return m_StgrWindow;
	}//getGUI

	/**
	 * @fn openFile
	 * öffnet ein Stgr-Fenster mit dem übergebenen Inhalt.
	 * @param p_File das zu öffnende File
	 */
	@Override
	public void openFile(File p_File) {
		openStgr(p_File);
	}//openFile

	/**
	 * @fn actionOption
	 * Diese Routine setzt den entsprechenden Optionen-Dialog um.
	 * @param p_Command
	 */
	public void actionOption(Msg p_Command) {
		switch (p_Command) {
			//	Zeichenstift-Dialog öffnen
			case OPT_COLOR :
				boolean	t_Changed = false;
				t_Changed = StgrColorChooser.showDialog(m_StgrWindow, Config.s_GlobalSettings, StgrResources.getText("main.actionOption.dlg.title.ColorGlobal"));
				if (t_Changed == true) {	//Test auf Änderungen
					// When all colours are back at defaults, the stored line colours are removed
					// so the defaults apply again on the next start.
					if (Config.s_GlobalSettings.isAllDefaults() == true)	m_ApplProps.clearAllKeyMatches(PropertyName.LINECOLOR.getPrefix());
					send2StgrFrames(Msg.CMD_UPDATE);//Update der StgrFrames
					printMessage(StgrResources.getText("state.msg.DefaultColorChanged"), (byte) 0);
				}
				break;
			//	Schriftart-Dialog öffnen
			case OPT_FONT:
				Font	l_SelectedFont	= StgrFontChooser.showDialog(m_StgrWindow, m_StgrWindow.getGlobalFont(), StgrResources.getText("main.actionOption.dlg.title.FontGlobal"));
				if (l_SelectedFont != null) {
					m_StgrWindow.setGlobalFont(l_SelectedFont);
					send2StgrFrames(Msg.CMD_UPDATE);//Update der StgrFrames
					printMessage(StgrResources.getMessage("state.msg.DefaultFontChanged", FontUtils.getFontString(l_SelectedFont)), (byte) 0);
				}
				break;
			//	Default-Einstellungen
			case OPT_DEFAULT:
				String			t_DlgMsg = StgrResources.getText("main.actionOption.dlg.msg.ResetGlobal");
				String			t_DlgTitle = StgrResources.getText("main.actionOption.dlg.title.ResetGlobal");
				ConfirmSettingsPanel	l_CheckBoxes = ConfirmSettingsPanel.showDialog(m_StgrWindow, t_DlgMsg, t_DlgTitle, true);
				if (l_CheckBoxes != null) {
					resetGlobalSettings(l_CheckBoxes.isColorStgrSelected(), l_CheckBoxes.isFontStgrSelected(), l_CheckBoxes.isPageFormatSelected());
					printMessage(StgrResources.getText("state.msg.FontColorResetGlobal"), (byte) 0);
				}
				break;
			//	Project-Stift setzen
			case OPT_PRJCOLOR:
				boolean t_PrjColorChanged = StgrColorChooser.showDialog(m_StgrWindow, getPrjSettings(), StgrResources.getText("main.actionOption.dlg.title.ColorPrj"));
				if (t_PrjColorChanged == true) {
					send2StgrFrames(Msg.CMD_UPDATE);//Update der StgrFrames
					printMessage(StgrResources.getText("state.msg.PrjColorChanged"), (byte) 0);
					setSaved(false);
				}
				break;
			//	Project-Font setzen
			case OPT_PRJFONT :
				Font	l_PrjFont	= StgrFontChooser.showDialog(m_StgrWindow, m_StgrWindow.getPrjFont(), StgrResources.getText("main.actionOption.dlg.title.FontPrj"));
				if (l_PrjFont != null) {
					m_StgrWindow.setPrjFont(l_PrjFont);
					send2StgrFrames(Msg.CMD_UPDATE);//Update der StgrFrames
					printMessage(StgrResources.getMessage("state.msg.PrjFontChanged", FontUtils.getFontString(l_PrjFont)), (byte) 0);
					setSaved(false);
				}
				break;
			//	Project-Settings zurückstellen
			case OPT_PRJDEFAULT:
				t_DlgMsg = StgrResources.getText("main.actionOption.dlg.msg.ResetPrjSettings");
				t_DlgTitle = StgrResources.getText("main.actionOption.dlg.title.FontColorResetPrj");
				l_CheckBoxes = ConfirmSettingsPanel.showDialog(m_StgrWindow, t_DlgMsg, t_DlgTitle, false);
				if (l_CheckBoxes != null) {
					resetPrjSettings(l_CheckBoxes.isColorStgrSelected(), l_CheckBoxes.isFontStgrSelected(), l_CheckBoxes.isPageFormatSelected());
					//Drucker-Kopfzeile zurücksetzen
					boolean t_HdrFont = l_CheckBoxes.isFontHeaderSelected();
					boolean t_HdrText = l_CheckBoxes.isTextHeaderSelected();
					if (t_HdrFont || t_HdrText)	m_StgrWindow.getDrawPanel().getPrinterPage().initPrintHeader(t_HdrFont, t_HdrText);
					printMessage(StgrResources.getText("state.msg.FontColorResetPrj"), (byte) 0);
					setSaved(false);
				}
				break;
			//Schriftart und Farbe von den globalen Settings übernehmen
			case OPT_PRJINHERIT:
				boolean			t_SetChanged = false;
				t_DlgMsg = StgrResources.getText("main.actionOption.dlg.msg.InheritSettings");
				t_DlgTitle = StgrResources.getText("main.actionOption.dlg.title.InheritSettings");
				l_CheckBoxes = ConfirmSettingsPanel.showDialog(m_StgrWindow, t_DlgMsg, t_DlgTitle, true);
				if (l_CheckBoxes != null) {
					if (l_CheckBoxes.isFontStgrSelected() == true) {
						Font	t_InhFont = m_StgrWindow.getGlobalFont();
						// Only a project font that differs from the global font counts as a
						// change. Without a project font, setting one is not counted.
						if (m_StgrWindow.isPrjFontSet() == true)	t_SetChanged = !m_StgrWindow.getPrjFont().equals(t_InhFont);
						m_StgrWindow.setPrjFont(t_InhFont);
						send2StgrFrames(Msg.CMD_UPDATE);//Update der StgrFrames
					}
					if (l_CheckBoxes.isColorStgrSelected() == true)	t_SetChanged |= getPrjSettings().applyParentSettings();
					if (l_CheckBoxes.isPageFormatSelected() == true)	t_SetChanged |= m_StgrWindow.getDrawPanel().updatePrintPage(m_ApplProps);
					if (t_SetChanged == true) {
						setSaved(false);
					}
					printMessage(StgrResources.getText("state.msg.FontColorInherit2Prj"), (byte) 0);
				}
				break;
			case OPT_LOCALE:
				chooseLanguage();
				break;
			case OPT_EXPORT:
				m_StgrWindow.showExportConfigDialog();//Abfrage der Export-Parameter.
				break;
			case OPT_SCALE :	//Druck-Skalierung setzen
				PagePanel	t_Page = m_StgrWindow.getPrinterPage();
				float		t_Now = t_Page.getScaleFactor();
				float		t_New = m_StgrWindow.showScaleDialog(t_Now);
				// A value of 0 or less means the dialog was cancelled. The scale goes into the
				// project when one exists, otherwise into the user properties.
				if (t_New > 0) {
					boolean		t_Prj = isPrjDefined();

					t_Page.setScaleFactor(t_New);
					if (t_Prj)	t_Page.hasChanged();
					else			m_ApplProps.setFloat(PropertyName.PRINT_SCALE, t_New);
				}
				break;
			case OPT_SETTINGS :	//Settings-Dialog...
				// Deferred onto the event queue so that the option handler, including updateMenus,
				// finishes before the settings dialog opens.
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						try {
							SettingsDlg.showDialog(StgrMainAppl.s_Appl);
							// The dialog writes into the properties; the values in use follow them, so
							// saveConfig keeps what the user set.
							m_FileMenu.setMaxSize(m_ApplProps.getInteger(PropertyName.HISTORYMAX, Config.HISTORY_MAX));
							m_FileMenu.setClearConfirm(m_ApplProps.getBoolean(PropertyName.HISTORYCONFIRM, Config.HISTORY_CONFIRM));
							m_LaFManager.setErrDialogVisibility(m_ApplProps.getBoolean(PropertyName.LAFSHOWERROR, Config.LAF_SHOWERRORS));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				break;
		}//	switch
		m_StgrWindow.updateMenus();	//Option-Einträge immer updaten
	} //actionOption

	/**
	 * @fn resetGlobalSettings
	 * Definiert alle oder selektierte Globale-Settings neu...
	 * @param p_Colors	Farben rücksetzen
	 * @param p_Font		Schriftart rücksetzen
	 * @param p_Page		Seitenlayout rücksetzen
	 */
	public void resetGlobalSettings(boolean p_Colors, boolean p_Font, boolean p_Page) {
		if (p_Font == true)	m_StgrWindow.setGlobalFont(null);
		if (p_Colors == true) {
			Config.s_GlobalSettings.clearColors();	//Einträge für Farben-Information löschen
			m_ApplProps.clearAllKeyMatches(PropertyName.LINECOLOR.getPrefix());
		}
		if (p_Page == true) {
			boolean		t_Prj = isPrjDefined();
			PagePanel	l_PrintPage = m_StgrWindow.getPrinterPage();

			//Projekt-Einstellungen dürfen nicht geändert werden.
			m_ApplProps.clearAllKeyMatches("print.");
			if (t_Prj == false)	l_PrintPage.loadFromProperties(m_ApplProps);
		}
		send2StgrFrames(Msg.CMD_UPDATE);//Update der StgrFrames
	}//resetGlobalSettings

	/**
	 * @fn resetPrjSettings
	 * Definiert die lokalen Project-Settings neu...
	 * @param p_Colors	Farben rücksetzen
	 * @param p_Font		Schriftart rücksetzen
	 * @param p_Page		Seitenlayout rücksetzen
	 */
	public void resetPrjSettings(boolean p_Colors, boolean p_Font, boolean p_Page) {
		if (p_Colors == true)	m_PrjSettings.clearColors();
		if (p_Font == true)	m_StgrWindow.setPrjFont(null);
		if (p_Page == true)	m_StgrWindow.getDrawPanel().updatePrintPage(m_ApplProps);
		send2StgrFrames(Msg.CMD_UPDATE);//Update der StgrFrames
		setSaved(false);
	}//resetPrjSettings

	/**
	 * @fn getPrjSettings
	 * @return Liefert die Settings des aktuellen Projektes.
	 */
	public StgrSettings getPrjSettings() {
		if (m_PrjSettings == null)	m_PrjSettings = new StgrSettings(Config.s_GlobalSettings);
		return	m_PrjSettings;
	}//getPrjSettings

	/**
	 * arePrjSettingsSet
	 * Definiert ob Projektspezifische Settings gesetzt wurden.
	 * @return Wert gesetzt ?
	 */
	private boolean arePrjSettingsSet() {
		// Without its own colours and font the project counts as undefined, as long as the other
		// isPrjDefined criteria are also unmet.
		if (m_PrjSettings.isAllDefaults() == true && 
			m_StgrWindow.isPrjFontSet() == false)	return false;
		return true;
	}//arePrjSettingsSet

	private void initPrj() {
		m_StgrWindow.resetProject();
		setPathFName(null);
		m_PrjSettings.clearColors();
	}//initPrj

	/**
	 * getPrjFont
	 * Liefert den momentan gespeicherten Projekt-Font.
	 * @return Projekt-Font
	 */
	public Font getPrjFont() {
		return m_StgrWindow.getPrjFont();
	}//getPrjFont

	/**
	 * searchStgr
	 * Sucht mit einem vorgegebenen Dateinamen unter den bereits geöffneten StgrFrames.
	 * @param p_Filename zu suchender Dateiname
	 * @return gefundenes StgrFrame, wenn der Name vorhanden ist
	 */
	private StgrFrame searchStgr(String p_Filename) {
		StgrFrame[]		l_StgrArray = getStgrFrames();
		StgrFrame			l_FoundStgr=null;

		if (l_StgrArray != null) {
			for (StgrFrame	t_Stgr : l_StgrArray)	{
				// Without a break the last matching frame wins. The comparison uses absolute
				// paths, and frames without a path never match.
				if (p_Filename.equals(t_Stgr.getPathFName()) == true)	l_FoundStgr = t_Stgr;
			}
		}
		return	l_FoundStgr;
	}//searchStgr

	/**
	 * isPrjDefined
	 * Ermittelt, ob ein Projekt erzeugt wurde.
	 * Das Projekt ist bereits erzeugt, wenn...<br>
	 *	... der Projektname gesetzt ist,<br>
	 *	... Projekt-Stifte oder -Font gesetzt wurden<br>
	 *	... das Druckformat projektbezogen verwendet wird	<br>
	 * @return
	 */
	public boolean isPrjDefined() {
		if (isPrjNameSet() == false &&
			arePrjSettingsSet() == false &&
			m_StgrWindow.getPrinterPage().isPrjUsed() == false)	return false;

		return true;
	}//isPrjDefined

	/**
	 * @fn checkLocale
	 * Überprüft die Sprache in den Settings.
	 * Wenn die Sprache nicht unterstützt wird, wird ein entsprechender Warning-Dialog angezeigt.
	 * @param p_DlgFrame übergeordnetes Frame für den Notice-Dialog
	 */
	private void checkLocale(JFrame p_DlgFrame) {
		String				t_UserLocale = m_ApplProps.getProperty(PropertyName.LOCALE.m_Key);

		if (t_UserLocale != null && 
			 (t_UserLocale.length() < 2 || Config.LOCALES_LANG.indexOf(t_UserLocale.substring(0, 2)) < 0)) {
			String		t_Msg = "Die in 'settings.prefs' angegebene Sprache <"+t_UserLocale+"> wird nicht unterstützt!\n"
								+ "Aktuell stehen folgende Sprachen zur Verfügung : \""+Config.LOCALES_LANG + "\"\n\n"
								+ "The language <"+t_UserLocale+"> specified in 'settings.prefs' is not supported!\n"
								+ "Currently the following languages are available : \""+Config.LOCALES_LANG+"\"\n";
			System.err.println(StgrResources.getMessage("main.err.WrongLocale", t_UserLocale));
			JOptionPane.showMessageDialog(p_DlgFrame, t_Msg, Config.TITLE, JOptionPane.WARNING_MESSAGE);
		}
	}//checkLocale

	/**
	 * chooseLanguage
	 * Displays a dialog for the user to choose the language of the application. Specify "Default" for
	 * the general system language...
	 */
	private void chooseLanguage() {
		String			t_LangList = "Default,de-CH,en-US,en-GB";
		String[]		t_OptList = t_LangList.split(",");
		JComboBox<String>		l_List = new JComboBox<>(t_OptList);
		JPanel	t_Panel = new JPanel();
		t_Panel.add(l_List);
		l_List.setToolTipText(StgrResources.getText("main.dlg.Locale.ToolTip"));
		//Select Property...
		String	t_UserLocale = m_ApplProps.getProperty(PropertyName.LOCALE.m_Key);
		if (t_UserLocale != null) {
			// Searches from the end and stops at index 0. An unknown locale therefore selects
			// "Default".
			int		t_Idx = t_OptList.length-1;
			while (t_Idx > 0 && t_UserLocale.equalsIgnoreCase(t_OptList[t_Idx]) == false)	t_Idx--;
			l_List.setSelectedIndex(t_Idx);
		}
		//Dialog...
		Object[]		t_DlgMsg = {
			"Wählen Sie eine Sprache oder Default für die Systemsprache!\n\n"+
			"Select a language or Default for the system-language!\n ",
			t_Panel,
			"\nStarten Sie die Anwendung dann neu, um den gesamten Text\nin der gewählten Sprache neu zu laden\n\n"+
			"Restart the application to reload all the text \nin the new language.\n "
		};
		//
		int			t_Rtn = JOptionPane.showOptionDialog(m_StgrWindow, t_DlgMsg, 
						StgrResources.getText("main.actionOption.dlg.title.Locale"),
						JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null,
						null, null);
		if (t_Rtn == JOptionPane.OK_OPTION) {
			String		t_Locale = null;

			// Index 0 is "Default". It removes the stored locale and falls back to the system
			// language.
			if (l_List.getSelectedIndex() > 0)	t_Locale = (String)l_List.getSelectedItem();
			if (t_Locale == null) {
				m_ApplProps.remove(PropertyName.LOCALE.m_Key);
				Locale.setDefault(new Locale(System.getProperty("user.language")));
			} else {
				m_ApplProps.setProperty(PropertyName.LOCALE.m_Key, t_Locale);
			}
			StgrResources.setLocale(m_ApplProps);	//neuen Code übernehmen
		}
	}//chooseLanguage

	/**
	 * actionPrint
	 * Startet die Druckfunktionen.
	 * Druck-Anwahl oder Druckformat.
	 * @param p_Command	Druck-Befehl
	 */
	public void actionPrint(Msg p_Command) {
		switch (p_Command) {
			case ACT_PRINT :		getStgrPrinting().showPrintDialog();	break;
			case ACT_PRINTCFG :	getStgrPrinting().showPageDialog();	break;
			default : break;
		}//switch
	}//actionPrint

	/**
	 * getStgrPrinting
	 * Gibt das Druck-Objekt zurück.
	 * Wird erst bei Bedarf und nur 1x erzeugt.
	 * @return
	 */
	public StgrPrinting getStgrPrinting() {
		// Created lazily the first time it is needed, because it depends on the draw panel of the
		// finished window.
		if (m_Printing == null)	m_Printing = new StgrPrinting(m_ApplProps, m_StgrWindow.getDrawPanel());
		return	m_Printing;
	}//getStgrPrinting

	/**
	 * @return StgrPrj-File oder null, falls kein Projekt definiert ist
	 */
	public String getPrjFileName() {
		return	m_PathFName;
	}
}
