/*
 * Error type for a failed fetch of player favorites, adding nothing to its base.
 */
package com.bralevo.unified.network.types.favorites

import com.bralevo.system.common.types.galaxy.OGPBaseUmsError

class GetPlayerFavoritesError() : OGPBaseUmsError() {
}
