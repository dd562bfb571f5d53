/*
 * A transparent, dashed-border text field whose right-click menu can run a font callback, clear
 * the text, insert today's date, or insert or set the current project file name. The four text
 * commands share one TextAction, which tells them apart by action command. Each time the menu
 * opens, showPopUp re-reads the project file name and stores the text for the two project items in
 * their component names, which TextAction reads back. When printed, the field draws at its own
 * position and without its border.
 */
package gui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.event.MouseInputListener;

import utilities.StgrResources;
import utilities.Utils;

/**
 * special text field used to print text inside the draw area
 * The font can be set outside of this class
 */
class MyTextField extends JTextField implements MouseInputListener
{
	/**
	 * Being final and initialised with literals makes these constant expressions, which the switch
	 * in TextAction needs as case labels.
	 */
	private final String CMD_DELTEXT = "DelText";  // NON-NLS
	private final String CMD_INSDATE = "InsDate";  // NON-NLS
	private final String CMD_SETPNAME= "SetPrjName";  // NON-NLS
	private final String CMD_INSPNAME= "InsPrjName";  // NON-NLS
	
	private JPopupMenu     m_PopupMenu;
	/**
	 * Created during field initialisation, before the constructor body runs, so initPopUpMenu can
	 * attach it to the menu items.
	 */
	private AbstractAction m_TextAction = new TextAction();

	/**
	 * Kept as fields because showPopUp changes their enabled state, tooltip and name each time the
	 * menu opens.
	 */
	private JMenuItem  m_InsPrjName;
	private JMenuItem  m_SetPrjName;
	
	/**
	 * text call back class
	 *
	 */
	private class TextAction extends AbstractAction
	{
		@Override
		public void actionPerformed(ActionEvent p_Event)
		{
			// Any other command falls through the switch and leaves the text unchanged.
			switch(p_Event.getActionCommand())	
			{
			case CMD_DELTEXT:
				setText(""); // NON-NLS
				break;
			case CMD_INSDATE:
				// Medium date style in the default locale, inserted at the caret rather than
				// replacing the text.
				DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
				insertText(df.format(new Date()));
				break;
			case CMD_SETPNAME:
				// The name holds the full project file name, set by showPopUp just before the menu
				// opened, and it replaces all existing text.
				setText(m_SetPrjName.getName());
				break;
			case CMD_INSPNAME:
				// The name holds the shortened project name that showPopUp derived, inserted at
				// the caret.
				insertText(m_InsPrjName.getName());
				break;
			}
		}
	}

	/**
	 * constructor for {@link MyTextField}
	 * 
	 * @param p_ID unique ID for this field
	 * @param p_BorderColor color used for border of field
	 * @param p_FontAction Font Setting call back
	 */
	public MyTextField(String p_ID, Color p_BorderColor, AbstractAction p_FontAction)
	{
		// Not opaque, so the field paints no background and whatever lies beneath stays visible.
		setOpaque(false);
	    // Dashes of length 3 separated by gaps of 7.
	    setBorder(BorderFactory.createDashedBorder(p_BorderColor, 3, 7));
	    // m_ID must be set before initPopUpMenu, which uses it as the font item's action command.
	    m_ID = p_ID;
	    
	    initPopUpMenu(p_FontAction);
	    // Only a mouse listener is registered, so mouseDragged and mouseMoved are never called
	    // through this registration.
	    addMouseListener(this);	    
	}

	/**
	 * create pop up menu for text field
	 * 
	 * @param p_FontAction Font Setting call back
	 */
	private void initPopUpMenu(AbstractAction p_FontAction)
	{
		m_PopupMenu = new JPopupMenu();
		JMenuItem l_Font = new JMenuItem();
		// The action is set before text and command because setAction copies the action's
		// properties onto the item and would overwrite them; the font callback gets m_ID as
		// command so it can tell which field to change.
		l_Font.setAction(p_FontAction);
		l_Font.setActionCommand(m_ID);
		l_Font.setText(StgrResources.getText("print.popup.Font"));
		l_Font.setToolTipText(StgrResources.getText("print.popup.FontToolTip"));
		m_PopupMenu.add(l_Font);

		JMenuItem l_DelTxt = new JMenuItem();
		l_DelTxt.setAction(m_TextAction);
		l_DelTxt.setActionCommand(CMD_DELTEXT);
		l_DelTxt.setText(StgrResources.getText("print.popup.ClrText"));
		l_DelTxt.setToolTipText(StgrResources.getText("print.popup.ClrTextToolTip"));
		m_PopupMenu.add(l_DelTxt);
		
		JMenuItem l_InsDate = new JMenuItem();
		l_InsDate.setAction(m_TextAction);
		l_InsDate.setActionCommand(CMD_INSDATE);
		l_InsDate.setText(StgrResources.getText("print.popup.InsDate"));
		l_InsDate.setToolTipText(StgrResources.getText("print.popup.InsDateToolTip"));
		m_PopupMenu.add(l_InsDate);

		// No tooltip here; showPopUp sets it once the project name is known.
		m_InsPrjName = new JMenuItem();
		m_InsPrjName.setAction(m_TextAction);
		m_InsPrjName.setActionCommand(CMD_INSPNAME);
		m_InsPrjName.setText(StgrResources.getText("print.popup.InsPrjName"));
		m_PopupMenu.add(m_InsPrjName);

		m_SetPrjName = new JMenuItem();
		m_SetPrjName.setAction(m_TextAction);
		m_SetPrjName.setActionCommand(CMD_SETPNAME);
		m_SetPrjName.setText(StgrResources.getText("print.popup.SetPrjName"));
		m_PopupMenu.add(m_SetPrjName);
	}

	/**
	 * insert text inside actual text at actual cursor position
	 * 
	 * @param p_NewText new text to insert
	 */
	private void insertText(String p_NewText)
	{
		// Splits the text at the caret and rebuilds it; for example "Plan" with caret 2 and "X"
		// gives "PlXan". Selected text is not replaced.
		int t_InsertPos = getCaretPosition();
		String t_OldText = getText();
		String t_NewText = t_OldText.substring(0, t_InsertPos) + 
				p_NewText + t_OldText.substring(t_InsertPos);
		setText(t_NewText);
	}

	@Override
	public void revalidate()
	{
		// Also revalidates the parent so it lays out again when this field changes.
		super.revalidate();
        Container t_Parent = getParent();
        if (t_Parent != null)
        {
        	t_Parent.revalidate();
        }
	}
	
	/**
	 * displays pop up menu where user clicked
	 *  
	 * @param p_MEvent MouseEvent
	 */
	private void showPopUp(MouseEvent p_MEvent)
	{
		// A null name disables both project items; otherwise the Set item carries the full name
		// and the Ins item carries the name after Utils.getBaseFileName and Utils.removeExtension.
		String l_PrjName = StgrMainAppl.s_Appl.getPrjFileName();
		if (l_PrjName == null)
		{
			m_InsPrjName.setEnabled(false);
			m_InsPrjName.setToolTipText(null);
			m_SetPrjName.setEnabled(false);
			m_SetPrjName.setToolTipText(null);
		}
		else
		{
			String t_Name = Utils.getBaseFileName(l_PrjName);
			t_Name = Utils.removeExtension(t_Name);
			
			m_SetPrjName.setEnabled(true);
			m_SetPrjName.setToolTipText(StgrResources.getMessage("print.popup.SetPrjNameToolTip", l_PrjName));
			// The component name is used to pass the text to TextAction.
			m_SetPrjName.setName(l_PrjName);
			m_InsPrjName.setEnabled(true);
			m_InsPrjName.setToolTipText(StgrResources.getMessage("print.popup.InsPrjNameToolTip", t_Name));
			m_InsPrjName.setName(t_Name);
		}			
		// Shown at the click point in the coordinates of the component that got the event.
		m_PopupMenu.show(p_MEvent.getComponent(), p_MEvent.getX(), p_MEvent.getY());
	}

	
	@Override
	protected void printComponent(Graphics p_Graphics)
	{
		// Moves the origin by the field's x and y before printing, so output lands at the field's
		// location in the coordinates of the graphics passed in.
		p_Graphics.translate(getX(), getY());
		super.printComponent(p_Graphics);
	}

	/**
	 * Empty, so the dashed editing border is never printed.
	 */
	@Override
	protected void printBorder(Graphics p_Graphics)
	{
		//Do nothing
	}
	
	/*
	 * 
	 *                                   Override MouseListener
	 *
	 ******************************************************************************************************************************
	 */    

    @Override
	public void mouseClicked(MouseEvent e)
	{
	}
	
    /**
     * The popup trigger is checked on both press and release because platforms differ in which
     * event carries it.
     */
    @Override
	public void mousePressed(MouseEvent p_MEvent)
	{
        if (p_MEvent.isPopupTrigger())
        {
        	showPopUp(p_MEvent);
        }
	}

    @Override
	public void mouseReleased(MouseEvent p_MEvent)
	{
        if (p_MEvent.isPopupTrigger())
        {
        	showPopUp(p_MEvent);
        }
	}

    @Override
	public void mouseEntered(MouseEvent e)
	{
	}

    @Override
	public void mouseExited(MouseEvent e)
	{
	}

    /**
     * Never reached through the listener registered in the constructor.
     */
    @Override
	public void mouseDragged(MouseEvent e)
	{
	}

    @Override
	public void mouseMoved(MouseEvent e)
	{
	}


	/****************************************************************************************************************************
	 *                                     Member definition
	 ****************************************************************************************************************************/   
	private String m_ID;
}
