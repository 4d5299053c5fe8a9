/*
 * A single shared IOfflineServer whose onRequest ignores the request and returns a new empty list,
 * so offline requests get no replies.
 */
package com.bralevo.gameplatform.fragments.helpers

import com.bralevo.core.client.api.IOfflineServer
import com.bralevo.core.messages.api.RequestMessage
import com.bralevo.core.messages.api.ResponseMessage

/**
 * Offline server that answers every request with an empty response list.
 */
internal object EmptyOfflineServer : IOfflineServer {
  override fun onRequest(
      request: RequestMessage,
  ): List<ResponseMessage> = listOf()
}
