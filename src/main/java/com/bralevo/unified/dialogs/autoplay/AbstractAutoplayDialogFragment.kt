package com.bralevo.unified.dialogs.autoplay

import android.app.Activity

/**
 * Lets us share View code between Native & Support implementation of autoplay dialog.
 */
interface AbstractAutoplayDialogFragment {

    /**
     * Both the framework and the support dialog return their host Activity here, so shared
     * autoplay code never depends on which fragment class it runs in.
     */
    val fragmentActivity: Activity

    fun dismissFragmentAllowingStateLoss()
}
