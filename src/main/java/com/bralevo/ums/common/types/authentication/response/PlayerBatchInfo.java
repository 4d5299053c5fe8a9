/*
 * IInfo type with no fields; toString always returns the same fixed text.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;

public class PlayerBatchInfo implements IInfo {
    

    public PlayerBatchInfo() {
    }

    @Override
    public String toString() {
        return "PlayerBatchInfo []";
    }

}
