/*
 * Shows a card-table score badge that animates between states derived from a Score. update and
 * updateActiveState work out four stored states: expanded, text, scale and background.
 * onScoreStateChanged stops the running animations and, in a runLater callback, builds one group
 * from them. The group holds an anchor tween that resizes the container to fit the text, a scale
 * tween, a cross-fade between two background panels, and a looping jump and shadow while the badge
 * is active. setup must run first, because it looks up the children, builds the loop animations
 * and fills the background map. layoutChildren then keeps the label centred and the shadow
 * following the container.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.score;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.TextMap;
import com.bralevo.ngm.games.common4.table.card.model.player.Score;
import com.bralevo.ngm.games.common4.table.roulette.ui.animation.TweenAnchor;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenOpacity;
import com.bralevo.ngm.uicore.animation.tween.TweenScale;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DCache;
import com.bralevo.ngm.uicore.graphic.G2DCanvas;
import com.bralevo.ngm.uicore.graphic.fill.FillPattern;
import com.bralevo.ngm.uicore.graphic.fill.TextureFill;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreWidget extends AnchorPanel {

    private static final float OPAQUE = 1.0F;
    private static final float TRANSPARENT = 0.0F;
    private static final float SCALE_NONE = 1.0F;

    /**
     * Background state names are keys of stateBgMap and also suffixes appended to the configured
     * slice prefix in initStateBgMap.
     */
    public static final String STATE_BG_DEFAULT = "default";
    public static final String STATE_BG_ACTIVE = "active";
    public static final String STATE_BG_BUST = "bust";
    public static final String STATE_BG_WIN = "win";
    public static final String STATE_BG_LOOSE = "loose";

    public static final String STATE_EXPANDED_NONE = "expanded_none";
    public static final String STATE_EXPANDED = "expanded_right";

    public static final String STATE_SCALE_NONE = "scale_none";
    public static final String STATE_SCALE_ACTIVE = "scale_active";

    // scales the vertical gap between the text and the available text area
    private static final float TEXT_HEIGHT_CORRECTION = 1.05F;

    private static final String KEY_BG_SLICE = "bg.slice_prefix";

    protected ScoreLabel scoreLabel;
    protected AnchorPanel containerPanel;
    /**
     * getNextBgPanelId toggles only between indexes 0 and 1, so the cross-fade swaps the first two
     * panels, while updateBgPanels sets the background and opacity of every panel.
     */
    protected List<Panel> bgPanels;
    protected Widget shadowPanel;
    /**
     * Index of the panel currently faded in; createBgAnimation flips it between 0 and 1.
     */
    protected int visibleBgPanelId;

    /**
     * Offset of the shadow anchors relative to the container anchors, computed once in setup and
     * added back onto the container anchors in layoutShadowPanel.
     */
    protected Insets shadowInsets;

    /**
     * Tween templates loaded from resources; the create methods configure them through their
     * setters and then call createAnimation for a target widget.
     */
    protected final TweenAnchor expandingTweenAnimation = (TweenAnchor) Resources.getAnimation("score.expand");
    protected final TweenScale scaleTweenAnimation = (TweenScale) Resources.getAnimation("score.scale");
    protected final TweenOpacity opacityTweenAnimation = (TweenOpacity) Resources.getAnimation("score.bg_opacity");
    protected final TweenAnimation shadowTweenAnimation = Resources.getAnimation("score.shadow");
    protected final TweenAnimation jumpingTweenAnimation = Resources.getAnimation("score.jumping");
    /**
     * Queued inside animation sequences, so the label text changes at a chosen point of the resize
     * tween rather than immediately.
     */
    protected final Runnable updateScoreTextAction = new Runnable() {
        @Override
        public void run() {
            updateScoreText();
        }
    };

    protected final Map<String, Background> stateBgMap = new HashMap<>();

    protected String expandedState = STATE_EXPANDED_NONE;
    protected String scaleState = STATE_SCALE_NONE;
    protected String bgState = STATE_BG_DEFAULT;
    protected String scoreText = "";

    /**
     * The default of 1 means the active state does not enlarge the badge unless "scale.active" is
     * configured.
     */
    protected float scaleActive = 1;
    protected Animation jumpingAnimation;
    protected Animation shadowAnimation;
    /**
     * The group started by the last state change; it is stopped and its follow-ups cleared before
     * a new one is built.
     */
    protected Animation.Group scoreAnimationGroup;

    protected Insets textSpacings = Insets.EMPTY;
    protected Insets maxExpandingInsets = Insets.EMPTY;

    /**
     * Guards against repeated setup calls adding more than one stage-size listener to this
     * instance.
     */
    protected boolean listenerAdded;

    /**
     * Order matters: parseCfg fills stateBgMap before updateBgPanels applies it, and the children
     * must be looked up before their anchors are read and the loop animations are created.
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        parseCfg(cfg);

        scoreLabel = (ScoreLabel) lookup("score_label");
        containerPanel = (AnchorPanel) lookup("container_panel");
        bgPanels = lookupAll("@bg_switch");
        shadowPanel = (Widget) lookup("score_shadow");
        if (!listenerAdded) {
            Stage.sizeProperty().addListener(new InvalidationListener() {
                @Override
                public void invalidated(Observable observable) {
                    onStageResize();
                }
            });
            listenerAdded = true;
        }
        updateBgPanels();

        // Subtracting the container anchors stores the shadow as an offset from the container. For
        // example, shadow top 5 and container top 2 store 3, and a container top of 4 later gives
        // a shadow top of 7.
        Insets shadowInsets = childAnchors(shadowPanel);
        Insets containerInsets = childAnchors(containerPanel);
        this.shadowInsets = new Insets(
                shadowInsets.top() - containerInsets.top(),
                shadowInsets.right() - containerInsets.right(),
                shadowInsets.bottom() - containerInsets.bottom(),
                shadowInsets.left() - containerInsets.left());

        // Both loop animations are created once here; createJumpingAnimation only starts them and
        // stopActiveStateAnimation stops them.
        shadowAnimation = createShadowTweenAnimation(shadowPanel);
        jumpingAnimation = createJumpingTweenAnimation(containerPanel);
    }

    /**
     * Missing keys keep the current values. Without the slice prefix key, stateBgMap is not filled
     * here, and panels receive whatever the map holds for a state, which may be null.
     */
    protected void parseCfg(JMObject<JMNode> cfg) {
        if (cfg.contains("spacing.text")) {
            textSpacings = Insets.valueOf(cfg.getString("spacing.text"));
        }
        if (cfg.contains("max_expanding.insets")) {
            maxExpandingInsets = Insets.valueOf(cfg.getString("max_expanding.insets"));
        }
        scaleActive = cfg.getFloat("scale.active", scaleActive);
        if (cfg.contains(KEY_BG_SLICE)) {
            initStateBgMap(cfg.getString(KEY_BG_SLICE), collectBgStates());
        }
    }

    protected List<String> collectBgStates() {
        return Arrays.asList(STATE_BG_DEFAULT, STATE_BG_ACTIVE, STATE_BG_LOOSE, STATE_BG_BUST, STATE_BG_WIN);
    }

    /**
     * Clearing first lets a repeated setup replace earlier entries. Each slice name is the prefix
     * followed by the state, so prefix p yields p + "default", p + "win" and so on.
     */
    protected void initStateBgMap(String cfgKey, List<String> statesList) {
        stateBgMap.clear();
        for (String state : statesList) {
            stateBgMap.put(state, new Background(Resources.slice(cfgKey + state)));
        }
    }

    /**
     * Every panel receives the current background, but only the one at visibleBgPanelId is made
     * opaque.
     */
    protected void updateBgPanels() {
        for (int i = 0; i < bgPanels.size(); i++) {
            Panel p = bgPanels.get(i);
            p.setOpacity(i == visibleBgPanelId ? OPAQUE : TRANSPARENT);
            p.setBackground(stateBgMap.get(bgState));
        }
    }

    /**
     * Replays the stored states so the anchors and scale are recomputed against the new size. The
     * scale state is non-null, so animateScoreState does not apply its active-background override
     * here.
     */
    protected void onStageResize() {
        animateScoreState(expandedState, scoreText, scaleState, bgState);
    }

    /**
     * The label and shadow anchors depend on the current sizes, so they are recomputed after the
     * base layout on every pass.
     */
    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        layoutTextContent();
        layoutShadowPanel();
    }

    /**
     * The text spacings are converted to pixels with a vertical centring gap, then converted back
     * into the container's anchor units before being applied to the label.
     */
    protected void layoutTextContent() {
        Insets textInsets = anchorFromPxInsets(getTextPxInsets(textSpacings, this, scoreLabel), containerPanel);
        setAnchors(scoreLabel, textInsets);
    }

    /**
     * The container anchors go through anchorFromPxInsets against this widget, and then the stored
     * shadow offset is added per side.
     */
    protected void layoutShadowPanel() {
        Insets containerInsets = anchorFromPxInsets(childAnchors(containerPanel), this);
        Insets shadowInsets = new Insets(
                this.shadowInsets.top() + containerInsets.top(),
                this.shadowInsets.right() + containerInsets.right(),
                this.shadowInsets.bottom() + containerInsets.bottom(),
                this.shadowInsets.left() + containerInsets.left());
        setAnchors(shadowPanel, shadowInsets);
    }

    /**
     * Null or empty scores are ignored. Passing null to getScaleState keeps the scale state null
     * unless push, bust or charlie forces scale_none, and a null state lets animateScoreState keep
     * an active background.
     */
    public void update(Score score) {
        if (isScoreDataValid(score)) {
            String scaleState = getScaleState(score, null);
            animateScoreState(getExpandingState(score), getScoreText(score), scaleState, getBgState(score, scaleState));
        }
    }

    /**
     * Only the scale and background change; null expanding state and text leave the stored values
     * as they are.
     */
    public void updateActiveState(Score score, String scaleState) {
        if (isScoreDataValid(score)) {
            scaleState = getScaleState(score, scaleState);
            animateScoreState(null, null, scaleState, getBgState(score, scaleState));
        }
    }

    protected boolean isScoreDataValid(Score score) {
        return score != null && !score.isEmpty();
    }

    /**
     * A null or active request becomes scale_none for push, bust or charlie hands; an explicit
     * scale_none request is returned unchanged. For example, a bust with scale_active gives
     * scale_none.
     */
    protected String getScaleState(Score score, String scaleState) {
        if ((scaleState == null || STATE_SCALE_ACTIVE.equals(scaleState)) && (score.isPush() || score.isBust() || score.isCharlie())) {
            scaleState = STATE_SCALE_NONE;
        }
        return scaleState;
    }

    protected String getExpandingState(Score score) {
        return score.isBlackjack() || score.isBust() || score.isCharlie() || score.isPush() ? STATE_EXPANDED : STATE_EXPANDED_NONE;
    }

    /**
     * Blackjack returns the text key itself unformatted; the other special cases format their key
     * with the points string.
     */
    protected String getScoreText(Score score) {
        if (score.isBlackjack()) {
            return "score.black_jack";
        } else if (score.isBust()) {
            return TextMap.format("score.bust", getScorePointsString(score));
        } else if (score.isCharlie()) {
            return TextMap.format("score.charlie", getScorePointsString(score));
        } else if (score.isPush()) {
            return TextMap.format("score.push", getScorePointsString(score));
        }
        return getScorePointsString(score);
    }

    /**
     * The order of checks sets the priority. A push without blackjack is default even if other
     * flags are set, bust wins over charlie, and an active scale wins over blackjack and the
     * result. Results other than "win" and "loss" fall back to default.
     */
    protected String getBgState(Score score, String scaleState) {
        if (score.isPush() && !score.isBlackjack()) {
            return STATE_BG_DEFAULT;
        }
        if (score.isBust()) {
            return STATE_BG_BUST;
        }
        if (score.isCharlie()) {
            return STATE_BG_WIN;
        }
        if (STATE_SCALE_ACTIVE.equals(scaleState)) {
            return STATE_BG_ACTIVE;
        }
        if (score.isBlackjack()) {
            return STATE_BG_WIN;
        }
        String result = score.getResult();
        if (result.equals("win")) {
            return STATE_BG_WIN;
        }
        if (result.equals("loss")) {
            return STATE_BG_LOOSE;
        }
        return STATE_BG_DEFAULT;
    }

    /**
     * Lower points 7 and points 17 give "7/17"; equal values of 20 give "20".
     */
    protected String getScorePointsString(Score score) {
        int firstPoints = score.getLowerPoints();
        int secondPoints = score.getPoints();
        if (firstPoints == secondPoints) {
            return String.valueOf(secondPoints);
        }
        return firstPoints + "/" + secondPoints;
    }

    /**
     * When no scaling state is given and the badge is currently active, the background is forced
     * to active, so a plain update does not drop the active look.
     */
    protected void animateScoreState(String expandingState, String scoreText, String scalingState, String bgState) {
        bgState = scalingState == null && STATE_SCALE_ACTIVE.equals(this.scaleState) ? STATE_BG_ACTIVE : bgState;

        checkAndSetScoreStates(expandingState, scoreText, scalingState, bgState);
        onScoreStateChanged();
    }

    /**
     * Each null argument leaves its stored state unchanged.
     */
    protected void checkAndSetScoreStates(String expandingState, String scoreText, String scalingState, String bgState) {
        if (bgState != null) {
            this.bgState = bgState;
        }
        if (scalingState != null) {
            this.scaleState = scalingState;
        }
        if (expandingState != null) {
            this.expandedState = expandingState;
        }
        if (scoreText != null) {
            this.scoreText = scoreText;
        }
    }

    /**
     * The new group is built in a Project.runLater callback, so it reads sizes and anchors at that
     * later time rather than during this call.
     */
    protected void onScoreStateChanged() {
        stopAllAnimations();

        Project.runLater(new Runnable() {
            @Override
            public void run() {
                scoreAnimationGroup = createScoreStateChangedAnimations();
                scoreAnimationGroup.start();
            }
        });
    }

    /**
     * Each part returns null when it has nothing to change, so the group may hold from zero to
     * four animations.
     */
    protected Animation.Group createScoreStateChangedAnimations() {
        Animation.Group group = new Animation.Group();

        checkAndAddAnimation(group, createExpandingTextAnimation(expandedState, scoreText));
        checkAndAddAnimation(group, createScalingAnimation(scaleState));
        checkAndAddAnimation(group, createBgAnimation(bgState));
        checkAndAddAnimation(group, createJumpingAnimation(scaleState));

        return group;
    }

    protected void checkAndAddAnimation(Animation.Group group, Animation animation) {
        if (animation != null) {
            group.add(animation);
        }
    }

    protected Animation createExpandingTextAnimation(String expandingState, String newText) {
        // the new text is set before the anchors tween when the container shrinks or keeps its width,
        // and after the tween when it grows
        Insets limits = getMaxExpandingInsets(expandingState);
        // The limits are fractions of this widget's size; when the badge is not expanded the
        // limits are Insets.EMPTY.
        Insets limitInsets = pxFromRelativeInsets(limits, this);
        Insets contentInsets = pxContentPrefInsets(newText);
        Insets maxInsets = mergeToLimits(contentInsets, limitInsets);

        // The container anchors are stored negated, so an inset of x is held as anchor -x;
        // negating them back lets them be compared with the target insets.
        Insets currentInsets = new Insets(
                -getTopAnchor(containerPanel).getValue(),
                -getRightAnchor(containerPanel).getValue(),
                -getBottomAnchor(containerPanel).getValue(),
                -getLeftAnchor(containerPanel).getValue());
        // Nothing is animated when both the insets and the label text already match.
        if (!currentInsets.equals(maxInsets) || !newText.equals(scoreLabel.getText())) {
            Animation.Sequence sequence = new Animation.Sequence();
            if (maxInsets.width() <= currentInsets.width()) {
                sequence.addAction(updateScoreTextAction);
            }
            Animation.Group group = new Animation.Group();

            // Only the sides whose value changes get a tween.
            for (TweenAnchor.Constraint constraint : TweenAnchor.Constraint.values()) {
                checkAndAddAnchorTweenAnimation(group, containerPanel, currentInsets, maxInsets, constraint);
            }
            sequence.add(group);
            if (maxInsets.width() > currentInsets.width()) {
                sequence.addAction(updateScoreTextAction);
            }
            return sequence;
        }
        return null;
    }

    protected Animation createScalingAnimation(String scalingState) {
        // The current and target scales are compared exactly, so any difference, however small,
        // creates a tween.
        float currentScale = transform().uniformScale();
        float targetScale = scalingState.equals(STATE_SCALE_ACTIVE) ? scaleActive : SCALE_NONE;
        boolean needScaleAnimation = currentScale != targetScale;
        return needScaleAnimation ? createTweenScaleAnimation(this, targetScale) : null;
    }

    /**
     * When the background changes, it goes onto the hidden panel, which fades in while the old one
     * fades out. Otherwise the visible panel is only restored to opaque and the other to
     * transparent if either was left partly faded.
     */
    protected Animation createBgAnimation(String bgState) {
        Panel visiblePanel = bgPanels.get(visibleBgPanelId);
        Panel replacePanel = bgPanels.get(getNextBgPanelId());
        Animation.Group group = new Animation.Group();
        Background newBackground = stateBgMap.get(bgState);
        if (!visiblePanel.getBackground().equals(newBackground)) { // if new bg differs from bg of visible panel
            visibleBgPanelId = getNextBgPanelId(); // swap panels order for the next call
            replacePanel.setBackground(newBackground);
            group.add(createOpacityTweenAnimation(replacePanel, OPAQUE));
            group.add(createOpacityTweenAnimation(visiblePanel, TRANSPARENT));
        } else { // if new bg equals to bg of visible panel
            if (visiblePanel.getOpacity() != OPAQUE) {
                group.add(createOpacityTweenAnimation(visiblePanel, OPAQUE));
            }
            if (replacePanel.getOpacity() != TRANSPARENT) {
                group.add(createOpacityTweenAnimation(replacePanel, TRANSPARENT));
            }
        }
        return group;
    }

    /**
     * Returns an action that starts the jump and shadow loops if they are not already running. The
     * loops are stopped elsewhere, only when the scale state becomes scale_none.
     */
    protected Animation createJumpingAnimation(String scalingState) {
        return STATE_SCALE_ACTIVE.equals(scalingState)
                ? new Animation.Action(new Runnable() {
            @Override
            public void run() {
                if (!shadowAnimation.isAnimating()) {
                    shadowAnimation.start();
                }
                if (!jumpingAnimation.isAnimating()) {
                    jumpingAnimation.start();
                }
            }
        }) : null;
    }

    protected Insets getMaxExpandingInsets(String expandingState) {
        return expandingState.equals(STATE_EXPANDED) ? maxExpandingInsets : Insets.EMPTY;
    }

    /**
     * The horizontal gap is the text width at the available row height plus the spacings, minus
     * the current width, halved per side. For example, width 100, spacings 10 and text 120 give
     * 30, or 15 per side after snapping. The top and bottom values are MAX_VALUE so the vertical
     * ratio in mergeToLimits never falls between 0 and 1.
     */
    protected Insets pxContentPrefInsets(String text) {
        Insets spacingsPx = pxFromRelativeInsets(textSpacings, this);
        float height = height() - spacingsPx.height();
        float width = spacingsPx.width() + scoreLabel.computeTextPrefWidth(text, height) - width();
        float hGap = snapSize(width) / 2;
        return new Insets(Float.MAX_VALUE, hGap, Float.MAX_VALUE, hGap);
    }

    // scales the limit insets down by the content-to-limit ratio when that ratio lies between 0 and 1
    protected Insets mergeToLimits(Insets contentInsets, Insets limitInsets) {
        Insets.Mutable result = new Insets.Mutable(limitInsets.top(), limitInsets.right(), limitInsets.bottom(), limitInsets.left());
        // For example, a limit width of 40 and a content width of 20 give a ratio of 0.5, so left
        // and right are halved. A ratio outside (0, 1) keeps the limits unchanged, including a
        // text narrower than the badge or NaN from a zero limit.
        float verticalRation = contentInsets.height() / limitInsets.height();
        if (verticalRation > 0 && verticalRation < 1) {
            result.setTop(snapSize(limitInsets.top() * verticalRation));
            result.setBottom(snapSize(limitInsets.bottom() * verticalRation));
        }
        float horizontalRatio = contentInsets.width() / limitInsets.width();
        if (horizontalRatio > 0 && horizontalRatio < 1) {
            result.setRight(snapSize(limitInsets.right() * horizontalRatio));
            result.setLeft(snapSize(limitInsets.left() * horizontalRatio));
        }
        return result;
    }

    protected void checkAndAddAnchorTweenAnimation(Animation.Group group, Widget child,
                                                   Insets currentInsets, Insets targetInsets,
                                                   TweenAnchor.Constraint constraint) {

        // The target is negated back into an anchor value, matching the negation used when reading
        // the current insets.
        float targetValue = getInsetConstraint(targetInsets, constraint);
        if (targetValue != getInsetConstraint(currentInsets, constraint)) {
            group.add(createTweenAnchorAnimation(child, px(-targetValue), constraint));
        }
    }

    protected float getInsetConstraint(Insets targetInsets, TweenAnchor.Constraint constraint) {
        switch (constraint) {
            case TOP:
                return targetInsets.top();
            case RIGHT:
                return targetInsets.right();
            case BOTTOM:
                return targetInsets.bottom();
            case LEFT:
                return targetInsets.left();
            // Any constraint other than the four sides reads as 0.
            default:
                return 0;
        }
    }

    protected int getNextBgPanelId() {
        // Any id above 0 maps to 0, and 0 maps to 1.
        return visibleBgPanelId > 0 ? 0 : 1;
    }

    protected Animation createTweenAnchorAnimation(Widget widget, UnitValue value, TweenAnchor.Constraint constraint) {
        return expandingTweenAnimation.setConstraint(constraint).setTo(value).createAnimation(widget);
    }

    protected Animation createTweenScaleAnimation(Widget widget, float value) {
        UnitValue target = px(value);
        return scaleTweenAnimation.setToX(target).setToY(target).createAnimation(widget);
    }

    /**
     * Fade-ins ease out and fade-outs ease in; the opacity is passed as a pixel unit value.
     */
    protected Animation createOpacityTweenAnimation(Widget widget, float value) {
        return opacityTweenAnimation.setTo(px(value))
                .setInterpolator(value > 0 ? Interpolator.EASE_OUT : Interpolator.EASE_IN).createAnimation(widget);
    }

    protected Animation createShadowTweenAnimation(Widget widget) {
        return shadowTweenAnimation.createAnimation(widget);
    }

    protected Animation createJumpingTweenAnimation(Widget widget) {
        return jumpingTweenAnimation.createAnimation(widget);
    }

    protected void updateScoreText() {
        scoreLabel.setText(scoreText);
    }

    /**
     * The active loops are stopped and the container transform is reset only when the stored scale
     * state is already scale_none, so an active badge keeps jumping across state changes.
     */
    protected void stopAllAnimations() {
        if (scoreAnimationGroup != null) {
            scoreAnimationGroup.stop();
            scoreAnimationGroup.then().clear();
        }
        if (scaleState.equals(STATE_SCALE_NONE)) {
            stopActiveStateAnimation();
        }
    }

    protected void stopActiveStateAnimation() {
        shadowAnimation.stop();
        jumpingAnimation.stop();
        containerPanel.transform().setIdentity();
    }

    /**
     * The background and scale states are reset before stopAllAnimations, so its scale_none check
     * stops the loops. The anchors are then zeroed, the transform is reset and the shadow is
     * placed over the container again.
     */
    public void resetState() {
        // reset states
        bgState = STATE_BG_DEFAULT;
        scaleState = STATE_SCALE_NONE;
        updateBgPanels();
        stopAllAnimations();

        // reset expanding state
        expandedState = STATE_EXPANDED_NONE;
        scoreText = "";
        updateScoreText();
        setAnchors(containerPanel, 0f);

        // reset scale state
        transform().setIdentity();
        stopActiveStateAnimation();
        layoutShadowPanel();
    }

    protected Insets childAnchors(Widget child) {
        return new Insets(
                getTopAnchor(child).getValue(),
                getRightAnchor(child).getValue(),
                getBottomAnchor(child).getValue(),
                getLeftAnchor(child).getValue());
    }

    /**
     * Top and bottom are multiplied by the parent height, and left and right by its width.
     */
    protected Insets pxFromRelativeInsets(Insets relInsets, Widget parent) {
        float height = parent.height();
        float width = parent.width();
        return new Insets(height * relInsets.top(), width * relInsets.right(), height * relInsets.bottom(), width * relInsets.left());
    }

    /**
     * Relative parents use percentages. For example, a height of 200 makes 20 px into 10.
     */
    protected Insets anchorFromPxInsets(Insets pxInsets, AnchorPanel parent) {
        if (parent.isRelative()) {
            float height = parent.height() / 100;
            float width = parent.width() / 100;
            return new Insets(pxInsets.top() / height, pxInsets.right() / width, pxInsets.bottom() / height, pxInsets.left() / width);
        }
        return pxInsets;
    }

    protected UnitValue px(float value) {
        return new UnitValue(value, Unit.PX);
    }

    /**
     * The vertical gap is half of the spare height scaled by TEXT_HEIGHT_CORRECTION. For example,
     * 50 available and 30 preferred give 10.5 per side, and a text taller than the area gives 0.
     * Note that computeTextPrefHeight receives the full text width as its row argument.
     */
    protected Insets getTextPxInsets(Insets relativeTextInsets, Widget parent, ScoreLabel text) {
        float h = parent.height();
        float w = parent.width();
        float fullTextHeight = parent.height() - relativeTextInsets.height() * h;
        float fullTextWidth = parent.width() - relativeTextInsets.width() * w;
        float currentTextHeight = text.computeTextPrefHeight(text.getText(), fullTextWidth);
        float topBottomGap = fullTextHeight > currentTextHeight ? (fullTextHeight - currentTextHeight) * TEXT_HEIGHT_CORRECTION / 2 : 0;
        return new Insets(
                h * relativeTextInsets.top() + topBottomGap,
                w * relativeTextInsets.right(),
                h * relativeTextInsets.bottom() + topBottomGap,
                w * relativeTextInsets.left());
    }

    /**
     * On HTML without a GL context, a border slice is drawn into an offscreen cache enlarged by
     * the slice insets and blitted shifted back by them. The cache is recreated only when the
     * rounded-up size changes.
     */
    public static class ScoreShadow extends ImageRegion {
        private G2DCache cache;

        @Override
        public void paint(G2D g) {
            if (getSlice().isBorder() && Project.platformType().isHTML() && !G2D.hasGLContext()) {
                Slice slice = getSlice();
                Insets border = slice.getInsets();
                float w = width();
                float h = height();

                int cw = (int) (border.width() + w) + 1;
                int ch = (int) (border.height() + h) + 1;
                if (cache == null || cache.width() != cw || cache.height() != ch) {
                    cache = G2DCanvas.createCache(cw, ch);
                }
                G2D ctx = cache.ctx();
                ctx.clear();
                ctx.drawSlice(slice, border.left(), border.top(), w, h);
                g.drawImage(cache.getImage(), -border.left(), -border.top());
            } else {
                super.paint(g);
            }
        }
    }

    /**
     * The cached path is used only on HTML without a GL context and only when some texture fill
     * uses a border slice. Each fill is drawn into the cache inside its own insets and shape, and
     * the cache is recreated only when the size changes.
     */
    public static class ScoreBg extends Panel {
        private G2DCache cache;

        @Override
        protected void paintBackground(G2D g, Background bg) {
            if (bg == null) {
                return;
            }
            boolean border = false;
            List<FillPattern> fills = bg.patterns();
            int fillsCount = fills.size();
            for (int i = 0; i < fillsCount; i++) {
                if (fills.get(i) instanceof TextureFill) {
                    if (((TextureFill) fills.get(i)).slice().isBorder()) {
                        border = true;
                        break;
                    }
                }
            }
            if (border && Project.platformType().isHTML() && !G2D.hasGLContext()) {
                float w = width();
                float h = height();
                int cw = (int) w + 1;
                int ch = (int) h + 1;
                if (cache == null || cache.width() != cw || cache.height() != ch) {
                    cache = G2DCanvas.createCache(cw, ch);
                }
                G2D buffer = cache.ctx();
                buffer.clear();

                int size = fills.size();
                for (int i = 0; i < size; i++) {
                    Insets insets = bg.insets(i);
                    fills.get(i).fill(buffer, insets.left(), insets.top(),
                            w - insets.width(), h - insets.height(), bg.shape(i));
                }

                g.drawImage(cache.getImage(), 0, 0);
            } else {
                super.paintBackground(g, bg);
            }
        }
    }
}
