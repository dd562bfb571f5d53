/*
 * Variant of SettingsText for non-negative whole numbers. Its editor field accepts only digit and
 * backspace keystrokes, and getUnsignedInt turns text into an int, returning -1 for text that
 * cannot be parsed.
 */
package settings;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import utilities.PropertyName;
import utilities.StgrProperties;

class SettingsValue extends SettingsText
{
  public SettingsValue(PropertyName p_Property, StgrProperties p_Props)
  {
    this(p_Property, p_Props, null);
  }


  public SettingsValue(PropertyName p_Property, StgrProperties p_Props, SettingsGrp p_Grp)
  {
    super(p_Property, p_Props, p_Grp);
  }


  public int getUnsignedInt(String p_ValueStr)
  {
    int l_Int = -1;
    try
    {
      // Null, empty, signed or non-digit text throws and yields -1. Values from 2147483648 to
      // 4294967295 parse but wrap to negative ints; for example, "4294967295" gives -1.
      l_Int = Integer.parseUnsignedInt(p_ValueStr);
    }
    catch (Exception e)
    {
      l_Int = -1;
    }

    return l_Int;
  }


  //--------------------------------------
  // Wrappermethoden
  public void setNewValue(int p_Value) { setNewText(""+p_Value); }


  //-----------------------------------------------------------------------------------
  /**
   * Eigene Textfeld mit allen Anpassungen erzeugen (nur numerische Werte eingeben)
   */
  @Override
  protected JTextField getInputField()
  {
    // Reuses the base field (current value, select-all on focus, minimum width) and only adds the
    // key filter.
    JTextField l_Field = super.getInputField();

    l_Field.addKeyListener(new KeyAdapter()
                            {
                              @Override
                              public void keyTyped(KeyEvent p_Event)
                              {
                                char c;
                                c = p_Event.getKeyChar();
                                // Consuming every other typed character stops it from being
                                // inserted. For example, "a" or "-" is dropped and "7" is kept.
                                if      (((c >= '0') && (c <= '9')) || (c == KeyEvent.VK_BACK_SPACE)) return;
                                else     p_Event.consume();
                              }
                            });

    return l_Field;
  }
  //-----------------------------------------------------------------------------------
}
