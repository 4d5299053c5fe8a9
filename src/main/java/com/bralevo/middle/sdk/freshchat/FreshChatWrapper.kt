/*
 * Holds app-wide FreshChat state and must be set up with init before use. init keeps the
 * application context and config, builds the SDK config, and launches FreshChatInitBlock on the
 * main thread. That block starts the SDK, registers the unread-count receiver and resets the user.
 * Each player-info emission then updates the chat user. Unread-count broadcasts ask the SDK for a
 * fresh count, which goes to UnreadMessagesCountCallback. onTerminate undoes the receiver and
 * subscription, and logout resets the user in the background.
 */
package com.bralevo.middle.sdk.freshchat

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bralevo.middle.features.freshchat.FreshChatFeatureConfig
import com.bralevo.middle.features.freshchat.FreshChatUserConfig
import com.bralevo.middle.ums.message.data.GetPlayerInfoData
import com.bralevo.unified.utils.Logger
import com.freshchat.consumer.sdk.ConversationOptions
import com.freshchat.consumer.sdk.FaqOptions
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.Subject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The app's side of the FreshChat SDK: started from the config when the chat type is FRESHCHAT,
 * it follows the player's details and passes the unread message count to the user service.
 */
@SuppressLint("StaticFieldLeak")
object FreshChatWrapper {

    const val TAG = "FreshChatWrapper"

    /**
     * Set only by init. Every method below that uses this field throws
     * UninitializedPropertyAccessException if init has not run.
     */
    lateinit var context: Context
        private set

    /**
     * Set to true only by init and never reset, so onTerminate and logout do nothing until init
     * has run.
     */
    var isEnabled = false
        private set

    /**
     * Holds the subject given to init; nothing in this object emits to it directly.
     */
    var unreadMessagesReceiver: Subject<Int>? = null
        private set

    /**
     * Null before init, in which case showConversations and showFaqs fall back to the SDK's
     * unfiltered screens.
     */
    private var featureConfig: FreshChatFeatureConfig? = null
    /**
     * Holds the player-info subscription; onTerminate's clear disposes it but leaves the container
     * usable for a later init.
     */
    private val disposables = CompositeDisposable()

    /**
     * Each unread-count change broadcast triggers an async request for the current count, and the
     * answer goes to UnreadMessagesCountCallback.
     */
    private val unreadMessagesCountReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val tags = featureConfig?.unreadMessagesTags
            // With no tags configured, or no config yet, the count covers all conversations;
            // otherwise only the tagged ones.
            if (tags.isNullOrEmpty()) {
                Freshchat.getInstance(context).getUnreadCountAsync(UnreadMessagesCountCallback)
            } else {
                Freshchat.getInstance(context).getUnreadCountAsync(UnreadMessagesCountCallback, tags)
            }
        }
    }

    fun init(
        context: Context,
        config: FreshChatFeatureConfig,
        playerInfoObservable: Observable<GetPlayerInfoData>,
        unreadMessagesCountSubject: Subject<Int>
    ) {
        // The application context is kept, so this static object never holds on to an Activity.
        this.context = context.applicationContext
        featureConfig = config
        unreadMessagesReceiver = unreadMessagesCountSubject
        val freshchatConfig = FreshchatConfig(config.appId, config.appKey).apply {
            domain = config.domain
            isCameraCaptureEnabled = config.cameraCaptureEnabled
            isGallerySelectionEnabled = config.gallerySelectionEnabled
            isResponseExpectationEnabled = config.responseExpectationEnabled
            isTeamMemberInfoVisible = config.teamMemberInfoVisible
            isUserEventsTrackingEnabled = config.userEventsTrackingEnabled
        }
        // isEnabled is set before the SDK has started, because the launch below returns at once
        // and the init block runs later on the main thread.
        isEnabled = true
        GlobalScope.launch(Dispatchers.Main, block = FreshChatInitBlock(freshchatConfig))
        // Each emission goes to FreshChatUserInfoConsumer; an error is logged and ends the
        // subscription.
        disposables.add(playerInfoObservable.subscribe(FreshChatUserInfoConsumer) { Logger.e(it) })
    }

    fun registerBroadcastReceivers() {
        // LocalBroadcastManager delivers only broadcasts sent inside this process, where the SDK
        // sends its unread-count change.
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(unreadMessagesCountReceiver, IntentFilter(Freshchat.FRESHCHAT_UNREAD_MESSAGE_COUNT_CHANGED))
    }

    fun onTerminate() {
        if (!isEnabled) return
        LocalBroadcastManager.getInstance(context).unregisterReceiver(unreadMessagesCountReceiver)
        disposables.clear()
    }

    fun logout() {
        if (!isEnabled) return
        // This launches on GlobalScope's default dispatcher, and the block itself moves the work
        // to IO; logout returns before the reset is done.
        GlobalScope.launch(block = FreshChatLogoutBlock())
    }

    fun showConversations(context: Context) {
        val options = featureConfig?.conversationsOptions
        val tags = options?.conversationsTags
        // With no conversation tags, or no config, the full conversation list opens; otherwise
        // only conversations with those tags, under the configured title.
        if (tags.isNullOrEmpty()) {
            Freshchat.showConversations(context)
        } else {
            Freshchat.showConversations(context, ConversationOptions().filterByTags(tags, options.conversationsTitle))
        }
    }

    /**
     * The FAQ screen: its articles or its categories, filtered by the configured tags and options.
     */
    fun showFaqs(context: Context, articles: Boolean) {
        val options = featureConfig?.faqOptions
        val faqOptions = FaqOptions()
        // Without FAQ options, a plain FaqOptions opens the SDK's default FAQ screen.
        if (options != null) {
            faqOptions.showFaqCategoriesAsGrid(options.showFaqCategoriesAsGrid)
                .showContactUsOnAppBar(options.showContactUsOnAppBar)
                .showContactUsOnFaqScreens(options.showContactUsOnFaqScreens)
                .showContactUsOnFaqNotHelpful(options.showContactUsOnFaqNotHelpful)
            // The flag picks both the tag set and the filter type. For example, articles true with
            // articleTags of one tag filters articles by that tag under filteredViewTitle.
            val tags = if (articles) options.articleTags else options.categoryTags
            if (!tags.isNullOrEmpty()) {
                faqOptions.filterByTags(tags, options.filteredViewTitle,
                    if (articles) FaqOptions.FilterType.ARTICLE else FaqOptions.FilterType.CATEGORY)
            }
            // The contact-us filter is applied only when its tag list is present and non-empty.
            options.contactUsTags?.takeIf { it.isNotEmpty() }?.let { faqOptions.filterContactUsByTags(it, options.contactUsTitle) }
        }
        Freshchat.showFAQs(context, faqOptions)
    }

    fun updatePushToken(context: Context, token: String) {
        Freshchat.getInstance(context).setPushRegistrationToken(token)
    }

    /**
     * True when the message was FreshChat's and has been handed to it.
     */
    fun handlePushNotification(context: Context, remoteMessage: RemoteMessage): Boolean {
        // Returns false for any other push, leaving it to the caller.
        if (!Freshchat.isFreshchatNotification(remoteMessage)) return false
        Freshchat.handleFcmMessage(context, remoteMessage)
        return true
    }

    fun setExternalId(externalId: String?) {
        Freshchat.getInstance(context).identifyUser(externalId, null)
    }

    fun updateUserInfo(userConfig: FreshChatUserConfig) {
        // Fetches the SDK's current user, overwrites its email, names and phone, then writes it
        // back through the user setter.
        val freshchat = Freshchat.getInstance(context)
        val user = freshchat.user
        user.email = userConfig.email
        user.firstName = userConfig.firstName
        user.lastName = userConfig.lastName
        user.setPhone(userConfig.phoneCountryCode, userConfig.phone)
        freshchat.user = user
    }

    fun updateUserProperties(properties: Map<String, String>) {
        // Replaces the user properties with the given map; an empty map, as logout and the
        // player-info consumer send, sets no custom property.
        Freshchat.getInstance(context).setUserProperties(properties)
    }
}
