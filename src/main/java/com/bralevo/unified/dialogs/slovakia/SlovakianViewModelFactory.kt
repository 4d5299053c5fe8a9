/*
 * Supplies ViewModelProvider with SlovakianViewModel instances built from the given middle layer
 * and continue-button mode.
 */
package com.bralevo.unified.dialogs.slovakia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bralevo.middle.MiddleLayer

class SlovakianViewModelFactory(
    private val middleLayer: MiddleLayer,
    private val continueButtonEnabledImmediately: Boolean
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Unchecked cast: whatever modelClass is requested, a SlovakianViewModel is returned.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SlovakianViewModel(middleLayer, continueButtonEnabledImmediately) as T
}
