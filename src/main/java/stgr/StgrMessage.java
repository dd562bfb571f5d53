/*
 * Holds an int value, starting at 0, and an Enum reference, and has only a no-argument
 * constructor.
 */
package stgr;

public class StgrMessage
{
  private int   m_Value = 0;
  private Enum  m_Enum;

  public StgrMessage()
  {
  }
}
