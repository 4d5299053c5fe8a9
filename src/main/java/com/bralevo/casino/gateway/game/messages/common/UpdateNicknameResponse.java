/*
 * Reply to a nickname update that, unlike most siblings, extends WindowIdResponseMessage and keeps
 * its UpdateNicknameInfo in a field of its own instead of a base-class payload.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.UpdateNicknameInfo;
import com.bralevo.core.messages.api.WindowIdResponseMessage;

public class UpdateNicknameResponse extends WindowIdResponseMessage {

    private static final long serialVersionUID = -336849200618008308L;
    
    public static final Integer ID = MessagesEnumCasino.CasinoUpdateNicknameResponse.getId();
    /**
     * The only place the info is held; the base class receives just the id, so it has no copy of
     * this object.
     */
    private UpdateNicknameInfo updateNicknameInfo = null;

    public UpdateNicknameResponse() {
        super(ID);
    }
    
    public UpdateNicknameResponse(UpdateNicknameInfo updateNicknameInfo) {
        super(ID);
        this.updateNicknameInfo = updateNicknameInfo;
    }

    public UpdateNicknameInfo getUpdateNicknameInfo() {
        return updateNicknameInfo;
    }

    public void setUpdateNicknameInfo(UpdateNicknameInfo updateNicknameInfo) {
        this.updateNicknameInfo = updateNicknameInfo;
    }

    @Override
    public String toString() {
        // Omits super.toString(), so nothing held by the base class appears in the output.
        return "UpdateNicknameResponse [updateNicknameInfo=" + updateNicknameInfo + "]";
    }
    
}
