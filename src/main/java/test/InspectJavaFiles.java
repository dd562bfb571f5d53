package test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/*
 * dieses Programm durchsucht alle .java Dateien unterhalb von <user.dir>/src nach verwendeten Properties
 * und prüft, ob diese im Resourcenbundle definiert sind.
 * Folgende Muster nach denen gesucht wird sind voreingestellt:
 *    StgrResources.getText("Property")
 *    StgrResources.getMessage("Property", ...)
 * 
 * Ergebnis des Laufes ist die Auflistung der nicht definierten Properties mit Dateinamen auf der Konsole.
 */
public class InspectJavaFiles {

   /**
    * Not read by any shown method; only missing keys are printed in any case.
    */
   private static final boolean LIST_ONLY_ERR = true;
   
   private static final String PREPATTERN   = "StgrResources";
   private static final String PATTERNMETHODES[] = 
      {
      "getText" ,
      "getMessage"
      };
  
   // concatenate Pattern 
   private static String[] s_Patterns = new String[PATTERNMETHODES.length];

   static 
      {
      for (int t_Idx=0; t_Idx<PATTERNMETHODES.length; t_Idx++)
         s_Patterns[t_Idx] = PREPATTERN + "." + PATTERNMETHODES[t_Idx];
      }
   
   // Namespace + Name der Properties Datei
   private static final String BASENAME = "LocaleText"; 
   
   private static ArrayList<File> c_JavaFiles;
   private static ArrayList<File> c_PropFiles;
   
   
   public static void main(String[] args)
                    throws IOException 
   {
   c_JavaFiles = new ArrayList<File>();
   c_PropFiles = new ArrayList<File>();

   String l_HomePath = System.getProperty("user.home");
   String l_ThisPath = System.getProperty("user.dir");
   System.out.println("aktueller Pfad = "+l_ThisPath);
   // Assumes the program is started from the project root, with the sources under src.
   File l_Dir = new File(l_ThisPath+"/src");

   createFileLists(l_Dir);
   
   // null selects the default locale.
   listPropsInFiles(c_JavaFiles,(String)null);

   }




private static void createFileLists(File p_Dir)
   {
   File[] l_Files = p_Dir.listFiles(); // Liest alle Dateien im gewählten Verzeichnis in ein File-Array ein.
   
   if (l_Files != null) // listFiles() liefert null, wenn das Verzeichnis nicht gelesen werden kann
      {
      for (File t_File : l_Files) // Durchsucht das Verzeichnis nach weiteren Verzeichnissen und Dateien
         {
         if (t_File.isDirectory())
            {
            createFileLists(t_File); // Wenn ein Verzeichnis gefunden wurde, wird das Verzeichnis rekursiv wieder durchsucht.
            }
         else // Wenn eine Datei gefunden wurde, wird ihre Erweiterung verglichen.
            { 
            if (t_File.getName().endsWith(".java"))
               c_JavaFiles.add(t_File);
            else if (t_File.getName().endsWith(".properties"))
               c_PropFiles.add(t_File);
            }
         }
      }
   }
   
   

/*
 * liest alle Property Bezeichner aus einem Code und verfrachtet diese für das
 * spätere Nutzen in eine Menge
 * die Bezeichner liegen in Anführungszeichen (") nach einem der Suchmuster
 */
private static HashSet<String> collectAllProperties(StringBuffer p_JavaCode)
   {
   HashSet<String> l_Pro = new HashSet<String>();
   String t_Prop;
   int l_Pos=0;
   int l_Size = p_JavaCode.length();
   
   // Scans from the end of each match, so every call of one of the patterns is collected once, in
   // source order.
   while (l_Pos<l_Size)
      {
      int t_Idx = getNextMatch(p_JavaCode, l_Pos, s_Patterns);
      // getNextMatch returns the offset after the pattern or -1; a match at offset 0 cannot occur,
      // because the pattern length is added.
      if (t_Idx>0)
         {
         l_Pos = t_Idx;
         int t_StrStart = p_JavaCode.indexOf("\"", l_Pos);          // Anfangsanführungszeichen
         if (t_StrStart<0)
            break;      // no string literal follows any more
         // A gap of more than 5 characters to the next quote suggests the argument is not a string
         // literal, for example a variable; this is only reported and the next quoted text is
         // still taken.
         if (t_StrStart-l_Pos>5)
            System.err.println("Stringanfang zu weit weg?!");
         // Without the quotes, so the set holds the bare key exactly as written, escapes included.
         t_Prop = catchString(p_JavaCode.toString(), t_StrStart, false);
         l_Pro.add(t_Prop);
         } 
      else
         l_Pos=l_Size;      // Positions Marker über Codegrenzen, keine weitere Analyse  
      }

   return l_Pro;     // gesammelte Properties
   }


private static int getNextMatch(StringBuffer p_JavaCode, int p_StartPos, String[] p_Patterns)
   {
   int l_NewPos = -1;
   for (String t_Pattern:p_Patterns)
      {
      int t_Pos = p_JavaCode.indexOf(t_Pattern,p_StartPos);
      if (t_Pos>=0)              // there was a string found
         if ((l_NewPos==-1)||(t_Pos<l_NewPos))
            l_NewPos = t_Pos+t_Pattern.length();
      } 
   return l_NewPos;
   }




private static StringBuffer extractComment(File p_JavaFile)
                     throws IOException
   {
   StringBuffer l_JavaCode = new StringBuffer();
   List<String> l_Lines = Files.readAllLines(p_JavaFile.toPath());
   int l_Pos;
   int l_Idx;
   int l_Size = l_Lines.size();
   
   String l_Line;
   
   for (l_Idx=0; l_Idx<l_Size; l_Idx++) 
      {
      l_Line=l_Lines.get(l_Idx);
      
      // l_Pos is advanced inside the branches, so every branch must move it forward or the loop
      // never ends.
      for (l_Pos=0; l_Pos<l_Line.length(); ) 
         {
         if (l_Line.startsWith("/*",l_Pos)) 
            {       // erstes Zeichen Kommentar
            l_Pos+=2; 
            int t_EndIdx;
            
            do 
               {       
               t_EndIdx = l_Line.indexOf("*/",l_Pos);
               
               if (t_EndIdx>=0) // ist Kommentarende?
                  l_Pos = t_EndIdx+2;
               else                    // bis Zeilenende geht der Kommentar
                  {
                  // A block comment that is not closed on this line continues on the next; an
                  // unclosed comment at the end of the file runs past the last line and throws.
                  l_Idx++;
                  l_Line=l_Lines.get(l_Idx);
                  l_Pos = 0;
                  }
               } while (t_EndIdx<0);
            
            } 
         else if (l_Line.startsWith("//",l_Pos)) 
            {
            l_Pos = l_Line.length();           // jump to line end
            }
         else if ((l_Line.charAt(l_Pos)=='"')&&((l_Pos==0)||((l_Line.charAt(l_Pos-1)!='\\')&&(l_Line.charAt(l_Pos-1)!='\''))))      // Anfang eines Textes und kein direkter Charakter
            {
            // Zeichenkette komplett übernehmen
            String t_Zeichenkette = catchString(l_Line,l_Pos, true);
            // The whole literal is copied unchanged, so comment markers inside strings are not
            // mistaken for comments.
            l_Pos += t_Zeichenkette.length();
            l_JavaCode.append(t_Zeichenkette);
            }
         else 
            {
            l_JavaCode.append(l_Line.charAt(l_Pos)); 
            l_Pos++; 
            }
         }
      
      // Line breaks are kept so that the cleaned source keeps its line structure.
      l_JavaCode.append("\n");
      }
      return l_JavaCode;     // von Kommentaren bereinigter Quelltext
   }



private static String catchString(String p_Line, int p_Pos, boolean p_Inkl)
   {
   StringBuffer l_Buffer = new StringBuffer();
   
   if (p_Inkl)
      l_Buffer.append(p_Line.charAt(p_Pos));
   
   // A backslash copies the next character as well, so an escaped quote does not end the string.
   for (p_Pos++; (p_Pos<p_Line.length())&&(p_Line.charAt(p_Pos)!='"'); ) 
      {    // solange kein Endanführungszeichen
      if (p_Line.charAt(p_Pos)=='\\') 
         l_Buffer.append(p_Line.charAt(p_Pos++)); // Escape-Zeichen mit übernehmen
      l_Buffer.append(p_Line.charAt(p_Pos++ ));
      }
   
   // Appends the closing quote; if the line has none, charAt throws at the end of the line.
   if (p_Inkl)
      l_Buffer.append(p_Line.charAt(p_Pos++));
    return l_Buffer.toString();
   }



private static void checkProperties( HashSet<String>              p_Props,
                                     ResourceBundle               p_Resources,
                                     File                         p_File)
   {
   ArrayList<String> l_NotFound = new ArrayList<String>(); 
   ArrayList<String> l_Found = new ArrayList<String>(); 
   String t_Text;
   
   for (String t_Property:p_Props)
      {
      if (p_Resources.containsKey(t_Property))
         {
         t_Text = p_Resources.getString(t_Property);
         l_Found.add("<"+t_Property+"> = "+t_Text);              //can use explicitly given prop
         }
      else
         l_NotFound.add(t_Property);                             // warning can't use prop
      }
   
   if (l_NotFound.size()>0)
      {
      System.err.println("folgende Properties in <"+p_File.getName()+"> sind nicht definiert:");
      for (String l_Key:l_NotFound)
         System.err.println("   <"+l_Key+">");
      }
      

   }


private static void checkProperties( HashSet<String>              p_Props,
                                     String                       p_BaseName,
                                     Locale                       p_Locale,
                                     File                         p_File)
   {
   if (p_Locale==null)
      p_Locale = Locale.getDefault();
   
   // the List of Bundle and Resources 
   ResourceBundle l_Resources = ResourceBundle.getBundle(p_BaseName,
                                                         p_Locale, 
                                                         ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES));     // only .properties files
   
   checkProperties( p_Props,
                    l_Resources,
                    p_File);
   }


private static void checkProperties( HashSet<String>              p_Props,
                                     String                       p_BaseName,
                                     String                       p_LangKey,
                                     File                         p_File)
   {
   Locale t_Locale = null;
   if (p_LangKey!=null)
      t_Locale = new Locale(p_LangKey);
   
   checkProperties( p_Props,
                     p_BaseName,
                     t_Locale,
                     p_File);
   }




/*
 * prüft ob alle übergebenen Properties im Resourcenbundle vorhanden sind
 * 
 */
private static void listPropsInFiles(ArrayList<File> p_JavaFiles, String p_LangKey)
                              throws IOException
   {
   Locale t_Loc;
   
   if (p_LangKey!=null)
      t_Loc = new Locale(p_LangKey);
   else
      t_Loc = Locale.getDefault();
   
   System.out.println("geprüfte Sprache ist : "+t_Loc.toString());
   
   listPropsInFiles(p_JavaFiles,t_Loc);
   }




private static void listPropsInFiles(ArrayList<File> p_JavaFiles, Locale p_Lang)
                              throws IOException
   {
   for (File l_File: p_JavaFiles)
      {
      StringBuffer l_JavaFile = extractComment(l_File);
      HashSet<String> l_Props = collectAllProperties(l_JavaFile);
      
      // Files without any lookup are skipped, so no bundle is loaded for them.
      if (l_Props.size()>0)
         {
         checkProperties( l_Props,
                           BASENAME,
                           p_Lang,
                           l_File);
         }
      
      }     // for all Files in p_JavaFiles
   }




private void neverUse()
   {
   ResourceBundle l_Bundle = ResourceBundle.getBundle(BASENAME);
   String l_Street = l_Bundle.getString("Strasse");
   String l_Author = l_Bundle.getString("Autor");
      }

}
