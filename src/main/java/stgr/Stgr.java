package stgr;

/**
 * Gemeinsame Masse der Struktogramm-Flaeche (StgrArea).
 */
public class Stgr {

	/** Abstand zwischen dem äusseren Rand der Fläche und ihrem Inhalt (Pixel) */
	public static final int DRAW_RIGHT_OFFSET = 3;

	/** Minimale Höhe des Titels (Pixel) */
	public static final int MIN_HEIGHT = 20;
}
