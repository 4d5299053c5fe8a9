package com.bralevo.unified.main.moreapps

import com.bralevo.middle.model.AppInfo

/**
 * Holds one page of apps for the more apps list
 */
class AppsPage(val apps: List<AppInfo>)
