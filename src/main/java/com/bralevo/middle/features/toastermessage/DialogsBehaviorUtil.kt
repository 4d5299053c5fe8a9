/*
 * Tracks whether a modal dialog is showing as one shared Boolean stream that starts at false.
 * Callers report shows and hides, optionally with a fragment tag. Tags from shows are kept in a
 * set, so hiding one dialog keeps the status true while another kept tag still resolves to a
 * fragment in the given manager. Listeners observe the deduplicated stream or read the latest
 * value directly.
 */
package com.bralevo.middle.features.toastermessage

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import android.app.FragmentManager

object DialogsBehaviorUtil {
    private val modalDialogBehaviorSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val tagsSet: MutableSet<String> = HashSet()


    fun setDialogStatus(isShown: Boolean) {
        modalDialogBehaviorSubject.onNext(isShown)
    }

    fun setDialogStatus(isShown: Boolean, fragmentManager: FragmentManager, tag: String) {
        if (isShown) {
            tagsSet.add(tag)
        } else {
            tagsSet.remove(tag)
        }

        modalDialogBehaviorSubject.onNext(isShown)
        // Example: hiding tag A while tag B is still found emits true, not false.
        modalDialogBehaviorSubject.onNext(if (checkPreviousDialogs(fragmentManager) && !isShown) true else isShown)
    }

    fun setDialogStatus(isShown: Boolean, supportFragmentManager: androidx.fragment.app.FragmentManager, tag: String?) {
        if (isShown) {
            tag?.let { tagsSet.add(it) }
        } else {
            tag?.let { tagsSet.remove(it) }
        }

        modalDialogBehaviorSubject.onNext(if (checkPreviousDialogs(supportFragmentManager) && !isShown) true else isShown)
    }

    fun getDialogStatus(): Observable<Boolean> {
        // Repeated equal values are dropped, and new subscribers first receive the current value.
        return modalDialogBehaviorSubject.distinctUntilChanged().toFlowable(BackpressureStrategy.BUFFER).toObservable()
    }

    fun getDialogStatusValue(): Boolean? {
        return modalDialogBehaviorSubject.value
    }

    /**
     * Returns true as soon as any kept tag resolves to a fragment; an empty set yields false.
     */
    private fun checkPreviousDialogs(fragmentManager: FragmentManager): Boolean {
        var found = false
        for (tag in tagsSet) {
            found = fragmentManager.findFragmentByTag(tag) != null
            if (found)
                break
        }
        return found
    }

    private fun checkPreviousDialogs(supportFragmentManager: androidx.fragment.app.FragmentManager): Boolean {
        var found = false
        for (tag in tagsSet) {
            found = supportFragmentManager.findFragmentByTag(tag) != null
            if (found)
                break
        }
        return found
    }
}
