/*
 * Presenter for the about screen: on every onResume it subscribes again to the settings' aboutInfo
 * source and forwards each emitted AboutInfo to the view's showInfo.
 */
package com.bralevo.unified.about

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.settings.Settings
import com.bralevo.unified.header.HeaderPresenter

class AboutPresenter(
        view: AboutContract.View,
        navigator: AboutContract.Navigator,
        middleLayer: MiddleLayer
) : HeaderPresenter<AboutContract.View, AboutContract.Navigator>(view, navigator), AboutContract.Presenter {
    private val settings: Settings = middleLayer.settings

    override fun onResume() {
        settings.aboutInfo.subscribe { aboutInfo ->
            view.showInfo(aboutInfo)
        }
    }

    companion object {
        private val TAG = AboutPresenter::class.java.getSimpleName()
    }
}
