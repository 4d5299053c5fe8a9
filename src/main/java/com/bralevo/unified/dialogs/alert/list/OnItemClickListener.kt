/*
 * Receives a clicked item together with a Context; as a Serializable, it can go into a Bundle.
 */
package com.bralevo.unified.dialogs.alert.list

import android.content.Context

import java.io.Serializable

interface OnItemClickListener<T : Any> : Serializable{
    fun onItemClick(context: Context, data: T)
}
