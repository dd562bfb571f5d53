/*
 * An abstract element holding a single StgrGrp body. Subclasses must call initGrpArea with their
 * GridBag constraints to create and add the group. Until then getGrp returns null, and focus
 * search, reading, writing and copying would use a null group. Data is stored as the superclass
 * data followed by the group's data.
 */
package stgr;

import java.awt.GridBagConstraints;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import utilities.OldFileReader;

public abstract class StgrLoop extends StgrElement
{
  private StgrGrp m_GrpPanel;

  public StgrLoop()
  {
    this(null);
  }

  public StgrLoop(String p_InitalText)
  {
    super(p_InitalText);
  }

  public StgrGrp getGrp()
  {
    return m_GrpPanel;
  }

  protected void initGrpArea(GridBagConstraints p_Constrain)
  {
    m_GrpPanel = new StgrGrp();
    add( m_GrpPanel, p_Constrain);
  }

  public StgrPanel searchFocusOwner()
  {
    StgrPanel l_FOwner;

    // The element itself is checked before its body group.
    l_FOwner = super.searchFocusOwner();

    if ( l_FOwner == null )
      l_FOwner = m_GrpPanel.searchFocusOwner();

    return l_FOwner;
  }

  public void writeData(DataOutputStream p_OutS)
        throws IOException
  {
    super.writeData(p_OutS);
    // The group data follows the superclass data, in the order readData expects.
    m_GrpPanel.writeData(p_OutS);
  }

  public void readData(DataInputStream p_InpStream, byte p_FVersion)
        throws IOException
  {
    super.readData(p_InpStream, p_FVersion);
    m_GrpPanel.readData(p_InpStream, p_FVersion);
  }

  public StgrElement copyElement()
  {
    StgrLoop l_CloneLoop = (StgrLoop) super.copyElement();
    // The clone's group is filled from this group, so the clone must have run initGrpArea already.
    l_CloneLoop.getGrp().copyFrom(m_GrpPanel);
    return l_CloneLoop;
  }

  public void readOldFile(OldFileReader p_OldReader)
      throws IOException
  {

    super.readOldFile(p_OldReader);

    // The old format stores an int here; it is read and dropped so that the group data lines up.
    p_OldReader.readInt();

    m_GrpPanel.readOldFile(p_OldReader);
  }
}
