/*
 * Shows the net-loss cool-down panel over a game. onCreate loads the panel style from the lobby
 * repository and obtains the view model through NLCDViewModelFactory. The view is an empty
 * container, and init places the styled panel in it and binds the formatted net loss and cool-down
 * time from the view model's LiveData. A configuration change reruns init on the container so the
 * panel is rebuilt, and show adds a new instance to a given container.
 */
package com.bralevo.gameplatform.overlay.view.game.regulations.czech

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bralevo.gameplatform.component.GameContextProvider
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.utils.StyleHelper

class NetLossCoolDownPanelFragment : Fragment(){

    lateinit var topPanelViewModel: NetLossCoolDownViewModel
    private var style: Style? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assumes the application is a LobbyApplication. Style stays null when there is no game UI
        // config or no panel entry, and that null is passed on to StyleHelper.
        style = (activity?.application as LobbyApplication).middleLayer.lobbyRepository.getGameUiConfig()?.netLossCoolDownPanel
        // The view model is scoped to this fragment, so the same instance survives configuration
        // changes; the host activity must implement GameContextProvider.
        topPanelViewModel = ViewModelProviders.of(
            this,
            NLCDViewModelFactory(
                (activity?.application as LobbyApplication).middleLayer,
                activity as GameContextProvider
            )
        ).get(NetLossCoolDownViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.top_panel_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view as ViewGroup)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        init(requireView().findViewById(R.id.container)!!)
    }

    private fun init(root: ViewGroup) {
        // Clearing first keeps a repeated init call from stacking another panel beside the old
        // one.
        root.removeAllViews()
        activity?.layoutInflater?.inflate(
                R.layout.czech_regulation_top_panel,
                root,
                true
        )
        StyleHelper.applyViewStyle(requireView().findViewById(R.id.czech_panel_container)!!, style)
        // Each lookup walks the segment key, then the element key; a missing key at any level
        // yields null.
        StyleHelper.applyLabelStyle(requireView().findViewById(R.id.warning_message), style?.content?.get("panel_segment:segment_text")?.content?.get("label:key"))
        StyleHelper.applyLabelStyle(requireView().findViewById(R.id.lifetime_netloss), style?.content?.get("panel_segment:segment_netloss")?.content?.get("label:key"))
        StyleHelper.applyImageStyle(requireView().findViewById(R.id.net_loss_icon), style?.content?.get("panel_segment:segment_netloss")?.content?.get("imageview:icon"))
        StyleHelper.applyLabelStyle(requireView().findViewById(R.id.cool_down_time), style?.content?.get("panel_segment:segment_cooldown")?.content?.get("label:key"))
        StyleHelper.applyImageStyle(requireView().findViewById(R.id.cool_down_timer_icon), style?.content?.get("panel_segment:segment_cooldown")?.content?.get("imageview:icon"))

        // Observers use the fragment as lifecycle owner and look up the text view on every
        // emission, after init has inflated it.
        topPanelViewModel.coolDownTimerLiveData.observe(this as LifecycleOwner, Observer{
            requireView().findViewById<TextView>(R.id.cool_down_time)!!.text = it
        })
        topPanelViewModel.netLoss.observe(this as LifecycleOwner, Observer{
            requireView().findViewById<TextView>(R.id.lifetime_netloss)!!.text = it
        })
    }

    companion object{
        /**
         * The transaction is committed asynchronously, so the fragment is not yet attached when
         * show returns.
         */
        fun show(containerId: Int, fragmentManager: FragmentManager) {
            val fragment = NetLossCoolDownPanelFragment()
            fragmentManager.beginTransaction()
                .add(containerId, fragment)
                .commit()
        }
    }
}
