/*
 * Error for the URL lookup that adds nothing to OGPBaseUmsError beyond its own type.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.system.common.types.galaxy.OGPBaseUmsError;

public class GetURLsError extends OGPBaseUmsError {

}
