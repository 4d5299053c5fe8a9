/*
 * Drives the home screen: each start rebuilds its sections from the lobby repository content that
 * passes the content filter, then subscribes to the shared game list subject and pushes every
 * emission to the view. User actions are turned into navigator calls, download manager calls or
 * analytics events. The subscription is kept in a field between onStart and onStop. Click handlers
 * dereference the navigator with !!, so they need a non-null navigator.
 */
package com.bralevo.unified.main

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.downloadmanager.DownloadManager
import com.bralevo.middle.lobby.LobbyRepository
import com.bralevo.middle.lobby.model.promotions.PromotionItem
import com.bralevo.middle.model.AppInfo
import com.bralevo.middle.model.Category
import com.bralevo.unified.common.BasePresenterWithGameItem
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.main.gamelist.GameListInteractor

import io.reactivex.disposables.Disposable


/**
 * Manages games list data and setup ui.
 */
class MainScreenPresenter(gamesView: MainScreenContract.View,
                          navigator: MainScreenContract.Navigator?,
                          middleLayer: MiddleLayer
) : BasePresenterWithGameItem<MainScreenContract.View, MainScreenContract.Navigator>(
        gamesView, navigator, middleLayer, "home_screen"),
    MainScreenContract.Presenter {
    /**
     * Taken once from the middle layer at construction and reused by every createUi call.
     */
    private val lobbyRepository: LobbyRepository = middleLayer.lobbyRepository
    /**
     * Null until the first onStart, then holds the live game list subscription that onStop
     * disposes.
     */
    private var gamesChangeSubscription: Disposable? = null

    override fun onStart() {
        super.onStart()
        createUi()

        // Subscribes only after createUi, so list updates reach a view whose sections are already
        // built.
        gamesChangeSubscription = GameListInteractor.gamesContentSubject
                .subscribe { games -> view.updateGameList(games) }
    }

    override fun onStop() {
        super.onStop()
        if (gamesChangeSubscription == null || !gamesChangeSubscription!!.isDisposed) {
            gamesChangeSubscription!!.dispose()
        }
    }

    private fun createUi() {
        val sectionsBuilder = SectionsBuilder(view, lobbyRepository, middleLayer.settings, middleLayer.gameLayer)
        // Sections go through the content filter before building, so filtered-out sections never
        // reach the view.
        val sections = middleLayer.contentFilter.filterItems(lobbyRepository.content.getSections())
        // The view's visual state is cleared before the sections are built, so each start rebuilds
        // the screen from the current content.
        view.clearVisualState()
        sectionsBuilder.buildSections(sections)
        view.animateAppearanceIfNeeded()
    }

    override fun categoryClicked(category: Category) {
        navigator!!.openCategory(category)
    }

    override fun onMoreClicked(category: Category, games: List<LobbyGameInfo>) {
        // The games are copied into a new ArrayList before being passed to the navigator.
        navigator!!.openCategory(category, ArrayList(games))
    }

    override fun headerClicked() {
        view.scrollContentUp()
    }

    override fun promotionBannerClicked(promotionItem: PromotionItem) {
        navigator!!.handlePromotionClick(promotionItem)
        // A map_opened event with source promo_banner is sent only when the feature flag is on and
        // the banner opens a URL equal to "krise". The general banner_click event below is sent
        // for every banner either way.
        if (middleLayer.repository.featureConfig.isKriseEnabled
                && promotionItem.action == Action.OpenUrl
                && promotionItem.actionData!!.url != null
                && promotionItem.actionData!!.url == "krise") {
            middleLayer.analytics.sendEvent(Events
                    .just("map_opened")
                    .withPlaceholder("{map_source}", "promo_banner"))
        }
        middleLayer.analytics.sendEvent(Events.just("banner_click"))
    }

    override fun promotionsMoreButtonClicked() {
        navigator!!.openImsPage(UrlType.PROMOTIONS, I18N.get("LOBBY_PROMOTIONS_SCREEN_TITLE"))
    }

    override fun onItemClick(appModel: AppInfo, downloadItem: DownloadItem?) {
        // Fallbacks are checked in order: an installed app opens, a finished download with files
        // installs its first file, a Google Play link opens the store, and otherwise the app is
        // downloaded. With no download item at that last step, nothing happens.
        if (appModel.isInstalled) {
            navigator!!.openExternalApp(appModel.applicationId)
        } else {
            if (downloadItem?.files != null && downloadItem.state === DownloadItem.State.Downloaded) {
                AndroidUtils.installApplication(downloadItem.files[0], view.getContext()!!)
            } else {
                if (AndroidUtils.isGooglePlayLink(appModel.googlePlayLink)) {
                    AndroidUtils.openInGooglePlay(view.getContext()!!, appModel.googlePlayLink)
                } else {
                    downloadItem?.let { middleLayer.moreAppsModel.downloadApp(appModel, it) }
                }
            }
        }
    }

    override fun onProgressClick(downloadItem: DownloadItem) {
        // Only a paused item resumes; any other state, including one already downloading, is
        // paused.
        if (downloadItem.state === DownloadItem.State.Paused) {
            DownloadManager.get()!!.download(downloadItem)
        } else {
            DownloadManager.get()!!.pauseDownload(downloadItem)
        }
    }

    override fun onMoreInfoClicked(url: String) {
        navigator!!.openUrlWithMode(url)
    }

    override fun onGameTourClicked(gameTour: GameTourModel) {
        navigator!!.openGameTour(gameTour)
    }

    override fun onShowGameToutInfoClicked() {
        val message = I18N.get("LOBBY_GAME_TOUR_INFO_MESSAGE")
        view.showMessageDialog(message)
    }

    override fun filterButtonClicked() {
        middleLayer.analytics.sendEvent(Events.just("filters_opened"))
    }

    override fun sortButtonClicked() {
        middleLayer.analytics.sendEvent(Events.just("sorting_opened"))
    }
}
