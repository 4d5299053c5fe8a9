/*
 * Shows either a grid of games or a styled explanation panel, and switches between them when the
 * presenter calls showGames or showNoGamesView. onViewCreated must run before any other call: it
 * reads the screen's config style, inflates the chosen explanation layout into the scroll
 * container, styles its title, text and image, and builds the grid from a games section followed
 * by a footer section. Subclasses supply the column counts, title, source and games section. The
 * footer coordinator layout is pointed at whichever view is currently visible, with the app bar as
 * its dependency.
 */
package com.bralevo.unified.games

import android.animation.Animator
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.footer.FooterCoordinatorLayout
import com.bralevo.unified.footer.FooterItemDecoration
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.main.footer.FooterSection
import com.bralevo.unified.main.openedcategory.fixedcolumns.GamesSection
import com.bralevo.unified.recycler.ArraySection
import com.bralevo.unified.recycler.InvisibleItemLayouter
import com.bralevo.unified.recycler.SectionableRecyclerAdapter
import com.bralevo.unified.recycler.SectionableSpanSizeLookup
import com.bralevo.unified.utils.AnimatorListener
import com.bralevo.unified.utils.StyleHelper

/**
 * Abstract fragment showing a list of games, or an explanation view when there are no games.
 *
 * The explanation layout is chosen by the `emptyListExplanationType` parameter of the Style
 * (@see getEmptyViewByType):
 *  - games_no_items_explanation_default_view_type
 *  - no_items_explanation_image_top_view_type
 */

abstract class GamesWithExplanationFragment : HeaderFragment<GamesWithExplanationContract.Presenter, GamesWithExplanationContract.Navigator>(), GamesWithExplanationContract.View {
	private lateinit var adapter: SectionableRecyclerAdapter
	private lateinit var noGamesView: NestedScrollView
	private var explanationImage: ImageView? = null
	protected lateinit var gamesList: RecyclerView
	private lateinit var gamesSection: GamesSection
	private lateinit var appBarLayout: AppBarLayout
	private lateinit var footerCoordinatorLayout: FooterCoordinatorLayout
	protected abstract val tabletListColumnCount: Int
	protected abstract val deviceListColumnCount: Int

	/**
	 * Reads the explanation container's params, so this must not be called before onViewCreated
	 * assigns noGamesView.
	 */
	override fun getDependencyLayoutParams(): ViewGroup.LayoutParams {
		return noGamesView.layoutParams
	}

	abstract val source: String

	protected abstract val title: String

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_games_with_explanation, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val commonStyle = middle.lobbyRepository.commonStyles

		// The config type is forced non-null, so a null type throws here before any view is set
		// up.
		val style = commonStyle.requireConfigStyle(getConfigType()!!)

		headerView.addMode(1)
		headerView.setTitle(title)

		// No games container
		noGamesView = view.findViewById(R.id.explanation_container)!!

		// Inflate explanation view by type (from style) and add it to the container
		@LayoutRes val explanationLayoutResId = getEmptyViewByType(style.emptyListExplanationType)
		val explanationView = View.inflate(context, explanationLayoutResId, null)

		noGamesView.addView(explanationView)
		val text = explanationView.findViewById<TextView>(R.id.explanation_text)
		val title = explanationView.findViewById<TextView>(R.id.explanation_text_title)
		// Placeholder style holding the label and image sub-styles; when it is null the labels
		// keep their layout styling and only a tablet style can set the image.
		val info = style.getContentStyle(PLACEHOLDER_NO_GAMES_NO_GAMES_PLACEHOLDER)

		if (info != null) {
			StyleHelper.applyLabelStyle(title,
					info.getContentStyle(LABEL_EMPTY_PAGE_EXPLANATION_TEXT_TITLE))
			StyleHelper.applyLabelStyle(text,
					info.getContentStyle(LABEL_EMPTY_PAGE_EXPLANATION_TEXT))
		}
		this.explanationImage = explanationView.findViewById(R.id.explanation_image)
		// Starts from the placeholder style; it stays null when no placeholder style is
		// configured.
		var imageInfo: Style?

		imageInfo = info?.getContentStyle(IMAGEVIEW_NO_GAMES_HOLDER)

		// Tablets use a separate image when one is configured
		if (AndroidUtils.isTablet(context)) {
			// The tablet image style is looked up on the screen style itself, not on the
			// placeholder style, and overrides the placeholder image when present.
			if (style.getContentStyle(IMAGEVIEW_NO_GAMES_HOLDER_TAB) != null) {
				imageInfo = style.getContentStyle(IMAGEVIEW_NO_GAMES_HOLDER_TAB)
			}
		}

		if (imageInfo != null) {
			val explanationImage = explanationImage

			// Clears any bitmap from the inflated layout before the configured image style is
			// applied.
			explanationImage!!.setImageBitmap(null)
			StyleHelper.applyImageStyle(explanationImage, imageInfo)
		}

		adapter = SectionableRecyclerAdapter(InvisibleItemLayouter(), null)

		gamesList = view.findViewById(R.id.games_list)!!

		val layoutManager = GridLayoutManager(context, listColumnCount)
		// Span sizes are resolved through the adapter's sections rather than fixed at one per
		// item.
		layoutManager.spanSizeLookup = SectionableSpanSizeLookup(adapter, layoutManager)
		gamesList.layoutManager = layoutManager

		gamesList.adapter = adapter
		// The tile style is looked up by the screen style's gameTileStyle name and must exist; the
		// subclass section must also be a GamesSection, or the cast throws.
		gamesSection = getGamesSection(middle.lobbyRepository.styles[style.gameTileStyle]!!) as GamesSection
		adapter.addSection(gamesSection)
		// The footer is added after the games so it comes below them; a null answer from
		// isFooterAllowedByConfigs counts as allowed.
		adapter.addSection(FooterSection(context) { isFooterAllowedByConfigs() ?: true })

		appBarLayout = view.findViewById(R.id.main_appbar)!!

		gamesList.addItemDecoration(FooterItemDecoration(appBarLayout, true))

		footerCoordinatorLayout = view.findViewById(R.id.footer_coordinator_layout)!!
		footerCoordinatorLayout.setDependantChildView(gamesList)
		footerCoordinatorLayout.setDependency(appBarLayout)
	}

	/**
	 * A null or empty type, and any value other than explanation_image_top, gives the default
	 * layout.
	 */
	@LayoutRes
	private fun getEmptyViewByType(@Style.EmptyExplanationType explanationViewType: String?): Int = if (TextUtils.isEmpty(explanationViewType)) R.layout.games_no_items_explanation_default_view_type else when (explanationViewType) {
		"explanation_image_top" -> R.layout.no_items_explanation_image_top_view_type
		else -> R.layout.games_no_items_explanation_default_view_type
	}

	override fun showGames(games: List<LobbyGameInfo>) {
		noGamesView.visibility = View.GONE
		gamesList.visibility = View.VISIBLE

		// Taken before setData so the check sees the old count: going from 0 to 12 games on the
		// first showing animates, while going from 5 to 12 does not.
		val gamesCountWasZero = gamesSection.itemCount == 0
		gamesSection.setData(games)

		// Points the footer coordinator back at the list, since showNoGamesView may have pointed
		// it at the explanation container.
		footerCoordinatorLayout.setDependantChildView(gamesList)

		// Animate the items only if the list was empty before
		if (isFirstShown && gamesCountWasZero) {

			// setting rise up layout animation
			gamesList.layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_rise_up)
			// updating all items
			gamesList.adapter!!.notifyDataSetChanged()
			// restarting layout animation
			gamesList.scheduleLayoutAnimation()
		}
	}

	/**
	 * The list is hidden at once. On the first showing, the explanation becomes visible only when
	 * its slide-in from the bottom starts.
	 */
	override fun showNoGamesView() {
		gamesList.visibility = View.GONE
		footerCoordinatorLayout.setDependantChildView(noGamesView)
		if (isFirstShown) {
			com.bralevo.unified.utils.AnimationUtils.animateViewFromBottom(noGamesView, 0, object : AnimatorListener() {
				override fun onAnimationStart(animation: Animator) {
					noGamesView.visibility = View.VISIBLE
				}
			})
		} else {
			noGamesView.visibility = View.VISIBLE
		}
	}

	/**
	 * Resets both the list and the explanation to the top, because either one may be the visible
	 * view; the app bar is expanded with animation.
	 */
	override fun scrollContentUp() {
		appBarLayout.setExpanded(true, true)
		gamesList.smoothScrollToPosition(0)

		noGamesView.smoothScrollTo(0, 0)
	}

	/**
	 * Returns the section backing the grid; onViewCreated casts it to GamesSection, which fails on
	 * null.
	 */
	protected abstract fun getGamesSection(style: Style): ArraySection<LobbyGameInfo, GamesSection.GameViewHolder>?

	protected val listColumnCount: Int
		get() = if (AndroidUtils.isTablet(context)) tabletListColumnCount else deviceListColumnCount

	/**
	 * Keys looked up inside the screen style and its placeholder style.
	 */
	companion object {

		// Keys
		const val LABEL_EMPTY_PAGE_EXPLANATION_TEXT_TITLE = "label:empty_page_explanation_text_title"
		const val LABEL_EMPTY_PAGE_EXPLANATION_TEXT = "label:empty_page_explanation_text"
		const val IMAGEVIEW_NO_GAMES_HOLDER = "imageview:no_games_holder"
		const val IMAGEVIEW_NO_GAMES_HOLDER_TAB = "imageview:no_games_holder_tab"
		const val PLACEHOLDER_NO_GAMES_NO_GAMES_PLACEHOLDER = "placeholder_no_games:no_games_placeholder"
	}

}
