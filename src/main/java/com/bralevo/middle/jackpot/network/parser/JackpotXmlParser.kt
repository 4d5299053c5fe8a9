/*
 * Reads an XML jackpot feed into Jackpots using one pull parser held in a field. parseJackpots
 * walks the children of request, readGameData builds one JackpotInfo per gamedata element, and
 * readAmountList and readAmount fill in its values. Each helper expects the cursor on a specific
 * tag and leaves it on a known one, so their order matters.
 */
package com.bralevo.middle.jackpot.network.parser

import android.text.TextUtils
import android.util.Xml
import com.bralevo.middle.jackpot.JackpotManager
import com.bralevo.middle.jackpot.JackpotManager.JackpotInfo
import com.bralevo.middle.jackpot.JackpotManager.Jackpots
import com.bralevo.middle.jackpot.network.JackpotParser
import com.bralevo.unified.utils.Logger
import okhttp3.ResponseBody
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class JackpotXmlParser : JackpotParser {
  private val xmlPullParser = Xml.newPullParser()

  override fun parse(responseBody: ResponseBody): JackpotManager.Jackpots {
    return try {
      responseBody.byteStream().use {
        xmlPullParser.setInput(it, null)
        xmlPullParser.nextTag()
        parseJackpots()
      }
    } catch (e: XmlPullParserException) {
      Logger.e(e)
      JackpotManager.Jackpots.empty()
    }
  }

  //<request execInterval="30">
  //</request>
  private fun parseJackpots(): Jackpots {
    val jackpotsList = mutableListOf<JackpotInfo>()
    xmlPullParser.require(XmlPullParser.START_TAG, null, "request")
    // Read before next() moves the cursor off the request start tag.
    val executeInterval = readExecuteInterval()
    while (xmlPullParser.next() != XmlPullParser.END_TAG) {
      if (xmlPullParser.eventType != XmlPullParser.START_TAG) {
        continue
      }
      if (xmlPullParser.name == "gamedata") {
        jackpotsList.add(readGameData())
      } else {
        skip()
      }
    }
    return Jackpots(jackpotsList, executeInterval)
  }

  //<gamedata game="ccbjack15">
  //</gamedata>
  private fun readGameData(): JackpotInfo {
    xmlPullParser.require(XmlPullParser.START_TAG, null, "gamedata")
    val gameName = xmlPullParser.getAttributeValue(null, "game")
    val jackpotInfo = JackpotInfo(gameName)
    // Moves to the amount-list start tag; readAmountList leaves the cursor on the gamedata end
    // tag.
    xmlPullParser.nextTag()
    readAmountList(jackpotInfo)
    xmlPullParser.require(XmlPullParser.END_TAG, null, "gamedata")
    return jackpotInfo
  }

  //<amount-list>
  //</amount-list>
  private fun readAmountList(jackpotInfo: JackpotInfo) {
    xmlPullParser.require(XmlPullParser.START_TAG, null, "amount-list")
    while (xmlPullParser.next() != XmlPullParser.END_TAG) {
      if (xmlPullParser.eventType != XmlPullParser.START_TAG) {
        continue
      }
      if (xmlPullParser.name == "amount") {
        readAmount(jackpotInfo)
      } else {
        skip()
      }
    }

    xmlPullParser.require(XmlPullParser.END_TAG, null, "amount-list")
    xmlPullParser.nextTag()
  }

  //<amount step="0.01" feed="0.01">3456.0</amount>
  private fun readAmount(jackpotInfo: JackpotInfo) {
    xmlPullParser.require(XmlPullParser.START_TAG, null, "amount")
    // Dots are stripped, not parsed, so step "0.01" becomes "001", which is 1.0.
    val step = xmlPullParser.getAttributeValue(null, "step").replace(".", "").toDouble()
    val feedStringValue = xmlPullParser.getAttributeValue(null, "feed")
    // A missing or empty feed gives 0, and "0.01" gives 1.
    val feed = if (TextUtils.isEmpty(feedStringValue)) 0 else feedStringValue!!.replace(".", "").toInt()

    jackpotInfo.step = step
    // Each amount overwrites step and seedAmount, so the last amount wins.
    jackpotInfo.seedAmount = feed

    val amountStringValue = readText(xmlPullParser)!!.replace(".", "")
    // Keys each amount by the count already stored, giving 0, 1, 2, and "3456.0" is stored as
    // 34560.
    jackpotInfo.values.put(jackpotInfo.values.size(), amountStringValue.toLong())

    xmlPullParser.require(XmlPullParser.END_TAG, null, "amount")
  }

  private fun readText(parser: XmlPullParser): String? {
    var result: String? = null
    // Returns null when the element has no text, leaving the cursor on that event.
    if (parser.next() == XmlPullParser.TEXT) {
      result = parser.text
      parser.nextTag()
    }
    return result
  }

  private fun skip() {
    check(xmlPullParser.eventType == XmlPullParser.START_TAG)
    var depth = 1
    // Depth counting ends on the matching end tag: going from <a> over <b/> to </a> gives depths
    // 1, 2, 1, 0.
    while (depth != 0) {
      when (xmlPullParser.next()) {
        XmlPullParser.END_TAG -> depth--
        XmlPullParser.START_TAG -> depth++
      }
    }
  }

  private fun readExecuteInterval(): Long {
    val value = xmlPullParser.getAttributeValue(null, "execInterval")
    return try {
      // A missing attribute also throws NumberFormatException here, so it falls back to 30.
      java.lang.Long.parseLong(value)
    } catch (e: NumberFormatException) {
      Logger.e(e)
      30
    }

  }
}
