package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;

/**
 * Message serializer interface
 */
public interface IMessageSerializer {
    /**
     * Returns protocol message from its serialized JSON representation.
     */
    <T extends ResponseMessage> T fromJson(String json);

    /**
     * Returns protocol message of the given class from its serialized JSON representation.
     */
    <T extends ResponseMessage> T fromJson(String json, Class<T> clazz);

    /**
     * Returns object from its serialized JSON representation
     * and predefined generic type
     */
    <T> T dataFromJson(String json, String className);

    /**
     * Returns serialized JSON representation of the given message.
     */
    <T extends RequestMessage> String toJson(T message);

    /**
     * Returns object serialized JSON representation of the object
     */
    <T> String dataToJson(T object);
}
