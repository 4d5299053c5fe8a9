/*
 * Defines a frame layout that inflates a leaderboard notification card and slides it in from its
 * right and back out. The constructors fill the four view fields from the inflated layout. show
 * and hide then animate the container's translationX over 500 ms between its own width and 0.
 */
package com.bralevo.unified.leaderboard.customview

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bralevo.unified.R

class LeaderBoardNotification : FrameLayout {

    lateinit var notificationTitle: TextView
    lateinit var notificationMessage: TextView
    lateinit var notificationIcon: ImageView
    lateinit var notificationContainer: View

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The one- and two-argument constructors go through here, so the layout is always inflated
     * and the lateinit views are set.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(context, R.layout.leader_board_notification, this).apply {
            notificationTitle = findViewById(R.id.notification_title)!!
            notificationMessage = findViewById(R.id.notification_message)!!
            notificationIcon = findViewById(R.id.notification_icon)!!
            notificationContainer = findViewById(R.id.notification_container)!!
        }
    }


    fun show() {
        // Starting one container width to the right puts the card just beside its resting spot.
        // For a 300 px wide card, it slides from 300 to 0. Before layout the width is 0, so the
        // card appears without sliding.
        notificationContainer.translationX = notificationContainer.width.toFloat()
        notificationContainer.visibility = VISIBLE
        val translateAnimation = ObjectAnimator.ofFloat(
            notificationContainer,
            "translationX",
            0f
        )
        translateAnimation.apply {
            layoutAnimationListener
            duration = 500
            start()
        }
    }

    /**
     * Slides the card back out by one width. Visibility stays VISIBLE, so the card leaves only by
     * moving.
     */
    fun hide() {
        val translateAnimation = ObjectAnimator.ofFloat(
            notificationContainer,
            "translationX",
            notificationContainer.width.toFloat()
        )
        translateAnimation.apply {
            duration = 500
            start()
        }
    }
}
