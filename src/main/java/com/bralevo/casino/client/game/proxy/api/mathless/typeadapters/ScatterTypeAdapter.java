package com.bralevo.casino.client.game.proxy.api.mathless.typeadapters;

import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONValue;
import com.bralevo.casino.client.game.casinoapi.proxy.api.json.deserialize.DeserializerHelper;
import com.bralevo.casino.client.game.casinoapi.proxy.api.json.deserialize.ITypeAdapter;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessScatter;

/**
 * Turns a two-element JSON array into a scatter position, with the first element as x and the
 * second as y. Any value that is not an array gives null.
 */
public class ScatterTypeAdapter implements ITypeAdapter<MathlessScatter> {

    @Override
    public Class<MathlessScatter> getAdaptedType() {
        return MathlessScatter.class;
    }

    @Override
    public MathlessScatter deserialize(JSONValue jsonObject) {
        MathlessScatter row = null;
        JSONArray array = jsonObject.isArray();
        if (array != null) {
            row = new MathlessScatter();
            // Only indexes 0 and 1 are read, so any extra elements are ignored. For example,
            // [2,4,9] gives x=2 and y=4.
            row.setX(DeserializerHelper.getInt(array.get(0)));
            row.setY(DeserializerHelper.getInt(array.get(1)));
        }
        return row;
    }
}
