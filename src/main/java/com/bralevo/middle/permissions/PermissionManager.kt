/*
 * Declares how runtime permissions are checked, requested through an attached activity and
 * reported back, with results delivered as Rx Singles.
 */
package com.bralevo.middle.permissions

import android.app.Activity

import rx.Single

interface PermissionManager {
    companion object {
        /**
         * Request code the implementation passes with each permission dialog.
         */
        const val PERMISSIONS_REQUEST_CODE = 10
    }

    var activity: Activity?

    val isPermissionRequestActive: Boolean
    fun getDeniedPermissionGroupNameList(): Array<String>
    fun hasDeniedPermissions(): Boolean
    fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray)
    fun requestDeniedPermissions(): Single<Boolean>
    fun reset()
    fun werePermissionsRequested(): Boolean
}
