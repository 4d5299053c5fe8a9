/*
 * Routes a deep-link Uri to one of three outcomes, checked in order by goTo. A launchapp link
 * whose package is installed opens that app. A launchgame link for a game already in the
 * foreground is dropped. Anything else starts the activity class a subclass supplies, with the Uri
 * as data and the log callback fired first. The companion reads back the external-source flag that
 * goTo stores on the intent.
 */
package com.bralevo.middle.deeplink

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast

import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.utils.Logger

abstract class DeepLinkHelper(val applicationContext: Context, val middle: MiddleLayer) :
    DeepLinkNavigator {
    private val TAG = DeepLinkHelper::class.java.simpleName

    abstract val activityEndpoint: Class<*>

    override fun goTo(
        uri: Uri,
        isExternalDeepLinkSource: Boolean,
        logCallback: () -> Unit
    ) {
        // A launchapp link skips the activity only when its appid names an installed package;
        // otherwise it falls through like any other link. The !! runs only after isLaunchAppLink
        // has found the parameter non-null, because && short-circuits.
        if (isLaunchAppLink(uri)
            && isPackageInstalled(uri.getQueryParameter(DeepLinkNavigator.APP_ID)!!)
        ) {
            launchApp(uri.getQueryParameter(DeepLinkNavigator.APP_ID))
            return
        }
        // A launchgame link for a game the game layer reports as foreground is dropped, with no
        // logging and no activity start.
        if (isLaunchGameLink(uri)
            && isGameInForeground(uri.getQueryParameter(DeepLinkNavigator.GAME_CODE))
        ) {
            return
        }
        logCallback()
        val intent = Intent(applicationContext, activityEndpoint)
        intent.action = DeepLinkNavigator.DEEP_LINK_OPEN_ACTION
        // NEW_TASK is needed because startActivity is called on an application context; CLEAR_TOP
        // reuses an existing endpoint instance by clearing the activities above it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.data = uri
        intent.putExtra(IS_EXTERNAL_DEEP_LINK_SOURCE, isExternalDeepLinkSource)
        applicationContext.startActivity(intent)
    }

    private fun isLaunchAppLink(uri: Uri): Boolean {
        return uri.host == DeepLinkNavigator.LAUNCH_APP && uri.getQueryParameter(
            DeepLinkNavigator.APP_ID
        ) != null
    }

    private fun isLaunchGameLink(uri: Uri): Boolean {
        // TextUtils.isEmpty rejects both a missing and an empty gamecode, while isLaunchAppLink
        // only rejects a missing appid.
        return uri.host == DeepLinkNavigator.LAUNCH_GAME && !TextUtils.isEmpty(
            uri.getQueryParameter(DeepLinkNavigator.GAME_CODE)
        )
    }

    private fun isGameInForeground(gameCode: String?): Boolean {
        return middle.gameLayer.isGameInForeground(gameCode)
    }

    private fun isPackageInstalled(packageName: String): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException for an unknown package, so reaching true
            // means the package is installed.
            applicationContext.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.e(TAG, e.message)
            false
        }
    }

    private fun launchApp(packageName: String?) {
        val packageManager = applicationContext.packageManager
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName ?: "")
        if (launchIntent != null) {
            // The launch intent starts only if at least one default activity resolves for it; if
            // none does, nothing is shown. The toast appears only when the package has no launch
            // intent at all.
            val list = packageManager.queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY)
            if (list.size > 0) {
                applicationContext.startActivity(launchIntent)
            }
        } else {
            Toast.makeText(applicationContext, "Application not found", Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        const val LINK_KEY = "url"
        const val DEEPLINK_KEY = "deeplink"
        const val FILE_SCHEME = "file:"
        const val IS_EXTERNAL_DEEP_LINK_SOURCE = "isExternalDeepLinkSource"
        /**
         * A missing extra defaults to true, so any intent not built by goTo counts as coming from
         * an external source.
         */
        fun isExternalDeepLinkSource(intent: Intent): Boolean {
            return intent.getBooleanExtra(IS_EXTERNAL_DEEP_LINK_SOURCE, true)
        }
    }
}
