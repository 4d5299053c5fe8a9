/*
 * Builds a footer from a Style's footerContent map by inflating footer_layout into the container
 * and then turning each element into a view. Separators, labels and buttons are added to
 * horizontally wrapping FlexboxLayout rows. A new row starts at the element whose id matches the
 * logo key and again right after it, which is tracked through prevChildId across loop iterations.
 * Views come from the FooterDelegate factory methods and are styled by StyleHelper. Visibility
 * depends on whether footerStyle is one of the common styles or is the in-game menu footer.
 */
package com.bralevo.unified.footer.delegate

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.bralevo.middle.IMiddleLayer
import com.bralevo.middle.model.config.lobby.footer.FooterType
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.utils.Utils

/**
 * initializeView and createFlexboxLayout dereference footerStyle with !!, so it must be non-null
 * before either runs.
 */
internal class DefaultFooterDelegate(
    container: ViewGroup,
    val middleLayer: IMiddleLayer,
    @FooterType private val footerType: String,
    private val footerStyle: Style?
) : FooterDelegate(container) {

    companion object
    {
        // Compared case-insensitively against both the current and the previous element id to
        // decide row breaks.
        private var STYLE_LOGO  = "footer_element:logo"
        // Compared with the type prefix, so only "separator" elements produce a view and "view"
        // elements add nothing.
        private var SEPARATOR_ID = "separator"
    }
    
    /**
     * Starts null, so the first element breaks a row only if it is the logo itself; being a field,
     * it keeps its last value between initializeView calls.
     */
    private var prevChildId: String? = null

    override fun isVisible(): Boolean {
        // containsValue uses equals, so a Style equal to any common style counts as visible.
        return (middleLayer.lobbyRepository.commonStyles.containsValue(footerStyle)) || isFooterVisibleInGameMenu()
    }

    private fun isFooterVisibleInGameMenu(): Boolean {
        val inGameMenuFooterStyle = middleLayer.lobbyRepository.gameUiConfig.gameMenuFooter
        // The null check keeps a null footerStyle from matching a null game-menu footer.
        return inGameMenuFooterStyle != null && inGameMenuFooterStyle == footerStyle
    }

    override fun initializeView() {
        // Inflating with container as root attaches the layout and returns container, so
        // findViewById locates the inner footer_container.
        val view = (LayoutInflater.from(context).inflate(R.layout.footer_layout, container))
            .findViewById<View>(R.id.footer_container) as ViewGroup
        var flexboxLayout = createFlexboxLayout()
        val iconMarginSpace: Int = resources.getDimensionPixelOffset(R.dimen.footer_icons_margin)
        // With empty content the container is hidden and the loop below adds nothing.
        if(footerStyle!!.footerContent.isNotEmpty()) view.addView(flexboxLayout) else view.visibility= View.GONE
        for ((elementId, element) in footerStyle.footerContent) {
            // Only the first entry of element.content is used; next() throws on an empty map.
            val content = element.content.entries.iterator().next()
            val config = content.value
            val contentStyleId = content.key
            // Takes the prefix before the first colon, e.g. "label:title" gives "label"; without a
            // colon indexOf is -1 and substring throws.
            val type = contentStyleId.substring(0, contentStyleId.indexOf(":"))

            // the logo and the element after it each start a new row
            if (STYLE_LOGO.equals(prevChildId,true) || STYLE_LOGO.equals(elementId,true))
            {
                // For ids [a, logo, b, c], a sits in row 1, logo in row 2, and b and c in row 3.
                flexboxLayout = createFlexboxLayout()
                view.addView(flexboxLayout)
            }
            prevChildId = elementId
            when (type) {
                "view","separator" -> {
                    if(SEPARATOR_ID.equals(type,true)) {
                        val separatorView = createSeparatorView()
                        StyleHelper.applyViewStyle(separatorView, config)
                        flexboxLayout.addView(separatorView)
                        separatorView.contentDescription=elementId
                    }
                }
                "label" -> {
                    // Used only when config.text is empty.
                    val labelText = resources.getString(R.string.footer_text)
                    val labelView: TextView = createFooterTextView(iconMarginSpace)
                    flexboxLayout.addView(labelView)
                    StyleHelper.applyLabelStyle(labelView, config)
                    val labelStyleId = config.text
                    // Any other non-empty text value sets no text in this method.
                    if ("LOBBY_FOOTER_TEXT" == labelStyleId) {
                        setFooterText(labelView)
                    } else if (TextUtils.isEmpty(labelStyleId)) {
                        labelView.text = AndroidUtils.fromHtml(labelText)
                    }
                    labelView.contentDescription=elementId
                    // A click listener is attached only when both actionData and its url are
                    // non-null.
                    config.actionData?.let { actionData ->
                        actionData.url?.let {
                            labelView.setOnClickListener { view ->
                                Utils.openUrlWithMode(
                                    view.context,
                                    middleLayer.getUrls,
                                    it
                                )
                            }
                        }
                    }
                }
                "button_action","button"  -> {
                    val imageView: ImageView
                    if (STYLE_LOGO.equals(elementId,true))
                    {
                        // The logo keeps wrap-content size with only an end margin.
                        imageView = createFooterImageViewLogo(iconMarginSpace)
                        flexboxLayout.addView(imageView)
                    } else
                    {
                        imageView = createFooterImageView(iconMarginSpace)
                        val flexBoxLayoutParams = FlexboxLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                        flexBoxLayoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.phone_8dp_h)
                        flexBoxLayoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.phone_8dp_w)
                        // Passing params to addView replaces those set by createFooterImageView,
                        // so this icon gets 8dp top and left margins instead of the icon height
                        // and end margin.
                        flexboxLayout.addView(imageView,flexBoxLayoutParams)
                    }
                    StyleHelper.applyButtonStyle(imageView, config)
                    config.actionData?.let { actionData ->
                        actionData.url?.let {
                            imageView.setOnClickListener { view ->
                                Utils.openUrlWithMode(
                                    view.context,
                                    middleLayer.getUrls,
                                    it
                                )
                            }
                        }
                    }
                    imageView.contentDescription=elementId
                }
            }
        }
        // Applied to the outer container after all rows are built.
        footerStyle?.let { StyleHelper.applyViewStyle(view, it) }
    }

    override fun recycleView() {
        // no-op
    }

    private fun getFooterWidth(): Int {
        // Capped at the screen width, e.g. 600px against a 480px screen gives 480.
        val footerWidth = context.resources.getDimension(R.dimen.footer_buttons_container_width).toInt()
        val screenWidth = AndroidUtils.getWidth(context)
        return minOf(footerWidth, screenWidth)
    }

    private fun createFlexboxLayout(): FlexboxLayout {
        val flexboxLayout = FlexboxLayout(context)
        val flexBoxLayoutParams = FlexboxLayout.LayoutParams(getFooterWidth(),WRAP_CONTENT)
        val padding = context.resources.getDimension(R.dimen.footer_icons_margin).toInt()
        flexboxLayout.setPadding(padding, padding, padding, padding)
        flexboxLayout.flexWrap = FlexWrap.WRAP
        flexboxLayout.flexDirection = FlexDirection.ROW
        flexboxLayout.justifyContent = JustifyContent.CENTER
        flexboxLayout.layoutParams = flexBoxLayoutParams
        // Only "footer_fill_width" fills the parent; every other type, including "footer_default",
        // uses the capped width.
        val width = when (footerType) {
            "footer_fill_width" -> MATCH_PARENT
            else -> getFooterWidth()
        }
        flexboxLayout.layoutParams.width = width
        // Every row receives the footer background, not just the first.
        footerStyle!!.let { StyleHelper.applyBackground(flexboxLayout, it) }
        return flexboxLayout
    }
}
