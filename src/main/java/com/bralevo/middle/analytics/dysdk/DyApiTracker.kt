/*
 * Bridges the app's tracker interface to the DY SDK and feeds its replies back into promotions.
 * init registers the app secret and a listener; events and screens go out as trackEvent or
 * trackPageView calls. Smart actions the SDK returns are matched against the configured promotions
 * and banner ids, then parsed with Gson into config objects handed to Promotions. The listener is
 * only set in init, so smart-action replies reach handleSmartActionData only after init has run.
 */
package com.bralevo.middle.analytics.dysdk

import android.app.Application
import android.view.View
import com.weldevex.dyapi.DYApi
import com.weldevex.engine.DYPageContext
import com.weldevex.listener.itf.DYListenerItf
import com.weldevex.state.DYExperimentsState
import com.weldevex.state.DYInitState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bralevo.middle.analytics.AbstractTracker
import com.bralevo.middle.analytics.ScreenTag
import com.bralevo.middle.analytics.TrackerEvent
import com.bralevo.middle.analytics.TrackerTag
import com.bralevo.middle.model.config.promotions.PromotionsPageContentConfig
import com.bralevo.middle.model.promotions.PromotionBannerInfo
import com.bralevo.middle.model.sdk.EventParam
import com.bralevo.middle.model.sdk.ParamValue
import com.bralevo.middle.model.sdk.SdkInfo
import com.bralevo.middle.model.sdk.dysdk.SmartVariable
import com.bralevo.middle.promotions.Promotions
import org.json.JSONArray
import org.json.JSONObject

class DyApiTracker(
    sdkInfo: SdkInfo,
    val promotions: Promotions
) : AbstractTracker(sdkInfo) {

    /**
     * Keys read from smart-action payloads: variationData holds the variation object, and
     * bannerContents is the banner array inside it.
     */
    private val variationData = "variationData"
    private val bannerContents = "bannerContents"

    /**
     * One Gson instance serves both the promotions parser and the banner parser.
     */
    private val gson = Gson()

    override fun init(application: Application) {
        DYApi.setContextAndSecret(application, sdkInfo.key)
        DYApi.getInstance().setListener(object : DYListenerItf {
            override fun initReply(dyInitState: DYInitState?) {}
            override fun onSmartActionReturned(smartActionId: String?, smartActionData: JSONObject?) {
                // A reply missing its id or its data is dropped, since handleSmartActionData needs
                // both.
                if (smartActionId == null || smartActionData == null) return
                handleSmartActionData(smartActionId, smartActionData)
            }
            override fun experimentsReadyWithState(dyExperimentsState: DYExperimentsState?) {}
            override fun onSmartObjectLoadResult(name: String?, type: String?, view: View?) {}
            override fun experimentsUpdatedAndReady() {}
            // Returns true for every name, so the SDK may render any smart object.
            override fun shouldDYRender(name: String?): Boolean = true
        })
    }

    /**
     * No DY-specific placeholders exist, so the event is returned unchanged.
     */
    override fun replaceTrackerSpecificPlaceholders(event: EventParam) = event

    override fun sendTrackerTag(tag: TrackerTag) {}

    override fun sendTrackerEvent(event: TrackerEvent) {
        // Only "real_balance_update" goes through smart-variable evaluation; any other id is sent
        // as a plain event with its name and params as JSON.
        when (event.id) {
            "real_balance_update" -> {
                // A missing optimizer config or variable list makes sendEvaluator do nothing for
                // this event.
                val smartVariables = sdkInfo.ptOptimizerConfig?.smartVariables
                sendEvaluator(event, smartVariables)
            }
            else -> DYApi.getInstance().trackEvent(event.name, event.paramsJSON())
        }
    }

    override fun tagTrackerScreen(screen: ScreenTag) {
        // The locale is the same for all screens; only game_opened gets page type 3 and the game
        // id as item data, and every other screen gets type 1 with no data.
        val pageContext: DYPageContext = when (screen.id) {
            "game_opened" -> {
                // The opened game's id is passed as the page's item data
                val itemIdsArray = JSONArray()
                itemIdsArray.put(screen.placeholders["{gameId}"])
                DYPageContext(
                    "en_US",
                    3,
                    itemIdsArray
                )
            }
            else -> DYPageContext("en_US", 1, null)
        }
        DYApi.getInstance().trackPageView(screen.name, pageContext)
    }

    private fun sendEvaluator(
        event: TrackerEvent,
        smartVariables: List<SmartVariable>?
    ) {
        smartVariables?.forEach {
            // Every configured variable is fetched, falling back to its default value, but an
            // evaluator is set only when the event has a ParamValue under the same name. For
            // example, an event param with value 50 under a variable's name gives
            // setEvaluator(variable value, [50]).
            val smartVariable = DYApi.getInstance().getSmartVariable(it.name, it.defaultValue)
            (event.params[it.name] as? ParamValue)?.let { eventParam ->
                DYApi.getInstance().setEvaluator(
                    smartVariable?.toString(),
                    JSONArray(listOf(eventParam.value))
                )
            }
        }
    }

    private fun handleSmartActionData(smartActionId: String, smartActionData: JSONObject) {
        // Branches are tried in order, so an id listed both as promotions and among banners only
        // replaces promotions. Ids that match neither are ignored, and so is every id when the
        // optimizer config is null.
        when (smartActionId) {
            sdkInfo.ptOptimizerConfig?.promotions -> {
                replacePromotionsConfig(smartActionData)
            }
            in (sdkInfo.ptOptimizerConfig?.banners ?: emptyList()) -> {
                replaceBannerConfig(smartActionData)
            }
        }
    }

    private fun replacePromotionsConfig(data: JSONObject) {
        // getJSONObject throws JSONException when variationData is missing or not an object, and
        // nothing here catches it.
        val promotionsJSONObject = data.getJSONObject(variationData)
        val promotionsPageContentConfig = gson.fromJson(
            promotionsJSONObject.toString(),
            PromotionsPageContentConfig::class.java
        )
        promotions.updatePagePromotions(promotionsPageContentConfig)
    }

    private fun replaceBannerConfig(data: JSONObject) {
        val bannersJSONArray = data.getJSONObject(variationData).getJSONArray(bannerContents)
        // The TypeToken keeps the generic element type, so Gson builds PromotionBannerInfo objects
        // rather than plain maps.
        val type = object : TypeToken<ArrayList<PromotionBannerInfo>>() {}.type
        val bannerInfos = gson.fromJson<ArrayList<PromotionBannerInfo>>(
            bannersJSONArray.toString(),
            type
        )
        // The parsed list is handed to Promotions in place of the current banner infos.
        promotions.updateBannerInfos(bannerInfos)
    }
}
