/*
 * Publishes lobby games to the Firebase App Indexing service, where each game is addressed by a
 * URI built under the app's own package. updateIndex turns every game into an Indexable with its
 * name, URL, image and optional description. It then submits the whole batch in a single update
 * call. Success and failure are only logged, and nothing is returned to the caller.
 */
package com.bralevo.middle.globalsearch

import android.content.Context
import android.net.Uri
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.appindexing.FirebaseAppIndex
import com.google.firebase.appindexing.Indexable
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.utils.Logger

class SystemSearchManager(context: Context) {
    private val baseUri: Uri = Uri.parse(URI_PREFIX + context.packageName + "/" + SEARCH_PATH_PREFIX + "/" + SEARCH_AUTHORITY)

    fun updateIndex(gameInfoList: List<LobbyGameInfo>, loginState: Boolean) {
        val indexableList = mutableListOf<Indexable>()
        gameInfoList.forEach { gameInfo ->
            val id = gameInfo.id
            // Uri.withAppendedPath encodes the id as one path segment, so every game gets its own
            // URL.
            val finalUri = Uri.withAppendedPath(baseUri, id)
            val image = gameInfo.getImageIcon("10x10", true, true, loginState)
            val builder = Indexable.Builder()
                .setName(gameInfo.name)
                .setUrl(finalUri.toString())
                .setImage(image.toString())
            // Description is set only when the game has one.
            gameInfo.description?.let { builder.setDescription(it) }
            val individual = builder.build()
            indexableList.add(individual)
        }
        // When the input list is empty, no update call is made.
        if (indexableList.isNotEmpty()) {
            try {
                // Exceptions thrown synchronously by getInstance or update are caught below and
                // logged as a warning, not rethrown.
                val task = FirebaseAppIndex.getInstance().update(*indexableList.toTypedArray())
                task.apply {
                    addOnFailureListener(OnFailureListener { exception -> Logger.d("Indexing failed: " + exception.message) })
                    addOnCompleteListener(OnCompleteListener { Logger.d("Indexing complete") })
                }
            } catch (t: Throwable) {
                Logger.w("Cannot initialize Firebase app index: " + t.message)
            }
        }
    }

    companion object {
        private const val URI_PREFIX = SystemSearchManager.SEARCH_SCHEME + "://"
        const val SEARCH_SCHEME = "android-app"
        const val SEARCH_PATH_PREFIX = "search"
        const val SEARCH_AUTHORITY = "game"
    }
}
