/*
 * A row view for one language: a flag icon, a localized title and a selection marker. newInstance
 * inflates the row and stores its Style. update then binds a Language, and it can style the icon
 * only if a style was stored first.
 */
package com.bralevo.unified.language

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bralevo.middle.language.Language
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.StyleHelper

class LanguageItemView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private lateinit var icon: ImageView
    private lateinit var title: TextView
    private lateinit var selectedIcon: ImageView
    private var style: Style? = null

    private var language: Language? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs after the layout is inflated, so the children exist; each `!!` throws if the layout
        // lacks that id.
        icon = findViewById(R.id.languageIcon)!!
        title = findViewById(R.id.languageTitle)!!
        selectedIcon = findViewById(R.id.selectIcon)!!
    }

    fun update(language: Language, selected: Boolean) {
        this.language = language
        // The icon style key is per language, e.g. "imageview:en" for isoCode "en". With no style,
        // the icon is left unchanged.
        if (style != null) {
            val imageStyle = style!!.getContentStyle("imageview:" + language.isoCode)
            StyleHelper.applyImageStyle(icon, imageStyle)
        }
        this.title.text = I18N.get().getLanguageTitle(language.isoCode)
        // Both the activated title and the selected icon follow the same flag, so drawable or
        // colour state lists can show the chosen row.
        this.title.isActivated = selected
        selectedIcon.isSelected = selected
    }

    private fun applyStyle(style: Style?) {
        this.style = style
        StyleHelper.applyLabelStyle(title, style?.getContentStyle("label:title"))
        StyleHelper.applyButtonStyle(selectedIcon, style?.getContentStyle("button:selected_icon"))
    }

    companion object
    {
        fun newInstance(context: Context, parent: ViewGroup, style: Style?): LanguageItemView {
            // attachToRoot is false, so the caller adds the view. The cast needs the layout's root
            // element to be this class.
            val view = LayoutInflater.from(context).inflate(R.layout.view_language_item, parent, false) as LanguageItemView
            // Must run before update, which reads the stored style for the icon.
            view.applyStyle(style)
            return view
        }
    }
}
