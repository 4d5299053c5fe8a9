/*
 * Registers the activity with the application's shared permission manager while it is in the
 * foreground. It hands that manager the results of permission requests made with code 10. The
 * application must be a LobbyApplication, or onCreate fails its cast.
 */
package com.bralevo.unified.common

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bralevo.middle.permissions.PermissionManager
import com.bralevo.unified.LobbyApplication

/**
 * Adds common permission check routines for activities
 */
abstract class PermissionCheckActivity : AppCompatActivity() {

    private lateinit var permissionManager: PermissionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionManager = (application as LobbyApplication)
            .middleLayer.permissionManager
    }

    override fun onResume() {
        // Set before super.onResume, and cleared only after super.onPause, so the manager has the
        // activity for the whole resumed span.
        permissionManager.activity = this
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        permissionManager.activity = null
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request code 10 goes to the manager; every other code takes the default path.
        if (requestCode == 10) {
            permissionManager.onRequestPermissionsResult(arrayOf(*permissions), grantResults)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
