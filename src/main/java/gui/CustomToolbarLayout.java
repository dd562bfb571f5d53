package gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;

/**
 * Spezieller MyLayoutManager für die Toolbar für das Gross/Klein-Icons-Toggle.
 */
public class CustomToolbarLayout extends FlowLayout {

    private static final long serialVersionUID = 1L;



    /**
     * Konstruktor.
     * 
     */
    public CustomToolbarLayout() {
        super(FlowLayout.LEADING);
    }




    /**
     * Ermittelt die bevorzugte Layout Grösse.
     * 
     * @param p_Parent	Mutter des lokaten Layout's
     * @return	Bervorzugte Grösse
     */
    @Override
    public Dimension preferredLayoutSize(Container p_Parent) {
        // Holds the tree lock while reading component positions, as AWT layout managers do.
        synchronized (p_Parent.getTreeLock()) {
            // Starts from the single-row size that FlowLayout computes.
            Dimension l_Size = super.preferredLayoutSize(p_Parent);

            int l_Components = p_Parent.getComponentCount();
            if (l_Components > 0) {
                // Compares the y positions of the first and last component to see whether the row
                // has wrapped.
                int l_FirstYPos = p_Parent.getComponent(0).getY();
                Component l_Last = p_Parent.getComponent(l_Components - 1);
                int l_LastYPos = l_Last.getY();

                // Mehrzeilig umgebrochen: Höhe bis zur letzten Komponente
                if (l_LastYPos != l_FirstYPos) {
                    // The height reaches the bottom of the last component plus the vertical gap.
                    // With last y 40, height 24 and vgap 5, that gives 69.
                    l_Size = new Dimension((int) l_Size.getWidth(), l_LastYPos + l_Last.getHeight() + getVgap());
                }
            }
            return l_Size;
        }    // synchronized
    }	// preferredLayoutSize




}
