/*
 * Builds a Swing component for picking a font family, bold and italic style, and point size, with
 * a live sample field. The family text field and the FontList drive each other: each edit of the
 * field is pushed to the list through a document listener, while up and down keys or list clicks
 * write the chosen name back into the field. The size spinner and the fixed size list keep each
 * other in step, and style, size and list changes redraw the sample through updateSampleFont,
 * which rebuilds the font from getSelectedFont. Radio buttons choose which FontList subset is
 * shown. showDialog wraps the component in a modal option pane, may build the text font list on a
 * background worker meanwhile, and returns a font only when OK was pressed and the font differs
 * from the start font.
 */
package utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class StgrFontChooser extends JComponent
{
	// ************************************************************************************************
	// Class members
	// ************************************************************************************************
	
	private final String				SAMPLETEXT	= "AaBbIiOoYyZz012";
	/**
	 * Sorted ascending, so the first and last entries give the spinner range 6 to 72. Sizes
	 * between them that are not listed, such as 13, are still accepted by the spinner but leave
	 * the list without a selection.
	 */
	private final Integer[]				SIZEARRAY	= new Integer[]{6, 8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24, 26, 28, 36, 48, 72};
	private final int					MINSIZE	= SIZEARRAY[0].intValue();								// defines min allowed size
	private final int					MAXSIZE	= SIZEARRAY[SIZEARRAY.length - 1];		// defines max allowed size

	// Components
	private FontList					m_FontNameList = null;
	private JPanel						m_FontNamePanel = null;
	private JTextField					m_FontFamilyTextField = null;
	private JPanel						m_SamplePanel = null;
	private JTextField					m_SampleText = null;
	private JPanel						m_StyleFilterPanel = null;
	private JCheckBox					m_CheckBoxBold = null;
	private JCheckBox					m_CheckBoxItalic = null;
	private JRadioButton				m_FilterBtnAll = null;
	private JRadioButton				m_FilterBtnText = null;
	private JRadioButton				m_FilterBtnLog = null;
	private JRadioButton				m_FilterBtnMono = null;
	private ButtonGroup					m_FilterBtnGrp = new ButtonGroup();
	private JPanel						m_SizePanel = null;
	private JSpinner					m_SizeSpinner = null;
	/**
	 * Built at field initialisation, after SIZEARRAY is set, so that initFontSizePanel can wrap it
	 * in a scroll pane.
	 */
	private JList<Integer>				m_FontSizeList = new JList<Integer>(SIZEARRAY);


	// ************************************************************************************************
	// Standard constructors
	// ************************************************************************************************
	
	public StgrFontChooser()
	{
		// 1. Set layout
		GridBagLayout	l_Layout = new GridBagLayout();
		
		// The zero-filled arrays declare three columns and two rows with no minimum sizes. Of the
		// extra width, the name column takes most (3.0 against 0.5), the size column takes none,
		// and the top row takes all extra height.
		l_Layout.columnWidths = new int[3];
		l_Layout.rowHeights = new int[2];
		l_Layout.columnWeights = new double[]{3.0,0.5,0.0};
		l_Layout.rowWeights = new double[]{1.0,0.0};
		
		setLayout(l_Layout);

		// 2. Add the font name panel
		m_FontNamePanel = initFontFamilyPanel();

		GridBagConstraints	t_Constrains = new GridBagConstraints();	

		// The family panel spans both rows of column 0, so the name list runs the full height of
		// the chooser.
		t_Constrains.gridheight = 2;
		t_Constrains.insets = new Insets(0,0,5,5);
		t_Constrains.fill = GridBagConstraints.BOTH;
		t_Constrains.gridx = 0;
		t_Constrains.gridy = 0;

		add(m_FontNamePanel, t_Constrains);

		// 3. Add Style and Filter panel
		m_StyleFilterPanel = initStyleFilterPanel();

		t_Constrains = new GridBagConstraints();	
		t_Constrains.insets = new Insets(0,0,5,5);
		t_Constrains.fill = GridBagConstraints.BOTH;
		t_Constrains.gridx = 1;
		t_Constrains.gridy = 0;
		
		add(m_StyleFilterPanel, t_Constrains);

		// 4. Add the sample panel
		m_SamplePanel = initSamplePanel();

		t_Constrains = new GridBagConstraints();
		// The sample spans columns 1 and 2 of the bottom row, under both the style/filter panel
		// and the size panel.
		t_Constrains.gridwidth = 2;
		t_Constrains.insets = new Insets(0,0,5,5);
		t_Constrains.fill = GridBagConstraints.BOTH;
		t_Constrains.gridx = 1;
		t_Constrains.gridy = 1;
		
		add(m_SamplePanel, t_Constrains);

		// 5. Add the font size panel
		m_SizePanel = initFontSizePanel();

		t_Constrains = new GridBagConstraints();
		t_Constrains.insets = new Insets(0,0,5,5);
		t_Constrains.fill = GridBagConstraints.BOTH;
		t_Constrains.gridx = 2;
		t_Constrains.gridy = 0;
		
		add(m_SizePanel, t_Constrains);

		// 6. Select the text fontlist as default
		selectFilterButton(FontList.FILTER_TEXT);
	}

	public StgrFontChooser(Font p_InitFont)
	{
		// Runs the default constructor first, so every component exists before the font is
		// applied. Its default FILTER_TEXT filter is then replaced by the smallest list that
		// contains the font's family.
		this();
		
		// 1. Set passed font as selected one
		setSelectedFont(p_InitFont);
		
		// 2. Select smallest fontlist for the given font
		selectSmallestFilterList();
		
	}

	// ************************************************************************************************
	// Init dialog component
	// ************************************************************************************************
	
	protected JPanel initFontFamilyPanel()
	{
		// The constructor calls this method first, so the list and text field exist before the
		// later init methods and handlers reference them.
		m_FontNameList 		= new FontList(); 
		m_FontFamilyTextField	= new JTextField();
		
		m_FontNameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_FontNameList.addListSelectionListener(new StgrFontChooser.FontlistSelectionHandler());
		// The list never takes focus, which keeps typing in the text field. FontTextKeyHandler
		// moves through the list with the arrow keys instead.
		m_FontNameList.setFocusable(false);
		
		m_FontFamilyTextField.addFocusListener(new StgrFontChooser.FontTextFocusHandler());
		m_FontFamilyTextField.addKeyListener(new StgrFontChooser.FontTextKeyHandler());
		// Fires for every edit, including the setText calls made by updateFontNameText and
		// setSelectedFont, so the list selection follows any change of the field's text.
		m_FontFamilyTextField.getDocument().addDocumentListener(new StgrFontChooser.FontTextDocumentHandler());
		
		JPanel	l_FontNamePanel = new JPanel();

		l_FontNamePanel.setLayout(new BorderLayout());
		l_FontNamePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		l_FontNamePanel.setPreferredSize(new Dimension(300, 300));
		
		JScrollPane		t_ScrollPane = new JScrollPane(m_FontNameList);
		
		t_ScrollPane.getVerticalScrollBar().setFocusable(false);
		t_ScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		
		JPanel			t_Panel = new JPanel();
		
		t_Panel.setLayout(new BorderLayout());
		t_Panel.add(m_FontFamilyTextField, BorderLayout.NORTH);
		t_Panel.add(t_ScrollPane, BorderLayout.CENTER);
		
		JLabel			t_Label = new JLabel(StgrResources.getText("font.dlg.family.Title"));

		t_Label.setHorizontalAlignment(SwingConstants.LEFT);
		t_Label.setHorizontalTextPosition(SwingConstants.LEFT);
		// Pressing the mnemonic moves focus to the text field rather than to the label.
		t_Label.setLabelFor(m_FontFamilyTextField);
		t_Label.setDisplayedMnemonic('F');
		
		l_FontNamePanel.add(t_Label, BorderLayout.NORTH);
		l_FontNamePanel.add(t_Panel, BorderLayout.CENTER);
		
		return l_FontNamePanel;
	}

	protected JPanel initSamplePanel()
	{
		JPanel		l_SamplePanel = new JPanel();
		
		l_SamplePanel.setLayout(new BorderLayout());

		Border		t_TitledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), 
				StgrResources.getText("font.dlg.sample.Title"));
		Border		t_Empty = BorderFactory.createEmptyBorder(5, 10, 10, 10);
		Border		t_Border = BorderFactory.createCompoundBorder(t_TitledBorder, t_Empty);

		l_SamplePanel.setBorder(t_Border);
		
		m_SampleText = new JTextField(SAMPLETEXT);
		m_SampleText.setBorder(BorderFactory.createLoweredBevelBorder());
		m_SampleText.setPreferredSize(new Dimension(200, 50));
		
		l_SamplePanel.add(m_SampleText, BorderLayout.CENTER);
		
		return l_SamplePanel;
	}
	
	protected JPanel initStyleFilterPanel()
	{
		JPanel		l_Panel = new JPanel();
		// A new JPanel uses FlowLayout by default, which is why this cast holds.
		FlowLayout	l_Layout = (FlowLayout) l_Panel.getLayout();
	
		l_Layout.setAlignment(FlowLayout.LEFT);
		
		Box			l_Box = Box.createVerticalBox();
		
		l_Panel.add(l_Box);
		
		// Add Style section to dialog
		JLabel		t_LabelStyle = new JLabel(StgrResources.getText("font.dlg.style.Title"));

		l_Box.add(t_LabelStyle);
		
		// One listener instance is shared by both checkboxes; either one only redraws the sample.
		ActionListener	t_StyleListener = new StyleChangedHandler();

		m_CheckBoxBold = new JCheckBox(StgrResources.getText("font.dlg.style.Bold"));
		m_CheckBoxBold.addActionListener(t_StyleListener);
		m_CheckBoxBold.setFocusable(false);
		l_Box.add(m_CheckBoxBold);
		
		m_CheckBoxItalic = new JCheckBox(StgrResources.getText("font.dlg.style.Italic"));
		m_CheckBoxItalic.addActionListener(t_StyleListener);
		m_CheckBoxItalic.setFocusable(false);
		l_Box.add(m_CheckBoxItalic);
		
		// Add separator between Style and filter
		Component	t_Platzhalter = Box.createVerticalStrut(20);
		
		l_Box.add(t_Platzhalter);
		
		JSeparator	t_Trennlinie = new JSeparator();
		
		l_Box.add(t_Trennlinie);
		
		// Add Filter section to dialog
		JLabel		t_LabelFilter = new JLabel(StgrResources.getText("font.dlg.filter.Title"));
		
		l_Box.add(t_LabelFilter);
		
		ActionListener	t_FilterListener = new FilterChangedHandler();

		m_FilterBtnAll = new JRadioButton(StgrResources.getText("font.dlg.filter.All"));
		m_FilterBtnAll.setToolTipText(StgrResources.getText("font.dlg.filter.AllToolTip"));
		// Each action command is a FontList filter constant. FilterChangedHandler passes it
		// straight on, and the no-argument updateFontNameList reads it back from the group's
		// selection.
		m_FilterBtnAll.setActionCommand(FontList.FILTER_ALL);
		m_FilterBtnAll.setFocusable(false);
		m_FilterBtnAll.addActionListener(t_FilterListener);
		m_FilterBtnGrp.add(m_FilterBtnAll);
		l_Box.add(m_FilterBtnAll);

		m_FilterBtnText = new JRadioButton(StgrResources.getText("font.dlg.filter.Text"));
		m_FilterBtnText.setToolTipText(StgrResources.getText("font.dlg.filter.TextToolTip"));
		m_FilterBtnText.setActionCommand(FontList.FILTER_TEXT);
		m_FilterBtnText.setFocusable(false);
		// Text is preselected here. The constructor then calls selectFilterButton, which may move
		// the selection to All if no text list is defined.
		m_FilterBtnText.setSelected(true);
		m_FilterBtnText.addActionListener(t_FilterListener);
		m_FilterBtnGrp.add(m_FilterBtnText);
		l_Box.add(m_FilterBtnText);

		m_FilterBtnLog = new JRadioButton(StgrResources.getText("font.dlg.filter.Logic"));
		m_FilterBtnLog.setToolTipText(StgrResources.getText("font.dlg.filter.LogicToolTip"));
		m_FilterBtnLog.setActionCommand(FontList.FILTER_LOG);
		m_FilterBtnLog.setFocusable(false);
		m_FilterBtnLog.addActionListener(t_FilterListener);
		m_FilterBtnGrp.add(m_FilterBtnLog);
		l_Box.add(m_FilterBtnLog);

		m_FilterBtnMono = new JRadioButton(StgrResources.getText("font.dlg.filter.Mono"));
		m_FilterBtnMono.setToolTipText(StgrResources.getText("font.dlg.filter.MonoToolTip"));
		m_FilterBtnMono.setActionCommand(FontList.FILTER_MONO);
		m_FilterBtnMono.setFocusable(false);
		m_FilterBtnMono.addActionListener(t_FilterListener);
		m_FilterBtnGrp.add(m_FilterBtnMono);
		l_Box.add(m_FilterBtnMono);

		return l_Panel;
	}
	
	protected JPanel initFontSizePanel()
	{
		JPanel l_SizePanel = new JPanel();
		
		l_SizePanel.setLayout(new BorderLayout());
		l_SizePanel.setPreferredSize(new Dimension(70, 130));
		l_SizePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		JScrollPane l_ScrollPane = new JScrollPane(m_FontSizeList);

		l_ScrollPane.getVerticalScrollBar().setFocusable(false);
		l_ScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		
		JPanel l_SubPanel = new JPanel();
		
		l_SubPanel.setLayout(new BorderLayout());
		l_SubPanel.add(l_ScrollPane, BorderLayout.CENTER);
		
		// Declared final so the anonymous wheel listener below can capture it.
		final JSpinner l_SizeSpinner = new JSpinner();
		
		m_SizeSpinner = l_SizeSpinner;
		l_SizeSpinner.setToolTipText(StgrResources.getText("font.dlg.size.SpinnerToolTip"));
		// Starts at 12, which lies inside MINSIZE..MAXSIZE.
		l_SizeSpinner.setModel(new SpinnerNumberModel(12, MINSIZE, MAXSIZE, 1));
		
		l_SizeSpinner.addMouseWheelListener(
				new MouseWheelListener()
				{
					public void mouseWheelMoved(MouseWheelEvent p_Event)
					{
						int t_Value = ((Integer) l_SizeSpinner.getValue()).intValue();
						
						// Wheel rotation is negative when scrolling up, so subtracting it enlarges
						// the size. The result is clamped, so 72 scrolled up by one becomes 73 and
						// is set back to 72.
						t_Value -= p_Event.getWheelRotation();
						if (t_Value < MINSIZE)
							t_Value = MINSIZE;
						
						if (t_Value > MAXSIZE)
							t_Value = MAXSIZE;
						
						l_SizeSpinner.setValue(t_Value);
					}
				}
		);
		
		l_SizeSpinner.addChangeListener
		(
			new ChangeListener() 
			{
				@Override
				public void stateChanged(ChangeEvent p_Event)
				{
					// Runs for every change of spinner value, whether it is typed, stepped,
					// wheeled, set from a list click or set by setSelectedFont. It syncs the size
					// list first, then redraws the sample.
					int l_Size = ((Integer) m_SizeSpinner.getValue()).intValue();
					
					updateSizeListSelection(l_Size);
					updateSampleFont();
				}	
			}
		);
		
		l_SubPanel.add(l_SizeSpinner, BorderLayout.NORTH);
		
		JLabel l_SizeLabel = new JLabel("Size");

		l_SizeLabel.setHorizontalAlignment(SwingConstants.LEFT);
		l_SizeLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		l_SizeLabel.setLabelFor(m_SizeSpinner);
		l_SizeLabel.setDisplayedMnemonic('S');
		
		l_SizePanel.add(l_SizeLabel, BorderLayout.NORTH);
		l_SizePanel.add(l_SubPanel, BorderLayout.CENTER);
		
		m_FontSizeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_FontSizeList.setFocusable(false);
		m_FontSizeList.addListSelectionListener(
			new ListSelectionListener()
			{
				// Holds the previous adjusting flag so the handler acts only on the step from
				// false to true, the first event of a mouse press. Drag events are skipped, and so
				// are programmatic setSelectedIndex calls, which arrive with adjusting false, so
				// the spinner-to-list sync never loops back.
				private boolean m_LastAdjustingValue = false;
				
				@Override
				public void valueChanged(ListSelectionEvent p_Event)
				{
					boolean l_AdjustingValue = p_Event.getValueIsAdjusting();
								
					if ((m_LastAdjustingValue == false) && (l_AdjustingValue == true))
					{
						int l_SelectedSize = m_FontSizeList.getSelectedValue().intValue();
						
						// Setting the spinner fires its change listener. That listener finds the
						// list already showing this size, so updateSizeListSelection does nothing
						// more.
						m_SizeSpinner.setValue(l_SelectedSize);

						// Focus zurück auf den Spinner setzen
						m_SizeSpinner.requestFocus();
					}
					
					m_LastAdjustingValue = l_AdjustingValue;
				}
			}
		);
		
		return l_SizePanel;
	}
	
	// ************************************************************************************************
	// Event handling
	// ************************************************************************************************
	
	private void updateSizeListSelection(int p_NewSize)
	{
		// Liste Font Auswahl aktualisieren
		Integer		l_Selected = m_FontSizeList.getSelectedValue();
		
		// Returns early when the list already shows the size, which stops a list click from
		// reselecting itself through the spinner listener.
		if ((l_Selected == null) || (l_Selected.intValue() != p_NewSize))
		{
			// Check if the intended font size is in list
			int l_FoundIdx = -1;
			
			// Linear search that stops at the first match. For example, 14 is found at index 6 and
			// gets selected and scrolled into view, while 13 has no match and clears the
			// selection.
			for (int l_Idx = 0; (l_Idx < SIZEARRAY.length) && (l_FoundIdx < 0); l_Idx++)
			{
				if (SIZEARRAY[l_Idx].intValue() == p_NewSize)
					l_FoundIdx = l_Idx;
			}
			
			if (l_FoundIdx >= 0)
			{
				m_FontSizeList.setSelectedIndex(l_FoundIdx);
				m_FontSizeList.ensureIndexIsVisible(l_FoundIdx);
			}
			else
			{
				m_FontSizeList.clearSelection();
			}
		}			
	}
	
	/**
	 * Clamps the index to 0..size-1 and writes that entry's name into the text field. The list
	 * selection then follows through the document listener. With no selection, getSelectedIndex is
	 * -1, so Down gives 0 and Up gives -2, which is clamped to 0.
	 */
	private void selectFontItem(int p_Index)
	{
		int t_ListSize = m_FontNameList.getModel().getSize();
		
		if (p_Index < 0)
			p_Index = 0;
		
		if (p_Index >= t_ListSize)
			p_Index = t_ListSize - 1;
			
		String		t_FontName = m_FontNameList.getModel().getElementAt(p_Index);
		
		updateFontNameText(t_FontName);
	}
	
	// ************************************************************************************************
	// Utility methods
	// ************************************************************************************************
	
	protected void updateFontNameText(String p_NewText)
	{
		// setText triggers FontTextDocumentHandler, which updates the list selection. selectAll
		// makes the next keystroke replace the whole name.
		m_FontFamilyTextField.setText(p_NewText);
		m_FontFamilyTextField.selectAll();
		m_FontFamilyTextField.requestFocus();
	}
	
	protected void updateSampleFont()
	{
		// Null when the typed name is not in the list and nothing is selected; the sample is then
		// disabled rather than shown in a stale font.
		Font t_SelectedFont = getSelectedFont();
		
		// Lets the method be called before initSamplePanel has created the field.
		if (m_SampleText != null)
		{
			if (t_SelectedFont != null)
			{
				m_SampleText.setFont(t_SelectedFont);
				m_SampleText.setEnabled(true);
			}
			else
			{
				m_SampleText.setEnabled(false);
			}
		}
	}

	/**
	 * A null font is ignored and leaves the current state. The explicit updateSizeListSelection is
	 * needed because setValue fires no change event when the size already equals the spinner's
	 * value, for example 12. Setting the family text last moves the list selection through the
	 * document listener.
	 */
	protected void setSelectedFont(Font p_SelectedFont)
	{
		if (p_SelectedFont != null)
		{
			m_CheckBoxBold.setSelected(p_SelectedFont.isBold());
			m_CheckBoxItalic.setSelected(p_SelectedFont.isItalic());
			m_SizeSpinner.setValue(Integer.valueOf(p_SelectedFont.getSize()));
			updateSizeListSelection(p_SelectedFont.getSize());
			m_FontFamilyTextField.setText(p_SelectedFont.getFamily());
		}
	}
	
	public Font getSelectedFont()
	{
		Font	l_Font = null;
		String	t_FontName = getSelectedFontName();
		
		if (t_FontName != null)
		{
			// The default of 12 applies only when the spinner has not been built.
			l_Font = new Font(t_FontName, getSelectedStyle(), getSelectedSize(12));
		}
		
		return l_Font;
	}

	// Returns the typed font name if it is in the font list, otherwise the selected list entry or null
	public String getSelectedFontName()
	{
		String	l_FontName = m_FontFamilyTextField.getText();
		
		// Requires the typed text to be found by isInFontList. When it is not, for example partly
		// typed text, the list's current selection is used instead, and that may be null.
		if (m_FontNameList.isInFontList(l_FontName) == false)
		{
			l_FontName = m_FontNameList.getSelectedValue();
		}
		
		return l_FontName;
	}
	
	public int getSelectedStyle()
	{
		int		l_Style = Font.PLAIN;
		
		// Bold assigns and italic ORs, so ticking both gives BOLD | ITALIC and ticking neither
		// gives PLAIN.
		if ((m_CheckBoxBold != null) && m_CheckBoxBold.isSelected())
			l_Style = Font.BOLD;

		if ((m_CheckBoxItalic != null) && m_CheckBoxItalic.isSelected())
			l_Style |= Font.ITALIC;

		return l_Style;
	}
	
	public int getSelectedSize(int p_DefaultSize)
	{
		int fontSize = p_DefaultSize;
		
		if (m_SizeSpinner != null)
			fontSize = ((Integer) m_SizeSpinner.getValue()).intValue();
		
		return fontSize;
	}

	protected void updateFontNameList()
	{
		// Reads the filter from the button group's selected model, whose action command was set in
		// initStyleFilterPanel.
		ButtonModel l_Model = m_FilterBtnGrp.getSelection();
		String 		l_FilterCmd = l_Model.getActionCommand();
			
		updateFontNameList(l_FilterCmd);
	}
	
	protected void updateFontNameList(String p_FilterCmd)
	{
		// Passes the current family text to setFontList along with the filter.
		m_FontNameList.setFontList(p_FilterCmd, m_FontFamilyTextField.getText());
	}
	
	protected void updateFilterButtons()
	{
		// Disable mono font list button if mono font list not defined
		m_FilterBtnMono.setEnabled(FontList.isDefinedMonoFontList());

		// Disable text font list button if text font list not defined
		m_FilterBtnText.setEnabled(FontList.isDefinedTextFontList());
	}
	
	protected void selectFilterButton(String p_FilterCmd)
	{
		// An undefined filter list falls back to FILTER_ALL, so the button group and the list always
		// show a filter that exists.
		if (FontList.isFontListDefined(p_FilterCmd) == false)
			p_FilterCmd = FontList.FILTER_ALL;
		
		// Switches on the possibly substituted command and selects the matching radio button. Any
		// other command leaves the group unchanged.
		switch (p_FilterCmd)
		{
			case FontList.FILTER_ALL:
				m_FilterBtnGrp.setSelected(m_FilterBtnAll.getModel(), true);
				break;
				
			case FontList.FILTER_TEXT:
				m_FilterBtnGrp.setSelected(m_FilterBtnText.getModel(), true);
				break;
				
			case FontList.FILTER_LOG:
				m_FilterBtnGrp.setSelected(m_FilterBtnLog.getModel(), true);
				break;
				
			case FontList.FILTER_MONO:
				m_FilterBtnGrp.setSelected(m_FilterBtnMono.getModel(), true);
				break;
				
			default:
				break;
		}
		
		// Refreshes which filter buttons are enabled before the list is rebuilt for the chosen
		// filter.
		updateFilterButtons();
		updateFontNameList(p_FilterCmd);
	}

	/**
	 * Called by the Font constructor. It asks FontList for the best filter for the current name,
	 * and selectFilterButton falls back to All if that filter list is not defined.
	 */
	protected void selectSmallestFilterList()
	{
		// With no resolvable name, the filter chosen by the default constructor is kept.
		String	l_FontName = getSelectedFontName();
		
		if (l_FontName != null)
		{
			String	l_Cmd = FontList.getBestFilterCmdFor(l_FontName);
			
			selectFilterButton(l_Cmd);
		}
	}
	
	// ************************************************************************************************
	// Static methods
	// ************************************************************************************************


	public static Font showDialog(Component p_Parent, Font p_StartFont, String p_Title)
	{
		FontListWorker		l_Task = null;
		Font 				l_FontSelected = null;
		// A null start font is ignored by setSelectedFont, so the chooser opens with its defaults.
		StgrFontChooser 	l_StgrFontChooser = new StgrFontChooser(p_StartFont);
		JOptionPane    		l_Pane = new JOptionPane(l_StgrFontChooser,JOptionPane.PLAIN_MESSAGE,JOptionPane.OK_CANCEL_OPTION);
		// createDialog returns a modal dialog, so setVisible below blocks until OK, Cancel or
		// closing the window.
		JDialog      		l_Dlg = l_Pane.createDialog(p_Parent, p_Title);
	
		// Build the text font list in the background if not yet defined
		if (FontList.isDefinedTextFontList() == false)
		{
			// Starts only when no text font list exists yet. The worker is given the dialog and
			// the chooser while the dialog is shown.
			l_Task = new FontListWorker(l_Dlg, l_StgrFontChooser);
			l_Task.execute();
		}
		
		// Open the dialog and wait for OK or Cancel
		l_Dlg.setVisible(true);
			
		// A worker still running after the dialog closes is cancelled with interruption, since its
		// result is no longer needed.
		if ((l_Task != null) && (l_Task.isDone() == false))
			l_Task.cancel(true);
		
		// OK and Cancel leave an Integer option value here. Any other value, such as the one left
		// by closing the window, ends in a null result.
		Object	t_DlgReturn = l_Pane.getValue();
		
		if (t_DlgReturn instanceof Integer)
		{
			int		t_Answer = ((Integer) t_DlgReturn).intValue();
			
			if (t_Answer == JOptionPane.OK_OPTION)
			{
				l_FontSelected = l_StgrFontChooser.getSelectedFont();
				
				// if Font has not been changed, return null
				if ((l_FontSelected != null) && (l_FontSelected.equals(p_StartFont)))
					l_FontSelected = null;
			}
		}

		return l_FontSelected;
	}
	

	// Set maxcharacters to fill fontlist
	public static void defFontMaxChars(int p_MaxChars)
	{
		// Writes a static FontList field, so it affects every chooser whose lists are built after
		// this call.
		FontList.MAXFONTCHARS = p_MaxChars;
	}
	
	public static void defFontTextChars(String p_TestChars)
	{
		// Also static and shared across choosers, like defFontMaxChars.
		FontList.HASCHARS = p_TestChars;
	}
	
	// ************************************************************************************************
	// Event handling
	// ************************************************************************************************

	protected class FontlistSelectionHandler implements ListSelectionListener
	{
		/**
		 * Same transition logic as the size list handler: the name is copied into the text field
		 * only on the first event of a press, while the sample is redrawn on every event.
		 */
		private boolean m_LastAdjustingValue = false;
		
		@Override
		public void valueChanged(ListSelectionEvent p_Event)
		{
			boolean l_AdjustingValue = p_Event.getValueIsAdjusting();
						
			if ((m_LastAdjustingValue == false) && (l_AdjustingValue == true))
				updateFontNameText(m_FontNameList.getSelectedValue());
			
			updateSampleFont();
			
			m_LastAdjustingValue = l_AdjustingValue;
		}
	};
	
	protected class FontTextFocusHandler extends FocusAdapter
	{
		public void focusGained(FocusEvent p_Event)
		{
			m_FontFamilyTextField.selectAll();
		}
		
		public void focusLost(FocusEvent p_Event)
		{
			// select(0, 0) removes the highlight, so leaving and re-entering the field shows a
			// fresh select-all.
			m_FontFamilyTextField.select(0, 0);
		}
	};

	protected class FontTextKeyHandler extends KeyAdapter
	{
		public void keyPressed(KeyEvent p_Event)
		{
			int		l_Idx = m_FontNameList.getSelectedIndex();
			
			// Only the arrow keys are handled here. Every other key goes on to the text field as
			// normal typing.
			switch (p_Event.getKeyCode())
			{
				case KeyEvent.VK_UP:
					selectFontItem(l_Idx - 1);
					break;
					
				case KeyEvent.VK_DOWN:
					selectFontItem(l_Idx + 1);
					break;					
			}
		}
	};

	protected class FontTextDocumentHandler implements DocumentListener
	{
		@Override
		public void insertUpdate(DocumentEvent p_Event)
		{
			update(p_Event);
		}
		
		@Override
		public void removeUpdate(DocumentEvent p_Event)
		{
			update(p_Event);
		}
		
		@Override
		public void changedUpdate(DocumentEvent p_Event)
		{
			update(p_Event);
		}
		
		private void update(DocumentEvent p_Event)
		{
			// Stays empty if reading the document fails, so the list still gets a value to match
			// against.
			String l_NewValue = "";
			
			try
			{
				Document t_Doc = p_Event.getDocument();
				l_NewValue = t_Doc.getText(0, t_Doc.getLength());
			}
			catch (BadLocationException e)
			{
				e.printStackTrace();
			}

			// Runs for every edit, including programmatic setText, which reaches here as a removal
			// followed by an insertion.
			m_FontNameList.updateFontNameSelection(l_NewValue);
		}
	};
	
	public class StyleChangedHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			updateSampleFont();
		}
	}
	
	public class FilterChangedHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent p_Event)
		{
			// The action command is the FontList filter constant set on each radio button, so it
			// can be passed to updateFontNameList as it is.
			updateFontNameList(p_Event.getActionCommand());
		}
	}
}
