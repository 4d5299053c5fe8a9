/*
 * Turns a JSON array into a display row of integers, keeping the array's order. It returns null
 * when the value is not an array.
 */
package com.bralevo.casino.client.game.proxy.api.mathless.typeadapters;

import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONValue;
import com.bralevo.casino.client.game.casinoapi.proxy.api.json.deserialize.DeserializerHelper;
import com.bralevo.casino.client.game.casinoapi.proxy.api.json.deserialize.ITypeAdapter;
import com.bralevo.casino.common.types.game.common.mathless.response.pojo.MathlessDisplayRow;

import java.util.ArrayList;

public class MathlessDisplayRowTypeAdapter implements ITypeAdapter<MathlessDisplayRow> {

    @Override
    public Class<MathlessDisplayRow> getAdaptedType() {
        return MathlessDisplayRow.class;
    }

    @Override
    public MathlessDisplayRow deserialize(JSONValue jsonObject) {
        MathlessDisplayRow row = null;
        // isArray gives null for non-array JSON, which leaves row as null and is passed back to
        // the caller.
        JSONArray array = jsonObject.isArray();
        if (array != null) {
            row = new MathlessDisplayRow();
            // The list is sized to the array and then filled one element at a time. For example,
            // [3,7,1] becomes a row [3,7,1].
            row.setRow(new ArrayList<Integer>(array.size()));
            for (int i = 0; i < array.size(); i++) {
                row.getRow().add(DeserializerHelper.getInt(array.get(i)));
            }
        }
        return row;
    }
}
