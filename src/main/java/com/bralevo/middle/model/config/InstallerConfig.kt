/*
 * Loads an installer-supplied configuration into the Repository. Below Android Q it reads
 * config.json from the external storage root. From Q on it queries MediaStore images whose display
 * name begins with this app's package name plus "_installer_config_json" and reads the chosen file
 * as UTF-8 text. The text is parsed with Gson and accepted only when its package field equals the
 * app's package name. Only then is it stored on repository.installerConfig and its source cleaned
 * up. The file is deleted, or each owning package is sent a broadcast to its RemoveRecordReceiver.
 */
package com.bralevo.middle.model.config

import android.content.ComponentName
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.bralevo.middle.data.Repository
import com.bralevo.unified.utils.Logger
import com.bralevo.utils.IoUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

class InstallerConfig(
    @SerializedName("data")
    val data: Data,
    @SerializedName("configVersion")
    val configVersion: String? = null,
    @SerializedName("package")
    val packageName: String? = null
) {

    companion object {
        const val INTENT_KEY = "configJson"
        const val FILE_NAME = "config.json"
        /**
         * Extra key that carries this app's package name in the removal broadcast.
         */
        const val INTENT_EXTRA = "extra_package"
        private const val INSTALLER_BROADCAST_RECEIVER =
            "com.bralevo.installer.app.RemoveRecordReceiver"
        /**
         * Middle part of the display-name prefix that getSelectionArgs builds.
         */
        private const val CONFIG_JSON_JPG = "installer_config_json"

        /**
         * On Q and later, gathers the owner packages of every matching image and asks each one to
         * remove its record. Below Q it does nothing. On Q and later, context must be non-null
         * because it is dereferenced with !!.
         */
        fun broadcastInstallers(context: Context?) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = context!!.contentResolver
                val cursor = resolver.query(
                    getImagesContentUri(),
                    arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.OWNER_PACKAGE_NAME),
                    getSelection(),
                    getSelectionArgs(context),
                    null,
                    null
                )
                val requiredOwners = mutableSetOf<String>()
                if (cursor != null) {
                    var owner: String? = null
                    val ownerColumn =
                        cursor.getColumnIndex(MediaStore.Images.Media.OWNER_PACKAGE_NAME)

                    // Rows with a null owner are skipped. The set drops duplicate owners, so each
                    // package gets one broadcast.
                    while (cursor.moveToNext()) {
                        owner = cursor.getString(ownerColumn)
                        if (owner != null) {
                            requiredOwners.add(owner)
                        }
                    }
                    removeInstallerRecords(context, requiredOwners)
                    cursor.close()
                }
            }
        }

        fun tryToInitFromExternalStorage(context: Context?, repository: Repository) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Resolves to config.json directly under the external storage root.
                val path = File(Environment.getExternalStorageDirectory().absolutePath, FILE_NAME)
                try {
                    val fis = FileInputStream(path)
                    val string = IoUtils.readStream(fis)
                    // The file is deleted only after parsing succeeds and the package name
                    // matches.
                    readInstallerConfigFromString(string, context, repository) {
                        path.delete()
                    }
                } catch (e: Exception) {
                    // A missing or unreadable file is only logged. The repository is left
                    // unchanged.
                    Logger.e(e.message)
                }
            } else {
                // context must be non-null here because it is dereferenced with !!.
                val resolver = context!!.contentResolver
                val imageUri = getImagesContentUri()
                val cursor = resolver.query(
                    imageUri, arrayOf(
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.OWNER_PACKAGE_NAME
                    ),
                    getSelection(), getSelectionArgs(context),
                    null,
                    null
                )
                val requiredOwners = mutableSetOf<String>()
                if (cursor != null) {
                    var displayName: String? = null
                    var requiredOwner: String? = null
                    var id: Long? = null //TODO read only one expected file
                    val nameColumn =
                        cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                    val idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                    val ownerColumn =
                        cursor.getColumnIndex(MediaStore.Images.Media.OWNER_PACKAGE_NAME)
                    // When several images match, the last row with a non-null owner sets id, and
                    // only that file is read. Every owner seen is still collected.
                    while (cursor.moveToNext()) {
                        // Get values of columns for a given image.
                        val name = cursor.getString(nameColumn)
                        val currentId = cursor.getLong(idColumn)
                        val owner = cursor.getString(ownerColumn)
                        if (owner != null) {
                            id = currentId
                            displayName = name
                            requiredOwner = owner
                            requiredOwners.add(owner)
                        }
                    }
                    // If no row had an owner, id stays null and nothing is read.
                    id?.let {
                        val contentUri = ContentUris.withAppendedId(imageUri, it)
                        Logger.d("Reading file for installer: $displayName with id $id with requiredOwner$requiredOwner")
                        try {
                            val config = readFileForMediaUri(contentUri, resolver)
                            readInstallerConfigFromString(config, context, repository) {
                                // The broadcast goes to every collected owner, not only to the
                                // owner of the file that was read.
                                removeInstallerRecords(context, requiredOwners)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    cursor.close()
                } else {
                    Logger.d("Installer: ", "Record does not exist")
                }
            }
        }

        /**
         * Sends nothing below Q. createRelative uses a class name that does not start with a dot
         * as given. For owner "p", the target is p/com.bralevo.installer.app.RemoveRecordReceiver.
         */
        internal fun removeInstallerRecords(
            context: Context,
            installerPackageNames: MutableSet<String>
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                installerPackageNames.forEach {
                    it?.let {
                        context.sendBroadcast(Intent().apply {
                            component = ComponentName.createRelative(
                                it,
                                INSTALLER_BROADCAST_RECEIVER
                            )
                            putExtra(INTENT_EXTRA, context.packageName)
                        })
                        Logger.d("Send broadcast to $it")
                    }
                }
            }
        }

        /**
         * Reads one character at a time from a UTF-8 decoding reader. On any exception it returns
         * whatever was read so far, which may be an empty string.
         */
        private fun readFileForMediaUri(imageUri: Uri, contentResolver: ContentResolver): String {
            val contents = StringBuilder()
            try {
                val inputStream: InputStream? = contentResolver.openInputStream(imageUri)
                val reader = BufferedReader(InputStreamReader(inputStream, Charset.forName("UTF-8")))
                var ch = -1
                while (reader.read().also { ch = it } != -1) {
                    contents.append(ch.toChar())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return contents.toString()
        }

        private fun getImagesContentUri() =
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

        /**
         * For package "p" the argument is "p_installer_config_json%", so LIKE matches any display
         * name starting with it. In LIKE, each underscore also matches any single character.
         */
        private fun getSelectionArgs(context: Context) =
            arrayOf(context.packageName + "_" + CONFIG_JSON_JPG + "%")

        private fun getSelection() =
            MediaStore.Images.Media.DISPLAY_NAME + " LIKE ?"

        /**
         * Runs action only when Gson returns a non-null object whose package matches the app's
         * package name. Gson returns null for an empty string, so nothing happens then. Malformed
         * JSON throws inside the try and is logged.
         */
        private fun readInstallerConfigFromString(
            string: String,
            context: Context?,
            repository: Repository,
            action: () -> Unit
        ) {
            try {
                val installerConfig = Gson().fromJson(string, InstallerConfig::class.java)
                if (installerConfig != null && installerConfig.packageName == context?.packageName) {
                    repository.installerConfig = installerConfig
                    action.invoke()
                    // This is logged only after the config is stored and the cleanup action has
                    // run.
                    Logger.d("Installer: ", "Record exists and package correct: Contents: $string")
                }
            } catch (e: Exception) {
                Logger.e(e.message)
                e.printStackTrace()
            }
        }
    }

    /**
     * Gson sets these fields directly. The private setters leave them read-only to other code.
     */
    class Data {
        @SerializedName("affiliateName")
        var affiliateName: String? = null
            private set

        /**
         * Fixes the JVM getter name as getcRefferer for callers that use that name.
         */
        @SerializedName("crefferer")
        @get:JvmName("getcRefferer")
        var cRefferer: String? = null
            private set

        @SerializedName("domainsList")
        var domainsList: String? = null
            private set

        @SerializedName("licenseeName")
        var licenseeName: String? = null
            private set

        @SerializedName("lobbyBGColor")
        var lobbyBackGroundColor: String? = null
            private set

        @SerializedName("lobbyLogoURL")
        var lobbyLogoURL: String? = null
            private set

        @SerializedName("lobbytextColor")
        var lobbyTextColor: String? = null
            private set
    }
}
