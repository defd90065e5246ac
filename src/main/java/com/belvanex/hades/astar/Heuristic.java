package com.belvanex.hades.astar;

/**
 * Estimated remaining cost to the goal. If it never exceeds the real cost, A* returns the cheapest
 * path.
 */
public interface Heuristic<E>
{
	/*
		Calculates the estimated cost
	*/
	int estimate(E node);
}
