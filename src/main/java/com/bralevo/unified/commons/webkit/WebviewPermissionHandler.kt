/*
 * Connects a WebView's media capture requests to Android's runtime camera permission.
 * handleWebviewPermissionRequest answers at once, or keeps the request and asks the system through
 * requestCameraPermissions. The host must pass the system result to handlePermissionRequestResult,
 * which answers the kept request and clears it. The cancelled flag is shared by all three, and a
 * saved preference feeds isNeverAskAgainCameraPermission.
 */
package com.bralevo.unified.commons.webkit

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.webkit.PermissionRequest

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.utils.Logger

class WebviewPermissionHandler {
    /**
     * Set only by handlePermissionRequestResult; while true, every request is denied, even one
     * without the camera.
     */
    private var cameraPermissionCancelled = false
    /**
     * Held only between asking the system and its result.
     */
    private var mPermissionRequest: PermissionRequest? = null
    private val REQUEST_CAMERA_PERMISSION = 1
    private val PERM_CAMERA = arrayOf(Manifest.permission.CAMERA)
    private val SHARED_PREFERENCES = "WebviewPermissionHandlerSharedPreferences"
    private val USER_ASKED_PERMISSIONS_BEFORE = "userAskedPermissionsBefore"

    /**
     * Before Marshmallow, or with a null request, nothing is answered. An empty resource list also
     * leaves the request unanswered, and only the first resource is looked at.
     */
    fun handleWebviewPermissionRequest(permissionRequest: PermissionRequest?, contextProvider: ContextProvider) {
        if (AndroidUtils.isMarshmallowOrLater() && permissionRequest != null)
            for (permission in permissionRequest.resources.orEmpty()) {
                if (permission == PermissionRequest.RESOURCE_VIDEO_CAPTURE) {
                    // Throws if the provider has no context.
                    if (!hasCameraPermissions(contextProvider.getContext()!!) && !cameraPermissionCancelled) {
                        mPermissionRequest = permissionRequest
                        requestCameraPermissions(contextProvider)
                    } else if (!cameraPermissionCancelled)
                        permissionRequest.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                    else
                        permissionRequest.deny()
                    // A request takes one answer: the camera's, given here or after the user's choice.
                    return
                } else {
                    // No camera asked for (the WebView lists it first): the resources asked for take the one answer.
                    if (!cameraPermissionCancelled)
                        permissionRequest.grant(permissionRequest.resources)
                    else
                        permissionRequest.deny()
                    return
                }
            }
    }

    /**
     * The system sends the answer, under request code 1, to the host's permission result callback.
     * A provider that is neither Fragment nor Activity stores false, overwriting any earlier true.
     */
    fun requestCameraPermissions(contextProvider: ContextProvider) {
        var userAskedPermissionsBefore = false
        if (contextProvider is Fragment) {
            contextProvider.requestPermissions(cameraPermission, REQUEST_CAMERA_PERMISSION)
            userAskedPermissionsBefore = true
        } else if (contextProvider is android.app.Fragment) {
            contextProvider.requestPermissions(cameraPermission, REQUEST_CAMERA_PERMISSION)
            userAskedPermissionsBefore = true
        } else if (contextProvider is Activity) {
            (contextProvider as Activity).requestPermissions(cameraPermission, REQUEST_CAMERA_PERMISSION)
            userAskedPermissionsBefore = true
        } else {
            Logger.d(javaClass.name, "ContextProvider is not Fragment or Activity")
        }
        contextProvider.getContext()!!.applicationContext.getSharedPreferences(SHARED_PREFERENCES,
                Context.MODE_PRIVATE).edit().putBoolean(USER_ASKED_PERMISSIONS_BEFORE, userAskedPermissionsBefore).commit()
    }

    /**
     * Returns true only when a kept request was answered, so the host can pass other codes on. For
     * example, results [GRANTED] clear the flag and grant video capture.
     */
    fun handlePermissionRequestResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        if (requestCode == REQUEST_CAMERA_PERMISSION && AndroidUtils.isMarshmallowOrLater()) {
            // An empty results array makes all() true, so it counts as granted.
            cameraPermissionCancelled = !grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (mPermissionRequest != null) {
                if (!cameraPermissionCancelled)
                    mPermissionRequest!!.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                else
                    mPermissionRequest!!.deny()
                mPermissionRequest = null
                return true
            }
        }
        return false
    }

    interface ContextProvider {
        fun getContext(): Context?
    }

    private val cameraPermission: Array<String>
        get() = PERM_CAMERA

    /**
     * True only if every entry in the array is granted.
     */
    fun hasCameraPermissions(context: Context): Boolean {
        for (perm in cameraPermission) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED)
                return false
        }
        return true
    }

    /**
     * A null activity counts as never-ask-again. Without the saved flag, the dialog was never
     * shown, so false. After asking, a missing rationale means the system will no longer show the
     * dialog; that rationale is also absent once the permission is granted.
     */
    fun isNeverAskAgainCameraPermission(activity: Activity?): Boolean {
        if (activity == null) {
            return true
        }
        val sp = activity.applicationContext.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE)
        val userAskedPermissionsBefore = sp.getBoolean(USER_ASKED_PERMISSIONS_BEFORE, false)
        if (!userAskedPermissionsBefore) return false

        for (perm in cameraPermission)
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true
            }

        return false
    }

    /**
     * Read-only view of the last result, for hosts deciding what to show.
     */
    val isCameraPermissionCancelled: Boolean
        get() = cameraPermissionCancelled
}
