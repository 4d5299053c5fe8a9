/*
 * Declares one POST call that parses the reply into a given response class, plus a dummy
 * implementation that never sends anything.
 */
package com.bralevo.middle.frontend

import com.bralevo.middle.frontend.entity.BaseRequest
import com.bralevo.middle.frontend.entity.FEResponse

import io.reactivex.Single

interface FENetworkManager {
    fun <R : FEResponse> postRequest(postData: BaseRequest, responseClass: Class<R>): Single<R>

    class DummyFENetwork : FENetworkManager {
        override fun <R : FEResponse> postRequest(postData: BaseRequest, responseClass: Class<R>): Single<R> {
            // Fails every subscriber with NoSuchMethodException.
            return Single.error(NoSuchMethodException())
        }
    }
}
