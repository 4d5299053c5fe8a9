/*
 * Receives a URL and opens it as an ExternalPageFragment built by forUrl from the stored title and
 * noDeposit flag. The fragment is pushed onto the activity under fragmentStackName.
 */
package com.bralevo.unified

import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.externalpage.ExternalPageFragment

/**
 * All values are fixed at construction, so each call differs only in the URL.
 */
internal class MainActivityShowExternalPageFunction(private val title: String, private val noDeposit : Boolean,
                             private val fragmentStackName : String, private val activity: MainActivity, private val menuItemStyle: MenuItemWrapperStyle) : (String) -> Unit {
    /**
     * The page is added under fragmentStackName with both flags true; menuItemStyle is held but
     * not read here.
     */
    override fun invoke(url: String) {
        activity.addFragment(
            ExternalPageFragment.forUrl(title, url, noDeposit),
            fragmentStackName,
            true,
            true
        )
    }
}
