/*
 * Lists the insert modes and maps a mode name to its position.
 */
package gui;

/**
 * The enumeration for the insert modes.
 */
public enum InsertModes
{
	INS_NONE,
	INS_SEQ,
	INS_SUB,
	INS_IF,
	INS_CASE,
	INS_TAG,
	INS_WHILE,
	INS_REPEAT;

	public static boolean contains(String p_Name)
	{
		for(InsertModes l_Mode : InsertModes.values())
		{
			if(l_Mode.name().equals(p_Name))
					return true;
		}
		return false;
	}

	/**
	 * Names match exactly and case-sensitively: for example, INS_IF gives 3 and an unknown name
	 * gives -1.
	 */
	public int getValue(String p_Name)
	{
		int l_Value = -1;
		if (contains(p_Name))
			l_Value = valueOf(p_Name).ordinal();
		return l_Value;
	}
}
