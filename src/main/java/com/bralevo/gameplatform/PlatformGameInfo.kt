/*
 * Describes one platform game and carries it between Android components as a Parcelable. The
 * constructors fill the code, the name, the two core flags, an optional wheel icon and the
 * downloaded flag. The shorter constructors delegate with a null icon and downloaded set to true.
 * coreClass builds a fully qualified class name from gameCode. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them, and CREATOR sends every parcel read
 * through it.
 */
package com.bralevo.gameplatform

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.bralevo.ngm.games.common4.core.context.GameContext

class PlatformGameInfo : Parcelable {
    /**
     * lateinit: after the no-argument constructor both names stay unset, and reading one before it
     * is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var gameCode: String
    lateinit var gameName: String
    private var core2Common32: Boolean = false
    private var core2Common40: Boolean = false
    private var wheelIcon: Uri? = null
    private var downloaded: Boolean = false

    constructor() {}

    constructor(gameCode: String, gameName: String, isCore2: Boolean) : this(gameCode, gameName, isCore2, null, true)

    constructor(gameCode: String, gameName: String, isCore2: Boolean, wheelIcon: Uri?) : this(gameCode, gameName, isCore2, wheelIcon, true)

    constructor(gameCode: String, gameName: String, isCore2: Boolean, wheelIcon: Uri?, isDownloaded: Boolean) {
        this.gameCode = gameCode
        this.gameName = gameName
        core2Common32 = isCore2
        this.wheelIcon = wheelIcon
        downloaded = isDownloaded
    }

    /**
     * This is the only constructor that sets core2Common40; the others leave it false.
     */
    constructor(gameCode: String, gameName: String, isCore2Common32: Boolean, isCore2Common40: Boolean, wheelIcon: Uri?, isDownloaded: Boolean) {
        this.gameCode = gameCode
        this.gameName = gameName
        core2Common32 = isCore2Common32
        core2Common40 = isCore2Common40
        this.wheelIcon = wheelIcon
        downloaded = isDownloaded
    }

    /**
     * Example: gameCode "7bal" gives "com.bralevo.ngm.android._7bal.Game7bal", the package
     * gaining a leading underscore when the code starts with a digit.
     */
    val coreClass: String
        get() = "com.bralevo.ngm.android.${getPackageGameCode()}.Game${capitalize(gameCode)}"

    // Always reported as true, independent of the stored flag.
    fun isCore2Common32() = true
    /**
     * The result depends on whether GameContext has a user, not on the stored flag, so
     * setCore2Common40 does not change what this returns.
     */
    fun isCore2Common40() = GameContext.user() != null

    fun setCore2Common32(core2Common32: Boolean) {
        this.core2Common32 = core2Common32
    }

    fun setCore2Common40(core2Common40: Boolean) {
        this.core2Common40 = core2Common40
    }

    fun getWheelIcon(): Uri? = wheelIcon

    fun isDownloaded(): Boolean = downloaded

    fun setDownloaded(isDownloaded: Boolean) {
        downloaded = isDownloaded
    }

    override fun describeContents(): Int = 0

    /**
     * Writes the code, two flag bytes, the icon and then the name. downloaded is not written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(gameCode)
        dest.writeByte((if (core2Common32) 1 else 0).toByte())
        dest.writeByte((if (core2Common40) 1 else 0).toByte())
        dest.writeParcelable(wheelIcon, 0)
        dest.writeString(gameName)
    }

    /**
     * Reads in the same order as writeToParcel. downloaded keeps its default of false, and a null
     * string in the parcel makes the !! throw.
     */
    protected constructor(parcel: Parcel) {
        gameCode = parcel.readString()!!
        core2Common32 = parcel.readByte().toInt() != 0
        core2Common40 = parcel.readByte().toInt() != 0
        wheelIcon = parcel.readParcelable<Uri>(Uri::class.java.classLoader)
        gameName = parcel.readString()!!
    }

    private fun capitalize(strToCapitalize: String?): String {
        // Builds its result from gameCode rather than from the argument. For example "abc" gives
        // "Abc", but a one-character code gives an empty string.
        return if (strToCapitalize != null && strToCapitalize.length > 1) "${gameCode.substring(0, 1).toUpperCase()}${gameCode.substring(1)}" else ""
    }

    /**
     * An empty gameCode makes gameCode[0] throw.
     */
    private fun getPackageGameCode(): String =
            if (gameCode[0].isDigit()) "_$gameCode" else gameCode

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlatformGameInfo> = object : Parcelable.Creator<PlatformGameInfo> {
            override fun createFromParcel(source: Parcel): PlatformGameInfo {
                return PlatformGameInfo(source)
            }

            override fun newArray(size: Int): Array<PlatformGameInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
