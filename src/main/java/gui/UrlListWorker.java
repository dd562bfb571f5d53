/*
 * Checks each given URL in the background by opening and closing a stream, then joins anchors for
 * the reachable ones into one HTML string. done() runs after doInBackground() and hands that
 * string to the panel.
 */
package gui;

import java.io.IOException;
import java.net.URL;

import javax.swing.SwingWorker;

import utilities.StgrResources;

/**
 * Worker in the help dialog check the host names
 */
class UrlListWorker extends SwingWorker<String,String>
{
	private HelpLinkArea m_Panel;
	private String[] m_URLs;

	public UrlListWorker(HelpLinkArea p_Panel, String[] p_URLs)
	{
		m_Panel=p_Panel;
		m_URLs=p_URLs;
	}
	
	@Override
	protected String doInBackground() throws Exception
	{
		int t_Len=m_URLs.length;
		String t_LinkTxt="";
		for (int t_Idx=0; t_Idx<t_Len; ++t_Idx)
		{
			String t_Link=createLinkText(m_URLs[t_Idx]);
			// Links for unreachable URLs come back empty and are skipped. With several URLs each
			// link starts an indented new line; a single URL gets one leading space.
			if (t_Link.length()>0)
				t_LinkTxt+=(t_Len>1?"<br>&emsp;":" ")+t_Link;
		}
		return(t_LinkTxt);
	}
	
	@Override
	protected void done()
	{
		String l_Links="";
		try
		{
			l_Links=get();
		} catch (Exception e)
		{
		}
		// If get() fails, the string stays empty and the panel text is cleared.
		if (l_Links.length()>0)
			m_Panel.updateText(StgrResources.getText("info.dlg.Link.Msg")+l_Links);
		else
			m_Panel.updateText("");
	}

	private String createLinkText(final String p_Host)
	{
		String l_Link="";
		if (checkHostName(p_Host))
			l_Link="<a href=\""+p_Host+"\">"+p_Host+"</a>";
		return(l_Link);
	}

	private boolean checkHostName(String p_Host)
	{
		boolean l_HostOk=false;
		try
		{	// (nonexistent) pages unknown to server will result in IOException
			// A malformed URL, unknown host or missing page throws IOException, so it counts as
			// unreachable.
			URL l_URL=new URL(p_Host);
			l_URL.openStream().close();
			l_HostOk=true;
		} catch (IOException e)
		{
		}
		return(l_HostOk);
	}
	
}
