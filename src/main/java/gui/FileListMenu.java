package gui;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import utilities.PropertyName;
import utilities.StgrProperties;
import utilities.StgrResources;

/**
 * The menu for the file history.
 * The history list is stored in properties.
 */
public class FileListMenu extends JMenu
{
	/** The text of the main menu.*/
	private final String MENUTEXT = StgrResources.getText("menu.bar.FileList");
	/** The tool tip text of the main menu. */
	private final String TOOLTIPPTEXT = StgrResources.getText("menu.bar.FileListToolTip");

	/** The maximum count of elements in the list. */
	private int m_MaxSize = Config.HISTORY_MAX; // Init: 10 entries
	/** The flag if a confirm dialog is shown when the history is deleted. */
	private boolean m_ClearConfirm = true; // Init: true
	/** The action of the menu items. */
	private FileAction m_Action = new FileAction();
	/** The list for the files. */
	private LinkedList<File> m_FileList = new LinkedList<>();
	/** The parent GUI for dialog display. */
	private JFrame m_GUI;

	/**
	 * Constructor with access to open a file.
	 * Init with default values.
	 * 
	 * @param p_OpenApp Interface for opening files by this list.
	 */
	public FileListMenu(I_OpenFile p_OpenApp)
	{
		m_OpenFileApp = p_OpenApp;
	    setText(MENUTEXT);
	    setToolTipText(TOOLTIPPTEXT);
	    buildMenu();
	}

	/**
	 * Constructor with access to open a file and the maximum size of the history.
	 * 
	 * @param p_OpenApp Interface for opening files by this list.
	 * @param p_MaxSize The maximum count of elements in the history.
	 */
	public FileListMenu(I_OpenFile p_OpenApp, int p_MaxSize) 
	{
		// The list is still empty here, so the new maximum needs no trim until the next add.
		this(p_OpenApp);
		m_MaxSize = p_MaxSize;
	}

	public FileListMenu(I_OpenFile p_OpenApp, StgrProperties p_Props)
	{
		// No explicit buildMenu: setPathList in load4Properties ends with updateMenu, which trims
		// and builds.
		m_OpenFileApp = p_OpenApp;
	    setText(MENUTEXT);
	    setToolTipText(TOOLTIPPTEXT);
	    load4Properties(p_Props);
	}

	/**
	 * Interface for opening a file by the list.
	 */
	private I_OpenFile m_OpenFileApp;

	/**
	 * Inner class with the action command for opening a file by the list.
	 */
	private class FileAction extends AbstractAction
	{
		/**
		 * Opens the selected file from the history list.
		 * With the Alt key pressed the entry is removed from the list instead.
		 */
		@Override
		public void actionPerformed(ActionEvent p_Event) 
		{
			try 
			{
				// The command is the list index set in buildMenu. Every change to m_FileList must
				// rebuild the menu, or items point at the wrong entries. A non-numeric or negative
				// command ends in the NumberFormatException branch.
				int t_Idx = Integer.parseUnsignedInt(p_Event.getActionCommand());
				String t_Path = m_FileList.get(t_Idx).getAbsolutePath();
				// With Alt held, the entry is removed instead of opened.
				if ( (p_Event.getModifiers() & ActionEvent.ALT_MASK) > 0)
				{
					int t_Rtn = JOptionPane.YES_OPTION;
					if (m_ClearConfirm)	// clear confirmation?
						t_Rtn = showYesNoDialog(StgrResources.getText("history.dlg.title"), StgrResources.getMessage("history.dlg.msg.DelEntry", t_Path));
					if ( t_Rtn == JOptionPane.YES_OPTION)
					{
						// Removing shifts the later indices; updateMenu rebuilds the items so
						// their commands match again.
						m_FileList.remove(t_Idx);
						updateMenu();
					}
				}
				else if (m_OpenFileApp != null)
					m_OpenFileApp.openFile(m_FileList.get(t_Idx));
			} 
			catch (NumberFormatException p_Err) 
			{
				System.err.println(StgrResources.getText("history.err.Cmd"));
			}
		}
	}
	
	/**
	 * Inner class for the action to delete all entries from the history list.
	 */
	private class ClearAction extends AbstractAction 
	{
		public ClearAction() 
		{
			putValue(AbstractAction.NAME, StgrResources.getText("menu.bar.FileList.Del"));
		}
		/**
		 * Delete all entries button action.
		 * If confirmation is switched on a confirmation popup is shown before action.
		 */
		@Override
		public void actionPerformed(ActionEvent e) 
		{
			int t_Rtn = JOptionPane.YES_OPTION;
			if (m_ClearConfirm)	// clear confirmation?
				t_Rtn = showYesNoDialog(StgrResources.getText("history.dlg.title"), StgrResources.getText("history.dlg.msg.DelAll"));
			if (t_Rtn == JOptionPane.YES_OPTION)
				clearList();
		}
	}

	/**
	 * Adds the parent GUI for dialog display.
	 *
	 * @param p_GUI The parent GUI.
	 */
	public void setGUIReference(JFrame p_GUI)
	{
		m_GUI = p_GUI;
	}
	
	/**
	 * Changes the maximum count of entries in the file history list.
	 * If the new size is zero or negative no action is done,
	 * and an error is shown on the console.
	 * 
	 * @param p_NewSize The new size maximum count.
	 */
	public void setMaxSize(int p_NewSize) 
	{
		// Non-positive sizes are rejected. Only shrinking trims and rebuilds at once; a larger
		// size takes effect as files are added.
		if (p_NewSize > 0)
		{
			int t_OldSize = m_MaxSize;
			m_MaxSize = p_NewSize;
			if (p_NewSize < t_OldSize)
				updateMenu();
		}
		else
			System.err.println(StgrResources.getText("history.err.Size"));
	}

	/**
	 * @return The maximum count of file entries in the history list.
	 */
	public int getMaxSize() 
	{
		return m_MaxSize;
	}

	/**
	 * Adds a new file path to the history list.
	 * Doubletten are deleted. So a file or file path exists only one time.
	 * Action calls updateMenu().
	 * 
	 * @param p_Path String with the file path.
	 */
	public void addFilePath(String p_Path)
	{
		File t_File = new File(p_Path);
		addFile(t_File);
	}
	
	/**
	 * Adds a new file to the history list.
	 * Doubletten are deleted. So a file or file path exists only one time.
	 * Action calls updateMenu().
	 * 
	 * @param p_File The file to be added to the history.
	 */
	public void addFile(File p_File) 
	{
		// Equal entries are removed first, so a reopened file moves to the top instead of
		// appearing twice. File.equals compares path names, so a relative and an absolute path to
		// the same file stay separate entries.
		removeFile(p_File);
		// Newest first; trimSize cuts from the end, so the oldest entries drop out.
		m_FileList.addFirst(p_File);
		updateMenu();
	}
	
	/**
	 * Clears or empties the history list.
	 */
	public void clearList()
	{
		m_FileList.clear();
		// No trim is needed on an empty list.
		buildMenu();
	}
	
	/**
	 * Build the history list with the array of path strings.
	 * The path string array is taken over into the history list.
	 * Action calls updateMenu().
	 * 
	 * @param p_PList File path string array to be taken over into the history.
	 */
	public void setPathList(String[] p_PList)
	{
		m_FileList.clear();
		
		for(String t_Path : p_PList)
		{
			// Null and empty paths are skipped; duplicates in the array are kept as they are.
			if (t_Path != null && t_Path.length() > 0)
				m_FileList.add(new File(t_Path));
		}
		updateMenu();
	}

	/**
	 * Creates a file path string array from the history list.
	 * 
	 * @return Array of String of all entries in the file list.
	 */
	public String[] getPathList()
	{
		int l_Size = m_FileList.size();
		String[] l_List = new String[l_Size];
		Iterator<File> t_Iter = m_FileList.listIterator();
		for(int t_Idx = 0; t_Idx < l_Size; t_Idx++)
			l_List[t_Idx] = t_Iter.next().getAbsolutePath();
		
		return l_List;
	}
	
	/**
	 * Sets the flag for showing a confirm popup on menu delete operations.
	 * 
	 * @param p_Confirm <code>true</code> enable confirmation popup, <code>false</code> disable popups.
	 */
	public void setClearConfirm(boolean p_Confirm)
	{
		m_ClearConfirm = p_Confirm;
	}

	/**
	 * Updates the menu.
	 * First trims the history list to menu size,
	 * then builds the menu.
	 */
	public void updateMenu() 
	{
		trimmSize();
		buildMenu();
	}
	
	/**
	 * Built the popup menu for the file history.
	 * The entries contains the file name and a tooltip with the file path.
	 * At the bottom, after a separator, is a clear button to delete all entries.
	 */
	private void buildMenu()
	{
		removeAll();
		Iterator<File> t_Iter = m_FileList.listIterator();
		int t_Idx = 0;
		while (t_Iter.hasNext())
		{
			File t_File = t_Iter.next();
			JMenuItem t_Item = new JMenuItem(m_Action);
			t_Item.setText(t_File.getName());
			t_Item.setToolTipText(t_File.getAbsolutePath());
			t_Item.setActionCommand(String.valueOf(t_Idx++));
			add(t_Item);
		}
		// The separator and the clear entry are always present, even with an empty list.
		addSeparator();
		add(new JMenuItem(new ClearAction()));
	}

	/**
	 * Removes a file from the history list.
	 * Doubletten are removed to.
	 * Does not update the menu.
	 * 
	 * @param p_File The file to be removed.
	 */
	private void removeFile(File p_File) 
	{
		Iterator<File> t_Iter = m_FileList.listIterator();
		while (t_Iter.hasNext())
		{
			 File t_File = t_Iter.next();
			 // Removing through the iterator avoids a ConcurrentModificationException while
			 // looping.
			 if (p_File.equals(t_File))
				 t_Iter.remove();
		}
	}

	/**
	 * Trimms the file list to the maximum length of the popup menu.
	 */
	private void trimmSize() 
	{
		// For example, with a maximum of 10 and 12 entries, the last 2 (oldest) are removed.
		while (m_FileList.size() > m_MaxSize)
			m_FileList.removeLast();		
	}

	/**
	 * Shows a Yes-No-Confirmation-Dialog.
	 * 
	 * @param p_Title The title of the dialog.
	 * @param p_Text The message text of the dialog.
	 * @return Int with number of pressed button.
	 */
	private int showYesNoDialog(String p_Title, String p_Text) 
	{
		// Without a frame reference, the menu itself is the dialog parent.
		int l_Rtn = JOptionPane.showConfirmDialog(
				(m_GUI != null) ? m_GUI : this, 
				p_Text, p_Title,
				JOptionPane.YES_NO_OPTION
				);
		return l_Rtn;
	}

	/**
	 * Saves the file list to a properties object.
	 *   
	 * @param p_Props Properties object to store settings.
	 */
	public void save2Properties(StgrProperties p_Props) 
	{
		// Only non-default values are stored, so a missing property loads the defaults.
		if (getMaxSize() != Config.HISTORY_MAX)	// default value?
			p_Props.setInteger(PropertyName.HISTORYMAX, getMaxSize());
		if (!m_ClearConfirm)	// init value?
			p_Props.setBoolean(PropertyName.HISTORYCONFIRM, m_ClearConfirm);
		p_Props.setFileProperties(getPathList());
	}

	/**
	 * Loads the file list from properties object.
	 *   
	 * @param p_Props Properties object to store settings.
	 */
	public void load4Properties(StgrProperties p_Props)
	{
		// -1 marks a missing property; a missing or non-positive value keeps the current maximum.
		int t_Max = p_Props.getInteger(PropertyName.HISTORYMAX, -1);
		if (t_Max > 0)
			setMaxSize(t_Max);
		setClearConfirm(p_Props.getBoolean(PropertyName.HISTORYCONFIRM, m_ClearConfirm));
		// setPathList loops over the array, so a null array would throw here.
		setPathList( p_Props.getFileProperties() );
	}

}
