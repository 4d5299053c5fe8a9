/*
 * Correlation game info with no payload. It holds only what the parent stores, such as a
 * correlation id.
 */
package com.bralevo.casino.common.types.game.common.mathless.response;

public class MathlessEmptyInfo extends AbstractCorrelationGameInfo {

    public MathlessEmptyInfo(String correlationId) {
        setCorrelationId(correlationId);
    }

    /**
     * This constructor leaves the correlation id as the parent initialises it.
     */
    public MathlessEmptyInfo() {
    }

    @Override
    public String toString() {
        return "MathlessEmptyInfo{" +
                '}';
    }

}
