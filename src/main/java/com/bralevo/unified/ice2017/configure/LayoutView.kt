/*
 * Renders one LayoutInfo as a card with an icon, four label/value rows, an apply button and a
 * check icon that marks the selected layout. Instances come from newInstance, which inflates the
 * wide or the normal item layout and then sets isWide. Inflation runs onFinishInflate, which binds
 * the child views, so update can only be called after that. update stores the layout and the
 * selection flag, and the apply button's click handler reads both before notifying the listener
 * given to setCallback. onMeasure sizes the icon either from the column count (wide) or from the
 * icon's own measured width, then measures again.
 */
package com.bralevo.unified.ice2017.configure

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.layouts.LayoutInfo
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper

/**
 * View displays a [LayoutInfo] item.
 */
class LayoutView : RelativeLayout {

    /**
     * Stays null until the first update; until then the apply button click is ignored.
     */
    private var layoutInfo : LayoutInfo? = null
    /**
     * Set only by newInstance; a view inflated any other way keeps false, so onMeasure uses the
     * narrow sizing and update styles the item container.
     */
    private var isWide = false
    private var listener : OnApplyListener? = null
    /**
     * Nullable and looked up without !!, so a layout without item_container still inflates; update
     * then skips its style.
     */
    private var itemContainer : LinearLayout? = null
    private lateinit var icon : ImageView
    private lateinit var checkIcon : ImageView
    private lateinit var colorSchemeLabel : TextView
    private lateinit var colorSchemeValue : TextView
    private lateinit var languageLabel : TextView
    private lateinit var languageValue : TextView
    private lateinit var regulationLabel : TextView
    private lateinit var regulationValue : TextView
    private lateinit var tileImagesLabel : TextView
    private lateinit var tileImagesValue : TextView
    private lateinit var applyButton : Button
    private var selected = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    interface OnApplyListener {
        fun onApplyClicked(layoutInfo : LayoutInfo)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        itemContainer = findViewById<LinearLayout>(R.id.item_container)
        // The !! makes inflation fail at once if a child id is missing, instead of failing later
        // when the lateinit field is first read.
        icon = findViewById<ImageView>(R.id.layout_icon)!!
        checkIcon = findViewById<ImageView>(R.id.check_icon)!!
        colorSchemeLabel = findViewById<TextView>(R.id.color_scheme_label)!!
        colorSchemeValue = findViewById<TextView>(R.id.color_scheme_value)!!
        languageLabel = findViewById<TextView>(R.id.language_label)!!
        languageValue = findViewById<TextView>(R.id.language_value)!!
        regulationLabel = findViewById<TextView>(R.id.regulation_label)!!
        regulationValue = findViewById<TextView>(R.id.regulation_value)!!
        tileImagesLabel = findViewById<TextView>(R.id.tile_image_label)!!
        tileImagesValue = findViewById<TextView>(R.id.tile_image_value)!!
        applyButton = findViewById<Button>(R.id.apply_button)!!

        applyButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // Copies the mutable properties into locals so the null checks smart-cast and the
                // listener call uses the same values that were checked.
                val listener = listener
                val info = layoutInfo
                // Nothing happens before update or setCallback, and clicking the already selected
                // layout is ignored.
                if (listener == null || selected || info == null) return

                listener.onApplyClicked(info)
            }
        })
    }

    fun setCallback(listener: OnApplyListener) {
        this.listener = listener
    }

    /**
     * JvmOverloads gives Java callers an overload without selected, which then defaults to false.
     */
    @JvmOverloads
    fun update(layout: LayoutInfo, style: Style, selected : Boolean = false) {
        this.layoutInfo = layout
        this.selected = selected

        colorSchemeLabel.text = I18N.get("LOBBY_APP_CONFIGURE_COLOR_SCHEME")
        languageLabel.text = I18N.get("LOBBY_APP_CONFIGURE_LANGUAGE")
        regulationLabel.text = I18N.get("LOBBY_APP_CONFIGURE_REGULATION")
        tileImagesLabel.text = I18N.get("LOBBY_APP_CONFIGURE_TILE_IMAGES")
        applyButton.text = I18N.get("LOBBY_APP_CONFIGURE_APPLY")

        // Wide items do not get the item container style.
        if (!isWide) {
            itemContainer?.let {
                StyleHelper.applyViewStyle(it, style.getContentStyle(ITEM_ID))
            }
        }

        StyleHelper.applyImageStyle(checkIcon, style.getContentStyle(CHECK_ICON_ID))
        StyleHelper.applyLabelStyle(colorSchemeLabel, style.getContentStyle(LABEL_ID))
        StyleHelper.applyLabelStyle(languageLabel, style.getContentStyle(LABEL_ID))
        StyleHelper.applyLabelStyle(regulationLabel, style.getContentStyle(LABEL_ID))
        StyleHelper.applyLabelStyle(tileImagesLabel, style.getContentStyle(LABEL_ID))
        StyleHelper.applyLabelStyle(colorSchemeValue, style.getContentStyle(VALUE_ID))
        StyleHelper.applyLabelStyle(languageValue, style.getContentStyle(VALUE_ID))
        StyleHelper.applyLabelStyle(regulationValue, style.getContentStyle(VALUE_ID))
        StyleHelper.applyLabelStyle(tileImagesValue, style.getContentStyle(VALUE_ID))
        // The selected layout gets the disabled button style, which matches the click handler
        // ignoring clicks while selected.
        StyleHelper.applyButtonStyle(applyButton, style.getContentStyle(if (selected) APPLY_BUTTON_DISABLED_ID else APPLY_BUTTON_ID))

        // The icon path is resolved by StyleHelper and parsed as a Uri, and the corner radius is
        // the phone_4dp_w dimension in pixels, truncated to Int.
        GlideImageProvider.ImageLoaderBuilder.forView(icon)
            .path(Uri.parse(StyleHelper.resolveImageUrl(context, layout.icon)))
            .radius(context.resources.getDimension(R.dimen.phone_4dp_w).toInt()).build()

        colorSchemeValue.text = layout.name
        languageValue.text = layout.language
        regulationValue.text = layout.regulationType.toString()
        // Builds two lines from four I18N lookups, for example "Game Logo-Yes\nBackground-No" when
        // the lookups return their keys, with a name but no background.
        tileImagesValue.text = String.format("%1\$s-%2\$s\n%3\$s-%4\$s",
                I18N.get("Game Logo"),
                if (layout.isGameIconWithName) I18N.get("Yes") else I18N.get("No"),
                I18N.get("Background"),
                if (layout.isGameIconWithBg) I18N.get("Yes") else I18N.get("No"))

        // show checkIcon only for selected layout
        checkIcon.visibility = if (selected) View.VISIBLE else View.GONE
    }

    /**
     * Measures twice: the first pass supplies measuredWidth or the icon's measured width, and the
     * second lets the children lay out with the new icon size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val w : Int
        if (isWide) { // calculate width according wide layout
            val maxCount = resources.getInteger(R.integer.app_configure_layout_columns)
            val itemSpaces = resources.getDimensionPixelOffset(R.dimen.configure_screen_layout_item_horizontal_margin)
            // Removes the gaps between columns, then splits the rest evenly; measuredWidth 1000, 3
            // columns and a 10px margin give (1000 - 2*10*2)/3 = 320.
            w = (measuredWidth - 2 * itemSpaces * (maxCount - 1)) / maxCount
        } else {
            w = icon.measuredWidth
        }

        icon.layoutParams.width = w
        // Height is width divided by ICON_RATIO, so a 320px width gives 426px (426.67 truncated).
        icon.layoutParams.height = (w / ICON_RATIO).toInt()

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        private const val ITEM_ID = "view:item"
        private const val LABEL_ID = "label:label_"
        private const val VALUE_ID = "label:value"
        private const val APPLY_BUTTON_ID = "button:apply_button"
        private const val APPLY_BUTTON_DISABLED_ID = "button:apply_button_disabled"
        private const val CHECK_ICON_ID = "imageview:check_icon"

        private const val ICON_RATIO = 0.75f // icon's width/height ratio

        /**
         * Inflates with attachToRoot false, so parent only supplies layout params, and the cast
         * fails with ClassCastException if the layout root is not a LayoutView.
         */
        fun newInstance(context: Context, parent: ViewGroup, isWide: Boolean): LayoutView {
            val itemView = LayoutInflater.from(context)
                    .inflate(if (isWide) R.layout.view_layout_item_wide else R.layout.view_layout_item, parent, false)
            val res = itemView as LayoutView
            res.isWide = isWide
            return res
        }
    }
}
