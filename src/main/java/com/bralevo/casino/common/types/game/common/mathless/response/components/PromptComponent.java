/*
 * Wraps a single PickAction value; toString prints it as PromptComponent{type=...}, showing null
 * when no type has been set.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.components;

import com.bralevo.casino.common.types.game.common.mathless.PickAction;
import com.bralevo.core.common.types.api.IData;

public class PromptComponent implements IData{

    private PickAction type;

    public PickAction getType() {
        return type;
    }

    public void setType(PickAction type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "PromptComponent{" +
                "type=" + type +
                '}';
    }
}
