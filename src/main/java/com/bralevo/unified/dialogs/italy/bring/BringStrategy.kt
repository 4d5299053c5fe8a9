/*
 * Holds the logic shared by each bring-to-game dialog mode, with subclasses filling the UI and
 * turning a slider value into a BringMoneyEvent. Confirm and cancel events go out through a
 * PublishSubject, exposed read-only as bringMoneyEventObservable. When a shared parent strategy is
 * set, the brought total comes from the top of that chain, so linked steps share one allowance.
 * Slider positions pass through a SeekBarConverter, which is currently the identity mapping.
 * Navigation hooks default to having no previous or next step.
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

import rx.Observable
import rx.subjects.PublishSubject

abstract class BringStrategy(protected val context: Context, protected val model: ItalyModel, private val iconId: Int, private val title: String) {

    /**
     * When set, brought is read from this strategy instead of the model.
     */
    private var sharedParentStrategy: BringStrategy? = null
    /**
     * Last confirmed raw slider value. canSetMinValue reads it on the previous step.
     */
    private var confirmedSliderValue = 0
    /**
     * A PublishSubject only delivers events emitted after a subscriber attaches.
     */
    protected val bringMoneyEventPublishSubject = PublishSubject.create<BringMoneyEvent>()
    /**
     * Stays null until createSeekBarConverter, and seekBarConverter covers that gap.
     */
    private var converter: SeekBarConverter? = null

    internal fun setSharedParentStrategy(sharedParentStrategy: BringStrategy) {
        this.sharedParentStrategy = sharedParentStrategy
    }

    interface SeekBarConverter {
        fun convertToSeekBarValue(value: Int) : Int
        fun convertFromSeekBarValue(seekBarValue: Int) : Int
    }

    private class SmallValuesSeekBarConverter : SeekBarConverter {
        override fun convertToSeekBarValue(value: Int): Int {
            return value
        }

        override fun convertFromSeekBarValue(seekBarValue: Int): Int {
            return seekBarValue
        }
    }

    val aamsCode: String? get() = model.aamsCode

    val ropCode: String? get() = model.ropCode

    val ropDate: String? get() = model.ropDate

    /**
     * Recurses up the parent chain until reaching a strategy without a parent, which reads
     * model.brought.
     */
    open val brought: Long
        get() = sharedParentStrategy?.let { it.brought } ?: model.brought

    open fun iconId(): Int = iconId
    open fun dialogTitle(): String = title

    abstract fun setupUi(seekBar: SeekBar, bringToGameET: EditText, yourBalanceTV: TextView, confirmButton: Button)

    abstract fun onProgressChanged(progress: Int, bringToGameTV: TextView)

    abstract fun confirmClicked(sliderValue: Int) : Boolean

    fun setConfirmedSliderValue(value: Int) {
        confirmedSliderValue = value
    }

    // true when the previous step confirmed a positive value or a next step exists
    fun canSetMinValue(): Boolean {
        // With the base null navigation hooks this returns false, so only subclasses overriding
        // them can return true.
        if (prevStrategyWithNoShift() != null && prevStrategyWithNoShift()!!.confirmedSliderValue > 0) {
            return true
        }
        return nextStrategyWithNoShift() != null
    }

    /**
     * Emits -1 as the real amount, unlike confirm events, which carry non-negative slider-derived
     * amounts.
     */
    open fun onCancelClicked() {
        bringMoneyEventPublishSubject.onNext(BringMoneyEvent(-1,0,0))
    }

    protected fun bringMoney(realCents: Long, bonusCents: Long, fsbCount: Int) {
        val bringMoneyEvent = BringMoneyEvent(realCents, bonusCents, fsbCount)
        bringMoneyEventPublishSubject.onNext(bringMoneyEvent)
    }

    abstract fun applyModeIcon(modeIcon: ImageView, styleConfig: Style)

    /**
     * Installs the identity converter, so slider positions equal cents.
     */
    protected fun createSeekBarConverter(maxValue: Int) {
        converter = SmallValuesSeekBarConverter()
    }

    protected fun seekBarConverter() : SeekBarConverter {
        return converter ?: SmallValuesSeekBarConverter()
   }

    fun formatMoney(cents: Long) : String {
        return model.moneyFormatter?.formatMoney(cents)!!
    }

    val bringMoneyEventObservable: Observable<BringMoneyEvent>
        get() = bringMoneyEventPublishSubject

    /**
     * A zero sum shows only the currency sign. For example, progress 2500 is shown as
     * formatMoney(2500).
     */
    internal fun onProgressChangedForMoney(progress: Int, bringToGameTV: TextView) {
        val sum = seekBarConverter().convertFromSeekBarValue(progress)
        if (sum == 0) {
            bringToGameTV.text = model.currencySign
        } else {
            bringToGameTV.text = formatMoney(sum.toLong())
        }
    }

    /**
     * Must build the same event confirmClicked would publish, without emitting it.
     */
    abstract fun createBringEvent(sliderValue: Int): BringMoneyEvent

    open fun hasPrevDialog() = false

    open fun hasNextDialog(): Boolean {
        return false
    }

    open fun prevStrategy(): BringStrategy? {
        return null
    }

    open fun nextStrategy(): BringStrategy? {
        return null
    }

    open fun prevStrategyWithNoShift(): BringStrategy? {
        return null
    }

    open fun nextStrategyWithNoShift(): BringStrategy? {
        return null
    }

    /**
     * Localized defaults that subclasses may override for multi-step flows.
     */
    open fun applyButtonsLabels(cancelButton: Button, confirmButton: Button) {
        cancelButton.text = I18N.get("GAMEUI_IT_BUTTON_CANCEL")
        confirmButton.text = I18N.get("GAMEUI_IT_BUTTON_CONFIRM")
    }

    abstract fun inflateBringToGameEditText(inflater: LayoutInflater, container: ViewGroup): EditText
}
