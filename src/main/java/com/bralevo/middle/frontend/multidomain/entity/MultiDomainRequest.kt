/*
 * Builds the request envelope for the multidomain qualifier, carrying a correlation id and a
 * MultiDomainRequestData payload.
 */
package com.bralevo.middle.frontend.multidomain.entity

import com.bralevo.middle.frontend.entity.BaseRequest

class MultiDomainRequest(correlationId: String, data: MultiDomainRequestData) : BaseRequest(QUALIFIER, correlationId, data) {
    companion object {
        const val QUALIFIER = "com.pt.casino.multidomain"
    }
}
