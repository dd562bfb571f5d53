/*
 * Event object for I_LaFListener callbacks, carrying only its source.
 */
package utilities;

import java.util.EventObject;

public class LaFEvent extends EventObject {
  
  public LaFEvent(Object p_Source) {
    super(p_Source);
  }

}
