/*
 * Builds a configurable alert dialog from a Bundle of arguments and handles its clicks, checkbox
 * changes and link taps for a dialog fragment wrapper. Callers fill the Bundle through Builder,
 * whose build methods attach it as arguments to a support or native fragment; that fragment
 * forwards its lifecycle calls here. onCreateView reads the Bundle and sets up content, title,
 * message, margins, icon, checkbox, buttons and the item list, in that order. Button presses and
 * checkbox changes go into publish subjects, which onActivityCreated connects to listeners found
 * on the parent fragment or activity. Link taps end in openUrl, and HTML message commands are
 * handled only between onResume and onPause.
 */
package com.bralevo.unified.dialogs.alert

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.playgunlake.app.play.us.R
import com.bralevo.game.GameLayer
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.data.Repository
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.BaseActivity
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.dialogs.AlertCheckBoxListener
import com.bralevo.unified.commons.dialogs.AlertUrlListener
import com.bralevo.unified.commons.game.GameLauncher
import com.bralevo.unified.commons.webkit.Htcmd
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler
import com.bralevo.unified.commons.webkit.HtcmdCommandManager
import com.bralevo.unified.commons.webkit.params.HtcmdCommandParamsData
import com.bralevo.unified.dialogs.CustomMovementMethod
import com.bralevo.unified.dialogs.UrlClickListener
import com.bralevo.unified.dialogs.alert.list.OnItemClickListener
import com.bralevo.unified.dialogs.alert.list.section.GameItemSection
import com.bralevo.unified.multiple.MultipleGamesActivity
import com.bralevo.unified.recycler.SectionableRecyclerAdapter
import com.bralevo.unified.ui.BaseFragment
import com.bralevo.unified.utils.StyleHelper
import com.bralevo.unified.utils.Utils

import java.io.Serializable

import kotlin.annotation.AnnotationRetention

import rx.Observable
import rx.functions.Action0
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

// Shared dialog logic for the support and native alert fragments
class Alert(private val fragment: AbstractAlertDialogFragment) : View.OnClickListener {

    /**
     * Collects every option as an entry in one Bundle; nothing is checked until onCreateView reads
     * the keys back. Setters that come in string and resource pairs clear the other half, so the
     * last call wins. For example, title("Hi") followed by title(R.string.x) leaves only the
     * resource.
     */
    class Builder {
        private val arguments = Bundle()

        /**
         * The id is handed back unchanged to the button and checkbox listeners and to
         * onAlertUrlClicked, so one listener can tell several alerts apart. The default 0 means no
         * id was given.
         */
        fun requestId(requestId: Int): Builder {
            arguments.putInt(KEY_REQUEST_ID, requestId)
            return this
        }

        /**
         * Overwrites whatever the button setters below have already switched the type to, so
         * calling it after neutralButton or negativeButton undoes their automatic promotion.
         */
        @Type
        fun type(@Type type: Int): Builder {
            arguments.putInt(KEY_TYPE, type)
            return this
        }

        /**
         * A null value falls back to the default style key when read, because Bundle.getString
         * with a default also returns the default for a stored null.
         */
        fun style(@LobbyCommonStyles.ConfigType styleConfig: String?): Builder {
            arguments.putString(KEY_STYLE, styleConfig)
            return this
        }

        /**
         * Stores the resource id as NONE_RESOURCE_ID so that initTitle uses this string and does
         * not look up a resource left by an earlier call.
         */
        fun title(title: String?): Builder {
            arguments.putString(KEY_TITLE, title)
            arguments.putInt(KEY_TITLE_RESOURCE_ID, NONE_RESOURCE_ID)
            return this
        }

        /**
         * Stores a null string, so initTitle's getString falls back to resolving this resource id.
         */
        fun title(@StringRes titleResourceId: Int): Builder {
            arguments.putString(KEY_TITLE, null)
            arguments.putInt(KEY_TITLE_RESOURCE_ID, titleResourceId)
            return this
        }

        fun message(message: String?): Builder {
            arguments.putString(KEY_MESSAGE, message)
            arguments.putInt(KEY_MESSAGE_RESOURCE_ID, NONE_RESOURCE_ID)
            return this
        }

        fun message(@StringRes messageResourceId: Int): Builder {
            arguments.putString(KEY_MESSAGE, null)
            arguments.putInt(KEY_MESSAGE_RESOURCE_ID, messageResourceId)
            return this
        }

        fun messageGravity(gravity: Int): Builder {
            arguments.putInt(KEY_MESSAGE_GRAVITY, gravity)
            return this
        }

        /**
         * URL and inline HTML data exclude each other. initContent loads the URL when it is set
         * and otherwise the data, and it hides the content area when both are null.
         */
        fun contentUrl(contentUrl: String?): Builder {
            arguments.putString(KEY_CONTENT_URL, contentUrl)
            arguments.putString(KEY_CONTENT_DATA, null)
            return this
        }

        fun contentData(contentData: String?): Builder {
            arguments.putString(KEY_CONTENT_URL, null)
            arguments.putString(KEY_CONTENT_DATA, contentData)
            return this
        }

        /**
         * When no id is given, or -1 is passed, initPositiveButton uses BUTTON_TYPE_POSITIVE (0).
         */
        fun positiveButtonId(positiveButtonId: Int): Builder {
            arguments.putInt(KEY_POSITIVE_BUTTON_ID, positiveButtonId)
            return this
        }

        fun positiveButton(positiveButtonTitle: String?): Builder {
            arguments.putString(KEY_POSITIVE_BUTTON_TITLE, positiveButtonTitle)
            arguments.putInt(KEY_POSITIVE_BUTTON_TITLE_RESOURCE_ID, NONE_RESOURCE_ID)
            return this
        }

        fun positiveButton(@StringRes positiveButtonTitleResourceId: Int): Builder {
            arguments.putString(KEY_POSITIVE_BUTTON_TITLE, null)
            arguments.putInt(
                    KEY_POSITIVE_BUTTON_TITLE_RESOURCE_ID,
                    positiveButtonTitleResourceId
            )
            return this
        }

        fun positiveButtonStyle(styleId: String?): Builder {
            arguments.putString(KEY_POSITIVE_BUTTON_STYLE, styleId)
            return this
        }


        /**
         * Each neutral setter forces the three-button type, whatever the current type is. A later
         * type() call can still change it.
         */
        fun neutralButtonId(neutralButtonId: Int): Builder { // Use 3-button type if it's not set
            if (arguments.getInt(KEY_TYPE, TYPE_SINGLE_BUTTON) != TYPE_THREE_BUTTONS) {
                arguments.putInt(KEY_TYPE, TYPE_THREE_BUTTONS)
            }
            arguments.putInt(KEY_NEUTRAL_BUTTON_ID, neutralButtonId)
            return this
        }

        fun neutralButton(neutralButtonTitle: String?): Builder { // Use 3-button type if it's not set
            if (arguments.getInt(KEY_TYPE, TYPE_SINGLE_BUTTON) != TYPE_THREE_BUTTONS) {
                arguments.putInt(KEY_TYPE, TYPE_THREE_BUTTONS)
            }
            arguments.putString(KEY_NEUTRAL_BUTTON_TITLE, neutralButtonTitle)
            arguments.putInt(KEY_NEUTRAL_BUTTON_TITLE_RESOURCE_ID, NONE_RESOURCE_ID)
            return this
        }

        fun neutralButton(@StringRes neutralButtonTitleResourceId: Int): Builder { // Use 3-button type if it's not set
            if (arguments.getInt(KEY_TYPE, TYPE_SINGLE_BUTTON) != TYPE_THREE_BUTTONS) {
                arguments.putInt(KEY_TYPE, TYPE_THREE_BUTTONS)
            }
            arguments.putString(KEY_NEUTRAL_BUTTON_TITLE, null)
            arguments.putInt(
                    KEY_NEUTRAL_BUTTON_TITLE_RESOURCE_ID, neutralButtonTitleResourceId
            )
            return this
        }

        fun neutralButtonStyle(styleId: String?): Builder { // Use 3-button type if it's not set
            if (arguments.getInt(KEY_TYPE, TYPE_SINGLE_BUTTON) != TYPE_THREE_BUTTONS) {
                arguments.putInt(KEY_TYPE, TYPE_THREE_BUTTONS)
            }
            arguments.putString(KEY_NEUTRAL_BUTTON_STYLE, styleId)
            return this
        }


        /**
         * The negative setters only promote a single-button alert to two buttons, so an alert that
         * is already three-button stays that way. For example, neutralButton then negativeButton
         * gives type 3, and negativeButton alone gives type 2.
         */
        fun negativeButtonId(negativeButtonId: Int): Builder { // Use 2-button type if current type is 1-button
            if (arguments.getInt(
                            KEY_TYPE, TYPE_SINGLE_BUTTON
                    ) == TYPE_SINGLE_BUTTON
            ) {
                arguments.putInt(KEY_TYPE, TYPE_TWO_BUTTONS)
            }
            arguments.putInt(KEY_NEGATIVE_BUTTON_ID, negativeButtonId)
            return this
        }

        fun negativeButton(negativeButtonTitle: String?): Builder { // Use 2-button type if current type is 1-button
            if (arguments.getInt(KEY_TYPE, TYPE_SINGLE_BUTTON) == TYPE_SINGLE_BUTTON) {
                arguments.putInt(KEY_TYPE, TYPE_TWO_BUTTONS)
            }
            arguments.putString(KEY_NEGATIVE_BUTTON_TITLE, negativeButtonTitle)
            arguments.putInt(KEY_NEGATIVE_BUTTON_TITLE_RESOURCE_ID, NONE_RESOURCE_ID)
            return this
        }

        fun negativeButton(@StringRes negativeButtonTitleResourceId: Int): Builder { // Use 2-button type if current type is 1-button
            if (arguments.getInt(KEY_TYPE, TYPE_SINGLE_BUTTON) == TYPE_SINGLE_BUTTON) {
                arguments.putInt(KEY_TYPE, TYPE_TWO_BUTTONS)
            }
            arguments.putString(KEY_NEGATIVE_BUTTON_TITLE, null)
            arguments.putInt(
                    KEY_NEGATIVE_BUTTON_TITLE_RESOURCE_ID, negativeButtonTitleResourceId
            )
            return this
        }

        fun negativeButtonStyle(styleId: String?): Builder { // Use 2-button type if current type is 1-button
            if (arguments.getInt(KEY_TYPE, TYPE_SINGLE_BUTTON) == TYPE_SINGLE_BUTTON) {
                arguments.putInt(KEY_TYPE, TYPE_TWO_BUTTONS)
            }
            arguments.putString(KEY_NEGATIVE_BUTTON_STYLE, styleId)
            return this
        }


        /**
         * The initial checked state is set in initCheckBox before the change listener is attached,
         * so this value is never emitted as a change.
         */
        fun checkbox(checkboxTitle: String?, checkboxValue: Boolean): Builder {
            arguments.putString(KEY_CHECKBOX_TITLE, checkboxTitle)
            arguments.putInt(KEY_CHECKBOX_TITLE_RESOURCE_ID, NONE_RESOURCE_ID)
            arguments.putBoolean(KEY_CHECKBOX_VALUE, checkboxValue)
            return this
        }

        fun checkbox(
                @StringRes checkboxTitleResourceId: Int,
                checkboxValue: Boolean
        ): Builder {
            arguments.putString(KEY_CHECKBOX_TITLE, null)
            arguments.putInt(KEY_CHECKBOX_TITLE_RESOURCE_ID, checkboxTitleResourceId)
            arguments.putBoolean(KEY_CHECKBOX_VALUE, checkboxValue)
            return this
        }

        fun checkboxStyle(styleId: String?): Builder {
            arguments.putString(KEY_CHECKBOX_STYLE, styleId)
            return this
        }

        /**
         * Nested into the arguments and passed back as the third argument of onAlertButtonClicked
         * on every button press.
         */
        fun extras(extras: Bundle?): Builder {
            arguments.putBundle(KEY_EXTRAS, extras)
            return this
        }

        /**
         * Copies the list into an ArrayList because Bundle only stores string lists of that type.
         * A null or empty list hides the recycler.
         */
        fun setItemsList(items: List<String>): Builder {
            arguments.putStringArrayList(KEY_ITEM_LIST, ArrayList(items))
            return this
        }

        /**
         * The listener must implement Serializable, or the cast throws ClassCastException as soon
         * as it is non-null. initRecycler reads it back with a safe cast to
         * OnItemClickListener<LobbyGameInfo>.
         */
        fun setOnItemListClickListener(onItemClickListener: OnItemClickListener<*>?): Builder {
            arguments.putSerializable(KEY_ON_ITEM_CLICK_LISTENER, onItemClickListener as Serializable?)
            return this
        }

        /**
         * onCreateView reads this with a default of true, so an alert closes on any button press
         * unless false is passed here.
         */
        fun dismissOnButtonClick(dismiss: Boolean): Builder {
            arguments.putBoolean(KEY_DISMISS_ON_BUTTON_CLICK, dismiss)
            return this
        }

        // By default there are no listeners for url clicks, so they will be opened via Intent action view
        fun listenUrlClicks(listenUrlClicks: Boolean): Builder {
            arguments.putBoolean(KEY_LISTEN_URL_CLICKS, listenUrlClicks)
            return this
        }

        /**
         * A non-null icon string takes priority over alertIcon(drawableId). initIcon only checks
         * the drawable when no string is stored.
         */
        fun alertIcon(icon: String?): Builder {
            arguments.putString(KEY_ICON, icon)
            return this
        }

        fun alertIcon(@DrawableRes drawableId: Int): Builder {
            arguments.putInt(KEY_ICON_RESOURCE_ID, drawableId)
            return this
        }

        /**
         * The default of -1 leaves the icon's layout gravity as it was inflated. Any other value
         * is written into its LinearLayout.LayoutParams.
         */
        fun alertIconGravity(gravity: Int): Builder {
            arguments.putInt(KEY_ICON_GRAVITY_ID, gravity)
            return this
        }

        /**
         * Only attaches the collected arguments; the fragment reads them later, when its view is
         * created.
         */
        fun build(): AlertDialogFragmentSupport {
            val fragment = AlertDialogFragmentSupport()
            fragment.arguments = arguments
            return fragment
        }

        fun buildNative(): AlertDialogFragmentNative {
            val fragment = AlertDialogFragmentNative()
            fragment.arguments = arguments
            return fragment
        }

        /**
         * The support FragmentManager must be non-null, because the !! throws otherwise.
         */
        fun show(fragmentManager: FragmentManager?, tag: String?): AlertDialogFragmentSupport {
            val fragment = build()
            fragment.show(fragmentManager!!, tag)
            return fragment
        }

        /**
         * Same as the support overload, but for the platform FragmentManager and the native
         * fragment type.
         */
        fun show(
                fragmentManager: android.app.FragmentManager?,
                tag: String?
        ): AlertDialogFragmentNative {
            val fragment = buildNative()
            fragment.show(fragmentManager, tag)
            return fragment
        }
    }

    /**
     * Holds the listener subscriptions made in onActivityCreated. They are cleared at the start of
     * each call so that repeat calls do not add duplicate deliveries.
     */
    private val subscription = CompositeSubscription()

    // Command manager containing different custom HTML command parsers
    private val commandManager = HtcmdCommandManager()

    /**
     * Read from the arguments in onCreateView and passed to every listener callback and to
     * onAlertUrlClicked.
     */
    private var requestId = NONE_REQUEST_ID
    /**
     * Replaced in onCreateView by the argument value, whose default is true. This field default
     * only applies before the view exists.
     */
    private var dismissOnButtonClick = false

    /**
     * Assigned in onCreateView. Any method that touches these views before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rvItemsList: RecyclerView
    private lateinit var titleTextView: TextView
    private lateinit var messageScrollView: ScrollView
    private lateinit var messageTextView: TextView
    private lateinit var contentLayout: FrameLayout
    private lateinit var contentWebView: WebView
    private lateinit var checkBox: AppCompatCheckBox
    private lateinit var positiveButton: Button
    private lateinit var neutralButton: Button
    private lateinit var negativeButton: Button

    // Use integer publish subject to return button id as onNext value even if it's not set in
    // Alert Builder. Same for negativeButtonId and neutralButtonId.
    private val buttonPublishSubject = PublishSubject.create<Int?>()
    /**
     * Emits the new checked state on each user or programmatic change after initCheckBox attaches
     * its listener.
     */
    private val checkBoxPublishSubject = PublishSubject.create<Boolean?>()
    /**
     * Fed by urlClickListener only when URL listening is enabled. onActivityCreated routes its
     * values to openUrl, not to the AlertUrlListener itself.
     */
    private val urlClickSubject = PublishSubject.create<String>()
    /**
     * Each listener is looked up in onActivityCreated, first on the parent fragment and then on
     * the activity. If neither matches, the previous value is kept.
     */
    private var checkBoxListener: AlertCheckBoxListener? = null
    private var buttonListener: AlertButtonListener? = null
    private var urlListener: AlertUrlListener? = null

    /**
     * Null until the matching init method runs. Neutral and negative stay null while their buttons
     * are hidden, which is safe because hidden buttons cannot be clicked.
     */
    private var positiveButtonId: Int? = null
    private var negativeButtonId: Int? = null
    private var neutralButtonId: Int? = null

    /**
     * Width of the content WebView after its first layout with a non-zero width. 0 means not yet
     * measured. The pre-draw listener holds the WebView to this width.
     */
    private var dialogWidth = 0

    /**
     * Handles HTML message commands sent through commandManager. It only acts when the host
     * activity is a GameLauncher and the command has a non-blank "openGame" value.
     */
    private val onOpenGameHandler: HtcmdCommandHandler = object : HtcmdCommandHandler {
        override fun onCommand(command: Htcmd) {
            if (fragment.fragmentActivity is GameLauncher) {
                // The value is passed as is to runGameForReal, along with fixed analytics labels
                // for this entry point.
                val gameHtml = command["openGame"]
                if (gameHtml != null && !gameHtml.isBlank()) {
                    (fragment.fragmentActivity as GameLauncher).runGameForReal(
                            gameHtml, GameLayer.Helper.analyticsParams(
                            "Alert message", "bonus_msg"
                    )
                    )
                    // Dismisses with state loss allowed, so the dialog closes even if the launch
                    // has already moved the activity past its saved state.
                    fragment.dismissFragmentAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Attached to the message text only when listenUrlClicks is set. Otherwise
     * CustomMovementMethod is built without it.
     */
    private val urlClickListener: UrlClickListener = object : UrlClickListener {
        override fun onUrlClicked(url: String) {
            urlClickSubject.onNext(url)
        }
    }

    /**
     * Passed to GameItemSection so that an item tap can close the dialog.
     */
    private val onDismissClickListener: OnAlertDismissClickListener = object : OnAlertDismissClickListener {
        override fun dismissDialog() {
            fragment.dismissFragmentAllowingStateLoss()
        }
    }

    /**
     * Dismissal happens before the id is emitted, so listeners run after the dismiss request. Ids
     * from clicks on any other view are ignored.
     */
    override fun onClick(v: View) {
        if (dismissOnButtonClick) {
            fragment.dismissFragmentAllowingStateLoss()
        }
        when (v.id) {
            R.id.positive_button -> buttonPublishSubject.onNext(positiveButtonId)
            R.id.neutral_button -> buttonPublishSubject.onNext(neutralButtonId)
            R.id.negative_button -> buttonPublishSubject.onNext(negativeButtonId)
        }
    }

    /**
     * The dialog frame comes from the library's alert theme. Its content comes from onCreateView.
     */
    fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(fragment.fragmentActivity, com.bralevo.unified.R.style.Theme_AlertDialog)
    }

    /**
     * Inflates the layout, binds the views and sets them up from the fragment arguments. Content
     * is set up first because the title style depends on whether content exists. Margins need the
     * title, message and content results, so they are set after all three.
     */
    fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(com.bralevo.unified.R.layout.fragment_alert_dialog, container, false)
        // Marks the fragment not cancelable, so the dialog is closed by a button press, a game
        // launch, an item tap or code, not by a cancel.
        fragment.setFragmentCancelable(false)

        titleTextView = view.findViewById(com.bralevo.unified.R.id.title_textview)!!
        messageScrollView = view.findViewById(com.bralevo.unified.R.id.message_scrollview)!!
        messageTextView = view.findViewById(com.bralevo.unified.R.id.message_textview)!!
        contentLayout = view.findViewById(com.bralevo.unified.R.id.content_layout)!!
        contentWebView = view.findViewById(com.bralevo.unified.R.id.content_webview)!!
        positiveButton = view.findViewById(R.id.positive_button)!!
        neutralButton = view.findViewById(R.id.neutral_button)!!
        negativeButton = view.findViewById(R.id.negative_button)!!
        checkBox = view.findViewById(com.bralevo.unified.R.id.checkbox)!!
        rvItemsList = view.findViewById(com.bralevo.unified.R.id.rv_items_list)!!

        // Assumes the Application is a LobbyApplication; any other type makes this cast throw.
        val middleLayer = (fragment.fragmentActivity.application as LobbyApplication).middleLayer
        val repository = middleLayer.repository
        val commonStyles = middleLayer.lobbyRepository.commonStyles

        val activity = fragment.fragmentActivity
        val resources = activity.resources

        // Throws IllegalArgumentException when the fragment has no arguments, so fragments must
        // come from Builder.
        val arguments: Bundle = requireNotNull(fragment.fragmentArguments)
        requestId = arguments.getInt(KEY_REQUEST_ID, NONE_REQUEST_ID)
        dismissOnButtonClick = arguments.getBoolean(KEY_DISMISS_ON_BUTTON_CLICK, true)

        // Init root style
        val styleType = arguments.getString(KEY_STYLE, STYLE_CONFIG_TYPE)
        // The resolved style supplies every per-element content style used below, looked up by the
        // STYLE_* keys.
        val style = commonStyles.requireConfigStyle(styleType)
        StyleHelper.applyViewStyle(
                view.findViewById(R.id.root_layout)!!,
                style.getContentStyle(STYLE_ALERT_ROOT)
        )
        StyleHelper.applyViewStyle(
                contentLayout,
                style.getContentStyle(STYLE_WEBVIEW_ROOT)
        )

        // Prepare layout for setting buttons, title, message and content
        val hasContent = initContent(arguments, savedInstanceState)
        // The activity is passed as a Context for string lookups. The same value serves
        // initMessage and the later init calls.
        val hasTitle = initTitle(arguments, activity as Context, style, hasContent)
        val hasMessage = initMessage(arguments, activity, repository, style, view)
        // Must run after the title, message and content setup, because it only sets margins on
        // views those steps left visible.
        initMargins(hasTitle, hasMessage, hasContent, resources)
        // The icon view is looked up here and not kept as a field; only initIcon uses it.
        initIcon(arguments, view.findViewById(com.bralevo.unified.R.id.alert_icon)!!)

        // Checkbox
        initCheckBox(arguments, activity, style)

        // Buttons
        initButtons(arguments, activity, style)

        // Item list
        initRecycler(arguments, activity, middleLayer, style)

        return view
    }

    // Returns true if there is content in WebView initialized
    private fun initContent(arguments: Bundle, savedInstanceState: Bundle?): Boolean {
        // Result flag: false when both the URL and the data are null, in which case the whole
        // content layout is hidden.
        var hasContent = false
        // Records the WebView width from the first layout in which it is non-zero. A 0 width
        // leaves dialogWidth at 0, so a later layout tries again.
        contentWebView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (dialogWidth == 0) {
                dialogWidth = contentWebView.width
            }
        }
        // Every navigation inside the WebView goes to openUrl and returns true, so the WebView
        // never loads the link itself.
        contentWebView.webViewClient = object : WebViewClient() {
            @Suppress("OverridingDeprecatedMember", "DeprecatedCallableAddReplaceWith")
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                openUrl(url, webView.context)
                return true
            }

            // The WebResourceRequest overload is used from API 21. It forwards the request URL to
            // the string overload so that both paths share openUrl.
            override fun shouldOverrideUrlLoading(
                    webView: WebView,
                    request: WebResourceRequest
            ): Boolean {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    shouldOverrideUrlLoading(webView, request.url.toString())
                } else {
                    super.shouldOverrideUrlLoading(webView, request)
                }
            }
        }

        // Locks the WebView width. For example, if the first layout recorded 600 px and loaded
        // content widens the view to 800 px, the next pre-draw sets the width back to 600,
        // requests a new layout and returns false to skip the frame.
        contentWebView.viewTreeObserver
                .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        if (dialogWidth != 0 && contentWebView.width != dialogWidth) {
                            (contentWebView.layoutParams as FrameLayout.LayoutParams).width = dialogWidth
                            contentWebView.requestLayout()
                            return false
                        }
                        return true
                    }
                })
        // Builder sets these as a pair with one of them null. When both are present, url wins.
        val url = arguments.getString(KEY_CONTENT_URL)
        val data = arguments.getString(KEY_CONTENT_DATA)
        if (url == null && data == null) {
            contentLayout.visibility = View.GONE
        } else {
            contentWebView.setBackgroundColor(Color.TRANSPARENT)
            contentWebView.isScrollbarFadingEnabled = false
            // On first creation the content is loaded. After recreation the WebView state saved by
            // onSaveInstanceState is restored instead, so the page is not fetched again.
            if (savedInstanceState == null) {
                if (url != null) {
                    contentWebView.loadUrl(url)
                } else {
                    // The !! holds here because url is null and the outer check rules out both
                    // being null.
                    contentWebView.loadData(data!!, CONTENT_MIME_TYPE, CONTENT_ENCODING)
                }
            } else {
                contentWebView.restoreState(savedInstanceState)
            }
            hasContent = true
        }
        return hasContent
    }

    // Returns true if there is title message initialized
    private fun initTitle(
            arguments: Bundle,
            activity: Context,
            style: Style,
            hasContent: Boolean
    ): Boolean {
        // An explicit title string wins. The resource id is resolved only as the getString
        // default, which is also used when a null string was stored. Note that the resource lookup
        // runs before getString is called.
        var hasTitle = false // Get from string constant or resource
        val title = arguments.getString(
                KEY_TITLE,
                arguments.getInt(KEY_TITLE_RESOURCE_ID, NONE_RESOURCE_ID)
                        .let { if (it != NONE_RESOURCE_ID) activity.getString(it) else null }
        )
        // Empty titles count as missing, so an empty string hides the title view just as null
        // does.
        if (title != null && !TextUtils.isEmpty(title)) {
            hasTitle = true
            // Titles above WebView content use the web title style; all other titles use the
            // normal one.
            val styleConfig: Style? =
                    style.getContentStyle(if (hasContent) STYLE_ALERT_WEB_TITLE else STYLE_ALERT_TITLE)
            StyleHelper.applyLabelStyle(titleTextView, styleConfig)
            titleTextView.text = AndroidUtils.fromHtml(title)
        } else {
            titleTextView.visibility = View.GONE
        }
        return hasTitle
    }


    /**
     * Picks the icon source in order: image URL string, then drawable resource id. With neither,
     * the icon view is hidden.
     */
    private fun initIcon(arguments: Bundle, iconView: ImageView) {
        val iconUrl = arguments.getString(KEY_ICON)
        if (iconUrl != null) {
            StyleHelper.setBackgroundImage(iconView, iconUrl)
        } else {
            val iconId = arguments.getInt(KEY_ICON_RESOURCE_ID, NONE_RESOURCE_ID)
            if (iconId != NONE_RESOURCE_ID) {
                iconView.setImageResource(iconId)
            } else {
                iconView.visibility = View.GONE
            }
        }

        // -1 marks no gravity, as written by nothing else. Any other value is set on the icon's
        // LinearLayout params.
        val gravity = arguments.getInt(KEY_ICON_GRAVITY_ID, -1)
        if (gravity != -1) {
            (iconView.layoutParams as LinearLayout.LayoutParams).gravity = gravity
        }
    }

    // Returns true if there is message initialized
    private fun initMessage(
            arguments: Bundle,
            activity: Context,
            repository: Repository,
            style: Style,
            view: View
    ): Boolean {
        var hasMessage = false
        // A stored string wins. A missing resource key reads as 0, which equals NONE_RESOURCE_ID,
        // so the message is then absent.
        var message = arguments.getString(KEY_MESSAGE)
        if (message == null) {
            val messageResourceId = arguments.getInt(KEY_MESSAGE_RESOURCE_ID)
            if (messageResourceId != NONE_RESOURCE_ID) {
                message = activity.getString(messageResourceId)
            }
        }

        // Read without a default, so it is false unless set. Alerts made through Alert.builder()
        // start with true.
        val listenUrlClicks = arguments.getBoolean(KEY_LISTEN_URL_CLICKS)

        // The command parameter mapping can be null. The movement method is built either way, so
        // commands and links in the message stay tappable.
        val params: HtcmdCommandParamsData? =
                repository.commandParamsMapping?.htcmdCommandParamsData
        val movementMethod = CustomMovementMethod.Builder()
        movementMethod.withCommandManager(commandManager)
        movementMethod.withHtcmdCommandParamsData(params)
        if (listenUrlClicks) {
            movementMethod.withUrlClickListener(urlClickListener)
        }
        messageTextView.movementMethod = movementMethod.build()
        if (message != null) {
            hasMessage = true
            StyleHelper.applyLabelStyle(
                    messageTextView, style.getContentStyle(STYLE_ALERT_MESSAGE)
            )
            // Real newlines become <br/> first. removeExtraSpaceFromMessage then splits on the
            // two-character text backslash-n, not on a newline. Empty pieces and pieces starting
            // with a tab are dropped, and the rest are joined with newlines before fromHtml parses
            // the result.
            messageTextView.text = AndroidUtils.fromHtml(
                    removeExtraSpaceFromMessage(
                            message.replace(
                                    PLAIN_NEW_LINE, HTML_NEW_LINE
                            )
                    )!!
            )
            // Scroll view sizing waits for the next global layout, when the text has been
            // measured.
            checkMessageScrollViewHeightOnLayout(view)
            // Center is the default gravity when none was given.
            messageTextView.gravity = arguments.getInt(
                    KEY_MESSAGE_GRAVITY, Gravity.CENTER
            )
        } else {
            messageScrollView.visibility = View.GONE
        }
        return hasMessage
    }

    /**
     * Adds the standard vertical spacing above the top element and below the bottom one. Title
     * only: both go on the title. Title plus message: top on the title, bottom on the message.
     * Title or message plus content: top margin only, because the content follows. Content alone:
     * no change.
     */
    private fun initMargins(
            hasTitle: Boolean,
            hasMessage: Boolean,
            hasContent: Boolean,
            resources: Resources
    ) {
        var topView: View? = null
        var bottomView: View? = null
        if (hasTitle) {
            topView = titleTextView
            if (hasMessage || hasContent) {
                if (!hasContent) {
                    bottomView = messageScrollView
                }
            } else {
                bottomView = titleTextView
            }
        } else if (hasMessage) {
            topView = messageScrollView
            if (!hasContent) {
                bottomView = messageScrollView
            }
        }
        // The margins are written straight into the existing layout params; views whose params are
        // not MarginLayoutParams are skipped.
        val spacing = resources.getDimensionPixelSize(com.bralevo.unified.R.dimen.alert_vertical_spacing)
        val topMarginLayoutParams =
                if (topView != null) topView.layoutParams as? ViewGroup.MarginLayoutParams else null
        if (topMarginLayoutParams != null) {
            topMarginLayoutParams.topMargin = spacing
        }
        val bottomMarginLayoutParams =
                if (bottomView != null) bottomView.layoutParams as? ViewGroup.MarginLayoutParams else null
        if (bottomMarginLayoutParams != null) {
            bottomMarginLayoutParams.bottomMargin = spacing
        }
    }

    /**
     * Shows the checkbox only when a title string or title resource is given. Otherwise it stays
     * hidden and never emits.
     */
    private fun initCheckBox(arguments: Bundle, activity: Context, style: Style) {
        var checkBoxTitle = arguments.getString(KEY_CHECKBOX_TITLE)
        if (checkBoxTitle == null) {
            val checkBoxTitleResourceId = arguments.getInt(KEY_CHECKBOX_TITLE_RESOURCE_ID)
            if (checkBoxTitleResourceId != NONE_RESOURCE_ID) {
                checkBoxTitle = activity.getString(checkBoxTitleResourceId)
            }
        }
        if (checkBoxTitle == null) {
            checkBox.visibility = View.GONE
        } else {
            val styleId = arguments.getString(KEY_CHECKBOX_STYLE, STYLE_ALERT_CHECKBOX)
            val checkboxStyle = style.getContentStyle(styleId)
            StyleHelper.applyCheckBoxStyle(checkBox, checkboxStyle)
            checkBox.text = checkBoxTitle
            // The initial state is set before the change listener is attached, so it is not
            // emitted.
            checkBox.isChecked = arguments.getBoolean(KEY_CHECKBOX_VALUE, false)
            checkBox.visibility = View.VISIBLE
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                checkBoxPublishSubject.onNext(
                        isChecked
                )
            }
        }
    }

    /**
     * The type picks which buttons get this class as click listener, and which are hidden. The
     * positive button is always set up. Neutral and negative setup only run for buttons still
     * visible after this step.
     */
    private fun initButtons(arguments: Bundle, activity: Context, style: Style) {
        val buttonType = arguments.getInt(KEY_TYPE, TYPE_SINGLE_BUTTON)
        when (buttonType) {
            TYPE_SINGLE_BUTTON -> {
                positiveButton.setOnClickListener(this)
                neutralButton.visibility = View.GONE
                negativeButton.visibility = View.GONE
            }

            TYPE_TWO_BUTTONS -> {
                positiveButton.setOnClickListener(this)
                neutralButton.visibility = View.GONE
                negativeButton.setOnClickListener(this)
            }

            TYPE_THREE_BUTTONS -> {
                positiveButton.setOnClickListener(this)
                neutralButton.setOnClickListener(this)
                negativeButton.setOnClickListener(this)
            }
        }
        // The type is passed on so the positive button can choose its default label and background
        // shape. For example, with type 1 the label falls back to R.string.ok, and otherwise to
        // R.string.yes_str.
        initPositiveButton(arguments, activity, buttonType, style)
        initNeutralButton(arguments, activity, style)
        initNegativeButton(arguments, activity, style)
    }

    private fun initPositiveButton(
            arguments: Bundle,
            activity: Context,
            type: Int,
            style: Style
    ) {
        // Title order: explicit string, then resource id (a missing key reads 0 and counts as
        // none), then the type-dependent default below.
        var title = arguments.getString(KEY_POSITIVE_BUTTON_TITLE)
        if (title == null) {
            val titleResourceId = arguments.getInt(KEY_POSITIVE_BUTTON_TITLE_RESOURCE_ID)
            if (titleResourceId != NONE_RESOURCE_ID) {
                title = activity.getString(titleResourceId)
            }
        }
        if (title == null) {
            title = activity.getString(
                    if (type == TYPE_SINGLE_BUTTON) com.bralevo.unified.R.string.ok
                    else com.bralevo.unified.R.string.yes_str
            )
        }
        val styleId = arguments.getString(KEY_POSITIVE_BUTTON_STYLE, STYLE_POSITIVE_BUTTON)
        val styleConfig = style.getContentStyle(styleId)
        StyleHelper.applyButtonFontStyle(positiveButton, styleConfig)
        // The background is only replaced when the style resolves. The font style is applied even
        // when it is null.
        if (styleConfig != null) { // Set styled background drawable
            positiveButton.background = StyleHelper.createButtonBackgroundDrawable(
                    activity, styleConfig, false, false, true, type == TYPE_SINGLE_BUTTON
            )
        }
        positiveButton.text = title
        // -1 is the unset marker; it becomes BUTTON_TYPE_POSITIVE (0), so onClick always emits a
        // non-null id for this button.
        positiveButtonId = arguments.getInt(KEY_POSITIVE_BUTTON_ID, NONE_BUTTON_ID)
        // Use default button ID if it's not set
        if (positiveButtonId == NONE_BUTTON_ID) {
            positiveButtonId = BUTTON_TYPE_POSITIVE
        }
    }

    private fun initNeutralButton(arguments: Bundle, activity: Context, style: Style) {
        // Hidden in single- and two-button alerts, in which case neutralButtonId stays null. The
        // default label is R.string.not_now_str.
        if (neutralButton.visibility == View.VISIBLE) {
            var title = arguments.getString(KEY_NEUTRAL_BUTTON_TITLE)
            if (title == null) {
                val titleResourceId = arguments.getInt(KEY_NEUTRAL_BUTTON_TITLE_RESOURCE_ID)
                if (titleResourceId != NONE_RESOURCE_ID) {
                    title = activity.getString(titleResourceId)
                }
            }
            if (title == null) {
                title = activity.getString(com.bralevo.unified.R.string.not_now_str)
            }
            val styleId = arguments.getString(KEY_NEUTRAL_BUTTON_STYLE, STYLE_NEUTRAL_BUTTON)
            val styleConfig = style.getContentStyle(styleId)
            StyleHelper.applyButtonFontStyle(neutralButton, styleConfig)
            if (styleConfig != null) { // Set styled background drawable
                neutralButton.background = StyleHelper.createButtonBackgroundDrawable(
                        activity, styleConfig, false, false, false, false
                )
            }
            neutralButton.text = title
            neutralButtonId = arguments.getInt(KEY_NEUTRAL_BUTTON_ID, NONE_BUTTON_ID)
            // Use default button ID if it's not set
            if (neutralButtonId == NONE_BUTTON_ID) {
                neutralButtonId = BUTTON_TYPE_NEUTRAL
            }
        }
    }

    private fun initNegativeButton(arguments: Bundle, activity: Context, style: Style) {
        // Hidden in single-button alerts. The default label is R.string.no_str, and the default id
        // is BUTTON_TYPE_NEGATIVE (2).
        if (negativeButton.visibility == View.VISIBLE) {
            var title = arguments.getString(KEY_NEGATIVE_BUTTON_TITLE)
            if (title == null) {
                val titleResourceId = arguments.getInt(KEY_NEGATIVE_BUTTON_TITLE_RESOURCE_ID)
                if (titleResourceId != NONE_RESOURCE_ID) {
                    title = activity.getString(titleResourceId)
                }
            }
            if (title == null) {
                title = activity.getString(com.bralevo.unified.R.string.no_str)
            }
            val styleId = arguments.getString(KEY_NEGATIVE_BUTTON_STYLE, STYLE_NEGATIVE_BUTTON)
            val styleConfig = style.getContentStyle(styleId)
            StyleHelper.applyButtonFontStyle(negativeButton, styleConfig)
            if (styleConfig != null) { // Set styled background drawable
                negativeButton.background = StyleHelper.createButtonBackgroundDrawable(
                        activity, styleConfig, false, false, false, true
                )
            }
            negativeButton.text = title
            negativeButtonId = arguments.getInt(KEY_NEGATIVE_BUTTON_ID, NONE_BUTTON_ID)
            // Use default button ID if it's not set
            if (negativeButtonId == NONE_BUTTON_ID) {
                negativeButtonId = BUTTON_TYPE_NEGATIVE
            }
        }
    }

    private fun initRecycler(
            arguments: Bundle,
            activity: Context,
            middleLayer: MiddleLayer,
            style: Style
    ) {
        // The safe cast gives null for a listener of any other type, and that null is passed on to
        // GameItemSection.
        val itemList: List<String>? = arguments.getStringArrayList(KEY_ITEM_LIST)
        @Suppress("UNCHECKED_CAST")
        val onItemClickListener: OnItemClickListener<LobbyGameInfo>? =
                arguments.getSerializable(KEY_ON_ITEM_CLICK_LISTENER) as? OnItemClickListener<LobbyGameInfo>
        // A missing or empty list hides the recycler, and the listener is ignored.
        if (itemList.isNullOrEmpty()) {
            rvItemsList.visibility = View.GONE
            return
        }

        // Items scroll horizontally in one section.
        val layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        val recyclerAdapter = SectionableRecyclerAdapter(null)

        rvItemsList.apply {
            this.layoutManager = layoutManager
        }

        // The section gets the dismiss callback, so an item tap can close the dialog through
        // dismissFragmentAllowingStateLoss.
        recyclerAdapter.addSection(
                GameItemSection(
                        activity, middleLayer, onDismissClickListener, onItemClickListener,
                        style, itemList
                )
        )

        rvItemsList.adapter = recyclerAdapter
    }

    /**
     * Null or empty input is returned unchanged. Any other input yields a non-null string, which
     * is why the caller's !! holds.
     */
    private fun removeExtraSpaceFromMessage(message: String?): String? {
        if (message == null || !(message.isNotEmpty())) {
            return message
        }

        // Kotlin's split(String) matches the text literally. This separator is a backslash
        // followed by n, so real newlines, already replaced by <br/>, are not split on.
        val messageData = message.split("\\n")
                .toTypedArray()
        if (messageData.isEmpty()) {
            return message
        }

        var newMessage = ""
        // Example: "a\\n\\n\tb\\nc" splits into "a", "", "\tb" and "c". The empty piece and the
        // tab-led piece are dropped, which gives "a" and "c" joined by a newline.
        messageData.forEachIndexed { _, value ->
            if (value.isNotEmpty() && !value.startsWith("\t"))
                newMessage += (if (newMessage.isNotEmpty()) "\n$value" else value)
        }
        return newMessage
    }

    /**
     * Connects the subjects to listeners. Deliveries only begin after this call, and a
     * PublishSubject does not replay earlier emissions.
     */
    fun onActivityCreated(savedInstanceState: Bundle?) {
        subscription.clear()
        // Try to get custom listeners from fragment's parent, then from the activity
        val parent = fragment.fragmentParent
        // Lookup order: parent fragment, then activity, then the value kept from an earlier call.
        buttonListener = if (parent is AlertButtonListener) {
            parent
        } else {
            val activity = fragment.fragmentActivity
            if (activity is AlertButtonListener) {
                activity
            } else {
                buttonListener
            }
        }
        if (buttonListener != null) {
            subscription.add(
                    buttonPublishSubject.subscribe {
                        // Passes the request id, the emitted button id and the extras Bundle,
                        // which is null when extras were not set.
                        buttonListener!!.onAlertButtonClicked(
                                requestId, it!!,
                                fragment.fragmentArguments!!.getBundle(KEY_EXTRAS)
                        )
                    })
        }
        // Same lookup order as for the button listener. Each state change calls
        // onAlertCheckBoxStateChanged.
        checkBoxListener = if (parent is AlertCheckBoxListener) {
            parent
        } else {
            val activity = fragment.fragmentActivity
            if (activity is AlertCheckBoxListener) {
                activity
            } else {
                checkBoxListener
            }
        }
        if (checkBoxListener != null) {
            subscription.add(
                    checkBoxPublishSubject.subscribe {
                        checkBoxListener!!.onAlertCheckBoxStateChanged(
                                requestId, it!!
                        )
                    }
            )
        }
        // When found, only its presence matters here: each URL value goes to openUrl.
        urlListener = if (parent is AlertUrlListener) {
            parent
        } else {
            val activity = fragment.fragmentActivity
            if (activity is AlertUrlListener) {
                activity
            } else {
                urlListener
            }
        }
        if (urlListener != null) {
            subscription.add(urlClickSubject.subscribe {
                openUrl(
                        it, fragment.fragmentActivity
                )
            })
        }

    }

    /**
     * URLs whose open mode is "webview" have their open configuration cut off and are sent to
     * onAlertUrlClicked with the request id. Every other URL opens in an external browser, also
     * with the configuration cut off. In webview mode, nothing happens if the activity is neither
     * a BaseActivity nor a MultipleGamesActivity.
     */
    fun openUrl(url: String, context: Context) {
        if (Utils.obtainUrlOpenMode(url) == "webview") {
            val mUrl = Utils.cutOpenConfiguration(url)
            // The receiver depends on the button listener: a BaseFragment's host activity, a
            // BaseActivity listener itself, or else this fragment's activity.
            if (fragment.fragmentActivity is BaseActivity) {
                when (buttonListener) {
                    is BaseFragment<*, *> -> {
                        val activityToUse: BaseActivity =
                                ((buttonListener as BaseFragment<*, *>).activity as BaseActivity?)!!
                        activityToUse.onAlertUrlClicked(requestId, mUrl)
                    }

                    is BaseActivity -> {
                        (buttonListener as BaseActivity).onAlertUrlClicked(requestId, mUrl)
                    }

                    else -> {
                        (fragment.fragmentActivity as BaseActivity).onAlertUrlClicked(requestId, mUrl)
                    }
                }
            } else if (fragment.fragmentActivity is MultipleGamesActivity) {
                (buttonListener as MultipleGamesActivity?)!!.onAlertUrlClicked(requestId, mUrl)
            }
        } else {
            AndroidUtils.openUrlInExternalBrowser(context, Utils.cutOpenConfiguration(url))
        }
    }

    /**
     * The open-game handler is only registered while the dialog is resumed, so commands tapped in
     * the message are handled only then.
     */
    fun onResume() {
        // The WebView is only resumed when visible, which matches onPause.
        commandManager.registerCommandHandler("command", onOpenGameHandler)
        if (AndroidUtils.isVisible(contentWebView)) {
            contentWebView.onResume()
        }
    }

    /**
     * Undoes the registration from onResume, and pauses the WebView under the same visibility
     * check.
     */
    fun onPause() {
        commandManager.unregisterCommandHandler(onOpenGameHandler)
        if (AndroidUtils.isVisible(contentWebView)) {
            contentWebView.onPause()
        }
    }

    /**
     * Saves the WebView state only when content is shown. initContent restores it only in that
     * case too, because a hidden content layout skips the restore.
     */
    fun onSaveInstanceState(outState: Bundle) {
        if (contentLayout.visibility == View.VISIBLE) {
            contentWebView.saveState(outState)
        }
    }

    /**
     * After a configuration change the screen height may differ, so the message scroll height is
     * worked out again once the layout settles.
     */
    fun onConfigurationChanged(view: View?, newConfig: Configuration?) {
        if (messageTextView.visibility == View.VISIBLE && view != null) {
            checkMessageScrollViewHeightOnLayout(view)
        }
    }

    /**
     * Gives direct access without a listener. Each subscriber gets the button id of every later
     * click, such as 0 for a default positive button.
     */
    fun observeButtonClicks(): Observable<Int?> {
        return buttonPublishSubject
    }

    /**
     * Emits the new checked state on each later change. The initial value is not emitted.
     */
    fun observeCheckBoxState(): Observable<Boolean?> {
        return checkBoxPublishSubject
    }

    // Grows the message scroll view towards the message height, limited by the screen height left over by the dialog
    private fun checkMessageScrollViewHeightOnLayout(view: View) {
        // Example: message 900 px, scroll view 300 px, screen 1920 px, dialog 1500 px. The limit
        // is 420, min(600, 420) is 420, and the minimum height becomes 720. A message of 200 px
        // gives min(-100, 420), so the minimum height becomes 200.
        AndroidUtils.runOnGlobalLayout(view, object : Action0 {
            override fun call() {
                val messageHeight = messageTextView.measuredHeight
                val currentScrollViewHeight = messageScrollView.measuredHeight
                val maxScrollViewHeight: Int =
                        AndroidUtils.getDisplayMetrics(
                                fragment.fragmentActivity
                        ).heightPixels - view.measuredHeight
                messageScrollView.minimumHeight =
                        currentScrollViewHeight + Math.min(
                                messageHeight - currentScrollViewHeight, maxScrollViewHeight
                        )
            }
        })
    }

    @IntDef(TYPE_SINGLE_BUTTON, TYPE_TWO_BUTTONS, TYPE_THREE_BUTTONS)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {

        /**
         * Unlike a plain Builder, alerts made here route message link taps through
         * urlClickListener by default.
         */
        @JvmStatic
        fun builder(): Builder {
            return Builder().listenUrlClicks(true)
        }

        /**
         * initButtons handles only these values, and the builder's button setters promote between
         * them.
         */
        const val TYPE_SINGLE_BUTTON = 1
        const val TYPE_TWO_BUTTONS = 2
        const val TYPE_THREE_BUTTONS = 3

        const val STYLE_ALERT_TITLE = "label:alert_title"
        private const val STYLE_ALERT_WEB_TITLE = "label:alert_web_title"
        const val STYLE_ALERT_MESSAGE = "label:alert_message"
        const val STYLE_ALERT_ERROR = "label:alert_error"
        const val STYLE_ALERT_CHECKBOX = "button:checkbox"
        const val STYLE_ALERT_TEXT_FIELD = "textfield:text_field"
        const val STYLE_POSITIVE_BUTTON = "button:alert_positive_button"
        private const val STYLE_NEUTRAL_BUTTON = "button:alert_neutral_button"
        const val STYLE_NEGATIVE_BUTTON = "button:alert_negative_button"
        const val STYLE_ALERT_ROOT = "view:alert_content"
        const val STYLE_WEBVIEW_ROOT = "view:webview_content"

        /**
         * Default ids emitted for each button when the builder set none.
         */
        const val BUTTON_TYPE_POSITIVE = 0
        const val BUTTON_TYPE_NEUTRAL = 1
        const val BUTTON_TYPE_NEGATIVE = 2


        // Constants
        private const val NONE_REQUEST_ID = 0
        /**
         * Android resource ids are never 0, so 0 marks an unset resource id and is also what
         * missing int keys read as.
         */
        private const val NONE_RESOURCE_ID = 0
        /**
         * Distinct from the default button ids 0 to 2, so it can mark an id that was not set.
         */
        private const val NONE_BUTTON_ID = -1

        private const val CONTENT_MIME_TYPE = "text/html"
        private const val CONTENT_ENCODING = "UTF-8"
        private const val HTML_NEW_LINE = "<br/>"
        private const val PLAIN_NEW_LINE = "\n"
        /**
         * Default key for the style config when the builder set no style.
         */
        private const val STYLE_CONFIG_TYPE = "alert:alert_"

        // Keys
        private const val KEY_REQUEST_ID = "request_id"
        private const val KEY_TYPE = "type"
        private const val KEY_STYLE = "style"
        private const val KEY_EXTRAS = "extras"
        private const val KEY_DISMISS_ON_BUTTON_CLICK = "dismiss_on_button_click"
        private const val KEY_LISTEN_URL_CLICKS = "listen_url_clicks"
        private const val KEY_TITLE = "title"
        private const val KEY_TITLE_RESOURCE_ID = "title_resource_id"
        private const val KEY_MESSAGE = "message"
        private const val KEY_MESSAGE_RESOURCE_ID = "message_resource_id"
        private const val KEY_MESSAGE_GRAVITY = "message_gravity"
        private const val KEY_CONTENT_URL = "content_url"
        private const val KEY_CONTENT_DATA = "content_data"
        private const val KEY_POSITIVE_BUTTON_ID = "positive_button_id"
        private const val KEY_POSITIVE_BUTTON_TITLE = "positive_button_title"
        private const val KEY_POSITIVE_BUTTON_TITLE_RESOURCE_ID = "positive_button_title_resource_id"
        private const val KEY_POSITIVE_BUTTON_STYLE = "positive_button_style"
        private const val KEY_NEUTRAL_BUTTON_ID = "neutral_button_id"
        private const val KEY_NEUTRAL_BUTTON_TITLE = "neutral_button_title"
        private const val KEY_NEUTRAL_BUTTON_TITLE_RESOURCE_ID = "neutral_button_title_resource_id"
        private const val KEY_NEUTRAL_BUTTON_STYLE = "neutral_button_style"
        private const val KEY_NEGATIVE_BUTTON_ID = "negative_button_id"
        private const val KEY_NEGATIVE_BUTTON_TITLE = "negative_button_title"
        private const val KEY_NEGATIVE_BUTTON_TITLE_RESOURCE_ID = "negative_button_title_resource_id"
        private const val KEY_NEGATIVE_BUTTON_STYLE = "negative_button_style"
        private const val KEY_CHECKBOX_TITLE = "checkbox_title"
        private const val KEY_CHECKBOX_TITLE_RESOURCE_ID = "checkbox_title_resource_id"
        private const val KEY_CHECKBOX_STYLE = "checkbox_title_style"
        private const val KEY_CHECKBOX_VALUE = "checkbox_value"
        private const val KEY_ICON = "alert_icon"
        private const val KEY_ICON_RESOURCE_ID = "alert_icon_resource_id"
        private const val KEY_ICON_GRAVITY_ID = "alert_icon_gravity_id"
        private const val KEY_ITEM_LIST = "items_list"
        private const val KEY_ON_ITEM_CLICK_LISTENER = "on_item_click_listener"
    }

}
