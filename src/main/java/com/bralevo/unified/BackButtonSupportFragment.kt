package com.bralevo.unified

/**
 * Interface should be implemented by all Fragments that need to get System Back button presses
 * instead of the [android.app.Activity]
 */
interface BackButtonSupportFragment {
    /**
     * Is triggered by [BaseActivity] for Top Visible Fragment
     * (which is the most recently added one on top of another)
     *
     * @return should return <code>true</code> if event was consumed and Fragment needs to navigate back,
     * otherwise returns <code>false</code>
     */
    fun onSystemBackButtonPressed(): Boolean
}
