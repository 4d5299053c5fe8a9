/*
 * A plain FrameLayout whose only additions are the coordinator behaviour attached by annotation
 * and a hide call that the behaviour can use.
 */
package com.bralevo.unified.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.bralevo.unified.ice2017.configure.AppConfigureViewBehaviour

/**
 * Panel of the layout configurator (ICE 2017 demo); its behaviour hides it once the list beside it
 * scrolls.
 */
@CoordinatorLayout.DefaultBehavior(AppConfigureViewBehaviour::class)
class AppConfigureView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * GONE rather than INVISIBLE, so the panel also stops taking space in the layout.
     */
    fun hide() {
        visibility = View.GONE
    }
}
