/*
 * Builds a panel of three radio-button groups for PNG export: line width, resolution as a multiple
 * of screen dpi, and title background. Each button's action command holds its integer value, which
 * the getters parse back. save2Properties writes the three values; loadFromProperties selects the
 * buttons whose command equals the stored text and keeps the current choice when a key is absent.
 * The properties constructor chains to the default one so all buttons exist before loading.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import utilities.PropertyName;
import utilities.StgrProperties;
import utilities.StgrResources;

/**
 * panel for configuration of PNG pictures export
 */
public class PNGConfigPanel extends JPanel
{
	/**
	 * Centre area holding the three groups stacked in one GridBag column.
	 */
	private JPanel m_ContentPanel = new JPanel();

	/**
	 * Each group allows one selection, and every group gets a default in initPanel, so the getters
	 * always find a selection.
	 */
	private ButtonGroup m_BtnGrp_Line       = new ButtonGroup();
	private ButtonGroup m_BtnGrp_Resolution = new ButtonGroup();
	private ButtonGroup m_BtnGrp_Title      = new ButtonGroup();

	/**
	 * Replaced in the constructor by the toolkit's value; used only to build the resolution
	 * labels.
	 */
	private int        m_ScreenResolution = 96;

	/**
	 * create Panel
	 * 
	 */
	public PNGConfigPanel()
	{
		super();
		// Read before initPanel because the resolution labels embed it.
		m_ScreenResolution = Toolkit.getDefaultToolkit().getScreenResolution();
		initPanel();
	}

	/**
	 * create Panel and load values from given properties
	 * 
	 * @param p_Props properties to load
	 */
	public PNGConfigPanel(StgrProperties p_Props)
	{
		// this() builds all components first, so loadFromProperties has buttons to select.
		this();
		loadFromProperties(p_Props);
	}

	/**
	 * genereate Panel
	 */
	private void initPanel()
	{
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(5, 5, 5, 5));

		add(m_ContentPanel, BorderLayout.CENTER);

		JLabel l_TitleLabel = new JLabel(StgrResources.getMessage("exp.dlg.cfg.Title", "png")); // NON-NLS
		add(l_TitleLabel, BorderLayout.NORTH);

		GridBagLayout t_Layout = new GridBagLayout();
		// One column 194 wide and rows of 50, 87 and 87; the extra zero-size column and row with
		// weight Double.MIN_VALUE absorb leftover space, so the three groups keep their sizes and
		// stay top-left.
		t_Layout.columnWidths = new int[]{194, 0};
		t_Layout.rowHeights = new int[]{50, 87, 87, 0};
		t_Layout.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		t_Layout.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		m_ContentPanel.setLayout(t_Layout);
		
		JPanel l_LinePanel = new JPanel();
		((FlowLayout) l_LinePanel.getLayout()).setAlignment(FlowLayout.LEFT);
		l_LinePanel.setBorder(new TitledBorder(null, StgrResources.getText("exp.dlg.cfg.Line"),  // NON-NLS
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints t_LineConstrain = new GridBagConstraints();
		t_LineConstrain.fill = GridBagConstraints.BOTH;
		t_LineConstrain.insets = new Insets(0, 0, 0, 0);
		t_LineConstrain.gridx = 0;
		t_LineConstrain.gridy = 0;
		m_ContentPanel.add(l_LinePanel, t_LineConstrain);
		
		// The command is the width in pixels that getLineWidth returns; 1px is the default.
		JRadioButton l_LineBtn1x = new JRadioButton("1px"); // NON-NLS
		l_LineBtn1x.setActionCommand("1"); // NON-NLS
		m_BtnGrp_Line.add(l_LineBtn1x);
		l_LineBtn1x.setSelected(true);
		l_LinePanel.add(l_LineBtn1x);
		JRadioButton l_LineBtn2x = new JRadioButton("2px"); // NON-NLS
		l_LineBtn2x.setActionCommand("2"); // NON-NLS
		m_BtnGrp_Line.add(l_LineBtn2x);
		l_LinePanel.add(l_LineBtn2x);
		JRadioButton l_LineBtn3x = new JRadioButton("3px"); // NON-NLS
		l_LineBtn3x.setActionCommand("3"); // NON-NLS
		m_BtnGrp_Line.add(l_LineBtn3x);
		l_LinePanel.add(l_LineBtn3x);
		

		JPanel l_ResPanel = new JPanel();
		l_ResPanel.setBorder(new TitledBorder(null, StgrResources.getText("exp.dlg.cfg.Res"),   // NON-NLS
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints t_ResConstrain = new GridBagConstraints();
		t_ResConstrain.fill = GridBagConstraints.BOTH;
		t_ResConstrain.gridx = 0;
		t_ResConstrain.gridy = 1;
		m_ContentPanel.add(l_ResPanel, t_ResConstrain);
		l_ResPanel.setLayout(new GridLayout(0, 1, 0, 0));

		// Label shows the resulting dpi, e.g. with 96 dpi the 2x button reads 192dpi; the command
		// is the factor.
		JRadioButton l_ResBtn1x = new JRadioButton("Screen  {" + m_ScreenResolution + "dpi}"); // NON-NLS
		l_ResBtn1x.setActionCommand("1"); // NON-NLS
		l_ResBtn1x.setSelected(true);
		m_BtnGrp_Resolution.add(l_ResBtn1x);
		l_ResPanel.add(l_ResBtn1x);
		JRadioButton l_ResBtn2x = new JRadioButton("2x      {" + 2 * m_ScreenResolution + "dpi}"); // NON-NLS
		l_ResBtn2x.setActionCommand("2"); // NON-NLS
		m_BtnGrp_Resolution.add(l_ResBtn2x);
		l_ResPanel.add(l_ResBtn2x);
		JRadioButton l_ResBtn3x = new JRadioButton("3x      {" + 3 * m_ScreenResolution + "dpi}"); // NON-NLS
		l_ResBtn3x.setActionCommand("3"); // NON-NLS
		m_BtnGrp_Resolution.add(l_ResBtn3x);
		l_ResPanel.add(l_ResBtn3x);
		JRadioButton l_ResBtn4x = new JRadioButton("4x      {" + 4 * m_ScreenResolution + "dpi}"); // NON-NLS
		l_ResBtn4x.setActionCommand("4"); // NON-NLS
		m_BtnGrp_Resolution.add(l_ResBtn4x);
		l_ResPanel.add(l_ResBtn4x);

		JPanel l_TitelPanel = new JPanel();
		l_TitelPanel.setBorder(new TitledBorder(null, StgrResources.getText("exp.dlg.cfg.BkgTitle"),  // NON-NLS
				TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints t_TitelConstrain = new GridBagConstraints();
		t_TitelConstrain.fill = GridBagConstraints.BOTH;
		t_TitelConstrain.gridx = 0;
		t_TitelConstrain.gridy = 2;
		m_ContentPanel.add(l_TitelPanel, t_TitelConstrain);
		l_TitelPanel.setLayout(new GridLayout(0, 1, 0, 0));

		JRadioButton l_TitelBtnDefault = new JRadioButton(StgrResources.getText("exp.dlg.cfg.BkgDef")); // NON-NLS
		l_TitelBtnDefault.setActionCommand("1"); // NON-NLS
		// All three title buttons call setSelected(true); in a ButtonGroup each call deselects the
		// previous one, so the transparent button, selected last, stays selected.
		l_TitelBtnDefault.setSelected(true);
		l_TitelBtnDefault.setToolTipText(StgrResources.getText("exp.dlg.cfg.BkgDefToolTip"));  // NON-NLS
		m_BtnGrp_Title.add(l_TitelBtnDefault);
		l_TitelPanel.add(l_TitelBtnDefault);

		JRadioButton l_TitelBtnElem = new JRadioButton(StgrResources.getText("exp.dlg.cfg.BkgStgr")); // NON-NLS
		l_TitelBtnElem.setActionCommand("2"); // NON-NLS
		l_TitelBtnElem.setSelected(true);
		l_TitelBtnElem.setToolTipText(StgrResources.getText("exp.dlg.cfg.BkgStgrToolTip")); // NON-NLS
		m_BtnGrp_Title.add(l_TitelBtnElem);
		l_TitelPanel.add(l_TitelBtnElem);

		JRadioButton l_TitelBtnTransp = new JRadioButton(StgrResources.getText("exp.dlg.cfg.BkgTrans")); // NON-NLS
		l_TitelBtnTransp.setActionCommand("3"); // NON-NLS
		l_TitelBtnTransp.setSelected(true);
		l_TitelBtnTransp.setToolTipText(StgrResources.getText("exp.dlg.cfg.BkgTransToolTip")); // NON-NLS
		m_BtnGrp_Title.add(l_TitelBtnTransp);
		l_TitelPanel.add(l_TitelBtnTransp);
	}

	/**
	 * get selected line width in pixel
	 * 
	 * @return selected line width in pixel
	 */
	public int getLineWidth()
	{
		// Parses the command, e.g. the 2px button gives "2" and so 2.
		return Integer.parseUnsignedInt(m_BtnGrp_Line.getSelection().getActionCommand());
	}

	/**
	 * get resolution factor <br>
	 * 1 = screen resolution, 2 = double, 3 = trible ...
	 * 
	 * @return get selected resolution factor
	 */
	public int getResFactor()
	{
		// Returns 1 to 4, multiplying the screen resolution shown in the labels.
		return Integer.parseUnsignedInt(m_BtnGrp_Resolution.getSelection().getActionCommand());
	}

	/**
	 * get selected title background color<br>
	 * 1 = standard background<br>
	 * 2 = background color of element type<br>
	 * 3 = no background, means transparent<br>
	 *  
	 * @return actual color selection
	 */
	public int getTitelColorNr()
	{
		// Returns 1 to 3 as listed above, from the title group's command.
		return Integer.parseUnsignedInt(m_BtnGrp_Title.getSelection().getActionCommand());
	}

	/**
	 * save selected values to properties
	 * 
	 * @param p_Props add values to this properties
	 */
	public void save2Properties(StgrProperties p_Props)
	{
		// Stores each current selection as an integer under its property key.
		p_Props.setInteger(PropertyName.EXPPNG_TBKG, getTitelColorNr(), 1);
		p_Props.setInteger(PropertyName.EXPPNG_RES, getResFactor(), 1);
		p_Props.setInteger(PropertyName.EXPPNG_LINE, getLineWidth(), 1);
	}

	/**
	 * select radio buttons matching to given values
	 * 
	 * @param p_Props Properties to load
	 */
	public void loadFromProperties(StgrProperties p_Props)
	{
		// Values are compared as text with the action commands, so only an exact match such as "2"
		// selects a button.
		String t_Value = p_Props.getProperty(PropertyName.EXPPNG_TBKG.m_Key);
		if (t_Value != null)
		{
			selectButton(m_BtnGrp_Title, t_Value);
		}

		t_Value = p_Props.getProperty(PropertyName.EXPPNG_RES.m_Key);
		if (t_Value != null)
		{
			selectButton(m_BtnGrp_Resolution, t_Value);
		}

		t_Value = p_Props.getProperty(PropertyName.EXPPNG_LINE.m_Key);
		if (t_Value != null)
		{
			selectButton(m_BtnGrp_Line, t_Value);
		}
	}

	/**
	 * select a button in group which based on action command
	 * @param p_Group group to check, if there exists a radion button
	 * @param p_Command action command to compare
	 */
	private void selectButton(ButtonGroup p_Group, String p_Command)
	{
		// Checks every button in the group; with no match the selection stays unchanged.
		Enumeration<AbstractButton> l_Enum = p_Group.getElements();
		while (l_Enum.hasMoreElements())
		{
			AbstractButton t_Btn = l_Enum.nextElement();
			if (t_Btn.getActionCommand().equals(p_Command))
			{
				t_Btn.setSelected(true);
			}
		}
	}
}
