package com.belvanex.hades.astar;

/**
 * Node interface.
 * @param <E> The type of data that is stored in the nodes.
 */
public interface Node<E>
{
	/**
	 * @return Return the iterator over the neighbours.
	 */
	Iterable<Node<E>> getSuccessors();
	/**
	 * @return Gets the value/data of the node.
	 */
	E getData();
	/**
	 * @return Gets the cost of the node.
	 */
	int getCost();
	/**
	 * @return Whether the node lies where a path can run. A path that exists at all can be
	 * found through such nodes alone, so the search ends once none is left to try.
	 */
	boolean isInBounds();
}
