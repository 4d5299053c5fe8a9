/*
 * Groups one ScreenModeConfig for each of the phone, tab7 and tab10 families, in each orientation
 * and in each of three variants: plain, NoTitle and Grid. Every slot starts as null, so code that
 * reads one must handle a missing mode. Most slots are plain Java fields through @JvmField, but
 * the four tab Grid slots lack it, so Java callers reach them through a getter and setter.
 */
package com.bralevo.unified.category.model

class TilesJsonConfig {
    @JvmField
    var phoneLand: ScreenModeConfig? = null
    @JvmField
    var phoneLandNoTitle: ScreenModeConfig? = null
    @JvmField
    var phoneLandGrid: ScreenModeConfig? = null
    @JvmField
    var phonePort: ScreenModeConfig? = null
    @JvmField
    var phonePortNoTitle: ScreenModeConfig? = null
    @JvmField
    var phonePortGrid: ScreenModeConfig? = null
    @JvmField
    var tab7Port: ScreenModeConfig? = null
    @JvmField
    var tab7PortNoTitle: ScreenModeConfig? = null
    var tab7PortGrid: ScreenModeConfig? = null
    @JvmField
    var tab7Land: ScreenModeConfig? = null
    @JvmField
    var tab7LandNoTitle: ScreenModeConfig? = null
    var tab7LandGrid: ScreenModeConfig? = null
    @JvmField
    var tab10Port: ScreenModeConfig? = null
    @JvmField
    var tab10PortNoTitle: ScreenModeConfig? = null
    var tab10PortGrid: ScreenModeConfig? = null
    @JvmField
    var tab10Land: ScreenModeConfig? = null
    @JvmField
    var tab10LandNoTitle: ScreenModeConfig? = null
    var tab10LandGrid: ScreenModeConfig? = null
}
