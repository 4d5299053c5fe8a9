/*
 * Shows the leaderboards in a dialog as a horizontally paged grid, styled from the repository's
 * "leader_board:leader_board_" style container. Notifications in the middle layer are suspended
 * when the view is created and released in onDismiss, so those two hooks must stay paired. Each
 * list from the view model's LiveData is padded with invisible stubs to whole pages and reordered
 * per page for the column-first grid. It is then handed to the inner adapter, whose holders bind
 * each entry and forward clicks to the view model. Snapping while scrolling moves the page
 * indicator.
 */
package com.bralevo.unified.leaderboard.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.middle.leaderboard.StubLeaderBoardInfo
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.leaderboard.LeaderBoardViewModelFactory
import com.bralevo.unified.leaderboard.applyStyle
import com.bralevo.unified.leaderboard.customview.LeaderBoardWidget
import com.bralevo.unified.leaderboard.fillOut
import com.bralevo.unified.multiple.MultipleGamesActivity
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.view.bannerview.IndicatorView
import kotlin.math.ceil

class LeaderBoardDialog(val itemsPerPageCount: Int) : DialogFragment() {

    /**
     * Lazy, and read only when the view model is first created. The cast means the dialog must be
     * hosted by a MultipleGamesActivity.
     */
    val gameCode: String by lazy { (activity as MultipleGamesActivity).gameContextProvider.gameContext.currentGameCode }
    /**
     * The first access in onViewCreated builds the view model through the factory, which in turn
     * resolves gameCode.
     */
    val model: LeaderBoardDialogViewModel by viewModels { LeaderBoardViewModelFactory(gameCode, requireActivity().application) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.leader_board_expanded_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays in effect for as long as the dialog is shown. onDismiss releases it.
        model.middleLayer.suspendable.suspendNotifications()

        // Every style lookup is null-safe, so a missing container or key passes null on to
        // StyleHelper and the indicator.
        val stylesContainer = model.middleLayer.repository.styles["leader_board:leader_board_"]
        val popupStyle = stylesContainer?.content?.get("leader_board_popup:popup")
        val constraintLayout = requireView().findViewById<ConstraintLayout>(R.id.popup_container)!!
        StyleHelper.applyViewStyle(constraintLayout, popupStyle)
        val closeButton = requireView().findViewById<Button>(R.id.button)!!
        val closeButtonStyle = popupStyle?.content?.get("button:close_button")
        StyleHelper.applyButtonStyle(closeButton, closeButtonStyle)
        requireView().findViewById<IndicatorView>(R.id.indicatorView)!!
            .setStyle(popupStyle?.content?.get("button:page_indicator_button"))
        // Allowing state loss lets the close button dismiss the dialog even after the activity has
        // saved its state.
        requireView().findViewById<Button>(R.id.button)!!.setOnClickListener {
            dismissAllowingStateLoss()
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.apply {
            // In a horizontal GridLayoutManager the span count of 2 is the number of rows.
            // Positions fill each column top to bottom before moving right, so positions 0 and 1
            // make up the first column.
            layoutManager =
                GridLayoutManager(this@LeaderBoardDialog.context, 2, GridLayoutManager.HORIZONTAL, false)
            adapter = ExpandedMenuAdapter(listOf(), stylesContainer?.content?.get("leader_board_widget:widget"))
            val snapHelper = LinearSnapHelper()
            snapHelper.attachToRecyclerView(requireView().findViewById(R.id.recyclerView))
            requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.attachSnapHelperWithListener(
                snapHelper,
                SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
                object : OnSnapPositionChangeListener {
                    // Converts the snapped adapter position into a page index. For example,
                    // position 7 with 6 items per page gives page 1.
                    override fun onSnapPositionChange(position: Int) {
                        requireView().findViewById<IndicatorView>(R.id.indicatorView)!!
                            .setSelected(position / itemsPerPageCount)
                    }
                }
            )

            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Adds the same horizontal gap on both sides of every cell, so neighbouring
                    // cells are separated by twice this dimension.
                    outRect.left = this@LeaderBoardDialog.resources.getDimensionPixelSize(R.dimen.phone_18dp_w)
                    outRect.right = this@LeaderBoardDialog.resources.getDimensionPixelSize(R.dimen.phone_18dp_w)
                }
            })
        }
        model.leaderBoardsLiveData.observe(
            viewLifecycleOwner
        ) {
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
            val adapter = recyclerView.adapter as ExpandedMenuAdapter
            // Pad the list with invisible stubs so the last page is full
            val mods = (ceil(it.size / itemsPerPageCount.toFloat()) * itemsPerPageCount) - it.size
            val newList = it.toMutableList()
            for (i in 0 until mods.toInt()) {
                newList.add(StubLeaderBoardInfo())
            }
            // The fixed arguments describe a page of 6 cells laid out as 3 columns of 2 rows.
            adapter.setDataSet(newList.transpose(6, 3))
            // setDataSet does not notify the adapter itself, so the refresh must come from here.
            recyclerView.adapter?.notifyDataSetChanged()

            // Padding makes the size a whole multiple of itemsPerPageCount, so this division
            // yields the exact page count.
            requireView().findViewById<IndicatorView>(R.id.indicatorView)!!
                .setBannersCount(adapter.getDataSet().size / itemsPerPageCount)
        }
    }

    // Reorders each page so that the column-first horizontal grid shows the items row by row
    private fun <T> List<T>.transpose(itemsPerPage: Int, rowLength: Int): List<T> {
        // The copy has the same size as the source, and each slot is overwritten in order through
        // idx.
        val copy = toMutableList()
        var idx = 0
        // The list size must be a multiple of itemsPerPage, otherwise get(k) reads past the end.
        // For a page of 0..5 with rowLength 3, the result is [0,3,1,4,2,5]. The grid then shows
        // 0,1,2 in the top row and 3,4,5 in the bottom row.
        for (i in 0 until this.size step itemsPerPage) {
            for (j in i until i + rowLength) {
                for (k in j until j + itemsPerPage step rowLength) {
                    copy[idx++] = get(k)
                }
            }
        }
        return copy
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AndroidUtils.createDialog(requireActivity(), theme)
    }

    /**
     * Size and dimming are set here, once the dialog window exists, and they are reapplied on
     * every resume.
     */
    override fun onResume() {
        super.onResume()
        val width = resources.getDimensionPixelSize(R.dimen.phone_359dp_w)
        val height = resources.getDimensionPixelSize(R.dimen.phone_322dp_w)
        dialog?.window?.let { window ->
            window.setLayout(width, height)
            val lp = window.attributes
            lp.dimAmount = 0.5f
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.attributes = lp
        }
        // Cancelling by an outside touch also dismisses the fragment, which triggers onDismiss and
        // releases notifications.
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        model.middleLayer.suspendable.releaseNotifications()
    }

    /**
     * The dataSet is replaced as a whole through setDataSet and is never mutated in place.
     */
    inner class ExpandedMenuAdapter(
        private var dataSet: List<LeaderboardInfo>,
        val style: Style?
    ) : RecyclerView.Adapter<ExpandedMenuAdapter.MyViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            return MyViewHolder(
                layoutInflater.inflate(
                    R.layout.leader_board_expanded_item,
                    parent,
                    false
                )
            ).apply {
                // The style is applied once when the holder is created, not on every bind.
                val leaderBoardWidget = view.findViewById<LeaderBoardWidget>(R.id.leaderBoardWidget)!!
                leaderBoardWidget.applyStyle(style)
            }
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            // Stubs stay in the grid as invisible cells, so every page keeps its full layout and
            // the page arithmetic stays aligned.
            if (dataSet[position] is StubLeaderBoardInfo) {
                holder.view.visibility = View.INVISIBLE
            } else {
                holder.view.visibility = View.VISIBLE
                holder.bindData(dataSet[position])
            }
        }

        override fun getItemCount(): Int {
            return dataSet.size
        }

        fun setDataSet(dataSet: List<LeaderboardInfo>) {
            this.dataSet = dataSet
        }

        fun getDataSet(): List<LeaderboardInfo> {
            return this.dataSet
        }


        inner class MyViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            fun bindData(leaderBoardInfo: LeaderboardInfo) {
                val leaderBoardWidget = view.findViewById<LeaderBoardWidget>(R.id.leaderBoardWidget)!!
                leaderBoardWidget.fillOut(leaderBoardInfo)
                // The highlighted entry is the one whose id matches the top-most leaderboard. Both
                // branches set the selection and the label style because holders are recycled and
                // may still carry the previous entry's state.
                if (leaderBoardInfo.leaderboardId == model.middleLayer.leaderboardHelper.topMostLeaderBoardInfo?.leaderboardId) {
                    view.findViewById<LeaderBoardWidget>(R.id.leaderBoardWidget)!!.isSelected = true
                    StyleHelper.applyLabelStyle(view.findViewById<TextView>(R.id.textView5), style?.content?.get("label:display_name_selected"))
                } else {
                    view.findViewById<LeaderBoardWidget>(R.id.leaderBoardWidget)!!.isSelected = false
                    StyleHelper.applyLabelStyle(view.findViewById<TextView>(R.id.textView5), style?.content?.get("label:display_name"))
                }
                view.findViewById<TextView>(R.id.textView5)!!.text = leaderBoardInfo.displayName
                // A new listener replaces the old one on each bind, so a click always reports the
                // entry currently bound.
                view.findViewById<LeaderBoardWidget>(R.id.leaderBoardWidget)!!.setOnClickListener {
                    model.onClick(activity, leaderBoardInfo)
                }
            }
        }
    }
}
