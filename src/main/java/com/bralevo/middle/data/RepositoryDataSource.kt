package com.bralevo.middle.data

import com.bralevo.middle.model.config.LicenseeSdkConfig

/**
 * Persistence of the licensee SDK config, shared by the in-memory and preferences-backed stores.
 */
interface RepositoryDataSource {
    var sdkConfig: LicenseeSdkConfig?

    // Same as sdkConfig, but fails when no config is available
    fun requireLicenseeSdkConfig(): LicenseeSdkConfig
}
