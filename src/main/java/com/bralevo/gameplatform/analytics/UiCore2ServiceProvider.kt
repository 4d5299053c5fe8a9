/*
 * Declares a ServiceProvider whose only override is the analytics tracker factory, which ignores
 * the provider name.
 */
package com.bralevo.gameplatform.analytics

import com.bralevo.ngm.uicore.platform.services.AnalyticsTracker
import com.bralevo.ngm.uicore.platform.services.ServiceProvider

class UiCore2ServiceProvider : ServiceProvider() {

    override fun createAnalyticsTracker(provider: String): AnalyticsTracker {
        return null!!
    }
}
