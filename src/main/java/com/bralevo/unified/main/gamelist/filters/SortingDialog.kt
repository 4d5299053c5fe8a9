/*
 * Shows a dialog listing sort options, one row per entry of a key-to-checked map, and lets the
 * user toggle them. The presenter is built lazily from the application's middle layer.
 * onViewCreated wires the apply button and then calls the presenter, which drives the view through
 * showSorting, updateSorting and disableExit. Row taps send the row's key to the presenter. Apply
 * notifies the presenter, runs doOnApply and dismisses. onStart places the window, above an anchor
 * view on tablets and at the bottom of the screen otherwise.
 */
package com.bralevo.unified.main.gamelist.filters

import android.app.Activity
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.main.gamelist.sort.OrderDialogContract
import com.bralevo.unified.utils.StyleHelper

class SortingDialog : DialogFragment(), OrderDialogContract.View {

    /**
     * Built on first use, so it must first be touched while the fragment is attached to a
     * LobbyApplication activity.
     */
    internal val presenter: OrderDialogContract.Presenter by lazy {
        val middleLayer = (activity?.application as LobbyApplication).middleLayer
        SortingDialogPresenter(middleLayer, this)
    }

    /**
     * The !! requires commonStyles to contain styleKey. styleKey is declared below, but the lazy
     * block only reads it after construction.
     */
    private val style: Style by lazy {
        (activity?.application as LobbyApplication).middleLayer.repository.commonStyles[styleKey]!!
    }

    private val styleKey = "alert_game_sorts:game_sorts_dialog"

    /**
     * Supplies the view the tablet layout is positioned against; the default null leaves the
     * offsets computed from zeros.
     */
    var anchor: () -> View? = { null }
    var doOnApply: () -> Unit = { }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_sort, container, false)

    override fun onStart() {
        super.onStart()
        adjustDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On click, the presenter records the choice before the caller's callback runs, and only
        // then is the dialog dismissed.
        view.findViewById<AppCompatButton>(R.id.button_apply)!!.apply {
            setOnClickListener {
                presenter.onApply()
                doOnApply()
                dismissAllowingStateLoss()
            }
        }

        presenter.onViewCreated()

        StyleHelper.applyViewStyle(view.findViewById(R.id.background)!!, style.getContentStyle("view:alert_content"))
        StyleHelper.applyButtonStyle(view.findViewById<TextView>(R.id.label), style.getContentStyle("label:alert_title"))
        StyleHelper.applyButtonStyle(view.findViewById<AppCompatButton>(R.id.button_apply),
                style.getContentStyle("button:alert_positive_button"))
    }

    /**
     * Does nothing if the view has not been created yet or is already destroyed.
     */
    override fun disableExit(disable: Boolean) {
        view?.run {
            findViewById<AppCompatButton>(R.id.button_apply)?.run {
                isEnabled = !disable
            }
        }
    }

    /**
     * Rebuilds every row from scratch; updateSorting only refreshes check marks on the rows
     * already built here.
     */
    override fun showSorting(sortState: Map<String, Boolean>) {
        requireView().findViewById<LinearLayout>(R.id.container_sorting)!!.removeAllViews()

        // Kotlin's last() throws on an empty collection, so sortState must hold at least one
        // entry.
        val lastKey = sortState.keys.last()

        sortState.forEach { (key, checked) ->
            val view = LayoutInflater.from(activity)
                .inflate(R.layout.view_order_item, requireView().findViewById<LinearLayout>(R.id.container_sorting), false)

            StyleHelper.applyLabelStyle(view.findViewById<TextView>(R.id.name),
                style.getContentStyle("label:checkbox_text"))

            StyleHelper.applyButtonStyle(view.findViewById<ImageView>(R.id.selection),
                style.getContentStyle("button:checkbox"))

            StyleHelper.applyViewStyle(view.findViewById(R.id.divider)!!,
                style.getContentStyle("separator:separator_view"))

            view.findViewById<TextView>(R.id.name)!!.text = I18N.get(getOrderName(key))
            view.findViewById<ImageView>(R.id.selection)!!.visibility = if (checked) View.VISIBLE else View.INVISIBLE
            // The tag links the row back to its key, which is how updateSorting finds each row's
            // state.
            view.tag = key

            requireView().findViewById<LinearLayout>(R.id.container_sorting)!!.addView(view)

            view.findViewById<ImageView>(R.id.selection)!!.setOnClickListener {
                presenter.onSortingStateChanged(key)
            }

            // Tapping the row fires the indicator's listener, which works even while the indicator
            // is INVISIBLE, so both paths make the same presenter call.
            view.setOnClickListener {
                view.findViewById<ImageView>(R.id.selection)!!.performClick()
            }

            // Hides the divider under the final row: with keys a, b and c, only c's row loses its
            // divider.
            if (key == lastKey) {
                view.findViewById<View>(R.id.divider)!!.visibility = View.GONE
            }
        }
    }

    override fun updateSorting(sortState: Map<String, Boolean>) {
        requireView().findViewById<LinearLayout>(R.id.container_sorting)!!.apply {
            for (i in 0 until childCount) {
                val selectionIndicator = getChildAt(i).findViewById<ImageView>(R.id.selection)!!
                // A row whose tag is missing from sortState, or is not a String, ends up
                // unchecked.
                selectionIndicator.isVisible = (getChildAt(i).tag as? String)?.let { sortState[it] } == true
            }
        }
    }

    /**
     * Returns the configured label for the key, or the key itself when the config, the rules or a
     * matching id is missing; a match must have non-null text. I18N.get then localizes the result.
     */
    private fun getOrderName(key: String): String {
        val repository = (activity?.application as LobbyApplication).middleLayer.repository
        return repository.filtersConfig?.sortingRules?.orderedContent?.find { it.id == key }?.let { it.text!! } ?: key
    }

    /**
     * Runs from onStart, when the dialog's window exists.
     */
    fun adjustDialog() {
        dialog!!.window?.apply {
            if (AndroidUtils.isTablet(requireContext())) {
                setGravity(Gravity.BOTTOM or GravityCompat.START)
                setBackgroundDrawable(ColorDrawable(0))
                // Falls back to a width of 0 when the fragment has no context.
                val width = (this@SortingDialog.context?.resources?.getDimension(R.dimen.sorting_dialog_width_tablet))?.toInt() ?: 0
                val height = LinearLayout.LayoutParams.WRAP_CONTENT
                setLayout(width, height)
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

                val screenLocation = intArrayOf(0, 0)
                anchor()?.getLocationInWindow(screenLocation)
                val anchorWidth = anchor()?.width ?: 0

                val screenLocation2 = intArrayOf(0, 0)
                anchor()?.getLocationInWindow(screenLocation2)
                // Distance from the anchor's top edge to the bottom of the display. With a display
                // 1200 px high and the anchor top at 1000, the result is 200.
                val screenHeight = DisplayMetrics().apply {
                    (anchor()?.context as Activity?)?.windowManager?.defaultDisplay?.getMetrics(this)
                }.heightPixels - screenLocation2[1]

                // Centre the dialog horizontally on the anchor and put it 16dp above the anchor's top edge
                val layoutParams = attributes.apply {
                    // With width 400, anchor x 100 and anchor width 200, x = 100 - 100 = 0. With
                    // BOTTOM gravity, y counts up from the bottom edge, so the dialog's bottom
                    // sits 16dp above the anchor's top.
                    x = screenLocation[0] - (width - anchorWidth) / 2
                    y = screenHeight + AndroidUtils.dpToPixels(requireContext(), 16)
                }
                attributes = layoutParams
            } else {
                val size = Point()
                windowManager.defaultDisplay.getSize(size)

                // Inside this branch isTablet is false, so the gravity resolves to bottom, centred
                // horizontally.
                setGravity((if (AndroidUtils.isTablet(requireContext())) Gravity.CENTER_VERTICAL else Gravity.BOTTOM)
                        or Gravity.CENTER_HORIZONTAL)
                setBackgroundDrawable(ColorDrawable(0))
                // In portrait the window spans the full width. In landscape its width equals the
                // screen height, so a 1920x1080 screen gives 1080.
                val height =
                    if (size.x < size.y) FrameLayout.LayoutParams.MATCH_PARENT else size.y
                setLayout(height, LinearLayout.LayoutParams.WRAP_CONTENT)
            }
        }

        // Fires only on cancel, for example back or an outside tap; the apply button's dismiss
        // does not trigger it.
        dialog!!.setOnCancelListener {
            presenter.onDismiss()
        }
    }

    companion object {
        fun getInstance(anchor: () -> View?, doOnApply: () -> Unit) = SortingDialog().apply {
            this.doOnApply = doOnApply
            this.anchor = anchor
        }
    }
}
