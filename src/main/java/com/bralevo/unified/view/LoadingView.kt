/*
 * Shows a loading screen made of a progress view, a text label and an optional logo, inflated from
 * loading_view into this gradient layout. The constructor reads three boolean attributes first,
 * and inflate() then uses them to set logo visibility, remove the background and pick
 * indeterminate mode. inflate() can also replace the logo image with a URL from the installer
 * config when a resource flag allows it. update() clears and re-inflates the children, optionally
 * carrying over the progress mode and text state.
 */
package com.bralevo.unified.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.utils.StyleHelper

class LoadingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : GradientBackgroundLayout(context, attrs, defStyle) {

    lateinit var progressView: ProgressView
    private lateinit var textView: TextView
    private lateinit var logo: ImageView

    private var withBackground: Boolean = true
    private var withLogo: Boolean = false
    private var isIndeterminate = false

    init {
        // Attributes are read by position in the styleable array, so they must be read before
        // inflate() runs. The defaults are background on, logo hidden and determinate progress.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView, defStyle, 0)
        withLogo = typedArray.getBoolean(2, false)
        withBackground = typedArray.getBoolean(1, true)
        isIndeterminate = typedArray.getBoolean(0, false)
        typedArray.recycle()
        inflate()
    }

    private fun inflate() {
        // Passing this as the root attaches the inflated children to this layout, so the lookups
        // below search this view's own hierarchy.
        val view = LayoutInflater.from(context).inflate(R.layout.loading_view, this)
        progressView = view.findViewById(R.id.progress_view)!!
        textView = view.findViewById(R.id.loading_view_text)!!
        logo = view.findViewById(R.id.loading_screen_logo)!!
        // The logo is replaced only when the flag is true, the application is a LobbyApplication
        // and a logo URL exists; otherwise the layout's own image stays.
        if (context.resources.getBoolean(R.bool.updateLogoFromInstaller)) {
            val application = context.applicationContext
            if (application is LobbyApplication) {
                application.middleLayer.repository.installerConfig?.data?.lobbyLogoURL?.let { lobbyLogoURL ->
                    val style = Style()
                    style.url = lobbyLogoURL
                    StyleHelper.applyImageStyle(logo, style)
                }
            }
        }
        showLogo(withLogo)
        if (!withBackground) {
            background = null
        }
        progressView.isIndeterminate = isIndeterminate
    }

    fun showLogo(isShow: Boolean) {
        logo.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setText(text: String?) {
        textView.visibility = View.VISIBLE
        textView.text = text
    }

    /**
     * Without restoring, the progress becomes determinate and the text is hidden and emptied,
     * which overrides the indeterminate attribute that inflate() just applied.
     */
    fun update(withRestoringState: Boolean = false) {
        val prevIsIndeterminate = if (withRestoringState) progressView.isIndeterminate else false
        val prevTextVisibility = if (withRestoringState) textView.visibility else View.GONE
        val prevText = if (withRestoringState) textView.text else ""

        // inflate() adds children rather than replacing them, so the old ones are removed first to
        // avoid a duplicate set.
        removeAllViews()
        inflate()

        progressView.isIndeterminate = prevIsIndeterminate
        textView.visibility = prevTextVisibility
        textView.text = prevText
    }

    fun hideText() {
        textView.visibility = View.GONE
    }

}
