/*
 * Supplies a single-row recycler section whose one item is a MoreAppsView. createViewHolder
 * inflates and styles the view. The ViewHolder then connects it to the model and click listener
 * once, at construction. Each bind asks the model for the main-screen app list and pushes the
 * result into the view, while saved state is passed straight through to the view.
 */
package com.bralevo.unified.main.moreapps

import android.content.Context
import android.os.Parcelable
import android.view.ViewGroup
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.moreapps.MoreAppsModel
import com.bralevo.unified.recycler.BaseViewHolder
import com.bralevo.unified.recycler.SingleRowSection

/**
 * A single-row section showing the "other apps" in a paged view
 */
class OtherAppsSection(
    context: Context?,
    private val moreAppsModel: MoreAppsModel,
    private val onItemClickListener: AppItemView.OnItemClickListener,
    private val otherAppsStyle: Style?
) : SingleRowSection<OtherAppsSection.ViewHolder>(context!!) {

    /**
     * Styling is applied once, when the holder's view is created, not on every bind.
     */
    override fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = MoreAppsView.newInstance(parent.context, parent)
        view.applyStyle(otherAppsStyle)
        return ViewHolder(moreAppsModel, view, onItemClickListener)
    }

    class ViewHolder(
        private val moreAppsModel: MoreAppsModel,
        private val moreAppsView: MoreAppsView,
        onItemClickListener: AppItemView.OnItemClickListener?
    ) : BaseViewHolder(moreAppsView) {

        /**
         * Runs once per holder. A null listener throws here.
         */
        init {
            moreAppsView.init(moreAppsModel, onItemClickListener!!)
        }

        /**
         * The position is ignored because the section has exactly one row. Each bind starts a new
         * subscription; errors are swallowed, so a failed load leaves the previously shown apps in
         * place.
         */
        override fun bind(position: Int) {
            moreAppsModel.getMainScreenMoreApps(moreAppsView.context)
                .subscribe(
                    { appInfos -> moreAppsView.setApps(appInfos) },
                    { }
                )
        }

        override fun onSaveInstanceState(): Parcelable? {
            return moreAppsView.onSaveInstanceState()
        }

        /**
         * Assumes a non-null saved state; a null value throws before it reaches the view.
         */
        override fun onRestoreInstanceState(savedInstanceState: Parcelable?) {
            super.onRestoreInstanceState(savedInstanceState)
            moreAppsView.onRestoreInstanceState(savedInstanceState!!)
        }
    }
}
