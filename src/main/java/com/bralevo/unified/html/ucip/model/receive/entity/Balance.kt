/*
 * A received balance entity whose two amounts Gson fills from the "value" and "winAmount" keys.
 */
package com.bralevo.unified.html.ucip.model.receive.entity

import com.google.gson.annotations.SerializedName

class Balance(
        @SerializedName("value") val value: Double,
        @SerializedName("winAmount") val winAmount: Double)
