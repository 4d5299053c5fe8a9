/*
 * Rx consumer reached through an UpdatePlayerInfoCallable, from whose userService it takes the
 * repository, the player info subject and the analytics sender.
 */
package com.bralevo.middle.userservice

import com.bralevo.middle.ums.message.data.GetPlayerInfoData

import io.reactivex.functions.Consumer

/**
 * Stores fresh player info, then notifies subscribers and analytics.
 */
internal class StorePlayerInfoConsumer(val updater: UpdatePlayerInfoCallable): Consumer<GetPlayerInfoData> {

  override fun accept(data: GetPlayerInfoData) {
    updater.userService.repository.userInfo.advertiser = data.advertiser
    // The repository is updated before publishing, so subscribers reading it see the new data.
    updater.userService.repository.userInfo.playerInfoData = data
    updater.userService.playerInfoDataPublishSubject.onNext(data)
    // Events based on the data go out last, after the subscribers of the subject have been
    // notified.
    updater.userService.sendPlayerInfoDataBasedEvents(data)
  }
}
