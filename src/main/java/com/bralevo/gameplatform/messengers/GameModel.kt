/*
 * Holds one flag, readable anywhere but settable only within this module.
 */
package com.bralevo.gameplatform.messengers

class GameModel {
    var isGameLogoutConfirmRequired = false
        internal set
}
