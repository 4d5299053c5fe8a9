/*
 * Shows the screen that closes a finished Game Tour. onCreate reads the tour model from the
 * launching intent, builds a GameTourFinishPresenter around this activity, and styles the
 * background and OK button from the lobby's shared styles. The OK click goes to the presenter,
 * which answers by calling close, so the presenter only routes the click back into this view.
 */
package com.bralevo.unified.gametour

import android.app.Activity
import android.os.Bundle
import android.net.Uri
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper

/**
 * Activity to be displayed when entire Game Tour series has been completed.
 */
class GameTourFinishActivity : AppCompatActivity(), GameTourFinishContract.View {
    private lateinit var middleLayer: MiddleLayer
    private lateinit var background: ImageView

    private lateinit var presenter: GameTourFinishContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_game_tour_finish)

        middleLayer = (application as LobbyApplication).middleLayer
        background = findViewById(R.id.background)!!

        // The intent must carry a tour under GAME_TOUR_KEY, or this line throws.
        val gameTour = intent.getParcelableExtra<GameTourModel>(GAME_TOUR_KEY)!!
        presenter = GameTourFinishPresenter(this, gameTour)

        // Callers waiting for a result see RESULT_CANCELED unless something else sets a result
        // later.
        setResult(Activity.RESULT_CANCELED)

        val okButton: Button = findViewById(R.id.ok_btn)!!
        okButton.setOnClickListener { presenter.okButtonClicked() }

        val style = middleLayer.lobbyRepository.commonStyles.requireConfigStyle("screen_game_tour_finish:game_tour_finish_screen")

        val contentStyle = style.getContentStyle("view:background")

        // Uses the landscape or portrait image of the same content style, chosen by the current
        // orientation. The style must define view:background, or the !! throws.
        if (AndroidUtils.isLandscape(this)) {
            GlideImageProvider().setImageURI(background, Uri.parse(StyleHelper.resolveImageUrl(this, contentStyle!!.backgroundImageLandscape)))
        } else {
            GlideImageProvider().setImageURI(background, Uri.parse(StyleHelper.resolveImageUrl(this, contentStyle!!.backgroundImagePortrait)))
        }

        StyleHelper.applyButtonStyle(okButton, style.getContentStyle("button:ok_button"))
        okButton.text = I18N.get("LOBBY_BUTTON_OK")
    }

    override fun showGameTour(gameTourModel: GameTourModel) {
        // doesn't show anything
    }

    /**
     * Finishes this activity first, then asks the lobby to show its main screen.
     */
    override fun close() {
        supportFinishAfterTransition()

        middleLayer.lobby.showMainScreen(this)
    }

    companion object {
        /**
         * Key to be used to place game tour model as an extra data of intent.
         */
        val GAME_TOUR_KEY = "gameTour"
    }
}
