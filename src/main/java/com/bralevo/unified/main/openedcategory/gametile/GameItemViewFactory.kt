/*
 * Creates the game tile views used in opened categories. Callers take the single shared Provider,
 * ask it for a factory by GameTileType, then have that factory build a view that is both a View
 * and an IGameItemView. The default factory builds a GameItemView and passes on the column count
 * and section id only when the column count is positive.
 */
package com.bralevo.unified.main.openedcategory.gametile

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.view.GameItemView

interface GameItemViewFactory {
    fun <V> createGameItemView(
        context: Context,
        parent: ViewGroup,
        middleLayer: IMiddleLayer,
        type: IGameItemView.Type,
        style: Style,
        columns: Float,
        sectionId:String
    ): V where V: View, V: IGameItemView

    class Provider {

        companion object {
            private val instance = Provider()

            fun get(): Provider  {
                return instance
            }
        }

        /**
         * The tile type is not read, so every call returns a new DefaultGameItemViewFactory.
         */
        @Suppress("UNUSED_PARAMETER")
        fun getFactory(gameTileType: GameTileType): GameItemViewFactory {
            return DefaultGameItemViewFactory()
        }
    }

    class DefaultGameItemViewFactory : GameItemViewFactory {
        override fun <V> createGameItemView(
            context: Context,
            parent: ViewGroup,
            middleLayer: IMiddleLayer,
            type: IGameItemView.Type,
            style: Style,
            columns: Float,
            sectionId:String
        ): V where V: View, V: IGameItemView {
            // A column count of zero or less takes the shorter overload, so sectionId is not
            // passed on in that case.
            return if (columns > 0) {
                GameItemView.newInstance(context, parent, type, style, middleLayer, columns, sectionId) as V
            } else {
                GameItemView.newInstance(context, parent, type, style, middleLayer) as V
            }
        }
    }
}
