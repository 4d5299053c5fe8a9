/*
 * Base for sections that keeps a span size, a sticky flag and a list of observers, and lets
 * subclasses report data changes. A subclass changes its items and then calls
 * notifyDataSetChanged, which calls onDataSetChanged on every registered observer, such as the
 * adapter that recounts positions.
 */
package com.bralevo.unified.recycler

import android.content.Context
import android.database.Observable
import android.view.LayoutInflater

abstract class AbstractSection<VH : BaseViewHolder>(protected val context: Context) :
    Section<VH> {

    private var observer: Section.Observer? = null
    protected val inflater: LayoutInflater = LayoutInflater.from(context)
    private val observable = ViewTypeObservable()

    private var spanSize: Int = 0
    private var isSticky: Boolean = false

    fun setSpanSize(spanSize: Int) {
        this.spanSize = spanSize
    }

    override fun spanSize(): Int {
        return this.spanSize
    }

    /**
     * An observer equal to the last one stored is skipped, because android.database.Observable
     * throws IllegalStateException when the same instance is registered twice. Unregistering one
     * that was never registered also throws.
     */
    override fun registerObserver(observer: Section.Observer) {
        if (this.observer !== observer) {
            this.observable.registerObserver(observer)
            this.observer = observer
        }
    }

    override fun unRegisterObserver(observer: Section.Observer) {
        this.observable.unregisterObserver(observer)
        this.observer = null
    }

    protected fun notifyDataSetChanged() {
        this.observable.notifyDataSetChanged()
    }

    override fun singleLine(): Boolean {
        return false
    }

    override fun setSticky(value: Boolean) {
        isSticky = value
    }

    override fun isSticky(): Boolean {
        return isSticky
    }

    private class ViewTypeObservable : Observable<Section.Observer>() {
        fun notifyDataSetChanged() {
            for (observer in mObservers) {
                observer.onDataSetChanged()
            }
        }
    }
}
