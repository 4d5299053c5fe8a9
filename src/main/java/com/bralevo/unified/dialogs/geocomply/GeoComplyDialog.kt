package com.bralevo.unified.dialogs.geocomply

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bralevo.unified.R
import java.lang.ref.WeakReference

/**
 * Shown while the player's location is checked: a progress spinner and, when the last check
 * failed, its error messages. It cannot be cancelled by the player; close() takes down the one on
 * screen once the check is over.
 */
class GeoComplyDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.dialog_geo_comply, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val errors = arguments?.getString(KEY_ERRORS)
        view.findViewById<TextView>(R.id.geo_comply_errors)!!.apply {
            text = errors
            visibility = if (errors.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        current = WeakReference(this)
    }

    override fun onDestroyView() {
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
            current?.get()?.dismissAllowingStateLoss()
            current = null
        }
    }
}
