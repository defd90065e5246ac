package com.belvanex.hades.astar;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.PriorityQueue;

/**
 * <p>
 * AStar implements an A* search alogrithm. It finds a path
 * between the start node and the first node that matches the
 * predicate.
 * </p>
 * 
 * <p>
 * Type parameter E represents the type of items that are handled 
 * by the nodes.
 * </p>
 * 
 *
 * @param <E> The type of item used to generate nodes.
 */
public class AStar<E>
{
	/**
	 * Find a path from start to the first node where
	 * {@linkplain Predicate#matches(Object) predicate#matches(node)}
	 * returns true.
	 * @param start The start node.
	 * @param predicate The predicate to check for completion.
	 * @param heuristic The heuristic to be used to control the search.
	 * @return The path from the start node to the matching node.
	 * @throws NotFoundException The exception that is thrown if no path could be found.
	 */
	public Path<E> find(Node<E> start, Predicate<E> predicate, Heuristic<E> heuristic) throws NotFoundException
	{
		// The comparator reads this map live, so a node's entry must be written before the node
		// goes into the queue.
		HashMap<Node<E>, Integer> costs = new HashMap<Node<E>, Integer>();
		Comparator<Node<E>> comperator = new HeuristicComparator<E>(heuristic, costs);
		
		PriorityQueue<Node<E>> queue = new PriorityQueue<Node<E>>(20, comperator);
		HashSet<Node<E>> visited = new HashSet<Node<E>>();
		HashMap<Node<E>, Node<E>> predecessors = new HashMap<Node<E>, Node<E>>();

		queue.add(start);
		costs.put(start, start.getCost());
		// The number of queued nodes in bounds. When none is left, every node in bounds that can
		// be reached has been tried without a match, and no path exists.
		int inBounds = start.isInBounds() ? 1 : 0;
		
		while(inBounds > 0)
		{
			Node<E> current = queue.poll();
			if(current.isInBounds())
			{
				inBounds--;
			}
			
			// The goal is tested when a node is polled, not when it is generated, so a cheaper
			// route found later can still replace the first one.
			if(predicate.matches(current.getData()))
			{
				return extractPath(current, predecessors);
			}
			
			visited.add(current);
			
			for(Node<E> n: current.getSuccessors())
			{
				if(visited.contains(n))
				{
					continue;
				}

                // current always has an entry, because every node gets its cost before it is
                // queued.
                int nextCost = costs.get(current) + n.getCost();
                // Only a strictly cheaper known cost is kept; an equal cost replaces the
                // predecessor and requeues the node.
                if(costs.containsKey(n) && costs.get(n) < nextCost)
                {
                    continue;
                }

                predecessors.put(n, current);
                costs.put(n, nextCost);
                
                // PriorityQueue does not reorder when a key changes, so the node is removed and
                // added again to take its new cost.
                if(queue.contains(n))
	            {
	                queue.remove(n);
	            }
	            else if(n.isInBounds())
	            {
	                inBounds++;
	            }

                queue.add(n);
			}
		}
		
		throw new NotFoundException();
	}
	
	/*
	 * Reverse the list
	 */
	private Path<E> extractPath(Node<E> n, HashMap<Node<E>, Node<E>> preds)
	{
		// Walks the predecessors back to the start, inserting at the front so the list runs from
		// start to match.
		List<Node<E>> list = new ArrayList<Node<E>>();
		
		list.add(n);
		
		while(preds.containsKey(n))
		{
			n = preds.get(n);		
			list.add(0, n);
		}
		
		return new Path<E>(list);
	}
	
}
