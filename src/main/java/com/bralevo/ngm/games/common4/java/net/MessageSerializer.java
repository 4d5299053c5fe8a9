/*
 * Adapts the Gson message deserializer and serializer to IMessageSerializer. The constructor wraps
 * the given type resolver in a deserializer, takes the shared serializer instance and registers
 * JMNodeDeserializer for JMNode through a static call on GsonTypesResolver. Every method catches
 * failures, logs them and returns null, so callers get null rather than an exception for bad
 * input.
 */
package com.bralevo.ngm.games.common4.java.net;

import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.gateway.protocols.json.GsonMessageDeserializer;
import com.bralevo.gateway.protocols.json.GsonMessageSerializer;
import com.bralevo.gateway.protocols.json.GsonTypesResolver;
import com.bralevo.jmnode.JMNode;
import com.bralevo.ngm.games.common4.core.net.IMessageSerializer;
import com.bralevo.utils.log.Logger;

public class MessageSerializer implements IMessageSerializer {
    private GsonMessageDeserializer deserializer;
    private GsonMessageSerializer serializer;

    public MessageSerializer(ITypeResolver resolver) {
        this.deserializer = new GsonMessageDeserializer(resolver);
        this.serializer = GsonMessageSerializer.getInstance();
        GsonTypesResolver.registerTypeAdapter(JMNode.class, new JMNodeDeserializer());
    }

    @Override
    public <T extends ResponseMessage> T fromJson(String message) {
        try {
            // With no target class the deserializer alone picks the result type; the cast to T is
            // unchecked, so a mismatch surfaces as a ClassCastException where the caller uses the
            // result.
            return (T) deserializer.deserialize(message);
        } catch(Throwable th) {
            Logger.error("[MessageSerializer] Cannot deserialize json:\n" + message);
            return null;
        }
    }

    @Override
    public <T extends ResponseMessage> T fromJson(String message, Class<T> clazz) {
        try {
            return (T) deserializer.deserialize(message, clazz);
        } catch(Throwable th) {
            Logger.error("[MessageSerializer] Cannot deserialize json:\n" + message);
            return null;
        }
    }

    @Override
    public <T extends RequestMessage> String toJson(T obj) {
        try {
            // Only Exception is caught here, unlike the Throwable catches on the reading side, so
            // an Error while serializing reaches the caller.
            return serializer.serialize(obj);
        } catch(Exception e) {
            Logger.error("[MessageSerializer] Cannot serialize message");
            return null;
        }
    }

    @Override
    public <T> T dataFromJson(String message, String className) {
        try {
            // className must be a fully qualified name that Class.forName can load; an unknown one
            // throws ClassNotFoundException, which the catch logs and turns into null.
            Class<T> clazz = (Class<T>)Class.forName(className);
            return (T) deserializer.deserialize(message, clazz);
        } catch(Throwable th) {
            Logger.error("[GpasRyotaGameAdapter] Cannot parse json: " + message + "\nclass: " + className, th);
            return null;
        }
    }

    @Override
    public <T> String dataToJson(T data) {
        try {
            return serializer.serialize(data);
        } catch(Exception e) {
            Logger.error("[MessageSerializer] Cannot serialize message");
            return null;
        }
    }
}
