package com.belvanex.hades.astar;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a path (a list of nodes) between start and end.
 * 
 *
 * @param <E> The type of item.
 */
public class Path<E>
{
	List<E> _segments = new ArrayList<E>();
	
	public Path() {
	
	}
	
	/**
	 * Create a new path given the nodes.
	 * @param nodes The nodes to create the path from.
	 */
	public Path(Iterable<Node<E>> nodes)
	{
		for(Node<E> n: nodes)
		{
			_segments.add(n.getData());
		}
	}

	private Path(List<E> data)
	{
		for(E d: data)
		{
			_segments.add(d);
		}
	}
	
	
	/**
	 * With ending false, the first and last points are left out. With ending true, the path needs
	 * at least one point.
	 */
	public Path<E> getOptimized(PathOptimizer<E> o, boolean ending)
	{
		List<E> result = new ArrayList<E>(); 
		
		if(ending)
		{
			result.add(_segments.get(0));
		}
		
		int optimizeCount = 0;
		int j = _segments.size() - 1;
		
		for(int i = 1; i < j;i++)
		{
			// optimizeCount counts points dropped in a row, so the check uses the last kept point.
			// For A,B,C,D with B dropped, C is tested between A and D.
			if(o.isRedundant(_segments.get(i - 1 - optimizeCount), _segments.get(i), _segments.get(i + 1)))
			{			
				optimizeCount++;
			}
			else
			{
				result.add(_segments.get(i));		
				optimizeCount = 0;	
			}
		}
		
		if(ending && _segments.size() > 1)
		{
			result.add(_segments.get(_segments.size() - 1));
		}
		
		return new Path<E>(result);
	}
	
	/**
	 * @return list of nodes
	 */
	public List<E> getList()
	{
		// Returns the live list, not a copy.
		return _segments;
	}

	/**
	 * Textual output of vertices
	 */
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		
		boolean first = true;
		
		for(E d: _segments)
		{
			if(!first)
			{
				sb.append(", ");
			}
			
			sb.append(d.toString());
			first = false;
		}
		
		return sb.toString();
	}
}
