package stgr;

import gui.Config;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.swing.JPanel;

/**
 * Anket-Element Panel 
 * ( Frame im Framework):
 * hier wird das übergeordnete 1-x-1 GridLayout 
 * (gefüllter Grid, d.h ohne (oder 0) ummantelnder Border)
 * aller Anket-Elemente definiert.
 *
 */
public class GrpPanel extends StgrPanel {

  /**
   * Default panel
   */
  public GrpPanel() {
    //default bg-color
    this.setBackground(Config.BGC_STGRBASEELEM);
    //default layout:
    this.setLayout(new GridLayout(1,0,0,0)); //1-x Grid ohne Umrandung
  }//GrpPanel()
  
  
  /**
   * The new panel adds itself to p_Container at grid cell (1,1) and fills it in both directions.
   * The container is expected to use a GridBagLayout; with another layout the constraints are
   * handled by that layout manager.
   */
  public GrpPanel(JPanel p_Container) {
    this();   //call default for everything else
    GridBagConstraints l_Constrain = new GridBagConstraints();
    //-
    l_Constrain.fill = GridBagConstraints.BOTH;
    l_Constrain.gridx = 1;
    l_Constrain.gridy = 1;
    p_Container.add(this, l_Constrain);
    // The StgrGrp takes this panel as its parent. The returned reference is not kept here.
    new StgrGrp(this);
  }//GrpPanel()
  

  /* --------------------------------------------------------------------- */
  @Override
  protected void paintComponent(Graphics g ) {
    // Only the default painting is done here.
    super.paintComponent(g);
  }//paintComponent()


  /**
   * Nothing is written for this panel, so it adds no bytes to the output stream.
   */
  @Override
  public void writeData(DataOutputStream p_OutS) throws IOException {
  }//writeData()


}//Class GrpPanel
