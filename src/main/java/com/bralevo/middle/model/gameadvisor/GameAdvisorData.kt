/*
 * Holds a tree of advisor tabs, where each tab carries games and nested subtabs, filled from JSON
 * through Gson names and sent between Android components as a Parcel. Writing puts a count before
 * each list and then the items, recursing into subtabs. The private constructors read the same
 * fields in the same order, so any change to one write order must be matched in the paired reader.
 */
package com.bralevo.middle.model.gameadvisor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class GameAdvisorData(
    @SerializedName("tabs") val tabList: List<Tab> = mutableListOf()
) : Parcelable {

    /**
     * Reads the tab count written first by writeToParcel, then exactly that many tabs; a zero
     * count yields an empty list.
     */
    private constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { Tab.createFromParcel(parcel) }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so that the reader knows how many tabs follow before it sees them.
        parcel.writeInt(tabList.size)
        for (tab in tabList) {
            tab.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<GameAdvisorData> {
        override fun createFromParcel(parcel: Parcel): GameAdvisorData {
            return GameAdvisorData(parcel)
        }

        override fun newArray(size: Int): Array<GameAdvisorData?> {
            return arrayOfNulls(size)
        }
    }

    class Tab(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("url") val url: String,
        @SerializedName("games") val gameList: List<Game>,
        @SerializedName("subtabs") val tabList: List<Tab>
    ) : Parcelable {

        /**
         * The read order must stay id, name, url, game count, games, subtab count, subtabs,
         * because that is the order writeToParcel uses.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            List(parcel.readInt()) { Game.createFromParcel(parcel) },
            List(parcel.readInt()) { Tab.createFromParcel(parcel) }
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(url)
            parcel.writeInt(gameList.size)
            for (game in gameList) {
                game.writeToParcel(parcel, 0)
            }
            // Subtabs recurse through the same method. For example, a tab with two games and one
            // empty subtab writes three strings, 2, two ids, 1, then three strings, 0, 0.
            parcel.writeInt(tabList.size)
            for (tab in tabList) {
                tab.writeToParcel(parcel, 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<Tab> {
            override fun createFromParcel(parcel: Parcel): Tab {
                return Tab(parcel)
            }

            override fun newArray(size: Int): Array<Tab?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Game(@SerializedName("id") val id: String) : Parcelable {

        private constructor(parcel: Parcel) : this(
            parcel.readString()!!
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
        }

        companion object CREATOR : Parcelable.Creator<Game> {
            override fun createFromParcel(parcel: Parcel): Game {
                return Game(parcel)
            }

            override fun newArray(size: Int): Array<Game?> {
                return arrayOfNulls(size)
            }
        }
    }
}
