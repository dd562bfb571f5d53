package settings;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;

import utilities.PropertyName;
import utilities.StgrProperties;
import utilities.StgrResources;

/**
 * Handle a single property checkbox
 */
class SettingsBox extends SettingRow
{
	private final JCheckBox m_Box=new JCheckBox();
	/**
	 * Target to reapply the properties to - null means no reapplying
	 */
	private I_ReapplyProps m_Target=null;
	
	public SettingsBox(PropertyName p_Property,StgrProperties p_Props)
	{
		super(p_Property, p_Props);
		// A mouse listener instead of an item listener: the property is updated through
		// SettingRow.mouseClicked on left clicks only.
		m_Box.addMouseListener(this);
		m_Box.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// The tooltip shows the default value of this property.
		String t_HelpText=StgrResources.getMessage("setDlg.checkbox.ToolTip",getDefaultValue());
		m_Box.setToolTipText(prepareLongText(t_HelpText));
		m_Box.setBorder(new EmptyBorder(0, 0, 0, 0));
		// This runs before the three-argument constructor sets m_Target; updateRow does not use
		// it.
		updateRow();
	}
	
	/**
	 * Constructor
	 * @param p_Property Property to be accessed
	 * @param p_Props properties for updating
	 * @param p_Target  target to reapply the properties - may be null (no reapply)
	 */
	public SettingsBox(PropertyName p_Property,StgrProperties p_Props,I_ReapplyProps p_Target)
	{
		this(p_Property, p_Props);
		m_Target=p_Target;
	}

	@Override
	public void updateRow()
	{
		// A missing property shows as checked.
		m_Box.setSelected(m_Props.getBoolean(m_Property,true));
	}

	@Override
	public boolean actionClickLeft(MouseEvent p_Event)
	{
		updateProperty();
		return(false);
	}

	@Override
	public JComponent getComponent()
	{
		return(m_Box);
	}
	
	public void updateProperty()
	{
		// if we have the same value as the default, we delete the property!
		if (String.valueOf(m_Box.isSelected()).equalsIgnoreCase(getDefaultValue()))
			m_Props.remove(m_Property.m_Key);
		else
			m_Props.setBoolean(m_Property,m_Box.isSelected());

		// The target is notified only after the property has been written.
		if (m_Target!=null)
			m_Target.reapplyProperties(m_Props);
	}
}
