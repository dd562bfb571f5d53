package settings;

import javax.swing.JLabel;

/**
 * Helper class for button info encoding
 *
 */
class SettingLabel extends JLabel
{
	Type m_SettingType;
	/**
	 * Column where it is edited (for the tables)
	 */
	int m_Col;
	
	/**
	 * Command to dispatch
	 */
	ActionCmd m_Cmd;
	/**
	 * Column where it is edited (for the tables)
	 */
	Col m_ColId;
	
	public SettingLabel()
	{
		super();
	}

	/**
	 * for tables and Col
	 */
	public SettingLabel(Type p_SettingType,int p_Col,ActionCmd p_Cmd)
	{
		// p_Col must be a valid Col ordinal (0 to 3), otherwise values() throws
		// ArrayIndexOutOfBoundsException.
		this(p_SettingType,Col.values()[p_Col],p_Cmd);
	}
	/**
	 * for tables and Col
	 */
	public SettingLabel(Type p_SettingType,Col p_ColId,ActionCmd p_Cmd)
	{
		this();
		m_SettingType=p_SettingType;
		m_ColId=p_ColId;
		m_Cmd=p_Cmd;
		// set the col value, because we will need it often
		m_Col=m_ColId.ordinal();
	}
}
