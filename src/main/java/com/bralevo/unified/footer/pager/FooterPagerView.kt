/*
 * Hosts the footer pager: a ViewPager between two arrow images that move one page back or forward.
 * newInstance inflates the layout, whose onFinishInflate wires up the child views, then sets the
 * footer style and listener and calls initialize. initialize loads the arrow bitmaps, builds the
 * model and adapter, and sets the initial arrow visibility. Page changes, whether swiped or
 * triggered by an arrow, update which arrows are shown.
 */
package com.bralevo.unified.footer.pager

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.utils.StyleHelper
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Composite view representing all footer items.
 */
class FooterPagerView : FrameLayout, ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * View used to navigate to previous page.
     */
    private var startImageView: ImageView? = null
    /**
     * View used to navigate to next page.
     */
    private var endImageView: ImageView? = null
    private var viewPager: ViewPager? = null

    private var footerItem: Style? = null
    private var adapter: FooterPagerAdapter? = null
    private var adapterListener: FooterPagerAdapter.Listener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        startImageView = findViewById<View>(R.id.start_imageview) as ImageView
        endImageView = findViewById<View>(R.id.end_imageview) as ImageView
        viewPager = findViewById<View>(R.id.viewpager) as ViewPager
        startImageView!!.setOnClickListener(this)
        endImageView!!.setOnClickListener(this)
        viewPager!!.addOnPageChangeListener(this)
    }

    /**
     * Requires onFinishInflate to have run and footerItem to be non-null, because every field is
     * dereferenced with !!. Arrow bitmaps load on a new thread and are set on the main thread; a
     * load error is ignored and leaves that arrow without an image.
     */
    private fun initialize() {
        // Start image.
        StyleHelper.getBitmap(startImageView!!.context, footerItem!!.buttonLeftIcon)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ startImageView!!.setImageBitmap(it) }, { })
        // End image.
        StyleHelper.getBitmap(endImageView!!.context, footerItem!!.buttonRightIcon)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ endImageView!!.setImageBitmap(it) }, { })
        val model = FooterPagerModel.create(context, footerItem!!.content.orderedContent)
        // The footer style also serves as the adapter's group title style.
        adapter = FooterPagerAdapter(model, footerItem, adapterListener)
        viewPager!!.adapter = adapter
        val count = adapter!!.count
        // The pager starts on page 0, so there is no previous page; the next arrow shows only when
        // there is more than one page.
        startImageView!!.visibility = View.GONE
        endImageView!!.visibility = if (count > 1) View.VISIBLE else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        requestLayout()
    }

    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    /**
     * For example, with 3 pages, position 0 shows only the next arrow, 1 shows both arrows, and 2
     * shows only the previous arrow.
     */
    override fun onPageSelected(position: Int) {
        val lastPosition = adapter!!.count - 1
        startImageView!!.visibility = if (position > 0) View.VISIBLE else View.GONE
        endImageView!!.visibility = if (position < lastPosition) View.VISIBLE else View.GONE
    }

    /**
     * Arrows are hidden on the first and last page, so a click moves by at most one page and stays
     * within range.
     */
    override fun onClick(v: View) {
        if (v === startImageView) {
            viewPager!!.currentItem = viewPager!!.currentItem - 1
        } else if (v === endImageView) {
            viewPager!!.currentItem = viewPager!!.currentItem + 1
        }
    }

    companion object {
        fun newInstance(context: Context?, container: ViewGroup?,
                        footerItem: Style?, adapterListener: FooterPagerAdapter.Listener?): FooterPagerView {
            // Inflation runs onFinishInflate, so the child views exist before initialize is
            // called.
            val view = LayoutInflater.from(context).inflate(R.layout.view_footer_pager, container, false) as FooterPagerView
            view.footerItem = footerItem
            // The listener must be set before initialize, because the adapter receives it once
            // when it is constructed.
            view.adapterListener = adapterListener
            view.initialize()
            return view
        }
    }
}
