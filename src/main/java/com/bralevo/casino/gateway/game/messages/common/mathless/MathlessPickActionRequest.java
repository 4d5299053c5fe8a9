/*
 * Request carrying one PickAction choice, with a getter that also renders it as lowercase text.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.PickAction;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCorrelationRequest;

public class MathlessPickActionRequest extends AbstractCorrelationRequest {
    public static final int ID = MessagesEnumCasino.CasinoMathlessPickActionRequest.getId();

    private PickAction action;

    public MathlessPickActionRequest() {
        super(ID);
    }

    public PickAction getAction() {
        return action;
    }

    public void setAction(PickAction action) {
        this.action = action;
    }

    /**
     * Returns the enum constant's name in lower case, e.g. a constant named FOO_BAR gives
     * "foo_bar"; Locale.ROOT keeps the result independent of the default locale, and a null action
     * yields an empty string instead of an exception.
     */
    public String getActionStr() {
        if (this.action != null) {
            return this.action.name().toLowerCase(java.util.Locale.ROOT);
        }
        return "";
    }

    @Override
    public String toString() {
        return "CommonPickActionRequest{" +
                "action='" + action + '\'' +
                '}';
    }
}
