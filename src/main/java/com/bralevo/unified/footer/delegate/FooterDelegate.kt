/*
 * Provides the base for footer delegates and a factory that picks one. create finds the hosting
 * activity and uses the given style, falling back to the common footer style. It returns
 * SeparateConfigFooterDelegate for "footer_separate_config" and DefaultFooterDelegate for any
 * other type, with an empty or null type becoming "footer_default". Subclasses implement the three
 * abstract methods and use the shared view builders here. setFooterText fills localized text with
 * the year taken either from the device clock or from an SNTP-backed source.
 */
package com.bralevo.unified.footer.delegate

import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayout
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.SntpClientWrapper
import com.bralevo.unified.commons.localization.I18N

import java.util.Calendar
import java.util.regex.Pattern

abstract class FooterDelegate(protected val container: ViewGroup) {

    companion object {

        private const val SYSTEM_YEAR_PLACEHOLDER = "[system_time_year]"
        private const val EXTERNAL_SERVICE_YEAR_PLACEHOLDER = "[sntp_year]"
        /**
         * Returns null when the container is null, no activity is found, or no style resolves; the
         * LobbyApplication cast throws for any other application type.
         */
        fun create(
            container: ViewGroup?,
            footerStyle: Style?
        ): FooterDelegate? {
            val activity = container?.let {
                AndroidUtils.getViewActivity(it)
            }
            activity?.let {
                val lobbyApplication = it.application as LobbyApplication
                val lobbyRepository = lobbyApplication.middleLayer.lobbyRepository
                val style = footerStyle ?: lobbyRepository.commonStyles.footer
                style?.let {
                    val type = it.type ?: ""
                    val delegateType = when (type.isEmpty()) {
                        true -> "footer_default"
                        false -> type
                    }
                    return when (delegateType) {
                        "footer_separate_config" -> SeparateConfigFooterDelegate(
                            container!!,
                            lobbyApplication.middleLayer,
                            style
                        )
                        else -> DefaultFooterDelegate(
                            container!!,
                            lobbyApplication.middleLayer,
                            footerType = delegateType,
                            footerStyle = style
                        )
                    }
                }
            }
            return null
        }
    }

    /**
     * Each delegate owns its own wrapper.
     */
    private val sntpClientWrapper = SntpClientWrapper()

    /**
     * Read from the container on every access rather than cached.
     */
    protected val context: Context
        get() = container.context

    protected val resources: Resources
        get() = container.resources

    fun createFooterImageView(textEndMargin: Int): ImageView {
        val imageView = ImageView(context)
        // Keeps the image's aspect ratio when the height is fixed by the layout params.
        imageView.adjustViewBounds = true
        imageView.layoutParams = createImageViewLayoutParams(textEndMargin)
        return imageView
    }

    fun createFooterImageViewLogo(textEndMargin: Int): ImageView {
        val imageView = ImageView(context)
        imageView.layoutParams = createImageViewLayoutParamsLogo(textEndMargin)
        return imageView
    }

    fun createSeparatorView(): View {
        val view = View(context)
        val height = resources.getDimensionPixelSize(R.dimen.view_line_separator_height)
        val margin = resources.getDimensionPixelOffset(R.dimen.footer_separator_margin)
        // A full-width line of fixed height with equal top and bottom margins.
        val separator = FlexboxLayout.LayoutParams(MATCH_PARENT, height)
        separator.setMargins(0, margin, 0, margin)
        view.layoutParams = separator
        return view
    }

    fun createFooterTextView(iconMarginSpace: Int): TextView {
        val footerTextView = TextView(context)
        footerTextView.includeFontPadding = false
        val flexBoxLayoutParams = FlexboxLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        // Minimum height is three margins, e.g. 8px gives 24px.
        footerTextView.minHeight = iconMarginSpace*3
        flexBoxLayoutParams.setMargins(0, iconMarginSpace, 0, iconMarginSpace)
        footerTextView.gravity = Gravity.CENTER
        footerTextView.layoutParams = flexBoxLayoutParams

        return footerTextView
    }

    fun setFooterText(textView: TextView)
    {
        // Only one placeholder kind is replaced per call: if both appear, the system-year branch
        // wins and the SNTP placeholder stays literal.
        val text = I18N.get("LOBBY_FOOTER_TEXT")
        if(text.contains(SYSTEM_YEAR_PLACEHOLDER))
        {
            // Pattern.quote makes the brackets match literally instead of forming a character
            // class.
            val yearText = text.replace(
                Pattern.quote(SYSTEM_YEAR_PLACEHOLDER).toRegex(),
                Calendar.getInstance().get(Calendar.YEAR).toString()
            )
            textView.text = AndroidUtils.fromHtml(yearText)
        }
        else if(text.contains(EXTERNAL_SERVICE_YEAR_PLACEHOLDER))
        {
            // The text is set only when yearSingle emits; if yearSingle is null the view gets no
            // text from this call.
            sntpClientWrapper.yearSingle?.subscribe { year ->
                val yearText = text.replace(
                    Pattern.quote(EXTERNAL_SERVICE_YEAR_PLACEHOLDER).toRegex(), year.toString()
                )
                textView.text = AndroidUtils.fromHtml(yearText)
            }
        }
        else
            textView.text = AndroidUtils.fromHtml(text)
    }

    protected fun createImageViewLayoutParams(textEndMargin: Int): FlexboxLayout.LayoutParams {
        val height = resources.getDimension(R.dimen.footer_icons_height).toInt()
        val imageLayoutParams = FlexboxLayout.LayoutParams(
            WRAP_CONTENT,
            if (height == 0) WRAP_CONTENT else height
        )
        // Only the end margin is set, spacing icons horizontally.
        imageLayoutParams.setMargins(0, 0, textEndMargin, 0)
        return imageLayoutParams
    }

    protected fun createImageViewLayoutParamsLogo(textEndMargin: Int): FlexboxLayout.LayoutParams {
        val imageLayoutParams = FlexboxLayout.LayoutParams(
            WRAP_CONTENT,
            WRAP_CONTENT
        )
        imageLayoutParams.setMargins(0, 0, textEndMargin, 0)
        return imageLayoutParams
    }

    /**
     * Subclasses build their views into container here.
     */
    abstract fun initializeView()
    abstract fun recycleView()
    abstract fun isVisible(): Boolean
}
