/*
 * Shows the user's last login time once it is reported, if the feature is enabled in either the
 * feature config or the licensee settings. subscribeToPopupEvent listens to the UMS service's
 * last-login stream and emits a LastLoginMessage for each entry with a non-empty date. The
 * receiver later calls showDialog, which passes the user name and a reformatted date to the common
 * dialogs. The date is parsed using the format and time zone from the licensee environment config,
 * then rewritten for display.
 */
package com.bralevo.unified.login.loginpopups

import android.text.TextUtils

import androidx.fragment.app.FragmentManager

import com.bralevo.middle.data.Repository
import com.bralevo.middle.ums.UmsService
import com.bralevo.unified.commons.dialogs.CommonDialogs

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.text.SimpleDateFormat
import java.util.TimeZone

class LastLoginPopup(override val priority: Int, private val commonDialogs: CommonDialogs,
                     private  val umsService: UmsService,
                     private val repository: Repository): ILoginPopup {

    private val messagesObservable = PublishSubject.create<Pair<ILoginPopup, DialogData>>()

    private var disposable: Disposable? = null

    override val dialogId: Int = 42

    override fun getShowPopupEvent(): Observable<Pair<ILoginPopup, DialogData>> {
        return messagesObservable
    }

    override fun showDialog(fragmentManager: FragmentManager, dialogData: DialogData) {
        if(dialogData is DialogData.LastLoginMessage) {
            commonDialogs.showLastLoginDialog(fragmentManager, dialogData.lastLoginInfo.userName, getFormattedLoginDate(dialogData.lastLoginInfo.lastLoginDate))
        }
    }

    override fun hideDialog(fragmentManager: FragmentManager) {
        commonDialogs.hideDialog(fragmentManager, "lastLoginDialogTag")
    }

    override fun subscribeToPopupEvent() {
        if(isLastLoginEnabled()) {
            disposable = umsService.lastLoginObservable.subscribe { lastLoginInfo ->
                lastLoginInfo.takeIf { !TextUtils.isEmpty(it?.lastLoginDate) }?.let {
                    messagesObservable.onNext(Pair(this, DialogData.LastLoginMessage(it)))
                }
            }
        }
    }

    override fun unSubscribe() {
        disposable?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    /**
     * Checks if last login is enabled.
     */
    private fun isLastLoginEnabled() =
        repository.featureConfig.isLastLoginEnabled || repository.configs.licenseeSettings.isLastLoginEnabled

    /**
     * Gets formatted login date from provided time string.
     * @param loginDate Login date.
     * @return Formatted login date from provided time string.
     */
    private fun getFormattedLoginDate(loginDate: String?): String {
        if (loginDate == null) {
            return ""
        }

        var lastLoginTimeStr: String = loginDate

        try {
            // Any failure from here on, such as an unparseable date or an invalid pattern from
            // config, leaves the server string unchanged as the result.
            val lastLoginResponseTimeFormat = repository.licenseeEnvironmentConfig.lastLoginResponseTimeFormat
            val lastLoginResponseTimeZone = repository.licenseeEnvironmentConfig.lastLoginResponseTimeZone
            val sdf = SimpleDateFormat(lastLoginResponseTimeFormat)

            // TimeZone.getTimeZone falls back to GMT for an unknown ID, so a bad zone name shifts
            // the time instead of failing.
            val kydTimeZone = TimeZone.getTimeZone(lastLoginResponseTimeZone)
            sdf.timeZone = kydTimeZone

            val date = sdf.parse(lastLoginTimeStr)

            // This formatter uses the device's default time zone and locale. The shown time is
            // converted from the server zone and ends with the device zone's name.
            val clientSdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss z")
            lastLoginTimeStr = clientSdf.format(date)
        } catch (e: Exception) {
            // ignore - return string from server
        }

        return lastLoginTimeStr
    }
}
