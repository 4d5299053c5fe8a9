/*
 * Shows up to three toaster messages in a RecyclerView and keeps any further incoming JSON strings
 * in a queue until a slot frees. dialogInfoList and messagesOnScreenList run in parallel by index,
 * so every add or removal has to touch both at the same position. bind styles each row and records
 * its display time in timeLeftMap, and each call to updateTimeToDisplay counts those times down.
 * Every removal path ends in dismissDialogIfEmpty, which first pulls queued messages into free
 * slots and dismisses the delegate only when nothing is left. isToasterEnable gates interaction:
 * while it is false the row is dimmed, its countdown pauses and close, text and link taps do
 * nothing.
 */
package com.bralevo.unified.dialogs.toaster

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.bralevo.middle.features.toastermessage.json.DialogData
import com.bralevo.middle.features.toastermessage.json.DialogInfo
import com.bralevo.middle.features.toastermessage.json.TimeToDisplay
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.CustomMovementMethod
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.StyleHelper

import java.util.concurrent.TimeUnit

class ToasterAdapter(
        private val toasterStyle: Style,
        private val toasterEngagementStyle: Style,
        private val toasterDelegate: ToasterDelegate,
        private val readMoreListener: (Activity, String, Int, String, Bundle?, Boolean) -> Unit
) :
        RecyclerView.Adapter<ToasterAdapter.ViewHolder>() {

    /**
     * Parsed messages currently shown; adapter positions index straight into this list.
     */
    private val dialogInfoList = ArrayList<DialogInfo>()
    /**
     * Raw JSON of each shown message, kept at the same index as its entry in dialogInfoList so
     * saveState can return the original strings.
     */
    private val messagesOnScreenList = ArrayList<String>()
    /**
     * Raw JSON strings that arrived while the cap was reached, consumed oldest first by
     * processQueuedMessages.
     */
    private val messageQueue = ArrayList<String>()
    /**
     * Seconds left per shown message, keyed by DialogInfo equality; only messages whose dialogData
     * has a timeToDisplay get an entry.
     */
    private val timeLeftMap = mutableMapOf<DialogInfo, Long>()

    companion object {
        private const val STYLE_CONTAINER_VIEW = "view:container"
        private const val CLOSE_BUTTON = "button:close_button"
        private const val STYLE_TOASTER_LABEL = "label:toaster_message"
        private const val STYLE_TOASTER_READ_MORE = "label:toaster_read_more"
        // Cap on rows shown at once; addToaster queues anything beyond it.
        private const val MAX_NUMBER_OF_TOASTER = 3
    }

    /**
     * RecyclerView.Adapter implementation
     */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val contentView = LayoutInflater
                .from(toasterDelegate.activity)
                .inflate(R.layout.toaster_message, parent, false)

        return ViewHolder(contentView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dialogInfo = dialogInfoList[position]
        // The assertion means every shown DialogInfo must carry dialogData, otherwise binding
        // throws.
        val dialogData = dialogInfo.dialogData!!

        bind(holder, dialogInfo, dialogData)
    }

    private fun bind(holder: ViewHolder, dialogInfo: DialogInfo, dialogData: DialogData) {
        // Engagement messages use their own style; the row container always comes from the parent
        // style of whichever one is chosen.
        val style = if (dialogInfo.isEngagement) toasterEngagementStyle else toasterStyle
        val parendContainerStyle = style.parentStyle?.getContentStyle(STYLE_CONTAINER_VIEW)
        val closeButton = holder.itemView.findViewById<Button>(R.id.close_button)!!
        val image: ToasterImageView = holder.itemView.findViewById(R.id.toaster_image)!!
        val textView = holder.itemView.findViewById<TextView>(R.id.toaster_text)!!
        val readMoreTextView = holder.itemView.findViewById<TextView>(R.id.readMoreTextView)!!
        val containerView = holder.itemView.findViewById<RelativeLayout>(R.id.toaster_holder)!!

        // The close button appears only when closeButtonInput is non-empty, and that same value is
        // passed to toasterDelegate.accept when the message is closed.
        if (!TextUtils.isEmpty(dialogData.closeButtonInput)) {
            closeButton.visibility = View.VISIBLE
            closeButton.setOnClickListener(OnCloseListener(dialogInfo))
            StyleHelper.applyButtonStyle(closeButton, getImageStyle(style))
        } else {
            closeButton.visibility = View.GONE
            closeButton.setOnClickListener(null)
        }

        // The message is parsed as HTML, so its tags format the text.
        @Suppress("DEPRECATION")
        textView.text = Html.fromHtml(dialogInfo.message)

        val globalLayoutListener = ToasterReadMoreLayoutListener(textView, readMoreTextView)
        textView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)


        if (!TextUtils.isEmpty(dialogData.imageUrl)) {
            image.visibility = View.VISIBLE
            // The container's cornerRadius, or 0 when there is none, goes through
            // AndroidUtils.dpToPixels to round the image.
            image.radius = AndroidUtils.dpToPixels(image.context, parendContainerStyle?.cornerRadius
                    ?: 0)
            Glide.with(holder.itemView.context)
                    .asBitmap()
                    .load(dialogData.imageUrl)
                    .into(ToasterImageTarget(image, textView))
        } else {
            // Without an image the text gets the phone_5dp_w dimension as its left padding and
            // keeps its other paddings.
            image.visibility = View.GONE
            textView.setPadding(textView.context.resources.getDimension(R.dimen.phone_5dp_w).toInt(), textView.paddingTop, textView.paddingRight, textView.paddingBottom)
        }
        readMoreTextView.text = I18N.get("LOBBY_TOASTER_READ_MORE")
        // Read more passes the raw message to readMoreListener, then drops the toaster through
        // removeExpiredMessages, so unlike close it is not gated by isToasterEnable and never
        // calls toasterDelegate.accept.
        readMoreTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                readMoreListener(holder.itemView.context as Activity, "toasterMessageDialogTag", 56, dialogInfo.message!!, null, false)
                removeExpiredMessages(listOf(dialogInfo))
            }
        })

        StyleHelper.applyLabelStyle(readMoreTextView, getReadMoreStyle(style))
        // Link handling is installed only when the delegate supplies command params, and link
        // clicks do nothing while the toaster is disabled.
        toasterDelegate.getHtcmdCommandParamsData()?.let {
            textView.movementMethod = CustomMovementMethod.Builder()
                    .withUrlClickListener { url ->
                        if (isToasterEnable(dialogInfo)) {
                            toasterDelegate.doAction(OpenUrl(url))
                        }
                    }
                    .withHtcmdCommandParamsData(it)
                    .build()
        }

        // Disabled toasters are shown at half opacity so it is clear that taps are ignored.
        containerView.alpha = if (isToasterEnable(dialogInfo)) 1f else 0.5f

        textView.setOnClickListener(OnDialogClickListener(dialogInfo))

        StyleHelper.applyViewStyle(containerView, parendContainerStyle)
        StyleHelper.applyLabelStyle(textView, getLabelStyle(style))

        //put time to display to map
        val dialogDataId = dialogInfo.dialogData!!
        // Each bind stores the full duration again, so a row that is rebound starts its countdown
        // over.
        dialogDataId.timeToDisplay?.let { timeLeftMap.put(dialogInfo, convertToSeconds(it)) }
    }

    /**
     * Takes the label style from the given style and falls back to its parent; the two getters
     * below follow the same order for their keys.
     */
    private fun getLabelStyle(style: Style): Style? {
        return if (style.getContentStyle(STYLE_TOASTER_LABEL) != null) style.getContentStyle(STYLE_TOASTER_LABEL) else style.parentStyle?.getContentStyle(STYLE_TOASTER_LABEL)
    }

    private fun getImageStyle(style: Style): Style? {
        return if (style.getContentStyle(CLOSE_BUTTON) != null) style.getContentStyle(CLOSE_BUTTON) else style.parentStyle?.getContentStyle(CLOSE_BUTTON)
    }

    private fun getReadMoreStyle(style: Style): Style? {
        return if (style.getContentStyle(STYLE_TOASTER_READ_MORE) != null) style.getContentStyle(STYLE_TOASTER_READ_MORE) else style.parentStyle?.getContentStyle(STYLE_TOASTER_READ_MORE)
    }

    /**
     * timeUnit must be the name of a TimeUnit constant: value 2 with "MINUTES" gives 120 seconds.
     * A null field or an unknown name throws.
     */
    private fun convertToSeconds(timeToDisplay: TimeToDisplay): Long {
        return TimeUnit.SECONDS.convert(timeToDisplay.value!!.toLong(), TimeUnit.valueOf(timeToDisplay.timeUnit!!))
    }

    /**
     * Each call subtracts one from every enabled entry, while disabled entries keep their time.
     * Entries reaching 0 or below are collected and removed after the loop, because removing keys
     * while iterating the map would throw; replacing a value for an existing key is allowed.
     * Example: an entry holding 3 is removed on the third call.
     */
    fun updateTimeToDisplay() {
        if (!timeLeftMap.isEmpty()) {
            val list: MutableList<DialogInfo> = mutableListOf()
            for (pair in timeLeftMap) {
                val key = pair.key
                val currentValue: Long = pair.value

                //decrement value
                if (isToasterEnable(key)) {

                    val newValue = currentValue - 1

                    if (newValue <= 0) {
                        list.add(key)
                    } else {
                        timeLeftMap[key] = newValue
                    }
                }
            }

            removeExpiredMessages(list)
        }
    }

    /**
     * Each item is found by equality and removed from both parallel lists at the same index before
     * notifying. Items no longer shown are only cleared from timeLeftMap. A non-empty argument
     * always ends in a queue refill.
     */
    private fun removeExpiredMessages(removedItems: List<DialogInfo>) {
        if (removedItems.isNotEmpty()) {
            for (info in removedItems) {
                timeLeftMap.remove(info)
                val indexOf = dialogInfoList.indexOf(info)
                if (indexOf >= 0) {
                    dialogInfoList.removeAt(indexOf)
                    messagesOnScreenList.removeAt(indexOf)
                    notifyItemRemoved(indexOf)
                }
            }

            dismissDialogIfEmpty()
        }
    }

    /**
     * Fills the free slots from the queue. With one row shown the range is 1..2, so up to two
     * messages are added; with three shown the range 1..0 is empty. A dequeued message with empty
     * text is dropped by addToaster but still uses an iteration.
     */
    private fun processQueuedMessages() {
        val currentSize = dialogInfoList.size
        for (i in 1..(MAX_NUMBER_OF_TOASTER - currentSize)) {
            if (messageQueue.isNotEmpty()) {
                val message = messageQueue.removeAt(0)
                addToaster(message)
            } else {
                break
            }
        }
    }


    override fun getItemCount(): Int {
        return dialogInfoList.size
    }

     /**
      * Drops shown and queued messages alike, so nothing remains for saveState, then dismisses the
      * delegate.
      */
     fun clear() {
        messageQueue.clear()
        dialogInfoList.clear()
        messagesOnScreenList.clear()
        timeLeftMap.clear()
        notifyDataSetChanged()
        toasterDelegate.dismiss()
    }

    /**
     * At the cap the raw string is queued without parsing; otherwise Gson parses it and the row is
     * appended at the end.
     */
    fun addToaster(message: String) {
        if (dialogInfoList.size == MAX_NUMBER_OF_TOASTER) {
            messageQueue.add(message)
            Logger.d("TOASTER_DELEGATE", "queue:" + message)
        } else {
            val fromJson = Gson().fromJson(message, DialogInfo::class.java)
            //don't accept a DialogData with empty message
            if (fromJson.message.isNullOrEmpty()) {
                return
            }

            // A display time of 0 becomes Int.MAX_VALUE, which makes the countdown practically
            // endless.
            if (fromJson.dialogData?.timeToDisplay?.value == 0) {
                fromJson.dialogData?.timeToDisplay?.value = Int.MAX_VALUE
            }
            dialogInfoList.add(fromJson)
            messagesOnScreenList.add(message)
            notifyItemInserted(dialogInfoList.size - 1)
            Logger.d("TOASTER_DELEGATE", "add :" + dialogInfoList[dialogInfoList.size - 1])
        }
    }

    /**
     * Puts shown messages first and then queued ones into the bundle as raw JSON under
     * DIALOG_INFO_JSON, keeping display order. The shown lists are emptied without notifying the
     * RecyclerView, and messageQueue is left unchanged.
     */
    fun saveState(args: Bundle?) {
        val modifyList = ArrayList<String>()

        modifyList.addAll(messagesOnScreenList)
        modifyList.addAll(messageQueue)

        //clear data
        dialogInfoList.clear()
        messagesOnScreenList.clear()
        timeLeftMap.clear()

        args?.putStringArrayList("DIALOG_INFO_JSON", modifyList)
    }

    /**
     * Active when the game is not busy or the message is marked showImmediately; the
     * non-short-circuit or always calls isGameNotBusy and always reads dialogData.
     */
    private fun isToasterEnable(dialogInfo: DialogInfo): Boolean {
        return toasterDelegate.isGameNotBusy() or dialogInfo.dialogData!!.showImmediately
    }

    /**
     * The queue is drained first so a freed slot is refilled; dismiss happens only when the queue
     * was empty as well.
     */
    private fun dismissDialogIfEmpty() {
        //add extra step to fill the screen

        processQueuedMessages()

        if (dialogInfoList.size == 0) {
            toasterDelegate.dismiss()
        }
    }

    /**
     * adapterPosition must be a valid index, and nothing happens while the toaster is disabled.
     * notifyItemRemoved is sent before the lists change, and accept reports closeButtonInput after
     * the refill.
     */
    fun deleteItem(adapterPosition: Int) {
        val dialogInfo = dialogInfoList[adapterPosition]
        if (isToasterEnable(dialogInfo)) {
            val indexOf = dialogInfoList.indexOf(dialogInfo)
            notifyItemRemoved(indexOf)
            timeLeftMap.remove(dialogInfo)
            dialogInfoList.removeAt(indexOf)
            messagesOnScreenList.removeAt(indexOf)
            dismissDialogIfEmpty()
            toasterDelegate.accept(dialogInfo.dialogId, dialogInfo.dialogData!!.closeButtonInput)
        }
    }

    /**
     * Works like deleteItem but looks the message up by equality and returns early when it is no
     * longer shown, for example after a second tap on close.
     */
    fun removeItem(dialogInfo: DialogInfo) {
        if (isToasterEnable(dialogInfo)) {
            val indexOf = dialogInfoList.indexOf(dialogInfo)
            if (indexOf < 0) return
            notifyItemRemoved(indexOf)
            timeLeftMap.remove(dialogInfo)
            dialogInfoList.removeAt(indexOf)
            messagesOnScreenList.removeAt(indexOf)
            dismissDialogIfEmpty()
            toasterDelegate.accept(dialogInfo.dialogId, dialogInfo.dialogData!!.closeButtonInput)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private inner class OnCloseListener(private val dialogInfo: DialogInfo) : View.OnClickListener {

        override fun onClick(v: View) {
            removeItem(dialogInfo)
        }
    }

    private inner class OnDialogClickListener(private val dialogInfo: DialogInfo) : View.OnClickListener {

        override fun onClick(v: View) {
            if (isToasterEnable(dialogInfo)) {
                dialogInfo.dialogData?.dialogAsButtonAction?.let { buttonAction ->
                    if (!buttonAction.type?.isEmpty()!!) {
                        // The action type string picks the ToasterAction; an unknown type becomes
                        // EmptyAction.
                        val action: ToasterAction = when (dialogInfo.dialogData!!.dialogAsButtonAction!!.type) {
                            "com.pt.casino.platform.playermessage.DialogButtonActionOpenGame" -> {
                                OpenGame(dialogInfo.dialogData?.dialogAsButtonAction?.gameCode!!)
                            }
                            "com.pt.casino.platform.playermessage.DialogButtonActionOpenCashier" -> {
                                OpenDeposit()
                            }
                            "com.pt.casino.platform.playermessage.DialogButtonActionOpenGameFeatureShop" -> {
                                OpenKRiseShop()
                            }
                            "com.pt.casino.platform.playermessage.DialogButtonActionOpenGameSuiteMap" -> {
                                OpenKRiseMap()
                            }
                            "com.pt.casino.platform.playermessage.DialogButtonActionOpenUrl" -> {
                                val url = dialogInfo.dialogData?.dialogAsButtonAction?.url ?: ""
                                // A missing url is sent as an empty string.
                                OpenUrl(url)
                            }
                            else -> {
                                EmptyAction()
                            }
                        }
                        toasterDelegate.doAction(action)
                    }
                    // accept runs whenever a button action exists, even when its type is empty and
                    // no action was sent; the row itself is not removed here.
                    toasterDelegate.accept(dialogInfo.dialogId, dialogInfo.dialogData?.closeButtonInput)
                }
            }
        }
    }

}
