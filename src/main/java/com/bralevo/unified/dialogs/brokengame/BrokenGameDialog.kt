/*
 * Builds the content of a non-cancelable alert that lists games, shared by a framework
 * DialogFragment and an AndroidX DialogFragment that both pass their lifecycle calls to it. A
 * companion show() packs the game ids, a force flag and a fun/real switch flag into arguments,
 * then adds the matching fragment under one tag unless a fragment with that tag already exists.
 * When the view is created, the ids become game records in a horizontal list, and the buttons are
 * styled and labelled. Each button dismisses the dialog and then reports a pair of codes with a
 * bundle to the host's listener.
 */
package com.bralevo.unified.dialogs.brokengame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.utils.StyleHelper
import rx.Subscription

/**
 * The hosting fragment must call onCreateView, onViewCreated and onSaveInstanceState in lifecycle
 * order, and dialog supplies the activity, the result listener and dismissal.
 */
class BrokenGameDialog(val dialog: BrokenGameDialogAbstract) {

/**
 * Assigned only in onViewCreated, so onSaveInstanceState relies on that having run first.
 */
private lateinit var adapter: BrokenGamesAdapter

lateinit var subscription: Subscription

    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_broken_game, container, false)
    }

    fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
        arguments: Bundle?
    ) {
        // The cast throws unless the application object is a LobbyApplication.
        val middleLayer = (dialog.dialogActivity.application as LobbyApplication).middleLayer
        // One style lookup is reused for the root layout, the title and both buttons.
        val style = middleLayer.lobbyRepository.commonStyles.requireConfigStyle("alert:alert_")

        val isForce = arguments?.getBoolean(isForceKey) ?: false
        // The arguments must carry the game id array, or this line throws.
        val gameIds: Array<String> = arguments?.getStringArray(gamesKey)!!
        val games = mutableListOf<LobbyGameInfo>()
        // Ids with no lobby game are skipped, so games can be shorter than gameIds: ids ["a","b"]
        // with only "b" known give a one-item list, and adapter positions index this list, not the
        // ids.
        for (gameId in gameIds) {
            middleLayer.gamesRepository.getLobbyGame(gameId)
                ?.let { game ->
                    games.add(game)
                }
        }


        // arguments is known non-null here because the !! above already threw otherwise, and a
        // missing flag reads as false.
        val switchingFromFunToReal = arguments.getBoolean(KEY_SWITCHING_FROM_FUN_TO_DEMO, false)

        val rootLayout = view.findViewById<ViewGroup>(R.id.rootLayout)!!
        val titleTextView = view.findViewById<TextView>(R.id.title_text_view)
        val gamesListView = view.findViewById<RecyclerView>(R.id.gamesListView)!!
        val negativeButton = view.findViewById<Button>(R.id.negativeButton)!!
        val positiveButton = view.findViewById<Button>(R.id.positiveButton)!!

        gamesListView.layoutManager =
            LinearLayoutManager(gamesListView.context, LinearLayoutManager.HORIZONTAL, false)
        // The normal and selected item sizes both go to the adapter.
        val widthSize =
            gamesListView.context.resources.getDimensionPixelOffset(R.dimen.broken_game_item_size)
        val selectedItemSize =
            gamesListView.context.resources.getDimensionPixelOffset(R.dimen.broken_game_selected_item_size)

        // Falls back to an empty string when no placeholder image is configured.
        val placeholder = middleLayer.repository.configs.layoutInfo.placeholderImage ?: ""

        adapter = BrokenGamesAdapter(
            widthSize,
            selectedItemSize,
            games,
            middleLayer.repository.userInfo.isLoggedIn(),
            style,
            placeholder,
            middleLayer.repository.configs.layoutInfo.placeholderBgColor
        )
        gamesListView.adapter = adapter

        // Restoring after the adapter is built keeps the earlier selection when the view is
        // recreated.
        if (savedInstanceState != null) {
            adapter.onRestoreInstanceState(savedInstanceState)
        }

        StyleHelper.applyViewStyle(
            rootLayout, style
                .getContentStyle("view:alert_content")
        )
        StyleHelper.applyLabelStyle(
            titleTextView, style
                .getContentStyle("label:alert_title")
        )
        titleTextView?.text = I18N.get(
            if (isForce) "LOBBY_BROKEN_GAME_DIALOG_TITLE_FORCE" else
                "LOBBY_BROKEN_GAME_DIALOG_TITLE"
        )

        // In force mode only the resume button stays, and because both hosts set isCancelable
        // false, it is the only way out.
        negativeButton?.visibility = if (isForce) View.GONE else View.VISIBLE
        positiveButton?.text = I18N.get("LOBBY_BUTTON_RESUME")

        style.getContentStyle("button:alert_positive_button")?.run {
            StyleHelper.applyButtonStyle(positiveButton, this)
            positiveButton?.background = StyleHelper.createButtonBackgroundDrawable(dialog.dialogActivity, this, false, false, true, isForce)
        }

        negativeButton?.text = I18N.get("LOBBY_BUTTON_LATER")

        style.getContentStyle("button:alert_negative_button")?.run {
            StyleHelper.applyButtonStyle(negativeButton, this)
            negativeButton?.background = StyleHelper.createButtonBackgroundDrawable(dialog.dialogActivity, this, false, false, false, true)
        }

        // Dismisses before notifying, and the listener is looked up at click time, so a missing
        // listener means the click only dismisses.
        negativeButton.setOnClickListener {
            dialog.dismissDialog()

            // Both buttons send the same first code, and only the second code tells the later and
            // resume choices apart.
            dialog.listener?.onAlertButtonClicked(
                51, 108, bundleOf(
                    "switchingFromFunToReal" to switchingFromFunToReal
                )
            )
        }

        // The resume result carries the selected game's id along with the switch flag.
        positiveButton.setOnClickListener {
            dialog.dismissDialog()

            val bundle = Bundle().apply {
                // Indexes games by the adapter's selection; with an empty games list the key is
                // stored as null.
                putString("brokenGameKey", games.getOrNull(adapter.selectedItem)?.id)
                putBoolean("switchingFromFunToReal", switchingFromFunToReal)
            }
            dialog.listener?.onAlertButtonClicked(
                51, 107, bundle
            )
        }
    }


    fun onSaveInstanceState(bundle: Bundle) {
        adapter.onSaveInstanceState(bundle)
    }

    companion object {
        private const val isForceKey = "isForceKey"
        private const val gamesKey = "gamesKey"
        private const val KEY_SWITCHING_FROM_FUN_TO_DEMO = "switchingFromFunToDemo"

        /**
         * AndroidX path: duplicate ids are dropped, so ["a","b","a"] is stored as ["a","b"].
         */
        fun show(fragmentManager: FragmentManager, games: List<String>, isForce: Boolean, switchingFromFunToReal: Boolean = false) {
            // The tag check stops a second dialog from being added while one is present.
            if (!isBrokenGameDialogShown(fragmentManager)) {

                val args = Bundle()
                args.putBoolean(isForceKey, isForce)

                val gameIdsArray = games.distinct().toTypedArray()

                args.putStringArray(gamesKey, gameIdsArray)
                args.putBoolean(KEY_SWITCHING_FROM_FUN_TO_DEMO, switchingFromFunToReal)
                // Allowing state loss lets the dialog be added even after the host has saved its
                // state.
                createDialogSupport(args).showAllowingStateLoss(fragmentManager, "wbrokenGameDialogTag")
            }
        }

        /**
         * Framework FragmentManager path, with the same arguments, creating the native host
         * instead.
         */
        fun show(fragmentManager: android.app.FragmentManager, games: List<String>, isForce: Boolean, switchingFromFunToReal: Boolean = false) {
            if (!isBrokenGameDialogShown(fragmentManager)) {
                val args = Bundle()
                args.putBoolean(isForceKey, isForce)

                val gameIdsArray = games.distinct().toTypedArray()

                args.putStringArray(gamesKey, gameIdsArray)
                args.putBoolean(KEY_SWITCHING_FROM_FUN_TO_DEMO, switchingFromFunToReal)
                createDialogNative(args).showAllowingStateLoss(fragmentManager, "wbrokenGameDialogTag")
            }
        }

        private fun createDialogNative(args: Bundle) =
            BrokenGameDialogNative().apply { arguments = args }

        private fun createDialogSupport(args: Bundle) =
            BrokenGameDialogSupport().apply { arguments = args }

        /**
         * Both overloads check the same tag that show() uses when adding the fragment.
         */
        private fun isBrokenGameDialogShown(manager: android.app.FragmentManager) =
            manager.findFragmentByTag("wbrokenGameDialogTag") != null

        private fun isBrokenGameDialogShown(manager: FragmentManager) =
            manager.findFragmentByTag("wbrokenGameDialogTag") != null
    }

}
