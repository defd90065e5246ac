package com.belvanex.hades.astar;

/**
 * Predicate for A*.
 * 
 *
 * @param <E> The type of item the predicate works on.
 */
public interface Predicate<E>
{
	/**
	 * Generic purpose predicate.
	 * @param item The item to test for.
	 * @return True if AStar used by this class should stop, false otherwise.
	 */
	boolean matches(E item);
}
