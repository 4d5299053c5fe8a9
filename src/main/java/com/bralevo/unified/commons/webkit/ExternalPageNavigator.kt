/*
 * The implementer receives both the params' hideHeader and the separate noHeader flag, and decides
 * how they combine.
 */
package com.bralevo.unified.commons.webkit

/** A screen that can open an external page. */
interface ExternalPageNavigator {
    fun openUrl(pageParams: ExternalPageParams, noHeader: Boolean)
}
