/*
 * Fixes SelectStrategy's source type to a List of picked elements.
 */
package com.bralevo.utils.collections.strategy;

import java.util.List;

public interface ListSelectStrategy<E> extends SelectStrategy<E, List<E>>
{
}
