/*
 * Wraps remote game-service requests as RxJava Singles for the Italy regulation flow. Each public
 * function gives the network manager's apiCall a response class, an error response class and a
 * call object built by a private factory. That object looks up the IGameService implementation
 * through the manager passed to its doNetworkCall and invokes one service method. The factories
 * only build objects and send nothing themselves.
 */
package com.bralevo.gameplatform.regulations.type.it.data

import com.bralevo.casino.client.game.proxy.api.IGameService
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeErrorResponse
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeResponse
import com.bralevo.casino.gateway.game.messages.GetBonusesByContextErrorResponse
import com.bralevo.casino.gateway.game.messages.GetBonusesByContextResponse
import com.bralevo.casino.gateway.game.messages.ItalyGameModeResponse
import com.bralevo.casino.gateway.game.messages.TableMoneyTransactionErrorResponse
import com.bralevo.casino.gateway.game.messages.TableMoneyTransactionResponse
import com.bralevo.core.messages.api.ResponseMessage
import com.bralevo.unified.network.NCNetworkManager
import io.reactivex.Single

/**
 * Contains all calls for remote service from Italy package
 */
object ItRx {
    /*
      Sends a table money transaction with the given amount and free spins count to remote service
     */
    fun tableMoneyTransaction(networkManager: NCNetworkManager?, windowId: String?, cents: Long,
                              fsbCount: Int): Single<TableMoneyTransactionResponse> {
        // The !! throws a NullPointerException here, before any Single exists, if the manager is
        // null; the same holds in the next two public functions.
        return networkManager!!.apiCall(TableMoneyTransactionResponse::class.java, TableMoneyTransactionErrorResponse::class.java,
                                      tableMoneyTransactionCall(windowId, cents, fsbCount))
    }

    /**
     * Used for retrieving current Coin size used for Free Spins Bonuses
     *
     * @param networkManager NCNetworkManager
     * @return Single (FreeSpinsBonusCoinsizeResponse)
     */
    fun getFreeSpinsBonusCoinSize(networkManager: NCNetworkManager?): Single<FreeSpinsBonusCoinsizeResponse> {
        return networkManager!!.apiCall(FreeSpinsBonusCoinsizeResponse::class.java,
                                      FreeSpinsBonusCoinsizeErrorResponse::class.java, getFreeSpinBonusCoinSize())
    }

    /**
     * Used for getting the currently opened bonuses from Gateway
     */
    fun getBonusesByContext(networkManager: NCNetworkManager?, gameCode: String?): Single<GetBonusesByContextResponse> {
        return networkManager!!.apiCall(GetBonusesByContextResponse::class.java,
                                      GetBonusesByContextErrorResponse::class.java,
                                      getBonusesByContextCall(gameCode))
    }

    /**
     * Used for sending selected game mode to remote services
     *
     * @param networkManager NCNetworkManager
     * @param gameMode       Int, game mode constant
     * @return Single (ItalyGameModeResponse)
     */
    fun sendGameMode(networkManager: NCNetworkManager, gameMode: Int): Single<ItalyGameModeResponse> {
        // The error class is null, so the second type argument cannot be inferred and is given
        // explicitly as ResponseMessage.
        return networkManager.apiCall<ItalyGameModeResponse, ResponseMessage>(ItalyGameModeResponse::class.java, null, sendGameMode(gameMode))
    }

    /**
     * Returns a call object that holds the amount in cents and the free spins count; only those
     * two values reach the service.
     */
    private fun tableMoneyTransactionCall(windowId: String?, cents: Long,
                                          fsbCount: Int): NCNetworkManager.NetworkCall {
        // The body runs later, with whatever manager invokes doNetworkCall, rather than one
        // captured here.
        return object: NCNetworkManager.NetworkCall {
            @Throws(Exception::class)
            override fun doNetworkCall(networkManager: NCNetworkManager) {
                // run makes the service instance the receiver, so the next line calls the
                // service's own tableMoneyTransaction.
                networkManager.getServiceImplementation(IGameService::class.java).run {
                    tableMoneyTransaction(cents, fsbCount)
                }
            }
        }
    }

    /**
     * Passes gameCode through as given, null included.
     */
    private fun getBonusesByContextCall(gameCode: String?): NCNetworkManager.NetworkCall {
        return object: NCNetworkManager.NetworkCall {
            @Throws(Exception::class)
            override fun doNetworkCall(networkManager: NCNetworkManager) {
                networkManager.getServiceImplementation(IGameService::class.java).getBonusesByContext(gameCode)
            }
        }
    }

    /**
     * Takes no arguments, so every call object it returns makes the same request.
     */
    private fun getFreeSpinBonusCoinSize(): NCNetworkManager.NetworkCall {
        return object: NCNetworkManager.NetworkCall {
            @Throws(Exception::class)
            override fun doNetworkCall(networkManager: NCNetworkManager) {
                networkManager.getServiceImplementation(IGameService::class.java).freeSpinsBonusCoinsize()
            }
        }
    }

    /**
     * The mode constant is forwarded unchanged to the service's fun-bonus game mode method.
     */
    private fun sendGameMode(gameMode: Int): NCNetworkManager.NetworkCall {
        return object: NCNetworkManager.NetworkCall {
            override fun doNetworkCall(networkManager: NCNetworkManager) {
                networkManager.getServiceImplementation(IGameService::class.java).italyFunBonusGameMode(gameMode);
            }
        }
    }
}
