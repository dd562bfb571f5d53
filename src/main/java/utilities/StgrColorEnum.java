package utilities;

import gui.Config;

import java.awt.Color;
import java.util.ArrayList;

public enum StgrColorEnum 
{
   

   
   /*
    * Die Reihenfolge der Enums ist die Reihenfolge, wie die Farben in der Farbchose benutzt werden.
    */
   
   
   /*
    * Die Farbe ist Default-Schriftfarbe in den Grundelementen.
    */
   TEXTCOLOR    (StgrResources.getText("color.dlg.part.Text"     ), Config.COLOR_LINE), 
   /*
    * Die Farbe ist Default-Linienfarbe in den Grundelementen.
    */
   LINECOLOR    (StgrResources.getText("color.dlg.part.Line"     ), Config.COLOR_LINE),
   
   /*
    * Der Default-Hintergrund wird gleich bei allen Grundelementen gesetzt.
    */
   BKGCOLOR     (StgrResources.getText("color.dlg.part.Bkgnd"    ), Config.BGC_STGRBASEELEM),
   
   /*
    * Die Default-Titelhintergrundfarbe wird bei Boxen unterschiedliche Farben haben.
    */
   BKGTITELCOLOR(StgrResources.getText("color.dlg.part.TitelBkgnd"), Config.BGC_STGRTITLE),

   /*
    * Hintergrund fuer Edit-Elemente
    */
   BKGEDITCOLOR (StgrResources.getText("color.dlg.part.EditBkgnd" ), Config.COLOR_EDIT   ,true),
   
   /*
    * Hintergrund fuer ausgewählte Elemente
    */
   BKGSELCOLOR  (StgrResources.getText("color.dlg.part.SelBkgnd"  ), Config.COLOR_SELECTED,true);
   
   
   private final String m_SettingText;
   private final Color  m_DefaultColor;
   
   /*
    * globale Farben sind nicht für jedes GElement einstellbar
    */
   private final boolean m_Global;

   
   /**
    * The two-argument form marks the constant as not global.
    */
   StgrColorEnum(String p_SettingText, Color p_DefColor) {
      this(p_SettingText,p_DefColor,false);
   }

   StgrColorEnum(String p_SettingText, Color p_DefColor, boolean p_IsGlobal) {
	   m_SettingText     = p_SettingText;
      m_DefaultColor    = p_DefColor;
      m_Global          = p_IsGlobal;
   }

   /**
    * @return Setting text, so it appear in a list
    */
   public String getSettingText() {
      return m_SettingText;
   }

   /**
    * @return default from config
    */
   public Color getDefaultColor() {
      return m_DefaultColor;
   }
	
   
   /**
    * Counts constants whose m_Global is false. With the constants above that gives 4, since
    * BKGEDITCOLOR and BKGSELCOLOR are global.
    */
   public static int getCountNotGlobal()
   {
	   int l_Count = 0;
	   
	   for (StgrColorEnum l_Enum : values())
	   {
		   if (!l_Enum.m_Global)
			   l_Count++;
	   }
	   
	   return l_Count;
   }
   
   /**
    * Same filter as getCountNotGlobal, kept in declaration order: TEXTCOLOR, LINECOLOR, BKGCOLOR,
    * BKGTITELCOLOR.
    */
   public static StgrColorEnum[] valuesOfNotGlobal()
   {
	   ArrayList<StgrColorEnum> l_List = new ArrayList<>();
	   for (StgrColorEnum l_Enum : values())
	   {
		   if (!l_Enum.m_Global)
			   l_List.add(l_Enum);
	   }
	   
	   // The array has exactly the list size, so toArray fills and returns this very array.
	   StgrColorEnum[] l_Enums = new StgrColorEnum[l_List.size()];
	   
	   return l_List.toArray(l_Enums);
   }
	
}
