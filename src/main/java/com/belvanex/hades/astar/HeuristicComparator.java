package com.belvanex.hades.astar;

import java.util.Comparator;
import java.util.HashMap;

/*
	Task: Compare items with different cost functions
	
	Input: Item pair
	
	Output: 
		 < 0 Item 1 is better than Item 2
		 = 0 Items are equal
		 > 0 Item 2 is better than Item 1 
*/
public class HeuristicComparator<E> implements Comparator<Node<E>> 
{
	
	private Heuristic<E> _heuristic;
	private HashMap<Node<E>, Integer> _costs;
	
	public HeuristicComparator(Heuristic<E> heuristic, HashMap<Node<E>, Integer> costs)
	{
		_heuristic = heuristic;
		_costs = costs;
	}

	/*
		cost1 = Costs to reach item1 from start item
		estimate1 = Estimated costs to reach goal item from item 1
		Accordingly costs and estimate for item 2
		
		Orders the item with less overall estimated costs first.
	*/
	@Override
	public int compare(Node<E> o1, Node<E> o2) 
	{		
		// Orders nodes by known cost plus estimate; equal totals compare as equal.
		int v1 = cost(o1) + _heuristic.estimate(o1.getData());
		int v2 = cost(o2) + _heuristic.estimate(o2.getData());
		return (v1 == v2) ? 0 : (v1 < v2) ? -1 : 1;
	}
	
	private int cost(Node<E> o1)
	{
		// A node not yet in the map falls back to its own cost. Entries must not change while the
		// node sits in a queue.
		return _costs.containsKey(o1) ? _costs.get(o1) : o1.getCost();
	}
}
