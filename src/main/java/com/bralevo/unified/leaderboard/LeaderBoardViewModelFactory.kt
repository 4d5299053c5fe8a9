/*
 * Creates the two leaderboard ViewModels with the application and the game code, so a
 * ViewModelProvider can build them with constructor arguments. The requested class is compared for
 * exact equality, so subclasses are not matched.
 */
package com.bralevo.unified.leaderboard

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bralevo.unified.leaderboard.dialog.LeaderBoardDialogViewModel
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel

class LeaderBoardViewModelFactory(
    val gameCode: String,
    val application: Application
) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return when {
            modelClass == LeaderBoardViewModel::class.java -> {
                LeaderBoardViewModel(application, gameCode)
            }
            modelClass == LeaderBoardDialogViewModel::class.java -> {
                LeaderBoardDialogViewModel(application, gameCode)
            }
            else -> null
        } as T
    }
}
