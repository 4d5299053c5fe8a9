/*
 * Describes one game as read from JSON by Gson through the SerializedName keys, and passes it
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel must stay
 * in lockstep: they write and read the same fields in the same order. Nullable enums and the bet
 * list are each preceded by an int flag (1 present, 0 absent). Enums travel by constant name, so
 * renaming a constant changes what createFromParcel's valueOf accepts. create builds a minimal
 * socket-integrated instance.
 */
package com.bralevo.unified.commons.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.model.filter.Filter
import com.bralevo.unified.commons.model.filter.FilteredItem

/**
 * Game Info entity.
 */
open class GameInfo(
        @SerializedName("game_id")
        open var id: String = "",

        @SerializedName("engine_type")
        open var engineType: Int = 0,

        @SerializedName("integration_type")
        open var integrationType: IntegrationType? = null,

        @SerializedName("game_type")
        open var gameType: String = "",

        @SerializedName("live_game_id")
        open var liveGameId: String? = null,

        @SerializedName("table_id")
        open var tableId: String? = null,

        @SerializedName("network_id")
        open var networkId: String? = null,

        @SerializedName("physical_table_id")
        open var physicalTableId: String? = null,

        @SerializedName("filter:filter_")
        override var filter: Filter? = null,

        @SerializedName("game_provider")
        open var gameProvider: GameProvider? = null,

        @SerializedName("fun_mode_disabled")
        open var isFunModeDisabled: Boolean = false,


        @SerializedName("game_url")
        open var gameURL: String? = null,

        @SerializedName("jackpot_ids")
        open var jackpotIds: List<String>? = null,

        open var categories: MutableList<String>? = null,


        @SerializedName("title")
        open var title: String = "",

        @SerializedName("lines")
        open var lines: String = "",

        @SerializedName("betPerLine")
        open var betPerLine: List<Long>? = null,


        @SerializedName("formattedBetPerLine")
        open var formattedBetPerLine: String? = "",

        @SerializedName("game_technology")
        open var gameTechnology: GameTechnology? = null,

        @SerializedName("external_game_id")
        open var externalGameId: String? = ""
) : Parcelable,
        FilteredItem {

    // Gson maps the lowercase JSON strings to these constants, while parcels carry name() and are
    // read back with valueOf.
    enum class IntegrationType {
        @SerializedName("redirect")
        REDIRECT,

        @SerializedName("ucip")
        UCIP,

        @SerializedName("igt")
        IGT,

        @SerializedName("protocol")
        PROTOCOL,

        @SerializedName("socket")
        SOCKET
    }

    enum class GameProvider {
        @SerializedName("skywind")
        SKYWIND
    }

    enum class GameTechnology {
        @SerializedName("gpas")
        GPAS,
        @SerializedName("ngm")
        NGM,
        @SerializedName("live")
        LIVE,
        @SerializedName("qsp")
        QSP,
        @SerializedName("igt")
        IGT,
        @SerializedName("default")
        DEFAULT;

        companion object {
            /**
             * Upper-cases the input and matches it against constant names, so "ngm" gives NGM
             * while an unknown string such as "flash" falls back to DEFAULT instead of throwing.
             */
            fun getValueForString(stringValue: String): GameTechnology {
                return try {
                    valueOf(stringValue.toUpperCase())
                } catch (ignored: IllegalArgumentException) {
                    DEFAULT
                }
            }
        }
    }

    // Creates the list on first use; duplicate categories are not filtered.
    fun addCategory(category: String) {
        if (categories == null) {
            categories = ArrayList()
        }
        categories!!.add(category)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(engineType)
        // Copying the open property into a local lets the null check smart-cast, which Kotlin does
        // not allow on an open var.
        val integrationType = integrationType
        if (integrationType != null) {
            // The flag tells the reader whether a name string follows; on 0 nothing else is
            // written for this field.
            dest.writeInt(1)
            dest.writeString(integrationType.name)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(gameType)
        dest.writeString(liveGameId)
        dest.writeString(tableId)
        dest.writeString(networkId)
        dest.writeString(physicalTableId)
        // Read back by readParcelable with GameInfo's class loader.
        dest.writeParcelable(filter, flags)
        val gameProvider = gameProvider
        if (gameProvider != null) {
            dest.writeInt(1)
            dest.writeString(gameProvider.name)
        } else {
            dest.writeInt(0)
        }
        // Booleans travel as 1 or 0; the reader treats any non-zero value as true.
        dest.writeInt(if (isFunModeDisabled) 1 else 0)
        dest.writeString(gameURL)
        dest.writeStringList(jackpotIds)
        dest.writeStringList(categories)
        dest.writeString(title)
        dest.writeString(lines)
        val betPerLine = betPerLine
        // Writes the flag, the count and then each value, so [10, 20] becomes 1, 2, 10, 20, while
        // null becomes a single 0.
        if (betPerLine != null) {
            dest.writeInt(1)
            dest.writeInt(betPerLine.size)
            for (i in betPerLine) {
                dest.writeLong(i)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(formattedBetPerLine)
        val gameTechnology = gameTechnology
        if (gameTechnology != null) {
            dest.writeInt(1)
            dest.writeString(gameTechnology.name)
        } else {
            dest.writeInt(0)
        }
        // Last field written; anything added here must also be read at the end of
        // createFromParcel.
        dest.writeString(externalGameId)
    }

    // Rebuilds a GameInfo by reading the values in exactly the order writeToParcel wrote them.
    class Creator : Parcelable.Creator<GameInfo?> {
        override fun createFromParcel(source: Parcel): GameInfo {
            // The !! assumes a parcel produced by writeToParcel, where id, gameType, title and
            // lines are non-null strings.
            val id = source.readString()!!
            val engineType = source.readInt()
            // valueOf throws IllegalArgumentException if the stored name is not a current
            // constant.
            val integrationType = if (source.readInt() != 0) IntegrationType.valueOf(source.readString()!!) else null
            val gameType = source.readString()!!
            val liveGameId = source.readString()
            val tableId = source.readString()
            val networkId = source.readString()
            val physicalTableId = source.readString()
            val filter = source.readParcelable<Filter>(GameInfo::class.java.classLoader)
            val gameProvider = if (source.readInt() != 0) GameProvider.valueOf(source.readString()!!) else null
            val isFunModeDisabled = source.readInt() != 0
            val gameURL = source.readString()
            val jackpotIds = source.createStringArrayList()
            val categories = source.createStringArrayList()
            val title = source.readString()!!
            val lines = source.readString()!!
            // Reads the count and then that many longs into a list presized to that count.
            val betPerLine = if (source.readInt() != 0) {
                val betsNum = source.readInt()
                val bets = ArrayList<Long>(betsNum)
                for (i in 0 until betsNum) {
                    bets.add(source.readLong())
                }
                bets
            } else {
                null
            }
            val formattedBetPerLine = source.readString()
            val gameTechnology = if (source.readInt() != 0) GameTechnology.valueOf(source.readString()!!) else null
            val externalGameId = source.readString()
            // Arguments are positional and must follow the constructor's parameter order.
            return GameInfo(id, engineType, integrationType, gameType, liveGameId, tableId,
                    networkId, physicalTableId, filter, gameProvider, isFunModeDisabled, gameURL,
                    jackpotIds, categories, title, lines, betPerLine, formattedBetPerLine,
                    gameTechnology, externalGameId)
        }

        override fun newArray(size: Int): Array<GameInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<GameInfo?> = Creator()

        /**
         * Sets only the id, engine type and SOCKET integration, with an empty game type; every
         * other field keeps its default.
         */
        fun create(gameId: String, engineType: Int): GameInfo =
                GameInfo(id = gameId, engineType = engineType, integrationType = IntegrationType.SOCKET, gameType = "")
    }
}
