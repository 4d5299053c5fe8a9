/*
 * Pairs a filter dialog's view with its presenter: the presenter takes lifecycle calls and user
 * actions, then pushes filter states, button states and a games count back to the view, each
 * filter keyed by section name plus ContentRule.
 */
package com.bralevo.unified.main.gamelist.filters

import com.bralevo.middle.model.config.lobby.ContentRule

interface FilterDialogContract {

    /**
     * View component of MVP coordinator
     */
    interface View {

        fun setFilterState(sectionName: String, key: ContentRule, value: Boolean)

        fun setFilterState(section: String, stateMap: Map<ContentRule, Boolean>)

        /**
         * Outer map is keyed by section name; each inner map holds the state of every rule in that
         * section.
         */
        fun setFilterState(stateMap: Map<String, Map<ContentRule, Boolean>>)

        fun disableReset(disable: Boolean)

        fun disableExit(disable: Boolean)

        fun allowExit(allow: Boolean)

        fun hideGamesCount()

        /**
         * Pairs with hideGamesCount.
         */
        fun showGamesCount(count: Int)

    }


    /**
     * Presenter component of MVP coordinator
     */
    interface Presenter {

        fun getSectionType(name: String): String

        fun getFilterName(sectionName: String, name: String): String

        fun onViewCreated()

        fun onConfigurationChanged()

        fun onResume()

        fun onPause()

        fun onDismiss()

        fun reset()

        fun onApply()

        fun onFilterStateChanged(sectionName: String, filter: ContentRule): Boolean

    }

}
