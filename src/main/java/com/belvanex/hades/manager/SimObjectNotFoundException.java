package com.belvanex.hades.manager;

/**
 * Exception which occurs if a simobject is not found.
 *
 */
public class SimObjectNotFoundException extends Exception {

	private static final long serialVersionUID = 7531142241708968225L;

	/**
	 * This is a checked exception, so callers must catch it or declare it.
	 */
	public SimObjectNotFoundException() {
		super();
	}
	
	public SimObjectNotFoundException(String message) {
		super(message);
	}
	
}
