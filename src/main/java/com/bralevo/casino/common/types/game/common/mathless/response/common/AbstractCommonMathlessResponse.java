/*
 * A generic base for mathless responses. It extends DataResponseMessage with payload type T and
 * adds the type string required by ICommonMathlessMessage. One constructor passes only the id to
 * the parent; the other passes the id and the data together.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.common;

import com.bralevo.casino.common.types.game.common.mathless.ICommonMathlessMessage;
import com.bralevo.core.messages.api.DataResponseMessage;

public abstract class AbstractCommonMathlessResponse<T> extends DataResponseMessage<T> implements ICommonMathlessMessage {

    private String _type;

    public AbstractCommonMathlessResponse(Integer id, String type) {
        super(id);
        this._type = type;
    }

    public AbstractCommonMathlessResponse(Integer id, String type, T data) {
        super(id, data);
        this._type = type;
    }

    public String get_type() {
        return _type;
    }

    public void set_type(String type) {
        this._type = type;
    }

    /**
     * Labels the type as responseType, matching requestType in the request base, then appends the
     * parent's text.
     */
    @Override
    public String toString() {
        return "AbstractCommonMathlessResponse{" +
                "responseType='" + get_type() + "', " +
                super.toString() +
                '}';
    }
}
