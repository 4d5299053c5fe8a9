/*
 * Subclasses choose how states are held; the keys are section view types, so sections of one view
 * type share one stored state, and a state may be null.
 */
package com.bralevo.unified.recycler.sticky

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter whose sections keep their state while their sticky copies are shown: the state is stored per
 * section view type.
 */
abstract class StickyAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    abstract fun getSectionState(sectionViewType: Int): Parcelable?

    abstract fun putSectionState(sectionViewType: Int, sectionState: Parcelable?)
}
