package gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.attribute.Attribute;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JOptionPane;

import utilities.PageFormatValues;
import utilities.PropertyName;
import utilities.StgrProperties;
import utilities.StgrResources;

/**
 * Klasse zur Ausgabe von Struktogrammen auf einen Drucker.
 */
public class StgrPrinting implements Printable
{
	StgrProperties   m_Props;
	PrinterJob       m_PrnJob = PrinterJob.getPrinterJob();
	StgrLayerPanel   m_DrawPanel;

	/**
	 * Konstruktor der Printing-Klasse
	 * @param p_Props       übergebene Properties
	 * @param p_DrawPanel   die Zeichenfläche, von der die Daten geholt werden
	 */
	public StgrPrinting(StgrProperties p_Props, 
					    StgrLayerPanel p_DrawPanel)
	{
		m_Props     = p_Props;
		m_DrawPanel = p_DrawPanel;
		m_PrnJob.setJobName(Config.TITLE);
	}	
	
	/**
	 *  Methode zum Ausdruck des Struktogramms.
	 *  Ausgehend vom Graphics-Objekt wird das Struktogramm gezeichnet.
	 *  G2D wird benötigt, um die Skalierung durchzuführen
	 */ 
	@Override
	public int print(Graphics p_Graphics, 
					 PageFormat p_Page, 
					 int p_PageIdx) throws PrinterException
	{
		// The panel draws at its scaled screen resolution while the printer graphics use 72 units
		// per inch, so the scale maps panel pixels to points; at 96 dpi the factor is 0.75.
		double t_Scale = 72.0 / m_DrawPanel.getPrinterPage().getScaledScreenResolution();

		// Only one page exists: index 0 draws the whole diagram, every other index ends the job
		// with NO_SUCH_PAGE.
		if (p_PageIdx == 0)
		{
			Graphics2D l_G2D = (Graphics2D) p_Graphics;
			l_G2D.scale(t_Scale, t_Scale);
			
			m_DrawPanel.printPage(l_G2D);
		}
		return (p_PageIdx == 0 ? PAGE_EXISTS : NO_SUCH_PAGE);
	} 

	/**
	 * Methode zum Ausdruck der Page-Format-Werte auf der Konsole.
	 * Die Werte werden von 1/72 Zoll in Millimeter umgerechnet.
	 * @param p_Page    das zu untersuchende <code>PageFormat</code>
	 */
	private void printPageFormat(PageFormat p_Page)
	{
		System.out.println("PaperFormat : ");
		// 0.35277777777777775 is 25.4 / 72, the millimetres in one 1/72-inch unit; a width of 595
		// units gives about 209.9 mm.
		System.out.println("  Width        : " + p_Page.getWidth() * 0.35277777777777775);    
		System.out.println("  Height       : " + p_Page.getHeight() * 0.35277777777777775);
		System.out.println("  ImgWidth     : " + p_Page.getImageableWidth() * 0.35277777777777775);
		System.out.println("  ImgHeight    : " + p_Page.getImageableHeight() * 0.35277777777777775);
		System.out.println("  Left-Margin  : " + p_Page.getImageableX() * 0.35277777777777775);
		System.out.println("  Top-Margin   : " + p_Page.getImageableY() * 0.35277777777777775);
		// The right and bottom margins are not stored in PageFormat; they are whatever the page
		// leaves beyond the imageable origin plus its extent.
		System.out.println("  Right-Margin : " +
			(p_Page.getWidth() - p_Page.getImageableX() - p_Page.getImageableWidth()) * 0.35277777777777775);
		System.out.println("  Bottom-Margin: " +
			(p_Page.getHeight() - p_Page.getImageableY() - p_Page.getImageableHeight()) * 0.35277777777777775);
		System.out.print("  Orientation  : ");
		switch (p_Page.getOrientation())
		{
			case PageFormat.LANDSCAPE           : System.out.println("Querformat"); break;
			case PageFormat.PORTRAIT            : System.out.println("Hochformat"); break; 
			case PageFormat.REVERSE_LANDSCAPE   : System.out.println("Querformat umgekehrt"); break;
		}		
	}
	
	/**
	 * Methode zur Darstellung des Page-Setup-Dialogs 
	 * Die Einstellungen werden abgespeichert, wenn sie übernommen wurden, d.h. wenn der Dialog 
	 * mit dem Knopf 'ok' beendet wurde (<code>PageFormat</code> ist somit ungleich <code>null</code>).
	 */
	public void showPageDialog()
	{
		// The dialog starts from the page values held by the drawing panel, not from the global
		// properties.
		PrintRequestAttributeSet l_PageSet = createAttributeSet(m_DrawPanel.getPrinterPage().getPageValues(),
				                                                null);

		PageFormat t_Page = m_PrnJob.pageDialog(l_PageSet); 

		// A null PageFormat means the dialog was cancelled, and the settings are then left
		// unchanged.
		if (t_Page != null)
			saveNewPrinterSet(l_PageSet);
	}
			
	/**
	 * Methode zur Darstellung des Druckdialogs
	 * Wurde der Dialog mit 'ok' beendet und sind die Einstellungen unverändert, wird gedruckt.
	 * Wurden die Einstellungen geändert, wird nachgefragt, ob sie gespeichert werden sollen.
	 */
	public void showPrintDialog() 
	{
		m_PrnJob.setPrintable(this);
		PrintRequestAttributeSet l_PageSet = createAttributeSet(m_DrawPanel.getPrinterPage().getPageValues(),
				                                                null);
		// This copy keeps the state from before the dialog, because printDialog writes the user's
		// choices into l_PageSet.
		PrintRequestAttributeSet t_OldSet  = new HashPrintRequestAttributeSet(l_PageSet);
		
		boolean t_Ok = m_PrnJob.printDialog(l_PageSet);

		if (t_Ok)
		{
			// The job prints only if the dialog left orientation, printable area and media
			// unchanged; otherwise the user is asked whether to save and nothing is printed.
			if (comparePrinterSetsIfEqual(l_PageSet, t_OldSet))
			{
				try
				{
					// The printable area is widened to the full sheet; the margins come from the
					// panel's own drawing, and keeping them here would apply them twice.
					addZeroPageMargins(l_PageSet);      // dem Druck die Page-Werte mitgeben
					m_PrnJob.print(l_PageSet);
				}
				catch (PrinterException ex)
				{
					System.err.println("Fehler beim Ausdrucken!");
					JOptionPane.showMessageDialog(m_DrawPanel, ex.getMessage(), "hus-Struktogrammer", JOptionPane.ERROR_MESSAGE);
				}
			}
			else   // stimmt der Druck-Dialog und das gespeicherte Printer-Set nicht mehr überein,
			       // wird nachgefragt, ob die Einstellungen gespeichert werden sollen
			{
				String t_Message = StgrResources.getText("print.dlg.msg.ConfirmSettings");
				
				int t_Answer = JOptionPane.showConfirmDialog(m_DrawPanel,
	                                                         t_Message,
	                                                         "hus-Struktogrammer",
	                                                         JOptionPane.YES_NO_OPTION);
				
				// OK_OPTION and YES_OPTION share the same value, so this also matches the Yes
				// button of the YES_NO dialog.
				if (t_Answer == JOptionPane.OK_OPTION)
				{
					saveNewPrinterSet(l_PageSet);
				}
			}
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////
	//  statische Methoden


	/**
	 * Methode liefert die Werte der Margins in Millimeter
	 * @param p_Set  das zu durchsuchende <code>PrintRequestAttributeSet</code>
	 * @return       ein <code>Insets</code> mit den Werten der gefundenen <code>MediaPrintableArea</code>
	 *               oder der Default-Wert, wenn keine Attribute gefunden wurde.
	 */
	static Insets getPageMargins(PrintRequestAttributeSet p_Set)
	{
		// This default is returned unchanged if the set is null or lacks either the printable area
		// or a media size name.
		Insets l_Margins = Config.PAGEMARGINS;
		
		if (p_Set != null)
		{	
			MediaPrintableArea l_Area = (MediaPrintableArea) p_Set.get(MediaPrintableArea.class);
			// The cast assumes the Media entry is a MediaSizeName; another Media subtype, such as
			// a tray, would throw ClassCastException here.
			MediaSizeName      l_MediaName = (MediaSizeName)p_Set.get(Media.class);
			
			if (l_Area != null && l_MediaName != null)
			{
				MediaSize l_MediaSize = MediaSize.getMediaSizeForName(l_MediaName);
				
				if (l_MediaSize != null)
				{
					// Adding 0.5 before the int cast rounds non-negative values to the nearest
					// millimetre, e.g. 14.6 mm becomes 15.
					int t_Left   = (int) (l_Area.getX(MediaPrintableArea.MM) + 0.5);
					int t_Top    = (int) (l_Area.getY(MediaPrintableArea.MM) + 0.5);
					// The right margin is the sheet width minus the left margin and the printable
					// width; A4 is 210 mm, so left 20 and width 175 give 15.
					int t_Right  = (int) (l_MediaSize.getX(MediaPrintableArea.MM)
										- l_Area.getX(MediaPrintableArea.MM)
							            - l_Area.getWidth(MediaPrintableArea.MM) + 0.5);
					int t_Bottom = (int) (l_MediaSize.getY(MediaPrintableArea.MM)
										- l_Area.getY(MediaPrintableArea.MM)
							            - l_Area.getHeight(MediaPrintableArea.MM) + 0.5);				


					l_Margins = new Insets(t_Top,t_Left,t_Bottom,t_Right);
				}
			}
		}	
		return l_Margins;
	}

	
	/**
	 * Statische Methode zum Erstellen eines <code>PrintRequestAttributeSet</code>
	 * Es wird je ein Attribut für die Orientierung (<code>OrientationRequested</code>), 
	 * die Position (<code>MediaPrintableArea.class</code>) und den Media-Namen 
	 * (<code>Media.class</code>) erstellt. Das Attribut für die Druckposition wird aus den 
	 * Media-Größen und den Page-Margins berechnet.
	 * @param p_SizeMM     ein <code>int</code>-Array mit den Seiten-Dimensionen in Millimeter
	 * @param p_MarginsMM  ein <code>byte</code>-Array mit den Page-Margins in Millimeter (top, left, bottom, right)
	 * @param p_Orientation in welcher Orientierung soll erstellt werden: 0 = Quer, 1 = Hoch, 2 = Reverse Quer
	 * @param p_Set        das zu füllende <code>PrintRequestAttributeSet</code>. Wenn es <code>null</code> ist,
	 *                     muss es zuerst erzeugt werden.
	 * @return             das gefüllte <code>PrintRequestAttributeSet</code>
	 */
	public static PrintRequestAttributeSet 
		createAttributeSet(int[] p_SizeMM, 
				           byte[] p_MarginsMM, 
				           int p_Orientation, 
				           PrintRequestAttributeSet p_Set)
	{
		// A null set is replaced by a new one, so callers always get a non-null set back.
		if (p_Set == null)
			p_Set = new HashPrintRequestAttributeSet();
		
		addOrientation2AttributSet(p_Orientation, p_Set);
		
		Insets l_Margins = array2Insets(p_MarginsMM);
		MediaSizeName t_Media = null;
		// At least width and height are needed; findMedia returns the nearest standard size, not
		// necessarily an exact match.
		if (p_SizeMM != null && p_SizeMM.length > 1)
		{
			t_Media = MediaSize.findMedia(p_SizeMM[0], 
									      p_SizeMM[1], 
					                      MediaSize.MM);
			if (t_Media != null)
			{
				p_Set.add(t_Media);     	    // Media anhängen
				// With no usable margins only orientation and media are set and the printable area
				// stays as it was.
				if (l_Margins != null)
				{
					// Margins (wenn existent) anhängen            
					addPrintArea2AttributeSet(t_Media, l_Margins, p_Set);
				}
			}
			else
			{
				System.err.println("no Media for Size " + p_SizeMM[0] + "mm x " + p_SizeMM[1] + "mm found!");
			}
		}
		else
			System.err.println("StgrPrinting.createAttributeSetProperty: " +
					           "Parameter Size has not the correct format!");
		return p_Set;
	}

	/**
	 * Statische Methode zur Umrechnung des Margin-Arrays in den Margin von <code>Insets</code>
	 * @param p_Margins   das übergebene Array der Margins in Millimeter
	 * @return            <code>Insets</code> mit den Margins oder null, wenn das Array keine korrekte Länge hat
	 */
	public static Insets array2Insets(byte[] p_Margins)
	{
		Insets l_Margins = null;
			
		// Arrays with fewer than four entries give null; entries beyond the fourth are ignored.
		if (p_Margins != null && p_Margins.length > 3)
		{
			// The bytes are read as unsigned, so stored margins cover 0 to 255 mm; the order is
			// top, left, bottom, right, which matches the Insets constructor.
			l_Margins = new Insets(Byte.toUnsignedInt(p_Margins[0]),
								   Byte.toUnsignedInt(p_Margins[1]),
								   Byte.toUnsignedInt(p_Margins[2]),
								   Byte.toUnsignedInt(p_Margins[3]));	
		}
		return l_Margins;
	}
			
	
	/**
	 * Methode zum Anhängen des Orientation-Attributs an ein <code>PrintRequestAttributeSet</code>
	 * Unbekannte Werte werden als Hochformat angehängt.
	 * @param p_Orientation  gültige Typen sind <code>PageFormat.LANDSCAPE</code>, 
	 *                       <code>PageFormat.PORTRAIT</code>, <code>PageFormat.REVERSE_LANDSCAPE</code>
	 * @param p_Set          das <code>PrintRequestAttributeset</code>, an das gehängt wird
	 */
	protected static void addOrientation2AttributSet(int p_Orientation, 
			                                         PrintRequestAttributeSet p_Set)  
	{
		switch (p_Orientation)
		{
			case PageFormat.LANDSCAPE        : p_Set.add(OrientationRequested.LANDSCAPE); break;
			case PageFormat.REVERSE_LANDSCAPE: p_Set.add(OrientationRequested.REVERSE_LANDSCAPE); break;
			// PORTRAIT falls through to default, so any unknown number also gives portrait.
			case PageFormat.PORTRAIT:
			default                          : p_Set.add(OrientationRequested.PORTRAIT); 					
			}
	}
			
	/**
	 * Methode zum Anhängen des MediaPrintableArea-Attributs an ein <code>PrintRequestAttributeSet</code>
	 * Es muss ein gültiger Wert für die Media übergeben werden.
	 * Die übergebenen Insets-Werte und die Abmessungen der Media-Größe müssen in Millimeter vorliegen
	 * @param p_MediaFormat   gültige Typen sind alle über <code>MediaSize</code> erhältlichen 
	 * @param p_InsetsMM      die Werte des <code>Insets</code> in Millimeter
	 * @param p_Set           das <code>PrintRequestAttributeSet</code>, an das gehängt wird
	 *                       
	 */
	protected static void addPrintArea2AttributeSet(MediaSizeName p_MediaFormat, 
			                                        Insets p_InsetsMM, 
			                                        PrintRequestAttributeSet p_Set)
	{
		// p_MediaFormat must have a known MediaSize; a null result here throws
		// NullPointerException.
		MediaSize t_MediaSize = MediaSize.getMediaSizeForName(p_MediaFormat);
			
		// Width and height are the sheet size minus both opposite margins; A4 210 x 297 mm with 20
		// mm margins gives 170 x 257 mm.
		p_Set.add(new MediaPrintableArea((float)p_InsetsMM.left,
				                         (float)p_InsetsMM.top,
				                         t_MediaSize.getX(MediaSize.MM) - p_InsetsMM.left - p_InsetsMM.right,
				                         t_MediaSize.getY(MediaSize.MM) - p_InsetsMM.top - p_InsetsMM.bottom,
				                         MediaSize.MM));			    	
	}
	
	/**
	 * Statische Methode zum Anlegen des <b><i>temporären</i></b> <code>byte</code>-Arrays aus den gespeicherten 
	 * Properties. Werte über 255 werden auf 255 begrenzt.
	 * @param p_Props   Die Properties in denen nach dem Array gesucht wird.
	 * @return          das Array (top, left, bottom, right) mit den Page-Margins in Millimeter
	 */
	public static byte[] getPageMarginsArray(StgrProperties p_Props)
	{
		byte[] l_MarginsArray = new byte[4];
		int[] t_Int = p_Props.getIntArray(PropertyName.PRINT_MARGIN);
		
		// A missing value or one that is not exactly four long falls back to the configured
		// default margins.
		if (t_Int == null || t_Int.length != 4)
			t_Int = new int[] {Config.PAGEMARGINS.top,
							   Config.PAGEMARGINS.left,
							   Config.PAGEMARGINS.bottom,
							   Config.PAGEMARGINS.right};				
		
		for (int t_Idx=0; t_Idx < l_MarginsArray.length; t_Idx++)
		{
			// Values are capped at 255 so the byte cast can be read back unsigned; negative values
			// are not caught and wrap.
			if (t_Int[t_Idx] > 255)
				t_Int[t_Idx] = 255;
			l_MarginsArray[t_Idx] = (byte) t_Int[t_Idx];
		}
		return l_MarginsArray;
	}
	
	/**
	 * static method for converting the values of the margins in <code>Insets</code>
	 * into an <code>Byte</code>-array.
	 * @param p_Insets  <code>Insets</code>-classe with the margin-values
	 * @return          array with the page-margins (top,left,bottom,right)
	 */
	public static byte[] byteArrayOfInsets(Insets p_Insets)
	{
		byte[] l_MarginsArray = new byte[4];
		int[]  t_Int = {p_Insets.top, p_Insets.left, p_Insets.bottom, p_Insets.right}; 
		
		for (int t_Idx=0; t_Idx < l_MarginsArray.length; t_Idx++)
		{
			// Same cap as getPageMarginsArray: at most 255, read back unsigned by array2Insets.
			l_MarginsArray[t_Idx] = (byte) (t_Int[t_Idx] > 255 ? 255 : t_Int[t_Idx]);
		}
		return l_MarginsArray;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////
	//  Methoden auf <code>StgrProperties</code> umsetzen und zurück
	
	/**
	 * Methode zum Abspeichern von <code>PrintRequestAttributeSet</code>
	 * in den Properties auf Programmebene
	 * Die Page-Size wird dabei aus dem <code>MediaSizeName</code> ermittelt.
	 * @param p_PageSet   das <code>PrintRequestAttributeSet</code>
	 */
	private void save2Properties(PrintRequestAttributeSet p_PageSet)
	{
		// getPageMargins never returns null, so margins are always written, from the defaults if
		// need be.
		Insets l_Margins = getPageMargins(p_PageSet);
		
	    if (l_Margins != null)
	    {
	    	int[] t_Int = arrayOfInsets(l_Margins);
	    	m_Props.setIntArray(PropertyName.PRINT_MARGIN,t_Int, Config.SEP_MARGINS);
  	    }
	    
	    OrientationRequested t_Orientation = (OrientationRequested) p_PageSet.get(OrientationRequested.class);
	    if (t_Orientation != null)
	    {
	    	// The old entry is removed before the new value is set.
	    	m_Props.remove(PropertyName.PRINT_ORIENTATION.m_Key);
	    	int t_Nr = getPageFormatNr(t_Orientation);
	    	m_Props.setInteger(PropertyName.PRINT_ORIENTATION, t_Nr);
	    }
	    
	    Attribute t_Atr = p_PageSet.get(Media.class);
	    if (t_Atr instanceof MediaSizeName)
	    {
	    	// The page size is stored as width x height in millimetres, joined with "x".
	    	MediaSize t_MediaSize = MediaSize.getMediaSizeForName((MediaSizeName) t_Atr);
	    	m_Props.remove(PropertyName.PRINT_PAGE.m_Key);
	    	m_Props.setIntArray(PropertyName.PRINT_PAGE, 
	    			            t_MediaSize.getSize(MediaSize.MM), Config.SEP_SIZE);
	    }
	}
			
	/**
	 * static method for converting the values of the margins in <code>Insets</code>
	 * into an <code>int</code>-array.
	 * @param p_Margins   <code>Insets</code>-classe with the margin-values
	 * @return            array with the page-margins (top,left,bottom,right)
	 */
	public static int[] arrayOfInsets(Insets p_Margins)
	{
		int[] t_Int = new int[4];
		t_Int[0] = p_Margins.top;
		t_Int[1] = p_Margins.left;
		t_Int[2] = p_Margins.bottom;
		t_Int[3] = p_Margins.right;
		
		return t_Int;
	}
	
	/**
	 * static method for converting an <code>OrientationRequested</code>
	 * into the matching <code>PageFormat</code> orientation number.
	 * @param p_Orientation   the requested orientation
	 * @return                0 = landscape, 1 = portrait (default), 2 = reverse landscape
	 */
	public static int getPageFormatNr(OrientationRequested p_Orientation)
	{
		// Portrait is returned for everything that is neither landscape nor reverse landscape.
		int l_Nr = PageFormat.PORTRAIT;
		
		if (p_Orientation.equals(OrientationRequested.LANDSCAPE))
			l_Nr = PageFormat.LANDSCAPE;    // Landscape
		else if (p_Orientation.equals(OrientationRequested.REVERSE_LANDSCAPE))
			l_Nr = PageFormat.REVERSE_LANDSCAPE;    // Reverse Landscape 
		
		return l_Nr;
	}

	/**
	 * Die Methode sucht das Media-Format und setzt die <code>MediaPrintableArea</code>
	 * auf die volle Größe der Media (Ränder 0).
	 * @param p_Set  das PrintRequestSet, in dem die Print-Area absolutiert wird
	 */
	public static void addZeroPageMargins(PrintRequestAttributeSet p_Set)
	{
		Attribute t_Atr = p_Set.get(Media.class);
	    if (t_Atr instanceof MediaSizeName)
	    {
	    	MediaSize t_MediaSize = MediaSize.getMediaSizeForName((MediaSizeName) t_Atr);
	    	// The area starts at 0,0 and covers the whole media, meaning zero margins.
	    	p_Set.add(new MediaPrintableArea(0, 0, 
	    			  					   	 t_MediaSize.getX(MediaSize.MM),
					                       	 t_MediaSize.getY(MediaSize.MM), 
					                       	 MediaSize.MM));
	    }
	    else
	    	System.err.println("StgrPrinting.addZeroPageMargins: MediaSize kann nicht bestimmt werden!");
	}
	
	/**
	 * Methode zum Speichern eines Druck-Sets im Projekt-Print-Page-Value-Objekt, wenn ein
	 * Projekt definiert ist, sonst in den globalen Properties.
	 *  
	 * @param p_PageSet   das zu speichernde <code>PrintRequestAttributeSet</code>
	 */
	private void saveNewPrinterSet(PrintRequestAttributeSet p_PageSet)
	{
		StgrMainAppl l_App = StgrMainAppl.s_Appl;
		// With a project open the values go only to the panel's page object; otherwise they are
		// stored globally and take effect at once.
		if (l_App != null && l_App.isPrjDefined()) 
		{
			m_DrawPanel.getPrinterPage().loadFromAttributSet(p_PageSet);
		}
		else
		{
			save2Properties(p_PageSet);  // Werte sofort in den globalen Properties speichern
			m_DrawPanel.updatePrintPage(m_Props);    // Werte für Drucken und Preview sofort wirksam
			if (l_App != null)
				l_App.triggerMenuUpdate();
		}
	}
	
	/**
	 * Methode vergleicht zwei PrintRequestAttributeSets auf die Felder 'Orientierung',
	 * 'MediaName' und 'Media-Printable-Area' und gibt das Ergebnis des Vergleich zurück.<br>
	 * Die Werte des ersten Attribut-Sets werden dabei zuerst geprüft und nur wenn hier gefunden wurde,
	 * wird das andere Property geprüft. 
	 * @param p_PageSet0   erstes Attribut-Set
	 * @param p_PageSet1   zweites Atribut-Set
	 * @return             <code>true</code>: die Sets enthalten die gleichen Werte
	 */
	private boolean comparePrinterSetsIfEqual(PrintRequestAttributeSet p_PageSet0, 
			                                  PrintRequestAttributeSet p_PageSet1)
	{
	    boolean l_Equal = true;
	    
		Attribute t_Orientation0 = p_PageSet0.get(OrientationRequested.class);
		Attribute t_Orientation1 = p_PageSet1.get(OrientationRequested.class);
		
		// If either set has no orientation, orientation is not compared and counts as equal.
		if (t_Orientation0 != null && t_Orientation1 != null)
		{
			l_Equal = t_Orientation0.equals(t_Orientation1);
		}
		
	    Attribute t_Area0 = p_PageSet0.get(MediaPrintableArea.class);
	    
	    // Each later check runs only while the sets still match, and only if the first set has the
	    // attribute; an attribute present only in the second set is not noticed.
	    if (t_Area0 != null && l_Equal)
	 	    l_Equal = t_Area0.equals(p_PageSet1.get(MediaPrintableArea.class));  
		
	    Attribute t_MediaName0 = p_PageSet0.get(Media.class);
	    
	    if (t_MediaName0 != null && l_Equal)
	    	l_Equal = t_MediaName0.equals(p_PageSet1.get(Media.class));  
	    
		return l_Equal;    	
	}
	
	/**
	 * Methode zum Auslesen der Properties und Erstellen eines <code>PrintRequestAttributeSet</code>
	 * @param p_PageSet   ein schon angelegtes <code>PrintRequestAttributeSet</code>, das mit den zusätzlichen 
	 *                    Werten gefüllt wird. Wenn es <code>null</code> ist,
	 *                    dann muss es erzeugt werden.
	 * @return            das gefüllte <code>PrintRequestAttributeSet</code>
	 */
	public PrintRequestAttributeSet loadFromProperties(PrintRequestAttributeSet p_PageSet)
	{
		byte[] l_MarginsMM = getPageMarginsArray(m_Props);
		
		// Orientation defaults to portrait.
		int l_Orientation = m_Props.getInteger(PropertyName.PRINT_ORIENTATION, PageFormat.PORTRAIT);
		int[] l_SizeMM    = m_Props.getIntArray(PropertyName.PRINT_PAGE);		
		
		return createAttributeSet(l_SizeMM, l_MarginsMM, l_Orientation, p_PageSet);
	}
	
	/**
	 * Methode zur Darstellung des Page-Setup-Dialogs 
	 * Die Einstellungen werden abgespeichert, wenn sie übernommen wurden, d.h. wenn der Dialog 
	 * mit dem Knopf 'ok' beendet wurde (<code>PageFormat</code> ist somit ungleich <code>null</code>).
	 * Je nach <code>p_PrjLevel</code> werden die Werte im Projekt oder in den globalen Properties gespeichert.
	 */
	public void showPageDialog(StgrMainAppl p_Appl, boolean p_PrjLevel)
	{
		PrintRequestAttributeSet l_PageSet;
		
		if (p_PrjLevel)
			l_PageSet = createAttributeSet(m_DrawPanel.getPrinterPage().getPageValues(),
                    					   null);
		else
			l_PageSet = loadFromProperties(null);
		
		PageFormat t_Page = m_PrnJob.pageDialog(l_PageSet); 

		if (t_Page != null)
		{
			if (p_PrjLevel)	
				m_DrawPanel.getPrinterPage().loadFromAttributSet(l_PageSet);
			else
			{
				// Global values change the panel's page only when no project is open, since an
				// open project supplies its own page values.
				boolean t_NoPrj = ! p_Appl.isPrjDefined();
				
				save2Properties(l_PageSet);    // Werte in den globalen Properties speichern
				if (t_NoPrj)
					m_DrawPanel.updatePrintPage(m_Props);    // Werte für Drucken und Preview sofort wirksam
				
				p_Appl.triggerMenuUpdate();
			}					
		}			
	}
	
	/**
	 * Static method for converting the <code>PageFormatValues</code>-class into a
	 * <code>PrintRequestAttributeSet</code>.<br>
	 * The method just calls <code>createAttributeSet</code> with the parameter of
	 * <code>PageFormatValues</code>
	 * @param p_PageFormat   The wanted <code>PageFormatValues</code>
	 * @param p_Set          the <code>PrintRequestAttributeSet</code> to be filled
	 * @return               the filled <code>PrintRequestAttributeSet</code>
	 */
	public static PrintRequestAttributeSet createAttributeSet(PageFormatValues p_PageFormat, 
			                                                  PrintRequestAttributeSet p_Set)
	{
		return createAttributeSet(p_PageFormat.m_SizeMM, 
				                  p_PageFormat.m_MarginsMM,
				                  p_PageFormat.m_Orientation, 
				                  p_Set);
	}

}
