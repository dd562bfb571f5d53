/*
 * Draws a page preview inside a JLayeredPane: the print area outlined by grey dashes inside the
 * margins, an optional white cross grid every 10 mm, and a header panel across the top of the
 * print area. Size, margins (mm), orientation and scale live in a PageFormatValues.
 * updatePageInfos turns them into pixels at 96 dpi times the scale, rotates the margins for
 * landscape, resizes the panel and repositions the header. The values come from application
 * properties, a print attribute set, or a project stream. m_Saved and the application's saved flag
 * record unsaved edits.
 */
package gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

import settings.I_ReapplyProps;

import utilities.PageFormatValues;
import utilities.PropertyName;
import utilities.StgrProperties;

/** Die Darstellung der Seite mit Gitter und den gestrichelten Papierrändern erfolgt durch paintComponent.
 */

@SuppressWarnings("serial")
public class PagePanel  extends JPanel implements I_ReapplyProps
{ 
    /**
     * Shared with the header panel so its lines match the print-area outline.
     */
    private final Color DASHLINE= Color.GRAY;  
    /**
     * Margins in screen pixels at the current scale, already rotated to the on-screen orientation.
     */
    private int  m_MarginTop, m_MarginLeft, m_MarginBottom, m_MarginRight;
    private boolean m_ShowRaster= true;
    
    // Groessen und Raender im PageFormat sind in MM angegeben
    private PageFormatValues m_PageFormat= new PageFormatValues();
    
	/**
	 * Marker byte that starts the project stream: 0 means no page data, 1 means page data only, 2
	 * means page data followed by header settings.
	 */
	private static final byte     NOTHING= 0;
	private static final byte     SETTING1= 1;
	private static final byte     SETTING2= 2;
	
    /**
     * Positions in the millimetre margin array, stored as top, left, bottom, right in portrait
     * terms.
     */
    private final static byte IDX_TOP= 0;		
    private final static byte IDX_LEFT= 1;		
    private final static byte IDX_BOTTOM= 2;	
    private final static byte IDX_RIGHT= 3;		
	private HeaderFooterPanel m_Header;
	private boolean m_Saved= true;
    
    /**
     * Layer -1 lies below JLayeredPane's default layer 0, so components on higher layers paint
     * over the page. The null layout leaves the header wherever updateHeader puts it. The header
     * gets no bounds until updatePageInfos runs.
     */
    public PagePanel( JLayeredPane p_Layer, int[] p_PageSizeMM )
    {
        super();
        m_PageFormat.setPageSize( p_PageSizeMM );
        // At scale 1.0 one pixel is 25.4/96 ≈ 0.2646 mm. A 210 mm width gives 793.7 + 0.5, which
        // truncates to 794 px.
        setBounds( 0, 0, calcMMtoPoints( p_PageSizeMM[0] ), calcMMtoPoints( p_PageSizeMM[1] ) );
        setLayout(null);
        p_Layer.setLayer( this, -1 );
        p_Layer.add( this );

        m_MarginTop= calcMMtoPoints( (Config.PAGEMARGINS.top) );
        m_MarginLeft= calcMMtoPoints( (Config.PAGEMARGINS.left) );
        m_MarginBottom= calcMMtoPoints( (Config.PAGEMARGINS.bottom) );
        m_MarginRight= calcMMtoPoints( (Config.PAGEMARGINS.right) );
        m_Header= new HeaderFooterPanel( this, DASHLINE );
        add( m_Header );
    }

	@Override
    protected void paintComponent( Graphics p_Graphics )
    {
        Dimension l_Size= getSize();
        super.paintComponent( p_Graphics );
	    if( m_ShowRaster )
	    {
            paintRaster( p_Graphics, l_Size.width, l_Size.height );
	    }
	    // The print area is the panel minus the four pixel margins. It is recomputed on each
	    // paint, so size changes show immediately.
	    paintPrintArea( p_Graphics, m_MarginLeft, m_MarginTop,
	    		                    l_Size.width - m_MarginLeft - m_MarginRight, 
	    		                    l_Size.height - m_MarginTop - m_MarginBottom );
    }

    /** Die Rasterung wird alle 10mm in WHITE gezeichnet
     */
	private void paintRaster( Graphics p_Graphics, int p_Width, int p_Height )
	{
	int  t_Xpos, t_Ypos;
	double l_MMperPt= mmPerPt();
	int l_RasterMM= 10;
	int l_WidthMM= (int) ( p_Width * l_MMperPt );
	int l_HeightMM= (int) ( p_Height * l_MMperPt );
	int t_Diff;
	int t_Xpx,t_Ypx;

	   p_Graphics.setColor( Color.WHITE );
       for( t_Xpos= l_RasterMM; t_Xpos < l_WidthMM; t_Xpos+= l_RasterMM )
       {
           for( t_Ypos= l_RasterMM; t_Ypos < l_HeightMM; t_Ypos+= l_RasterMM )
           {
        	   // The arms are 1 px long, or 2 px when either coordinate is a multiple of 100 mm.
        	   // For example, (100, 30) gets the larger cross, while (30, 40) gets the small one.
        	   t_Diff= ( t_Xpos % 100 != 0 && t_Ypos % 100 != 0 ) ? 1 : 2;
        	   t_Xpx= (int)( t_Xpos / l_MMperPt + 0.5);
        	   t_Ypx= (int)( t_Ypos / l_MMperPt + 0.5);
           	   p_Graphics.drawLine( t_Xpx, t_Ypx - t_Diff, t_Xpx, t_Ypx + t_Diff);
           	   p_Graphics.drawLine( t_Xpx -t_Diff, t_Ypx, t_Xpx + t_Diff, t_Ypx );
           }
       }
	}

	/** Die Darstellung des Druckbereichs
	 * 
	 */
	private void paintPrintArea( Graphics p_Graphics, int p_Xpx, int p_Ypx, int p_Wpx, int p_Hpx )
	{
	   p_Graphics.setColor( DASHLINE );

	   // The bottom and right edges are shifted by -1 so they fall on the last pixel row and
	   // column inside the area rather than just outside it.
	   drawBrokenLine( p_Graphics, p_Xpx,          p_Ypx,             p_Wpx, true,  5 );
	   drawBrokenLine( p_Graphics, p_Xpx,          p_Ypx + p_Hpx - 1, p_Wpx, true,  5 );
	   drawBrokenLine( p_Graphics, p_Xpx,          p_Ypx,             p_Hpx, false, 5 );
	   drawBrokenLine( p_Graphics, p_Xpx + p_Wpx - 1, p_Ypx,          p_Hpx, false, 5 );
	}
	

	/**
	 * Used to draw the page border
	 * 
	 * @param p_Graphics
	 * @param p_X0
	 * @param p_Y0
	 * @param p_Len
	 * @param p_DirX
	 * @param p_Seg
	 */
	private void drawBrokenLine( Graphics p_Graphics, int p_X0, int p_Y0, int p_Len, boolean p_DirX, int p_Seg)
	{
	int t_Step= 0;
	int t_Start= 0;		    // Startpunkt relativ

        // drawLine includes both endpoints, so the length becomes the last inclusive offset.
        p_Len--; 
 
	    do
	    {
	    int t_End= ( 2  * t_Step + 1) * p_Seg - 1;   // Endpunkt relativ

	    	if( t_End > p_Len )
	    	{
	    		t_End= p_Len;
	    	}
	    	if( p_DirX )
	    	{
	    		p_Graphics.drawLine( p_X0 + t_Start, p_Y0, p_X0 + t_End, p_Y0 );
	    	}
	    	else
	    	{
	    		p_Graphics.drawLine( p_X0, p_Y0 + t_Start, p_X0, p_Y0 +  t_End );	    		
	    	}	    		
	    	t_Step++;
	    	t_Start= 2 * t_Step * p_Seg;
	    }   while( t_Start < p_Len);
	}

	/**
	 * Reloads page settings from the properties and returns true only when the page format
	 * actually changed. On a change, setPageInfos lays out the page with the old scale and
	 * setScaleFactor then lays it out again with the new one. Otherwise the current layout is just
	 * refreshed. The display flags are reapplied in both cases.
	 */
	public boolean loadFromProperties( StgrProperties p_Props )
	{
		byte[] l_Margins= StgrPrinting.getPageMarginsArray( p_Props );
    	int l_Orientation= p_Props.getInteger( PropertyName.PRINT_ORIENTATION, PageFormat.PORTRAIT );
    	int l_Size[]= p_Props.getIntArray( PropertyName.PRINT_PAGE );
    	float l_Scale= p_Props.getFloat( PropertyName.PRINT_SCALE, 1.0F );
    	final boolean l_Equal= m_PageFormat.comparePageFormat( l_Size, l_Margins, l_Orientation, l_Scale );

    	if( !l_Equal )
		{
    		setPageInfos( l_Size, l_Margins, l_Orientation );
        	setScaleFactor( l_Scale );
		}
    	else
    	{
    		updatePageInfos();
    	}
    	reapplyProperties( p_Props);
    	return !l_Equal;
	}

	
	/**
	 * 
	 * @param p_SizeMM
	 * @param p_MarginsMM
	 * @param p_Orientation
	 */
	public void setPageInfos( int[] p_SizeMM, byte[] p_MarginsMM, int p_Orientation )
	{
		m_PageFormat.setPageValues(p_SizeMM, p_MarginsMM, p_Orientation);
		updatePageInfos();
	}

	/**
	 * The header spans the print-area width at the top margin. Its height comes from its preferred
	 * size.
	 */
	private void updateHeader()
	{
	Dimension t_PSize= m_Header.getPreferredSize();
	    m_Header.setBounds( m_MarginLeft, m_MarginTop, 
	    		            getWidth()  - m_MarginLeft - m_MarginRight,
	    		            t_PSize.height );
	    m_Header.revalidate();
	}

	public void printPageBkg( Graphics2D p_Graphics )
	{
		m_Header.printHeader( p_Graphics );
	}
	
	/**
	 * Initialisiert die Kopfzeile und übernimmt das Seitenformat aus den Anwendungs-Properties.
	 */
	public void initPrintPage( boolean p_InitFont, boolean p_InitText)
	{
		initPrintHeader( p_InitFont, p_InitText );
		loadFromProperties( StgrMainAppl.s_Appl.getApplProperties() );
		m_Saved= true;
	}
	
	public void initPrintHeader( boolean p_InitFont, boolean p_InitText)
	{ 
		if( p_InitFont )
		{
			m_Header.initHeaderFont();
		}
		if( p_InitText )
		{
			m_Header.initHeaderText();
		}
	}
	
	/**
	 * Stream layout: marker byte, width int, height int, the margin bytes, then one byte with
	 * (scale−1)*10 in the high nibble and orientation in the low nibble. Header settings follow
	 * only for marker 2. Scale 1.5 in portrait (PageFormat.PORTRAIT = 1) packs to 5<<4 | 1 = 81.
	 * Only scales from 1.0 to 2.5 in 0.1 steps come back unchanged from readPrjSettings.
	 */
	public void writePrjSettings( DataOutputStream p_OutS ) throws IOException
	// Header-Settings werden nur geschrieben, wenn die Kopfzeile gesetzt ist
	{
	byte l_Kennung= SETTING1;
    int l_ScaleAndOrientation; 
    
		if( m_Header.isHeaderSet() )
		{
			l_Kennung= SETTING2;			
		}
		p_OutS.writeByte( l_Kennung );
		l_ScaleAndOrientation= Math.round((m_PageFormat.m_ScaleFactor-1.0F)*10.0F) << 4 | m_PageFormat.m_Orientation;
		p_OutS.writeInt( m_PageFormat.m_SizeMM[ 0 ] );
		p_OutS.writeInt( m_PageFormat.m_SizeMM[ 1 ] );
		p_OutS.write( m_PageFormat.m_MarginsMM );
		// write(int) stores only the low 8 bits of the packed value.
		p_OutS.write( l_ScaleAndOrientation );

		if( l_Kennung > SETTING1 )
		{
			m_Header.writeSettings( p_OutS );
		}
		m_Saved= true;
	}
	
	/**
	 * Mirrors writePrjSettings. Marker 0 means no further page data follows, and header settings
	 * are read only for marker 2. Loading leaves the page marked saved.
	 */
	public void readPrjSettings( DataInputStream p_InpStream ) throws IOException
	{
	byte l_Kennung= p_InpStream.readByte();
	
		if( l_Kennung > NOTHING )	// Page-Settings vorhanden
		{
		int[] l_Size= new int[2];
		byte[] l_Margins= new byte[4];
		int l_Orientation; 
		float l_Scale;

		    l_Size[0]= p_InpStream.readInt();
			l_Size[1]= p_InpStream.readInt();
		    p_InpStream.read( l_Margins );
			l_Orientation= p_InpStream.readByte();
			// readByte sign-extends, so the nibble is masked after the shift. For example, byte
			// 0x51 gives scale 1.5 and orientation 1.
			l_Scale= 1.0F + ( ( ( l_Orientation >>> 4 ) & 0x0F ) / 10.0F );

		    setPageInfos( l_Size, l_Margins, l_Orientation & 0x0F );
		    setScaleFactor( l_Scale );
		}
		if( l_Kennung > SETTING1 )
		{
			m_Header.readSettings( p_InpStream );
		}
		m_Saved= true;
	}

	public boolean isSaved()
	{
		return m_Saved;
	}

	/**
	 * Without a running application instance, neither flag is touched.
	 */
	public void hasChanged()
	// Markiert die Seite und die Anwendung als nicht gespeichert
	{
	StgrMainAppl t_Appl= StgrMainAppl.s_Appl;
						 
		if( t_Appl != null )
		{
			m_Saved= false;
			t_Appl.setSaved( false );
			
		}
	}
	
	
	/**
	 * Returns false only when no header text is set and the page matches the global property
	 * format, meaning there is nothing project-specific to store.
	 */
	public boolean isPrjUsed()
	{
		if( !m_Header.isHeaderSet() &&
			isGlobalPageFormat() )
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Starts from the current values, so any attribute missing from the set keeps them. Media size
	 * and printable area, read in millimetres (unit 1000), become margins: left = area x, top =
	 * area y, right = width − x − area width. For A4 at 210 mm, with x 10 and area width 190, the
	 * right margin is 10. Margins are capped at 255 because they are stored as bytes and read back
	 * unsigned.
	 */
	public void loadFromAttributSet( PrintRequestAttributeSet p_PageSet )
	{
		byte[] l_Margins= m_PageFormat.m_MarginsMM.clone();
		int l_Orientation= m_PageFormat.m_Orientation;
		int[] l_Size= m_PageFormat.m_SizeMM.clone();
		MediaPrintableArea l_Area= (MediaPrintableArea)p_PageSet.get( MediaPrintableArea.class );
		MediaSizeName l_MediaName= (MediaSizeName) p_PageSet.get( Media.class );
 		OrientationRequested t_Orientation= (OrientationRequested) p_PageSet.get( OrientationRequested.class );

		if( t_Orientation != null )
		{
			l_Orientation= StgrPrinting.getPageFormatNr( t_Orientation );
		}
			if( l_Area != null && l_MediaName != null )
		{
		MediaSize l_MediaSize= MediaSize.getMediaSizeForName(l_MediaName);
		
			if( l_MediaSize != null )
			{
			int[] t_IntA= new int[ 4 ];
			float t_SizeF[] = l_MediaSize.getSize( 1000 );	// Angabe in mm
			
				l_Size[0]= (int)( t_SizeF[0] + 0.5 );
				l_Size[1]= (int)( t_SizeF[1] + 0.5 );
				t_IntA[1]= (int)( l_Area.getX( 1000 ) + 0.5 ); 
				t_IntA[0]= (int)( l_Area.getY( 1000 ) + 0.5 );
				t_IntA[3]= (int)( t_SizeF[0] - l_Area.getX( 1000 ) - l_Area.getWidth( 1000 ) + 0.5 );
				t_IntA[2]= (int)( t_SizeF[1] - l_Area.getY( 1000 ) - l_Area.getHeight( 1000 ) + 0.5 );
				for( int t_Idx= 0; t_Idx< t_IntA.length; t_Idx++ )
				{
					if( t_IntA[ t_Idx ] > 255 )
					{
						t_IntA[ t_Idx ]= 255;
					}
					l_Margins[ t_Idx ]= (byte)t_IntA[ t_Idx ];
				}
			}				
		}
	    setPageInfos( l_Size, l_Margins, l_Orientation );
	    // Changes from a print dialog count as user edits, so the project becomes unsaved.
	    hasChanged();				// PageValues changed
	}

	/**
	 * Rounds half up. This works because millimetre values here are non-negative.
	 */
	protected int calcMMtoPoints(int p_MM)
	{	
		return (int)( p_MM / mmPerPt() + 0.5 );
	}

	/**
	 * 
	 * @return MM per Pixel
	 */
	private double mmPerPt()
	{
		return 25.4 / getScaledScreenResolution();  
	}

    /**
     * A scale of 2.0 gives 192 pixels per inch, doubling every millimetre-to-pixel conversion.
     */
    public double getScaledScreenResolution()
    {
		// feste Bildschirmaufloesung von 96 dpi, korrigiert um den Skalierungsfaktor
		return 96.0F * m_PageFormat.m_ScaleFactor;

	} 

	public void setScaleFactor( float p_NewFactor )
	{
		m_PageFormat.setScaleFactor( p_NewFactor );
		updatePageInfos();
	}

	public float getScaleFactor()
	{
		return m_PageFormat.m_ScaleFactor;
	}

	/**
	 * Recomputes the pixel margins and panel size from the millimetre values. Landscape rotates
	 * the paper, so the screen's top shows the paper's left margin and width and height swap.
	 * Reverse landscape rotates the other way. Header, layout and painting are refreshed
	 * afterwards.
	 */
	private void updatePageInfos()
	{
		if( m_PageFormat.validValues() )
		{
		int[] l_MarginsPt= new int[4];
			
			for( int t_Idx= 0; t_Idx< 4; t_Idx++ )
			{
				l_MarginsPt[t_Idx]= calcMMtoPoints( Byte.toUnsignedInt( m_PageFormat.m_MarginsMM[t_Idx] ) );
			}
		
		int t_Wpx= calcMMtoPoints( m_PageFormat.m_SizeMM[0] );
		int t_Hpx= calcMMtoPoints( m_PageFormat.m_SizeMM[1] );
			
				switch( m_PageFormat.m_Orientation )
				{
					case PageFormat.LANDSCAPE:
						m_MarginTop= l_MarginsPt[ IDX_LEFT ];
				        m_MarginLeft= l_MarginsPt[ IDX_BOTTOM ];
				        m_MarginBottom= l_MarginsPt[ IDX_RIGHT ];
				        m_MarginRight= l_MarginsPt[ IDX_TOP ];
				        setSize( t_Hpx, t_Wpx );
				        break;
				        
					case  PageFormat.REVERSE_LANDSCAPE:
						m_MarginTop= l_MarginsPt[ IDX_RIGHT ];
				        m_MarginLeft= l_MarginsPt[ IDX_TOP ];
				        m_MarginBottom= l_MarginsPt[ IDX_LEFT ];
				        m_MarginRight= l_MarginsPt[ IDX_BOTTOM ];
				        setSize( t_Hpx, t_Wpx );
				        break;
			        default: 
						m_MarginTop= l_MarginsPt[ IDX_TOP ];
				        m_MarginLeft= l_MarginsPt[ IDX_LEFT ];
				        m_MarginBottom= l_MarginsPt[ IDX_BOTTOM ];
				        m_MarginRight= l_MarginsPt[ IDX_RIGHT ];
				        setSize( t_Wpx, t_Hpx );
				        break;
				}		
			updateHeader();
			revalidate();
			repaint();
		}
		else
		{
			// Invalid values only produce a log line. The previous size and margins stay in place.
			System.err.println( "PagePanel.updatePageInfos : Array-Error" );
		}
	}

	/**
	 * Returns false when there is no application instance. Otherwise it compares against the same
	 * four properties that loadFromProperties reads.
	 */
	public boolean isGlobalPageFormat()
	{
	boolean l_Default= false; 
		
	   StgrMainAppl t_Appl= StgrMainAppl.s_Appl;
		
		if( t_Appl != null )
		{
		StgrProperties l_Props= t_Appl.getApplProperties();
	    int t_Orientation= l_Props.getInteger( PropertyName.PRINT_ORIENTATION, PageFormat.PORTRAIT );
        byte[] t_Margins= StgrPrinting.getPageMarginsArray( l_Props );
        int t_Size[]= l_Props.getIntArray( PropertyName.PRINT_PAGE );
        float t_Scale= l_Props.getFloat( PropertyName.PRINT_SCALE, 1.0F );

        l_Default= m_PageFormat.comparePageFormat( t_Size, t_Margins, t_Orientation, t_Scale );
		}
		return l_Default;
	}
	
	public PageFormatValues getPageValues()
	{
		return m_PageFormat;
	}

	public HeaderFooterPanel getHeader()
	{
		return m_Header;
	}
 	
	@Override
	public void reapplyProperties( StgrProperties p_Props )
	{
       	m_ShowRaster= p_Props.getBoolean( PropertyName.PAGE_GRID, true );
       	m_Header.setVisible( p_Props.getBoolean( PropertyName.PAGE_HEADER, true ) );
       	setVisible( p_Props.getBoolean( PropertyName.PAGE_SHOW, true ) );
		repaint();
	}

}
