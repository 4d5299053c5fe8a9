/*
 * Builds a developer-only dialog whose buttons simulate server events and open app screens on
 * demand, so those flows can be triggered without a live backend. The view is inflated in
 * onCreateView and wired in onViewCreated, where each listener reaches the application's middle
 * layer to dispatch events through the connector's event manager or to show dialogs. Most
 * listeners dismiss the window after acting. Some buttons are wired only when the host activity or
 * a feature flag allows it. The companion object opens and closes the window under a shared tag.
 */
package com.bralevo.unified.debug

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.bralevo.casino.gateway.game.messages.WaitingMessagesResponse
import com.bralevo.casino.gateway.game.messages.common.PlayerToasterDialogNotification
import com.bralevo.gameplatform.component.ComponentProvider
import com.bralevo.gameplatform.event.freespinbonus.FreeSpinsBonusActiveEvent
import com.bralevo.gameplatform.event.freespinbonus.FreeSpinsBonusUpdateEvent
import com.bralevo.gameplatform.event.goldenchipbonus.GoldenChipsUpdatedGameEvent
import com.bralevo.gateway.api.messages.NoMoreConnectionsNotification
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.MainActivity
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.dialogs.BlockedGameDialog
import com.bralevo.unified.dialogs.brokengame.BrokenGameDialog
import com.bralevo.unified.login.nativelogin.LoginFragment
import com.bralevo.unified.multiple.MultipleGamesActivity
import com.bralevo.unified.newgamemenu.GameMenuDialogKotlin
import com.bralevo.unified.update.UpdateActivity
import com.bralevo.unified.utils.Logger
import org.json.JSONObject
import java.util.Arrays

/**
 * The layout buttons accessed with !! must exist in debug_window, or onViewCreated throws; buttons
 * accessed with ?. are optional and are skipped when absent.
 */
class DebugWindow : DialogFragment() {

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // This needs the fragment to be attached to an activity whose application is a
        // LobbyApplication; a null activity or another application type makes this cast throw. The
        // layer fetched here is captured by every listener below.
        val middle = (activity?.application as LobbyApplication).middleLayer

        // Dispatching the notification through the connector's event manager lets the app react as
        // if it had come from the network.
        view.findViewById<Button>(R.id.no_more_connection)!!.setOnClickListener {
            middle.network.networkManager.getConnector().getEventManager()
                .dispatchEvent(NoMoreConnectionsNotification())
            dismissAllowingStateLoss()
        }

        // The button is set visible here before its listener is attached.
        view.findViewById<Button>(R.id.send_logs)
            ?.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    AndroidUtils.sendLogs(requireContext())
                    dismissAllowingStateLoss()
                }
            }

        view.findViewById<Button>(R.id.test_crash)?.apply {
            setOnClickListener(DebugWindowCrashListener)
        }

        view.findViewById<Button>(R.id.geocomply)?.apply {
            setOnClickListener {
                middle.geoComplyHelper.showLocationProgressDialog(
                    activity = activity,
                )
                dismissAllowingStateLoss()
            }
        }

        view.findViewById<Button>(R.id.geocomply_progress)?.apply {
            setOnClickListener {
                middle.lobby.commonDialogs.showLocationProgressDialog("Error", requireActivity())
                dismissAllowingStateLoss()
            }
        }

        // The JSON mirrors a waiting-messages reply; the toaster payload is itself a JSON string
        // nested inside it, so it stays escaped when Gson maps the outer object.
        view.findViewById<Button>(R.id.waiting_message)!!.setOnClickListener {
            val eventInfo = """
                {"data":{"waitingAlerts":[],"waitingDialogMessages":[],"waitingDialogs":[],"waitingLogins":[],"waitingToasterMessages":[{"toasterInfoJson":"{\"_type\":\"com.pt.casino.platform.playermessage.PlayerDialogNotification\",\"dialogData\":{\"timeToDisplay\":{\"value\":30,\"timeUnit\":\"SECONDS\"},\"dialogAsButtonInput\":\"toaster_clicked\",\"displayBehavior\":\"immediate\",\"_type\":\"com.pt.casino.platform.playermessage.ToasterDialogData\",\"closeButtonInput\":\"toaster_closed\"},\"message\":\"BonusTest3\",\"dialogId\":\"uN1I0GYQLL+OSB8I19qOBw\"}"}]},"ID":48301,"umid":53}
            """.trimIndent()

            // Gson builds the response object by reflection, and the event is then dispatched
            // synchronously on the click thread.
            val waitingMessages = Gson().fromJson(eventInfo, WaitingMessagesResponse::class.java)
            middle.network.networkManager.getConnector().getEventManager().dispatchEvent(waitingMessages)
            dismissAllowingStateLoss()
        }

        // Unlike most buttons, this one leaves the debug window open after showing the message
        // dialog.
        view.findViewById<Button>(R.id.bonus_message)!!.setOnClickListener {
            middle.lobby.commonDialogs.showMessageDialog(
                activity as FragmentActivity,
                "debugBonusMessage",
                -1,
                "Congratulations, you have been assigned a bonus on Sportbook. Go and check it!",
                null
            )
        }

        view.findViewById<Button>(R.id.bonus_notification)!!.setOnClickListener {
            // The window is dismissed before the bonus notification is shown, and the game code
            // list is passed as a fixed sample.
            dismissAllowingStateLoss()
            middle.lobby.showBonusNotificationWithGames(
                (activity as FragmentActivity).supportFragmentManager,
                listOf("ro_g", "bjcb", "qro", "bfb", "epa", "bib"),
                "FM_BONUS_DETAIL",
            )
        }
        view.findViewById<Button>(R.id.htcmd)!!.setOnClickListener(DebugWindowOpenTestHtcmdListener(middle, view))
        // When activity is null, the safe-call chain does nothing instead of throwing.
        view.findViewById<Button>(R.id.blocked_games_dialog)!!.setOnClickListener {
            activity?.supportFragmentManager?.let { BlockedGameDialog.showDialog(it) }
        }

        view.findViewById<Button>(R.id.toaster_message)!!.setOnClickListener {
            // The dialog info is a JSON string nested in data, and it carries a display time,
            // button inputs and an open-game action for the toaster.
            val toasterInfo = """
                {"data":{"dialogInfoJson":"{\"feature\":\"engagement\",\"_type\":\"com.pt.casino.platform.playermessage.PlayerDialogNotification\",\"dialogData\":{\"timeToDisplay\":{\"value\":10,\"timeUnit\":\"SECONDS\"},\"dialogAsButtonInput\":\"launch_game\",\"displayBehavior\":\"afterGameRoundAndAutoplay\",\"imageUrl\":\"http://cdn.example/upload/gold-fish-icon.png\",\"_type\":\"com.pt.casino.platform.playermessage.ToasterDialogData\",\"closeButtonInput\":\"Close\",\"dialogAsButtonAction\":{\"_type\":\"com.pt.casino.platform.playermessage.DialogButtonActionOpenGame\",\"gameCode\":\"aogs\"}},\"messageId\":\"Native Toaster GPAS Cross-launch (Native Game)\",\"message\":\"Toaster message with launch Anaconda Wild game\",\"dialogId\":\"DHb+8KHcI5ePTd+BJLVd6A\"}"},"ID":47868,"umid":172}
            """.trimIndent()
            val toasterMessage = Gson().fromJson(toasterInfo, PlayerToasterDialogNotification::class.java)
            // The event is dispatched on a new background thread, so dismissAllowingStateLoss runs
            // without waiting for the listeners of that event.
            Thread {
                middle.network.networkManager.getConnector().getEventManager()
                    .dispatchEvent(toasterMessage)
            }.start()
            dismissAllowingStateLoss()
        }

        view.findViewById<Button>(R.id.engagement_dialog)!!.setOnClickListener(
            DebugWindowTestPlayerDialogListener(this, middle)
        )

        // Force and optional update both open UpdateActivity, and they differ only in the boolean
        // passed as is_force.
        view.findViewById<Button>(R.id.force_update)!!.setOnClickListener {
            val intent = Intent(context, UpdateActivity::class.java)
            intent.putExtra("is_force", true)
            startActivity(intent)
            dismissAllowingStateLoss()
        }

        view.findViewById<Button>(R.id.optional_update)!!.setOnClickListener {
            val intent = Intent(context, UpdateActivity::class.java)
            intent.putExtra("is_force", false)
            startActivity(intent)
            dismissAllowingStateLoss()
        }

        view.findViewById<Button>(R.id.broken_games_dialog)!!.setOnClickListener {
            // This uses the platform fragmentManager, not the support one, and throws if the
            // activity is null.
            BrokenGameDialog.show(activity?.fragmentManager!!, Arrays.asList("aogs", "ccccny", "hlf2", "nian"), false)
            dismissAllowingStateLoss()
        }

        view.findViewById<Button>(R.id.rate_us)!!.setOnClickListener {
            activity?.supportFragmentManager?.let { fm ->
                middle.lobby.commonDialogs.showRateMyAppDialog(fm)
            }
        }

        // Any exception from reading the feature config or from building the login fragment is
        // only logged, so the setup of the remaining buttons still runs.
        try {
            // The native login button is shown only when web login is enabled and the host is
            // MainActivity, because showLogin is called on that type.
            if (middle.repository.featureConfig.isWebLoginEnabled
                && activity is MainActivity
            ) {
                view.findViewById<Button>(R.id.show_native_login)?.let { btn ->
                    btn.visibility = View.VISIBLE
                    btn.setOnClickListener {
                        val fgm = LoginFragment.builder()
                                .noSearch()
                                .build()
                        (activity as MainActivity).showLogin(fgm)
                        dismissAllowingStateLoss()
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e(e.localizedMessage)
        }

        view.findViewById<Button>(R.id.slovakian)?.let { btn ->
            btn.setOnClickListener {
                val fm = requireActivity().supportFragmentManager
                // The three boolean flags are passed as given to showSlovakianRegulationPopup.
                middle.lobby.commonDialogs.showSlovakianRegulationPopup(fm, false, true, true)
                dismissAllowingStateLoss()
            }
        }

        // These three buttons act on a game fragment, so they are revealed and wired only inside
        // MultipleGamesActivity. In other hosts they keep their layout visibility and have no
        // listener.
        if (activity is MultipleGamesActivity){
            view.findViewById<Button>(R.id.free_spins)?.let { btn ->
                btn.visibility = View.VISIBLE
                btn.setOnClickListener {
                    // The game fragment is found as the child tagged Core2GameFragment inside the
                    // fragment tagged firstGameFragment. If either is missing the lookup yields
                    // null, and the non-null cast on the next line throws.
                    val core2GameActivity = activity?.supportFragmentManager?.findFragmentByTag("firstGameFragment")?.childFragmentManager?.findFragmentByTag("Core2GameFragment")
                    val core2GameFragment = core2GameActivity as ComponentProvider
                    // The active event goes to the regular eventBus before the update event for 10
                    // goes to the debugEventBus.
                    core2GameFragment.eventBus.post(FreeSpinsBonusActiveEvent(true))
                    val event = FreeSpinsBonusUpdateEvent(10)
                    event.showDebugNotification = true
                    core2GameFragment.debugEventBus.post(event)
                    dismissAllowingStateLoss()
                }
            }
            view.findViewById<Button>(R.id.golden_chips)?.let { btn ->
                btn.visibility = View.VISIBLE
                btn.setOnClickListener {
                    val core2GameActivity = activity?.supportFragmentManager?.findFragmentByTag("firstGameFragment")?.childFragmentManager?.findFragmentByTag("Core2GameFragment")
                    val core2GameFragment = core2GameActivity as ComponentProvider
                    // The event is built from an inline JSON object with a classifier and an
                    // availableChips map, here two keys with counts 10 and 2.
                    val event = GoldenChipsUpdatedGameEvent(JSONObject("{\"classifier\": \"GoldenChipNotification\", \"availableChips\": {\"0.25\": 10, \"2\": 2}}"))
                    event.showDebugNotification = true
                    core2GameFragment.debugEventBus.post(event)
                    dismissAllowingStateLoss()
                }
            }
            view.findViewById<Button>(R.id.game_advisor)?.let { btn ->
                btn.visibility = View.VISIBLE
                btn.setOnClickListener {
                    val core2GameActivity = activity?.supportFragmentManager?.findFragmentByTag("firstGameFragment")?.childFragmentManager?.findFragmentByTag("Core2GameFragment")
                    val core2GameFragment = core2GameActivity as ComponentProvider
                    (activity as MultipleGamesActivity).openGameAdvisor(core2GameFragment.gameConfig.settings.gameCode, false)
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * attachToRoot is false because the DialogFragment attaches the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.debug_window, container, false)

    companion object {
        // show uses this tag and hide looks it up, so both must keep sharing it.
        val TAG: String = DebugWindow.javaClass.simpleName

        // This takes a platform FragmentManager, finds the fragment under TAG, and dismisses it
        // only if it is a GameMenuDialogKotlin. In any other case nothing happens.
        fun hide(fm: android.app.FragmentManager) {
            (fm.findFragmentByTag(TAG) as? GameMenuDialogKotlin)
                ?.dismissAllowingStateLoss()
        }

        // A new instance is created on each call, so calling show twice adds two windows under the
        // same tag.
        fun show(fragmentManager: FragmentManager) {
            DebugWindow().show(fragmentManager, TAG)
        }
    }
}
