/*
 * Request envelope that carries BootstrapData under the fixed qualifier set in the companion
 * constant.
 */
package com.bralevo.middle.frontend.entity

class BootstrapRequest(correlationId: String, data: BootstrapData) : BaseRequest(QUALIFIER, correlationId, data) {

    companion object {
        const val QUALIFIER = "pt.openapi.context/bootstrapRequest"
    }
}
