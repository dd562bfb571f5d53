/*
 * Tests whether the left mouse button is the only one of the three standard buttons held down;
 * modifier keys such as Shift do not affect the result.
 */
package utilities;

import java.awt.event.MouseEvent;

public final class MouseUtils
{
    private MouseUtils()
    {
        super();
    }

    public static boolean isOnlyLeftMouseButtonDown(MouseEvent p_MEvent)
    {
        int t_MouseButtons = MouseEvent.BUTTON1_DOWN_MASK | MouseEvent.BUTTON2_DOWN_MASK
                | MouseEvent.BUTTON3_DOWN_MASK;

        if (((p_MEvent.getModifiersEx() & t_MouseButtons) == MouseEvent.BUTTON1_DOWN_MASK))
            return true;
        else
            return false;
    }
}
