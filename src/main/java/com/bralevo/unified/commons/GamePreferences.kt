/*
 * Contract for persisting lobby settings: key-value local storage, the exit-dialog opt-out,
 * per-game window session ids, a self-exclusion interval in seconds, and a cheat string.
 */
package com.bralevo.unified.commons

interface GamePreferences {
    fun saveLocalStorageValue(key: String, value: String)
    fun getLocalStorageValues(): String
    fun getNotShowExitDialogAgain(): Boolean
    fun setNotShowExitDialogAgain(doNotShowExitDialogAgain: Boolean)
    fun getWindowSessionIds(): Map<String, String>
    fun saveWindowSessionId(gameId: String, windowSessionId: String)
    fun removeWindowSessionId(gameId: String)
    fun removeWindowSessionIds()
    fun getSelfExcludeInterval(): Int
    fun setSelfExcludeInterval(intervalInSeconds: Int)
    /**
     * The getter is nullable but the setter takes non-null, so callers must handle an absent
     * value.
     */
    fun getCheat(): String?
    fun setCheat(cheat: String)
}
