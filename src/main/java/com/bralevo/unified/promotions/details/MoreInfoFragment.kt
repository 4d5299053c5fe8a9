/*
 * Shows the details of one promotion. newInstance stores the promotion id in the fragment
 * arguments through Builder, and createPresenter reads it back to build a MoreInfoPresenter.
 * onViewCreated sets up the header and adds a hidden PromotionView to the promotion_view
 * container. The presenter then calls showPromotion, which fills that view and makes it visible,
 * so onViewCreated must run before that call.
 */
package com.bralevo.unified.promotions.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.promotions.PromotionView

/**
 * More Info screen
 */
class MoreInfoFragment : HeaderFragment<MoreInfoContract.Presenter, MoreInfoContract.Navigator>(), MoreInfoContract.View {

    companion object {

        /**
         * Argument key shared by Builder.setupArgs and createPresenter. Both must use the same key
         * for the id to round-trip.
         */
        private const val PROMOTION = "promotion"

        @LobbyCommonStyles.ConfigType
        private var STYLE_CONFIG_TYPE = "screen_promotions:promotions"

        /**
         * Factory method to create fragment
         * @param promotionId id of promotion to show info
         * @return new instance
         */
        fun newInstance(promotionId: String): MoreInfoFragment {
            // Builds a header with a back action and no search.
            return Builder(promotionId).withBack().noSearch().build()
        }
    }

    private var promotionView: PromotionView? = null

    override fun getConfigType(): String {
        return STYLE_CONFIG_TYPE
    }

    override fun createPresenter(savedInstanceState: Bundle?): MoreInfoContract.Presenter {
        // If the argument is missing, the id becomes empty, and that empty id is still passed to
        // the presenter.
        val promotionId = requireArguments().getString(PROMOTION) ?: ""
        return MoreInfoPresenter(this, navigator!!, middle, promotionId)
    }

    override fun getScreenName(): String {
        return "more"
    }

    class Builder internal constructor(private val promotionId: String) : HeaderFragment.Builder<MoreInfoFragment>() {

        override fun createFragment(): MoreInfoFragment {
            return MoreInfoFragment()
        }

        override fun setupArgs(args: Bundle) {
            super.setupArgs(args)
            // Adds the id after the base arguments set by the super call.
            args.putString(PROMOTION, promotionId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_promotions_more_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        middle!!.lobbyRepository.commonStyles.getConfigStyle(STYLE_CONFIG_TYPE)

        headerView.addMode(1)
        headerView.setTitle(I18N.get("LOBBY_PROMOTION_MORE_INFO_SCREEN_TITLE"))

        val promotionsView = findViewById<FrameLayout>(R.id.promotion_view)!!
        promotionView = PromotionView.newInstance(context, promotionsView)
        // Stays hidden until showPromotion supplies data, so no empty promotion is drawn.
        promotionView!!.visibility = View.GONE
        promotionsView.addView(promotionView)
    }

    override fun showPromotion(promotionInfo: PagePromotionInfo) {

        promotionView!!.update(promotionInfo)
        promotionView!!.visibility = View.VISIBLE

    }
}
