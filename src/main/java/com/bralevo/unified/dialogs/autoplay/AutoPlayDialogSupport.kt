/*
 * Hosts the autoplay dialog as an androidx DialogFragment, mirroring the platform version and
 * forwarding view creation, view setup, configuration changes and cancellation to a shared
 * Autoplay instance built around this fragment. setData hands the listener and params to that
 * instance. Attach and detach report the dialog's shown state to DialogsBehaviorUtil, using the
 * required fragment manager and tag.
 */
package com.bralevo.unified.dialogs.autoplay

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

import com.bralevo.middle.features.toastermessage.DialogsBehaviorUtil
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogListener
import com.bralevo.unified.commons.dialogs.autoplay.AutoPlayDialogParams

/**
 * This class is virtually a wrapper around Autoplay.
 */
class AutoPlayDialogSupport : DialogFragment(), AbstractAutoplayDialogFragment {

    internal var mAutoplay = Autoplay(this)

    /**
     * requireActivity throws if the fragment is not attached, rather than handing Autoplay a null
     * activity.
     */
    override val fragmentActivity: Activity get() = requireActivity()

    fun setData(listener: AutoPlayDialogListener, params: AutoPlayDialogParams) {
        mAutoplay.setListener(listener)
        mAutoplay.setParams(params)
    }

    /**
     * Because let is not a safe call, it still runs when the dialog is null, so cancelling is
     * turned off and the Autoplay view is returned in every case.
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
        // Requires a fragment manager and a non-null tag, so the dialog must be shown with a tag.
        DialogsBehaviorUtil.setDialogStatus(true, requireFragmentManager(), tag!!)
    }


    override fun onDetach() {
        super.onDetach()
        DialogsBehaviorUtil.setDialogStatus(false, requireFragmentManager(), tag!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAutoplay.onViewCreated(view, savedInstanceState)
    }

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
