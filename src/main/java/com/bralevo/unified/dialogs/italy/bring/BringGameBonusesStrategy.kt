/*
 * Configures the bring-to-game dialog for game bonus money, in cents. setupUi links an editable
 * amount field to the slider through a CurrencyRangeValidator working in whole currency units. The
 * slider maps one-to-one to cents via the seek bar converter. Confirming or building an event puts
 * the converted cents in the second, bonus slot of BringMoneyEvent.
 */
package com.bralevo.unified.dialogs.italy.bring

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.dialogs.italy.BringMoneyEvent
import com.bralevo.unified.commons.dialogs.italy.ItalyModel
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.utils.StyleHelper

class BringGameBonusesStrategy(context: Context, model: ItalyModel) : BringStrategy(context, model, R.drawable.coins, I18N.get("GAMEUI_IT_BRING_MONEY_BONUS_DIALOG_TITLE")) {
    /**
     * Example: brought 70000 and a bonus balance of 50000 give rangeMax min(30000, 50000) = 30000
     * and a default of min(50000, 30000) = 30000. A brought value above 100000 is clamped to 0
     * available.
     */
    override fun setupUi(seekBar: SeekBar, bringToGameTV: EditText, yourBalanceTV: TextView, confirmButton: Button) {
        // determine range found game bonuses
        val numGameBonuses = model.balance.gameBonusBalance

        // maximum of available game bonuses (limited to 100000 cents minus what was already brought)
        val rangeMax = Math.min(Math.max(100000 - brought, 0), numGameBonuses).toInt()

        // apply range and default value
        CurrencyRangeValidator(model.currencyFormat, model.currencySign, 0f, rangeMax.toFloat() / 100, object : CurrencyRangeValidator.ValueListener {
            override fun onNewValue(value: Float) {
                // The validator reports currency units, so 12.5 becomes 1250 cents, with any
                // fraction of a cent truncated.
                val progress = (value * 100) .toInt()
                seekBar.progress = seekBarConverter().convertToSeekBarValue(progress)
                // The button also stays enabled at zero when the whole allowance is already used
                // up.
                val buttonState = ((100000 - brought == 0L) || value != 0.0f)
                confirmButton.isEnabled = buttonState
            }
        }, { formatMoney(it) }).handleEditText(bringToGameTV)

        // The converter must exist before it sizes the slider. Until then, seekBarConverter falls
        // back to an identity converter.
        createSeekBarConverter(rangeMax)

        seekBar.max = seekBarConverter().convertToSeekBarValue(rangeMax)

        // set default value (at most 50000 cents)
        val defaultValue = Math.min(50000, rangeMax)

        // apply default value
        seekBar.progress = seekBarConverter().convertToSeekBarValue(defaultValue)

        // set bring value
        bringToGameTV.setText(formatMoney(defaultValue.toLong()))

        // set balance
        yourBalanceTV.text = formatMoney(numGameBonuses)
    }

    override fun onProgressChanged(progress: Int, bringToGameTV: TextView) {
        onProgressChangedForMoney(progress, bringToGameTV)
    }

    override fun confirmClicked(sliderValue: Int): Boolean {
        // Publishes the slider value converted back to cents as the bonus amount, with real cents
        // and spins at zero.
        setConfirmedSliderValue(sliderValue)
        // confirm changes
        bringMoney(0, seekBarConverter().convertFromSeekBarValue(sliderValue).toLong(), 0)
        return true
    }

    override fun createBringEvent(sliderValue: Int): BringMoneyEvent {
        // Builds the same event as confirmClicked but neither publishes it nor records the slider
        // value.
        return BringMoneyEvent(0, seekBarConverter().convertFromSeekBarValue(sliderValue).toLong(), 0)
    }


    override fun applyModeIcon(modeIcon: ImageView, styleConfig: Style) {
        StyleHelper.applyImageStyle(modeIcon, styleConfig.getContentStyle("imageview:game_bonus_icon"))
    }

    override fun inflateBringToGameEditText(inflater: LayoutInflater, container: ViewGroup): EditText {
        return inflater.inflate(R.layout.view_bring_edit_text_money, container, false) as EditText
    }
}
