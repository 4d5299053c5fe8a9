/*
 * Picks a value of type T from a source of type F.
 */
package com.bralevo.utils.collections.strategy;

public interface SelectStrategy<T,F>
{
	T select(F from);
}
