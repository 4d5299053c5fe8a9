/*
 * Hosts the autoplay dialog as a platform android.app.DialogFragment and hands its view creation,
 * view setup, configuration changes and cancellation to a shared Autoplay instance built around
 * this fragment. setData passes the listener and params to that instance. Attach and detach report
 * the dialog's shown state to DialogsBehaviorUtil, keyed by fragment manager and tag.
 */
package com.bralevo.unified.dialogs.autoplay

import android.app.Activity
import android.app.DialogFragment
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.bralevo.middle.features.toastermessage.DialogsBehaviorUtil
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogListener
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogParams

class AutoPlayDialogNative : DialogFragment(), AbstractAutoplayDialogFragment {

    internal var mAutoplay = Autoplay(this)

    /**
     * Gives Autoplay the platform activity through the shared interface, so the same view code can
     * run under either fragment type.
     */
    override val fragmentActivity: Activity get() = activity

    fun setData(listener: AutoPlayDialogListener, params: AutoPlayDialogParams) {
        mAutoplay.setListener(listener)
        mAutoplay.setParams(params)
    }

    /**
     * The let runs on the result of the safe call whether or not the dialog exists, so cancelling
     * is turned off and the Autoplay view is returned even when there is no dialog.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        dialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }.let {
            isCancelable = false
            mAutoplay.onCreateView(inflater, container, savedInstanceState)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        DialogsBehaviorUtil.setDialogStatus(true, fragmentManager, tag)
    }


    override fun onDetach() {
        super.onDetach()
        DialogsBehaviorUtil.setDialogStatus(false, fragmentManager, tag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAutoplay.onViewCreated(view, savedInstanceState)
    }

    /**
     * When the dialog is cancelled, autoplay is exited through the shared instance.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        mAutoplay.exitAutoPlay()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mAutoplay.onConfigurationChanged(newConfig)
    }

    override fun dismissFragmentAllowingStateLoss() {
        dismissAllowingStateLoss()
    }
}
