package settings;

import utilities.StgrResources;

/**
 * The information about values to be shown within the settings dialog in a row, 
 * implements the locale description of the values.  
 *
 */
enum Settings
{
	// -----------------------------------------
	// Stgr section
	// -----------------------------------------
	StgrColorTitle(Type.TITLE,0,StgrResources.getText("setDlg.row.StgrColor.Title")),
	/**
	 * An indent of 10 places value rows under their title row; title rows use 0.
	 */
	StgrColorText(Type.COLOR,10,ActionCmd.STGR_COLOR,"StgrColor.Text"),
	StgrColorLine(Type.COLOR,10,ActionCmd.STGR_COLOR,"StgrColor.Line"),
	StgrColorBkgr(Type.COLOR,10,ActionCmd.STGR_COLOR,"StgrColor.Bkgr"),
	StgrColorFrame(Type.COLOR,10,ActionCmd.STGR_COLOR,"StgrColor.Frame"),
	StgrFont(Type.TEXT,0,ActionCmd.STGR_FONT,"StgrFont"),

	// -----------------------------------------
	// page setup section
	// -----------------------------------------
	PageTitle(Type.TITLE,0,StgrResources.getText("setDlg.row.Page.Title")),
	/**
	 * Value rows keep only a key. Their title and tooltip are looked up when needed under
	 * setDlg.row.<key>.
	 */
	PageSize(Type.TEXT,10,ActionCmd.PAGE_FMT,"Page.Size"),
	PageMargins(Type.TEXT,10,ActionCmd.PAGE_FMT,"Page.Margins"),
	PageOrientation(Type.TEXT,10,ActionCmd.PAGE_FMT,"Page.Orientation"),
	PageScale(Type.TEXT,10,ActionCmd.PAGE_SCALE,"Page.Scale"),
	HeaderFontLeft(Type.TEXT,10,ActionCmd.HDR_L_FONT,"HeaderFont.Left"),
	HeaderFontRight(Type.TEXT,10,ActionCmd.HDR_R_FONT,"HeaderFont.Right"),

	;

	int m_Indent;
	String m_RowTitle;
	ActionCmd m_Cmd;
	Type m_Type;
	String m_Key;
	
	// default
	Settings(Type p_Type,int p_Indent,String p_RowTitle)
	{
		// Title rows carry no command. Their text is read once, when the enum is initialised.
		this(p_Type,p_Indent,p_RowTitle,null);
	}

	Settings(Type p_Type,int p_Indent,String p_RowTitle,ActionCmd p_Cmd)
	{
		m_Indent=p_Indent;
		m_RowTitle=p_RowTitle;
		m_Cmd=p_Cmd;
		m_Type=p_Type;
	}

	// local properties
	Settings(Type p_Type,int p_Indent,ActionCmd p_Cmd,String p_Key)
	{
		m_Indent=p_Indent;
		m_Key=p_Key;
		m_Cmd=p_Cmd;
		m_Type=p_Type;
	}

	/**
	 * Helper
	 * @return row title -  switches to the properties file if needed
	 */
	String getRowTitle()
	{
		// For example, PageSize reads "setDlg.row.Page.Size".
		return (m_Key!=null)?StgrResources.getText("setDlg.row."+m_Key):m_RowTitle;
	}

	/**
	 * Helper
	 * @return ToolTip text -  switches to the properties file if needed
	 */
	String getHelpText()
	{
		// Title rows have no tooltip.
		return (m_Key!=null)?StgrResources.getText("setDlg.row."+m_Key+".ToolTip"):null;
	}
}
