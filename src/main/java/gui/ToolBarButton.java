package gui;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * Erweiterte Klasse von <code>JButton</code> mit folgenden Möglichkeiten:<br>
 *  - über <code>setEnabled</code> weiß der Button, ob er aktiviert ist <br>
 *  - über <code>setDisabled</code> kann der Button deaktiviert werden, z.B. 'Mode korrekt' 
 *    aus, aber 'Del' immer deaktiviert. Nur <code>Disabled</code> wird von der Methode 
 *    <code>setEnabled</code > berücksichtigt. <br>
 *    Wenn die Anwendung den Button mit <code>setEnabled(true)</code> aktivieren will und dieser
 *    unterdrückt wird, merkt er sich, dass die Anwendung ihn aktivieren wollte und bei einem neuen 
 *    <code>setDisabled(false)</code> wird der aktuelle Wert benutzt<br>
 *
 */
@SuppressWarnings("serial")
class ToolBarButton extends JButton
{
	/**
	 * m_Enabled holds the state the application last asked for, even while it is suppressed, so
	 * that setDisabled(false) can restore it.
	 */
	private boolean m_Enabled    = true;
	private boolean m_Disabled   = false;

	public ToolBarButton()
	{
		super();
	}

	/**
	 * @param p_Action   die Action des Buttons
	 */
	public ToolBarButton(Action p_Action)
	{
		super(p_Action);
		// The field initializers ran after super, so the state taken from the action is stored again.
		m_Enabled = isEnabled();
	}

	/* (Kein Javadoc)
	 * @see javax.swing.AbstractButton#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean p_Enable)
	{
		// The request is always stored; it reaches the component only while the button is not
		// forced off.
		m_Enabled = p_Enable;    // zum Merken den aktuellen Status abspeichern
		if (! m_Disabled)     // wenn Button nicht deaktiviert ist, Status übernehmen
			super.setEnabled(p_Enable);
	}

	/**
	 * @param p_Disable   <code>true</code>, der Button wird deaktiviert
	 *                    <code>false</code>, der Button bekommt den gespeicherten Status
	 */
	public void setDisabled(boolean p_Disable)
	{
		m_Disabled = p_Disable;
		boolean t_Enable = m_Enabled;
		
		if (p_Disable)
			t_Enable = false;
		
		// Once the button is no longer disabled, the stored request is applied, not simply true.
		super.setEnabled(t_Enable);
	}
}
