/*
 * Holds the login screen inputs (game, action, menu style, analytics params, game tour) and checks
 * password length against integer resources. The only mutable state is stayOnPageAfterLogin; the
 * secondary constructor sets it to false.
 */
package com.bralevo.unified.login

import android.content.Context
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.R
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.GameInfo

open class BaseLoginModel(
    private val context: Context,
    private val gameInfo: GameInfo?,
    action: Action?,
    menuItemStyle: MenuItemWrapperStyle?,
    stayOnPageAfterLogin: Boolean,
    analyticsParams: Map<String, String>?,
    gameTour: GameTourModel?
) : BaseLoginContract.Model {

    override val action: Action?

    override val game: GameInfo?
        get() = gameInfo

    override val menuItemStyle: MenuItemWrapperStyle?

    private var stayOnPageAfterLogin: Boolean

    override val analyticsParams: Map<String, String>?

    override val gameTour: GameTourModel?

    constructor(
        context: Context,
        game: GameInfo?,
        action: Action?,
        menuItemStyle: MenuItemWrapperStyle?,
        analyticsParams: Map<String, String>?,
        gameTour: GameTourModel?
    ) : this(context, game, action, menuItemStyle, false, analyticsParams, gameTour)

    /**
     * Assigns the read-only properties declared without initializers above.
     */
    init {
        this.action = action
        this.menuItemStyle = menuItemStyle
        this.stayOnPageAfterLogin = stayOnPageAfterLogin
        this.analyticsParams = analyticsParams
        this.gameTour = gameTour
    }

    override fun isPasswordValid(password: String): Boolean {
        val minLength = context.resources.getInteger(R.integer.min_password_length)
        val maxLength = context.resources.getInteger(R.integer.max_password_length)
        // The range is inclusive: if the resources give 6 and 20, lengths 6 and 20 pass while 5
        // and 21 fail.
        return if (password.length in minLength..maxLength) {
            true
        } else false
    }

    override fun stayOnPageAfterLogin(): Boolean {
        return stayOnPageAfterLogin
    }

    override fun setStayOnPageAfterLogin(value: Boolean) {
        stayOnPageAfterLogin = value
    }
}
