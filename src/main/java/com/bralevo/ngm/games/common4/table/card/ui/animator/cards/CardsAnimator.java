/*
 * Builds the card animations for the table: dealing from the shoe into a hand, flipping, sweeping
 * a hand to the discard pack, and splitting a hand into two scaled hands with their chips, bet
 * label and score. Config items and flip tweens are read in field initializers, the path
 * strategies are built in the constructor, and the view's shoe, pack and player containers are
 * captured in initInternal, so every animation method needs init to have run first. Methods mostly
 * return Animation trees made of sequences, groups and actions. Turbo mode zeroes deal and pack
 * durations, adds fixed delays and silences sounds; flipPoint is shared with both deal animations.
 */
package com.bralevo.ngm.games.common4.table.card.ui.animator.cards;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.utils.BezierStrategy;
import com.bralevo.ngm.games.common4.core.utils.LinearStrategy;
import com.bralevo.ngm.games.common4.core.utils.TranslateStrategy;
import com.bralevo.ngm.games.common4.table.card.audio.BjSound;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.model.config.item.AnimationsConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.CardsConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.TurboConfig;
import com.bralevo.ngm.games.common4.table.card.model.config.item.table.HandType;
import com.bralevo.ngm.games.common4.table.card.ui.animation.CardClearAnimation;
import com.bralevo.ngm.games.common4.table.card.ui.animation.CardCollectAnimation;
import com.bralevo.ngm.games.common4.table.card.ui.animation.CardDealAnimation;
import com.bralevo.ngm.games.common4.table.card.ui.animation.CardFlipDealAnimation;
import com.bralevo.ngm.games.common4.table.card.ui.animation.SplitElementAnimation;
import com.bralevo.ngm.games.common4.table.card.ui.animator.BaseAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common4.table.card.ui.utils.UiUtils;
import com.bralevo.ngm.games.common4.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common4.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.games.common4.table.card.ui.widget.PlayerContainer;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;
import com.bralevo.ngm.games.common4.table.ui.widget.ImageCard;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenScale;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardsAnimator extends BaseAnimator implements ICardsAnimator {

    /**
     * Field initializers run before the constructor body, so these config items are ready when the
     * constructor builds the strategies.
     */
    protected final AnimationsConfig animConfig = BjGame.configItem("animations");
    protected final TurboConfig turboConfig = BjGame.configItem("turbo");
    protected final CardsConfig cardsConfig = BjGame.configItem("cards");

    /**
     * Relies on cardsConfig being declared above, since field initializers run in textual order.
     */
    protected final float cardShoeAngle = cardsConfig.getDeckAngle();
    protected final float cardPackShear = cardsConfig.getPackShear();
    /**
     * Shared tween templates; createFlipAnimation calls setDuration on them on each call and
     * creates animations from the returned tweens.
     */
    protected final TweenScale tweenFlipStart = (TweenScale) Resources.getAnimation("card.flip.start");
    protected final TweenScale tweenFlipEnd = (TweenScale) Resources.getAnimation("card.flip.end");

    protected final TranslateStrategy flipStrategy;
    protected final TranslateStrategy splitStrategy;
    protected final TranslateStrategy translateStrategy;
    protected final TranslateStrategy sizeStrategy;

    /**
     * Keyed by player id and filled in initInternal; getSplitPosition reads it for every split
     * layout.
     */
    protected Map<Integer, PlayerContainer> playerContainersMap;
    protected Pane cardShoe;
    protected Pane cardPack;
    /**
     * Written by createFlipScaleStrategy during construction and passed to both deal animation
     * types; an override of that method that does not set it leaves it at 0.
     */
    protected float flipPoint;
    /**
     * When true, updateMainBetPosition places the bet label above the chips as the split animation
     * does; when false the label goes to the chip position.
     */
    protected boolean restoreSplitPositions;

    /**
     * These factory methods are overridable and run inside the constructor, so a subclass override
     * runs before the subclass's own fields are initialized.
     */
    public CardsAnimator() {
        this.flipStrategy = createFlipScaleStrategy(animConfig.getCardFlipDuration(), animConfig.getCardDealDuration());
        this.splitStrategy = createSplitTranslateStrategy(animConfig.getSplitPathBezierCoefficient());
        this.translateStrategy = createCardTranslateStrategy(animConfig.getPathBezierCoefficient());
        this.sizeStrategy = createLinearStrategy();
    }

    protected TranslateStrategy createCardTranslateStrategy(float coefficent) {
        return new BezierStrategy(coefficent);
    }

    protected TranslateStrategy createSplitTranslateStrategy(float coefficent) {
        return new BezierStrategy(coefficent);
    }

    protected TranslateStrategy createFlipScaleStrategy(float flipDuration, float dealDuration) {
        float flipStart = 0;
        // flipEnd is the share of the deal time spent flipping, capped at 1; flip 200 and deal 400
        // give flipEnd 0.5 and flipPoint 0.25, while a flip longer than the deal gives flipEnd 1
        // and flipPoint 0.5.
        float flipEnd = (flipDuration <= dealDuration) ? flipDuration / dealDuration : 1;
        flipPoint = (flipStart + flipEnd) / 2;
        return new FlipSizeStrategy(flipStart, flipEnd, flipPoint);
    }

    protected LinearStrategy createLinearStrategy() {
        return new LinearStrategy();
    }

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> factory) {
        // Every animation method uses these references, so they must be captured before any
        // animation is built.
        this.playerContainersMap = collectPlayers(view.playerContainers());
        this.cardShoe = view.cardShoe();
        this.cardPack = view.cardPack();
    }

    /**
     * A later container with the same player id replaces the earlier one, as HashMap.put does.
     */
    protected Map<Integer, PlayerContainer> collectPlayers(List<PlayerContainer> playerContainers) {
        Map<Integer, PlayerContainer> map = new HashMap<>();
        for (PlayerContainer c : playerContainers) {
            map.put(c.getPlayerId(), c);
        }
        return map;
    }

    @Override
    public Animation cardDealSequence(Animation animation, Card card, HandPanel handPanel, boolean isDealerDown,
                                      Runnable soundAction, Runnable layoutUpdate) {
        // Step order is: optional earlier animation plus turbo delay, optional sound action, the
        // deal, a turbo delay, then the optional layout update; a null argument just drops its
        // step.
        Animation.Sequence sequence = new Animation.Sequence();
        if (animation != null) {
            sequence.add(animation);
            addTurboDelay(sequence);
        }
        if (soundAction != null) {
            sequence.addAction(soundAction);
        }
        sequence.add(cardDealAnimation(card, handPanel, isDealerDown));
        addTurboDelay(sequence);
        if (layoutUpdate != null) {
            sequence.addAction(layoutUpdate);
        }

        return sequence;
    }

    /**
     * In turbo the deal itself takes zero time, so this configured delay is the only spacing
     * between steps.
     */
    protected void addTurboDelay(Animation.Sequence sequence) {
        if (isTurbo()) {
            sequence.addDelay(turboConfig.getDealCardDelay());
        }
    }

    @Override
    public Animation cardDealAnimation(Card card, HandPanel handPanel, boolean isDealerDownCard) {
        // The target is driven from fraction 0 to 1 over the configured deal time, or in zero time
        // when turbo is on.
        int duration = isTurbo() ? 0 : animConfig.getCardDealDuration();
        return new Animation.One(getCardDealAnimationTarget(card, handPanel, isDealerDownCard))
                .from(0).to(1)
                .in(duration);
    }

    /**
     * Building the target already adds the deal card to the shoe, before the animation runs;
     * dealer down cards use the flip-scale strategy, other cards the linear size strategy.
     */
    protected Animation.Value getCardDealAnimationTarget(Card card, HandPanel handPanel, boolean isDealerDownCard) {
        ImageCard dealCard = createDealCard(card);
        float handCardAngle = handPanel.getCardsStack().getDoubledCardAngle();
        if (isDealerDownCard) {
            return new CardFlipDealAnimation(dealCard, handPanel, cardShoe, translateStrategy, flipStrategy,
                    cardShoeAngle, handCardAngle, flipPoint);
        }
        return new CardDealAnimation(dealCard, handPanel, cardShoe, translateStrategy, sizeStrategy,
                cardShoeAngle, handCardAngle, flipPoint);
    }

    @Override
    public ImageCard createDealCard(Card card) {
        // The card starts as a child of the shoe, sized to the shoe and rotated to the shoe angle,
        // so the deal begins from where the shoe sits.
        ImageCard dealCard = Widgets.createAndSetupWidget("deal_card");
        dealCard.setCard(card);
        cardShoe.addChildren(dealCard);
        dealCard.resize(cardShoe.width(), cardShoe.height());
        dealCard.transform().setRotation(cardShoeAngle);
        return dealCard;
    }

    @Override
    public Animation.Sequence handClearAnimation(HandPanel hand, Runnable clearHandAction) {
        // The doubled state is cleared and the layout refreshed before the last card is read, so
        // collection starts from the undoubled layout.
        hand.getCardsStack().setHandDoubled(false);
        hand.updateLayout();
        ImageCard leadCard = hand.getLastCard();
        Animation.Sequence sequence = new Animation.Sequence();

        if (isTurbo()) {
            sequence.addDelay(turboConfig.getCardsToPackDelay());
        }

        // Steps run in order: gather the cards, flip the lead card, run clearHandAction, then send
        // the lead card to the pack.
        sequence.add(cardsCollectAnimation(hand))
                .add(createFlipAnimation(hand, leadCard))
                .addAction(clearHandAction)
                .add(cardClearAnimation(hand, leadCard));

        return sequence;
    }

    protected Animation cardsCollectAnimation(HandPanel hand) {
        List<ImageCard> cards = hand.getCards();
        Animation.Group group = new Animation.Group();
        for (int i = 0; i < cards.size(); i++) {
            // Every card except the last gets moveCardsUp true; with three cards, indices 0 and 1
            // move up and index 2 does not.
            boolean moveCardsUp = i != cards.size() - 1;
            group.add(cardCollectAnimation(hand, cards.get(i), moveCardsUp));
        }
        // The collect sound plays once when the whole group starts, not once per card.
        group.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                playCardSound(false, true);
            }
        });
        return group;
    }

    protected Animation cardCollectAnimation(HandPanel hand, Widget card, boolean moveCardUp) {
        return new Animation.One(new CardCollectAnimation(hand, card, moveCardUp))
                .from(0).to(1)
                .in(animConfig.getGatherCardsDuration());
    }

    @Override
    public Animation createFlipAnimation(HandPanel hand, ImageCard card) {
        // The configured flip time is split evenly between the two tweens; a flip of 301 gives 150
        // for each after the cast truncates.
        int duration = (int) (animConfig.getCardFlipDuration() / 2);
        TweenScale flipStart = tweenFlipStart.setDuration(duration);
        TweenScale flipEnd = tweenFlipEnd.setDuration(duration);

        return new Animation.Sequence()
                .addAction(new Runnable() {
                    @Override
                    public void run() {
                        playCardSound(true, false);
                    }
                })
                .add(flipStart.createAnimation(card))
                .addAction(new Runnable() {
                    @Override
                    public void run() {
                        // The card's face changes between the two scale tweens, at the middle of
                        // the flip.
                        card.flip();
                    }
                })
                .add(flipEnd.createAnimation(card));
    }

    protected Animation cardClearAnimation(HandPanel hand, ImageCard card) {
        // In turbo the card reaches the pack in zero time.
        int duration = isTurbo() ? 0 : animConfig.getCardToPackDuration();
        return new Animation.One(new CardClearAnimation(hand, card, cardPack, translateStrategy, cardPackShear))
                .from(0).to(1)
                .in(duration)
                .easeIn();
    }

    @Override
    public Animation splitAnimation(HandPanel mainHand, HandPanel splitHand, BjBetPlaceWidget mainPlace,
                                    BjBetPlaceWidget splitPlace, int playerId) {
        // split() is called while the animation is being built; the card it returns is added to
        // splitHand only when the sequence's first action runs.
        ImageCard splitCard = mainHand.split();
        IPoint2D mainPosition = getSplitPosition(HandType.MAIN, playerId);
        IPoint2D splitPosition = getSplitPosition(HandType.SPLIT, playerId);
        // Targets come from the player's main and split scene positions, converted into each
        // hand's local space.
        IPoint2D mainHandMainScenePosition = mainHand.sceneToLocal(mainPosition);
        IPoint2D splitHandPosition = splitHand.sceneToLocal(splitPosition);

        float splitFactor = cardsConfig.getSplitScale();

        IPoint2D mainPlaceChipsMainScenePos = UiUtils.multiply(mainHandMainScenePosition, splitFactor);
        IPoint2D mainPlaceLabelMainScenePos = getBetLabelSplitPos(mainPlaceChipsMainScenePos, mainPlace);

        // Start points are where the main hand's last card and the split card sit right now, read
        // before any widget moves.
        IPoint2D mainHandEndPos = mainHand.sceneToLocal(mainHand.getLastCard().localToScene(Point2D.ZERO));
        IPoint2D splitHandEndPos = splitHand.sceneToLocal(splitCard.localToScene(Point2D.ZERO));

        final Animation.Group splitAnimationGroup = createSplitAnimationGroup(mainHand, splitHand, mainPlace, splitPlace,
                playerId, mainHandMainScenePosition, splitHandPosition, splitFactor, mainPlaceChipsMainScenePos,
                mainPlaceLabelMainScenePos, mainHandEndPos, splitHandEndPos);

        // The sequence shows the split hand and adds the card with a sound, runs every move in
        // parallel, then snaps all parts to their final split transforms.
        Animation.Sequence sequence = new Animation.Sequence()
                .addAction(new Runnable() {
                    @Override
                    public void run() {
                        splitPlace.bringToFront();
                        splitHand.setVisible(true);
                        splitHand.addCard(splitCard);
                        playCardSound(false, true);
                    }
                })
                .add(splitAnimationGroup)
                .addAction(new Runnable() {
                    @Override
                    public void run() {
                        updateSplitPosition(playerId, mainHand, splitHand, mainPlace);
                        splitPlace.update();
                    }
                });
        return sequence;
    }

    protected Animation.Group createSplitAnimationGroup(HandPanel mainHand, HandPanel splitHand,
                                                        BjBetPlaceWidget mainPlace, BjBetPlaceWidget splitPlace,
                                                        int playerId, IPoint2D mainHandMainScenePosition,
                                                        IPoint2D splitHandPosition, float splitFactor,
                                                        IPoint2D mainPlaceChipsMainScenePos,
                                                        IPoint2D mainPlaceLabelMainScenePos,
                                                        IPoint2D mainHandEndPos, IPoint2D splitHandEndPos) {
        // Six parallel parts: split hand, main hand, main chips and main bet label at scale 1, the
        // score group and the custom hook; the split hand uses splitStrategy and the other moves
        // use translateStrategy.
        return new Animation.Group(
                splitElementAnimation(splitHand, splitHandEndPos, splitHandPosition, splitStrategy, splitFactor),
                splitElementAnimation(mainHand, mainHandEndPos, mainHandMainScenePosition, translateStrategy, splitFactor),
                splitElementAnimation(mainPlace.getChips(), mainHandEndPos, mainPlaceChipsMainScenePos, translateStrategy, 1),
                splitElementAnimation(mainPlace.getBetLabelContainer(), mainHandEndPos, mainPlaceLabelMainScenePos, translateStrategy, 1),
                getScoreSplitGroupAnimation(mainHand, splitHand, mainPlace, splitPlace, playerId),
                getCustomSplitAnimation(mainHand, splitHand, mainPlace, splitPlace, playerId)
        );
    }

    protected Animation.Group getScoreSplitGroupAnimation(HandPanel mainHand, HandPanel splitHand,
                                                          BjBetPlaceWidget mainPlace, BjBetPlaceWidget splitPlace, int playerId) {
        Animation.Group group = new Animation.Group();
        // The main score starts at the main hand's last card and the split score at the main
        // hand's first card, so the main hand must still hold a card here or get(0) throws.
        createScoreSplitAnimation(group, playerId, HandType.MAIN, mainHand,
                mainHand.getLastCard(), translateStrategy);
        createScoreSplitAnimation(group, playerId, HandType.SPLIT, splitHand,
                mainHand.getCards().get(0), splitStrategy);
        return group;
    }

    protected void createScoreSplitAnimation(Animation.Group group, int playerId,
                                             HandType handType, HandPanel splitHand, ImageCard splitCard,
                                             TranslateStrategy strategy) {
        Pane scoreContainer = splitHand.getFrontScoreContainer();
        // Hands without a front score container add nothing to the group.
        if (scoreContainer != null) {
            IPoint2D endPos = getHandEndPos(playerId, splitHand, handType);
            IPoint2D fromPos = splitHand.sceneToLocal(splitCard.localToScene(Point2D.ZERO));
            group.add(
                    splitElementAnimation(scoreContainer, fromPos, endPos, strategy, cardsConfig.getSplitScale())
            );
        }
    }

    protected Animation getCustomSplitAnimation(HandPanel mainHand, HandPanel splitHand,
                                                BjBetPlaceWidget mainPlace, BjBetPlaceWidget splitPlace, int playerId) {
        // allows to add custom animation elements like another hand panel
        return new Animation.Action();
    }

    /**
     * The label is lifted by its height times the configured shift; height 20 and shift 0.5 move a
     * point at (80, 32) to (80, 22).
     */
    protected IPoint2D getBetLabelSplitPos(IPoint2D mainPlacePosition, BjBetPlaceWidget mainPlace) {
        float labelHeight = mainPlace.getBetLabelContainer().getLabelHeight();
        float labelShift = labelHeight * mainPlace.getBetLabelSplitShift();
        return new Point2D(mainPlacePosition.x(), mainPlacePosition.y() - labelShift);
    }


    /**
     * Every split part runs for the same configured split duration, so the parts of the group
     * finish together.
     */
    protected Animation splitElementAnimation(Widget from, IPoint2D fromPos, IPoint2D toPos, TranslateStrategy strategy, float splitScale) {
        return new Animation.One(new SplitElementAnimation(from, fromPos, toPos, strategy, splitScale))
                .to(1)
                .in(animConfig.getSplitDuration());
    }

    @Override
    public void updateSplitPosition(int playerId, HandPanel mainHand, HandPanel splitHand, BjBetPlaceWidget mainPlace) {
        // Marks both stacks as split, then moves and scales scores, hands and main bets straight
        // to their final places; it runs after the split animation and can also be called on its
        // own.
        mainHand.getCardsStack().setSplit(true);
        splitHand.getCardsStack().setSplit(true);

        IPoint2D mainHandPosition = getHandEndPos(playerId, mainHand, HandType.MAIN);
        IPoint2D splitHandPosition = getHandEndPos(playerId, splitHand, HandType.SPLIT);

        float scale = cardsConfig.getSplitScale();

        Pane scoreContainer = mainHand.getFrontScoreContainer();
        if (scoreContainer != null) {
            updateTransform(scoreContainer, mainHandPosition, scale);
        }
        scoreContainer = splitHand.getFrontScoreContainer();
        if (scoreContainer != null) {
            updateTransform(scoreContainer, splitHandPosition, scale);
        }

        // Hands get both translation and the split scale, while the main chips and label are only
        // translated.
        updateTransform(splitHand, splitHandPosition, scale);
        updateTransform(mainHand, mainHandPosition, scale);

        updateMainBetPosition(mainPlace, mainHandPosition, scale);

        splitHand.setVisible(true);
    }

    protected void updateMainBetPosition(BjBetPlaceWidget mainPlace, IPoint2D mainHandPosition, float scale) {
        IPoint2D mainBetsPosition = UiUtils.multiply(mainHandPosition, scale);
        translate(mainPlace.getChips(), mainBetsPosition);
        IPoint2D labelPosition = restoreSplitPositions ?
                getBetLabelSplitPos(mainBetsPosition, mainPlace) :
                mainBetsPosition;
        translate(mainPlace.getBetLabelContainer(), labelPosition);
    }

    @Override
    public void setRestoreSplitPositions(boolean restoreSplitPositions) {
        this.restoreSplitPositions = restoreSplitPositions;
    }

    protected IPoint2D getHandEndPos(int playerId, HandPanel splitHand, HandType handType) {
        // The player's scene position for this hand type, converted into the given hand's local
        // coordinates.
        IPoint2D manScenePosition = getSplitPosition(handType, playerId);
        return splitHand.sceneToLocal(manScenePosition);
    }

    protected void updateTransform(Widget widget, IPoint2D pos, float splitFactor) {
        Transform2D transform = widget.transform();
        transform.translate(pos.x(), pos.y());
        transform.setUniformScale(splitFactor);
    }

    protected void translate(Widget widget, IPoint2D pos) {
        widget.transform().translate(pos.x(), pos.y());
    }

    protected IPoint2D getSplitPosition(HandType handType, int playerId) {
        // Precondition: playerId must have a container collected in initInternal, otherwise
        // playerContainer is null and the next line throws.
        PlayerContainer playerContainer = playerContainersMap.get(playerId);
        return handType.isMain() ? playerContainer.getMainHandScenePos() : playerContainer.getSplitHandScenePos();
    }

    /**
     * flip and deal together play the flip sound and then the deal sound when it ends; deal alone
     * plays the slide sound; flip alone plays the flip sound; neither plays nothing.
     */
    protected void playCardSound(boolean flip, boolean deal) {
        if (isTurbo()) {
            // sound don't play in turbo mode
            return;
        }
        if (flip && deal) {
            BjSound.CARD_FLIP.play(new SoundHandler() {
                @Override
                public void onEnd(Sound sound) {
                    BjSound.CARD_DEAL.play();
                }
            });
        } else if (deal) {
            BjSound.CARD_SLIDE_ON_TABLE.play();
        } else if (flip) {
            BjSound.CARD_FLIP.play();
        }
    }

    /**
     * Read on every call: durations and delays are fixed when an animation is built, while
     * playCardSound checks turbo when its action actually runs.
     */
    protected boolean isTurbo(){
        return GameContext.settings().isTurbo();
    }
}
