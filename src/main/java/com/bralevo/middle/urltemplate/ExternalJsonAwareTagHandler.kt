/*
 * Handler that fills language tags with the language manager's JSON-request language for the
 * context, overriding the inherited handleLanguage.
 */
package com.bralevo.middle.urltemplate

import android.content.Context
import com.bralevo.middle.MiddleLayer

class ExternalJsonAwareTagHandler(
    context: Context,
    middleLayer: MiddleLayer,
    queryParams: Map<String, String>
) : UrlTagHandlerImpl(context, middleLayer, queryParams) {

    override fun handleLanguage() = middleLayer.languageManager.getLanguageForJsonRequest(context)
}
