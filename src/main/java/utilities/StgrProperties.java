/*
 * Holds the program's settings as a Properties table with a chain of default tables behind it.
 * Typed setters encode ints, hex colors, booleans, floats and int lists as strings, and the
 * matching getters decode them, returning a given default when a value is missing or malformed.
 * Lookups through getProperty search the whole chain, while containsKey, remove and store act only
 * on this table's own entries. createDefaultProps builds the root table of built-in values, and
 * defineDefaultProps hangs it at the top of the chain. The file history is stored as numbered keys
 * that must run without gaps from 0. save and load write and read one fixed file name in a given
 * directory.
 */
package utilities;

import gui.Config;
import gui.StgrPrinting;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Properties;

public class StgrProperties extends Properties {
   private String m_Title;

   public StgrProperties(String p_Title) {
      m_Title = p_Title;
   }

   public StgrProperties(String p_Title, StgrProperties p_Defaults) {
      this(p_Title);
      // Links the parent table into Properties' defaults chain; getParentProps casts that field,
      // so only a StgrProperties or null is expected there.
      this.defaults = p_Defaults;
   }

   /**
    * The comparison uses getProperty, which also searches the defaults, so a value equal to an
    * inherited one is not stored locally; returns true only when it wrote an entry.
    */
   public boolean setPropertyIfNew(String p_Key, String p_Value) {
      String l_Old = getProperty(p_Key);
      boolean l_New = (l_Old == null) || !p_Value.equals(l_Old);

      if (l_New) {
         this.setProperty(p_Key, p_Value);
      }
      return l_New;
   }

   public void setInteger(PropertyName p_Name, int p_Value) {
      setPropertyIfNew(p_Name.m_Key, Integer.toString(p_Value));
   }

   /**
    * The value is looked up through the defaults chain; a missing or non-integer text yields
    * p_Default.
    */
   public int getInteger(PropertyName p_Name, int p_Default) {
      int l_Result = p_Default;
      try {
         String t_Value = getProperty(p_Name.m_Key);

         if (t_Value != null) {
            l_Result = Integer.parseInt(t_Value);
         }
      } catch (NumberFormatException p_Ignore) {
         // default
      }
      return l_Result;
   }

   public void setHexInt(PropertyName p_Name, int p_Value) {
      // The 0x prefix lets getColor read the text back with Long.decode.
      setPropertyIfNew(p_Name.m_Key, "0x" + Integer.toHexString(p_Value)); //$NON-NLS-1$
   }

   public void setColor(PropertyName p_Name, Color p_Value) {
      setHexInt(p_Name, p_Value.getRGB());
   }

   public Color getColor(PropertyName p_Name, Color p_Default) {
      Color l_Result = p_Default;

      try {
         String l_Value = getProperty(p_Name.m_Key);

         if (l_Value != null) {
            // Long.decode is needed because ARGB values overflow an int parse: opaque red is
            // stored as 0xffff0000, decodes to 4294901760, and intValue gives -65536; new
            // Color(int) then builds an opaque red, ignoring the alpha byte.
            l_Result = new Color(Long.decode(l_Value).intValue());
         }
      } catch (NumberFormatException p_Ignore) {
         // default
      }
      return l_Result;
   }

   /**
    * Uses this table's own entry when present, or searches the full chain when p_InklDefault is
    * set; otherwise it climbs to the parent, but only while that parent has a parent of its own.
    */
   public Color getColor(PropertyName p_Name, Color p_Default, boolean p_InklDefault) {
      Color l_Result = p_Default;

      if (containsKey(p_Name.m_Key) || p_InklDefault) {
         l_Result = getColor(p_Name, p_Default);
      } else {
         StgrProperties t_Parent = getParentProps();
         // For the chain user, middle, root: user lacks the key, so the call recurses into middle;
         // if middle also lacks it, its parent is the root with no parent, so p_Default is
         // returned and the root table is never consulted.
         if ((t_Parent != null) && (t_Parent.getParentProps() != null)) {
            l_Result = t_Parent.getColor(p_Name, p_Default, p_InklDefault);
         }
      }
      return l_Result;
   }

   public void setApplBounds(Rectangle p_Bounds) {
      setInteger(PropertyName.XPOS, p_Bounds.x);
      setInteger(PropertyName.YPOS, p_Bounds.y);
      setInteger(PropertyName.WIDTH, p_Bounds.width);
      setInteger(PropertyName.HEIGHT, p_Bounds.height);
   }

   public Rectangle getApplBounds() {
      Rectangle l_Bounds = new Rectangle();

      l_Bounds.x = getInteger(PropertyName.XPOS, Config.INIT_POSIZE.x);
      l_Bounds.y = getInteger(PropertyName.YPOS, Config.INIT_POSIZE.y);
      l_Bounds.width = getInteger(PropertyName.WIDTH, Config.INIT_POSIZE.width);
      l_Bounds.height = getInteger(PropertyName.HEIGHT, Config.INIT_POSIZE.height);

      return l_Bounds;
   }

   /**
    * A null font removes only this table's entry, so getApplFont then falls back to an inherited
    * font or to Config.DEFFONT.
    */
   public void setApplFont(Font p_Font) {
      if (p_Font == null) {
         remove(PropertyName.STGRFONT.m_Key);
      } else {
         setPropertyIfNew(PropertyName.STGRFONT.m_Key, FontUtils.getFontString(p_Font));
      }
   }

   public Font getApplFont() {
      String l_FontName = getProperty(PropertyName.STGRFONT.m_Key, Config.DEFFONT);

      return Font.decode(l_FontName);
   }

   public void save(String p_Path) throws IOException {
      FileWriter l_Writer = new FileWriter(p_Path + File.separator + Config.PROPS_FILE);
      final String PROPS_COMMENT = StgrResources.getText("prefs.intro.Title") + "\n" //$NON-NLS-1$//$NON-NLS-2$
                                   + Config.TITLE + "  v" + Config.APPLVERSION + " {" + Config.JVERSION + "}"; //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
      final String PLUS_PROPS = "locale=de-CH\n"; //$NON-NLS-1$

      // The header lists the root defaults and a locale line; store writes each comment line with
      // a leading '#', so these are not read back as entries. store writes only this table's own
      // entries.
      String l_Comment = PROPS_COMMENT + "\n\n" + StgrResources.getText("prefs.default.Title") + toStringList(getDefaultProps()) + "\n"
                         + PLUS_PROPS;
      try {
         store(l_Writer, l_Comment);
      } finally {
         l_Writer.close();
      }
   }

   public void load(String p_Path) throws IOException {
      FileReader l_Reader = new FileReader(p_Path + File.separator + Config.PROPS_FILE);

      try {
         // Entries read from the file replace this table's own entries with the same keys; keys
         // absent from the file keep their current values.
         load(l_Reader);
      } finally {
         l_Reader.close();
      }
   }

   /**
    * Recurses up the chain and returns the topmost table, or this table when it has no parent.
    */
   public StgrProperties getDefaultProps() {
      StgrProperties t_Parent = getParentProps();
      return (t_Parent == null) ? this : t_Parent.getDefaultProps();
   }

   public StgrProperties getParentProps() {
      return (StgrProperties) defaults;
   }

   /**
    * Builds a standalone root table of built-in values with no parent; the default texts come from
    * StgrResources under their own property keys.
    */
   public static StgrProperties createDefaultProps() {
      StgrProperties l_Defaults = new StgrProperties("Default"); //$NON-NLS-1$
      l_Defaults.setColor(PropertyName.LINECOLOR, Config.COLOR_LINE);
      l_Defaults.setColor(PropertyName.STGRCOLOR, Config.BGC_STGRBASEELEM);
      l_Defaults.setColor(PropertyName.TITLECOLOR, Config.BGC_STGRTITLE);
      l_Defaults.setInteger(PropertyName.XPOS, Config.INIT_POSIZE.x);
      l_Defaults.setInteger(PropertyName.YPOS, Config.INIT_POSIZE.y);
      l_Defaults.setInteger(PropertyName.WIDTH, Config.INIT_POSIZE.width);
      l_Defaults.setInteger(PropertyName.HEIGHT, Config.INIT_POSIZE.height);
      l_Defaults.setProperty(PropertyName.STGRFONT.m_Key, Config.DEFFONT);
      l_Defaults.setColor(PropertyName.FONTCOLOR, Config.COLOR_LINE);
      l_Defaults.setProperty(PropertyName.LAFCHOICE.m_Key, Config.LAF_CHOICE);
      l_Defaults.setProperty(PropertyName.LAFSHOWERROR.m_Key, Boolean.toString(Config.LAF_SHOWERRORS));
      l_Defaults.setInteger(PropertyName.HISTORYMAX, Config.HISTORY_MAX);
      l_Defaults.setProperty(PropertyName.HISTORYCONFIRM.m_Key, Boolean.toString(Config.HISTORY_CONFIRM));
      l_Defaults.setProperty(PropertyName.DEFTEXT_TITEL.m_Key, StgrResources.getText(PropertyName.DEFTEXT_TITEL.m_Key));
      l_Defaults.setProperty(PropertyName.DEFTEXT_SEQ.m_Key, StgrResources.getText(PropertyName.DEFTEXT_SEQ.m_Key));
      l_Defaults.setProperty(PropertyName.DEFTEXT_SUB.m_Key, StgrResources.getText(PropertyName.DEFTEXT_SUB.m_Key));
      l_Defaults.setProperty(PropertyName.DEFTEXT_IF.m_Key, StgrResources.getText(PropertyName.DEFTEXT_IF.m_Key));
      l_Defaults.setProperty(PropertyName.DEFTEXT_SWITCH.m_Key, StgrResources.getText(PropertyName.DEFTEXT_SWITCH.m_Key));
      l_Defaults.setProperty(PropertyName.DEFTEXT_CASE.m_Key, StgrResources.getText(PropertyName.DEFTEXT_CASE.m_Key));
      l_Defaults.setProperty(PropertyName.DEFTEXT_CASEELSE.m_Key, StgrResources.getText(PropertyName.DEFTEXT_CASEELSE.m_Key));
      l_Defaults.setProperty(PropertyName.DEFTEXT_WHILE.m_Key, StgrResources.getText(PropertyName.DEFTEXT_WHILE.m_Key));
      l_Defaults.setProperty(PropertyName.DEFTEXT_REPEAT.m_Key, StgrResources.getText(PropertyName.DEFTEXT_REPEAT.m_Key));
      l_Defaults.setIntArray(PropertyName.PRINT_MARGIN, StgrPrinting.arrayOfInsets(Config.PAGEMARGINS), Config.SEP_MARGINS);
      l_Defaults.setInteger(PropertyName.PRINT_ORIENTATION, PageFormat.PORTRAIT);
      l_Defaults.setIntArray(PropertyName.PRINT_PAGE, Config.PAGESIZE, Config.SEP_SIZE);
      l_Defaults.setBoolean(PropertyName.PAGE_GRID, true);
      l_Defaults.setBoolean(PropertyName.PAGE_SHOW, true);
      l_Defaults.setBoolean(PropertyName.PAGE_HEADER, true);
      l_Defaults.setFloat(PropertyName.PRINT_SCALE, 1.0f);
      l_Defaults.setInteger(PropertyName.NEWSTGR_WIDTH, Config.FRAME_INIT_XSIZE);
      l_Defaults.setInteger(PropertyName.NEWSTGR_HEIGHT, Config.FRAME_INIT_YSIZE);
      l_Defaults.setIntArray(PropertyName.HELPDLG_SIZE, Config.HELPSIZE, Config.SEP_SIZE);

      return l_Defaults;
   }

   /**
    * stringPropertyNames also includes the defaults of p_Props; the order is unspecified, and each
    * pair is preceded by a newline so that it becomes its own comment line in save.
    */
   public String toStringList(Properties p_Props) {
      String l_Str = ""; //$NON-NLS-1$

      for (String key : p_Props.stringPropertyNames()) {
         l_Str += "\n" + key + "=" + p_Props.getProperty(key); //$NON-NLS-1$//$NON-NLS-2$
      }
      return l_Str;
   }

   /*------------------------------------------Filehistory----------------------------------------------*/

   public void clearFiles(int p_FromNr) {
      // Removes numbered entries upward until the first missing one: with entries 0 to 4,
      // clearFiles(2) removes 2, 3 and 4, then finds no 5 and stops.
      int t_Idx = p_FromNr;
      Object t_Rtn;

      do {
         String t_Key = PropertyName.FILEHISTORY.m_Key + Integer.toString(t_Idx);
         t_Rtn = remove(t_Key);
         t_Idx++;
      } while (t_Rtn != null);
   }

   public void setFileProperties(final String[] p_FileList) {
      int l_Size = p_FileList.length;

      for (int t_Idx = 0; t_Idx < l_Size; t_Idx++) {
         String t_Key = PropertyName.FILEHISTORY.m_Key + Integer.toString(t_Idx);
         // Null entries are stored as empty strings, because a Hashtable cannot hold null values.
         setProperty(t_Key, (p_FileList[t_Idx] != null) ? p_FileList[t_Idx] : ""); //$NON-NLS-1$
      }
      // Drops entries left over from a longer earlier list: with 5 old entries and 3 new ones,
      // indices 3 and 4 are removed.
      clearFiles(l_Size);
   }

   public String[] getFileProperties() {
      LinkedList<String> l_List = new LinkedList<String>();
      int l_Idx = 0;
      String l_Path;

      do {
         String t_Key = PropertyName.FILEHISTORY.m_Key + Integer.toString(l_Idx);
         // Reading stops at the first missing index, and inherited entries are included in the
         // lookup.
         l_Path = getProperty(t_Key);
         if (l_Path != null) {
            l_List.add(l_Path);
         }
         l_Idx++;
      } while (l_Path != null);

      // The loop ends one past the first missing index, so l_Idx - 1 equals the count: with keys 0
      // and 1 it ends at 3 and the array has 2 slots.
      String[] t_StrArray = new String[l_Idx - 1];

      return l_List.toArray(t_StrArray);
   }

   public void clearAllFileProps() {
      clearAllKeyMatches(PropertyName.FILEHISTORY.m_Key);
   }

   public void clearAllKeyMatches(String p_KeyStartWith) {
      // The key set is a snapshot that also holds inherited keys, so removing during the loop is
      // allowed, but only this table's own entries are removed.
      for (String l_key : stringPropertyNames()) {
         if (l_key.startsWith(p_KeyStartWith)) {
            remove(l_key);
         }
      }
   }

   public boolean getBoolean(PropertyName p_Name, boolean p_Default) {
      boolean l_Value = p_Default;
      String t_Entry = getProperty(p_Name.m_Key);

      if (t_Entry != null) {
         // Boolean.valueOf yields true only for "true", ignoring case; any other text gives false.
         l_Value = Boolean.valueOf(t_Entry);
      }
      return l_Value;
   }

   public void setBoolean(PropertyName p_Name, boolean p_Value) {
      setPropertyIfNew(p_Name.m_Key, Boolean.toString(p_Value));
   }

   /**
    * Walks up the chain to the first table whose parent is null or has no own entries, and
    * replaces that parent with a fresh root of built-in defaults.
    */
   public void defineDefaultProps() {
      StgrProperties l_Defaults = getParentProps();
      if ((l_Defaults == null) || l_Defaults.isEmpty()) {
         this.defaults = createDefaultProps();
      } else {
         l_Defaults.defineDefaultProps();
      }
   }

   public void setInteger(PropertyName p_Name, int p_Value, int p_Default) {
      // A value equal to p_Default removes the own entry, so lookups fall back to the chain and
      // the saved file stays small.
      if (p_Value == p_Default) {
         remove(p_Name.m_Key);
      } else {
         setPropertyIfNew(p_Name.m_Key, Integer.toString(p_Value));
      }
   }

   public void setIntArray(PropertyName p_Name, int[] p_Values, String p_Sep) {
      if (p_Values.length > 0) {
         String l_IntString = "" + p_Values[0]; //$NON-NLS-1$

         for (int t_Idx = 1; t_Idx < p_Values.length; t_Idx++) {
            l_IntString += p_Sep + p_Values[t_Idx];
         }

         // Removing first makes setPropertyIfNew compare against the inherited value, so when the
         // new list equals the default, no own entry is left; an empty array changes nothing.
         remove(p_Name.m_Key);
         setPropertyIfNew(p_Name.m_Key, l_IntString);
      }
   }

   public void setIntArray(PropertyName p_Name, float[] p_Values, String p_Sep) {
      int[] l_Values = new int[p_Values.length];

      for (int t_Idx = 0; t_Idx < p_Values.length; t_Idx++) {
         // Rounds half up for non-negative values: 2.4 becomes 2 and 2.5 becomes 3.
         l_Values[t_Idx] = (int) (p_Values[t_Idx] + 0.5);
      }
      setIntArray(p_Name, l_Values, p_Sep);
   }

   public int[] getIntArray(PropertyName p_Name) {
      int[] l_Values = null;
      String t_IntString = getProperty(p_Name.m_Key);

      if (t_IntString != null) {
         try {
            // Splits on any run of non-digits, so "10;20;30" gives 10, 20, 30; a leading non-digit
            // or an empty string produces an empty token that fails to parse, and minus signs are
            // treated as separators.
            String[] t_StrArray = t_IntString.split("[^0-9]+"); //$NON-NLS-1$
            l_Values = new int[t_StrArray.length];
            for (int t_Idx = 0; t_Idx < t_StrArray.length; t_Idx++) {
               l_Values[t_Idx] = Integer.parseInt(t_StrArray[t_Idx]);
            }
         } catch (Exception p_Ex) {
            // Only this table's own entry can be removed; a malformed value inherited from the
            // defaults stays and fails again on the next call.
            remove(p_Name.m_Key); // clear the erroneous property
            l_Values = null;
            System.err.println("Syntaxerror in Property '" + p_Name.m_Key + "' = " + t_IntString); //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
         }
      }
      return l_Values;
   }

   public float getFloat(PropertyName p_Name, float p_Default) {
      float l_Value = p_Default;
      String t_Entry = getProperty(p_Name.m_Key);

      if (t_Entry != null) {
         try {
            // Any parse failure keeps p_Default and logs the bad text.
            l_Value = Float.parseFloat(t_Entry);
         } catch (Exception p_Ignore) {
            l_Value = p_Default;
            System.err.println("Format-Err in Property '" + p_Name.m_Key + " = " + t_Entry + "'"); //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
         }
      }
      return l_Value;
   }

   public void setFloat(PropertyName p_Name, float p_Value) {
      setPropertyIfNew(p_Name.m_Key, Utils.formatFloat(p_Value, "0.0#")); //$NON-NLS-1$
   }

   /**
    * containsKey checks only this table's own entries, so this is true when none of the four print
    * keys has been set here, even if the defaults hold them.
    */
   public boolean isPrintPageAllDefaults() {
      return !containsKey(PropertyName.PRINT_PAGE.m_Key) && !containsKey(PropertyName.PRINT_MARGIN.m_Key) && !containsKey(PropertyName.PRINT_ORIENTATION.m_Key)
             && !containsKey(PropertyName.PRINT_SCALE.m_Key);
   }

}
