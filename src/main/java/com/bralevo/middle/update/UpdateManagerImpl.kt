/*
 * Checks whether the app and its downloadable game resources are current, and runs the app update
 * flow. checkUpdates first records the build number and refreshes game engines and games whose
 * configured versions differ from local ones, then checks the app version through a delegate
 * chosen lazily from the feature config. update() resolves the update type and URL: Play Store
 * URLs open an activity, and any other URL becomes a DownloadItem whose progress and state reach a
 * BehaviorSubject through downloadServiceListener. Subscribing to that subject starts or resumes
 * the download. When it finishes, the APK is copied to internal storage, an install activity is
 * launched, and the download state is cleared so the next update() starts fresh.
 */
package com.bralevo.middle.update

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import com.bralevo.game.GameWrapperFactory
import com.bralevo.game.download.GameDownloadInfoProvider
import com.bralevo.middle.Lobby
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.R
import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.downloadmanager.DownloadItemProvider
import com.bralevo.middle.downloadmanager.DownloadManager
import com.bralevo.middle.downloadmanager.DownloadService
import com.bralevo.middle.update.cache.ImagesCacheManager
import com.bralevo.unified.commons.model.GameEngine
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.utils.Logger
import com.bralevo.utils.Utils

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

class UpdateManagerImpl(private val context: Context, private val middleLayer: MiddleLayer, lobby: Lobby) : UpdateManager {

    /**
     * Non-null exactly while an APK update is in progress. update() reuses it, isUpdateActive
     * reports it, and clearDownload resets it to null.
     */
    private var updateSubject: BehaviorSubject<UpdateEvent>? = null
    /**
     * Update type recorded when the download is prepared and reported back in the download end
     * event.
     */
    private var currentUpdateType: Int = 0
    /**
     * The single download this manager tracks. Listener callbacks for any other item are ignored
     * by comparing ids.
     */
    private var currentDownload: DownloadItem? = null
    private lateinit var mUpdateDelegate: UpdateDelegate
    /**
     * Error handler that the non-Play branch of checkVersion passes to onErrorResumeNext.
     */
    private val onErrorResumeNext = IgnoreUrlErrorsFunction()
    private val imagesCacheManager: ImagesCacheManager = ImagesCacheManager(middleLayer.settings,
            middleLayer.getUrls, lobby)

    /**
     * Created on first access rather than in the constructor, so the feature config is read when
     * it is first needed. The same instance is returned on every later access.
     */
    private val delegate: UpdateDelegate
        get() {
            if (!::mUpdateDelegate.isInitialized) {
                mUpdateDelegate = if (middleLayer.repository.featureConfig.isExternalConfigEnabled) {
                    ExternalJsonUpdateDelegate(middleLayer, context)
                } else {
                    UrlTemplatesUpdateDelegate(middleLayer, context)
                }
            }

            return mUpdateDelegate
        }

    private val downloadServiceListener = object : DownloadService.DownloadServiceListener {
        override fun onProgress(downloadItem: DownloadItem, downloadedSize: Long, totalSize: Long) {
            if (currentDownload != null) {
                currentDownload?.let {
                    if (it.id == downloadItem.id) {
                        // Percentage rounded to the nearest integer: 512 of 2048 bytes gives 0.25
                        // * 100 = 25.
                        val progress = Math.round(downloadedSize.toDouble() / totalSize * 100).toInt()
                        notifyNext(UpdateEvent.downloadProgressEvent(progress))
                    }
                }
            }
        }

        override fun stateChanged(downloadItem: DownloadItem) {
            if (currentDownload != null) {
                currentDownload?.let {
                    if (it.id == downloadItem.id) {
                        when (downloadItem.state) {
                            DownloadItem.State.Downloaded -> {
                                // A download that finishes with no files is reported as an
                                // IOException instead of an end event.
                                if (downloadItem.downloadedFilesCount > 0) {
                                    notifyNext(UpdateEvent.downloadEndEvent(currentUpdateType))
                                    // Kept in a local because handleUpdateDownloaded ends in
                                    // clearDownload, which nulls updateSubject before onComplete
                                    // is called.
                                    val subject = updateSubject
                                    // Without subscribers the install is deferred: currentDownload
                                    // stays Downloaded, and a later subscription through
                                    // wrappedUpdateSubject runs handleUpdateDownloaded.
                                    if (subject!!.hasObservers()) {
                                        handleUpdateDownloaded(downloadItem)
                                    }
                                    subject.onComplete()
                                } else {
                                    notifyError(IOException())
                                }
                            }

                            DownloadItem.State.Downloading -> updateSubject!!.onNext(UpdateEvent.downloadBeginEvent())

                            else -> {
                            }
                        }
                    }
                }
            }
        }

        override fun onFailed(downloadItem: DownloadItem, exception: Exception?) {
            if (currentDownload != null) {
                currentDownload?.let {
                    if (it.id == downloadItem.id) {
                        // The error terminates the subject, then the listener and state are
                        // cleared so a later update() builds a new download.
                        notifyError(exception!!)
                        finishDownload()
                    }
                }
            }
        }
    }

    /**
     * Only the first downloaded file is installed. State is cleared afterwards whether or not an
     * install was attempted.
     */
    private fun handleUpdateDownloaded(downloadItem: DownloadItem) {
        if (downloadItem.downloadedFilesCount > 0) {
            val apkFile = downloadItem.files[0]
            installApk(copyFileToInternalMemory(apkFile))
        }
        finishDownload()
    }

    /**
     * Copies into the app's private files directory under the same name, deleting any earlier copy
     * first. Copy errors are only logged, so the returned File may be partial or absent.
     */
    private fun copyFileToInternalMemory(source: File): File {
        context.deleteFile(source.name)
        try {

            val inputStream = FileInputStream(source)
            val fileOutputStream = context.openFileOutput(source.name, Context.MODE_PRIVATE)

            val buffer = ByteArray(1024)
            var read = inputStream.read(buffer)

            // Copying stops once read returns -1 at end of stream (or 0).
            while (read > 0) {
                fileOutputStream.write(buffer, 0, read)
                read = inputStream.read(buffer)
            }

            fileOutputStream.flush()

            inputStream.close()
            fileOutputStream.close()

        } catch (e: FileNotFoundException) {
            Logger.e(e)
        } catch (e: IOException) {
            Logger.e(e)
        }

        val destination = File(context.filesDir, source.name)
        // Readable by all, so the installer on pre-N devices can open it through a file URI.
        destination.setReadable(true, false)
        return destination
    }

    /**
     * Game checks run first; andThen subscribes to the version check only after they complete
     * without error.
     */
    override fun checkUpdates(): Completable {
        return checkGamesVersions()
                .andThen(checkVersion())
    }

    override fun checkAppVersion(): Completable {
        return checkVersion()
    }

    private fun checkVersion(): Completable {
        // Play builds delegate the whole check. Other builds compare against isLatestVersion and,
        // when not latest, return updateException(). Only this non-Play chain gets the
        // onErrorResumeNext handler.
        return if (context.resources.getBoolean(R.bool.is_google_play_build)) {
            delegate.checkGooglePlayVersion()
        } else delegate.isLatestVersion()
                .flatMapCompletable { isCurrentLatest -> if (isCurrentLatest) Completable.complete() else updateException() }.onErrorResumeNext(onErrorResumeNext)
    }

    private fun checkGamesVersions(): Completable {
        // The game checks run synchronously inside doOnSuccess on every success regardless of the
        // boolean, so an exception they throw fails the returned Completable.
        return checkAppWasUpdated().doOnSuccess { appWasUpdated ->
            checkGamesWereUpdated()
            checkGamesWithUniqueGameVersion()
        }.toCompletable()
    }

    override fun update(): Observable<UpdateEvent> {
        // A call made while an update is active returns the same subject rather than starting
        // another download.
        if (updateSubject != null) {
            return wrappedUpdateSubject()
        }

        // When the current version is the latest, the stream fails with NoUpdateAvailableException
        // instead of emitting events.
        return delegate.isLatestVersion()
                .flatMap { isLatestVersion -> if (isLatestVersion) Single.error<Int>(UpdateManager.NoUpdateAvailableException()) else delegate.updateType() }
                .flatMapObservable { updateType -> createUpdateObservable(updateType) }
    }

    override fun checkImagesCache(): Completable {
        return imagesCacheManager.clearCacheIfNeeded()
    }

    override val isUpdateActive: Boolean
        get() = updateSubject != null

    /**
     * Maps the update type through UpdateExceptionFunction into the Completable that checkVersion
     * returns when the app is not on the latest version.
     */
    private fun updateException(): Completable {
        return delegate.updateType()
                .flatMapCompletable(UpdateExceptionFunction)
    }

    private fun createUpdateObservable(updateType: Int): Observable<UpdateEvent> {
        // URLs starting with the Play Store host, over http or https, open the store. Any other
        // URL is treated as a direct APK download.
        return delegate.getUpdateUrl(updateType).toObservable()
                .switchMap { url -> if (url.startsWith(PLAY_STORE_URL_PREXIX_HTTP) || url.startsWith(PLAY_STORE_URL_PREXIX_HTTPS)) playStoreUpdateObservable(url) else apkDownloadUpdateObservable(updateType, url) }
    }

    private fun playStoreUpdateObservable(url: String): Observable<UpdateEvent> {
        // fromCallable launches the activity only on subscription, then emits one empty event and
        // completes.
        return Observable
                .fromCallable {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.data = Uri.parse(url)
                    context.startActivity(intent)
                    UpdateEvent.emptyEvent()
                }
    }

    private fun apkDownloadUpdateObservable(updateType: Int, url: String): Observable<UpdateEvent> {
        // The path is built from the last URL segment. For a URL ending in /app.apk and package p,
        // the file is filesDir/Android/data/p/files/app.apk.
        val filename = Uri.parse(url).lastPathSegment
        val destinationPath = DESTINATION_PATH_PREFIX + context.packageName + DESTINATION_PATH_SUFFIX + filename
        val destinationFile = File(context.filesDir, destinationPath)
        currentUpdateType = updateType
        currentDownload = DownloadItemProvider.get().forSimpleUrl(url, destinationFile)
        // The listener and subject are set up here, but the download itself starts only when
        // wrappedUpdateSubject is subscribed.
        DownloadManager.get()!!.addListener(downloadServiceListener)
        updateSubject = BehaviorSubject.create()
        return wrappedUpdateSubject()
    }

    private fun wrappedUpdateSubject(): Observable<UpdateEvent> {
        // Subscribing drives the download. Non, Paused, Failed and Canceled (re)start it,
        // Downloaded goes straight to install, and an active download is left alone.
        return updateSubject!!.doOnSubscribe {
            if (currentDownload != null) {
                currentDownload?.let {
                    when (it.state) {
                        DownloadItem.State.Non, DownloadItem.State.Paused,
                            DownloadItem.State.Failed, DownloadItem.State.Canceled ->
                            DownloadManager.get()!!.download(currentDownload!!)

                        DownloadItem.State.Downloaded -> handleUpdateDownloaded(currentDownload!!)

                        else -> {
                        }
                    }
                }
            }
        }.toFlowable(BackpressureStrategy.LATEST).toObservable().distinct()
    }

    private fun installApk(apkFile: File) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val uri = FileProvider.getUriForFile(context, context.packageName, apkFile)
            context.grantUriPermission(context.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            try {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.applicationContext.startActivity(intent)
            } catch (e: Exception) {
                Logger.e(e)
                Logger.e("FAILED TO COPY APK FILE AS WORLD READABLE")
            }

        }
    }

    /**
     * Cleans up the item, detaches the listener and nulls both fields, so isUpdateActive becomes
     * false.
     */
    private fun clearDownload() {
        DownloadItemProvider.get().cleanUp(currentDownload!!.id)
        DownloadManager.get()!!.removeListener(downloadServiceListener)
        currentDownload = null
        updateSubject = null
    }

    private fun finishDownload() {
        DownloadManager.get()!!.removeListener(downloadServiceListener)
        clearDownload()
    }

    /**
     * Null checks are needed because listener callbacks may arrive after clearDownload has reset
     * the subject.
     */
    private fun notifyNext(updateEvent: UpdateEvent) {
        if (updateSubject != null) {
            updateSubject!!.onNext(updateEvent)
        }
    }

    private fun notifyCompleted() {
        if (updateSubject != null) {
            updateSubject!!.onComplete()
        }
    }

    private fun notifyError(error: Throwable) {
        if (updateSubject != null) {
            updateSubject!!.onError(error)
        }
    }

    /**
     * The current build number is stored on every call, so the result is true only on the first
     * call after the build number changes.
     */
    override fun checkAppWasUpdated(): Single<Boolean> {
        return middleLayer.settings.aboutInfo.map { aboutInfo ->
            val oldBuildNumber = middleLayer.settings.getCustomInt(CURRENT_APP_BUILD_NUMBER)
            val newBuildNumber = aboutInfo.buildNumber
            middleLayer.settings.setCustomInt(CURRENT_APP_BUILD_NUMBER, newBuildNumber)
            oldBuildNumber != newBuildNumber
        }
    }

    /**
     * An engine is refreshed when it is downloadable and its configured version differs
     * case-insensitively from the stored one. An NGM engine is also refreshed when hasTranslation
     * for the current language, awaited with blockingGet, returns false. The new version is then
     * stored.
     */
    private fun checkGamesWereUpdated() {
        val settings = middleLayer.settings
        val repository = middleLayer.repository
        val gameLayer = middleLayer.gameLayer

        val configVersions = repository.gameVersionsConfig!!

        for (gameEngineVersion in configVersions.gameEngineVersions) {
            // The key is the engine type's string followed by the suffix, giving one stored
            // version per engine type.
            val engineVersionKey = gameEngineVersion.engineType.toString() + GAME_ENGINE_RESOURCES_VERSION
            val gameEngineVersionFromLocalStorage = settings.getCustomString(engineVersionKey)

            if (GameWrapperFactory.isGameTypeDownloadable(gameEngineVersion.engineType) &&
                    (gameEngineVersion.version != null && !gameEngineVersion.version.equals(gameEngineVersionFromLocalStorage, ignoreCase = true) ||
                            gameEngineVersion.engineType == GameEngine.NGM_GAME_TYPE &&
                            !gameLayer.hasTranslation(Utils.getLanguage(context, repository)!!).blockingGet())) {

                gameLayer.updateGames(gameEngineVersion.engineType)
                settings.setCustomValue(engineVersionKey, gameEngineVersion.version)
            }
        }
    }

    /**
     * Collects lobby games whose downloaded version differs from the configured unique version,
     * grouped by engine type. updateGames is then called once per engine type with that list.
     * Games missing from the lobby or with no download info are skipped.
     */
    private fun checkGamesWithUniqueGameVersion() {
        val repository = middleLayer.repository
        val gameLayer = middleLayer.gameLayer

        val configVersions = repository.gameVersionsConfig!!

        val gamesUniqueVersions = configVersions.gamesUniqueVersions
        if (gamesUniqueVersions != null) {
            val gameTypeToInfoMappings = HashMap<Int, ArrayList<LobbyGameInfo>>()

            for (uniqueGameVersionInfo in gamesUniqueVersions) {
                for (partnerGameCode in uniqueGameVersionInfo.gameCodes) {
                    val game = middleLayer.lobbyRepository.getLobbyGame(partnerGameCode)

                    if (game != null) {
                        val gameDownloadInfo = GameDownloadInfoProvider.getGameDownloadInfo(game.id)
                        if (gameDownloadInfo != null && uniqueGameVersionInfo.version != gameDownloadInfo.gameVersion) {
                            // Creates the list the first time an engine type is seen.
                            if (gameTypeToInfoMappings[game.engineType] == null) {
                                gameTypeToInfoMappings[game.engineType] = ArrayList()
                            }

                            gameTypeToInfoMappings[game.engineType]?.add(game)
                        }
                    }
                }
            }

            for (mapping in gameTypeToInfoMappings.entries) {
                gameLayer.updateGames(mapping.key, mapping.value)
            }
        }
    }

    companion object {
        /**
         * Matched with startsWith, so only URLs on exactly these hosts count as Play Store links.
         */
        private const val PLAY_STORE_URL_PREXIX_HTTPS = "https://play.google.com/"
        private const val PLAY_STORE_URL_PREXIX_HTTP = "http://play.google.com/"

        private const val DESTINATION_PATH_SUFFIX = "/files/"
        private const val DESTINATION_PATH_PREFIX = "Android/data/"
        private const val GAME_ENGINE_RESOURCES_VERSION = "_gameEngineResourcesVersion"
        private const val CURRENT_APP_BUILD_NUMBER = "currentBuildNumber"
    }
}
