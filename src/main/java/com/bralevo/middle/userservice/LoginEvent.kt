/*
 * Bundles one login state with optional message text, broken-games info and credentials, the item
 * type of the user service's login event stream.
 */
package com.bralevo.middle.userservice

import com.bralevo.unified.commons.model.LoginCredentials

class LoginEvent @JvmOverloads constructor(val loginState: LoginState,
                 val data: String = "",
                 val brokenGamesInfo: BrokenGamesInfo? = null,
                 val loginCredentials: LoginCredentials? = null){

    /**
     * Lets callers give broken-games info without data, which becomes empty.
     */
    constructor(loginState: LoginState, brokenGamesInfo: BrokenGamesInfo?): this(loginState, "", brokenGamesInfo)

    /**
     * The same shortcut, with credentials added.
     */
    constructor(loginState: LoginState, brokenGamesInfo: BrokenGamesInfo?, loginCredentials: LoginCredentials?): this(loginState, "", brokenGamesInfo, loginCredentials)

    override fun toString(): String {
        // Null fields print as "null" through string concatenation.
        return "loginState - " + loginState + ", data - " + data + ", brokenGamesInfo - " + brokenGamesInfo + ", loginCredentials - " + loginCredentials
    }
}
