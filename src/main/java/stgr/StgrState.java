/*
 * Holds a single int local state for a panel and answers questions about it. The LS_ constants are
 * the intended values; setState stores any int and reports whether it differed, which StgrPanel
 * uses to repaint only on change. The predicates group the insert states two ways: by kind (plain
 * or clipboard insert) and by target (element or tag).
 */
package stgr;

public class StgrState
{
		public final static int   LS_NONE         = 0;
		public final static int   LS_INSERT       = 1;
		public final static int   LS_INSERT_TAG   = 2;
		public final static int   LS_SELECTED     = 3;
		public final static int   LS_CLIPINSERT   = 4,
								  LS_CLIPINSTAG   = 5;

		private         int       m_LocalState    = LS_NONE;


	public static String getStateNameFrom (int p_State)
		{
		String l_Name = "!unbekannter Zustand!";

		switch (p_State)
			{
			case LS_NONE        : l_Name = "LS_NONE";        break;
			case LS_INSERT      : l_Name = "LS_INSERT";      break;
			case LS_INSERT_TAG  : l_Name = "LS_INSERT_TAG";  break;
			case LS_SELECTED    : l_Name = "LS_SELECTED";    break;

			default             : break;
			}

		return l_Name;
		}


	/**
	 * Always stores the value and returns true only on a change; setting the same state twice
	 * gives true, then false.
	 */
	public boolean setState (int p_NewState)
		{
		boolean l_Changed = (p_NewState != m_LocalState);
		m_LocalState = p_NewState;
		return l_Changed;
		}


	public int getState()
		{
		return m_LocalState;
		}


	public boolean isState (int p_State)
		{
		if (p_State == m_LocalState)
			return true;

		return false;
		}


	public boolean isInsert ()
		{
		if (m_LocalState == LS_INSERT ||
			m_LocalState == LS_INSERT_TAG)
			return true;

		return false;
		}


	public boolean isClipInsert ()
		{
		if (m_LocalState == LS_CLIPINSERT ||
			m_LocalState == LS_CLIPINSTAG)
			return true;

		return false;
		}


	/**
	 * True for LS_INSERT, LS_INSERT_TAG, LS_CLIPINSERT and LS_CLIPINSTAG, i.e. values 1, 2, 4 and
	 * 5.
	 */
	public boolean isAnyInsert ()
		{
		if (isInsert() || isClipInsert())
			return true;

		return false;
		}


	public boolean isInsertElement ()
		{
		if (m_LocalState == LS_CLIPINSERT ||
			m_LocalState == LS_INSERT)
			return true;

		return false;
		}


	public boolean isInsertTag ()
		{
		if (m_LocalState == LS_CLIPINSTAG ||
			m_LocalState == LS_INSERT_TAG)
			return true;

		return false;
		}
}
