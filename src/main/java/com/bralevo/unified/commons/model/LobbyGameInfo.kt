/*
 * Parcelable lobby record that extends GameInfo with display data (raw name, description, icon
 * base URL, layout flags) and derives image URIs from the icon base URL and the game id. Instances
 * come from Builder, which copies the base GameInfo fields and then takes display fields through
 * chained setters, or from the copy constructor; empty() gives a blank placeholder. Icon and
 * screenshot URIs share one layout: iconUrl, then id, then a subfolder, then id again plus a type
 * suffix, with any "{userState}" token replaced by the login state.
 */
package com.bralevo.unified.commons.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class LobbyGameInfo(
    override var id: String,
    override var engineType: Int,
    override var integrationType: GameInfo.IntegrationType?,
    override var gameType: String,
    override var gameTechnology: GameInfo.GameTechnology?,
    override var title: String = "",
    override var betPerLine: List<Long>? = null,
    override var lines: String = "",
    override var formattedBetPerLine: String? = "",
    var description: String? = null,
    var rawName: String = "",
    private var iconUrl: String? = null,
    var loadingIcon: String? = null,
    var lastPlayedDate: Long = 0,
    var isIconWithBg: Boolean = true,
    var isPlayIconBottomRight: Boolean = false,
    var isSuggestedGame: Boolean = false
) : GameInfo(id, engineType, integrationType, gameType, gameTechnology = gameTechnology), Parcelable {

    // Localized game name if one is known, otherwise the title
    val name: String
        get() {
            // Looked up on every read and not stored, so the name is not part of the parcel and
            // follows whatever the lookup returns at that moment.
            val gamesInfo = com.bralevo.unified.commons.game.GameInfo.get()
            val gameName = gamesInfo.getGameName(rawName)
            // A localized name only counts when it differs from rawName; otherwise the title is
            // shown, so a rawName with no lookup entry never reaches the UI.
            return if (gameName != rawName) gameName else title
        }

    /**
     * Only the five required values go through the primary constructor, so every defaulted field
     * starts at its default and is overwritten below; a field left out of this list keeps its
     * default in the copy. Lists are assigned by reference, so the copy and the original share
     * them.
     */
    constructor(other: LobbyGameInfo) : this(other.id, other.engineType, other.integrationType, other.gameType, other.gameTechnology) {
        this.liveGameId = other.liveGameId
        this.tableId = other.tableId
        this.networkId = other.networkId
        this.physicalTableId = other.physicalTableId
        this.filter = other.filter
        this.categories = other.categories
        this.isFunModeDisabled = other.isFunModeDisabled
        this.gameProvider = other.gameProvider
        this.gameURL = other.gameURL
        this.gameType = other.gameType
        this.jackpotIds = other.jackpotIds
        this.rawName = other.rawName
        this.description = other.description
        this.iconUrl = other.iconUrl
        this.loadingIcon = other.loadingIcon
        this.lastPlayedDate = other.lastPlayedDate
        this.isIconWithBg = other.isIconWithBg
        this.isPlayIconBottomRight = other.isPlayIconBottomRight
        this.isSuggestedGame = other.isSuggestedGame
        this.gameTechnology = other.gameTechnology
        this.title = other.title
        this.betPerLine = other.betPerLine
        this.lines = other.lines
        this.formattedBetPerLine = other.formattedBetPerLine
        this.externalGameId = other.externalGameId
    }

    /**
     * Reads name through its getter, so logging an instance runs the name lookup.
     */
    override fun toString(): String {
        return "LobbyGameInfo{" +
                "name='" + name + '\''.toString() +
                ", description='" + description + '\''.toString() +
                ", gameType='" + gameType + '\''.toString() +
                ", iconUrl=" + iconUrl + '\''.toString() +
                ", loadingIcon='" + loadingIcon + '\''.toString() +
                ", lastPlayedDate=" + lastPlayedDate +
                ", iconWithBg=" + isIconWithBg +
                ", playIconBottomRight=" + isPlayIconBottomRight +
                ", suggestedGame=" + isSuggestedGame +
                '}'.toString()
    }

    /**
     * Example: id "abc", iconUrl "base/{userState}/", withBackground false, withName true,
     * TYPE_10X10 gives
     * "base/{userState}/abc/icons/icons_no_bg_with_game_names/abc_icon_10x10.png", then
     * "base/loggedIn/..." when logged in. Any type without a branch, null included, yields an
     * empty string and so an empty Uri.
     */
    fun getImageIcon(@Icons.Type imageType: String?, withBackground: Boolean, withName: Boolean, loginState: Boolean): Uri {
        val iconPrefix = getIconPrefix(withBackground, withName)
        val uri = when (imageType) {
            Icons.TYPE_5X5 -> this.iconUrl.toString() + this.id + iconPrefix + this.id + "_icon_5x5.png"
            Icons.TYPE_30X05 -> this.iconUrl.toString() + this.id + iconPrefix + this.id + "_icon_30x5.png"
            Icons.TYPE_10X10 -> this.iconUrl.toString() + this.id + iconPrefix + this.id + "_icon_10x10.png"
            Icons.TYPE_15X10 -> this.iconUrl.toString() + this.id + iconPrefix + this.id + "_icon_15x10.png"
            Icons.TYPE_15X20 -> this.iconUrl.toString() + this.id + iconPrefix + this.id + "_icon_15x20.png"
            Icons.TYPE_20X10 -> this.iconUrl.toString() + this.id + iconPrefix + this.id + "_icon_20x10.png"
            Icons.TYPE_30X10 -> this.iconUrl.toString() + this.id + iconPrefix + this.id + "_icon_30x10.png"
            else -> ""
        }
        // The token may sit anywhere in iconUrl; if it is absent the string passes through
        // unchanged.
        return Uri.parse(uri.replace("{userState}", if (loginState) "loggedIn" else "loggedOut"))
    }

    /**
     * Same layout as getImageIcon, but under a fixed "/screens/screen_" path with no background or
     * name variants; an unmatched type gives an empty Uri.
     */
    fun getScreenshot(screenshotType: String, loginState: Boolean): Uri {
        val uri: String = when (screenshotType) {
            Screenshot.TYPE_BIG_WIN -> this.iconUrl.toString() + this.id + "/screens/screen_" + this.id + "_big_win.png"
            Screenshot.TYPE_MAIN -> this.iconUrl.toString() + this.id + "/screens/screen_" + this.id + "_main.png"
            Screenshot.TYPE_BONUS -> this.iconUrl.toString() + this.id + "/screens/screen_" + this.id + "_bonus.png"
            else -> ""
        }
        return Uri.parse(uri.replace("{userState}", if (loginState) "loggedIn" else "loggedOut"))
    }

    /**
     * Example: (true, false) gives "/icons/icons_no_game_names/" and (false, true) gives
     * "/icons/icons_no_bg_with_game_names/".
     */
    private fun getIconPrefix(withBackground: Boolean, withName: Boolean): String {
        val bg = if (withBackground) "" else "_no_bg"
        val name = if (withName) "_with_game_names" else "_no_game_names"
        return String.format("/icons/icons%1\$s%2\$s/", bg, name)
    }

    object Icons {
        const val TYPE_GM = "g_m"
        const val TYPE_5X5 = "5x5"
        const val TYPE_30X05 = "30x5"
        const val TYPE_10X10 = "10x10"
        const val TYPE_15X10 = "15x10"
        const val TYPE_15X20 = "15x20"
        const val TYPE_20X10 = "20x10"
        const val TYPE_30X10 = "30x10"

        /**
         * Carries no list of allowed values, so it marks the parameter in source but restricts
         * nothing.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Type
    }

    object Screenshot {
        const val TYPE_MAIN = "main"
        const val TYPE_BIG_WIN = "big_win"
        const val TYPE_BONUS = "bonus"
    }

    /**
     * The instance is created here, when the builder is constructed, not in build(); setters write
     * straight into it. isSuggestedGame has no setter and stays false.
     */
    class Builder(gameInfo: GameInfo) {
        private val gameInfo: LobbyGameInfo =
            LobbyGameInfo(
                gameInfo.id,
                gameInfo.engineType,
                gameInfo.integrationType,
                gameInfo.gameType,
                gameInfo.gameTechnology,
                gameInfo.title,
                gameInfo.betPerLine,
                gameInfo.lines,
                gameInfo.formattedBetPerLine
            )

        /**
         * Copies the base fields the constructor call above does not take; gameType and
         * gameTechnology are assigned again with the same values.
         */
        init {
            this.gameInfo.liveGameId = gameInfo.liveGameId
            this.gameInfo.tableId = gameInfo.tableId
            this.gameInfo.networkId = gameInfo.networkId
            this.gameInfo.physicalTableId = gameInfo.physicalTableId
            this.gameInfo.categories = gameInfo.categories
            this.gameInfo.filter = gameInfo.filter
            this.gameInfo.isFunModeDisabled = gameInfo.isFunModeDisabled
            this.gameInfo.gameProvider = gameInfo.gameProvider
            this.gameInfo.gameURL = gameInfo.gameURL
            this.gameInfo.gameType = gameInfo.gameType
            this.gameInfo.jackpotIds = gameInfo.jackpotIds
            this.gameInfo.gameTechnology = gameInfo.gameTechnology
            this.gameInfo.externalGameId = gameInfo.externalGameId
        }

        /**
         * Sets rawName only; the shown name is resolved later by the name getter, which falls back
         * to title.
         */
        fun setName(name: String): Builder {
            this.gameInfo.rawName = name
            return this
        }

        fun setDescription(description: String?): Builder {
            this.gameInfo.description = description
            return this
        }

        fun setIconUrl(iconUrl: String?): Builder {
            this.gameInfo.iconUrl = iconUrl
            return this
        }

        fun setLoadingIcon(uri: String?): Builder {
            this.gameInfo.loadingIcon = uri
            return this
        }

        fun setLastPlayedDate(lastPlayedDate: Long): Builder {
            this.gameInfo.lastPlayedDate = lastPlayedDate
            return this
        }

        fun setIconWithBg(iconWithBg: Boolean): Builder {
            this.gameInfo.isIconWithBg = iconWithBg
            return this
        }

        fun setPlayIconBottomRight(isPlayIconBottomRight: Boolean): Builder {
            this.gameInfo.isPlayIconBottomRight = isPlayIconBottomRight
            return this
        }

        /**
         * Returns the same object on each call, so calling a setter after build changes instances
         * already handed out.
         */
        fun build(): LobbyGameInfo {
            return this.gameInfo
        }

    }

    companion object {
        /**
         * Placeholder with empty id and title, no integration type and the DEFAULT technology;
         * icon URIs built from it have no usable id.
         */
        fun empty(): LobbyGameInfo {
            return LobbyGameInfo("", 0, null, "", GameInfo.GameTechnology.DEFAULT, "")
        }
    }
}
