package com.belvanex.hades.utils;

/**
 * Turns class descriptions into names to show.
 */
public class NameMangler {

	/**
	 * Returns the plain class name from the text of Class.toString(), for example "And2" from
	 * "class com.belvanex.hades.models.gates.And2".
	 *
	 * @param className the text of Class.toString()
	 * @return the class name without "class " and without its package
	 */
	public static String getClassName(String className) {
		return className.substring(className.lastIndexOf('.') + 1);
	}
}
