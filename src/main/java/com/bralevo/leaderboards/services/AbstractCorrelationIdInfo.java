/*
 * Adds no fields or behaviour of its own; leaderboard payloads extend it to get the system base's
 * correlation id.
 */
package com.bralevo.leaderboards.services;

/**
 * Base of the leaderboard response payloads: the correlation id of the request they answer, held
 * as in the system types' base of the same name.
 */
public abstract class AbstractCorrelationIdInfo extends com.bralevo.system.common.types.api.AbstractCorrelationIdInfo {

	private static final long serialVersionUID = 1L;
}
