/*
 * Provides a regulation button that inflates view_lobby_regulation_button into itself from every
 * constructor. Clicks and styling target the inflated container instead of this view. applyStyle
 * styles that container with the given style, and it styles the image and the label with nested
 * content styles looked up under fixed keys.
 */
package com.bralevo.unified.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.utils.StyleHelper

class LobbyRegulationButton : ConstraintLayout {

    companion object {
        private const val KEY_IMAGE_VIEW_REGULATION = "imageview:regulation"
        private const val KEY_LABEL_REGULATION = "label:regulation"
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()

    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }

    /**
     * Takes a Kotlin lambda, so it is an overload and does not replace View.setOnClickListener.
     * The listener goes on the inner container, and the non-null assertion throws if the layout
     * lacks that id.
     */
    fun setOnClickListener(onClick: () -> Unit) {
        findViewById<ConstraintLayout>(R.id.regulationButtonContainer)!!.setOnClickListener {
            onClick.invoke()
        }
    }

    /**
     * A null style leaves the view unchanged. One style object supplies the container style and
     * the image and label sub-styles under the two keys.
     */
    fun applyStyle(style: Style?) {
        style?.let {
            val container = findViewById<ConstraintLayout>(R.id.regulationButtonContainer)!!
            StyleHelper.applyViewStyle(container, it)
            StyleHelper.applyImageStyle(
                    findViewById<AppCompatImageView>(R.id.regulationButtonImageView),
                    it.getContentStyle(KEY_IMAGE_VIEW_REGULATION)
            )
            StyleHelper.applyLabelStyle(
                    findViewById<AppCompatTextView>(R.id.regulationButtonTextView),
                    it.getContentStyle(KEY_LABEL_REGULATION)
            )
        }
    }

    private fun initView() {
        inflate(context, R.layout.view_lobby_regulation_button, this)
    }
}
