package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMBool;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Arranges all managed children in a single vertical column.
 *
 */
public class VBoxLayout extends AbstractBoxLayout {

    public interface CFG extends AbstractBoxLayout.CFG {
        String FILL = "fill";
    }
    
    /**
     * A one-entry array holding -1 means no height is given. getMaxAreaWidth reuses this entry for
     * every child.
     */
    private static final float[] AUTOSIZE = new float[]{-1};
    
    public VBoxLayout() {
        super();
    }

    
    /**
     * <p>
     * Creates a vertical layout with the specified spacing between layout nodes.
     * @param spacing
     */
    public VBoxLayout(float spacing) {
        setSpacing(spacing);
    }

    public VBoxLayout(Pos aligment) {
        setAlignment(aligment);
    }

    public VBoxLayout(Pos aligment, float spacing) {
        setAlignment(aligment);
        setSpacing(spacing);
    }
    
    @Override
    public void setup(JMObject<JMNode> config, ParentWidget layoutWidget) {
        super.setup(config, layoutWidget);
        // FILL is applied only when present, so a missing key keeps the current fill setting.
        if(config.contains(CFG.FILL)) {
            setFillWidth(config.getBoolean(CFG.FILL, true));
        }
   }
    
    @Override
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> config = super.getConfig();
        config.put(CFG.FILL, JMBool.valueOf(isFillWidth()));
        return config;
    }    
    
	public static void clearConstraints(Widget child) {
		setMargin(child, null);
		setVgrow(child, null);
                // Resets the ratio to 1, the same value getGrowRatio returns when no ratio is set.
                setGrowRatio(child, 1f);
	}

	@Override
	protected Layout.Constraints[] constraints() {
		return Constraints.values();
	}
	
	/**
	 * Gets the margin constraints which is used in the box layout context for the child. If it is
	 * non-null the vbox will manage the margin of the managed children.
	 */
	public static Insets getMargin(Widget child) {
		return (Insets)getConstraint(child, Constraints.MARGIN);
	}
	
	/**
	 * Sets the margin constraints which is used in the box layout context for the child. If it is
	 * non-null the vbox will manage the margin of the managed children.
	 */
	public static void setMargin(Widget child, Insets value) {
		setConstraint(child, Constraints.MARGIN, value);
	}
	
    /**
     * Get the vertical grow priority constraint for a child widget.
     *
     * @param widget the widget
     * @return The priority specifying how the widget will grow or shrink vertically when the VBox is resized
     */
    public static Priority getVgrow(Widget widget) {
                return (Priority)getConstraint(widget, Constraints.VGROW, Priority.SOMETIMES);
    }

    /**
     * Set the vertical grow priority constraint for a child widget.
     *
     * @param widget the widget
     * @param value The priority specifying how the widget will grow or shrink vertically when the VBox is resized
     */
    public static void setVgrow(Widget widget, Priority value) {
                setConstraint(widget, Constraints.VGROW, value);
    }
    /**
     * Get the grow ratio of the widget relative to the other widgets when it is in VBox.
     *
     * @param widget the widget
     * @return The grow ratio of the widget relative to the other widgets inside the VBox
     */
    public static Float getGrowRatio(Widget widget) {
                return (Float)getConstraint(widget, Constraints.GROWRATIO, 1f);
    }

    /**
     * Set the grow ratio of the widget relative to the other widgets when it is in VBox.
     *
     * @param widget the widget
     * @param value The grow ratio of the widget relative to the other widgets inside the VBox
     */
    public static void setGrowRatio(Widget widget, Float value) {
                setConstraint(widget, Constraints.GROWRATIO, value);
    }

    @Override
    protected Float growRatio(Widget widget) {
        return VBoxLayout.getGrowRatio(widget);
    }
    
    @Override
    public void layoutChildren(ParentWidget widget) {
        final List<Widget> managed = getManagedChildren(widget);
        if (managed.isEmpty()) {
            return;
        }

        setSnapToPixel(widget.isSnapToPixel());

        final Insets padding = getInsets(widget);
        final float width = widget.width();
        final float height = widget.height();
        final float top = snapSpace(padding.top());
        final float left = snapSpace(padding.left());
        final float paddingHW = snapSpace(padding.width());
        final float paddingVH = snapSpace(padding.height());
        final float spaceh = snapSpace(height - padding.height());
        float spacing = snapSpace(getSpacing());

        // Get Alignment info
        final HPos halignment = getAlignment().getHpos();
        final VPos valignment = getAlignment().getVpos();

        // Areas are measured against the real width so height-for-width children get heights that
        // match the column they will occupy.
        final float[] heights = getAreaHeights(managed, padding, width, false);
        final float w = width - paddingHW;

        // Smart sizing for non centered case because 
        //  - in case it is full width, area should match available clientWith
        //  - in case it is not fully utilizing current prefWidth it should shrink
        final float contentHeight;
        // Non-centered boxes grow or shrink children by priority and ratio to fill the height.
        // Centered boxes only scale children down proportionally when they overflow.
        if(!isCentered()) {
            contentHeight = adjustAreaHeights(widget, managed, heights, height, width, getChangeRatios(managed));
        } else {
            contentHeight = adjustAreaHeights( heights, padding, height);
        }

        final float clientHeight;
        // With one child there is no gap to spread leftover space into, and dividing by size-1
        // would divide by zero.
        if( isDistribute() && managed.size() > 1 ) {
            float distributedSpacing = (height - paddingVH - contentHeight) / (managed.size()-1);
            // Adds the even share of leftover height on top of the configured spacing, so the gap
            // never drops below the configured value. Example: height 300, content 240, 4 children
            // gives 60/3 = 20 extra, and a spacing of 5 becomes 25.
            spacing = Math.max(spacing, snapSpace( distributedSpacing ) + spacing);
            clientHeight = height - paddingVH;
        
        } else {
            clientHeight = contentHeight;
        }

        float vpos = top + computeYOffset(height - paddingVH, clientHeight, valignment);
        
        // Centered mode first places the content block by the content offset, clamps it inside [0,
        // spaceh], then shifts it by the alignment offset measured over the whole space.
        if(isCentered()) {
            // Using the [0,height] as scale always, offsets should be adjusted dynamically from parent size
            
            //Offset based on [0,length] range of content offset
            float pos = vpos + getContentOffset().pixels(clientHeight);
            
            //Align content within the length anchor bounds, clamping when it overflows
            if(pos < 0) {
                // Keeps the block from starting above the top edge. When the content is taller
                // than spaceh this takes priority over the bottom clamp below.
                pos = 0;
            } else if(pos + clientHeight > spaceh) {
                pos = spaceh - clientHeight;
            }
            
            //Offset based on whole [0,length] range
            vpos = pos + getAlignmentOffset().pixels(spaceh);
        }
        
        final int size = managed.size();
        for (int i = 0; i < size; i++) {
            final Widget child = managed.get(i);
            layoutInArea(child, left, vpos, w, heights[i], heights[i], getMargin(child), isFillWidth(), isFillHeight(), halignment, valignment);
            // Each child's slot is its area height plus spacing. Slots are stacked in
            // managed-child order.
            vpos += (heights[i] + spacing);
        }
    }
    
    // Get the area height for each child
    // If the width != -1, it is the width for each child

    private float[] getAreaHeights(List<Widget> children, Insets padding, float width, boolean min) {
        final float[] heights = new float[children.size()];
        // -1 means no width is given and is passed through unchanged. Otherwise padding is removed
        // to give the inner width.
        final float borderWidth = width == -1 ? -1 : width - snapSpace(padding.width());
        final int size = children.size();
        for (int i = 0; i < size; i++) {
            final Widget child = children.get(i);
            Insets margins = getMargin(child);
            heights[i] = min ?
                    computeChildMinAreaHeight(child, margins, isFillWidth() ?
                            borderWidth
                                : child.minWidth(-1))
                    :
                    computeChildPrefAreaHeight(child, margins, isFillWidth() ?
                            borderWidth
                                : child.prefWidth(-1));
        }
        return heights;
    }
    
    private float adjustAreaHeights(
            ParentWidget parent, List<Widget> children, float heights[], float height, float width, float[] ratios) {

        final Insets padding = getInsets(parent);
        final float contentWidth = snapSpace(padding.width());
        final float contentHeight = snapSpace(padding.height());
        float actualAreaHeight = computeContentHeight(heights);
        // A height of -1 means no height is given, so the parent's preferred height is used as the
        // reference.
        float refHeight = height == -1 ? parent.prefHeight(-1) : height;
        float delta = refHeight - contentHeight - actualAreaHeight;

        // we only need to grow/shrink alw/sw if we're unequal
        if (delta != 0) {
            // Grow the VGROW.ALWAYS children first, then the VGROW.SOMETIMES ones
            // with whatever is left. When shrinking, every child takes part.
            float adjAlways = growOrShrinkAreaHeights(children, heights, 
                    Priority.ALWAYS, delta, width == -1 ? -1
                        : (isFillWidth() ? width - contentWidth : -1), ratios);
            float adjSometimes = growOrShrinkAreaHeights(children, heights, 
                    Priority.SOMETIMES, adjAlways, width == -1 ? -1
                        : (isFillWidth() ? width - contentWidth : -1), ratios);
            // Only the height actually distributed is added: delta minus whatever both passes
            // could not place.
            actualAreaHeight += (delta - adjSometimes);
        }
        return actualAreaHeight;
    }
    
    private float adjustAreaHeights( float heights[], final Insets padding, 
    final float height /*might be -1*/) {

        float ch = computeContentHeight(heights);
        float refHeight = -1;
        if (height != -1) {
            refHeight = snapSpace(height - padding.height());
        }
        if (height != -1 && ch > refHeight) {
            // Differences of one pixel or less are not rescaled, but the reported height is still
            // clamped to refHeight. Example: content 400 in a 300 space scales every height by
            // 0.75.
            if (ch - refHeight>1) {
                float deltaf = refHeight / ch;
                for (int i = 0; i < heights.length; i++) {
                    heights[i] *= deltaf;
                }
            }
            ch = refHeight;
        }  
        return ch;
    }    

    private float growOrShrinkAreaHeights(List<Widget> children, float[] heights, Priority priority, float targetHeightDelta,
            float width, float[] ratios) {
        boolean shrinking = targetHeightDelta < 0;
        final List<Widget> resizables = new ArrayList<Widget>();
        List<Widget> resizablesABS = new ArrayList<Widget>();
        float resizablesWeight = 0f;
        int childrenSize = children.size();
        for (int i = 0; i < childrenSize; i++) {
            Widget child = children.get(i);
            // When shrinking, every child is a candidate regardless of priority. When growing,
            // only children with this exact vgrow priority are.
            if (shrinking || getVgrow(child) == priority) {
                resizables.add(child);
                resizablesABS.add(child);
                resizablesWeight +=ratios[i];
            }
        }
        float available = targetHeightDelta;
        float amountToChange[] = new float[resizables.size()];
        childrenSize = resizables.size();

        for (int i = 0; i < childrenSize; i++) {
            final Widget child = resizables.get(i);
            final Insets margins = getMargin(child);
            float size = shrinking 
                    ? computeChildMinAreaHeight(child, margins, width)
                    : computeChildMaxAreaHeight(child, margins, width);
            amountToChange[i] = size;
        }
        // Passes repeat until less than one pixel is left to hand out or every candidate has hit
        // its limit. Sub-pixel leftovers are left undistributed.
        while((Math.abs(available) > 1) && resizablesABS.size()>0){
            int cnt = resizables.size();
            Widget[] fullyUtilized = new Widget[cnt];
            float toDistribute = available;
            for (int i = 0, sz = resizablesABS.size(); i < sz; i++) {
                Widget grow = resizablesABS.get(i);
                int growI = children.indexOf(grow);
                // A child whose ratio equals the remaining total weight gets the whole amount, so
                // the last candidate absorbs everything left.
                float ratio = resizablesWeight==ratios[growI]?1f:(ratios[growI]/resizablesWeight);

                float localAvailable = (toDistribute * ratio);
                float localChange = (amountToChange[resizables.indexOf(grow)] - heights[growI]);
                // Takes the smaller of the change toward the min or max limit and the child's
                // weighted share. Signs follow the delta, so shrinking uses negative values.
                localChange = Math.abs(localChange)<=Math.abs(localAvailable)?localChange:localAvailable;
                heights[growI] += localChange;
                available -= localChange;
                // A child that took less than its share has reached its limit. It leaves the pool,
                // and its weight is removed so later passes split the remainder among the rest.
                if (Math.abs(localChange) < Math.abs(localAvailable)) {
                    fullyUtilized[i] = grow;
                    resizablesWeight-=ratios[growI];
                }
            }
            // Removal is deferred until the pass ends so the indices in the loop above stay valid.
            for (int i = 0; i < cnt; i++) {
                Widget child = fullyUtilized[i];
                if(child != null)
                resizablesABS.remove(child);
            }
        }
        // Returns the part of the delta that could not be placed. The caller feeds it to the next
        // priority level.
        return available;
    }
    
    private float computeContentHeight( float heights[] ) {
        float contentHeight = 0;
        for(float height : heights) contentHeight += height;
        // Spacing is counted between children only, so n children add n-1 gaps. An empty array
        // yields minus one spacing.
        contentHeight += (heights.length - 1) * snapSpace(getSpacing());
        return contentHeight;
    }
    
    @Override
    public float computeMinWidth(ParentWidget parent, float height) {
        final Insets padding = getInsets(parent);
        final List<Widget> managed = getManagedChildren(parent);
        float minHeaderWidth, contentWidth;
        if (getContentBias(parent) == Bias.PORTRAIT) {
            float[] heights = getAreaHeights(managed, padding, -1, true);
            adjustAreaHeights(parent, managed, heights, height, -1, getChangeRatios(managed));
            minHeaderWidth = computeMaxMinAreaWidth(managed, getMargins(managed), heights, getAlignment().getHpos());
        } else {
            minHeaderWidth = computeMaxMinAreaWidth(managed, getMargins(managed), AUTOSIZE, getAlignment().getHpos());
        }
        contentWidth = minHeaderWidth + snapSpace(padding.width());
        return contentWidth;
    }
    
    @Override
    public float computeMinHeight( ParentWidget parent, float width ) {
        Insets padding  = getInsets( parent );
        float[] heights = getAreaHeights( getManagedChildren(parent), padding, width, true );
        return snapSpace( padding.height() )+computeContentHeight(heights);
    }
    
    @Override
    public float computePrefWidth( ParentWidget parent, float height ) {
        Insets padding  = getInsets( parent );
        final List<Widget> managed = getManagedChildren(parent);
        float prefWidth, contentWidth;
        if (getContentBias(parent) == Bias.PORTRAIT) {
            float[] heights = getAreaHeights(managed, padding, -1, false );
            adjustAreaHeights(parent, managed, heights, height, -1, getChangeRatios(managed));
            prefWidth = computeMaxPrefAreaWidth(managed, getMargins(managed), heights, getAlignment().getHpos());
        } else {
            prefWidth = computeMaxPrefAreaWidth(managed, getMargins(managed), AUTOSIZE, getAlignment().getHpos());
        }
        contentWidth = prefWidth + snapSpace(padding.width());
        return contentWidth;
    }
    
    @Override
    public float computePrefHeight( ParentWidget parent, float width ) {
        Insets padding  = getInsets( parent );
        float[] heights = getAreaHeights( getManagedChildren(parent), padding, width, false );
        return snapSpace( padding.height() )+computeContentHeight(heights);
    }

    float computeMaxMinAreaWidth(List<Widget> children, Insets margins[], float[] heights, HPos alignmentHint) {
        return getMaxAreaWidth(children, margins, heights, true);
    }

    float computeMaxPrefAreaWidth(List<Widget> children, Insets margins[], float[] heights, HPos alignmentHint) {
        return getMaxAreaWidth(children, margins, heights, false);
    }
    
    private Insets[] getMargins(List<Widget> children) {
        int sz = children.size();
        Insets[] margins = new Insets[sz];
        for(int i = 0; i< sz; i++) {
            margins[i] = getMargin(children.get(i));
        }
        return margins;
    }
    
    private float getMaxAreaWidth(List<Widget> children, Insets margins[], float[] heights, boolean min) {
        float max = 0;
        // When fewer heights than children are given, such as the single-entry AUTOSIZE, the last
        // height is reused for the remaining children.
        float _h = heights.length>0?heights[heights.length - 1]:0;
        for (int i = 0, size = children.size(); i < size; i++) {
            final Widget child = children.get(i);
            final float ah = i < heights.length ? heights[i] : _h;
            max = Math.max(max, 
                min ? computeChildMinAreaWidth(children.get(i), margins[i], ah)
                     : computeChildPrefAreaWidth(child, margins[i], ah)                            
            );
        }
        return max;
    }
   
    enum Constraints implements Layout.Constraints {
        VGROW, MARGIN, GROWRATIO;



        @Override
        public Object valueOf(JMNode node) {
            switch (this) {
                case MARGIN:
                    return new Insets(node);
                case VGROW:
                    // Priority names are matched case-insensitively through upper-casing. Text
                    // that names no constant makes Enum.valueOf throw.
                    return JMHelper.isValue(node) ? Priority.valueOf(((JMValue)node).asText("").toUpperCase()) : null;
                case GROWRATIO:
                    // A non-value node or an unreadable value falls back to a ratio of 1.
                    return JMHelper.isValue(node) ? ((JMValue)node).asFloat(1f) : 1f;
                default:
                    return null;
            }
        }
    }    
}
