/*
 * Maintenance check that fails with an exception, optionally carrying a page URL.
 */
package com.bralevo.middle.maintenance

import io.reactivex.Completable

interface Maintenance {
    fun checkIsMaintenanceHappening(): Completable

    val defaultPageUrl: String?

    class MaintenanceHappeningException(val pageUrl: String? = null) : Exception()
}
