/*
 * A JList of font family names that can switch between filtered views: all installed families,
 * five fixed logical names, and text and monospaced subsets that stay null until the static
 * setters hand them in. The family, text and mono arrays are static, so every FontList instance
 * shares them. setFontList swaps the list data and then asks updateFontNameSelection to select the
 * first name matching a given prefix. That selection runs later on the event thread through
 * FontListSelector, and the shared m_LastListSelectorIndex lets only the most recent request take
 * effect.
 */
package utilities;

import java.awt.GraphicsEnvironment;

import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.text.Position;

class FontList extends JList<String> {


	/**
	 * Filter command strings compared in the switch statements; in setFontList any other string
	 * falls to the all-families case.
	 */
	final static String FILTER_ALL = "FltAll";
	final static String FILTER_TEXT = "FltText";
	final static String FILTER_LOG = "FltLogic";
	final static String FILTER_MONO = "FltMono";

	/**
	 * Read by FontListWorker: a font must display every character of HASCHARS to count as a text
	 * font, and only fonts with at most MAXFONTCHARS glyphs are checked for monospacing.
	 */
	static int MAXFONTCHARS = 20000;
	static String HASCHARS = "AaYyZz";

	/**
	 * -2 means no selection is pending and -1 a pending clear; any other value is the index the
	 * newest FontListSelector will select.
	 */
	private int m_LastListSelectorIndex = -2;					// used by 'FontListSelector'

	private static String[] m_FontFamilyNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
	private static final String[] m_FontLogicalNames = new String[] { "SansSerif", "Serif", "Monospaced", "Dialog", "DialogInput" };

	private static String[] m_TextFontNames = null;
	private static String[] m_MonoTextFontNames = null;


	public FontList() {
		// Starts with all families; the next call only replaces them once the text list has been
		// set, because setFontList ignores a null list.
		super(m_FontFamilyNames);
		setFontList(FILTER_TEXT, null);
	}



	public static String[] getFontFamilyNames() {
		if (m_FontFamilyNames == null) {
			m_FontFamilyNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		}
		return m_FontFamilyNames;
	}


	public static String[] getFontNameListFor(String p_FilterCmd) {
		String[] l_List = m_FontFamilyNames;

		// FILTER_ALL and unknown commands keep the full family list; FILTER_TEXT and FILTER_MONO
		// return null until their setters have run.
		switch (p_FilterCmd) {
		case FILTER_TEXT:
			l_List = m_TextFontNames;
			break;
		case FILTER_LOG:
			l_List = m_FontLogicalNames;
			break;
		case FILTER_MONO:
			l_List = m_MonoTextFontNames;
			break;

		}

		return l_List;
	}


	public static String getBestFilterCmdFor(String p_FontName) {
		// Tries the filters from the smallest set to the largest: 'Monospaced' yields FILTER_LOG,
		// and a name found in none of the three lists yields FILTER_ALL.
		String l_Cmd = FILTER_LOG;
		if (!isInFontList(p_FontName, getFontNameListFor(l_Cmd))) {
			l_Cmd = FILTER_MONO;
			if (!isInFontList(p_FontName, getFontNameListFor(l_Cmd))) {
				l_Cmd = FILTER_TEXT;
				if (!isInFontList(p_FontName, getFontNameListFor(l_Cmd))) {
					l_Cmd = FILTER_ALL;
				}
			}
		}
		return l_Cmd;
	}



	public static void setTextFontNames(String[] p_NameArray) {
		m_TextFontNames = p_NameArray;
	}


	public static void setMonoTextFontNames(String[] p_NameArray) {
		m_MonoTextFontNames = p_NameArray;
	}


	public void setFontList(String p_FilterCmd, String p_ActualName) {
		String[] l_List = null;

		switch (p_FilterCmd) {
		case FILTER_TEXT:
			l_List = m_TextFontNames;
			break;
		case FILTER_LOG:
			l_List = m_FontLogicalNames;
			break;
		case FILTER_MONO:
			l_List = m_MonoTextFontNames;
			break;

		default:
			l_List = m_FontFamilyNames;
			break;
		}

		// A null list, because text or mono is not yet computed, leaves the current data and
		// selection untouched.
		if (l_List != null) {
			setListData(l_List);
			repaint();

			// Resetting the marker invalidates any selector queued before the data changed.
			m_LastListSelectorIndex = -2;
			updateFontNameSelection(p_ActualName);
		}
	}




	protected boolean isInFontList(String p_FontName) {
		return isInFontList(p_FontName, m_FontFamilyNames);
	}


	protected static boolean isInFontList(String p_FontName, String[] p_StringArray) {
		boolean l_Found = false;
		if (p_StringArray != null) {
			for (String t_ItemName : p_StringArray) {
				// Comparison ignores case, so 'serif' matches 'Serif'.
				if (t_ItemName.equalsIgnoreCase(p_FontName)) {
					l_Found = true;
					break;
				}
			}
		}
		return l_Found;
	}


	protected void updateFontNameSelection(String p_SuchString) {
		int l_Index = -1;

		if (p_SuchString != null && p_SuchString.length() > 0) {
			// getNextMatch returns the first entry from index 0 that starts with the string,
			// ignoring case, or -1 if none does.
			l_Index = getNextMatch(p_SuchString, 0, Position.Bias.Forward);
		}

		SwingUtilities.invokeLater(new FontListSelector(l_Index));
	}



	public class FontListSelector implements Runnable {
		private int m_Index;

		public FontListSelector(int p_Index) {
			m_Index = p_Index;
			m_LastListSelectorIndex = p_Index;
		}

		@Override
		public void run() {
			// Each new FontListSelector overwrites the marker in its constructor, so an older
			// queued one sees a different value here and does nothing.
			if (m_LastListSelectorIndex == m_Index) {
				m_LastListSelectorIndex = -2;

				if (m_Index >= 0) {
					setSelectedIndex(m_Index);

					// Centers the selected row: with rows 20 to 29 visible the span is 9, so index
					// 50 scrolls to the rectangle of rows 46 through 54, clamped to 0 and to the
					// last row.
					int l_VisibleListLen = getLastVisibleIndex() - getFirstVisibleIndex();
					int l_ListSize = getModel().getSize();
					int t_StartIdx = m_Index - l_VisibleListLen / 2;
					int t_EndIdx = m_Index + l_VisibleListLen / 2;

					if (t_StartIdx < 0) t_StartIdx = 0;
					if (t_EndIdx > (l_ListSize - 1)) t_EndIdx = (l_ListSize - 1);

					scrollRectToVisible(getCellBounds(t_StartIdx, t_EndIdx));
				}
				else {
					clearSelection();
				}
			}
		}
	}



	public static boolean isDefinedMonoFontList() {
		if (m_MonoTextFontNames != null) return true;
		return false;
	}


	public static boolean isDefinedTextFontList() {
		if (m_TextFontNames != null) return true;
		return false;
	}


	public static boolean isFontListDefined(String p_FilterCmd) {
		boolean l_Defined = false;
		switch (p_FilterCmd) {
		case FILTER_ALL:
			l_Defined = m_FontFamilyNames != null;
			break;
		case FILTER_TEXT:
			l_Defined = isDefinedTextFontList();
			break;
		case FILTER_LOG:
			// Logical names are a fixed array, so this filter is always available; an unknown
			// command yields false.
			l_Defined = true;
			break;
		case FILTER_MONO:
			l_Defined = isDefinedMonoFontList();
			break;
		}
		return l_Defined;
	}


} // class FontList
