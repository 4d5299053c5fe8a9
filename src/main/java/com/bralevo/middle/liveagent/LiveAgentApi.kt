/*
 * Fetches department status from a full caller-supplied URL as an Rx Single.
 */
package com.bralevo.middle.liveagent

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

internal interface LiveAgentApi{

    @GET
    fun getDepartmentStatus(@Url url: String): Single<DepartmentStatusResponse>
}
