/*
 * Has no fields, so its presence alone carries meaning; toString always returns
 * SetBonusModeComponent{}.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.components;

import com.bralevo.core.common.types.api.IData;

public class SetBonusModeComponent implements IData{

    @Override
    public String toString() {
        return "SetBonusModeComponent{" +
                '}';
    }
}
