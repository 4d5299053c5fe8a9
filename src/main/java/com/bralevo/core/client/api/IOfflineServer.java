/*
 * Produces the responses to a request while offline; OfflineSupportConnector dispatches them in
 * list order, and an empty list dispatches nothing.
 */
package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;

import java.util.List;

public interface IOfflineServer {
    List<ResponseMessage> onRequest(RequestMessage request);
}
