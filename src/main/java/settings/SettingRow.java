package settings;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import utilities.PropertyName;
import utilities.StgrProperties;
import utilities.StgrResources;

/**
 * Base for objects within the settings dialog, which may be 
 * changed (booleans) or edited (text + color).
 */
abstract class SettingRow implements MouseListener
{
	private String	m_Title;		// parameter title
	private String	m_Help;			// additional description

	protected PropertyName m_Property=null;
	/**
	 * Properties of this application
	 */
	protected StgrProperties m_Props=null;
	private String m_DefaultValue=null;

	/**
	 * Title and help come from the resource keys setDlg.<key>.Title and setDlg.<key>.Help.
	 */
	public SettingRow(PropertyName p_Property, StgrProperties p_Props)
	{
		this(	StgrResources.getText("setDlg."+p_Property.m_Key+".Title"), 
				StgrResources.getText("setDlg."+p_Property.m_Key+".Help"));
		m_Property=p_Property;
		m_Props=p_Props;
		// get the default property
		StgrProperties t_Defaults=m_Props.getDefaultProps();
		// Stays null when the default properties hold no entry for this key.
		m_DefaultValue=t_Defaults.getProperty(m_Property.m_Key);
	}

	private SettingRow(String p_Title, String p_Help)
	{
		m_Title=p_Title;
		m_Help=prepareLongText(p_Help);
	}

	public String getTitle()
	{
		return m_Title;
	}

	public String getHelp()
	{
		return m_Help;
	}
	
	/**
	 * @return JLabel with the Title
	 */
	public JLabel getLabel()
	{
		// The title is placed inside HTML, so markup characters in it are rendered, not shown
		// literally.
		JLabel t_Lbl=new JLabel("<html><B>"+m_Title+"</B></html>");
		t_Lbl.setToolTipText(m_Help);
		return t_Lbl;
	}

	public String getDefaultValue()
	{
		return m_DefaultValue;
	}

	/** 
	 * @return the box or the label to be placed on the dialog 
	 */
	public abstract JComponent getComponent();

	/**
	 * Updates the row, so that it is set according to the m_Props settings
	 */
	public abstract void updateRow();

	/**
	 * Update the value - to be overwritten by the different implementations.
	 * @return true, if the dialog has to be repacked
	 */
	public abstract boolean actionClickLeft(final MouseEvent p_Event);
	
    @Override
    public void mousePressed(MouseEvent e) { }

    @Override
    public void mouseReleased(MouseEvent e) { }

    @Override
    public void mouseEntered(MouseEvent e) { }

    @Override
    public void mouseExited(MouseEvent e) { }

    @Override
	public void mouseClicked(MouseEvent p_Event)
	{
		// Only left clicks act. The window is repacked when the row reports that its size may have
		// changed.
		if (p_Event.getButton()==MouseEvent.BUTTON1)
		{ 
			if (actionClickLeft(p_Event))
			{
				Window t_Win=SwingUtilities.getWindowAncestor((Component) p_Event.getSource());
				t_Win.pack();
			}
		}
	}

    /**
     * Turns line breaks into html line breaks, so that tooltips 
     * and dialog items show them.
     * @param p_Text original text
     * @return html formatted string for Swing (if the text contains line breaks)
     */
    public static String prepareLongText(String p_Text)
    {
    	// null and text without line breaks are returned unchanged. For example, "a\nb" becomes
    	// "<html>a<br>b".
    	if (p_Text!=null && p_Text.indexOf("\n")>=0)
    		p_Text="<html>"+p_Text.replaceAll("\n","<br>");
    	return p_Text;
    }

}
