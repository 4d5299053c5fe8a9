/*
 * Declares the about screen's view, navigator, model and presenter contracts; the view takes an
 * AboutInfo to show, and the presenter reuses the header presenter contract.
 */
package com.bralevo.unified.about

import com.bralevo.middle.lobby.model.AboutInfo
import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.ui.IView

interface AboutContract {

    interface View : IView {
        fun showInfo(aboutInfo: AboutInfo)
    }

    interface Model

    interface Navigator : ICommonNavigator

    interface Presenter : HeaderContract.Presenter

}
