// Stand-in for androidx.percentlayout's PercentRelativeLayout (no androidx percentlayout is served): a small working
// RelativeLayout that sizes a child's width by a fraction of its own width. A child's
// getPercentLayoutInfo().widthPercent (0.5f is half) applies when it is not negative; the child's own width is put back
// after each layout pass, so clearing the fraction restores it.
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof RelativeLayout.LayoutParams
                ? new LayoutParams((RelativeLayout.LayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getLayoutParams() instanceof LayoutParams) {
                    ((LayoutParams) child.getLayoutParams()).applyPercent(available);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) child.getLayoutParams()).restoreWidth();
            }
        }
    }

    /** The fractions of the parent that a child takes; negative means unset. */
    public static class PercentLayoutInfo {
        /**
         * Only the width fraction exists in this stub; the library's PercentLayoutInfo also holds
         * heightPercent, fractional margins and aspectRatio.
         */
        public float widthPercent = -1f;
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {

        private final PercentLayoutInfo percentLayoutInfo = new PercentLayoutInfo();
        private boolean widthSaved;
        private int savedWidth;

        public LayoutParams(Context context, AttributeSet attrs) {
            // Percent attributes in XML, such as layout_widthPercent, are not read here, unlike
            // the library, whose constructor fills the PercentLayoutInfo from them.
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(RelativeLayout.LayoutParams source) {
            super(source);
        }

        public PercentLayoutInfo getPercentLayoutInfo() {
            return percentLayoutInfo;
        }

        void applyPercent(int available) {
            if (percentLayoutInfo.widthPercent < 0) {
                return;
            }
            if (!widthSaved) {
                savedWidth = width;
                widthSaved = true;
            }
            width = Math.round(available * percentLayoutInfo.widthPercent);
        }

        void restoreWidth() {
            if (widthSaved) {
                width = savedWidth;
                widthSaved = false;
            }
        }
    }
}
