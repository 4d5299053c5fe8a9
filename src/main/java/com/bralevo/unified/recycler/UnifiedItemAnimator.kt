package com.bralevo.unified.recycler

import android.animation.Animator
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.unified.utils.AnimationUtils
import com.bralevo.unified.utils.AnimatorListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Default animator for RecyclerView
 */
class UnifiedItemAnimator(private val invisibleItemLayouter: InvisibleItemLayouter? = null) :
    DefaultItemAnimator() {

    /**
     * Enter animations are queued here and started only in runPendingAnimations, after the base
     * class has started its own. Each is kept with the holder it animates.
     */
    private val pendingAnimations: MutableList<Pair<RecyclerView.ViewHolder, Runnable>> = CopyOnWriteArrayList()
    private val currentAnimations: MutableSet<Animator> = HashSet()

    override fun runPendingAnimations() {
        super.runPendingAnimations()
        // Runs after super so queued enter animations start in the same pass as the default remove
        // and move animations.
        pendingAnimations.forEach { it.second.run() }
        pendingAnimations.clear()
    }

    override fun animateAdd(viewHolder: RecyclerView.ViewHolder): Boolean {
        runEnterAnimation(null, viewHolder)
        return true
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        // The old view is hidden so it does not overlap the new one while it animates in;
        // onAnimationEnd shows it again.
        oldHolder.itemView.visibility = View.INVISIBLE
        runEnterAnimation(oldHolder, newHolder)
        return true
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        // A still queued enter animation is started here, so super cancels it and its finished
        // callbacks run now rather than on a reused view later.
        pendingAnimations.filter { it.first == item }.forEach {
            pendingAnimations.remove(it)
            it.second.run()
        }
        super.endAnimation(item)
        // Resets alpha and translation so a recycled view does not keep a half-finished animation
        // state.
        ViewCompat.setAlpha(item.itemView, AnimationUtils.ALPHA_OPAQUE)
        ViewCompat.setTranslationX(item.itemView, 0f)
        ViewCompat.setTranslationY(item.itemView, 0f)
    }

    /**
     * Animate new item
     *
     * @param oldHolder optional holder for changing item
     * @param holder    new item holder
     */
    private fun runEnterAnimation(oldHolder: RecyclerView.ViewHolder?, holder: RecyclerView.ViewHolder?) {
        if (holder == null) return
        val listener: AnimatorListener = object : AnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                currentAnimations.add(animation)
                // The view becomes visible only when the animation starts, so it is not shown at
                // its final spot before sliding in.
                holder.itemView.visibility = View.VISIBLE
                if (oldHolder != null) {
                    dispatchChangeStarting(oldHolder, true)
                    dispatchChangeStarting(holder, false)
                } else {
                    dispatchAddStarting(holder)
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (oldHolder != null) {
                    oldHolder.itemView.visibility = View.VISIBLE
                    dispatchChangeFinished(oldHolder, true)
                    dispatchChangeFinished(holder, false)
                } else {
                    dispatchAddFinished(holder)
                }
                currentAnimations.remove(animation)
                // The layouter is switched off after every finished enter animation, not just the
                // last one.
                invisibleItemLayouter?.setEnabled(false)
                // Layout is requested only after the last running animation ends, so it does not
                // interrupt the others.
                if (currentAnimations.isEmpty()) {
                    holder.itemView.requestLayout()
                }
            }
        }
        // The animation is deferred; RecyclerView expects animateAdd and animateChange to schedule
        // work, not start it at once.
        pendingAnimations.add(holder to Runnable {
            AnimationUtils.animateViewFromBottom(
                holder.itemView,
                holder.layoutPosition, listener
            )
        })
    }
}
