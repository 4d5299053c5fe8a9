/*
 * A concrete correlation game error that holds an integer code.
 */
package com.bralevo.casino.common.types.game.common.mathless.error;

public class CorrelationGameError extends AbstractCorrelationGameError {

    public CorrelationGameError(int code) {
        super(code);
    }

    /**
     * With no argument, the code is 0.
     */
    public CorrelationGameError() {
        super(0);
    }

}
