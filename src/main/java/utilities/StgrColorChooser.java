/*
 * Edits a set of color items in one panel: the item list sits on the left, a preview beside it,
 * three buttons below the list and a color chooser across the bottom. Picking a list entry loads
 * that item's color into the chooser. Picking a color in the chooser writes it into the selected
 * item and the preview. showDialog builds the items from the current settings and shows the panel
 * in an OK/Cancel dialog. On OK it either clears the settings' colors or writes back the changed
 * items. The static ColorItem.takeDefault flag is shared by every panel: the constructor clears
 * it, the Default button sets it and showDialog reads it.
 */
package utilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class StgrColorChooser extends JPanel 
                              implements ListSelectionListener, ChangeListener {
   
   /**
    * Button labels and tooltips are looked up from the resources for each instance, at the time
    * the panel is built.
    */
   private final String BTN_UNDO_SEL     = StgrResources.getText("color.dlg.btn.ResetSel");
   private final String BTN_UNDO_SEL_TT  = StgrResources.getText("color.dlg.btn.ResetSelToolTip");
   private final String BTN_UNDO_All     = StgrResources.getText("color.dlg.btn.ResetAll");
   private final String BTN_UNDO_All_TT  = StgrResources.getText("color.dlg.btn.ResetAllToolTip");

   private final String BTN_DEFAULT      = StgrResources.getText("color.dlg.btn.Default");
   private final String BTN_DEFAULT_TT   = StgrResources.getText("color.dlg.btn.DefaultToolTip");

   private StgrPreView          m_PreView;
   /**
    * Items being edited. List rows and array entries share one order, so a list index is used
    * directly as an index into this array.
    */
   private ColorItem []         m_Items;
   private StgrColorItemList    m_ColorList;
   private JColorChooser        m_ColorChooser;
   private JButton              m_BtnReset, m_BtnResetAll, m_BtnDefault;
   /**
    * Holds the color last loaded into or taken from the chooser. stateChanged compares against it
    * to tell a user's pick apart from a color the code loaded itself.
    */
   private Color                m_LastColorChoice   = null;


   public StgrColorChooser() {
      // Without items, initList falls back to one default item per StgrColorEnum value.
      this(null);
   }

   /**
    * Create the panel.
    */
   public StgrColorChooser(ColorItem []p_Items) {
      m_Items = p_Items;

      // This static flag is shared by all panels. Clearing it means a new panel starts outside the
      // default state until its Default button is pressed.
      ColorItem.takeDefault = false;                                    // -> Aussehen in Config-Settings "normal"

      GridBagLayout l_Layout = new GridBagLayout();
      l_Layout.columnWidths  = new int[] {0, 0};
      l_Layout.rowHeights    = new int[] {0, 0, 0};
      l_Layout.columnWeights = new double[]{1.0, 0.0};
      l_Layout.rowWeights    = new double[]{1.0, 0.0, 0.0};
      setLayout(l_Layout);
      
      // The order matters: initList hands the items to m_PreView, so the preview must already
      // exist. The button listeners refer to m_ColorChooser, which is created afterwards, but they
      // only run on a click.
      initPreView();
      initList();
      initButtons();
      initColorChooser();
      
      
   }

   private void initPreView() {
      GridBagConstraints l_Constraints = new GridBagConstraints();
      l_Constraints.insets = new Insets(0, 0, 5, 0);
      l_Constraints.gridx  = 1;
      l_Constraints.gridy  = 0;
      
      m_PreView = new StgrPreView();
      add(m_PreView, l_Constraints);
      
   }

   private void initList() {
      GridBagConstraints l_Constraints = new GridBagConstraints();
      l_Constraints.insets = new Insets(0, 0, 5, 5);
      l_Constraints.fill   = GridBagConstraints.BOTH;
      l_Constraints.gridx  = 0;
      l_Constraints.gridy  = 0;
      
      // A null array from the no-argument constructor is replaced by default items here, before
      // the list model reads it.
      if (m_Items == null)
         m_Items = createColorItems();
      m_ColorList = new StgrColorItemList(m_Items);

      JScrollPane l_ScrollPane = new JScrollPane(m_ColorList);
      l_ScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

      add(l_ScrollPane, l_Constraints);
      
      m_ColorList.addListSelectionListener(this);
      // The preview receives the whole set once. Later edits update it one item at a time through
      // setNewColor.
      m_PreView.setItemColors(m_Items);
   }

   private void initButtons() {
      JPanel l_ButtonPanel = new JPanel();
      GridBagConstraints l_Constraints = new GridBagConstraints();
      l_Constraints.insets = new Insets(0, 0, 5, 5);
      l_Constraints.fill  = GridBagConstraints.BOTH;
      l_Constraints.gridx = 0;
      l_Constraints.gridy = 1;
      add(l_ButtonPanel, l_Constraints);
      
      m_BtnReset = new JButton(BTN_UNDO_SEL);
      m_BtnReset.setToolTipText(BTN_UNDO_SEL_TT);
      // Stays disabled until updateButtons finds that the selected item has changed.
      m_BtnReset.setEnabled(false);
      m_BtnReset.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent p_Event) {
            int t_Idx = m_ColorList.getSelectedIndex();
            if (t_Idx >= 0) {
               // Passes null to the item's setColor, then shows in the chooser whatever color the
               // item now reports, so the chooser and the item stay in step.
               m_Items[t_Idx].setColor(null);
               m_PreView.setNewColor(m_Items[t_Idx]);
               m_ColorChooser.setColor(m_Items[t_Idx].getColor());
            }
            m_ColorList.repaint();
            updateButtons();
         }
      });
      l_ButtonPanel.add(m_BtnReset);
      
      m_BtnResetAll = new JButton(BTN_UNDO_All);
      m_BtnResetAll.setToolTipText(BTN_UNDO_All_TT);
      m_BtnResetAll.addActionListener(new ActionListener() 
      {
         public void actionPerformed(ActionEvent p_Event) 
         {
            // Each item gets the same null passed to setColor as the Reset button uses, and the
            // preview is updated item by item. With an empty array nothing changes.
            for (ColorItem l_Item : m_Items)
            {
               l_Item.setColor(null);
               m_PreView.setNewColor(l_Item);
            }
            m_ColorList.repaint();
            
            int t_Idx = m_ColorList.getSelectedIndex();
            if (t_Idx >= 0)
               m_ColorChooser.setColor(m_Items[t_Idx].getColor());
            updateButtons();
         }
      });
      l_ButtonPanel.add(m_BtnResetAll);

      m_BtnDefault = new JButton(BTN_DEFAULT);
      m_BtnDefault.setToolTipText(BTN_DEFAULT_TT);
      m_BtnDefault.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent p_Event) 
         {
            // Moves every item to its default, then refreshes the list and the whole preview and
            // loads the selected item's new color into the chooser. It then sets the shared flag,
            // which disables this button via updateButtons and makes showDialog clear the
            // settings' colors on OK.
            setDefColors();
            
            m_ColorList.repaint();
            m_PreView.setItemColors(m_Items);
            int t_Idx = m_ColorList.getSelectedIndex();
            if (t_Idx >= 0)
               m_ColorChooser.setColor(m_Items[t_Idx].getColor());
            setDefColorState(true);
            updateButtons();
         }

      });
      l_ButtonPanel.add(m_BtnDefault);      
      
   }

   private void initColorChooser() {
      GridBagConstraints l_Constraints = new GridBagConstraints();
      // Spans both columns across the bottom row.
      l_Constraints.gridwidth = 2;
      l_Constraints.fill  = GridBagConstraints.BOTH;
      l_Constraints.gridx = 0;
      l_Constraints.gridy = 2;
      m_ColorChooser = new JColorChooser();
      // Replaces the chooser's own preview with an empty panel; StgrPreView shows the result
      // instead.
      m_ColorChooser.setPreviewPanel(new JPanel());
      // The selection model reports both user picks and colors set by code through setColor, and
      // both reach stateChanged.
      m_ColorChooser.getSelectionModel().addChangeListener(this);
      add(m_ColorChooser, l_Constraints);
   }

   /**
    * Diese Methode erzeugt Items nur mit Default-Farben
    * @return ein Item je Farbe aus StgrColorEnum
    */
   private ColorItem [] createColorItems() {
      // Creates one item per enum value, in enum order, including the parts that the
      // settings-based overload leaves out.
      StgrColorEnum [] l_Colors = StgrColorEnum.values();
      ColorItem      [] l_Items = new ColorItem[l_Colors.length];
      for (int l_Idx=0; l_Idx < l_Colors.length; l_Idx++)
         l_Items[l_Idx] = new ColorItem(l_Colors[l_Idx]);
      return l_Items;
   }

   /**
    * Diese Methode erzeugt Items mit aktuellen Farben
    * @return Items für Text, Linie, Hintergrund und Titelhintergrund
    */
   private static ColorItem [] createColorItems(StgrSettings p_Settings) {
      // Creates exactly four items in a fixed order. Each gets the current setting as its color
      // and the settings' default for that part.
      ColorItem      [] l_Items = new ColorItem[4];
      l_Items[0] = new ColorItem(StgrColorEnum.TEXTCOLOR,      p_Settings.getFontColor(),       p_Settings.getDefColor(StgrColorEnum.TEXTCOLOR));
      l_Items[1] = new ColorItem(StgrColorEnum.LINECOLOR,      p_Settings.getLineColor(),       p_Settings.getDefColor(StgrColorEnum.LINECOLOR));
      l_Items[2] = new ColorItem(StgrColorEnum.BKGCOLOR,       p_Settings.getBackground(),      p_Settings.getDefColor(StgrColorEnum.BKGCOLOR));
      l_Items[3] = new ColorItem(StgrColorEnum.BKGTITELCOLOR,  p_Settings.getTitelBackground(), p_Settings.getDefColor(StgrColorEnum.BKGTITELCOLOR));
      return l_Items;
   }
   
   /*
    * Die aktuellen Farbwerte in den ColorItems dieses Panels übertragen.
    */
   public void loadFromStgr(StgrSettings p_Settings)
   {
      for (ColorItem l_Item : m_Items)
      {
         // Only the four parts read from the settings have a case. Items for any other part keep
         // their old color.
         switch(l_Item.getPart())
         {
         case TEXTCOLOR:
            l_Item.setOldColor(p_Settings.getFontColor());
            break;

         case LINECOLOR:
            l_Item.setOldColor(p_Settings.getLineColor());
            break;

         case BKGCOLOR:
            l_Item.setOldColor(p_Settings.getBackground());
            break;

         case BKGTITELCOLOR:
            l_Item.setOldColor(p_Settings.getTitelBackground());
            break;
            
         default:
         }
      }
   }
   
   /**
    * Writes only items whose hasChanged is true, mapping each part to its settings setter. Returns
    * true if any item changed, even one whose part has no case and is therefore not written.
    * Returns false for no changes or an empty array.
    */
   public boolean saveToStgrSettings(StgrSettings p_Settings)  {
      boolean l_Changed = false;
      for (ColorItem l_Item : m_Items)
      {
         if (l_Item.hasChanged())
         {
            switch(l_Item.getPart())
            {
            case TEXTCOLOR:
               p_Settings.setFontColor(l_Item.getColor());
               break;
   
            case LINECOLOR:
               p_Settings.setLineColor(l_Item.getColor());
               break;
   
            case BKGCOLOR:
               p_Settings.setBackground(l_Item.getColor());
               break;
   
            case BKGTITELCOLOR:
               p_Settings.setTitelBackground(l_Item.getColor());
               break;
               
            default:
            }
            l_Changed = true;
         }
      }
      return l_Changed;
   }
   
   public ColorItem [] getColorItems() {
      return m_Items;
   }
   
   // ==================================================================

   /**
    * Kommt, wenn Selektion in der linken Liste gewechselt hat
    */
   @Override
   public void valueChanged(ListSelectionEvent p_Event) {
      int t_Idx = m_ColorList.getSelectedIndex();
      // Adjusting events and an empty selection load nothing, but the buttons are still refreshed.
      if (!p_Event.getValueIsAdjusting() && (t_Idx >= 0)) {
         // Set before the chooser is updated: setColor fires stateChanged, which then finds the
         // same color and does not write it back into the item.
         m_LastColorChoice = m_Items[t_Idx].getColor();
         m_ColorChooser.setColor(m_LastColorChoice);
      }
      updateButtons();
   }
   
   /**
    * Kommt nur, wenn man in der Farbchose Farbe gewählt hat, nicht
    * beim Klick in der linken Liste
    */
   @Override
   public void stateChanged(ChangeEvent p_Event) {
      Color t_Color = m_ColorChooser.getColor();
      // m_LastColorChoice holds the color last loaded or written, so only a new pick is written.
      if (!t_Color.equals(m_LastColorChoice)) {
         m_LastColorChoice = t_Color;
         // With no selection the pick is remembered but stored in no item.
         int t_Idx = m_ColorList.getSelectedIndex();
         if (t_Idx >= 0) {
            m_Items[t_Idx].setColor(t_Color);
            m_PreView.setNewColor(m_Items[t_Idx]);
         }
         m_ColorList.repaint();
         updateButtons();
      }
   }



   // ==========================================================================
   
   public static boolean showDialog(Component p_Parent, StgrSettings p_Settings, String p_Title) {
      boolean l_ColorChanged = false;
      // The constructor clears the shared default flag, so every dialog starts outside the default
      // state.
      StgrColorChooser l_StgrColorChooser = new StgrColorChooser(createColorItems(p_Settings));
      // No options array is given, so the standard OK and Cancel buttons for OK_CANCEL_OPTION are
      // shown.
      int t_Answer = JOptionPane.showOptionDialog(p_Parent, l_StgrColorChooser, p_Title, 
                                                  JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, null);
      // Cancel or closing the window returns false without touching the settings.
      if (t_Answer == JOptionPane.OK_OPTION) 
      {
         // After Default was pressed, all colors in the settings are cleared instead of being
         // written item by item. Nothing in this dialog resets the flag, so this path is taken
         // whatever is picked afterwards.
         if (isDefColorState())
         {
            p_Settings.clearColors();
            l_ColorChanged = true;
         }
         else
            l_ColorChanged = l_StgrColorChooser.saveToStgrSettings(p_Settings);
      }
      return l_ColorChanged;
   }
   
   public void setDefColorState(boolean p_DefState)
   {
      ColorItem.takeDefault = p_DefState;
   }
   
   public static boolean isDefColorState()
   {
      return ColorItem.takeDefault;
   }
   
   public void setDefColors()
   {
      for (ColorItem l_Item : m_Items)
      {
         l_Item.change2Default();
      }
   }

   
   public void updateButtons() 
   {
      // Guards against calls made before initButtons has created all three buttons.
      if ((m_BtnDefault != null) && (m_BtnReset != null) && (m_BtnResetAll != null))
      {
         if (m_ColorList != null)
         {
            int t_Idx = m_ColorList.getSelectedIndex();
            // With no selection, the Reset button keeps whatever state it had.
            if (t_Idx >= 0)
               m_BtnReset.setEnabled(m_Items[t_Idx].hasChanged());
         }
         if (m_Items != null)
         {
            m_BtnResetAll.setEnabled(hasAnyColorChanged());
         }
         
         // Default stays disabled while the shared default flag is set.
         m_BtnDefault.setEnabled(!ColorItem.takeDefault);
      }
   }
   

   
   private boolean hasAnyColorChanged()
   {
      boolean t_Changed = false;
      // Scans all items without stopping early; an empty array gives false.
      for (ColorItem t_Item : m_Items)
      {
         if (t_Item.hasChanged())
         {
            t_Changed = true;
         }
      }
      return t_Changed;
   }

   
   

   /**
    * Für lokales Testen den Farbdialog anzeigen und danach die
    * neuen Farben ausgeben.
    * @param args nicht benutzt
    */
   public static void main(String[] args) 
   {
      // Builds and shows the dialog on the event dispatch thread, as Swing requires. The prints
      // run only after the modal dialog closes.
      EventQueue.invokeLater(new Runnable() {
         public void run() {
            try {
               StgrSettings t_Settings = new StgrSettings();
               // Two settings are changed first, so the dialog opens with these colors preset.
               t_Settings.setTitelBackground(Color.GREEN);
               t_Settings.setFontColor(Color.RED);
               StgrColorChooser.showDialog(null, t_Settings, "Farbwahl");
               System.out.println("neue Textfarbe         : "+t_Settings.getFontColor());
               System.out.println("neue Linienfarbe       : "+t_Settings.getLineColor());
               System.out.println("neue Hintergrundfarbe  : "+t_Settings.getBackground());
               System.out.println("neuer Titelhintergrund : "+t_Settings.getTitelBackground());
               
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      });
   }

}
