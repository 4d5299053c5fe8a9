/*
 * Renders the Game Tour screen, which is a grid of the tour's suggested games plus a Start Game
 * Tour button inside a header fragment with a back action. The Builder puts the tour model into
 * the fragment arguments, and createPresenter reads it back and wraps it in a GameTourPresenter.
 * onViewCreated wires the list, section and button to that presenter. The presenter then pushes
 * the games through showGames, which fills the single GamesSection, and taps on tiles or the
 * button go back to the presenter through its callbacks.
 */
package com.bralevo.unified.gametour

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralevo.unified.R
import com.bralevo.unified.common.GameItemCallbackWithPresenter
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.gametour.GameTourContract.Navigator
import com.bralevo.unified.gametour.GameTourContract.Presenter
import com.bralevo.unified.gametour.GameTourContract.View
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.main.openedcategory.fixedcolumns.GamesSection
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView
import com.bralevo.unified.recycler.SectionableRecyclerAdapter
import com.bralevo.unified.recycler.SectionableSpanSizeLookup
import com.bralevo.unified.utils.StyleHelper

class GameTourFragment : HeaderFragment<Presenter, Navigator>(), View {
    private lateinit var gamesList: RecyclerView
    private lateinit var adapter: SectionableRecyclerAdapter
    private lateinit var gamesSection: GamesSection

    public override fun createPresenter(savedInstanceState: Bundle?): Presenter {
        // A missing tour argument does not fail: an empty GameTourModel is used instead, so the
        // screen opens with whatever that default holds.
        var gameTour = requireArguments().getParcelable(GAME_TOUR) as GameTourModel?

        if (gameTour == null) {
            gameTour = GameTourModel()
        }

        return GameTourPresenter(this, navigator!!, middle, "GameTour", gameTour)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        return inflater.inflate(R.layout.fragment_game_tour, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        headerView.addMode(1)
        headerView.setTitle(I18N.get("LOBBY_GAME_TOUR_TITLE"))

        adapter = SectionableRecyclerAdapter(null, null)
        gamesList = requireView().findViewById(R.id.games_list)!!

        // The grid's column count comes from a resource, and SectionableSpanSizeLookup decides for
        // each position how many of those spans an item takes.
        val openedCategoryFixedColumnsTypeColumns = resources.getInteger(R.integer.opened_category_fixed_columns_type_columns)

        val layoutManager = GridLayoutManager(context, openedCategoryFixedColumnsTypeColumns)
        layoutManager.spanSizeLookup = SectionableSpanSizeLookup(adapter, layoutManager)

        gamesList.layoutManager = layoutManager
        gamesList.adapter = adapter
        gamesList.setItemViewCacheSize(0)

        //////////// game tour specific data ////////////////////////////////

        val gameTourStyle = middle.lobbyRepository.commonStyles.requireConfigStyle(getConfigType())

        val startGameTour = requireView().findViewById<Button>(R.id.start_game_tour)!!
        StyleHelper.applyButtonStyle(startGameTour, gameTourStyle.getContentStyle("button:start_game_tour"))

        // The tile style is looked up by the name that the game_tour config gives, and it must
        // exist or the !! below throws.
        val style = middle.lobbyRepository.styles[gameTourStyle.gameTileStyle]

        // Tile events go through GameItemCallbackWithPresenter to this fragment's presenter, so
        // the presenter must already exist when the view is created.
        gamesSection = GamesSection(requireContext(), middle, GameItemCallbackWithPresenter(presenter!!), style!!, "gameTour", IGameItemView.Type.TILE_10x10)

        adapter.addSection(gamesSection)

        startGameTour.text = I18N.get("LOBBY_GAME_TOUR_START_GAME_TOUR")
        startGameTour.setOnClickListener { presenter!!.startTourClicked() }

        val startGameTourContainer = requireView().findViewById<android.view.View>(R.id.start_game_tour_container)!!
        StyleHelper.applyViewStyle(startGameTourContainer, gameTourStyle)
    }

    override fun getConfigType(): String = "style:game_tour"

    /**
     * Replaces the section's contents rather than appending, so repeated calls (one for each
     * presenter resume) do not duplicate tiles. It needs gamesSection from onViewCreated, or the
     * lateinit access throws.
     */
    override fun showGames(games: List<LobbyGameInfo>) {
        gamesSection.clear()
        gamesSection.addAll(games)
    }

    class Builder(private val gameTour: GameTourModel) : HeaderFragment.Builder<GameTourFragment>() {
        override fun setupArgs(args: Bundle) {
            super.setupArgs(args)

            args.putParcelable(GAME_TOUR, gameTour)
        }

        override fun createFragment(): GameTourFragment {
            return GameTourFragment()
        }
    }

    companion object {
        private val GAME_TOUR = "gameTour"

        fun newInstance(gameTour: GameTourModel): GameTourFragment? {
            return Builder(gameTour).withBack().noSearch().build()
        }
    }
}
