/*
 * Tells whether p2, lying between p1 and p3, can be dropped.
 */
package com.belvanex.hades.astar;

public interface PathOptimizer<T>
{
	public boolean isRedundant(T p1, T p2, T p3);
}
