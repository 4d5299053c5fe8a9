/*
 * Concrete error payload of a mathless reply; it adds no fields, only its own toString.
 */
package com.bralevo.casino.common.types.game.common.mathless.error;

import com.bralevo.casino.common.types.game.common.mathless.response.AbstractCorrelationGameInfo;

/**
 * The error payload of a mathless game reply; its subclasses name the kind of error.
 */
public class ErrResponse extends AbstractCorrelationGameInfo {

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        // Prints as ErrResponse{...}, with the base class's text inside the braces.
        return "ErrResponse{" + super.toString() + '}';
    }
}
