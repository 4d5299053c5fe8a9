/*
 * Configures the bring-to-game dialog for free spins, where the slider counts spins instead of
 * cents. setupUi makes the edit text read-only and caps the slider by both the spin balance and
 * the remaining cent allowance divided by model.fsbPrice. Every displayed value passes through
 * formatSins, which shows the count and its money worth. Confirming puts the spin count in the
 * third slot of BringMoneyEvent, with both cent amounts set to zero.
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

class BringFSBStrategy( context: Context, model: ItalyModel) : BringStrategy(context, model, R.drawable.coins, I18N.get("GAMEUI_IT_BRING_MONEY_FSB_DIALOG_TITLE")) {
    override fun setupUi(seekBar: SeekBar, bringToGameTV: EditText, yourBalanceTV: TextView, confirmButton: Button) {
        // disable editing for bring to game
        bringToGameTV.keyListener = null
        // The value can only change through the slider, so the cursor is hidden and input is
        // disabled as well as key handling.
        bringToGameTV.isCursorVisible = false
        bringToGameTV.isEnabled = false

        // determine range found sins

        val numSins = model.balance.freeSpins.toInt()
        val fsbPrice = model.fsbPrice

        // maximum of available sins (total value limited to 100000 cents minus what was already brought)
        val rangeMax = Math.min((100000L - brought).toInt() / fsbPrice, numSins)

        // set default value (worth at most 50000 cents)
        val defaultValue = Math.min(rangeMax, 50000 / fsbPrice)

        // apply range and default value
        seekBar.max = rangeMax
        // Example: fsbPrice 200, 1000 spins, nothing brought gives 100000 / 200 = 500 spins max,
        // and a default of min(500, 50000 / 200 = 250) = 250. Integer division drops any allowance
        // left below one spin's price.
        seekBar.progress = defaultValue

        // set balance
        yourBalanceTV.text = formatSins(I18N.get("GAMEUI_IT_FREESPINS_BALANCE"), numSins.toLong())

        // set bring value
        bringToGameTV.setText(formatSins(I18N.get("GAMEUI_IT_FREESPINS_BRING"), defaultValue.toLong())  )
    }

    /**
     * Progress is already a spin count, so no seek bar converter is involved here.
     */
    override fun onProgressChanged(progress: Int, bringToGameTV: TextView) {
        // update bring value
        bringToGameTV.text = formatSins(I18N.get("GAMEUI_IT_FREESPINS_BRING"), progress.toLong())
    }

    override fun confirmClicked(sliderValue: Int): Boolean {
        // Recorded before publishing so a neighbouring strategy's canSetMinValue sees this step's
        // confirmed count.
        setConfirmedSliderValue(sliderValue)
        // confirm changes
        bringMoney(0,0, sliderValue)
        return true
    }

    override fun createBringEvent(sliderValue: Int): BringMoneyEvent {
        return BringMoneyEvent(0,0, sliderValue)
    }


    override fun applyModeIcon(modeIcon: ImageView, styleConfig: Style) {
        StyleHelper.applyImageStyle(modeIcon, styleConfig.getContentStyle("imageview:free_spins_icon"))
    }

    /**
     * Fills {0} with the count and {1} with the money value of count × fsbPrice, matching case
     * exactly.
     */
    private fun formatSins(pattern: String, numSins: Long): String {
        val fsbPrice = model.fsbPrice
        return pattern
                .replace("{0}", numSins.toString(), false)
                .replace("{1}", formatMoney(numSins * fsbPrice), false)
    }

    override fun inflateBringToGameEditText(inflater: LayoutInflater, container: ViewGroup): EditText {
        return inflater.inflate(R.layout.view_bring_edit_text_fsb, container, false) as EditText
    }
}
