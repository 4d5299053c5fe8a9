package com.bralevo.casino.client.game.proxy.api.mathless.typeadapters;

import com.google.gwt.json.client.JSONValue;
import com.bralevo.casino.client.game.casinoapi.proxy.api.json.deserialize.ITypeAdapter;
import com.bralevo.casino.common.types.game.common.mathless.PickAction;

/**
 * Turns a JSON string into a PickAction constant by matching its upper-cased text.
 */
public class PickActionTypeAdapter implements ITypeAdapter<PickAction> {

    @Override
    public Class<PickAction> getAdaptedType() {
        return PickAction.class;
    }

    @Override
    public PickAction deserialize(JSONValue jsonValue) {
        // For example, "reveal" would look up REVEAL. A non-string value makes isString() return
        // null and throws, and text with no matching constant makes valueOf throw
        // IllegalArgumentException.
        return PickAction.valueOf(jsonValue.isString().stringValue().toUpperCase());
    }
}
