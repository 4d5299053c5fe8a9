/*
 * Declares the favorites calls as an IService interface, with no bodies of its own. @ResolverTypes
 * lists six message classes: a request, a response and an error response for each of the two
 * calls. Each method's @RequestPOJO pairs it with its request class. Each parameter's
 * @BindToMethod gives a setter-style name, so the list of requested favorites, the request type
 * string and the game type list are tied to named members of those request classes.
 */
package com.bralevo.unified.network.favorites.api

import com.bralevo.core.client.api.IService
import com.bralevo.core.client.api.annotations.BindToMethod
import com.bralevo.core.client.api.annotations.RequestPOJO
import com.bralevo.core.client.api.annotations.ResolverTypes
import com.bralevo.unified.network.types.favorites.ChangePlayerFavoritesErrorResponse
import com.bralevo.unified.network.types.favorites.ChangePlayerFavoritesRequest
import com.bralevo.unified.network.types.favorites.ChangePlayerFavoritesResponse
import com.bralevo.unified.network.types.favorites.GetPlayerFavoritesErrorResponse
import com.bralevo.unified.network.types.favorites.GetPlayerFavoritesRequest
import com.bralevo.unified.network.types.favorites.GetPlayerFavoritesResponse

@ResolverTypes(
        messages = [
            GetPlayerFavoritesRequest::class,
            GetPlayerFavoritesResponse::class,
            GetPlayerFavoritesErrorResponse::class,

            ChangePlayerFavoritesRequest::class,
            ChangePlayerFavoritesResponse::class,
            ChangePlayerFavoritesErrorResponse::class
        ]
)
interface IFavoritesService : IService {

    @RequestPOJO(GetPlayerFavoritesRequest::class)
    fun getPlayerFavorites(@BindToMethod("setRequestedFavorites") requestedFavorites: List<String>)

    /**
     * Both arguments are bound separately, so a caller supplies the request type string and the
     * game type list together in one call.
     */
    @RequestPOJO(ChangePlayerFavoritesRequest::class)
    fun changePlayerFavorites(@BindToMethod("setRequestType") requestType: String, @BindToMethod("setGameTypes") gameTypes: List<String>)

}
