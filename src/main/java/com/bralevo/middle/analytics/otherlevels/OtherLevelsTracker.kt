/*
 * Forwards events and tags to OtherLevelsWrapper. Events go as their name plus parameters
 * serialised to a JSON string, and tags go with their TagInfo type translated to the SDK's
 * TagType. init only keeps the application in the context field.
 */
package com.bralevo.middle.analytics.otherlevels

import android.app.Application
import android.content.Context

import com.otherlevels.android.sdk.tracking.tag.TagType
import com.bralevo.middle.analytics.BaseTracker
import com.bralevo.middle.analytics.TrackerEvent
import com.bralevo.middle.analytics.TrackerTag
import com.bralevo.middle.model.sdk.SdkInfo
import com.bralevo.middle.model.sdk.TagInfo
import com.bralevo.middle.sdk.otherlevels.OtherLevelsWrapper

class OtherLevelsTracker(sdkInfo: SdkInfo) : BaseTracker(sdkInfo) {

    private var context: Context? = null

    override fun init(application: Application) {
        context = application
    }

    override fun sendTrackerEvent(event: TrackerEvent) {
        OtherLevelsWrapper.registerAppEvent(event.name, event.paramsJSON().toString())
    }

    override fun sendTrackerTag(tag: TrackerTag) {
        OtherLevelsWrapper.setTagValue(tag.name, tag.value, findTagType(tag.type))
    }

    private fun findTagType(type: TagInfo.Type): TagType {
        // The when has no else branch, so adding a TagInfo.Type value stops this from compiling
        // until that value is mapped here.
        return when (type) {
            TagInfo.Type.timestamp -> TagType.TIMESTAMP
            TagInfo.Type.numeric -> TagType.NUMERIC
            TagInfo.Type.string -> TagType.STRING
        }
    }
}
