/*
 * Count and item lookup come from the given list; getItem throws for a position outside it, as
 * List.get does.
 */
package com.bralevo.unified.game.gameswheel.view.adapter

/**
 * A wheel adapter over a fixed list of items; subclasses give each item's drawable.
 */
abstract class WheelArrayAdapter<T>(private val items: List<T>) : WheelAdapter {

    override fun getCount(): Int = items.size

    fun getItem(position: Int): T = items[position]
}
