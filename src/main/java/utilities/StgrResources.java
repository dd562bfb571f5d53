package utilities;

import gui.Config;
import gui.StgrMainGUI;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.net.URISyntaxException;
import java.security.CodeSource;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import stgr.StgrBasicBlock;

//--- Resources fuer die (statischen) Bilder zum Laden ---------------------------------
public class StgrResources
{
  //Icons definieren
  public static Icon ICON_SEQ = createIcon("/images/icons24/seq.png"); 
  public static Icon ICON_SUB = createIcon("/images/icons24/sub.png"); 
  public static Icon ICON_WHILE = createIcon("/images/icons24/while.png"); 
  public static Icon ICON_REPEAT = createIcon("/images/icons24/repeat.png"); 
  public static Icon ICON_IF = createIcon("/images/icons24/if.png"); 
  public static Icon ICON_SWITCH = createIcon("/images/icons24/case.png"); 
  public static Icon ICON_CASE = createIcon("/images/icons24/tag.png"); 
  public static Icon ICON_MANY = createIcon("/images/icons24/seq2x.png");
  public static Icon ICON_SEQm = createIcon("/images/icons24/seq+.png"); 
  public static Icon ICON_SUBm = createIcon("/images/icons24/sub+.png"); 
  public static Icon ICON_WHILEm = createIcon("/images/icons24/while+.png"); 
  public static Icon ICON_REPEATm = createIcon("/images/icons24/repeat+.png"); 
  public static Icon ICON_IFm = createIcon("/images/icons24/if+.png"); 
  public static Icon ICON_SWITCHm = createIcon("/images/icons24/case+.png"); 
  public static Icon ICON_CASEm = createIcon("/images/icons24/tag+.png");

  public static Image MAIN_ICON = getImage("/images/icons32/StgrIconJ.png"); // Haupt-Icon

  public static Icon createIcon(String p_IconPath)
  {
	Icon l_Icon = null;
  	try 
  	{
  		// getResource returns null for a missing path, and ImageIcon then throws; the catch turns
  		// that into a logged message and a null icon.
  		l_Icon = new ImageIcon(StgrMainGUI.class.getResource(p_IconPath));
  	} 
  	catch (Exception e) 
  	{
  		System.err.println("Fehler: Icon kann nicht geladen werden! <" + p_IconPath + ">");
  	}
  	return l_Icon;
  } //endMethod createIcon()
  
  public static Icon getIcon(int p_ElemID)
  {
	// Element IDs not listed below fall back to the generic multi-element icon.
	Icon l_Icon = ICON_MANY; // Default
	switch (p_ElemID)
	{
	// Kinder mit einem Nachkommen
	case StgrBasicBlock.STGRSEQ:
	    l_Icon = ICON_SEQ;
	    break;
	case StgrBasicBlock.STGRSUB:
	    l_Icon = ICON_SUB;
	    break;
	case StgrBasicBlock.STGRIF:
	    l_Icon = ICON_IF;
	    break;
	case StgrBasicBlock.STGRSWITCH:
	    l_Icon = ICON_SWITCH;
	    break;
	case StgrBasicBlock.STGRCASE:
	    l_Icon = ICON_CASE;
	    break;
	case StgrBasicBlock.STGRREPEAT:
	    l_Icon = ICON_REPEAT;
	    break;
	case StgrBasicBlock.STGRWHILE:
	    l_Icon = ICON_WHILE;
	}
	return l_Icon;
  } //endMethod getIcon()
  
  /**
   * Same ID mapping as getIcon, but returns the variant for elements with several children.
   */
  public static Icon getIconMany(int p_ElemID)
  {
	Icon l_Icon = ICON_MANY; // Default
	switch (p_ElemID)
	{
	// Kinder mit mehreren Nachkommen
	case StgrBasicBlock.STGRSEQ:
	    l_Icon = ICON_SEQm;
	    break;
	case StgrBasicBlock.STGRSUB:
	    l_Icon = ICON_SUBm;
	    break;
	case StgrBasicBlock.STGRIF:
	    l_Icon = ICON_IFm;
	    break;
	case StgrBasicBlock.STGRSWITCH:
	    l_Icon = ICON_SWITCHm;
	    break;
	case StgrBasicBlock.STGRCASE:
	    l_Icon = ICON_CASEm;
	    break;
	case StgrBasicBlock.STGRREPEAT:
	    l_Icon = ICON_REPEATm;
	    break;
	case StgrBasicBlock.STGRWHILE:
	    l_Icon = ICON_WHILEm;
	}
	return l_Icon;
  } //endMethod getIconMany()
  	
  /**
   *  Returniert das Verzeichnis, in dem das Jar-File der Applikation liegt.
   */
  public static String getApplPath() throws URISyntaxException
  {
  	  CodeSource t_CodeSrc;
  	  t_CodeSrc = StgrMainGUI.class.getProtectionDomain().getCodeSource();
  	  // The path is derived from the code source URL; for a jar it is the jar file, so its parent
  	  // is the folder holding it.
  	  File t_jarFile = new File(t_CodeSrc.getLocation().toURI().getPath());
  	  String t_jarDir = t_jarFile.getParentFile().getPath();
  	  return t_jarDir;
  } //endMethod getApplPath()

  public static String getHomePath()
  {
	return System.getProperty("user.home");
  } //endMethod getHomePath()
  
  //--- Text file Methoden

  private static final String RES_NAME = "LocaleText";
  private static ResourceBundle s_LangRes;
  
  /**
   * Nimmt die gewuenschte Resourcenbezeichnung <p_Key> auf
   * und returniert den passenden localisierten Text. Um die Resource
   * nicht mehrfach laden zu muessen wird ein statischen Objekt benutzt.
   * @param p_Key Ressourcebezeichnung
   * @return Text des gefundenen Schluessels
   */
  public static String getText(String p_Key)
  {
	// The bundle is loaded lazily once and then reused; after a locale change only setLocale
	// reloads it.
	if (s_LangRes == null)
	{
		s_LangRes = ResourceBundle.getBundle(RES_NAME);
	} // endIf
    String t_Value = null;
    try
    {
       t_Value = s_LangRes.getString(p_Key);
    }
    catch (Exception e)
    {
      // A missing key is only logged and null is returned, so callers must cope with a null text.
      System.err.println("Can't find resource for <"+p_Key+"> in the locale file!");
    }
    return t_Value;
  } //endMethod getText() 
  
  /**
   * Ersetzt den in {0} stehenden Text durch den uebergebenen Parameter-String.
   * @param p_Key Ressourcebezeichnung
   * @param p_Attr Text, der fuer das Platzhalter '{0}' eingesetzt wird
   * @return Text des gefundenen Schluessels mit ersetztem Teiltext
   */
  public static String getMessage(String p_Key, String p_Attr)
  {
      // MessageFormat treats single quotes in the resource text as escapes, so a literal quote
      // must be written twice.
      return MessageFormat.format(getText(p_Key), p_Attr);
  } // endMethod getMessage()

  /**
   * Ersetzt die in {0}, {1}, etc. stehenden Texte durch die uebergebenen Parameter-Strings.
   *
   * @param p_Key Ressourcebezeichnung
   * @param p_Attr0 Text, der fuer das Platzhalter '{0}' eingesetzt wird
   * @param p_Attr1 Text, der fuer das Platzhalter '{1}' eingesetzt wird
   * @return Text des gefundenen Schluessels mit ersetztem Teiltext
   */
  public static String getMessage(String p_Key, String p_Attr0, String p_Attr1)
  {
      return MessageFormat.format(getText(p_Key), p_Attr0, p_Attr1);
  } // endMethod getMessage()

  /**
   * Prints every key with both placeholders filled, to check all texts format without error.
   */
  protected static void testTextProperties()
  {
	  ResourceBundle l_LangRes = ResourceBundle.getBundle(RES_NAME);
	    for ( String t_Key : l_LangRes.keySet())
	    {
	   	    System.out.println("=====> " + t_Key + " = " + getMessage(t_Key, "Attr0", "Attr1"));
	    } // endOfFor
  } //endMethod testTextProperties() 
  
  public static void main (String [] args)
  {
  } // endMain()

  public static void setLocale(StgrProperties p_Props)
  {
	String t_UserLocale = p_Props.getProperty(PropertyName.LOCALE.m_Key);
	// Only a tag whose first two letters occur in the list "de-CH,en-US,en-GB" changes the JVM
	// default locale, e.g. "en-AU" passes via "en" and "fr-FR" does not. Other values keep the
	// system default.
	if ((t_UserLocale != null) && (t_UserLocale.length() >= 2) && Config.LOCALES_LANG.indexOf(t_UserLocale.substring(0, 2)) >= 0)
	{
		System.out.println("set Locale from Properties to : " + t_UserLocale);
		Locale.setDefault(Locale.forLanguageTag(t_UserLocale));
	}
	// The bundle is always reloaded here so it follows the default locale just set; a bundle
	// cached earlier by getText would otherwise keep the old language.
	s_LangRes = ResourceBundle.getBundle(RES_NAME); // Initial Laden
  } //endMethod setLocale() 

  /**
   * Liest den Text der uebergebenen Sprachresource und
   * returniert die durch Kommas getrennten Teile als Array.
   */
  public static String[] getTextArray(String p_Key)
  {
	  String l_Value = getText(p_Key);
	  // getText yields null for an unknown key, which makes split throw a NullPointerException
	  // here.
	  return l_Value.split(",");
  } //endMethod getTextArray()
  
  public static Image getImage(String p_Path)
  {
    Image l_Img = null;
  	try
  	{
  		// The image loads asynchronously through the Toolkit, so a broken file is not detected
  		// here.
  		l_Img = Toolkit.getDefaultToolkit().getImage(StgrMainGUI.class.getResource(p_Path));
  	}
  	catch (Exception e)
  	{
  		// This message goes through the locale bundle, so an image loaded in a static field before
  		// setLocale runs loads the bundle in the default locale.
  		System.err.println(StgrResources.getMessage("gui.err.IconLoad",p_Path));
  	}
  	return l_Img;
  } //endMethod getImage()
  

} // endClass StgrResources
