/*
 * Shows a non-editable HTML pane that displays a wait message and passes its URLs to a
 * UrlListWorker, which createLinks starts. Activating a link closes the dialog set by setDialog
 * and opens the link in the desktop browser. If browsing is unsupported or fails, the link is
 * copied to the clipboard and shown in a message instead.
 */
package gui;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.net.URI;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import utilities.StgrResources;

class HelpLinkArea extends JTextPane implements HyperlinkListener
{
	private JDialog m_Dlg = null;
	private Component m_Parent = null;
	private UrlListWorker m_Worker;

	public HelpLinkArea(Component p_Parent)
	{
		// Without an explicit list, two fixed URLs are shown.
		this(p_Parent, new String[] {
				Config.URL_STGR,
				"https://www.stgr-home.example/support"
			}
		);
	}
	
	public HelpLinkArea(Component p_Parent, String[] p_URLs)
	{
		m_Parent = p_Parent;
	    setContentType("text/html");
		updateText("&emsp;" + StgrResources.getText("info.dlg.Wait.Msg"));
	    setEditable(false);
	    setOpaque(false);
		addHyperlinkListener(this);
		m_Worker = new UrlListWorker(this, p_URLs);	
	}
	
	public void setDialog(JDialog p_Dlg)
	{
		m_Dlg = p_Dlg;
	}
	
	public void updateText(String p_Text)
	{
	    // Replaces the whole text on each call, so the HTML and font prefix is added again every
	    // time.
	    setText("<html><font face = \"Dialog,Arial\" size = \"-1\">" + p_Text);		
	}

	@Override
	public void hyperlinkUpdate(HyperlinkEvent p_Event)
	{
		// Only clicks act; hover enter and exit events are ignored.
		if (HyperlinkEvent.EventType.ACTIVATED.equals(p_Event.getEventType()))
		{
			Desktop t_Desktop = Desktop.getDesktop();
			boolean l_BrowserSupported = t_Desktop.isSupported(Desktop.Action.BROWSE);
			
			// The dialog closes before the browser opens, so it is gone whether or not browsing
			// works.
			if (m_Dlg != null)
				m_Dlg.dispose();
			
			if (l_BrowserSupported)
			{
				try 
				{
					t_Desktop.browse(new URI(p_Event.getURL().toString()));
				} 
				catch (Exception e1) 
				{
					showBrowserError(p_Event.getURL().toString());
				}
			}
			else
			{
				showBrowserError(p_Event.getURL().toString());
			}
		}
	}

	/**
	 * Shows the link in a message and copies it to the clipboard.
	 */
	private void showBrowserError(String p_Url) 
	{
		String l_Text = StgrResources.getText("info.dlg.Link.Err");
		JTextField l_Link = new JTextField(p_Url);
		l_Link.setEditable(false);
		StringSelection t_StrSelection = new StringSelection(p_Url);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(t_StrSelection, null);
		
		Object[] l_Msg = {
				l_Text,
				l_Link
				};
		// Uses this pane as the message parent when no parent was given.
		JOptionPane.showMessageDialog(m_Parent != null ? m_Parent : this, l_Msg);
		
		if (m_Dlg != null)
			m_Dlg.dispose();
	}

	public void createLinks() 
	{
		m_Worker.execute();
	}

}
