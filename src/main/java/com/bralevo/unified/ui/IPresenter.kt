/*
 * Presenter contract that receives Android lifecycle and UI callbacks, with a navigator supplied
 * through attachNavigator.
 */
package com.bralevo.unified.ui

interface IPresenter {
    //Android life cycle
    fun onCreate()
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()

    //UI callbacks
    fun onViewCreated()
    fun onSearchClicked()

    fun attachNavigator(navigator: INavigator)
}
