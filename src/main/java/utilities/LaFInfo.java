/*
 * Look-and-feel entry extended with an identifier and an optional description. toString joins the
 * parts with ' : ', as in 'id : Metal : javax.swing.plaf.metal.MetalLookAndFeel', and appends the
 * description only when it is not null.
 */
package utilities;

import javax.swing.UIManager;

class LaFInfo extends UIManager.LookAndFeelInfo {
  
  private String m_ID;
  private String m_Desc = null;
  
  public LaFInfo(String p_Name, String p_ClassName, String p_ID) {
    super(p_Name, p_ClassName);
    m_ID = p_ID;
  }
  
  public LaFInfo(String p_Name, String p_ClassName, String p_ID, String p_Descr) {
    this(p_Name, p_ClassName, p_ID);
    m_Desc = p_Descr;
  }
  
  public String getID() {
    return m_ID;
  }
  
  public String getDescription() {
    return m_Desc;
  }

  @Override
  public String toString() {
    return m_ID + " : " + getName() + " : " + getClassName() + ((m_Desc != null) ? " : " + m_Desc : "");
  }

}
