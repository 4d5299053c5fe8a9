/*
 * A game tile that hides its title once inflated. newInstance inflates the horizontal-scroll tile
 * layout, whose root must be this class or the cast throws, then sets the type, the middle layer
 * and the style in that order.
 */
package com.bralevo.unified.main.openedcategory.layout5

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.view.GameItemView

class GameItemViewSimple : GameItemView {
    /**
     * Both constructors throw on a null context or attrs because of !!, so the view works only
     * when inflated from XML, which supplies attrs.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs!!)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs!!,
        defStyle
    )

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Runs after the superclass's onFinishInflate. The title must be non-null here, and it is
        // hidden in every tile of this kind.
        title!!.visibility = View.GONE
    }

    companion object {
        fun newInstance(
            ctx: Context?,
            parent: ViewGroup?,
            type: IGameItemView.Type?,
            style: Style?,
            middleLayer: IMiddleLayer?
        ): GameItemViewSimple {
            val root =
                LayoutInflater.from(ctx).inflate(
                    R.layout.view_game_item_categroy_section_horizontal_scroll,
                    parent, false) as GameItemViewSimple
            // The type and middle layer must be non-null, while style may be null and is passed to
            // applyStyle as given.
            root.type = type!!
            root.middleLayer = middleLayer!!
            root.applyStyle(style)
            return root
        }
    }
}
