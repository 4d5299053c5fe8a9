/*
 * Tracks which of four location and storage permissions the manifest declares but the user has
 * denied, and runs one system request for them. checkPermissions builds the denied list once and
 * caches it until reset, and the check, label and request methods all read through it.
 * requestDeniedPermissions opens the dialog from the set activity and returns a Single on a shared
 * PublishSubject. onRequestPermissionsResult removes granted entries and then feeds that subject,
 * so the host must forward the permission callback or the Single never emits.
 */
package com.bralevo.middle.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bralevo.middle.R
import com.bralevo.middle.permissions.PermissionManager.Companion.PERMISSIONS_REQUEST_CODE
import com.bralevo.unified.utils.Logger

import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedList

import rx.Single
import rx.subjects.PublishSubject

class PermissionManagerImpl(private val context: Context) : PermissionManager {

    /**
     * Shrinks as grants arrive and is rebuilt only after reset clears wereChecked.
     */
    private val deniedPermissionList = LinkedList<String>()
    /**
     * Shared by every caller, and a PublishSubject only delivers values emitted after a caller
     * subscribes.
     */
    private val publishSubject = PublishSubject.create<Boolean>()
    private var wereChecked = false
    private var wereRequested = false

    override var isPermissionRequestActive = false
    override var activity: Activity? = null

    override fun reset() {
        deniedPermissionList.clear()
        wereChecked = false
        wereRequested = false
    }

    override fun werePermissionsRequested() = wereRequested

    override fun hasDeniedPermissions(): Boolean {
        // Below Android M permissions are granted at install, so nothing counts as denied.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            false
        } else {
            checkPermissions()
            deniedPermissionList.isNotEmpty()
        }
    }

    override fun requestDeniedPermissions(): Single<Boolean> {
        if (activity == null) {
            throw IllegalStateException("Activity instance is required for requesting permissions, but it was not set".trimMargin())
        }

        //allow only one request; return active sequence for all subsequent requests
        return if (isPermissionRequestActive) {
            // Joins the pending request by waiting for its next result instead of opening another
            // dialog.
            createRequestDeniedPermissionsSingle()
        } else Single.defer {
            checkPermissions()
            // For example, if only WRITE_EXTERNAL_STORAGE is denied, the dialog asks for that one
            // permission.
            ActivityCompat.requestPermissions(activity!!, deniedPermissionList.toTypedArray(), PERMISSIONS_REQUEST_CODE)
            wereRequested = true
            isPermissionRequestActive = true
            createRequestDeniedPermissionsSingle()
        }
    }


    override fun getDeniedPermissionGroupNameList(): Array<String> {
        checkPermissions()
        // A set, so coarse and fine location both denied still yield one location label.
        val groupNameList = mutableSetOf<String>()

        deniedPermissionList.forEach {
            val groupName = when (it) {
                Manifest.permission.ACCESS_COARSE_LOCATION -> context.getString(R.string.splash_screen_enable_services_location)
                Manifest.permission.ACCESS_FINE_LOCATION -> context.getString(R.string.splash_screen_enable_services_location)
                Manifest.permission.READ_EXTERNAL_STORAGE -> context.getString(R.string.splash_screen_enable_services_storage)
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> context.getString(R.string.splash_screen_enable_services_storage)
                else -> null
            }
            groupName?.let { groupNameList.add(it) }
        }

        return groupNameList.toTypedArray()
    }

    override fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray) {
        // Empty arrays skip pruning, but the flag is still cleared and the current state is
        // emitted.
        if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
            grantResults.indices.forEach {
                if (grantResults[it] == PackageManager.PERMISSION_GRANTED) {
                    deniedPermissionList.remove(permissions[it])
                }
            }
        }

        isPermissionRequestActive = false
        // Emits true only when nothing tracked stays denied; granting fine location while storage
        // stays denied emits false.
        publishSubject.onNext(deniedPermissionList.isEmpty())
    }

    private fun checkPermissions() {
        // Later calls reuse the cached list even if grants changed outside this flow.
        if (!wereChecked) {
            deniedPermissionList.clear()
            val manifestPermissions = getManifestPermissions()

            PERMISSIONS.forEach {
                // Undeclared permissions are skipped because they can never be granted.
                if (manifestPermissions.contains(it)
                        && ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_DENIED) {
                    deniedPermissionList.add(it)
                }
            }
            wereChecked = true
        }
    }

    private fun createRequestDeniedPermissionsSingle(): Single<Boolean> {
        // take(1) completes each Single on the first result after it subscribes.
        return publishSubject.take(1).toSingle()
    }

    private fun getManifestPermissions(): List<String> {
        val result = ArrayList<String>()
        try {
            val requested = context.packageManager
                    .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
            if (requested != null) {
                result.addAll(Arrays.asList(*requested))
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.e(e)
        }
        return result
    }

    companion object {
        /**
         * Only these permissions are tracked, and every check ignores any others.
         */
        private val PERMISSIONS = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
}
