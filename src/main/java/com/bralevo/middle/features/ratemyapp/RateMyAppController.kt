package com.bralevo.middle.features.ratemyapp

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.bralevo.middle.data.Repository
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.dialogs.CommonDialogs

/**
 * Controller for "Rate my app" module
 * Conditions:
 * 1. need to check from server
 * 2. - 3 days from the last app install or update
 * After any answer in the "rate my app" dialog it should be suspended until app update
 *
 * @param commonDialogs object to call rate my app dialog
 * @param applicationContext application context
 * @param repository contains the value for server check (false, true)
 *
 **/
class RateMyAppController(
        val commonDialogs: CommonDialogs,
        private val applicationContext: Context,
        private val repository: Repository) : AlertButtonListener {

    companion object {
        const val SHOWN_FOR_VERSION = "SUSPENDED_UNTIL_NEXT_UPDATE"
        private const val DAYS_UNTIL_PROMPT = 3
        /**
         * 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which still fits in Int.
         */
        const val MILLIS_UNTIL_PROMPT = DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000
    }

    private val sharedPreferences = PreferenceManager
            .getDefaultSharedPreferences(applicationContext)
    private val packageInfo = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)
    /**
     * Joins code and name, for example 42 and "2.1" give "422.1", so a change to either counts as
     * an update.
     */
    private val currentVersion = packageInfo.versionCode.toString() + packageInfo.versionName

    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        // 57: rate my app dialog request, 107: positive button
        if (requestId == 57 && buttonType == 107) {
            openPlayStore()
        }
        // Any button of the rate dialog, not just the positive one, stores the version and
        // suspends the prompt until the next update.
        if (requestId == 57) {
            sharedPreferences.edit()
                    .putString(SHOWN_FOR_VERSION, currentVersion)
                    .apply()
        }
    }

    private fun openPlayStore() {
        try {
            // Tries the Play Store app first and falls back to the web page only when no activity
            // handles the market URI.
            val intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${applicationContext.packageName}"))
            intent.setPackage("com.android.vending")
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ContextCompat.startActivity(applicationContext, intent, null)
        } catch (e: ActivityNotFoundException) {
            val intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=${applicationContext.packageName}"))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ContextCompat.startActivity(applicationContext, intent, null)
        }
    }

    fun showRateDialogIfMeetsConditions(fragmentManager: FragmentManager) {
        if (areConditionsMet()) {
            commonDialogs.showRateMyAppDialog(fragmentManager)
        }
    }

    private fun areConditionsMet(): Boolean {
        // Uses lastUpdateTime, which is reset by every install or update, so the 3-day wait
        // restarts after each update.
        val installDate = packageInfo.lastUpdateTime
        // Suspension holds only while the stored string equals the current version, so any new
        // versionCode or versionName shows the dialog again.
        val isSuspendedUntilNextUpdate = sharedPreferences.getString(SHOWN_FOR_VERSION, "") == currentVersion
        val currentTime = System.currentTimeMillis()
        return repository.getFeatureConfig().isRateUsEnabled &&
                !isSuspendedUntilNextUpdate &&
                (currentTime - installDate >= MILLIS_UNTIL_PROMPT)
    }
}
