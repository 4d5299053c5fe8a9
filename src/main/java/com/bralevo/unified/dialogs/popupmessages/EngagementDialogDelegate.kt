/*
 * Shows a server-defined engagement popup for its owning fragment. onCreate parses the JSON into a
 * DialogInfo and takes the MiddleLayer from the application, so it must run before every other
 * method, since both fields are lateinit. The view callbacks then build a titleless dialog 320dp
 * wide, choose a layout stub, style it, render the message as HTML in a WebView and load an
 * optional image. They also map the data's buttons onto a close button and a pool of three generic
 * buttons. The public actions submit a response, open deposit, open a URL or launch a game, and
 * all except openUrl end by dismissing through the fragment.
 */
package com.bralevo.unified.dialogs.popupmessages

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.google.gson.Gson
import com.bralevo.casino.client.game.proxy.api.platform.IGameService
import com.bralevo.game.GameLayer
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.features.toastermessage.json.DialogInfo
import com.bralevo.middle.features.toastermessage.json.SubmitInfoJson
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.game.GameLauncher
import com.bralevo.unified.commons.webkit.DepositNavigator
import com.bralevo.unified.commons.webkit.UnifiedWebViewClient
import com.bralevo.unified.dialogs.CustomMovementMethod
import com.bralevo.unified.dialogs.UrlClickListener
import com.bralevo.unified.externalpage.ExternalPageActivity
import com.bralevo.unified.utils.GlideImageProvider
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.utils.IoUtils

import java.util.LinkedList

/**
 * Displays engagement dialogs
 */

/**
 * @param iEngagementDialogFragment fragment that owns the delegate
 * @param json dialog data as JSON
 */
class EngagementDialogDelegate(private val iEngagementDialogFragment: IEngagementDialogFragment, private val json : String) {

    companion object {
        /**
         * Config style key used for every style lookup in this class: the close, actionable and
         * cancel buttons, the backgrounds and the message label.
         */
        val POPUP_MESSAGE_STYLE = "enhanced_message:popup_message"
        /**
         * Threshold of non-close buttons at which the button chain switches to spread-inside; it
         * equals the three pooled buttons button1 to button3.
         */
        val MAX_BUTTONS = 3
    }

    /**
     * Assigned in onCreate; internal, so other classes in the module can read it.
     */
    internal lateinit var middleLayer : MiddleLayer
    private lateinit var dialogInfo : DialogInfo
    private var cancelButton : Button? = null
    /**
     * One listener instance shared by the close button and every data-driven button; each button's
     * tag carries its own button data.
     */
    private val onClickListener = EngagementClickListener(this)

    /**
     * Both getters ask the fragment on each access, so they only work while the fragment is
     * attached and its dialog exists.
     */
    private val activity: Activity
        get() = iEngagementDialogFragment.getFragmentActivity()

    private val dialog: Dialog
        get() = iEngagementDialogFragment.getFragmentDialog()
    /**
     * send dialog response to the server and dismiss dialog
     * @param message input submitted for the dialog; when null the dialog is only dismissed
     */
    fun sendResponseAndDismiss(message: String?) {
        // A null message skips the network call entirely; a blank string is still submitted.
        message?.let {
            middleLayer.network.networkManager
                    .getServiceImplementation(IGameService::class.java).apply {
                        // The payload pairs the parsed dialogId with the input, serialized by a
                        // fresh Gson instance.
                        dialogSubmit(Gson().toJson(SubmitInfoJson().also {
                            it.dialogId = dialogInfo.dialogId
                            it.input = message

                        }))
                    }
        }
        // Dismissal happens whether or not a response was sent.
        dismiss()
    }

    fun onCreate(savedInstanceState: Bundle?) {
        // Gson throws here on malformed JSON, so the fragment's onCreate fails before any view is
        // built.
        dialogInfo = Gson().fromJson(json, DialogInfo::class.java)
        middleLayer = (activity.application as LobbyApplication).middleLayer
    }

    fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses go to the activity instead of closing the dialog, which matches the
        // non-cancelable fragment.
        return object : Dialog(activity as Context, R.style.Theme_AlertDialog) {
            override fun onBackPressed() {
                activity.onBackPressed()
            }
        }
    }

    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.setCanceledOnTouchOutside(false)
        // Window features must be requested before content is set, so this has to precede the
        // layout being attached as the dialog's content.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val attributes = dialog.window!!.attributes
        attributes.width = AndroidUtils.dpToPixels(activity as Context, 320)
        // Keeps the soft keyboard visible while the popup is shown.
        attributes.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        dialog.window?.attributes = attributes
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.popup_message_layout, container, false)
    }

    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The stub chosen decides which content layout exists, and the later lookups of the
        // WebView, image and message holder all rely on it.
        if(dialogInfo.hasImageAndMessage) {
            view.findViewById<ViewStub>(R.id.image_and_text_content)!!.inflate()
        } else {
            view.findViewById<ViewStub>(R.id.image_or_text_content)!!.inflate()
        }
        // Styling runs first because it loads the message template into the WebView that is looked
        // up next.
        applyViewStyle(view)
        val textViewWebView : WebView = view.findViewById(R.id.textViewWebView)!!
        view.findViewById<Button>(R.id.close)!!.setOnClickListener(onClickListener)
        // The message holder is shown only for a non-blank message; a transparent WebView
        // background lets the styled holder show through.
        if(dialogInfo.message?.isNotBlank() == true) {
            view.findViewById<View>(R.id.message_holder)!!.visibility = View.VISIBLE
            textViewWebView.setBackgroundColor(Color.TRANSPARENT)
        }
        if(dialogInfo.dialogData?.imageUrl?.isNotBlank() == true) {
            val imageView: ImageView = view.findViewById(R.id.imageView2)!!
            imageView.visibility = View.VISIBLE
            GlideImageProvider.ImageLoaderBuilder
                    .forView(imageView)
                    .fitCenter()
                    .path(Uri.parse(dialogInfo.dialogData?.imageUrl))
                    .build()
        }
        CustomMovementMethod.Builder().withUrlClickListener(object : UrlClickListener {
            override fun onUrlClicked(url: String) {
                openUrl(url,false)
            }
        })
        textViewWebView.settings.javaScriptEnabled = true
        textViewWebView.settings.loadWithOverviewMode = true
        textViewWebView.settings.useWideViewPort = false
        textViewWebView.settings.domStorageEnabled = true
        // A null feature flag counts as false, so the JS interface is off unless configured.
        textViewWebView.webViewClient = UnifiedWebViewClient(null, middleLayer.repository.featureConfig.isJsInterfaceEnabled ?: false)
        val buttons = arrayOf(
                view.findViewById<Button>(R.id.button1),
                view.findViewById<Button>(R.id.button2),
                view.findViewById<Button>(R.id.button3)
        )
        // Pool of generic buttons that actionable entries take in order: button1, then button2,
        // then button3.
        val linkedList = LinkedList(buttons.toList())
        val ButtonSize = dialogInfo.dialogData?.buttons?.size?:0

        // the first button is reserved for the cancel button
        if(dialogInfo.dialogData?.buttons?.any {
                    it.buttonType == "cancel"
                }?:false) {
            linkedList.pollFirst()
        }

        // For example, [cancel, actionable, actionable, close] counts 3 non-close entries, which
        // gives CHAIN_SPREAD_INSIDE; two actionable buttons alone count 2, which gives
        // CHAIN_SPREAD.
        val isChainSpread:Boolean =  (dialogInfo.dialogData?.buttons?.count{
                        (it.buttonType != "close")
                }?:0) >= MAX_BUTTONS

        val layout = view.findViewById<ConstraintLayout>(R.id.buttonsHolder)
        val set = ConstraintSet()
        set.clone(layout)

        set.setHorizontalChainStyle(R.id.button1,if (isChainSpread) ConstraintSet.CHAIN_SPREAD_INSIDE else ConstraintSet.CHAIN_SPREAD)
        set.applyTo(layout)

        // Entries with a null or unrecognised buttonType leave button null, so nothing is shown or
        // wired for them.
        for (it in 0 until ButtonSize) {
            val dialogButtonData = dialogInfo.dialogData?.buttons?.get(it)
            if (dialogButtonData != null) {
                var button : Button? = null
                dialogButtonData.buttonType?.let {
                    when(it) {
                        "close"-> {
                            button = view.findViewById(R.id.close)
                        }
                        "actionable"-> {
                            // Actionable entries beyond the pool's remaining buttons are silently
                            // skipped.
                            if(!linkedList.isEmpty()) {
                                button = linkedList.poll()
                                // Text without a case-insensitive "<br>" is forced onto one line;
                                // a null buttonText yields null here, so the line mode is left
                                // unchanged.
                                if (dialogButtonData.buttonText?.contains("<br>",true) == false) {
                                    button?.setSingleLine()
                                }
                                button?.text = Html.fromHtml(dialogButtonData.buttonText)
                               StyleHelper.applyButtonStyle(button!!, middleLayer.lobbyRepository.commonStyles.requireConfigStyle(POPUP_MESSAGE_STYLE).getContentStyle("button:actionable_button"))
                            }
                        }
                        "cancel" -> {
                            // Cancel always uses button1, which the earlier pollFirst kept out of
                            // the actionable pool.
                            button = view.findViewById(R.id.button1)
                            cancelButton = button
                            if (button != null) {
                                button!!.text = Html.fromHtml(dialogButtonData.buttonText)
                                StyleHelper.applyButtonStyle(button!!, middleLayer.lobbyRepository.commonStyles.requireConfigStyle(POPUP_MESSAGE_STYLE).getContentStyle("button:cancel_button"))
                            }
                        }
                    }
                }
                // Tag, visibility and the shared listener apply to whichever button the entry
                // resolved to, including the fixed close button.
                button?.tag = dialogButtonData
                button?.visibility = View.VISIBLE
                button?.setOnClickListener(onClickListener)
            }
        }
    }

    private fun applyViewStyle(view: View) {
        val style = middleLayer.lobbyRepository.commonStyles.requireConfigStyle(POPUP_MESSAGE_STYLE)
        StyleHelper.applyButtonStyle(view.findViewById(R.id.close),style.getContentStyle("button:close_button") )
        // The message holder and buttons bar must exist in the inflated layout, or these non-null
        // assertions throw.
        StyleHelper.applyViewStyle(view.findViewById(R.id.message_holder)!!,style.getContentStyle("view:text_area_background") )
        StyleHelper.applyViewStyle(view.findViewById(R.id.buttonsHolder)!!,style.getContentStyle("view:buttons_bar_background") )
        val messageStyle = style.getContentStyle("label:popup_message")
        // Without a popup_message label style the method returns here, and the WebView is never
        // loaded with the message.
        messageStyle?:return
        dialogInfo.message?.let {
            if(it.isNotBlank()) {
                // The raw HTML template has its $style$ placeholder replaced with CSS built from
                // the label style and its $content$ placeholder with the message text.
                val replace = IoUtils.readStream(view.context.resources.openRawResource(R.raw.engagement_template))
                        .replace("\$style\$", StyleHelper.convertLabelStyleToCss(view.context, messageStyle))
                        .replace("\$content\$", dialogInfo.message!!)
                // A null base URL and UTF-8 encoding are used for the built page.
                view.findViewById<WebView>(R.id.textViewWebView)!!.loadDataWithBaseURL(null, replace, "text/html", "utf-8", null)
            }
        }
    }
    /** open deposit screen if client supports it
    */
    fun openDeposit() {
        val activity = activity
        // Activities that are not a DepositNavigator get no deposit screen, but the dialog is
        // still dismissed.
        if (activity is DepositNavigator) {
            (activity as DepositNavigator).showDeposit()
        }
        dismiss()
    }

    /** open a url in an external page
     * @param url url to be open for the player
     * @param fullScreen currently ignored
    */
    fun openUrl(url: String, fullScreen: Boolean) {
        val activity = activity
        // The URL is passed as both the title and the text extra; unlike the other actions, this
        // one leaves the dialog open.
        val intent = Intent(activity, ExternalPageActivity::class.java)
        intent.putExtra(Intent.EXTRA_TITLE, url)
        intent.putExtra(Intent.EXTRA_TEXT, url)
        // Extra carrying whether the feature config hides the time status bar on external pages
        // opened from a game.
        intent.putExtra("com.bralevo.unified.view.TimeStatusBarView", middleLayer.repository.featureConfig.shouldHideTimeStatusBarOnExternalPageFromGame())
        intent.action = "com.bralevo.unified.externalpage.sample"
        activity.startActivity(intent)
    }

    /** open game for real money if client supports it
     *  @param gameCode code of the game to launch
     */
    fun openGame(gameCode: String) {
        val activity = activity
        // The game launches with real money and with engagement_msg as both analytics sources; the
        // dialog is dismissed even when the activity cannot launch games.
        if (activity is GameLauncher) {
            (activity as GameLauncher).runGameForReal(gameCode, GameLayer.Helper.analyticsParams(source = "engagement_msg", gameSource = "engagement_msg"))
        }
        dismiss()
    }

    /**
     * Lifecycle hooks forwarded by the fragment; they currently do nothing.
     */
    fun onResume() {}

    fun onPause() {}

    fun onConfigurationChanged(newConfig: Configuration) {}

    fun onSaveInstanceState(outState: Bundle) {}

    /**
     * Applies the 320dp width and non-cancel-on-outside-touch again and marks the window
     * non-focusable.
     */
    private fun adjustAppearance() {
        dialog.setCanceledOnTouchOutside(false)
        val attributes = dialog.window!!.attributes
        attributes.width = AndroidUtils.dpToPixels(activity, 320)
        dialog.window?.attributes = attributes
        dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    private fun dismiss() {
        // Dismisses through the fragment with state loss allowed, so it can be called after the
        // host's state has been saved.
        iEngagementDialogFragment.dismissFragmentAllowingStateLoss()
    }

}
