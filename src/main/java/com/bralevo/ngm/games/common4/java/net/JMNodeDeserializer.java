/*
 * Gson adapter that turns any JSON subtree into a JMNode by writing it back to text with a fresh
 * Gson and parsing that text with JMM.parseAny; a null or JSON null element yields null.
 */
package com.bralevo.ngm.games.common4.java.net;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.bralevo.jmnode.JMNode;
import com.bralevo.ngm.uicore.project.JMM;

import java.lang.reflect.Type;

public class JMNodeDeserializer implements JsonDeserializer<JMNode> {

    @Override
    public JMNode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        if(json == null || json instanceof JsonNull) {
            return null;
        }

        return JMM.parseAny(new Gson().toJson(json));
    }
}
