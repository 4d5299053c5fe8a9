/*
 * Carries a menu action's parameters (URL, app scheme and package, game and category ids, and an
 * extra info URL). Gson reads them from JSON by the annotated names, and the class travels between
 * Android components as a Parcelable. The init block reads fields from a Parcel in the same order
 * that writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 */
package com.bralevo.unified.commons.menu

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

open class ActionData protected constructor(parcel: Parcel) : Parcelable {

    /**
     * Gson accepts either the "string:url" key or a plain "url" key for this field.
     */
    @SerializedName(value = "string:url", alternate = ["url"])
    val url: String?
    @SerializedName("app_scheme")
    val appScheme: String?
    @SerializedName("app_package_name")
    val appPackageName: String?
    @SerializedName("game_id")
    val gameId: String?
    @SerializedName("category_id")
    val categoryId: String?
    @SerializedName("more_info_url")
    var moreInfoUrl: String? = null
        private set

    /**
     * The reads must match writeToParcel's order. moreInfoUrl is not parcelled, so it is always
     * null after unparcelling.
     */
    init {
        url = parcel.readString()
        appScheme = parcel.readString()
        appPackageName = parcel.readString()
        gameId = parcel.readString()
        categoryId = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(appScheme)
        dest.writeString(appPackageName)
        dest.writeString(gameId)
        dest.writeString(categoryId)
    }

    override fun toString(): String {
        // Joins the two values with no separator, e.g. url "a" and gameId "7" give "a7"; a null
        // value prints as "null".
        return "$url$gameId"
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionData> = object : Parcelable.Creator<ActionData> {
            override fun createFromParcel(parcel: Parcel): ActionData {
                return ActionData(parcel)
            }

            override fun newArray(size: Int): Array<ActionData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
