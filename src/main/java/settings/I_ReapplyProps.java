package settings;

import utilities.StgrProperties;

/**
 * Interface to be implemented by the application to reapply the properties
 */
public interface I_ReapplyProps
{
	/**
	 * Reapply the local properties.
	 * @param p_Props So-far changed properties - do NOT change them!
	 */
	void reapplyProperties(final StgrProperties p_Props);
}
