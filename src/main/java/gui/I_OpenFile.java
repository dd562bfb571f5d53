package gui;

import java.io.File;

/**
 * Anwendungsabhängiges Interface für das Filehistory-Panel für die Dateiauswahl.
 * Meldungsrichtung vom Menu zum aufrufenden Objekt.
 */
interface I_OpenFile 
{
	/**
	 * Öffnet einen Datei aus der Liste im Hauptprogramm.
	 * 
	 * @param p_File Die zu öffnende Datei.
	 */
	public void openFile(File p_File);
}
