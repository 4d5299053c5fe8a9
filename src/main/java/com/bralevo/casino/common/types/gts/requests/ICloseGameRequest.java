/*
 * Marker type that adds nothing to the game title and game id it inherits.
 */
package com.bralevo.casino.common.types.gts.requests;

public interface ICloseGameRequest extends IGtsGameRequest {
}
