package gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

import utilities.FontUtils;
import utilities.StgrFontChooser;
import utilities.StgrResources;

/**
 * The panel for the header and footer on the printer page.
 */
public class HeaderFooterPanel extends JPanel
{
	private AbstractAction m_FontAction = new FontAction();
	private JTextField m_Left;
	private JTextField m_Right;
	private PagePanel m_PrinterPage;
	public static final String ID_HDR_L = "HdrLeft";
	public static final String ID_HDR_R = "HdrRight";
	
	public HeaderFooterPanel(PagePanel p_PrinterPage, Color p_BorderColor)
	{
		m_PrinterPage = p_PrinterPage;
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		// The panel font is the default for both cells. A field with a null font inherits it from
		// this panel.
		setFont(Font.decode(Config.HDR_DEFFONT));
		m_Left = new MyTextField(ID_HDR_L, p_BorderColor, m_FontAction);
		// A null font makes the cell follow the panel font; isFontSet then reports no own font.
		m_Left.setFont(null);
		add(m_Left);
		m_Right = new MyTextField(ID_HDR_R, p_BorderColor, m_FontAction);
		m_Right.setHorizontalAlignment(SwingConstants.RIGHT);
		m_Right.setFont(null);
		add(m_Right);
		// Every text edit and every font change in either cell marks the printer page as changed.
		UndoableEditListener t_Listener = new UndoableEditListener() {
			
			@Override
			public void undoableEditHappened(UndoableEditEvent p_Event) 
			{
				hasChanged();		
			}
		};
		m_Left.getDocument().addUndoableEditListener(t_Listener);
		m_Right.getDocument().addUndoableEditListener(t_Listener);
		PropertyChangeListener t_PListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent p_Event) 
			{
				hasChanged();
			}
		};
		m_Left.addPropertyChangeListener("font", t_PListener);
		m_Right.addPropertyChangeListener("font", t_PListener);
	}
	
	/**
	 * Revalidates the panel preferred size into actual width of the panel.
	 */
	@Override
	public void revalidate() 
	{
		super.revalidate();
		Dimension t_PSize = getPreferredSize();
		// Keeps the current width and takes the preferred height, so the height follows the cell
		// fonts.
		setSize(getWidth(), t_PSize.height);
	}

	/**
	 * Prints the header tags.
	 * 
	 * @param p_Graphics The graphics context to print on.
	 */
	public void printHeader(Graphics2D p_Graphics) 
	{
		AffineTransform l_SaveTransform = p_Graphics.getTransform();
		// Cell coordinates are relative to this panel, so the graphics is moved to the panel
		// position. The saved transform is restored afterwards so the caller's drawing is not
		// shifted.
		p_Graphics.translate(getX(), getY());
		p_Graphics.setColor(Color.BLACK);
		m_Left.print(p_Graphics);
		m_Right.print(p_Graphics);
		p_Graphics.setTransform(l_SaveTransform);
	}

	/**
	 * Tests is text and/or font is set of the header tags.
	 * 
	 * @return <code>true</code> if text and/or font is set, <code>false</code> if empty and no font.
	 */
	public boolean isHeaderSet() 
	{
		// A cell font alone counts as set, even with both texts empty.
		if ( m_Left.isFontSet() || m_Right.isFontSet()
				|| m_Left.getText().length() > 0
				|| m_Right.getText().length() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Writes text and font names of the both header cells.
	 * For each header cell the text is written first,
	 * then the font string.
	 * 
	 * @param p_OutS The output stream to write the data.
	 * @throws IOException Problems with stream writing.
	 */
	public void writeSettings(DataOutputStream p_OutS) throws IOException 
	{
		// readSettings reads the same four strings in this order: text, then font, for the left
		// cell and then the right cell. An empty font string is read back as no own font.
		p_OutS.writeUTF(m_Left.getText());
		p_OutS.writeUTF( FontUtils.getFontString(m_Left) );
		p_OutS.writeUTF(m_Right.getText());	
		p_OutS.writeUTF( FontUtils.getFontString(m_Right) );
	}

	/**
	 * Reads text and font names of the both header cells.
	 * 
	 * @param p_InpStream The input stream to read the data.
	 * @throws IOException Problems with stream reading.
	 */
	public void readSettings(DataInputStream p_InpStream) throws IOException 
	{
		String t_FontStr = null;
		Font t_Font = null;
		
		m_Left.setText(p_InpStream.readUTF());
		t_FontStr = p_InpStream.readUTF();
		if (t_FontStr.length() > 0)
			t_Font = Font.decode(t_FontStr);
		m_Left.setFont(t_Font);
		// Reset so an empty right font string gives null and not the left cell's font.
		t_Font = null;
		m_Right.setText(p_InpStream.readUTF());	
		t_FontStr = p_InpStream.readUTF();
		if (t_FontStr.length() > 0)
			t_Font = Font.decode(t_FontStr);
		m_Right.setFont(t_Font);		
	}

	/**
	 * Action after a change in this panel.
	 */
	private void hasChanged()
	{
		m_PrinterPage.hasChanged();		
	}
	
	/**
	 * Init the header fonts with no font, so fonts are set from main page.
	 */
	public void initHeaderFont()
	{
		m_Left.setFont(null);
		m_Right.setFont(null);
	}
	
	/**
	 * Clears the texts of both header cells.
	 */
	public void initHeaderText()
	{
		m_Left.setText("");
		m_Right.setText("");
	}
	
	/**
	 * Getter for header cell font.
	 * 
	 * @param p_Left <code>true</code> for left cell, <code>false</code> for right cell.
	 * @return The font for the cell, or null for no own cell font set.
	 */
	public Font getHeaderFont(boolean p_Left)
	{
		JTextField l_Field = (p_Left) ? m_Left : m_Right;
		Font l_Font = null;
		if (l_Field.isFontSet())
			l_Font = l_Field.getFont();
		return l_Font;
	}
	
	/**
	 * Setter for header cell font.
	 * 
	 * @param p_NewFont The new font for the cell.
	 * @param p_Left <code>true</code> for left cell, <code>false</code> for right cell.
	 */
	public void setHeaderFont(Font p_NewFont, boolean p_Left)
	{
		JTextField l_Field = (p_Left) ? m_Left : m_Right;
		l_Field.setFont(p_NewFont);
	}
	
	/**
	 * Sets the cell font by the font chooser.
	 * 
	 * @param p_Left <code>true</code> for left cell, <code>false</code> for right cell.
	 */
	public void actionFont(boolean p_Left)
	{
		JTextField l_Field = (p_Left) ? m_Left : m_Right;
		actionFont(l_Field);		
	}

	/**
	 * Sets the cell font by the font chooser.
	 * Selecting the panel font resets the cell font.
	 * 
	 * @param p_Field The text field to change the cell font.
	 */
	public void actionFont(JTextField p_Field)
	{
		Font l_SelectedFont = StgrFontChooser.showDialog(m_PrinterPage, p_Field.getFont(), StgrResources.getText("stgr.font.dlg.Title"));
		// A null result leaves the cell font unchanged.
		if (l_SelectedFont != null)
		{
			// Choosing the panel font stores null, so the cell keeps following later panel font
			// changes.
			if (l_SelectedFont.equals(getFont()))
				l_SelectedFont = null;
			p_Field.setFont(l_SelectedFont);
		}
	}

	/**
	 * Action for setting a header cell font by the font chooser.
	 */
	private class FontAction extends AbstractAction
	{
		@Override
		public void actionPerformed(ActionEvent p_Event) 
		{
			// Unless the command is ID_HDR_R, the left cell is used.
			actionFont(p_Event.getActionCommand() == ID_HDR_R ? m_Right : m_Left);
		}
	}
}
