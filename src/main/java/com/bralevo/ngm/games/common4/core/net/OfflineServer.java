package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.core.client.api.IOfflineServer;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic class which simulates server backend.
 * It handles only requests, which have at least one response creator.
 */
public class OfflineServer implements IOfflineServer {

    public interface ResponseCreator<RequestType extends RequestMessage, ResponseType extends ResponseMessage> {
        List<ResponseType> createResponse(RequestType request);
    }

    /**
     * Adapts a creator that returns one response: a null response becomes a null list, which
     * onRequest skips.
     */
    public static abstract class SingleResponseCreator<Q extends RequestMessage, R extends ResponseMessage> implements ResponseCreator<Q, R> {
        @Override
        public List<R> createResponse(Q request) {
            R response = createSingleResponse(request);
            if (response != null) {
                List<R> result = new ArrayList<>();
                result.add(response);
                return result;
            }
            return null;
        }

        public abstract R createSingleResponse(Q request);
    }

    /**
     * Map of response creators, grouped by request class. If you want to simulate something, simply add handlers for your request types.
     */
    private Map<Class<? extends RequestMessage>, List<ResponseCreator<? extends RequestMessage, ? extends ResponseMessage>>> responseCreators = new HashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public List<ResponseMessage> onRequest(RequestMessage request) {
        List<ResponseMessage> response = new ArrayList<>();
        // Lookup uses the request's exact runtime class, so a creator registered for a superclass
        // or interface is never matched.
        List<ResponseCreator<? extends RequestMessage, ? extends ResponseMessage>> creators = responseCreators.get(request.getClass());
        // Requests with no creators get an empty list, never null.
        if (creators == null) {
            return response;
        }
        // Raw types are used because the map loses the creator's request type; the request is
        // passed unchecked, so each creator must be registered under the class it handles.
        for (ResponseCreator creator : creators) {
            List result = creator.createResponse(request);
            if (result != null) {
                response.addAll(result);
            }
        }
        return response;
    }

    /**
     * Adds response creator
     *
     * @param requestClass a class for request
     * @param creator      response creator
     */
    public void addResponseCreator(Class<? extends RequestMessage> requestClass, ResponseCreator<? extends RequestMessage, ? extends ResponseMessage> creator) {
        // Creators accumulate, so registering twice for one class makes both run and both
        // responses return.
        List<ResponseCreator<? extends RequestMessage, ? extends ResponseMessage>> creatorList = responseCreators.get(requestClass);
        if (creatorList == null) {
            creatorList = new ArrayList<>();
            responseCreators.put(requestClass, creatorList);
        }
        creatorList.add(creator);
    }
}
