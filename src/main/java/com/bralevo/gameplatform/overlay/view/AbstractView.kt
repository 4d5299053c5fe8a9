/*
 * Base for IView that wraps an inflated layout and a context. show and hide notify the one
 * optional listener, then switch the layout between VISIBLE and GONE. The activity lifecycle hooks
 * are no-ops by default.
 */
package com.bralevo.gameplatform.overlay.view

import android.content.Context
import android.view.View

abstract class AbstractView(override var layout: View, protected val context: Context) : IView {

    private var listener: IView.OnVisibilityListener? = null

    override fun show() {
        // The listener runs before the change, so it still sees the layout in its previous state.
        listener?.onChangeVisibility(true)
        layout.visibility = View.VISIBLE
    }

    override fun hide() {
        listener?.onChangeVisibility(false)
        layout.visibility = View.GONE
    }

    /**
     * Only VISIBLE counts, so both INVISIBLE and GONE return false.
     */
    override fun isVisible(): Boolean = layout.visibility == View.VISIBLE

    override fun setOnVisibilityListener(listener: IView.OnVisibilityListener?) {
        this.listener = listener
    }

    override fun onActivityStart() {}

    override fun onActivityConfigurationChanged() {}

    override fun onActivityStop() {}

    override fun onActivityDestroy() {}

    @Suppress("UNCHECKED_CAST")
    protected fun <T : View> findViewById(id: Int): T = layout.findViewById<T>(id)!!

    /**
     * Searches from the root of the whole view hierarchy instead of this layout, and throws if the
     * id is absent.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun <T : View> findInRootViewById(id: Int): T = layout.rootView.findViewById<T>(id)!!
}
