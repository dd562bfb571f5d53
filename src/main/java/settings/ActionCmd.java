package settings;

/**
 * This command strings causes the action listener to open color choosers, font choosers, ... 
 * and reset the corresponding settings.
 */
enum ActionCmd
{
	/**
	 * Each value selects which chooser or reset a clicked settings cell triggers.
	 */
	STGR_COLOR,
	STGR_FONT,
	PAGE_FMT,
	PAGE_SCALE,
	HDR_L_FONT,
	HDR_R_FONT;
}
