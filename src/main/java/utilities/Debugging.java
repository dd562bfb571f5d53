/*
 * Static helpers for console debugging: a priority-filtered print, a hex dump of byte arrays, and
 * readable forms of mouse events. Four compile-time boolean switches are also declared here.
 */
package utilities;

import java.awt.event.MouseEvent;

public class Debugging
   {
   public static final boolean DEBUGON=false;
   public static final boolean DEBUG64=false;
   
   public static final boolean WA64_V1 = false;
   public static final boolean WA64_V2 = true;
   
   

   
   
   /*============================
    * Debugging Methods
    */

   // String -----------------

   public static void printDebugText(Object p_Obj,
                                     String p_Text,
                                     int    p_Prior) 
      {
      final int Prior=3;         // if p_Prior is less than this value text is printed
      
      // Only priorities below 3 print, so 0, 1 and 2 appear while 3 and above are dropped.
      if (p_Prior < Prior)
         System.out.println(p_Obj.getClass().getName()+": "+p_Text);
      }

   
   // Variablen Informationen ----------------

   // concatenate byte[] als Hex-String
   public static String toHexadecimal(byte[] p_Array)
      {
      String l_Str = "";
      for (byte t_Byte: p_Array)
         {
         // Masking with 255 maps signed bytes to 0..255, so -1 becomes ff rather than ffffffff;
         // single digits get a leading 0, so {10,-1} gives " $0a $ff".
         String t_Hex = Integer.toHexString(t_Byte&255);
         l_Str += (t_Hex.length()==1)?" $0"+t_Hex:" $"+t_Hex;
         }
      return l_Str;
      }
   
   
   public static void printMouseEvent(MouseEvent p_MEvent,String p_Src)
      {
      System.out.println(p_Src+": PopupTrigger="+p_MEvent.isPopupTrigger()+" : "+p_MEvent.paramString());
      }
   
   public static String getMouseEventID(MouseEvent p_MEvent){
      String[] l_Ids = {"clicked","pressed","released","moved","entered","exited","dragged","weel"};
      
      // AWT numbers the IDs from MOUSE_CLICKED through MOUSE_WHEEL consecutively in the array's
      // order, so MOUSE_PRESSED gives index 1.
      int t_Idx=p_MEvent.getID()-MouseEvent.MOUSE_CLICKED;
      return l_Ids[t_Idx];
   }
   
   }
