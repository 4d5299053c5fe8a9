/*
 * Wraps an inflated responsible-gaming button. The enabled and visible setters copy their values
 * onto the view. applyStyle sets its background images and installs a click handler that asks the
 * lobby to open a URL taken from the style.
 */
package com.bralevo.nativeclient.view

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralevo.gameplatform.overlay.view.game.IRegulationButton
import com.bralevo.middle.Lobby
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.utils.StyleHelper

class RegulationButton(root: ViewGroup, internal val lobby: Lobby) : IRegulationButton {
    override val view: View = LayoutInflater.from(root.context).inflate(R.layout.button_regulation, root, false)

    /**
     * The initializer does not run the setter, so the view keeps its layout state until the first
     * assignment.
     */
    override var enabled: Boolean = true
        set(enabled) {
            field = enabled
            view.isEnabled = enabled
        }

    override var visible: Boolean = true
        set(visible) {
            field = visible
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }

    /**
     * A null style or a missing content style leaves the button unstyled and without a click
     * listener. A click acts only when the view is enabled, the action is "OpenUrl" and the URL is
     * not empty. Missing action data yields an empty URL.
     */
    fun applyStyle(style: Style?) {
        if (style != null) {
            val contentStyle = style.getContentStyle(KEY_RESPONSIBLE_GAMING_BUTTON)
            if (contentStyle != null) {
                StyleHelper.setBgImage(view, contentStyle.buttonImage,
                        contentStyle.buttonImagePressed,
                        contentStyle.buttonImageDisabled)
                view.setOnClickListener {
                    if (view.isEnabled) {
                        val action = contentStyle.action
                        val actionData = contentStyle.actionData
                        val url = actionData?.url ?: ""
                        if (KEY_OPEN_RESPONSIBLE_GAMING == action && !TextUtils.isEmpty(url)) {
                            lobby.openImsPage(view.context, "", url)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val KEY_RESPONSIBLE_GAMING_BUTTON = "button_action:responsible_gaming"

        private const val KEY_OPEN_RESPONSIBLE_GAMING = "OpenUrl"
    }
}
