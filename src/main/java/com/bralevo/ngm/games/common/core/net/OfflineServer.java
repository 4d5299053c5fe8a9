/*
 * Answers game requests locally. Request classes map to ordered lists of creators, and onRequest
 * runs each creator registered for the message's exact runtime class and concatenates their
 * replies into one list. Creators are added through addResponseCreator, for example by an
 * IOfflineConfigurator, and the map is a plain HashMap with no locking.
 */
package com.bralevo.ngm.games.common.core.net;

import com.bralevo.core.client.api.IOfflineServer;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineServer implements IOfflineServer {

    /**
     * Keys are exact request classes. Each list keeps insertion order and may hold several
     * creators.
     */
    private Map<Class<? extends RequestMessage>, List<ResponseCreator<? extends RequestMessage, ? extends ResponseMessage>>> responseCreators = new HashMap<>();

    @Override
    public List<ResponseMessage> onRequest(RequestMessage message) {
        List<ResponseMessage> responses = new ArrayList<>();
        // getClass() gives the exact runtime class, so a creator registered for a superclass or
        // interface of the message is not found.
        List<ResponseCreator<? extends RequestMessage, ? extends ResponseMessage>> creators = responseCreators.get(message.getClass());
        // An unregistered request class gets an empty list, never null.
        if (creators == null) {
            return responses;
        }
        // noinspection unchecked
        for (ResponseCreator<RequestMessage, ResponseMessage> creator : (List<ResponseCreator<RequestMessage, ResponseMessage>>) (List<?>) creators) {
            // The double cast above drops the wildcards so each creator can take the message. A
            // creator registered under a class it does not accept fails here with a
            // ClassCastException.
            List<ResponseMessage> creatorResponses = creator.createResponse(message);
            // A creator may return null to mean no reply.
            if (creatorResponses != null) {
                responses.addAll(creatorResponses);
            }
        }
        return responses;
    }

    /**
     * Registration adds and never replaces: registering twice for one class makes both creators
     * run, in the order they were added.
     */
    public void addResponseCreator(Class<? extends RequestMessage> requestClass, ResponseCreator<? extends RequestMessage, ? extends ResponseMessage> creator) {
        List<ResponseCreator<? extends RequestMessage, ? extends ResponseMessage>> creators = responseCreators.get(requestClass);
        if (creators == null) {
            creators = new ArrayList<>();
            responseCreators.put(requestClass, creators);
        }
        creators.add(creator);
    }

    /**
     * Adapts creators that give at most one reply: a non-null reply is wrapped in a one-element
     * list, and a null reply becomes a null list, which onRequest skips.
     */
    public static abstract class SingleResponseCreator<Q extends RequestMessage, R extends ResponseMessage> implements ResponseCreator<Q, R> {
        @Override
        public List<R> createResponse(Q message) {
            R response = createSingleResponse(message);
            if (response != null) {
                List<R> responses = new ArrayList<>();
                responses.add(response);
                return responses;
            }
            return null;
        }

        public abstract R createSingleResponse(Q message);
    }

    public interface ResponseCreator<RequestType extends RequestMessage, ResponseType extends ResponseMessage> {
        List<ResponseType> createResponse(RequestType message);
    }
}
