/*
 * Builds the virtual card model: player info comes through RxBridge, its token and names fill a
 * configured URL template, and the downloaded QR code bytes are bundled with name and sex. Work
 * runs on the IO scheduler, and results and errors reach the subscriber on the Android main
 * thread.
 */
package com.bralevo.unified.dialogs.virtualcard

import android.text.TextUtils

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.downloadmanager.DownloadBytesItem
import com.bralevo.middle.ums.message.data.GetPlayerInfoData
import com.bralevo.unified.commons.utils.rx.RxBridge

import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class VirtualCard {

    companion object {
        /**
         * Key of the QR code URL template in the repository's URL configuration.
         */
        private const val KEY_QR_CODE_SERVICE_URL = "qr_code_service"
    }

    fun getVirtualCardData(middleLayer: MiddleLayer): Single<VirtualCardData> {
        return RxBridge.create(middleLayer.umsService.getPlayerInfo()).flatMap { playerInfo ->
            if (playerInfo == null) {
                Single.just("")
            }
            downloadQrCode(middleLayer, playerInfo)
        }
    }

    private fun downloadQrCode(middleLayer: MiddleLayer, playerInfo: GetPlayerInfoData?): Single<VirtualCardData> {
        return Single.defer {
            // Inside defer, a throw from here or the later assertions becomes an error on the
            // Single instead of a crash at assembly.
            val accessIdToken = playerInfo!!.activeIdToken
            if (TextUtils.isEmpty(accessIdToken)) throw EmptyAccessIdToken()
            val qrCodeUrlTemplate = middleLayer.repository.urlsConfig!![KEY_QR_CODE_SERVICE_URL] as String
            // The template's three placeholders take the token, the first name and the last name
            // in that order.
            val qrCodeUrl = String.format(
                qrCodeUrlTemplate, accessIdToken, playerInfo.firstName, playerInfo.lastName
            )
            // A blocking download, which is why this work is deferred and subscribed on
            // Schedulers.io.
            val qrCodeBytes = DownloadBytesItem(qrCodeUrl, middleLayer.okHttpClient).download()
            val model = VirtualCardData(
                firstName = playerInfo.firstName,
                lastName = playerInfo.lastName,
                sex = playerInfo.sex,
                qrCodeBytes = qrCodeBytes
            )
            Single.just(model)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
