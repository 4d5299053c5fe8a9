/*
 * Shows a non-cancelable confirmation dialog when leaving a game for the lobby. Each show call
 * builds a fresh dialog and stores the runnable; the positive button runs it and then dismisses,
 * while the negative button only dismisses. On any dismissal the checkbox state is saved as the
 * don't-show-again preference.
 */
package com.bralevo.gameplatform.controllers

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox

import com.bralevo.gameplatform.NCGamePlatform
import com.bralevo.gameplatform.R

class FromGameToLobbyController(private val context: Context) {
    private var goToLobby: Dialog? = null
    private var closeRunnable: Runnable? = null

    private fun init() {
        goToLobby = Dialog(context, R.style.CustomDialog)
        goToLobby?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        goToLobby?.setCancelable(false)
        goToLobby?.setContentView(R.layout.go_to_lobby_alert_builder)
        goToLobby?.setTitle(null)
        // These casts require all three ids to exist in the inflated layout, and they must run
        // after setContentView.
        val box = goToLobby?.findViewById<View>(R.id.show_again_check_box) as CheckBox
        val lobby = goToLobby?.findViewById<View>(R.id.positive_btn) as Button
        val game = goToLobby?.findViewById<View>(R.id.negative_btn) as Button
        lobby.setOnClickListener {
            // The positive button expects show to have been given a non-null runnable.
            closeRunnable!!.run()
            hide()
        }
        game.setOnClickListener {
            hide()
        }
        goToLobby?.setOnDismissListener(DialogInterface.OnDismissListener {
            NCGamePlatform.get().lobby.gamePreferences.setNotShowExitDialogAgain(box.isChecked)
        })
    }

    fun show(closeRunnable: Runnable?) {
        init()
        this.closeRunnable = closeRunnable
        goToLobby?.show()
    }

    /**
     * Does nothing when no dialog exists; dismissing also triggers the preference save in the
     * dismiss listener.
     */
    fun hide() {
        goToLobby?.dismiss()
        goToLobby = null
    }

}
