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
}
