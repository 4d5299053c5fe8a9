/*
 * Reads login-popup, login-on-start, password-change and time-display feature flags from the
 * configuration held by a MiddleLayer or Repository.
 */
package com.bralevo.utils

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.data.Repository

import kotlin.jvm.JvmStatic

object FeatureHelper {

    fun isLoginPopup(middleLayer: MiddleLayer): Boolean {
        return middleLayer.repository.featureConfig.isPopupLoginEnabled
    }

    fun isShowLoginOnStart(middleLayer: MiddleLayer): Boolean {
        return middleLayer.repository.getConfigs().licenseeSettings.showLoginOnStart
    }

    fun isChangePasswordPopup(middleLayer: MiddleLayer): Boolean {
        return middleLayer.repository.featureConfig.isPopupChangePasswordEnabled
    }

    /**
     * Returns false when the configs or the licensee settings are null; otherwise either server
     * time or a custom status bar enables it.
     */
    @JvmStatic
    fun isSystemTimeEnabled(repository: Repository): Boolean {
        val configs = repository.configs
        val licenseeSettings = configs?.licenseeSettings
        return licenseeSettings != null && (licenseeSettings.isServerTimeEnabled || licenseeSettings.isCustomStatusBarEnabled)
    }
}
