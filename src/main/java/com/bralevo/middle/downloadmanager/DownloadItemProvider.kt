/*
 * Keeps one process-wide cache of DownloadItem objects keyed by string id, so repeated requests
 * for the same URL, URL set or game return the same item instead of a new one. Single URLs are
 * keyed by the URL's hash code, URL sets by the joined hash codes of the sorted URLs, and games by
 * the id in their GameDownloadInfo. setOkHttpClient must be called before any factory method,
 * because each DownloadFile is built with the client asserted non-null. forGame builds the root
 * item, then walks dependencies recursively, and the cleanUp overloads drop cache entries.
 */
package com.bralevo.middle.downloadmanager

import com.bralevo.game.GameWrapper
import com.bralevo.game.GameWrapperFactory
import com.bralevo.game.download.GameDownloadInfo
import com.bralevo.game.download.GameState
import com.bralevo.unified.commons.model.GameInfo
import java.io.File
import okhttp3.OkHttpClient

class DownloadItemProvider private constructor() {

    /**
     * Entries stay until one of the cleanUp overloads removes them, so a cached item is handed
     * back as the same object on later requests.
     */
    private val map: HashMap<String, DownloadItem?> = HashMap()

    /**
     * The factory methods dereference this with !!, so calling them before setOkHttpClient throws
     * NullPointerException.
     */
    private var okHttpClient: OkHttpClient? = null

    fun setOkHttpClient(client: OkHttpClient) {
        okHttpClient = client
    }

    /**
     * On a cache hit the existing item is returned and the destination passed this time is
     * ignored; otherwise a single-file item is created and cached.
     */
    fun forSimpleUrl(url: String, destination: File): DownloadItem {
        val id = createIdForUrl(url)
        if (map.containsKey(id))
            return map[id]!!
        val downloadFile = DownloadItem.DownloadFile(url, destination, okHttpClient!!)
        val result = DownloadItem(id, downloadFile)
        map[id] = result
        return result
    }

    /**
     * The order of the map's keys does not change the id, because createIdForList sorts before
     * hashing. A cache hit is returned as it is, even if the destinations differ.
     */
    fun forListOfUrls(urls: Map<String, File>): DownloadItem? {
        val id = createIdForList(urls.keys)
        if (map.containsKey(id))
            return map[id]
        val result = ArrayList<DownloadItem.DownloadFile>()
        for (entry in urls.entries) {
            val url = entry.key
            val destination = entry.value
            result.add(DownloadItem.DownloadFile(url, destination, okHttpClient!!))
        }
        val downloadItem = DownloadItem(id, result)
        map[id] = downloadItem
        return downloadItem
    }

    /**
     * The result holds the root item first, then the dependencies depth-first in the order the
     * info lists them. isCleanUpWillBeHandledByClient is set only on the root item, from
     * isNotRequiredFilesCanBeSkipped.
     */
    fun forGame(gameInfo: GameInfo, gameWrapper: GameWrapper): List<DownloadItem> {
        val root = gameWrapper.createDownloadInfo(gameInfo)
        val downloadItems = ArrayList<DownloadItem>()
        val item: DownloadItem = downloadItemFromGameDownloadInfo(root)
        item.isCleanUpWillBeHandledByClient = root.isNotRequiredFilesCanBeSkipped
        downloadItems.add(item)
        addDependencies(downloadItems, root)
        return downloadItems
    }

    fun cleanUp(downloadId: String) {
        map.remove(downloadId)
    }

    /**
     * Rebuilds the download info through the game's wrapper only to get its id, then drops that
     * cached item. A game with no cached item leaves the map unchanged.
     */
    fun cleanUp(gameInfo: GameInfo) {
        val wrapper = GameWrapperFactory.getGameWrapper(gameInfo)
        val gameDownloadInfo = wrapper.createDownloadInfo(gameInfo)
        map.remove(createIdForGame(gameDownloadInfo))
    }

    private fun addDependencies(downloadItems: MutableList<DownloadItem>, gameDownloadInfo: GameDownloadInfo) {
        val dependencies = gameDownloadInfo.dependencies
        for (dependency in dependencies) {
            val state = dependency.state

            // A dependency that is already downloading, installing or installed is skipped
            // together with its own dependencies, because the recursion only descends into
            // dependencies that get an item.
            if (!(state == GameState.Downloading || state == GameState.Installed || state == GameState.Installing)) {
                val downloadItem = downloadItemFromGameDownloadInfo(dependency)
                downloadItems.add(downloadItem)
                addDependencies(downloadItems, dependency)
            }
        }
    }

    /**
     * The downloadFiles map is copied before mapping. On a cache hit the existing item keeps its
     * identity and only gets the new file list through setFiles.
     */
    fun downloadItemFromGameDownloadInfo(gameDownloadInfo: GameDownloadInfo): DownloadItem {
        val downloadFiles = gameDownloadInfo.downloadFiles
                .let { HashMap(it) }
                .entries
                .map { it ->
                    DownloadItem.DownloadFile(it.key, it.value, okHttpClient!!)
                }
        val gameId = createIdForGame(gameDownloadInfo)
        return if (map.containsKey(gameId)) {
            map[gameId]!!.also { it.setFiles(downloadFiles) }
        } else {
            val downloadItem = DownloadItem(gameId, downloadFiles)
            map[gameId] = downloadItem
            downloadItem
        }
    }

    private fun createIdForGame(gameDownloadInfo: GameDownloadInfo): String {
        return gameDownloadInfo.id
    }

    companion object {

        private val instance = DownloadItemProvider()

        fun get(): DownloadItemProvider {
            return instance
        }

        private fun createIdForUrl(url: String): String {
            return url.hashCode().toString() + ""
        }

        fun gameIdForDownloadItem(downloadItem: DownloadItem): String {
            return downloadItem.id
        }

        /**
         * Example: urls {"b", "a"} are sorted to a, b, and the hash codes of "a" (97) and "b" (98)
         * are appended in that order, giving "9798".
         */
        private fun createIdForList(urls: Collection<String>): String {
            val list = ArrayList(urls)
            list.sort()

            val sb = StringBuilder()
            for (url in list) {
                sb.append(url.hashCode().toString() + "")
            }
            return sb.toString()
        }
    }
}
