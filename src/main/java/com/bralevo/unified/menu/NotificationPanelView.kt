/*
 * Slides a notification panel in from the right and back out, driven by two reactive streams.
 * subscribe stores the controlling Subject and closes the panel whenever it newly emits true. show
 * sets the text, then waits for the first false that Subject delivers to a new subscription before
 * opening. Each finished opening schedules a close five seconds later, and each finished close
 * hides the view and emits true on notificationShown. subscribe must run before show, because show
 * reads the Subject that subscribe stores.
 */
package com.bralevo.unified.menu

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.menu.INotificationPanel
import com.bralevo.unified.utils.StyleHelper

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject

import rx.Observable
import rx.subjects.BehaviorSubject

class NotificationPanelView : LinearLayout, INotificationPanel {

    /**
     * Holds the pending open request from show; it is replaced on each show and disposed once the
     * panel opens or the view is detached.
     */
    private var subscription: Disposable? = null
    /**
     * Assigned only in subscribe, so calling show first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var behaviorSubject: Subject<Boolean>
    /**
     * This is the RxJava 1 subject returned by notificationShown(), while behaviorSubject is an
     * RxJava 2 Subject.
     */
    var notificationShown: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * Both views are bound in onFinishInflate, so they stay null for instances built in code
     * without inflating a layout.
     */
    var imageView: ImageView? = null
    var textView: TextView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttrs: Int) : super(context, attrs, defStyleAttrs)

    companion object {
        fun newInstance(context: Context, root: ViewGroup): NotificationPanelView {
            // The cast requires an Activity context and throws ClassCastException for any other
            // context.
            val layoutInflater = (context as Activity).getLayoutInflater()
            // With attachToRoot false, root only supplies layout params and the caller must add
            // the panel itself, and the layout's root element must be this class.
            val panel = layoutInflater.inflate(R.layout.notification_panel, root, false)
            return panel as NotificationPanelView
        }
    }

    override fun subscribe(behavior: Subject<Boolean>) {
        behaviorSubject = behavior
        // distinctUntilChanged means repeated trues close only once; false values are ignored
        // here, and opening is left to show.
        behavior.distinctUntilChanged().subscribe {b ->
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            val width = measuredWidth
            if (b) {
                animateClose(width)
            }
        }
    }

    override fun notificationShown(): Observable<Boolean> {
        return notificationShown
    }

    override val view: View
        get() = this

    override fun onFinishInflate() {
        super.onFinishInflate()
        imageView = findViewById<View>(R.id.right_menu_notification_label) as ImageView
        textView = findViewById<View>(R.id.right_menu_notification_text) as TextView
    }

    override fun show(text: String) {
        textView!!.setText(text)
        // Dropping the earlier request means several show calls before a false arrives open the
        // panel once, with the latest text.
        subscription?.dispose()
        // take(1) limits each show call to a single opening.
        subscription = behaviorSubject.distinctUntilChanged().filter { !it }.take(1).subscribe {
            if (!it) {
                measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
                val width = measuredWidth
                animateOpen(width)
                subscription?.dispose()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This stops a pending open from animating a view that has left the window.
        subscription?.dispose()
    }

    private fun animateOpen(width: Int) {
        // The panel starts a full width to the right, so with width 320 it slides from 320 back to
        // 0.
        translationX = width.toFloat()
        visibility = View.VISIBLE
        animate().translationX(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Slide the panel out again after five seconds
                Handler().postDelayed({
                    animateClose(width)
                }, 5000)
            }
        }).start()
    }

    internal fun animateClose(width: Int) {
        // animate() returns the view's shared animator, so this listener replaces the one
        // animateOpen set, and the five-second close is not scheduled if a close starts
        // mid-opening.
        animate().translationX(width.toFloat()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // This emits true after each close, including closes triggered by subscribe and by
                // the timer.
                notificationShown.onNext(true)
                visibility = View.GONE
            }
        }).start()
    }

    /**
     * iconId and labelId are keys into style.content; a null style or a missing key passes null to
     * StyleHelper, and the background is set only when viewImageBg is non-null.
     */
    fun applyStyle(style: Style?, iconId: String?, labelId: String, viewImageBg: String?) {
        textView?.let { StyleHelper.applyLabelStyle(it, style?.content?.get(labelId)) }
        imageView?.let { StyleHelper.applyImageStyle(it, style?.content?.get(iconId)) }
        viewImageBg?.let { StyleHelper.setBgImage(this, it) }
    }
}
