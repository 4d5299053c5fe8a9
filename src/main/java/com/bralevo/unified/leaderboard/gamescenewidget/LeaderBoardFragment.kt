/*
 * Shows a game-scene leaderboard as three stacked LeaderBoardWidget views and a sliding
 * LeaderBoardNotification, driven by a LeaderBoardViewModel built for the current game code.
 * onViewCreated styles the views from the repository, wires click listeners and observes two
 * LiveData streams. Leaderboard updates go through animateTransition, which fills widgets and
 * swaps their X position and translationZ, and notifications go to NotificationObserver. Which
 * widget counts as top-most, second or third is worked out by sorting all three on each call, so
 * roles move between view ids as swaps happen. Clicks can be held back through postponeIfGameBusy
 * until the game context reports it is no longer busy.
 */
package com.bralevo.unified.leaderboard.gamescenewidget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy

import com.bralevo.gameplatform.context.IGameBusyInterface
import com.bralevo.unified.R
import com.bralevo.unified.commons.dialogs.Suspendable
import com.bralevo.unified.leaderboard.applyStyle
import com.bralevo.unified.leaderboard.fillOut
import com.bralevo.unified.leaderboard.LeaderBoardViewModelFactory
import com.bralevo.unified.leaderboard.customview.LeaderBoardNotification
import com.bralevo.unified.leaderboard.customview.LeaderBoardWidget
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel.WidgetPosition.SECOND
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel.WidgetPosition.TOP_MOST
import com.bralevo.unified.multiple.MultipleGamesActivity
import com.bralevo.unified.utils.Logger

import io.reactivex.Completable
import io.reactivex.disposables.Disposable

class LeaderBoardFragment : Fragment() {
    /**
     * Read lazily from the hosting activity, which must be a MultipleGamesActivity or the cast
     * throws on first access.
     */
    val gameCode: String by lazy { (activity as MultipleGamesActivity).gameContextProvider.gameContext.currentGameCode }

    /**
     * The factory lambda reads gameCode and the application, so the model can only be created once
     * the fragment is attached to a MultipleGamesActivity.
     */
    val model: LeaderBoardViewModel by createViewModelLazy(
        LeaderBoardViewModel::class,
        ViewModelStoreProducer({ this }),
        {
            LeaderBoardViewModelFactory(
                gameCode,
                requireActivity().application
            )
        }
    )

    @VisibleForTesting
    internal val gameContext: IGameBusyInterface by lazy { (activity as MultipleGamesActivity).gameContextProvider.gameContext }
    @VisibleForTesting
    internal val suspendable: Suspendable by lazy { model.middleLayer.suspendable }
    /**
     * Holds the single pending deferred click from postponeIfGameBusy; it is replaced on each
     * click made while busy and disposed in onDestroyView.
     */
    private var onClickSubscription: Disposable? = null

    /**
     * Built on first access by GameLoadedInitializer, which receives this fragment; onViewCreated
     * is where it is first read.
     */
    private val gameLoaded: Completable by lazy(GameLoadedInitializer(this))

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.leader_board_widget_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the completable completes, the model is told the game has loaded; only completion
        // is handled here.
        gameLoaded.subscribe {
            model.gameLoaded()
        }

        // Both styles come from the same entry of the styles map; if that entry or the inner key
        // is missing, null is handed to applyStyle.
        val widgetsStyle = model.middleLayer.repository.styles["leader_board:leader_board_"]
            ?.content?.get("leader_board_widget:widget")
        val notificationStyle = model.middleLayer.repository.styles["leader_board:leader_board_"]
            ?.content?.get("leader_board_notification:notification")

        // The !! turns a view id missing from the layout into an immediate exception rather than a
        // later null.
        view.findViewById<LeaderBoardNotification>(R.id.leaderBoardNotificationView)!!.applyStyle(notificationStyle)
        view.findViewById<LeaderBoardWidget>(R.id.leaderBoardWidget1)!!.applyStyle(widgetsStyle)
        view.findViewById<LeaderBoardWidget>(R.id.leaderBoardWidget2)!!.applyStyle(widgetsStyle)
        view.findViewById<LeaderBoardWidget>(R.id.leaderBoardWidget3)!!.applyStyle(widgetsStyle)

        view.findViewById<LeaderBoardWidget>(R.id.leaderBoardWidget1)!!.setOnClickListener(
            LeaderBoardWidget1ClickListener(this)
        )
        view.findViewById<LeaderBoardWidget>(R.id.leaderBoardWidget2)!!.setOnClickListener(
            LeaderBoardWidget2ClickListener(this)
        )
        view.findViewById<LeaderBoardWidget>(R.id.leaderBoardWidget3)!!.apply {
            // setOnClickListener marks a view clickable, so the isClickable reset below has to
            // come after it.
            setOnClickListener(LeaderBoardWidget3ClickListener(this@LeaderBoardFragment))
            // disable by default, 3rd widget should not be clicked
            isClickable = false
        }

        // Every leaderboard update runs animateTransition; observing with viewLifecycleOwner stops
        // delivery once the view is destroyed.
        model.leaderBoardsLiveData.observe(viewLifecycleOwner) {
            animateTransition(it)
        }
        model.notificationLiveData.observe(
            viewLifecycleOwner,
            NotificationObserver(this, notificationStyle)
        )
    }

    /**
     * Picks one of three paths from defineTopMostWidgetTransition: swap the top-most widget with
     * the third, swap it with the second, or refill without animation.
     */
    private fun animateTransition(widgets: WidgetsData) {
        when (widgets.defineTopMostWidgetTransition()) {
            WidgetsData.StackTransition.TOP_TO_THIRD -> {
                // The second and third widgets are filled before the swap, the third with the
                // current top-most entry, so the widget that takes the top-most widget's X and
                // translationZ already shows that entry.
                getSecondWidget().fillOut(
                    widgets.current.second,
                    SECOND
                )
                getThirdWidget().fillOut(
                    widgets.current.topMost,
                    TOP_MOST
                )

                getTopMostWidget().animateSwapWith(
                    getThirdWidget(),
                    TopToThirdSwapEndListener(this, widgets)
                )
            }
            // No widget is refilled before this swap; the data goes to TopToSecondSwapEndListener
            // instead.
            WidgetsData.StackTransition.TOP_TO_SECOND -> getTopMostWidget().animateSwapWith(
                getSecondWidget(),
                TopToSecondSwapEndListener(this, widgets)
            )
            WidgetsData.StackTransition.NONE -> {
                getTopMostWidget().fillOut(
                    widgets.current.topMost,
                    TOP_MOST
                )
                getSecondWidget().fillOut(
                    widgets.current.second,
                    SECOND
                )
                // No animator runs in this branch, so the end callback is called directly.
                widgets.animationEndedCallback()
            }
        }
    }

    @VisibleForTesting
    internal fun getTopMostWidget(): LeaderBoardWidget = with(requireView()) {
        return listOf(
                findViewById<LeaderBoardWidget>(R.id.leaderBoardWidget1),
                findViewById(R.id.leaderBoardWidget2),
                findViewById(R.id.leaderBoardWidget3)
            ).sortedWith(TopMostWidgetZOrderComparator<LeaderBoardWidget?>())[0]!!
    }

    @VisibleForTesting
    internal fun getSecondWidget(): LeaderBoardWidget = with(requireView()) {
        return listOf(
                findViewById<LeaderBoardWidget>(R.id.leaderBoardWidget1),
                findViewById(R.id.leaderBoardWidget2),
                findViewById(R.id.leaderBoardWidget3)
            ).sortedWith(SecondWidgetZOrderComparator<LeaderBoardWidget?>())[1]!!
    }

    @VisibleForTesting
    internal fun getThirdWidget(): LeaderBoardWidget = with(requireView()) {
        return listOf(
                findViewById<LeaderBoardWidget>(R.id.leaderBoardWidget1),
                findViewById(R.id.leaderBoardWidget2),
                findViewById(R.id.leaderBoardWidget3)
            ).sortedWith(ThirdWidgetZOrderComparator<LeaderBoardWidget?>())[2]!!
    }

    @VisibleForTesting
    internal fun LeaderBoardWidget.animateProgress(
        progress: Int,
        animationEndListener: () -> Unit = NoOpProgressEndListener
    ) {
        if (progress == 0) {
            animationEndListener.invoke()
        } else {
            ObjectAnimator.ofInt(this, "progress", 0, progress).apply {
                duration = 200L
                addListener(
                    ProgressAnimationEndListener(animationEndListener)
                )
                start()
            }
        }
    }

    /**
     * Exchanges this widget's X position and translationZ with otherWidget in two stages: an
     * instant translationZ swap set, then a 200 ms X swap set.
     */
    private fun LeaderBoardWidget.animateSwapWith(
        otherWidget: LeaderBoardWidget,
        animationEndListener: () -> Unit = NoOpSwapEndListener
    ) {
        // hiding progress bar
        progress = 0
        otherWidget.progress = 0

        // A zero duration makes the translationZ exchange effectively instant.
        val swapDuration = 0L
        // Each widget is given the other's elevation: if this widget is at 8 and otherWidget at 4,
        // they end at 4 and 8.
        val topMostElevation = otherWidget.translationZ
        val secondWidgetElevation = translationZ
        val topMostZTranslateAnimation = ObjectAnimator.ofFloat(otherWidget, "translationZ", secondWidgetElevation).apply {
            duration = swapDuration
        }
        val secondZTranslateAnimation = ObjectAnimator.ofFloat(this, "translationZ", topMostElevation).apply {
            duration = swapDuration
        }
        // Positions are captured before any animator starts, so both end values come from the
        // layout before the swap.
        val topMostX = x
        val secondWidgetX = otherWidget.x
        Logger.d("LEADER_BOARD", "start swap animation," +
                " this - ${topMostX}|$secondWidgetElevation|${translationX}," +
                " view2 - ${secondWidgetX}|$topMostElevation|${otherWidget.translationX}")

        ObjectAnimator.ofFloat(otherWidget, "X", topMostX).apply {
            duration = 200L
        }.also { topMostTranslateAnimation ->
            ObjectAnimator.ofFloat(this, "X", secondWidgetX).apply {
                duration = 200L
            }.also { secondWidgetTranslateAnimation ->
                AnimatorSet().apply {
                    playTogether(secondWidgetTranslateAnimation, topMostTranslateAnimation)
                    addListener(
                        SwapAnimationEndListener(
                            this@animateSwapWith,
                            secondWidgetTranslateAnimation,
                            topMostTranslateAnimation,
                            otherWidget,
                            animationEndListener
                        )
                    )
                }.also { swapAfterStack ->
                    AnimatorSet().apply {
                        playTogether(topMostZTranslateAnimation, secondZTranslateAnimation)
                        addListener(
                            StackSwapEndListener(
                                this,
                                topMostZTranslateAnimation,
                                secondZTranslateAnimation,
                                swapAfterStack
                            )
                        )
                        // Only the translationZ set is started in this method.
                        start()
                    }
                }
            }
        }
    }

    @VisibleForTesting
    internal fun postponeIfGameBusy(onClick: () -> Unit) {
        // While the game is busy, the fragment view is dimmed to 0.4 alpha and the click waits for
        // the first value from busyObservableRx2 that passes GameNotBusyPredicate.
        if (gameContext.isBusy) {
            view?.alpha = 0.4f
            // Disposing the previous subscription keeps only the latest deferred click, so
            // repeated taps during one busy period run a single click.
            onClickSubscription?.dispose()
            onClickSubscription = gameContext.busyObservableRx2
                .filter(GameNotBusyPredicate)
                .take(1)
                .subscribe {
                    view?.alpha = 1.0f
                    onClick()
                }
        } else {
            onClick()
        }
        // Checked again after the branch, so a click that runs at once and leaves the game busy
        // still dims the view.
        if (gameContext.isBusy) {
            view?.alpha = 0.4f
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing drops any deferred click, so its callback is not delivered after the view is
        // torn down.
        onClickSubscription?.dispose()
        with(requireView()) {
            val widgetParent = findViewById<ConstraintLayout>(R.id.root)!!
            // Only direct children of the root layout are visited.
            widgetParent.children.forEach { child ->
                child.clearAnimation()
            }
        }
    }

    @VisibleForTesting
    internal fun getWidgetView(widgetPosition: LeaderBoardViewModel.WidgetPosition): LeaderBoardWidget =
        when (widgetPosition) {
            TOP_MOST -> getTopMostWidget()
            LeaderBoardViewModel.WidgetPosition.SECOND -> getSecondWidget()
            LeaderBoardViewModel.WidgetPosition.THIRD -> getThirdWidget()
        }

    @VisibleForTesting
    internal fun animateNotificationV2(leaderBoard: View, displayTimeMillis: Long, onAnimationEnd: (() -> Unit)? = null) {
        val currentX = leaderBoard.x
        // The pulled-out x depends on the widget's current role: the top-most widget stays put,
        // the second moves left by phone_50dp_h and any other by phone_58dp_h. The getters are
        // compared in turn with equals.
        val currentWidgetX = currentX +
                when (leaderBoard) {
                    getTopMostWidget() -> 0f
                    getSecondWidget() -> -resources.getDimension(R.dimen.phone_50dp_h)
                    else -> -resources.getDimension(R.dimen.phone_58dp_h)
                }
        Logger.d("LEADER_BOARD", "animate notification, widgetTranslation - $currentWidgetX," +
                " currentTranslation - ${leaderBoard.translationX}," +
                " currentX = ${leaderBoard.x}")

        with(requireView()) {
            val notification = findViewById<LeaderBoardNotification>(R.id.leaderBoardNotificationView)!!
            val notificationContainer = notification.notificationContainer

            // The container starts shifted right by its own width, for example 300 px, and that
            // value is kept as the hide target so it slides back out by the same amount.
            val notificationTranslationX = notificationContainer.width.toFloat()
                .also { notificationContainer.translationX = it }
            notificationContainer.isVisible = true

            // show
            val widgetPullOffsetAnimation = ObjectAnimator.ofFloat(leaderBoard, "x", currentWidgetX).apply {
                duration = 500L
                startDelay = 500L
                addListener(
                    NotificationPlacementListener(this, this@LeaderBoardFragment, leaderBoard)
                )
            }

            val notificationVisibleAnimation = ObjectAnimator.ofFloat(notificationContainer, "translationX", 0f).apply {
                duration = 500L
            }
            AnimatorSet().apply {
                playSequentially(widgetPullOffsetAnimation, notificationVisibleAnimation)
            }.also { showNotification ->

                // hide
                val notificationHideAnimation = ObjectAnimator.ofFloat(notificationContainer, "translationX", notificationTranslationX).apply {
                    duration = 500L
                    // The notification stays in place for displayTimeMillis before sliding out.
                    startDelay = displayTimeMillis
                }
                val widgetPushBackAnimation = ObjectAnimator.ofFloat(leaderBoard, "x", currentX).apply {
                    duration = 500L
                }
                AnimatorSet().apply {
                    playSequentially(notificationHideAnimation, widgetPushBackAnimation)
                }.also { hideNotification ->

                    // animate widget, then wait, hide and move back
                    AnimatorSet().apply {
                        // The total run time is 2500 ms plus displayTimeMillis: 500 delay, 500
                        // widget slide and 500 slide-in, then displayTimeMillis, 500 slide-out and
                        // 500 push-back. With 3000 ms this comes to 5500 ms.
                        play(hideNotification).after(showNotification)
                        // The end listener receives both stage sets, the display time, the widget
                        // and the optional callback.
                        addListener(
                            NotificationAnimationEndListener(
                                this@LeaderBoardFragment,
                                hideNotification,
                                displayTimeMillis,
                                showNotification,
                                leaderBoard,
                                onAnimationEnd
                            )
                        )
                        start()
                    }
                }
            }
        }
    }

}
