/*
 * Chooses one usable domain from a candidate list, asynchronously.
 */
package com.bralevo.middle.frontend.multidomain

import io.reactivex.Single

interface DomainResolver {

    fun getAvailableDomain(domainList: List<String>): Single<String>

}
