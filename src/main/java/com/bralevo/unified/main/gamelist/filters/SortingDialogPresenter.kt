/*
 * Keeps a single sort option selected in a dialog and saves that choice to settings on apply. The
 * working map lives in the companion, so a presenter rebuilt while the dialog is open, for example
 * after a configuration change, reuses it. init fills the map from the stored sorting only when it
 * is null, and onDismiss clears it so the next dialog starts from settings again.
 */
package com.bralevo.unified.main.gamelist.filters

import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.main.gamelist.ContentManaging
import com.bralevo.unified.main.gamelist.GameListInteractor
import com.bralevo.unified.main.gamelist.sort.OrderDialogContract

class SortingDialogPresenter(val middleLayer: MiddleLayer, val view: OrderDialogContract.View) : OrderDialogContract.Presenter {
    var paused = true

    init {
        if (sortingMap == null) {
            sortingMap = ContentManaging.getSorting(middleLayer).toMutableMap()
        }
    }

    override fun onSortingStateChanged(name: String) {
        val sorting = sortingMap
        // Acts only when the tapped option is not already on, and the name must be a key or !!
        // throws. Clearing every key and then setting one leaves exactly one true.
        if (sorting != null && !sorting[name]!!) {
            sorting.keys.forEach { sorting[it] = false }
            view.updateSorting(sorting.apply {
                set(name, true)
            })
            view.disableExit(!isStateChanged())
        }
    }

    override fun onApply() {
        middleLayer.settings.mainScreenSortState = sortingMap!!.toMutableMap()

        // Only non-empty results are pushed to the list subject.
        ContentManaging.getFilteredGames(middleLayer).subscribe { games ->
            if (games.size > 0) {
                GameListInteractor.gamesContentSubject.onNext(games)
            }
        }
        middleLayer.analytics.sendEvent(Events.just("sorting_applied")
                .withPlaceholder("{sorting}", sortingMap!!.filter { it.value }.keys.joinToString(", ")))
    }

    override fun onViewCreated() {
        view.showSorting(sortingMap!!)
        view.disableExit(!isStateChanged())
    }

    fun isStateChanged(): Boolean {
        // A null map counts as unchanged, so exit stays disabled while the choice matches the
        // stored one.
        return sortingMap?.let { sorting -> ContentManaging.getSorting(middleLayer).any { sorting[it.key] != it.value } } ?: false
    }

    override fun onConfigurationChanged() {
        view.showSorting(sortingMap!!)
    }

    override fun onPause() {
        paused = true
    }

    override fun onResume() {
        paused = false
    }

    override fun onDismiss() {
        sortingMap = null
    }

    companion object {
        var sortingMap: MutableMap<String, Boolean>? = null
    }
}
