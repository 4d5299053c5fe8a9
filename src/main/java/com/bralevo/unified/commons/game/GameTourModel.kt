/*
 * Holds a game tour definition that Gson deserializes from snake_case JSON fields and that is
 * passed between Android components as a Parcelable. Only Gson, the parcel constructor or the copy
 * constructor set the fields, except suggestedGames, which stays publicly writable. The parcel
 * constructor reads values in exactly the order writeToParcel writes them, and CREATOR rebuilds
 * instances through it.
 */
package com.bralevo.unified.commons.game

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class GameTourModel : Parcelable {
    @SerializedName("id")
    var id: String? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("main_screen_background")
    var mainScreenBackground: String? = null
        private set

    @SerializedName("spins_threshold")
    var spinsThreshold = 0
        private set

    @SerializedName("time_threshold")
    var timeThreshold = 0
        private set

    @SerializedName("suggested_games")
    var suggestedGames: MutableList<String> = ArrayList()

    @SerializedName("main_screen_background_landscape")
    var mainScreenBackgroundLandscape: String? = null
        private set

    constructor()

    protected constructor(`in`: Parcel) {
        id = `in`.readString()
        name = `in`.readString()
        mainScreenBackground = `in`.readString()
        spinsThreshold = `in`.readInt()
        timeThreshold = `in`.readInt()
        // createStringArrayList returns null when a null list was written, so this falls back to
        // an empty list to keep the property non-null.
        suggestedGames = `in`.createStringArrayList() ?: ArrayList()
        mainScreenBackgroundLandscape = `in`.readString()
    }

    constructor(tour: GameTourModel) {
        id = tour.id
        name = tour.name
        mainScreenBackground = tour.mainScreenBackground
        spinsThreshold = tour.spinsThreshold
        timeThreshold = tour.timeThreshold
        mainScreenBackgroundLandscape = tour.mainScreenBackgroundLandscape
        // Copy the list so the two models don't share it; Gson may have left it null
        tour.suggestedGames?.let { suggestedGames.addAll(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A new field must be written here and read at the same position in the parcel constructor, or
     * every later field is read misaligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(mainScreenBackground)
        dest.writeInt(spinsThreshold)
        dest.writeInt(timeThreshold)
        dest.writeStringList(suggestedGames)
        dest.writeString(mainScreenBackgroundLandscape)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameTourModel> = object : Parcelable.Creator<GameTourModel> {
            override fun createFromParcel(`in`: Parcel): GameTourModel {
                return GameTourModel(`in`)
            }

            override fun newArray(size: Int): Array<GameTourModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
