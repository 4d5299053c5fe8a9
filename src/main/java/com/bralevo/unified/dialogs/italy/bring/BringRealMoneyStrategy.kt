/*
 * Configures the bring-to-game dialog for real money, in cents. setupUi caps the amount by the
 * real balance and the cent allowance left after what was already brought. It restricts typing to
 * digits and the locale's decimal separator. A CurrencyRangeValidator then keeps the edit text and
 * the slider in step. Confirming or building an event places the converted cents in the first,
 * real-money slot of BringMoneyEvent.
 */
package com.bralevo.unified.dialogs.italy.bring

import android.content.Context
import android.text.method.DigitsKeyListener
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

class BringRealMoneyStrategy(context: Context, model: ItalyModel) : BringStrategy(context, model, R.drawable.coins, I18N.get("GAMEUI_IT_BRING_MONEY_REAL_DIALOG_TITLE")) {
    override fun setupUi(seekBar: SeekBar, bringToGameTV: EditText, yourBalanceTV: TextView, confirmButton: Button) {
        // determine range found money
        val alreadyBought = brought.toInt()
        val numMoney = model.balance.realMoneyBalance
        // maximum of available money (limited to 100000 cents minus what was already brought)
        val rangeMax = Math.min(Math.max(100000 - alreadyBought, 0).toLong(), numMoney).toInt()

        // apply range and default value
        val validator = CurrencyRangeValidator(model.currencyFormat, model.currencySign, 0f, rangeMax.toFloat() / 100, object : CurrencyRangeValidator.ValueListener {
            override fun onNewValue(value: Float) {
                val progress = (value * 100) .toInt()
                seekBar.progress = seekBarConverter().convertToSeekBarValue(progress)
                // Unlike the game-bonus dialog, a zero amount always disables confirm here.
                val buttonState = value != 0.0f
                confirmButton.isEnabled = buttonState
            }
        }, { formatMoney(it) })

        // Installed before handleEditText. The separator comes from the model's currency format,
        // so it follows the configured locale.
        bringToGameTV.keyListener = DigitsKeyListener.getInstance("0123456789" + model.currencyFormat.decimalSeparator.toChar())
        validator.handleEditText(bringToGameTV)

        createSeekBarConverter(rangeMax)

        // Example: brought 40000 and a real balance of 80000 give rangeMax min(60000, 80000) =
        // 60000. The default is then capped at 50000 cents.
        seekBar.max = seekBarConverter().convertToSeekBarValue(rangeMax)
        // set default value (at most 50000 cents)
        val defaultValue = Math.min(50000, rangeMax)

        // apply default value
        seekBar.progress = seekBarConverter().convertToSeekBarValue(defaultValue)

        // set bring value
        bringToGameTV.setText(formatMoney(defaultValue.toLong()))

        // set balance
        yourBalanceTV.text = formatMoney(numMoney)
    }

    override fun onProgressChanged(progress: Int, bringToGameTV: TextView) {
        onProgressChangedForMoney(progress, bringToGameTV)
    }

    override fun confirmClicked(sliderValue: Int): Boolean {
        // The confirmed raw slider value is stored first, then the amount goes out as real cents.
        setConfirmedSliderValue(sliderValue)
        // confirm changes
        bringMoney(seekBarConverter().convertFromSeekBarValue(sliderValue).toLong(), 0, 0)
        return true
    }

    override fun createBringEvent(sliderValue: Int): BringMoneyEvent {
        return BringMoneyEvent(seekBarConverter().convertFromSeekBarValue(sliderValue).toLong(), 0, 0)
    }


    override fun applyModeIcon(modeIcon: ImageView, styleConfig: Style) {
        StyleHelper.applyImageStyle(modeIcon, styleConfig.getContentStyle("imageview:coins_icon"))
    }

    override fun inflateBringToGameEditText(inflater: LayoutInflater, container: ViewGroup): EditText {
        return inflater.inflate(R.layout.view_bring_edit_text_money, container, false) as EditText
    }
}
