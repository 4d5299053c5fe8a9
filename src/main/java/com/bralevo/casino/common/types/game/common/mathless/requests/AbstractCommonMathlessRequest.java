/*
 * The base for mathless game requests. It passes the id to AbstractGameRequest and stores the
 * message type string that get_type returns. The two-argument constructor delegates with
 * withWindowId set to true, so it keeps whatever window id the parent holds.
 */
package com.bralevo.casino.common.types.game.common.mathless.requests;

import com.bralevo.casino.common.types.game.common.mathless.ICommonMathlessMessage;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public abstract class AbstractCommonMathlessRequest extends AbstractGameRequest implements ICommonMathlessMessage {

    private String _type;

    public AbstractCommonMathlessRequest(Integer id, String type) {
        this(id, type, true);
    }

    public AbstractCommonMathlessRequest(Integer id, String type, boolean withWindowId) {
        super(id);
        this._type=type;
        // This check runs after super(id), so passing false replaces any window id the parent set
        // with null.
        if (!withWindowId) {
            setWindowId(null);
        }
    }

    public void set_type(String type) {
        this._type = type;
    }

    public String get_type() {
        return _type;
    }

    @Override
    public String toString() {
        return "AbstractCommonMathlessRequest{" +
                "requestType='" + get_type() + "', " +
                super.toString() +
                '}';
    }
}
