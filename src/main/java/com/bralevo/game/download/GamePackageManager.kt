/*
 * Keeps a per-game record of installed content packages and of the files each package unpacked, so
 * that packages can later be removed. Package names (the zip file names) are stored under the game
 * id in private SharedPreferences as one comma-joined string. installPackages unpacks each zip
 * while an UnzipSubscriber, fed through a PublishSubject, writes every path reported by the unpack
 * to a per-package list file; once all unpacks emit, the new names are merged into the stored
 * string. uninstallPackage reads that list back, deletes the listed files, and then drops the list
 * and the name.
 */
package com.bralevo.game.download

import android.content.Context
import android.content.SharedPreferences

import com.bralevo.unified.commons.ZipUtils
import com.bralevo.unified.utils.Logger

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

import okio.BufferedSink
import okio.Okio

class GamePackageManager(context: Context) {

    private val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    /**
     * Root of the per-game folders that hold one path list file per package; see
     * getPackageFileListFile.
     */
    private val packageFileListDirectory = context.getDir(PACKAGE_FILE_LIST_DIRECTORY, Context.MODE_PRIVATE)

    fun getInstalledPackageList(gameId: String?): List<String> {
        val moduleString = preferences.getString(gameId, null)
        // A missing or empty entry gives an empty list; otherwise "a.zip,b.zip" splits into
        // [a.zip, b.zip].
        val moduleList: List<String> = if (moduleString.isNullOrEmpty()) {
            emptyList()
        } else {
            moduleString.split(PACKAGE_SEPARATOR)
        }
        Logger.d("UPDATE TAG", "[getInstalledPackageList] - $gameId, $moduleList")
        return moduleList
    }

    fun getInstalledPackages(gameId: String?): Single<List<String>> {
        return Single.fromCallable { getInstalledPackageList(gameId) }.subscribeOn(Schedulers.io())
    }

    fun installPackages(gameId: String, packageFileList: List<File>): Completable {
        val observableList = mutableListOf<Observable<File>>()
        val newPackageNames = mutableListOf<String>()
        for (file in packageFileList) {
            // Only existing .zip files are unpacked and recorded. The full file name, extension
            // included, becomes the package name, so uninstallPackage must be given the same form.
            if (file.exists() && file.name.endsWith(ZIP_EXTENSION)) {
                newPackageNames.add(file.name)
                // Files are extracted into the zip's own folder, and the observer from
                // createUnzipObserver receives what the unpack reports for the package's list
                // file.
                val observable = ZipUtils.unpackZipObservable(
                        file,
                        file.parentFile,
                        createUnzipObserver(gameId, file.name)
                )
                        .observeOn(Schedulers.io())
                        .doOnNext {
                            // Each item the unpack observable emits is deleted from disk once it
                            // arrives on the io scheduler.
                            it.delete()
                        }
                observableList.add(observable)
            }
        }

        // zip runs the combiner only after every unpack observable has emitted, so the preference
        // is updated only after all archives are unpacked; with no qualifying files zip completes
        // at once and nothing is saved.
        return Completable.fromObservable(
                Observable.zip(observableList, {
                    if (!newPackageNames.isNullOrEmpty()) {
                        val s = StringBuilder()
                        val packages = preferences.getString(gameId, null)
                        if (!packages.isNullOrEmpty()) {
                            // Names already stored are dropped to avoid duplicates: stored "a.zip"
                            // and new [a.zip, b.zip] leave [b.zip], and the builder starts as
                            // "a.zip," so the saved result is "a.zip,b.zip".
                            newPackageNames.removeAll(packages.split(PACKAGE_SEPARATOR))
                            if (newPackageNames.isNotEmpty()) {
                                s.append(packages).append(PACKAGE_SEPARATOR)
                            }
                        }
                        if (newPackageNames.isNotEmpty()) {
                            saveInstalledPackages(gameId, newPackageNames, s)
                        }
                    }
                    ""
                }).subscribeOn(Schedulers.computation())
        )
    }

    /**
     * Deletes each listed file first, logging failures without stopping. Only after that stream
     * completes are the list file and the package name removed; an error while reading the list
     * skips that clean-up.
     */
    fun uninstallPackage(gameId: String?, packageName: String?): Completable {
        return Completable.fromObservable(
                getInstalledPackageFiles(gameId, packageName).doOnNext {
                    if (it.delete()) {
                        Logger.d(LOG_TAG, "File ${it.absolutePath} has been successfully deleted")
                    } else {
                        Logger.d(LOG_TAG, "File ${it.absolutePath} deletion has failed")
                    }
                }
        )
                .andThen(clearInstalledPackageFiles(gameId, packageName))
                .subscribeOn(Schedulers.io())
    }

    /**
     * Removes only the game's list files, its folder and its preference entry, and leaves the
     * unpacked files that the lists point to in place. commit writes synchronously, unlike the
     * apply used in saveInstalledPackages.
     */
    fun onGameUninstalled(gameId: String?): Completable {
        return Completable.fromAction {
            val gameDir = File(packageFileListDirectory, gameId)
            if (gameDir.exists()) {
                gameDir.listFiles().forEach { it.delete() } // delete all package file lists
            }
            gameDir.delete()

            preferences.edit().remove(gameId).commit()
        }.subscribeOn(Schedulers.io())
    }

    private fun saveInstalledPackages(
        gameName: String?,
        packageNames: List<String>,
        builder: StringBuilder?
    ) {
        // With a null builder the string is rebuilt from the names alone, as
        // clearInstalledPackageFiles does; an empty list stores an empty string, which
        // getInstalledPackageList reads as no packages.
        val s: StringBuilder = builder ?: StringBuilder()
        val iterator = packageNames.iterator()
        while (iterator.hasNext()) {
            s.append(iterator.next())
            if (iterator.hasNext()) {
                s.append(PACKAGE_SEPARATOR)
            }
        }
        val packagesString = s.toString()
        preferences.edit().putString(gameName, packagesString).apply()
    }

    private fun getPackageFileListFile(gameName: String?, packageName: String?): File {
        val root = File(packageFileListDirectory, gameName)
        // Creates the game folder as a side effect, so the returned file can be opened for
        // writing.
        if (!root.exists()) {
            root.mkdirs()
        }
        // For package "a.zip" the list file is named "a.zip_file_list".
        val fileName = PACKAGE_FILE_LIST_NAME.format(packageName)
        return File(root, fileName)
    }

    private fun getInstalledPackageFiles(gameName: String?, packageName: String?): Observable<File> {
        // Emits one File per line of the list file, and a missing list completes without items.
        // BUFFER keeps every path if the consumer is slower.
        return Flowable.create<File>({
            try {
                val packageFile = getPackageFileListFile(gameName, packageName)
                if (packageFile.exists()) {
                    val source = Okio.buffer(Okio.source(packageFile))
                    var fileName: String? = source.readUtf8Line()
                    while (fileName != null) {
                        it.onNext(File(fileName))
                        fileName = source.readUtf8Line()
                    }
                    source.close()
                }
                it.onComplete()
            } catch (e: FileNotFoundException) {
                it.onError(e)
            } catch (e: IOException) {
                it.onError(e)
            }
        }, BackpressureStrategy.BUFFER).toObservable().subscribeOn(Schedulers.io())
    }

    private fun clearInstalledPackageFiles(gameName: String?, packageName: String?): Completable {
        return Completable.fromAction {
            getPackageFileListFile(gameName, packageName).delete()
        }
                .andThen(Completable.fromAction {
                    // The list is copied because the one returned by getInstalledPackageList is
                    // read-only; removing an absent name leaves it unchanged.
                    val packageNames = ArrayList(getInstalledPackageList(gameName))
                    packageNames.remove(packageName)
                    saveInstalledPackages(gameName, packageNames, null)
                }).subscribeOn(Schedulers.io())
    }

    private fun createUnzipObserver(gameName: String, packageName: String): Observer<File> {
        // The subject is subscribed to the UnzipSubscriber before it is returned, so nothing the
        // unpack pushes into it is missed.
        PublishSubject.create<File>().apply {
            subscribeOn(Schedulers.io())
                    .subscribe(UnzipSubscriber(getPackageFileListFile(gameName, packageName)))
            return this
        }
    }

    /**
     * Writes the absolute path of every file it receives, one per line, to the given list file,
     * which is truncated on subscribe.
     */
    private class UnzipSubscriber(private val file: File) : Observer<File> {

        private var disposable: Disposable? = null
        private var sink: BufferedSink? = null

        override fun onSubscribe(d: Disposable) {
            disposable = d
            try {
                sink = Okio.buffer(Okio.sink(file))
            } catch (e: FileNotFoundException) {
                handleException(e)
            }
        }

        override fun onNext(file: File) {
            try {
                sink!!.writeUtf8(file.absolutePath)
                        .writeUtf8(PACKAGE_FILE_SEPARATOR)
            } catch (e: IOException) {
                handleException(e)
            }
        }

        override fun onComplete() {
            try {
                sink!!.close()
            } catch (e: IOException) {
                Logger.e(LOG_TAG, "Cannot save file list of ${file.name}", e)
            }
        }

        override fun onError(e: Throwable) {
            try {
                sink!!.close()
            } catch (e: IOException) {
                Logger.e(LOG_TAG, "Cannot save file list of ${file.name}", e)
            }
        }

        /**
         * Disposes the subscription so that no further paths are written, then closes the sink
         * through onError.
         */
        private fun handleException(e: Throwable) {
            disposable!!.dispose()
            onError(e)
        }

    }

    companion object {

        private const val LOG_TAG = "GamePackageManager"
        private const val PREFERENCES_NAME = "game_packages"
        private const val PACKAGE_SEPARATOR = ","
        private const val PACKAGE_FILE_SEPARATOR = "\n"
        private const val PACKAGE_FILE_LIST_DIRECTORY = "game_package_file_list"
        private const val PACKAGE_FILE_LIST_NAME = "%1\$s_file_list"
        private const val ZIP_EXTENSION = ".zip"

    }

}
