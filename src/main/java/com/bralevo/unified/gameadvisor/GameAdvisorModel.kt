/*
 * Builds a tree of game advisor items from GameAdvisorData and carries that tree across Android
 * Parcels. create walks the data tabs recursively through processDataTab. Each tab becomes a
 * GamesItem (lobby games resolved through LobbyRepository, minus the current game), a WebItem (a
 * url) or a TabsItem (nested children), and the first root item is marked selected. Each Item
 * class writes its fields in a fixed order, and its nested Creator reads them back in that same
 * order. TabsItem keeps its children's isSelected flags in step with activeSubItemIndex.
 */
package com.bralevo.unified.gameadvisor

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.bralevo.middle.lobby.LobbyRepository
import com.bralevo.middle.model.gameadvisor.GameAdvisorData
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class GameAdvisorModel(val rootItemList: List<Item>) : Parcelable {
    /**
     * Id that getSimilarGamesItem matches against the ids of root items.
     */
    private val SIMILAR_GAMES = "similarGames"

    /**
     * Returns a list of at most one item: the first root item whose id equals SIMILAR_GAMES. The
     * list is empty when there is none, and nested children are not searched.
     */
    fun getSimilarGamesItem(): List<Item> {
        val list = mutableListOf<Item>()
        for (item in rootItemList) {
            if (item.id == SIMILAR_GAMES) {
                list.add(item)
                break
            }
        }
        return list
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so that Creator knows how many items to read back.
        dest.writeInt(rootItemList.size)
        for (item in rootItemList) {
            dest.writeParcelable(item, flags)
        }
    }

    /**
     * Reads the count, then that many items, using GameAdvisorModel's class loader; the !! throws
     * if an entry reads back as null.
     */
    class Creator : Parcelable.Creator<GameAdvisorModel?> {
        override fun createFromParcel(parcel: Parcel): GameAdvisorModel {
            val size = parcel.readInt()
            val list = ArrayList<Item>(size)
            for (i in 0 until size) {
                // readParcelable uses the class name that writeParcelable stored to pick the
                // matching CREATOR, so a TabsItem entry comes back as a TabsItem and not as a
                // plain Item.
                val parcelable: Item = parcel.readParcelable<Item>(GameAdvisorModel::class.java.classLoader)!!
                list.add(parcelable)
            }

            return GameAdvisorModel(list)
        }

        override fun newArray(size: Int): Array<GameAdvisorModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Has source retention only, so the annotation on itemType has no effect at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ItemType

    /**
     * Base node of the tree: subclasses pass one of the ITEM_TYPE constants as itemType, and
     * activeSubItemIndex starts at NONE_SELECTED_INDEX.
     */
    open class Item(
        @property:ItemType val itemType: Int,
        open val name: String,
        open var id: String,
        open val subItemList: List<Item>?,
        open val url: String?,
        open val gameInfoList: List<LobbyGameInfo>?,
        var isSelected: Boolean = false,
        var activeSubItemIndex: Int = NONE_SELECTED_INDEX
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Write order is type, name, id, children block, url, games block, selected flag, index;
         * Item.Creator must read in exactly this sequence or every later field shifts.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(itemType)
            dest.writeString(name)
            dest.writeString(id)
            val subItemList = this.subItemList
            // The 1/0 presence flag keeps null apart from empty: null writes just 0, while an
            // empty list writes 1 and then size 0.
            if (subItemList != null) {
                dest.writeInt(1)
                dest.writeInt(subItemList.size)
                for (item in subItemList) {
                    dest.writeParcelable(item, flags)
                }
            } else {
                dest.writeInt(0)
            }
            dest.writeString(url)
            val gameInfoList = this.gameInfoList
            if (gameInfoList != null) {
                dest.writeInt(1)
                dest.writeInt(gameInfoList.size)
                for (gameInfo in gameInfoList) {
                    dest.writeParcelable(gameInfo, flags)
                }
            } else {
                dest.writeInt(0)
            }
            // Stored as 1 or 0, and read back as true for any nonzero value.
            dest.writeInt((if (isSelected) 1 else 0))
            dest.writeInt(activeSubItemIndex)
        }

        class Creator : Parcelable.Creator<Item?> {
            override fun createFromParcel(parcel: Parcel): Item {
                // Kotlin evaluates these named arguments in the order written, so the reads follow
                // the same sequence as writeToParcel.
                return Item(
                    itemType = parcel.readInt(),
                    name = parcel.readString()!!,
                    id = parcel.readString()!!,
                    subItemList = if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        val list = ArrayList<Item>(size)
                        for (i in 0 until size) {
                            val parcelable = parcel.readParcelable<Item?>(Item::class.java.classLoader)
                            list.add(parcelable!!)
                        }
                        list
                    } else {
                        null
                    },
                    url = parcel.readString(),
                    gameInfoList = if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        val list = ArrayList<LobbyGameInfo>(size)
                        for (i in 0 until size) {
                            val parcelable: LobbyGameInfo = parcel.readParcelable<LobbyGameInfo>(Item::class.java.classLoader)!!
                            list.add(parcelable)
                        }
                        list
                    } else {
                        null
                    },
                    isSelected = parcel.readInt() != 0,
                    activeSubItemIndex = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Item?> = Item.Creator()
        }
    }

    /**
     * A grouping node whose children are tabs; it carries no url and no game list.
     */
    class TabsItem(
        override val name: String, override var id: String, subItemList: List<Item>
    ) : Item(ITEM_TYPE_TABS, name, id, subItemList, null, null) {
        /**
         * Overriding with a non-null list lets activeSubItem index into the children without null
         * checks.
         */
        override val subItemList: List<Item> = subItemList

        /**
         * Only the first child's isSelected flag is set here; activeSubItemIndex stays at
         * NONE_SELECTED_INDEX, so activeSubItem returns null until the setter runs.
         */
        init {
            if (subItemList.isNotEmpty()) {
                subItemList[0].isSelected = true
            }
        }

        var activeSubItem: Item?
            get() {
                // Plain index lookup, so an index outside the list's range would throw.
                return if (activeSubItemIndex != NONE_SELECTED_INDEX) {
                    subItemList[activeSubItemIndex]
                } else null
            }
            set(activeSubItem) {
                // indexOf falls back to Item's default equals, which is identity, so only the same
                // instance matches. A null or foreign item gives -1, which clears every flag; with
                // three children, passing the second gives index 1 and flags false, true, false.
                activeSubItemIndex = subItemList.indexOf(activeSubItem)
                val size = subItemList.size
                for (i in 0 until size) {
                    subItemList[i].isSelected = (i == activeSubItemIndex)
                }
            }

        /**
         * Writes name, id, count and children, the same four fields TabsItem.Creator reads.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeString(id)
            dest.writeInt(subItemList.size)
            for (item in subItemList) {
                dest.writeParcelable(item, flags)
            }
        }

        class Creator : Parcelable.Creator<TabsItem?> {
            override fun createFromParcel(parcel: Parcel): TabsItem {
                val name = parcel.readString()
                val id = parcel.readString()
                val size = parcel.readInt()
                val list = ArrayList<Item>(size)
                for (i in 0 until size) {
                    val parcelable: Item = parcel.readParcelable<Item>(TabsItem::class.java.classLoader)!!
                    list.add(parcelable)
                }
                // Building through the constructor runs init again, which flags the first child as
                // selected.
                return TabsItem(name!!, id!!, list)
            }

            override fun newArray(size: Int): Array<TabsItem?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TabsItem?> = TabsItem.Creator()
        }
    }

    class WebItem(
        override val name: String, override var id: String, override val url: String
    ) : Item(ITEM_TYPE_WEB, name, id, null, url, null) {
        /**
         * Writes three strings in the same order the Creator reads them; the !! there throws if
         * any of them reads back as null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeString(id)
            dest.writeString(url)
        }

        class Creator : Parcelable.Creator<WebItem?> {
            override fun createFromParcel(parcel: Parcel): WebItem {
                return WebItem(
                    name = parcel.readString()!!,
                    id = parcel.readString()!!,
                    url = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<WebItem?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WebItem?> = WebItem.Creator()
        }
    }

    class GamesItem(
        override val name: String, override var id: String, override val gameInfoList: List<LobbyGameInfo>?
    ) : Item(ITEM_TYPE_GAMES, name, id, null, null, gameInfoList) {

        /**
         * A presence flag comes first, then the size, then the games, so null and empty lists
         * survive the round trip apart.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeString(id)
            val gameInfoList = this.gameInfoList
            if (gameInfoList != null) {
                dest.writeInt(1)
                dest.writeInt(gameInfoList.size)
                for (lobbyGameInfo in gameInfoList) {
                    dest.writeParcelable(lobbyGameInfo, flags)
                }
            } else {
                dest.writeInt(0)
            }
        }

        class Creator : Parcelable.Creator<GamesItem?> {
            override fun createFromParcel(parcel: Parcel): GamesItem {
                val name = parcel.readString()
                val id = parcel.readString()
                // Left null when the presence flag read back as 0.
                var gameInfoList: MutableList<LobbyGameInfo>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    gameInfoList = ArrayList<LobbyGameInfo>(size)
                    for (i in 0 until size) {
                        val parcelable: LobbyGameInfo = parcel.readParcelable<LobbyGameInfo>(GamesItem::class.java.classLoader)!!
                        gameInfoList.add(parcelable)
                    }
                }
                return GamesItem(name!!, id!!, gameInfoList)
            }

            override fun newArray(size: Int): Array<GamesItem?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GamesItem?> = GamesItem.Creator()
        }
    }

    companion object {
        const val ITEM_TYPE_TABS: Int = 1
        const val ITEM_TYPE_WEB: Int = 2
        const val ITEM_TYPE_GAMES: Int = 3
        /**
         * Equal to the -1 that indexOf returns when an item is not found, so an unmatched setter
         * call means no selection.
         */
        const val NONE_SELECTED_INDEX: Int = -1

        /**
         * Prefix for the I18N lookup key: for example, tab id "top" gives the key
         * LOBBY_GAME_ADVISOR_TAB_top.
         */
        private const val KEY_TAB_NAME_PREFIX = "LOBBY_GAME_ADVISOR_TAB_"

        /**
         * The model can hold fewer root items than the data has tabs, because processDataTab drops
         * tabs that have no games, no url and no surviving children.
         */
        fun create(
            lobbyRepository: LobbyRepository,
            gameId: String,
            data: GameAdvisorData
        ): GameAdvisorModel {
            // A null tabList gives an empty model, and then no item is marked selected.
            val rootItemList = if (data.tabList == null) mutableListOf<Item>() else ArrayList<Item>(data.tabList.size)
            if (data.tabList != null) {
                for (tab in data.tabList) {
                    processDataTab(lobbyRepository, gameId, tab, rootItemList)
                }
            }

            if (rootItemList.isNotEmpty()) {
                rootItemList[0].isSelected = true
            }

            return GameAdvisorModel(rootItemList)
        }

        private fun processDataTab(
            lobbyRepository: LobbyRepository,
            gameId: String?,
            dataTab: GameAdvisorData.Tab,
            itemList: MutableList<Item>
        ) {
            // A null id is concatenated as the text "null".
            val key = KEY_TAB_NAME_PREFIX + dataTab.id
            var name = I18N.get(key)

            // No translation found: fall back to the tab's own name, then its id
            if (key == name) {
                name = if (!TextUtils.isEmpty(dataTab.name)) {
                    dataTab.name
                } else if (dataTab.id != null) {
                    dataTab.id
                } else {
                    ""
                }
            }

            // Checks run in order: games, then url, then nested tabs. A tab that has several of
            // these uses only the first match.
            if (dataTab.gameList != null && !dataTab.gameList.isEmpty()) {
                val gameInfoList = mutableListOf<LobbyGameInfo>()
                for (gameListItem in dataTab.gameList) {
                    // Skips the game being viewed and any id the repository cannot resolve. For
                    // example, list [a, b, c] with gameId b and c unknown yields [a]. The
                    // GamesItem is still added when this leaves the list empty.
                    if (gameId != gameListItem.id) {
                        val lobbyGame = lobbyRepository.getLobbyGame(gameListItem.id)
                        if (lobbyGame != null) {
                            gameInfoList.add(lobbyGame)
                        }
                    }
                }
                // A missing tab id becomes an empty string.
                itemList.add(GamesItem(name, dataTab.id ?: "", gameInfoList))
            } else if (dataTab.url != null) {
                itemList.add(WebItem(name, dataTab.id ?: "", dataTab.url))
            } else if (dataTab.tabList != null && !dataTab.tabList.isEmpty()) {
                val subItemList = mutableListOf<Item>()

                for (childDataTab in dataTab.tabList) {
                    // Recurses with the child's own list, so nesting depth follows the data with
                    // no limit.
                    processDataTab(lobbyRepository, gameId, childDataTab, subItemList)
                }

                // A group is added only if at least one child produced an item, so empty groups
                // disappear.
                if (!subItemList.isEmpty()) {
                    itemList.add(TabsItem(name, dataTab.id ?: "", subItemList))
                }
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<GameAdvisorModel?> = Creator()
    }
}
