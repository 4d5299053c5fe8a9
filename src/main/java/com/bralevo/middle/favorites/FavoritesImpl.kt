/*
 * Keeps the player's favorite games in step between the local games repository and the remote
 * favorites service. A local add or remove records a pending action in the repository and tries to
 * send it at once. On each change to logged in, the server's list is fetched, merged into the
 * repository, and every pending action is resent, with adds before removes. Requests go through a
 * service taken from the network manager, and answers arrive as typed events whose handlers are
 * registered per request and cleared on either answer. A pending action is dropped only after the
 * server accepts it.
 */
package com.bralevo.middle.favorites

import com.bralevo.core.client.api.IEventHandler
import com.bralevo.middle.analytics.Analytics
import com.bralevo.middle.favorites.Favorites.Error
import com.bralevo.middle.favorites.Favorites.FavoritesException
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.model.favorites.FavoriteAction
import com.bralevo.middle.network.Network
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.middle.userservice.LoginState
import com.bralevo.middle.userservice.UserService
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.network.favorites.api.IFavoritesService
import com.bralevo.unified.network.types.favorites.ChangePlayerFavoritesErrorResponse
import com.bralevo.unified.network.types.favorites.ChangePlayerFavoritesResponse
import com.bralevo.unified.network.types.favorites.GetPlayerFavoritesErrorResponse
import com.bralevo.unified.network.types.favorites.GetPlayerFavoritesResponse
import com.bralevo.unified.utils.Logger
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate

class FavoritesImpl(private val network: Network, private val userService: UserService, private val gamesRepository: GamesRepository, private val analytics: Analytics) : Favorites {

    /**
     * Taken from the network manager by the first request that finds it null. It is then reused by
     * both fetch and change requests.
     */
    private var favoritesService: IFavoritesService? = null

    init {

        // Each LoggedIn event starts one fetch. A failed fetch is printed and turned into an empty
        // stream, so the error does not end this login subscription and later logins still sync.
        // That login then skips both the merge and the resend of pending actions.
        userService
                .loginEventObservable
                .filter(loginEventFilter(LoginState.LoggedIn))
                .flatMap {
                    this.getPlayerFavorites().toObservable()
                            .doOnError { e -> e.printStackTrace() }
                            .onErrorResumeNext(Observable.empty<List<String>>())
                }
                .subscribe { this.handleRemoteFavorites(it) }
    }

    private fun loginEventFilter(loginState: LoginState): Predicate<LoginEvent> {
        return Predicate { loginEvent -> loginEvent.loginState == loginState }
    }

    override fun addFavorite(gameInfo: GameInfo) {
        analytics.sendEvent(Events
                .just("game_add_to_favorites")
                .withPlaceholder("{gameId}", gameInfo.id))
        addFavoriteAction(gameInfo.id, true)
    }

    override fun removeFavorite(gameInfo: GameInfo) {
        analytics.sendEvent(Events
                .just("game_removed_from_favorites")
                .withPlaceholder("{gameId}", gameInfo.id))
        addFavoriteAction(gameInfo.id, false)

    }

    private fun addFavoriteAction(gameId: String, isFavorite: Boolean) {
        // Whatever actions the repository returns for this call are sent as one request under the
        // verb chosen here, so adding game "g1" leads to changePlayerFavorites with "add".
        changePlayerFavoritesFromActions(gamesRepository.addFavoriteAction(gameId, isFavorite),
                if (isFavorite) "add" else "remove")
    }

    override fun isFavorite(gameInfo: GameInfo): Boolean {
        return gamesRepository.isFavorite(gameInfo.id)
    }

    /**
     * For each emission of the repository's favorite records, builds a fresh list of lobby games.
     * Records with a null game id or no matching lobby game are skipped, so three records where
     * one has no id and one is unknown to the lobby yield a one-element list.
     */
    override fun getFavorites(): Observable<List<LobbyGameInfo>> {
        return gamesRepository.favorites.flatMap { gameRecords ->
            val lobbyGameInfos = ArrayList<LobbyGameInfo>()
            for (gameRecord in gameRecords) {
                val lobbyGameInfo = if (gameRecord.gameId != null) gamesRepository.getLobbyGame(gameRecord.gameId!!) else null
                if (lobbyGameInfo != null) {
                    lobbyGameInfos.add(lobbyGameInfo)
                }
            }
            Observable.just(lobbyGameInfos)
        }
    }

    /**
     * The merge is subscribed without waiting for it, so sending the pending actions is not
     * ordered after the merge completes.
     */
    private fun handleRemoteFavorites(games: List<String>) {
        gamesRepository
                .mergeWithFavoritesFromServer(games)
                .subscribe()
        sendFavoriteActions()
    }

    private fun sendFavoriteActions() {
        val favoritesToAdd = gamesRepository.favoriteActions.filter { it.isFavorite }
        val favoritesToRemove = gamesRepository.favoriteActions.filter(RemovedFavoritePredicate)
        // Both changes are answered with the same response types, so the removes are sent only
        // once the adds are answered, and each answer completes its own request.
        changePlayerFavoritesFromActions(favoritesToAdd, "add") {
            changePlayerFavoritesFromActions(favoritesToRemove, "remove")
        }
    }

    /**
     * Collects the game ids of all given actions into one list and sends them in a single request
     * with the given verb. On success the pending actions for those ids are deleted from the
     * repository. On error they stay there for the next login sync. The then callback runs after
     * either outcome, so a chained request is never skipped.
     */
    private fun changePlayerFavoritesFromActions(actions: Observable<FavoriteAction>, action: String, then: () -> Unit = {}) {
        actions
                .map { it.gameId ?: "" }
                .toList()
                .flatMap { games -> changePlayerFavorites(games, action) }
                .subscribe(object : SingleObserver<List<String>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(games: List<String>) {
                        gamesRepository.removeFavoriteActions(games).subscribe()
                        then()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        then()
                    }
                })
    }

    private fun getPlayerFavorites(): Single<List<String>> {
        if (!userService.userState.isLoggedIn) {
            Single.error<List<String>>(FavoritesException(Error.USER_IS_NOT_LOGGED_IN))
        }
        Logger.v(LOG_TAG, "getPlayerFavorites")
        // Nothing is sent until something subscribes. If there is no network manager at that
        // point, the Single fails with NO_CONNECTION.
        return Single.create { subscriber ->
            val networkManager = network.networkManager
            if (networkManager == null) {
                if (!subscriber.isDisposed) {
                    subscriber.onError(FavoritesException(Favorites.Error.NO_CONNECTION))
                }
                return@create
            }
            if (favoritesService == null) {
                favoritesService = networkManager.getServiceImplementation(IFavoritesService::class.java)
            }

            // Both handlers clear the success and error handlers for this request type before
            // completing. Only one answer is consumed per request, and a later answer does not
            // reach this subscriber.
            val eventHandler = object : IEventHandler<GetPlayerFavoritesResponse> {

                override fun onEvent(data: GetPlayerFavoritesResponse) {
                    networkManager.clearMessageHandlers(GetPlayerFavoritesResponse::class.java)
                    networkManager.clearMessageHandlers(GetPlayerFavoritesErrorResponse::class.java)
                    Logger.v(LOG_TAG, "GetPlayerFavoritesResponse " + data.data!!.favoriteGames)
                    if (!subscriber.isDisposed) {
                        // Emits the server's favorite game ids, which the login flow passes to
                        // handleRemoteFavorites for merging.
                        subscriber.onSuccess(data.data?.favoriteGames!!)
                    }
                }
            }

            val errorHandler = object : IEventHandler<GetPlayerFavoritesErrorResponse> {

                override fun onEvent(data: GetPlayerFavoritesErrorResponse) {
                    networkManager.clearMessageHandlers(GetPlayerFavoritesResponse::class.java)
                    networkManager.clearMessageHandlers(GetPlayerFavoritesErrorResponse::class.java)

                    Logger.v(LOG_TAG, "GetPlayerFavoritesResponse " + data.data!!.errorMessage)
                    if (!subscriber.isDisposed) {
                        // The server's error message is only logged. Subscribers always see a
                        // generic UMS_ERROR instead.
                        subscriber.onError(FavoritesException(Favorites.Error.UMS_ERROR))
                    }
                }
            }

            // Handlers are registered before the request is sent, so an answer that arrives right
            // away is not missed.
            networkManager.registerEventHandler(eventHandler, GetPlayerFavoritesResponse::class.java)
            networkManager.registerEventHandler(errorHandler, GetPlayerFavoritesErrorResponse::class.java)
            favoritesService!!.getPlayerFavorites(listOf(REQUESTED_FAVORITES))
        }
    }

    private fun changePlayerFavorites(games: List<String>, action: String): Single<List<String>> {
        // An empty list succeeds at once without a request. When there are no adds,
        // sendFavoriteActions still reaches its removes, and removeFavoriteActions receives an
        // empty list.
        if (games.isEmpty()) {
            return Single.just(games)
        }

        if (!userService.userState.isLoggedIn) {
            return Single.error(FavoritesException(Error.USER_IS_NOT_LOGGED_IN))
        }
        return Single.create { subscriber ->
            val networkManager = network.networkManager
            if (networkManager == null) {
                if (!subscriber.isDisposed) {
                    subscriber.onError(FavoritesException(Favorites.Error.NO_CONNECTION))
                }
                return@create
            }
            if (favoritesService == null) {
                favoritesService = networkManager.getServiceImplementation(IFavoritesService::class.java)
            }

            // Change answers carry no game ids of their own, so success is tied to this request
            // only through the captured games list.
            val eventHandler = object : IEventHandler<ChangePlayerFavoritesResponse> {

                override fun onEvent(data: ChangePlayerFavoritesResponse) {
                    networkManager.clearMessageHandlers(ChangePlayerFavoritesResponse::class.java)
                    networkManager.clearMessageHandlers(ChangePlayerFavoritesErrorResponse::class.java)
                    Logger.v(LOG_TAG, "ChangePlayerFavoritesResponse " + data.data!!)
                    if (!subscriber.isDisposed) {
                        // Succeeds with the ids that were sent rather than anything read from the
                        // response. The caller therefore deletes exactly the actions it sent.
                        subscriber.onSuccess(games)
                    }
                }
            }

            val errorHandler = object : IEventHandler<ChangePlayerFavoritesErrorResponse> {

                override fun onEvent(data: ChangePlayerFavoritesErrorResponse) {
                    networkManager.clearMessageHandlers(ChangePlayerFavoritesResponse::class.java)
                    networkManager.clearMessageHandlers(ChangePlayerFavoritesErrorResponse::class.java)
                    Logger.v(LOG_TAG, "ChangePlayerFavoritesErrorResponse " + data.data!!.errorMessage)
                    if (!subscriber.isDisposed) {
                        subscriber.onError(FavoritesException(Favorites.Error.UMS_ERROR))
                    }
                }
            }

            // Registering here replaces nothing explicitly. The clear calls inside the handlers
            // are what remove these handlers once an answer arrives.
            networkManager.registerEventHandler(eventHandler, ChangePlayerFavoritesResponse::class.java)
            networkManager.registerEventHandler(errorHandler, ChangePlayerFavoritesErrorResponse::class.java)
            favoritesService!!.changePlayerFavorites(action, games)
        }
    }

    companion object {

        /**
         * The single entry of the list passed to the service's getPlayerFavorites request.
         */
        private val REQUESTED_FAVORITES = "games"
        /**
         * Tag used for every verbose log line in this class.
         */
        private val LOG_TAG = FavoritesImpl::class.java.simpleName
    }

}
