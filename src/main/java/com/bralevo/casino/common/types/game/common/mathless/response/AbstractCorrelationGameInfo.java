/*
 * Marker base that adds nothing to AbstractCasinoGameInfo; subclasses get the window and
 * correlation fields from that base.
 */
package com.bralevo.casino.common.types.game.common.mathless.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

/**
 * Base of the mathless game payloads: the window and the correlation id of the request they
 * answer.
 */
public abstract class AbstractCorrelationGameInfo extends AbstractCasinoGameInfo {

    private static final long serialVersionUID = 1L;
}
