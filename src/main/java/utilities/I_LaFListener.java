/*
 * Listener contract for look-and-feel change notices, delivered as a LaFEvent to lafChanged.
 */
package utilities;

import java.util.EventListener;

public interface I_LaFListener extends EventListener {

	void lafChanged(LaFEvent evt);

}
