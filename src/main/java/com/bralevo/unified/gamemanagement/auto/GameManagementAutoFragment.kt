/*
 * Shows the automatic game removal settings inside the shared game management frame with sub
 * header, styles each widget from the lobby config, and forwards user input to its presenter. The
 * switch and seek bar call the presenter, which stores the setting and calls back
 * setAutoRemovalState and setAutoRemovalStatus to redraw them. The seek bar holds the period as an
 * offset from the config minimum, so every write subtracts that minimum and every read adds it
 * back.
 */
package com.bralevo.unified.gamemanagement.auto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.SwitchCompat

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.gamemanagement.BaseGameManagementFragmentWithSubHeader
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.utils.StyleHelper

import java.util.TreeMap

class GameManagementAutoFragment :
    BaseGameManagementFragmentWithSubHeader<GameManagementAutoContract.Presenter, GameManagementAutoContract.Navigator>(),
    GameManagementAutoContract.View {

    companion object {
        private const val SWITCH_ID = "switch:use_auto_removing"
        private const val LABEL_TITTLE_ID = "label:item_top_label"
        private const val LABEL_SEEK_ID = "label:item_seek_label"
        private const val LABEL_SWITCH_ID = "label:item_switch_label"
        private const val LABEL_DESCRIPTION_ID = "label:item_bottom_label"
        private const val SEEK_VALUE = "button:seek_value"
        private const val SEPARATOR = "separator:separator_"
        private const val ICON_ID = "imageview:icon_switch"
        private const val SEEK_BAR_ID = "seekbar:game_limit_seekbar"

        /**
         * Builds the screen through the header builder with a back button and no search field.
         */
        fun newInstance(): GameManagementAutoFragment {
            return Builder().withBack().noSearch().build()
        }
    }

    override fun getConfigType(): String = "screen_game_management_auto:game_management_automatically"
    override val configStyle: Style
        get() = middle.lobbyRepository.commonStyles.requireConfigStyle(getConfigType())

    class Builder : HeaderFragment.Builder<GameManagementAutoFragment>() {
        override fun createFragment() = GameManagementAutoFragment()
    }

    override fun createPresenter(savedInstanceState: Bundle?): GameManagementAutoContract.Presenter {
        val middleLayer = (requireActivity().application as LobbyApplication).middleLayer
        return GameManagementAutoPresenter(
            this,
            navigator,
            middleLayer
        )
    }

    /**
     * The base class builds the shared frame, then this screen's content is inflated and attached
     * to the frame's container_fragment; if the frame has no such container the content is not
     * shown, and the frame view is returned either way.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val viewInflated = inflater.inflate(R.layout.fragmant_game_management_auto, container, false)
        view?.findViewById<ViewGroup>(R.id.container_fragment)?.addView(viewInflated)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireView().findViewById<AppCompatSeekBar>(R.id.seek_bar)!!).apply {
            isEnabled = false
        }
        (requireView().findViewById<TextView>(R.id.seek_value)!!).apply {
            isEnabled = false
        }

        (requireView().findViewById<TextView>(R.id.installed_games)!!).apply {
            visibility = View.GONE
        }

        val configStyle = middle.lobbyRepository.commonStyles.requireConfigStyle(getConfigType())
        val contentStyleMap: MutableMap<Int, String> = TreeMap<Int, String>()
        StyleHelper.applyLabelStyle(requireView().findViewById(R.id.settings_item_text), configStyle.getContentStyle(LABEL_SWITCH_ID))
        StyleHelper.applyLabelStyle(requireView().findViewById(R.id.description_top), configStyle.getContentStyle(LABEL_TITTLE_ID))
        StyleHelper.applyLabelStyle(requireView().findViewById(R.id.description_seek), configStyle.getContentStyle(LABEL_SEEK_ID))
        StyleHelper.applyLabelStyle(requireView().findViewById(R.id.description_bottom), configStyle.getContentStyle(LABEL_DESCRIPTION_ID))
        StyleHelper.applyLabelStyle(requireView().findViewById(R.id.seek_value), configStyle.getContentStyle(SEEK_VALUE))

        StyleHelper.applySwitchStyle(requireView().findViewById(R.id.switcher)!!, configStyle.getContentStyle(SWITCH_ID))
        StyleHelper.applyImageStyle(requireView().findViewById(R.id.settings_item_icon), configStyle.getContentStyle(ICON_ID))
        // The config must define a seek bar style; a missing one throws here.
        StyleHelper.applySeekBarStyle(requireView().findViewById(R.id.seek_bar)!!, configStyle.getContentStyle(SEEK_BAR_ID)!!, contentStyleMap)
        StyleHelper.applyViewStyle(requireView().findViewById(R.id.separator_1)!!, configStyle.getContentStyle(SEPARATOR))

        headerView.apply {
            addMode(1)
            setTitle(I18N.get("LOBBY_MENU_GAME_MANAGEMENT_AUTO"))
        }
        storageGroup3.apply {
            visibility = View.GONE
        }
        guideline3.setGuidelinePercent(0.5f)

        val configWeeks = middle.repository.gamesAutoremovalConfig

        // Seek bar progress is stored as an offset from the configured minimum
        (requireView().findViewById<AppCompatSeekBar>(R.id.seek_bar)!!).apply {
            // For example, with minValue 1 and maxValue 12 the bar runs from 0 to 11, so a
            // progress of 3 means a period of 4.
            max = configWeeks.maxValue - configWeeks.minValue
        }
        (requireView().findViewById<SwitchCompat>(R.id.switcher)!!).apply {
            // Runs on user taps and also when setAutoRemovalState or setAutoRemovalStatus change
            // isChecked, since the listener fires on any change of checked state; each such change
            // reaches the presenter, which records analytics and, when turned off, resets the
            // period.
            setOnCheckedChangeListener { _, isChecked ->
                presenter?.setAutoRemovalStatus(isChecked)
                (requireView().findViewById<AppCompatSeekBar>(R.id.seek_bar)!!).apply {
                    isEnabled = isChecked
                }
                (requireView().findViewById<TextView>(R.id.seek_value)!!).apply {
                    isEnabled = isChecked
                }
            }
        }

        setDependFooterView(requireView().findViewById(R.id.rootView)!!)

        (requireView().findViewById<AppCompatSeekBar>(R.id.seek_bar)!!).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                // Dragging does not update the value label; the label changes only after the
                // presenter answers the release.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                // Reports one value per gesture, on release, converted back to an absolute period:
                // progress 3 with minValue 1 gives 4.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    presenter?.setAutoRemovalValue((requireView().findViewById<AppCompatSeekBar>(R.id.seek_bar)!!).progress + middle.repository.gamesAutoremovalConfig.minValue)
                }
            })
    }

    /**
     * Keeps the switch and the enabled state of the bar and label in step; setAutoRemovalState
     * does not touch enabled state, so the presenter calls this as well.
     */
    override fun setAutoRemovalStatus(enabled: Boolean) {
        (requireView().findViewById<SwitchCompat>(R.id.switcher)!!).apply {
            isChecked = enabled
        }
        (requireView().findViewById<TextView>(R.id.seek_value)!!).apply {
            isEnabled = enabled
        }
        (requireView().findViewById<AppCompatSeekBar>(R.id.seek_bar)!!).apply {
            isEnabled = enabled
        }
    }

    override fun setAutoRemovalState(enabled: Boolean, lastValue: Int, text : String) {
        (requireView().findViewById<SwitchCompat>(R.id.switcher)!!).apply {
            isChecked = enabled
        }
        (requireView().findViewById<AppCompatSeekBar>(R.id.seek_bar)!!).apply {
            // Converts the stored period to bar progress, so 4 with minValue 1 gives 3; the bar
            // clamps values outside 0 to max.
            progress = lastValue - middle.repository.gamesAutoremovalConfig.minValue
        }
        (requireView().findViewById<TextView>(R.id.seek_value)!!).apply {
            this.text = text
        }
    }
}
