/*
 * Holds the cards of one blackjack hand and keeps their on-screen layout and score display in step
 * with that list. The `cards` list is the single state the other methods share: adding, splitting,
 * removing and clearing change it, and `updateLayout` rebuilds the card container from it through
 * the `CardsStack`. The `scoreData` given to `init` is what every score refresh hands to the
 * `ScoreWidget`. `setup` finds the child widgets by id, reads the hand id and records the start
 * position. It then defers the kidnapper setup with `Project.runLater`.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.card.context.BjGame;
import com.bralevo.ngm.games.common4.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common4.table.card.model.player.Score;
import com.bralevo.ngm.games.common4.table.card.ui.widget.cardcontainer.CardsStack;
import com.bralevo.ngm.games.common4.table.card.ui.widget.score.ScoreWidget;
import com.bralevo.ngm.games.common4.table.ui.widget.ImageCard;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HandPanel extends Panel {
    /**
     * Sentinel kept in `handId` when the config has no "hand_id".
     */
    protected static final int NONE = -1;
    protected final RulesConfig rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");
    protected final List<ImageCard> cards = new ArrayList<>();

    protected CardsStack cardsStack;
    protected Pane cardsContainer;
    protected ScoreWidget scoreWidget;
    protected int handId = NONE;
    protected Kidnapper frontScoreContainer;
    /**
     * Layout position captured in `setup`; `restorePosition` returns this panel and the front
     * score container to it.
     */
    protected Point2D startPosition;

    protected Score scoreData;

    public void init(Score scoreData){
        this.scoreData = scoreData;
    }

    @Override
    public void setup(JMObject<JMNode> root) {
        super.setup(root);
        // Read after `super.setup`, so the position comes from the applied config.
        startPosition = layoutPosProperty().getValue();

        cardsStack = (CardsStack) lookup("card_stack");
        cardsContainer = (Pane) lookup("cards");
        scoreWidget = (ScoreWidget) lookup("score");

        if (root.contains("hand_id")) {
            handId = root.getInt("hand_id");
        }

        if (root.contains("kidnappers_list") && root.get("kidnappers_list") != null) {
            final List<String> kidnappersSuffixes = JMM.stringCollection(root.get("kidnappers_list"), new ArrayList<String>());
            // The kidnapper lookup searches this panel's parent for ids built from this panel's
            // id. It is queued to run later instead of during `setup`.
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    initKidnappersAfterSetup(kidnappersSuffixes);
                }
            });
        }
    }

    protected void initKidnappersAfterSetup(List<String> kidnappersSuffixes) {
        // Passing true makes each kidnapper take its target children from this panel and follow
        // this panel's visibility.
        Map<String, Kidnapper> kidnappers = Kidnapper.lookupAndSetupKidnappers(this, kidnappersSuffixes,true);
        if(kidnappers.containsKey("front_score")) {
            // Without a "front_score" kidnapper the field stays null, which `restorePosition`
            // checks and `getFrontScoreContainer` returns as is.
            this.frontScoreContainer = kidnappers.get("front_score");
        }
    }

    public Pane getFrontScoreContainer() {
        return frontScoreContainer;
    }

    public int getHandId() {
        return handId;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        updateLayout();
    }

    public void restorePosition() {
        setLayoutPos(startPosition);
        transform().setIdentity();
        if (frontScoreContainer != null) {
            frontScoreContainer.setLayoutPos(startPosition);
            frontScoreContainer.transform().setIdentity();
        }
    }

    public List<ImageCard> getCards() {
        return cards;
    }

    public IPoint2D getNextCardPosition() {
        IPoint2D pos = cardsStack.getNextCardPosition();
        // The stack reports the slot in its own coordinates, so the slot is converted to scene
        // coordinates for callers.
        return cardsStack.localToScene(pos.x(), pos.y());
    }

    public IPoint2D getCardSize() {
        // Uses the newest card's size, falling back to the empty container's size before any card
        // is dealt.
        return !cards.isEmpty() ? cards.get(cards.size() - 1).sizeProperty().getValue() : cardsContainer.sizeProperty().getValue();
    }

    public void addCard(ImageCard card) {
        cards.add(card);

        updateLayout();

        // A card with a null rank is laid out but leaves the score widget untouched.
        if (card.getRank() != null) {
            scoreWidget.update(scoreData);
            scoreWidget.setVisible(true);
        }
    }

    public void updateLayout() {
        // An empty hand keeps whatever the container shows; `clear` removes the children itself.
        if (cards.isEmpty()) {
            return;
        }
        cardsStack.updateCardLayout(cards);

        // Children are removed and re-added from the list, so display order always follows
        // `cards`.
        cardsContainer.removeChildren();
        cardsContainer.addChildren(cards);

        layoutScoreWidget();
    }

    protected void layoutScoreWidget() {
        // Centres the score over the area the cards use: with width 300, height 100 and aspect
        // ratio 2, gap = (300 - 200) / 2 = 50. The gap is added to x and set as the absolute tx,
        // so repeated layouts do not accumulate.
        final float gapX = (width() - (cardsContainer.getAspectRatio() * height())) / 2;
        scoreWidget.transform().setTx(scoreWidget.x() + gapX);
    }

    public ImageCard getLastCard() {
        return cards.isEmpty() ? null : cards.get(cards.size() - 1);
    }

    /**
     * Only the list changes; the container keeps showing the card until the next `updateLayout`.
     */
    public void removeFirstCard(){
        if(!cards.isEmpty()){
            cards.remove(0);
        }
    }

    public void clear() {
        cardsContainer.removeChildren();
        if (!cards.isEmpty()) {
            // The aspect ratio is reset to the stack's proportions only when cards were present.
            cardsContainer.setAspectRatio(cardsStack.width() / cardsStack.height());
            cards.clear();
        }
        cardsStack.setSplit(false);
        cardsStack.setHandDoubled(false);
        scoreWidget.resetState();
    }

    public void hideScore() {
        scoreWidget.setVisible(false);
    }

    public void updateScore() {
        scoreWidget.update(scoreData);
    }

    public void setActive(boolean value) {
        scoreWidget.updateActiveState(scoreData, value ? "scale_active" : "scale_none");
    }

    public ImageCard split() {
        // Picks the last card under the old server split order and the first otherwise. On an
        // empty hand the index is -1 or 0, and `ArrayList.remove` throws.
        int index = rulesConfig.isOldServerSplitOrder() ? cards.size() - 1 : 0;
        ImageCard splitCard = this.cards.remove(index);
        this.scoreWidget.update(scoreData);
        this.scoreWidget.setVisible(true);
        return splitCard;
    }

    public CardsStack getCardsStack() {
        return cardsStack;
    }

    public ScoreWidget getScoreWidget() {
        return scoreWidget;
    }
}
