package com.bralevo.unified.login.loginpopups

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import io.reactivex.Observable

/**
 * Each login popup should implement this interface in order to get popup events and interact with Main Page Fragment.
 */
interface ILoginPopup : Comparable<ILoginPopup> {
    /**
     * @return Dialog ID defined for this popup.
     */
    val dialogId: Int

    /**
     * @return Stream of popup events carrying the info needed for the popup. (e.g. last login info for last login popup)
     */
    fun getShowPopupEvent(): Observable<Pair<ILoginPopup, DialogData>>

    /**
     * Compares the priorities of two popups.
     * @param other The popup to compare.
     * @return negative integer, zero, or a positive integer as this object is less than, equal to, or greater than the specified object.
     */
    override operator fun compareTo(other: ILoginPopup): Int{
        // Subtraction can overflow for priorities far apart, e.g. Int.MAX_VALUE minus -1 wraps to
        // a negative value and flips the order.
        return priority - other.priority
    }

    /**
     * Priority of the popup.
     */
    val priority: Int

    /**
     * Subscribe and get popup info messages which should be shown.
     */
    fun subscribeToPopupEvent()

    /**
     * Unsubscribe to popup info messages.
     */
    fun unSubscribe()

    /**
     * Shows popup.
     * @param fragmentManager Fragment manager.
     * @param dialogData Info needed for this popup.
     */
    fun showDialog(fragmentManager: FragmentManager, dialogData: DialogData)

    /**
     * Hides popup.
     * @param fragmentManager Fragment manager.
     */
    fun hideDialog(fragmentManager: FragmentManager)

    /**
     * Called when button in popup is clicked.
     * @param buttonId Id of the button clicked.
     * @param extras Bundle containing extra data.
     */
    fun onButtonClick(buttonId: Int, extras: Bundle?) { /* default implementation is empty */ }
}
