/*
 * The check starts in onViewCreated and its subscription is disposed in onDestroyView, so a view
 * that is created again starts a new check. A weak reference in the companion points at the newest
 * dialog whose view exists, which lets close() reach it without keeping it alive. The helper is
 * told the result through setDialogResult: true on success, false on failure.
 */
package com.bralevo.unified.dialogs.geocomply

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bralevo.middle.features.geocomply.GeoComplyException
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

/**
 * Shown while the player's location is checked: a progress spinner and, when the last check
 * failed, its error messages. It runs the GeoComply check and hands its result to the helper's
 * dialog flow: a passed check closes it (a waiting game starts), a failed one shows its errors and
 * lets the player close it. Until then it cannot be cancelled; close() takes down the one on
 * screen.
 */
class GeoComplyDialog : DialogFragment() {

    private var check: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back key and outside touches cannot close the dialog while the check runs. The error
        // path turns cancelling back on.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.dialog_geo_comply, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Errors passed to getDialog are shown at once, and a null or blank value hides the text
        // view.
        val errors = arguments?.getString(KEY_ERRORS)
        view.findViewById<TextView>(R.id.geo_comply_errors)!!.apply {
            text = errors
            visibility = if (errors.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        // This is set on every view creation, so a newer dialog replaces an older one as current.
        current = WeakReference(this)
        val helper = (requireActivity().application as LobbyApplication).middleLayer.geoComplyHelper
        // Results are delivered on the main thread because both branches change views and the
        // fragment.
        check = helper.check().observeOn(AndroidSchedulers.mainThread()).subscribe({
            helper.setDialogResult(true)
            dismissAllowingStateLoss()
        }, { error ->
            view.findViewById<View>(R.id.geo_comply_progress)!!.visibility = View.GONE
            view.findViewById<TextView>(R.id.geo_comply_errors)!!.apply {
                // The error list of a GeoComplyException is turned into text by the helper. Any
                // other error shows its own message, which may be null.
                text = if (error is GeoComplyException) helper.transformErrorListToMessage(error.errors) else error.message
                visibility = View.VISIBLE
            }
            isCancelable = true
            helper.setDialogResult(false)
        })
    }

    override fun onDestroyView() {
        check?.dispose()
        // The reference is cleared only if it still points at this dialog, so a newer dialog's
        // reference is kept.
        if (current?.get() === this) current = null
        super.onDestroyView()
    }

    companion object {
        const val TAG = "GeoComplyDialog"
        private const val KEY_ERRORS = "errors"

        private var current: WeakReference<GeoComplyDialog>? = null

        fun getDialog(errors: String?): GeoComplyDialog = GeoComplyDialog().apply {
            arguments = Bundle().apply { putString(KEY_ERRORS, errors) }
        }

        fun close() {
            // Dismissing with state loss allowed lets close() run even after the activity has
            // saved its state.
            current?.get()?.dismissAllowingStateLoss()
            current = null
        }
    }
}
