package com.belvanex.hades.astar;

/*
	Heuristic that always returns 0 and does not help the searcher.
*/
public class NullHeuristic<E> implements Heuristic<E>
{
	
	public NullHeuristic()
	{
		
	}
	
	/**
	 * With a zero estimate the search orders by cost alone, as Dijkstra's algorithm does.
	 */
	public int estimate(E node)
	{
		return 0;
	}
	
}
