package com.bralevo.unified.recycler

import android.content.Context

/**
 * Implements base Section methods in the way convenient to use around Data items.
 */
abstract class ArraySection<Data, VH : ViewHolderWithData<Data>> : AbstractSection<VH> {

    protected val items: MutableList<Data>

    override val itemCount: Int
        get() = items.size

    constructor(context: Context) : super(context) {
        this.items = ArrayList()
    }

    /**
     * The given list is used directly, not copied, so outside changes to it skip notification.
     */
    constructor(context: Context, data: MutableList<Data>) : super(context) {
        this.items = data
    }

    fun getItem(position: Int): Data {
        return items[position]
    }

    /**
     * Each mutator tells observers of a full data change, which makes the adapter recount all
     * section offsets.
     */
    fun addAll(collection: Collection<Data>) {
        this.items.addAll(collection)
        notifyDataSetChanged()
    }

    fun clear() {
        this.items.clear()
        notifyDataSetChanged()
    }

    fun add(item: Data) {
        this.items.add(item)
        notifyDataSetChanged()
    }

    fun remove(position: Int) {
        this.items.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Copying before clearing lets the same list instance be passed in without losing its items.
     */
    fun setData(list: List<Data>) {
        val copy = ArrayList(list)
        items.clear()
        items.addAll(copy)
        notifyDataSetChanged()
    }

    override fun bindViewHolder(viewHolder: VH, position: Int) {
        viewHolder.bind(getItem(position), position)
    }
}
