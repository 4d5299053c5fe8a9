/*
 * Shows an ordered list of sections in one RecyclerView, using each section's list index as its
 * view type. Adding a section registers an observer, so any data change recomputes sectionsBegins
 * and the total count and reloads the list. Binding maps an absolute position to a section and a
 * local position, binds, restores that section's saved state and then calls the optional
 * ItemLayouter. States live in a SparseArray keyed by view type and are exported as a Bundle that
 * the constructor reads back.
 */
package com.bralevo.unified.recycler

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralevo.unified.recycler.sticky.StickyAdapter
import com.bralevo.unified.recycler.stickyheaders.exposed.StickyHeaderHandler
import com.bralevo.unified.utils.Logger

class SectionableRecyclerAdapter(
        private val itemLayouter: ItemLayouter<*>?,
        savedInstanceState: Parcelable?
) : StickyAdapter<BaseViewHolder>(), StickyHeaderHandler, RecyclerView.OnChildAttachStateChangeListener {
    /**
     * The index in this list is the view type used by onCreateViewHolder and getItemViewType.
     */
    private val sections: MutableList<Section<out BaseViewHolder>> = ArrayList()
    private val stickySections: MutableSet<Section<out BaseViewHolder>> = HashSet()
    /**
     * Start position of each section in the whole list. For example, counts 2, 0, 3 give [0, 2, 2]
     * and a total of 5.
     */
    private var sectionsBegins: IntArray = IntArray(1)
    /**
     * Holds one state per section, not one per item.
     */
    private var sectionStates: SparseArray<Parcelable>? = null
    private var itemCount: Int = 0

    var viewHolders: Map<Int, BaseViewHolder> = HashMap()

    /**
     * @param savedInstanceState savedInstanceState could be provided to init previous state for sections
     */
    constructor(savedInstanceState: Parcelable?) : this(null, savedInstanceState)

    @JvmOverloads
    fun addSection(section: Section<out BaseViewHolder>, sticky : Boolean = false) {
        // This is read before adding, so the new items are announced as inserted at the end of the
        // list.
        val itemsBeforeAdd = getItemCount()
        sections.add(section)
        section.setSticky(sticky)
        if (sticky) {
            stickySections.add(section)
        }
        // From here on, any data change in the section recounts positions and redraws the whole
        // list.
        section.registerObserver(viewTypesObserver)
        recalculateItemCount()
        notifyItemRangeInserted(itemsBeforeAdd, section.itemCount)
    }

    fun clearSections() {
        for(section in sections) {
            section.unRegisterObserver(viewTypesObserver)
        }
        sections.clear()
        stickySections.clear()
        recalculateItemCount()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewTypeIndex: Int): BaseViewHolder {
        Logger.d("onCreateViewHolder $viewTypeIndex")
        val section = sections[viewTypeIndex]
        return section.createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val itemViewType = holder.itemViewType
        val section: Section<BaseViewHolder> = sections[itemViewType] as Section<BaseViewHolder>
        // For example, adapterPosition 3 in view type 2 with begins [0, 2, 2] gives local position
        // 1.
        val dataPosition = convertAbsolutePositionToDataSource(itemViewType, holder.adapterPosition)
        section.bindViewHolder(holder, dataPosition)
        // State is restored after binding so that saved state, such as scroll position, is applied
        // on top of the fresh data.
        if (sectionStates!!.get(itemViewType) != null) {
            holder.onRestoreInstanceState(sectionStates!!.get(itemViewType))
        }
        itemLayouter?.layoutItem(section, holder.itemView, position, dataPosition)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // The state is stored under the view type, so the next holder bound for that section can
        // restore it.
        sectionStates!!.put(holder.itemViewType, holder.onSaveInstanceState())
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        holder.onViewAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        holder.onViewDetachedFromWindow()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Captures the state of each child still attached. Later children of the same section
        // overwrite earlier ones.
        val n = recyclerView.childCount
        for (i in 0 until n) {
            val holder: BaseViewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as BaseViewHolder
            sectionStates!!.put(holder.itemViewType, holder.onSaveInstanceState())
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        // Scans the begins in order. With counts 2, 0, 3, position 1 gives 0, while position 3
        // fails both checks and falls through to the last index, 2. With no sections, the array
        // has one slot and the result is 0.
        var index = 0
        while (index < sectionsBegins.size - 1) {
            if (position < sectionsBegins[index + 1] && sections[index].itemCount > 0) {
                return index
            }
            index++
        }
        return index
    }

    override fun getSectionState(sectionViewType: Int): Parcelable {
        return sectionStates!!.get(sectionViewType)
    }

    override fun putSectionState(sectionViewType: Int, sectionState: Parcelable?) {
        sectionStates!!.put(sectionViewType, sectionState)
    }

    fun saveInstanceState(): Parcelable {
        // Holds only the states collected so far; the constructor reads them back under
        // KEY_SECTIONS_STATE.
        val bundle = Bundle()
        bundle.putSparseParcelableArray(KEY_SECTIONS_STATE, sectionStates)
        return bundle
    }

    fun getViewType(position: Int): Section<*> {
        val itemViewType = getItemViewType(position)
        return sections[itemViewType]
    }

    // sections are presented as viewtypes
    fun getSectionCount(): Int {
        return sections.size
    }

    fun getSectionPosition(section: Section<out BaseViewHolder>): Int {
        val idx = sections.indexOf(section)
        // Returns the absolute start of the section, or -1 when it is not in the list. For
        // example, the third section of counts 2, 0, 3 gives 2.
        return if (idx >= 0) sectionsBegins[idx] else idx
    }

    private fun recalculateItemCount() {
        this.itemCount = 0
        sectionsBegins = IntArray(sections.size)
        for (i in sections.indices) {
            sectionsBegins[i] = itemCount
            val section = sections[i]
            itemCount += section.itemCount
        }
    }

    private fun convertAbsolutePositionToDataSource(itemViewType: Int, absolutePosition: Int): Int {
        return absolutePosition - sectionsBegins[itemViewType]
    }

    fun addNewLine(context: Context?) {
        addSection(NewLineSection(context!!), false)
    }

    /**
     * @param position Return true when adapter will call onBindViewHolder with position of first item in section
     */
    fun isSectionBegin(position: Int): Boolean {
        // With begins [0, 2, 2], positions 0 and 2 are section begins, while 1 and 3 are not.
        return convertAbsolutePositionToDataSource(getItemViewType(position), position) == 0
    }

    override fun isStickyItem(position: Int): Boolean {
        // Membership in stickySections decides this, not the section's own isSticky flag.
        val viewType = getViewType(position)
        return stickySections.contains(viewType)
    }

    override fun getAdapterData(): List<Section<out BaseViewHolder>> {
        return sections
    }

    override fun onChildViewAttachedToWindow(view: View) {
        Logger.d("tag", "onChildViewAttachedToWindow + $view")
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        Logger.d("tag", "onChildViewDetachedFromWindow + $view")
    }

    fun getRecyclerViewStateForViewType(recyclerView: RecyclerView, itemViewType: Int): Parcelable {
        // Every attached child's state is saved first, so the state returned for the type reflects
        // what is on screen now.
        val n = recyclerView.childCount
        for (i in 0 until n) {
            val holder: BaseViewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as BaseViewHolder
            sectionStates!!.put(holder.itemViewType, holder.onSaveInstanceState())
        }
        return sectionStates!!.get(itemViewType)
    }

    fun getRecyclerViewStateForPosition(headerPositionToShow: Int): Parcelable? {
        return null
    }

    fun getViewHolderForStickyView(recyclerView: RecyclerView, itemViewType: Int): NestedRecyclerViewHolder? {
        // Returns the first attached child of this view type that wraps a nested RecyclerView, or
        // null if there is none.
        val n = recyclerView.childCount
        for (i in 0 until n) {
            val holder: BaseViewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as BaseViewHolder
            if (holder.itemViewType == itemViewType && holder is NestedRecyclerViewHolder) {
                return holder
            }
        }
        return null
    }

    /**
     * One observer is shared by all sections, so a change in any of them causes a full recount and
     * reload.
     */
    private val viewTypesObserver: Section.Observer = object : Section.Observer {
        override fun onDataSetChanged() {
            recalculateItemCount()
            notifyDataSetChanged()
        }
    }

    companion object {
        const val LOG_TAG = "SectionableRecyclerAda"
        private const val KEY_SECTIONS_STATE = "sections_state"
    }

    /**
     * This runs after sectionStates is set to null above, so the restored or new array is kept.
     * From then on sectionStates is never null, which the !! uses rely on.
     */
    init {
        if (savedInstanceState is Bundle) {
            sectionStates = savedInstanceState.getSparseParcelableArray(KEY_SECTIONS_STATE)
        }
        if (sectionStates == null) {
            sectionStates = SparseArray()
        }
    }
}
