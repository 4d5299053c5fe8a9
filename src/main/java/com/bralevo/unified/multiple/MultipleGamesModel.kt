/*
 * Holds the multi-game screen state in memory: constructor flags, three position vars and a
 * HashMap with one LayoutState per slot. Each position getter looks up the map with the current
 * position var, so after bigLayout changes, bigLayoutState returns a different slot's state.
 * Lookups use !!, so an id missing from the map throws NullPointerException.
 */
package com.bralevo.unified.multiple

import com.bralevo.unified.commons.model.LobbyGameInfo

class MultipleGamesModel(
	override var isRealMode: Boolean,
	override val isThirdGameEnabled: Boolean,
	override val pendingGame: LobbyGameInfo?,
	override var isSkipBrokenGameCheck: Boolean,
	override val isSkipKRiseCheck: Boolean
) : MultipleGamesContract.Model {

	/**
	 * Declared as MutableMap here, though the interface exposes it only as a read-only Map.
	 */
	override val layoutStates: MutableMap<Int, MultipleGamesContract.LayoutState> = HashMap()

	@MultipleGamesContract.Layout
	override var bigLayout = MultipleGamesContract.LAYOUT_FIRST

	@MultipleGamesContract.Layout
	override var rightSmallLayout = MultipleGamesContract.LAYOUT_SECOND

	@MultipleGamesContract.Layout
	override var leftSmallLayout = MultipleGamesContract.LAYOUT_THIRD

	/**
	 * Runs after the property initializers above, so the keys are 1, 2 and 3.
	 */
	init {
		layoutStates[bigLayout] = MultipleGamesContract.LayoutState()
		layoutStates[rightSmallLayout] = MultipleGamesContract.LayoutState()
		layoutStates[leftSmallLayout] = MultipleGamesContract.LayoutState()
	}

	override val bigLayoutState: MultipleGamesContract.LayoutState
		get() = layoutStates[bigLayout]!!

	/**
	 * Example: at the start, isSmallLayout(2) is true and isSmallLayout(1) is false; after
	 * bigLayout = 2 and rightSmallLayout = 1, isSmallLayout(1) becomes true.
	 */
	override fun isSmallLayout(@MultipleGamesContract.Layout layout: Int) = layout == leftSmallLayout || layout == rightSmallLayout

	/**
	 * Returns the shared instance, so changes made through it are seen by every later lookup.
	 */
	override fun getLayoutState(@MultipleGamesContract.Layout layout: Int) = layoutStates[layout]!!

	override val rightSmallLayoutState: MultipleGamesContract.LayoutState
		get() = layoutStates[rightSmallLayout]!!

	override val leftSmallLayoutState: MultipleGamesContract.LayoutState
		get() = layoutStates[leftSmallLayout]!!
}
