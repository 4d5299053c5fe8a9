/*
 * Read-only bonus confirmation dialog submission carrying an accept choice, a bonus identifier and
 * balance updates.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;
import com.bralevo.ums.common.types.authentication.GWBalanceUpdate;

import java.util.List;

public interface IBonusConfirmationSubmitDialogRequest extends IGalaxyRequest {

    Boolean getAccept();

    /**
     * Deprecated, so compilers warn on use; getBonusIdentifier below is the non-deprecated
     * identifier accessor.
     */
    @Deprecated
    String getBonusIdenifier();
    String getBonusIdentifier();
    List<GWBalanceUpdate> getBalanceUpdates();
}
