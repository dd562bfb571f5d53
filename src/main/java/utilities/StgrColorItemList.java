/*
 * Shows color items as a single-selection list with fixed 20-pixel rows. Each row is drawn by a
 * ColorItemPanel renderer given orange for the selected row. createListInScrollPane wraps such a
 * list in a scroll pane with no horizontal scrollbar.
 */
package utilities;

import java.awt.Color;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class StgrColorItemList extends JList<ColorItem> {

   private Color m_SelectedBkgColor = Color.ORANGE;


   /**
    * Im Konstruktor werden die übergebenen Items in das
    * Listenmodell übernommen. 
    */
   public StgrColorItemList(ColorItem []p_Items) {
      setOpaque(false);
      setFixedCellHeight(20);
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      DefaultListModel<ColorItem> l_Model = new DefaultListModel<>();
      setModel(l_Model);

      // Items are added in array order, so a list index matches the caller's array index.
      for (ColorItem l_Item : p_Items)
         l_Model.addElement(l_Item);

      setCellRenderer(new ColorItemPanel(null, m_SelectedBkgColor));
   }



   public static JScrollPane createListInScrollPane(ColorItem []p_Items) {
      StgrColorItemList l_ItemList = new StgrColorItemList(p_Items);
      JScrollPane l_Pane = new JScrollPane(l_ItemList);
      l_Pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      return l_Pane;
   }

}
