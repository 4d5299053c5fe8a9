/*
 * Shows and hides one progress dialog per activity. It uses the AndroidX fragment manager for
 * AppCompatActivity hosts and the platform manager otherwise. Both paths find the dialog under a
 * single tag, the helper's simple class name, so show does nothing when a fragment with that tag
 * already exists and hide dismisses whatever holds the tag. Pass hide the same activity that was
 * passed to show, because each manager finds only its own fragments.
 */
package com.bralevo.nativeclient.fragments

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

object ProgressDialogHelper {
    /**
     * Shared by both managers; a findFragmentByTag lookup on this name is the only record of
     * whether the dialog is up.
     */
    private val DIALOG_TAG = ProgressDialogHelper::class.java.simpleName

    fun show(activity: Activity) {
        if (activity is AppCompatActivity) {
            val supportFragmentManager = activity.supportFragmentManager
            show(supportFragmentManager)
        } else {
            val fragmentManager = activity.fragmentManager
            show(fragmentManager)
        }
    }

    fun hide(activity: Activity) {
        if (activity is AppCompatActivity) {
            val supportFragmentManager = activity.supportFragmentManager
            hide(supportFragmentManager)
        } else {
            val fragmentManager = activity.fragmentManager
            hide(fragmentManager)
        }
    }

    private fun show(fragmentManager: FragmentManager) {
        val dialogTag = DIALOG_TAG
        if (fragmentManager.findFragmentByTag(dialogTag) == null) {
            ProgressDialogFragmentV4().show(fragmentManager, dialogTag)
        }
    }

    private fun hide(fragmentManager: FragmentManager) {
        val dialogTag = DIALOG_TAG
        if (fragmentManager.findFragmentByTag(dialogTag) != null) {
            val fragment =
                fragmentManager.findFragmentByTag(dialogTag) as androidx.fragment.app.DialogFragment?
            fragment!!.dismissAllowingStateLoss()
        }
    }

    private fun show(fragmentManager: android.app.FragmentManager) {
        val dialogTag = DIALOG_TAG
        if (fragmentManager.findFragmentByTag(dialogTag) == null) {
            ProgressDialogFragment().show(fragmentManager, dialogTag)
        }
    }

    private fun hide(fragmentManager: android.app.FragmentManager) {
        val dialogTag = DIALOG_TAG
        if (fragmentManager.findFragmentByTag(dialogTag) != null) {
            val fragment = fragmentManager.findFragmentByTag(dialogTag)
            (fragment as android.app.DialogFragment).dismissAllowingStateLoss()
        }
    }
}
