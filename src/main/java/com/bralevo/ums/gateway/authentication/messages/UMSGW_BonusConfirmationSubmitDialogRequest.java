/*
 * Gateway request submitting a player's answer to a bonus confirmation dialog: whether the bonus
 * is accepted, which bonus it is, and a list of balance updates. Both a deprecated misspelled
 * identifier field and the correctly spelled one are exposed through
 * IBonusConfirmationSubmitDialogRequest. toString prefers the new one and falls back to the old.
 * The constructor fixes the message ID from MessagesEnum.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.GWBalanceUpdate;
import com.bralevo.ums.common.types.authentication.request.IBonusConfirmationSubmitDialogRequest;

import java.util.List;

public class UMSGW_BonusConfirmationSubmitDialogRequest extends AbstractCorrelationIdGalaxyRequest
        implements IBonusConfirmationSubmitDialogRequest {

    /** serialVersionUID */
    private static final long serialVersionUID = -8747543688374324718L;

    public static final Integer ID = MessagesEnum.UMSGW_BonusConfirmationSubmitDialogRequest.getId();

    /**
     * Boxed Boolean, so an unset value is null, and unboxing it without a check throws
     * NullPointerException.
     */
    private Boolean accept;
    /**
     * Misspelled field that is still exposed through the interface; a sender may fill it instead
     * of bonusIdentifier.
     */
    @Deprecated
    private String bonusIdenifier;
    private String bonusIdentifier;
    private List<GWBalanceUpdate> balanceUpdates;

    public UMSGW_BonusConfirmationSubmitDialogRequest() {
        super(ID);
    }

    /**
     * @return the accept
     */
    @Override
    public Boolean getAccept() {
        return this.accept;
    }

    /**
     * @param accept the accept to set
     */
    public void setAccept(final Boolean accept) {
        this.accept = accept;
    }

    /**
     * @return the bonusIdenifier
     */
    @Override
    @Deprecated
    public String getBonusIdenifier() {
        return this.bonusIdenifier;
    }

    /**
     * @param bonusIdenifier the bonusIdenifier to set
     */
    @Deprecated
    public void setBonusIdenifier(final String bonusIdenifier) {
        this.bonusIdenifier = bonusIdenifier;
    }

    /**
     * @return the bonusIdentifier
     */
    @Override
    public String getBonusIdentifier() {
        return this.bonusIdentifier;
    }

    /**
     * @param bonusIdentifier the bonusIdentifier to set
     */
    public void setBonusIdentifier(final String bonusIdentifier) {
        this.bonusIdentifier = bonusIdentifier;
    }

    /**
     * @return the balanceUpdates
     */
    @Override
    public List<GWBalanceUpdate> getBalanceUpdates() {
        return this.balanceUpdates;
    }

    /**
     * @param balanceUpdates the balanceUpdates to set
     */
    public void setBalanceUpdates(final List<GWBalanceUpdate> balanceUpdates) {
        // Stores the caller's list reference as is, so later changes to that list show through
        // getBalanceUpdates.
        this.balanceUpdates = balanceUpdates;
    }

    @Override
    public String toString() {
        // Example: with bonusIdentifier null and bonusIdenifier "B1", this prints
        // bonusIdentifier=B1; when both are set, the new field wins.
        return "UMSGW_BonusConfirmationSubmitDialogRequest [accept=" + this.accept + ", bonusIdentifier="
                + (this.bonusIdentifier == null ? this.bonusIdenifier : this.bonusIdentifier) + ", balanceUpdates="
                + this.balanceUpdates + ", [" + super.toString() + "]" + "]";
    }
}
