/*
 * Turns a pipe-separated dialog id into a list of game codes. The segment after the first pipe is
 * sent to umsService as the bonus remote id. Game codes from the fsb, gcb and gsb info blocks of
 * the response are merged in that order. A null or blank id fails with an error. Too few segments
 * or a response without data give an empty list.
 */
package com.bralevo.middle.bonusdetails

import com.bralevo.middle.ums.UmsService

import io.reactivex.Single

class BonusDetailsManager(private val umsService: UmsService) {

    fun requestBonusDetailsGameCodes(dialogId: String?): Single<List<String>> {
        if (dialogId == null || dialogId.isBlank()) return Single.error(Exception("Invalid bonus remote id"))

        // For example, "a|42|b" splits into ["a","42","b"], so "42" is sent as the remote id.
        // "abc" gives one segment, and the result is an empty list.
        val dataParams = dialogId.split(SPLIT_DIALOG_ID.toRegex())
        return if (dataParams.size > REMOTE_ID_POSITION) {
            umsService.requestBonusDetails(dataParams[REMOTE_ID_POSITION]).flatMap {
                if (it.data != null) {
                    val gameCodes = mutableListOf<String>()
                    val bonusData = it.data
                    bonusData.fsbBonusSpecificInfo?.let { info ->
                        if (info.gameCodes != null && info.gameCodes.isNotEmpty()) {
                            gameCodes.addAll(info.gameCodes)
                        }
                    }
                    bonusData.gcbBonusSpecificInfo?.let { info ->
                        if (info.gameCodes != null && info.gameCodes.isNotEmpty()) {
                            gameCodes.addAll(info.gameCodes)
                        }
                    }
                    bonusData.gsbBonusSpecificInfo?.let { info ->
                        if (info.gameCodes != null && info.gameCodes.isNotEmpty()) {
                            gameCodes.addAll(info.gameCodes)
                        }
                    }
                    // Codes repeated across blocks are kept, not removed.
                    Single.just(gameCodes)
                } else {
                    Single.just(mutableListOf())
                }
            }
        } else {
            Single.just(mutableListOf())
        }
    }

    companion object {
        private const val REMOTE_ID_POSITION = 1
        private const val SPLIT_DIALOG_ID = "\\|"
    }
}
