package gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import stgr.Msg;

import utilities.StgrResources;

/**
 * This class provides toolbar buttons for the Stgr GUI and 
 * handles activation of the buttons as well as updating of 
 * their icons. Basically the activation state is handled by the actions, 
 * for most 'non-standard' actions (i.e. non print/save/... actions) 
 * the state must be managed manually. 
 *
 */
public class ToolBarPanel extends JPanel
{
	/**
	 * Kept as fields so updateInsertBtn can mark which element button matches the current insert
	 * mode.
	 */
	private StgrMainActions m_Actions;
	private JButton m_InsSeq;
	private JButton m_InsSub;
	private JButton m_InsIf;
	private JButton m_InsCase;
	private JButton m_InsTag;
	private JButton m_InsWhile;
	private JButton m_InsRepeat;
	private JToolBar m_ToolBarFile;
	private JToolBar m_ToolBarExport;
	private JToolBar m_ToolBarEdit;
	private JToolBar m_ToolBarElements;

	/**
	 * @param p_Actions actions to be used by the buttons
	 */
	public ToolBarPanel(StgrMainActions p_Actions)
	{
		m_Actions=p_Actions;
		createToolBar();
	}

	/**
	 * Create the toolbar
	 */
	private void createToolBar()
	{
		// Zero gaps let the separate toolbars sit flush. The separator at the start of each later
		// section supplies the visual spacing.
		CustomToolbarLayout l_Layout=new CustomToolbarLayout();
		l_Layout.setVgap(0);
		l_Layout.setHgap(0);
		setLayout(l_Layout);

		// Each section is its own JToolBar so deactivateToolBar can reach one group at a time.
		m_ToolBarFile=new JToolBar();
		m_ToolBarFile.setFloatable(false);
		m_ToolBarFile.setRollover(true);
		
		add(m_ToolBarFile);
		m_ToolBarFile.add(createButton(m_Actions.m_NewAction, null, "/images/icons24/new.png"));
		m_ToolBarFile.add(createButton(m_Actions.m_OpenAction, null, "/images/icons24/open.png"));
		m_ToolBarFile.add(createButton(m_Actions.m_SaveAction, null, "/images/icons24/save.png"));

		m_ToolBarExport=new JToolBar();
		m_ToolBarExport.setRollover(true);
		m_ToolBarExport.setFloatable(false);
		add(m_ToolBarExport);
		m_ToolBarExport.addSeparator();
		m_ToolBarExport.add(createButton(m_Actions.m_PrinterAction,StgrResources.getText("menu.bar.PrintToolTip"), "/images/icons24/printer.png",Msg.ACT_PRINT.name()));
		// Both export buttons share one action. The Msg name set as action command tells the
		// listener whether SVG or PNG was chosen.
		m_ToolBarExport.add(createButton(m_Actions.m_ExportAction,StgrResources.getMessage("menu.bar.ExportTo","SVG"), "/images/icons24/export-wmf.png",Msg.EXP_SVG.name()));
		m_ToolBarExport.add(createButton(m_Actions.m_ExportAction,StgrResources.getMessage("menu.bar.ExportTo","PNG"), "/images/icons24/export-png.png",Msg.EXP_PNG.name()));
		
		m_ToolBarEdit=new JToolBar();
		m_ToolBarEdit.setRollover(true);
		m_ToolBarEdit.setFloatable(false);
		add(m_ToolBarEdit);
		m_ToolBarEdit.addSeparator();
		m_ToolBarEdit.add(createButton(m_Actions.m_CutAction, null, "/images/icons24/cut.png"));
		m_ToolBarEdit.add(createButton(m_Actions.m_CopyAction, null, "/images/icons24/copy.png"));
		m_ToolBarEdit.add(createButton(m_Actions.m_PasteAction, null, "/images/icons24/paste.png"));

		m_ToolBarElements=new JToolBar();
		m_ToolBarElements.setRollover(true);
		m_ToolBarElements.setFloatable(false);
		add(m_ToolBarElements);
		
		m_ToolBarElements.addSeparator();
		// All element buttons share m_InsertStgrElemAction, and the Msg name in the action command
		// selects the element type. The fields must be assigned here, before the selected icons
		// below are set.
		m_ToolBarElements.add(m_InsSeq = createButton(m_Actions.m_InsertStgrElemAction,StgrResources.getText("menu.bar.InsSeqToolTip"), StgrResources.ICON_SEQ,Msg.INS_SEQ.name()));
		m_ToolBarElements.add(m_InsSub = createButton(m_Actions.m_InsertStgrElemAction,StgrResources.getText("menu.bar.InsSubToolTip"), StgrResources.ICON_SUB,Msg.INS_SUB.name()));
		m_ToolBarElements.add(m_InsWhile = createButton(m_Actions.m_InsertStgrElemAction,StgrResources.getText("menu.bar.InsWhileToolTip"), StgrResources.ICON_WHILE,Msg.INS_WHILE.name()));
		m_ToolBarElements.add(m_InsRepeat = createButton(m_Actions.m_InsertStgrElemAction,StgrResources.getText("menu.bar.InsRepToolTip"), StgrResources.ICON_REPEAT,Msg.INS_REPEAT.name()));
		m_ToolBarElements.add(m_InsIf = createButton(m_Actions.m_InsertStgrElemAction,StgrResources.getText("menu.bar.InsIfToolTip"), StgrResources.ICON_IF,Msg.INS_IF.name()));
		m_ToolBarElements.add(m_InsCase = createButton(m_Actions.m_InsertStgrElemAction,StgrResources.getText("menu.bar.InsSwitchToolTip"), StgrResources.ICON_SWITCH,Msg.INS_CASE.name()));
		m_ToolBarElements.add(m_InsTag = createButton(m_Actions.m_InsertStgrElemAction,StgrResources.getText("menu.bar.InsBranchToolTip"), StgrResources.ICON_CASE,Msg.INS_TAG.name()));
		
		// These icons are shown while updateInsertBtn keeps a button selected.
		m_InsSeq.setSelectedIcon(StgrResources.createIcon("/images/icons24/insert_seq.png"));
		m_InsSub.setSelectedIcon(StgrResources.createIcon("/images/icons24/insert_sub.png"));
		m_InsWhile.setSelectedIcon(StgrResources.createIcon("/images/icons24/insert_while.png"));
		m_InsRepeat.setSelectedIcon(StgrResources.createIcon("/images/icons24/insert_repeat.png"));
		m_InsIf.setSelectedIcon(StgrResources.createIcon("/images/icons24/insert_if.png"));
		m_InsCase.setSelectedIcon(StgrResources.createIcon("/images/icons24/insert_case.png"));
		m_InsTag.setSelectedIcon(StgrResources.createIcon("/images/icons24/insert_tag.png"));
	}

	/**
	* Create an uniform button 
	*/
	private JButton createButton(final Action p_Action,final String p_ToolTip,final Icon p_Icon)
	{
		return(createButton(p_Action,p_ToolTip,p_Icon,null));

	}
	/**
	 * Load an image and put it on a new button
	 * @param p_Action the action
	 * @param p_ToolTip toolTip to be set (null =>no tooltip)
	 * @param p_IconPath the image file (in CLASSPATH)
	 */
	private JButton createButton(final Action p_Action,final String p_ToolTip,final String p_IconPath)
	{
		return(createButton(p_Action,p_ToolTip,StgrResources.createIcon(p_IconPath)));
	}

	/**
	 * Load an image and put it on a new button
	 * @param p_Action the action
	 * @param p_ToolTip toolTip to be set (null =>no tooltip)
	 * @param p_IconPath the image file (in CLASSPATH)
	 * @param p_ActionCmd Action command to be set
	 */
	private JButton createButton(final Action p_Action,final String p_ToolTip,final String p_IconPath,final String p_ActionCmd)
	{
		// The command is set after the button is built, because setAction copies the action's own
		// command and would overwrite an earlier value.
		JButton l_Btn=createButton(p_Action,p_ToolTip,p_IconPath);
		l_Btn.setActionCommand(p_ActionCmd);
		return(l_Btn);
	}

	/**
	 * Helper for the createButton methods
	 * @param p_Action the action
	 * @param p_ToolTip toolTip to be set (null =>no tooltip)
	 * @param p_Icon the icon
	 * @param p_ActionCmd Action command to be set (null => set none)
	 */
	private JButton createButton(final Action p_Action,final String p_ToolTip,final Icon p_Icon,final String p_ActionCmd)
	{
		JButton l_Btn=new ToolBarButton();

		// Shows only the icon, not the action's name as button text.
		l_Btn.setHideActionText(true);

		l_Btn.setAction(p_Action);
		l_Btn.setBorderPainted(false);

		// A fixed 26x26 with no margin fits the 24-pixel icons with one pixel on each side.
		l_Btn.setPreferredSize(new Dimension(26, 26));
		l_Btn.setMinimumSize(new Dimension(26, 26));
		l_Btn.setMargin(new Insets(0,0,0,0));
		// Clicking a toolbar button does not take the keyboard focus away.
		l_Btn.setFocusable(false);
		// With a null tooltip, the tooltip taken from the action by setAction stays.
		if (p_ToolTip!=null)
			l_Btn.setToolTipText(p_ToolTip);
		// Set after setAction so this icon replaces any icon the action supplies.
		l_Btn.setIcon(p_Icon);
		if (p_ActionCmd!=null)
			l_Btn.setActionCommand(p_ActionCmd);
		return(l_Btn);
	}

	/**
	 * At most one insert button ends up selected. A mode that matches none of them, including
	 * null, deselects all.
	 */
	public void updateInsertBtn(Msg p_NewMode)
	{
		m_InsSeq.setSelected(p_NewMode == Msg.INS_SEQ);
		m_InsSub.setSelected(p_NewMode == Msg.INS_SUB);
		m_InsIf.setSelected(p_NewMode == Msg.INS_IF);
		m_InsCase.setSelected(p_NewMode == Msg.INS_CASE);
		m_InsTag.setSelected(p_NewMode == Msg.INS_TAG);
		m_InsWhile.setSelected(p_NewMode == Msg.INS_WHILE);
		m_InsRepeat.setSelected(p_NewMode == Msg.INS_REPEAT);
	}

	/**
	 * true disables the file, export and edit buttons; false enables them again.
	 */
	public void deactivateToolBar(final boolean p_Deactivate)
	{
		deactivateToolBar(m_ToolBarFile, p_Deactivate);
		deactivateToolBar(m_ToolBarExport, p_Deactivate);
		deactivateToolBar(m_ToolBarEdit, p_Deactivate);
		// the element toolbar stays untouched
	}

	private void deactivateToolBar(final JToolBar p_ToolBarSection, final boolean p_Deactivate)
	{
		Component[] l_CompArray = p_ToolBarSection.getComponents();
		for (Component l_Comp : l_CompArray)
		{
			// Separators and other components are skipped; only ToolBarButton instances change
			// state.
			if (l_Comp instanceof ToolBarButton)
				((ToolBarButton) l_Comp).setDisabled(p_Deactivate);
		}
	}
}
