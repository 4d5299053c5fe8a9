/*
 * Keeps a live, filtered and sorted list of one game's leaderboards for the dialog, and forwards a
 * chosen leaderboard to the helper. The subscription made in init lasts for the view model's whole
 * life. It moves each emitted list onto the main thread and into leaderBoardsLiveData, and
 * onCleared releases it.
 */
package com.bralevo.unified.leaderboard.dialog

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.middle.leaderboards.LeaderboardHelper
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.leaderboard.isAllowedForDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The expanded leaderboard menu: every leaderboard of the game that the dialog may show, highest
 * ranked first; a click makes the chosen one the player's primary (top-most) widget.
 */
class LeaderBoardDialogViewModel(application: Application, val gameCode: String) :
    AndroidViewModel(application) {
    /**
     * The cast throws unless the application object is a LobbyApplication.
     */
    val middleLayer: MiddleLayer = (application as LobbyApplication).middleLayer

    private val disposables = CompositeDisposable()
    private val leaderBoardHelper: LeaderboardHelper = middleLayer.leaderboardHelper
    val leaderBoardsLiveData = MutableLiveData<List<LeaderboardInfo>>()

    init {
        // Every emission replaces the whole LiveData value: entries failing isAllowedForDialog are
        // dropped and the rest are sorted descending by LeaderboardInfo's own ordering, so an
        // empty emission yields an empty list.
        disposables.add(
            leaderBoardHelper.getLeaderboardsUpdatesEmitter(gameCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { list ->
                    leaderBoardsLiveData.value = list.filter { it.isAllowedForDialog() }.sortedDescending()
                })
    }

    fun onClick(activity: FragmentActivity?, leaderBoardInfo: LeaderboardInfo) {
        // A leaderboard whose id is null is ignored, and no request is sent.
        leaderBoardInfo.leaderboardId?.let { leaderBoardHelper.sendSetPrimaryWidgetRequest(it) }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing ends the update subscription, so no list reaches the LiveData after the view
        // model is cleared.
        disposables.dispose()
    }
}
