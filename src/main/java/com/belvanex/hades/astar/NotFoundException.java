package com.belvanex.hades.astar;

/**
 * NotFoundException is thrown if no path was found.
 *
 */
public class NotFoundException extends Exception 
{
	/**
	 * Kept fixed so that serialized instances stay compatible.
	 */
	private static final long serialVersionUID = -7019114384499726817L;
}
