package com.bralevo.unified.header.subheader

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.utils.StyleHelper

class ChatImageView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var defaultVisibilityBadge = true
    private var defaultVisibilityLabel = true

    private lateinit var chatIcon: ImageView
    private lateinit var chatBadge: ImageView
    private lateinit var chatBadgeLabel: TextView
    private lateinit var chatLabel: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        chatIcon = findViewById(R.id.header_chat_view_icon)!!
        chatBadge = findViewById(R.id.header_chat_view_badge)!!
        chatBadgeLabel = findViewById(R.id.header_chat_view_badge_label)!!
        chatLabel = findViewById(R.id.header_chat_view_label)!!
    }

    fun applyStyle(style: Style?) {
        style?.let {
            val chatViewStyle = it.getContentStyle(CHAT_ICON)
            val unreadMessagesViewStyle = it.getContentStyle(CHAT_BADGE)
            val unreadMessagesCountViewStyle = it.getContentStyle(CHAT_BADGE_LABEL)
            val chatLabelViewStyle = it.getContentStyle(CHAT_LABEL)

            defaultVisibilityBadge = unreadMessagesViewStyle?.isVisible() ?: defaultVisibilityBadge
            defaultVisibilityLabel = chatLabelViewStyle?.isVisible() ?: defaultVisibilityLabel

            StyleHelper.applyImageStyle(chatIcon, chatViewStyle)
            StyleHelper.applyImageStyle(chatBadge, unreadMessagesViewStyle)
            StyleHelper.applyLabelStyle(chatBadgeLabel, unreadMessagesCountViewStyle)
            StyleHelper.applyLabelStyle(chatLabel, chatLabelViewStyle)
        }
        updateUnreadMessagesCount(-1)
    }

    fun updateUnreadMessagesCount(unreadMessagesCount: Int) {
        if (unreadMessagesCount > 0) {
            chatBadgeLabel.text = "$unreadMessagesCount"
            chatBadge.visibility = if (defaultVisibilityBadge) View.VISIBLE else View.GONE
            chatBadgeLabel.visibility = if (defaultVisibilityLabel) View.VISIBLE else View.GONE
        }
        else {
            chatBadge.visibility = View.GONE
            chatBadgeLabel.visibility = View.GONE
        }
    }

    companion object {
        const val CHAT_BADGE = "imageview:chat_badge"
        const val CHAT_BADGE_LABEL = "label:chat_badge_label"
        const val CHAT_ICON = "imageview:chat_icon"
        const val CHAT_LABEL = "label:chat_label"
    }

    init {
        inflate(context, R.layout.view_chat_view_icon_header_constraint, this)
    }
}
