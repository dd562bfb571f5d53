package settings;

/**
 * The columns of the settings tables, 
 * i.e. legend and the different value columns
 */
enum Col
{
	/**
	 * The ordinal is used as the table column index, so the order must match the columns.
	 */
	LEGEND,
	DEF,  
	GLOBAL,
	PROJECT;
}
