/*
 * Runs several bring strategies as consecutive steps of one dialog, forwarding UI setup, icons,
 * titles, progress and event creation to the step at currentStrategy. Each confirm adds that
 * step's event to combinedEvent, and only the last step publishes the sum. Going back clears the
 * amounts of the step being returned to. nextStrategy and prevStrategy move the index but return
 * this composite, so callers keep using it for the brought total and button labels.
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
import com.bralevo.unified.commons.dialogs.italy.BringMoneyEvent
import com.bralevo.unified.commons.dialogs.italy.ItalyModel
import com.bralevo.unified.commons.localization.I18N

class MultiBringStrategy(context: Context, model: ItalyModel, vararg strategies: BringStrategy) : BringStrategy(context, model, -1, "") {

    private val strategies = ArrayList<BringStrategy>()
    /**
     * Index of the step now shown; every delegating method reads it through current().
     */
    private var currentStrategy = 0

    init {
        this.strategies.addAll(strategies)
        for (strategy in strategies) {
            strategy.setSharedParentStrategy(this)
        }
    }
    private var combinedEvent: BringMoneyEvent = BringMoneyEvent(0,0,0)

    /**
     * With 500 real cents, 200 bonus cents, 3 free spins at fsbPrice 100 and model.brought 1000,
     * this is 500 + 200 + 300 + 1000 = 2000.
     */
    override val brought: Long
        get() = combinedEvent.realCents + combinedEvent.bonusCents + combinedEvent.fsbCount * model.fsbPrice + model.brought

    override fun hasNextDialog(): Boolean {
        return currentStrategy < strategies.size - 1
    }

    override fun hasPrevDialog(): Boolean {
        return currentStrategy > 0
    }

    /**
     * Moves forward without a bounds check; it relies on hasNextDialog having been true.
     */
    override fun nextStrategy(): BringStrategy {
        currentStrategy ++
        return this
    }

    override fun prevStrategy(): BringStrategy  {
        currentStrategy --
        return this
    }

    /**
     * Returns the neighbouring step without moving the index, or null at either end.
     */
    override fun nextStrategyWithNoShift(): BringStrategy? {
        return if(currentStrategy >= strategies.size - 1) null else strategies[currentStrategy + 1]
    }

    override fun prevStrategyWithNoShift(): BringStrategy? {
        return if(currentStrategy <= 0) null else strategies[currentStrategy - 1]
    }

    override fun setupUi(seekBar: SeekBar, bringToGameTV: EditText, yourBalanceTV: TextView, confirmButton: Button) {
        current().setupUi(seekBar, bringToGameTV, yourBalanceTV, confirmButton)
    }

    override fun applyModeIcon(modeIcon: ImageView, styleConfig: Style) {
        current().applyModeIcon(modeIcon, styleConfig)
    }

    override fun applyButtonsLabels(cancelButton: Button, confirmButton: Button) {
        super.applyButtonsLabels(cancelButton, confirmButton)
        // Base labels are set first; Back and Next then replace them on steps that are not first
        // or last.
        if(hasPrevDialog()) cancelButton.text = I18N.get("GAMEUI_IT_BUTTON_BACK")
        if(hasNextDialog()) confirmButton.text = I18N.get("GAMEUI_IT_BUTTON_NEXT")
    }

    override fun onProgressChanged(progress: Int, bringToGameTV: TextView) {
        current().onProgressChanged(progress, bringToGameTV)
    }

    override fun confirmClicked(sliderValue: Int): Boolean {
        current().setConfirmedSliderValue(sliderValue)
        val event = current().createBringEvent(sliderValue)
        // Adds this step's amounts to the running totals, e.g. 500 real cents from step one and 3
        // free spins from step two give (500, 0, 3).
        combinedEvent = BringMoneyEvent(
            combinedEvent.realCents + event.realCents,
            combinedEvent.bonusCents + event.bonusCents,
            combinedEvent.fsbCount + event.fsbCount
        )

        if(hasNextDialog()) return true // это окошко закрываем, но следующее открываем

        // check if should actually send. could be this part is start point
        if(combinedEvent.realCents == 0L && combinedEvent.bonusCents == 0L && combinedEvent.fsbCount == 0) {
            // Nothing was chosen across all steps, so no event is published.
            return false
        }

        // if it is last
        bringMoneyEventPublishSubject.onNext(combinedEvent)
        return true
    }

    override fun onCancelClicked() {
        //if roll back to a prev dialog, clear data from there
        if(hasPrevDialog()) {
            // The total cleared depends on the previous step's type, because confirming that step
            // again adds its amounts anew; other strategy types leave the totals unchanged.
            val prevDialogStrategy = strategies[currentStrategy - 1]
            when (prevDialogStrategy) {
                is BringRealMoneyStrategy -> {
                    combinedEvent = BringMoneyEvent(0, combinedEvent.bonusCents, combinedEvent.fsbCount)
                }
                is BringGameBonusesStrategy -> {
                    combinedEvent = BringMoneyEvent(combinedEvent.realCents, 0, combinedEvent.fsbCount)
                }
                is BringFSBStrategy -> {
                    combinedEvent = BringMoneyEvent(combinedEvent.realCents, combinedEvent.bonusCents, 0)
                }
                else -> {}
            }
        }

    }

    override fun createBringEvent(sliderValue: Int): BringMoneyEvent {
        // Builds only the current step's event and leaves combinedEvent untouched.
        return current().createBringEvent(sliderValue)
    }

    override fun iconId(): Int {
        return current().iconId()
    }

    override fun dialogTitle(): String {
        return current().dialogTitle()
    }

    private fun current() : BringStrategy {
        // Throws IndexOutOfBoundsException when no strategies were passed in.
        return strategies[currentStrategy]
    }

    override fun inflateBringToGameEditText(inflater: LayoutInflater, container: ViewGroup): EditText {
        return current().inflateBringToGameEditText(inflater, container)
    }
}
