/*
 * Lays out a parent's managed children left to right in one row and reports the row's min and
 * preferred sizes. layoutChildren first measures each child's preferred area width. It then
 * adjusts those widths to fit the parent: either by growing or shrinking them by HGROW priority
 * and GROWRATIO weight, or, in centered mode, only by scaling them down when they overflow.
 * Finally it finds a start offset and places each child. The size queries reuse the same measuring
 * and, for landscape-biased content, the same adjustment before taking the tallest child.
 * Per-child settings are constraints read through the static getters, with HGROW defaulting to
 * SOMETIMES and GROWRATIO to 1.
 */
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMBool;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Arranges all managed children in a single horizontal row.
 *
 */
public class HBoxLayout extends AbstractBoxLayout {

    /**
     * Adds the "fill" key to the base keys. setup reads it and getConfig writes it, and both map
     * it to the fill-height flag.
     */
    public interface CFG extends AbstractBoxLayout.CFG {
        String FILL = "fill";
    }
    
    /**
     * A one-entry array holding -1 means no width is given. getMaxAreaHeight reuses this entry for
     * every child.
     */
    private static final float[] AUTOSIZE = new float[]{-1};
    
    public HBoxLayout() {
        super();
    }

    
    /**
     * <p>
     * Creates a horizontal layout with the specified spacing between layout nodes.
     * @param spacing
     */
    public HBoxLayout(float spacing) {
        setSpacing(spacing);
    }

    public HBoxLayout(Pos aligment) {
        setAlignment(aligment);
    }

    public HBoxLayout(Pos aligment, float spacing) {
        setAlignment(aligment);
        setSpacing(spacing);
    }
    
    @Override
    public void setup(JMObject<JMNode> config, ParentWidget layoutWidget) {
        // Base settings are applied first, so the fill flag is set on an already configured
        // layout.
        super.setup(config, layoutWidget);
        // FILL is applied only when present, so a missing key keeps the current fill setting.
        if(config.contains(CFG.FILL)) {
            setFillHeight(config.getBoolean(CFG.FILL, true));
        }
   }
    
    @Override
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> config = super.getConfig();
        // fill is always written, even at its default, so passing the result back to setup
        // restores the flag.
        config.put(CFG.FILL, JMBool.valueOf(isFillHeight()));
        return config;
    }    
    
	public static void clearConstraints(Widget child) {
		// Margin and HGROW are cleared by passing null, while the ratio is set explicitly.
		setMargin(child, null);
		setHgrow(child, null);
                // Resets the ratio to 1, the same value getGrowRatio returns when no ratio is set.
                setGrowRatio(child, 1f);
	}

	@Override
	protected Layout.Constraints[] constraints() {
		// Exposes HGROW, MARGIN and GROWRATIO as this layout's constraint set.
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
     * Get the horizontal grow priority constraint for a child widget.
     *
     * @param widget the widget
     * @return The priority specifying how the widget will grow or shrink horizontally when the HBox is resized
     */
    public static Priority getHgrow(Widget widget) {
                // Because of the SOMETIMES default, a child with no HGROW still takes part in the
                // SOMETIMES grow pass of adjustAreaWidths.
                return (Priority)getConstraint(widget, Constraints.HGROW, Priority.SOMETIMES);
    }

    /**
     * Set the horizontal grow priority constraint for a child widget.
     *
     * @param widget the widget
     * @param value The priority specifying how the widget will grow or shrink horizontally when the HBox is resized
     */
    public static void setHgrow(Widget widget, Priority value) {
                setConstraint(widget, Constraints.HGROW, value);
    }
    /**
     * Get the grow ratio of the widget relative to the other widgets when it is in HBox.
     *
     * @param widget the widget
     * @return The grow ratio of the widget relative to the other widgets inside the HBox
     */
    public static Float getGrowRatio(Widget widget) {
                // With the default of 1 everywhere, children split extra or missing width evenly.
                return (Float)getConstraint(widget, Constraints.GROWRATIO, 1f);
    }

    /**
     * Set the grow ratio of the widget relative to the other widgets when it is in HBox.
     *
     * @param widget the widget
     * @param value The grow ratio of the widget relative to the other widgets inside the HBox
     */
    public static void setGrowRatio(Widget widget, Float value) {
                setConstraint(widget, Constraints.GROWRATIO, value);
    }

    @Override
    protected Float growRatio(Widget widget) {
        // Hands the base layout this layout's GROWRATIO for a child.
        return HBoxLayout.getGrowRatio(widget);
    }
    
    @Override
    public void layoutChildren(ParentWidget widget) {
        final List<Widget> managed = getManagedChildren(widget);
        if (managed.isEmpty()) {
            return;
        }

        // Copies the widget's snap setting so every snapSpace call below follows it.
        setSnapToPixel(widget.isSnapToPixel());

        final Insets padding = getInsets(widget);
        final float height = widget.height();
        final float width = widget.width();
        final float left = snapSpace(padding.left());
        final float top = snapSpace(padding.top());
        final float paddingVH = snapSpace(padding.height());
        final float paddingHW = snapSpace(padding.width());
        // spaceh is the inner width, the range that centered mode clamps the content block into.
        final float spaceh = snapSpace(width - padding.width());
        float spacing = snapSpace(getSpacing());

        // Get Alignment info
        final VPos valignment = getAlignment().getVpos();
        final HPos halignment = getAlignment().getHpos();

        // Areas are measured against the real height so width-for-height children get widths that
        // match the row they will occupy.
        final float[] widths = getAreaWidths(managed, padding, height, false);
        // Every child gets the full inner height as its area height, whatever its own preferred
        // height.
        final float w = height - paddingVH;

        // Smart sizing for non centered case because 
        //  - in case it is full height, area should match available clientWith
        //  - in case it is not fully utilizing current prefHeight it should shrink
        final float contentWidth;
        // Non-centered boxes grow or shrink children by priority and ratio to fill the width.
        // Centered boxes only scale children down proportionally when they overflow.
        if(!isCentered()) {
            contentWidth = adjustAreaWidths(widget, managed, widths, width, height, getChangeRatios(managed));
        } else {
            contentWidth = adjustAreaWidths( widths, padding, width);
        }

        final float clientWidth;
        // With one child there is no gap to spread leftover space into, and dividing by size-1
        // would divide by zero.
        if( isDistribute() && managed.size() > 1 ) {
            float distributedSpacing = (width - paddingHW - contentWidth) / (managed.size()-1);
            // Adds the even share of leftover width on top of the configured spacing, so the gap
            // never drops below the configured value. Example: width 300, content 240, 4 children
            // gives 60/3 = 20 extra, and a spacing of 5 becomes 25.
            spacing = Math.max(spacing, snapSpace( distributedSpacing ) + spacing);
            clientWidth = width - paddingHW;
        
        } else {
            clientWidth = contentWidth;
        }

        // The start position is the left padding plus the alignment offset of clientWidth within
        // the inner width.
        float hpos = left + computeXOffset(width - paddingHW, clientWidth, halignment);
        
        // Centered mode first places the content block by the content offset, clamps it inside [0,
        // spaceh], then shifts it by the alignment offset measured over the whole space.
        if(isCentered()) {
            // Using the [0,width] as scale always, offsets should be adjusted dynamically from parent size
            
            //Offset based on [0,length] range of content offset
            float pos = hpos + getContentOffset().pixels(clientWidth);
            
            //Align content within the length anchor bounds, clamping when it overflows
            if(pos < 0) {
                // Keeps the block from starting before the left edge. When the content is wider
                // than spaceh this takes priority over the right clamp below.
                pos = 0;
            } else if(pos + clientWidth > spaceh) {
                pos = spaceh - clientWidth;
            }
            
            //Offset based on whole [0,length] range
            hpos = pos + getAlignmentOffset().pixels(spaceh);
        }
        
        final int size = managed.size();
        for (int i = 0; i < size; i++) {
            final Widget child = managed.get(i);
            // The margin and both fill flags are passed on, so layoutInArea decides how each child
            // fills or aligns inside its area.
            layoutInArea(child, hpos, top, widths[i], w, w, getMargin(child), isFillWidth(), isFillHeight(), halignment, valignment);
            // Each child's slot is its area width plus spacing. Slots are stacked in
            // managed-child order.
            hpos += (widths[i] + spacing);
        }
    }
    
    // Get the area width for each child
    // If the height != -1, it is the height for each child

    private float[] getAreaWidths(List<Widget> children, Insets padding, float height, boolean min) {
        // Returns one width per child, indexed like children. With fill height, each child is
        // measured against the shared inner height. Otherwise it is measured against its own min
        // or pref height at no given width, so the area width matches the height the child will
        // actually take.
        final float[] widths = new float[children.size()];
        // -1 means no height is given and is passed through unchanged. Otherwise padding is removed
        // to give the inner height.
        final float borderHeight = height == -1 ? -1 : height - snapSpace(padding.height());
        final int size = children.size();
        for (int i = 0; i < size; i++) {
            final Widget child = children.get(i);
            Insets margins = getMargin(child);
            // min selects min area widths for the min-size queries and pref area widths for
            // everything else.
            widths[i] = min ?
                    computeChildMinAreaWidth(child, margins, isFillHeight() ?
                            borderHeight
                                : child.minHeight(-1))
                    :
                    computeChildPrefAreaWidth(child, margins, isFillHeight() ?
                            borderHeight
                                : child.prefHeight(-1));
        }
        return widths;
    }
    
    /**
     * Changes widths in place so that content plus padding matches the reference width, and
     * returns the new content width including spacing. ratios must be indexed like children.
     * Example: width 500, padding 20 and content 380 give a delta of 100. The ALWAYS children take
     * it first by ratio, and whatever they cannot absorb goes to the SOMETIMES children.
     */
    private float adjustAreaWidths(
            ParentWidget parent, List<Widget> children, float widths[], float width, float height, float[] ratios) {

        final Insets padding = getInsets(parent);
        final float contentHeight = snapSpace(padding.height());
        final float contentWidth = snapSpace(padding.width());
        // The content width includes the gaps, so delta is measured against the full row.
        float actualAreaWidth = computeContentWidth(widths);
        // A width of -1 means no width is given, so the parent's preferred width is used as the
        // reference.
        float refWidth = width == -1 ? parent.prefWidth(-1) : width;
        // A positive delta means the children grow, and a negative one means they shrink.
        float delta = refWidth - contentWidth - actualAreaWidth;

        // we only need to grow/shrink alw/sw if we're unequal
        if (delta != 0) {
            // Grow the HGROW.ALWAYS children first, then the HGROW.SOMETIMES ones
            // with whatever is left. When shrinking, every child takes part.
            float adjAlways = growOrShrinkAreaWidths(children, widths, 
                    Priority.ALWAYS, delta, height == -1 ? -1
                        : (isFillHeight() ? height - contentHeight : -1), ratios);
            float adjSometimes = growOrShrinkAreaWidths(children, widths, 
                    Priority.SOMETIMES, adjAlways, height == -1 ? -1
                        : (isFillHeight() ? height - contentHeight : -1), ratios);
            // Only the width actually distributed is added: delta minus whatever both passes
            // could not place.
            actualAreaWidth += (delta - adjSometimes);
        }
        return actualAreaWidth;
    }
    
    /**
     * Only ever scales widths down, never up. A width of -1 turns the clamp off and returns the
     * content width unchanged.
     */
    private float adjustAreaWidths( float widths[], final Insets padding, 
    final float width /*might be -1*/) {

        float ch = computeContentWidth(widths);
        float refWidth = -1;
        if (width != -1) {
            refWidth = snapSpace(width - padding.width());
        }
        if (width != -1 && ch > refWidth) {
            // Differences of one pixel or less are not rescaled, but the reported width is still
            // clamped to refWidth. Example: content 400 in a 300 space scales every width by
            // 0.75.
            if (ch - refWidth>1) {
                float deltaf = refWidth / ch;
                for (int i = 0; i < widths.length; i++) {
                    widths[i] *= deltaf;
                }
            }
            ch = refWidth;
        }  
        return ch;
    }    

    /**
     * Spreads targetWidthDelta over the candidates, weighted by ratios. Each candidate is bounded
     * by its max area width when growing or its min area width when shrinking. widths and ratios
     * are indexed like children, and widths is changed in place.
     */
    private float growOrShrinkAreaWidths(List<Widget> children, float[] widths, Priority priority, float targetWidthDelta,
            float height, float[] ratios) {
        // The sign of the delta alone decides the direction, so the same pass logic serves both
        // growing and shrinking.
        boolean shrinking = targetWidthDelta < 0;
        final List<Widget> resizables = new ArrayList<Widget>();
        // resizables stays fixed and keeps indices into amountToChange. resizablesABS is the
        // shrinking pool of children still able to change.
        List<Widget> resizablesABS = new ArrayList<Widget>();
        float resizablesWeight = 0f;
        int childrenSize = children.size();
        for (int i = 0; i < childrenSize; i++) {
            Widget child = children.get(i);
            // When shrinking, every child is a candidate regardless of priority. When growing,
            // only children with this exact vgrow priority are.
            if (shrinking || getHgrow(child) == priority) {
                resizables.add(child);
                resizablesABS.add(child);
                resizablesWeight +=ratios[i];
            }
        }
        float available = targetWidthDelta;
        float amountToChange[] = new float[resizables.size()];
        childrenSize = resizables.size();

        for (int i = 0; i < childrenSize; i++) {
            final Widget child = resizables.get(i);
            final Insets margins = getMargin(child);
            // Stores each candidate's limit, min when shrinking and max when growing, in the same
            // order as resizables.
            float size = shrinking 
                    ? computeChildMinAreaWidth(child, margins, height)
                    : computeChildMaxAreaWidth(child, margins, height);
            amountToChange[i] = size;
        }
        // Passes repeat until less than one pixel is left to hand out or every candidate has hit
        // its limit. Sub-pixel leftovers are left undistributed.
        while((Math.abs(available) > 1) && resizablesABS.size()>0){
            int cnt = resizables.size();
            // Sized to the full candidate count so every pool entry in this pass has a slot.
            Widget[] fullyUtilized = new Widget[cnt];
            float toDistribute = available;
            for (int i = 0, sz = resizablesABS.size(); i < sz; i++) {
                Widget grow = resizablesABS.get(i);
                // Maps the pool entry back to its index in children, which is how widths and
                // ratios are addressed.
                int growI = children.indexOf(grow);
                // A child whose ratio equals the remaining total weight gets the whole amount, so
                // the last candidate absorbs everything left.
                float ratio = resizablesWeight==ratios[growI]?1f:(ratios[growI]/resizablesWeight);

                // Example: delta 90, candidates A and B with ratios 1 and 2, total weight 3. A is
                // offered 30 and B 60. If A can only grow 10, it takes 10, leaves the pool and the
                // weight drops to 2, so 20 remains. In the next pass B's ratio equals the weight,
                // so B is offered all 20.
                float localAvailable = (toDistribute * ratio);
                // The distance from the child's current width to its limit. It is negative when
                // shrinking toward a smaller min.
                float localChange = (amountToChange[resizables.indexOf(grow)] - widths[growI]);
                // Takes the smaller of the change toward the min or max limit and the child's
                // weighted share. Signs follow the delta, so shrinking uses negative values.
                localChange = Math.abs(localChange)<=Math.abs(localAvailable)?localChange:localAvailable;
                widths[growI] += localChange;
                // available keeps the sign of the delta and moves toward zero as children take
                // their change.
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
    
    private float computeContentWidth( float widths[] ) {
        // Example: widths 100, 50 and 50 with spacing 10 give 200 plus 2 gaps, 220.
        float contentWidth = 0;
        for(float width : widths) contentWidth += width;
        // Spacing is counted between children only, so n children add n-1 gaps. An empty array
        // yields minus one spacing.
        contentWidth += (widths.length - 1) * snapSpace(getSpacing());
        return contentWidth;
    }
    
    /**
     * With landscape bias, a child's height depends on its width. So min widths are first adjusted
     * to the given width, and each child's min height is taken at its own width. Otherwise every
     * child is asked with AUTOSIZE.
     */
    @Override
    public float computeMinHeight(ParentWidget parent, float width) {
        final Insets padding = getInsets(parent);
        final List<Widget> managed = getManagedChildren(parent);
        float minHeaderHeight, contentHeight;
        if (getContentBias(parent) == Bias.LANDSCAPE) {
            float[] widths = getAreaWidths(managed, padding, -1, true);
            // Only the in-place change to widths is used here. The returned content width is not
            // read.
            adjustAreaWidths(parent, managed, widths, width, -1, getChangeRatios(managed));
            minHeaderHeight = computeMaxMinAreaHeight(managed, getMargins(managed), widths, getAlignment().getVpos());
        } else {
            minHeaderHeight = computeMaxMinAreaHeight(managed, getMargins(managed), AUTOSIZE, getAlignment().getVpos());
        }
        contentHeight = minHeaderHeight + snapSpace(padding.height());
        return contentHeight;
    }
    
    @Override
    public float computeMinWidth( ParentWidget parent, float height ) {
        Insets padding  = getInsets( parent );
        float[] widths = getAreaWidths( getManagedChildren(parent), padding, height, true );
        // The result is padding plus the sum of min area widths plus the gaps between them.
        return snapSpace( padding.width() )+computeContentWidth(widths);
    }
    
    /**
     * Works like computeMinHeight but starts from preferred widths and takes preferred area
     * heights.
     */
    @Override
    public float computePrefHeight( ParentWidget parent, float width ) {
        Insets padding  = getInsets( parent );
        final List<Widget> managed = getManagedChildren(parent);
        float prefHeight, contentHeight;
        if (getContentBias(parent) == Bias.LANDSCAPE) {
            float[] widths = getAreaWidths(managed, padding, -1, false );
            adjustAreaWidths(parent, managed, widths, width, -1, getChangeRatios(managed));
            prefHeight = computeMaxPrefAreaHeight(managed, getMargins(managed), widths, getAlignment().getVpos());
        } else {
            prefHeight = computeMaxPrefAreaHeight(managed, getMargins(managed), AUTOSIZE, getAlignment().getVpos());
        }
        contentHeight = prefHeight + snapSpace(padding.height());
        return contentHeight;
    }
    
    @Override
    public float computePrefWidth( ParentWidget parent, float height ) {
        Insets padding  = getInsets( parent );
        float[] widths = getAreaWidths( getManagedChildren(parent), padding, height, false );
        // The result is padding plus the sum of preferred area widths plus the gaps between them.
        return snapSpace( padding.width() )+computeContentWidth(widths);
    }

    float computeMaxMinAreaHeight(List<Widget> children, Insets margins[], float[] widths, VPos alignmentHint) {
        // Returns the tallest min area height, each child measured at its entry in widths.
        return getMaxAreaHeight(children, margins, widths, true);
    }

    float computeMaxPrefAreaHeight(List<Widget> children, Insets margins[], float[] widths, VPos alignmentHint) {
        // Returns the tallest preferred area height, each child measured at its entry in widths.
        return getMaxAreaHeight(children, margins, widths, false);
    }
    
    private Insets[] getMargins(List<Widget> children) {
        int sz = children.size();
        // Margins are indexed like children, as getMaxAreaHeight expects.
        Insets[] margins = new Insets[sz];
        for(int i = 0; i< sz; i++) {
            margins[i] = getMargin(children.get(i));
        }
        return margins;
    }
    
    private float getMaxAreaHeight(List<Widget> children, Insets margins[], float[] widths, boolean min) {
        // Starting at 0 means an empty child list yields a height of 0.
        float max = 0;
        // When fewer widths than children are given, such as the single-entry AUTOSIZE, the last
        // width is reused for the remaining children.
        float _h = widths.length>0?widths[widths.length - 1]:0;
        for (int i = 0, size = children.size(); i < size; i++) {
            final Widget child = children.get(i);
            final float ah = i < widths.length ? widths[i] : _h;
            max = Math.max(max, 
                min ? computeChildMinAreaHeight(children.get(i), margins[i], ah)
                     : computeChildPrefAreaHeight(child, margins[i], ah)                            
            );
        }
        return max;
    }
   
    enum Constraints implements Layout.Constraints {
        HGROW, MARGIN, GROWRATIO;



        @Override
        public Object valueOf(JMNode node) {
            // Converts a config node into the value type that the matching getter casts to.
            switch (this) {
                case MARGIN:
                    // Any node kind is passed to the Insets constructor, which builds the margin
                    // from it.
                    return new Insets(node);
                case HGROW:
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
