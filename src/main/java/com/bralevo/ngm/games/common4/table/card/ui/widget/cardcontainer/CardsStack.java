/*
 * Arranges card widgets in rows of at most maxCardsInLine inside the "cards" pane found in setup.
 * updateCardLayout copies the list, sets the pane's aspect ratio from the width of one row, and
 * shifts the pane up one row step for each row after the first. It then places each card by its
 * column and row. getSizeX and getSizeY store the current spacings in fields that the card
 * position methods read, so the resize step must run before the cards are placed.
 * getNextCardPosition uses the stored list to work out where one more card would go.
 */
package com.bralevo.ngm.games.common4.table.card.ui.widget.cardcontainer;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.ui.widget.ImageCard;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

import java.util.ArrayList;
import java.util.List;

public class CardsStack extends StackPanel {

    /**
     * Spacing between cards as a fraction of the area width, indexed by the number of cards in a
     * row minus one.
     */
    public float[] offsetsX;
    /**
     * Vertical step between rows as a fraction of the area height.
     */
    public float offsetY;
    public int maxCardsInLine;
    protected float doubledCardAngle;
    /**
     * Set as a side effect of getSizeX and getSizeY and read by getCardPositionX and
     * getCardPositionY.
     */
    protected float currentSpacingX, currentSpacingY;
    protected boolean split, handDoubled;
    protected List<Widget> cards = new ArrayList<Widget>();
    protected Pane cardsContainer;

    public CardsStack() {
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("offsets_x")) {
            offsetsX = JMM.floatArray(cfg.get("offsets_x"));
        }
        if (cfg.contains("offset_y")) {
            offsetY = cfg.getFloat("offset_y");
        }
        if (cfg.contains("cards_in_line")) {
            maxCardsInLine = cfg.getInt("cards_in_line");
        }
        doubledCardAngle = cfg.getFloat("doubled_card_angle", 0f);

        cardsContainer = (Pane) lookup("cards");
    }

    public <E extends Widget> void updateCardLayout(List<E> cards) {
        updateCards(cards);
        int cardsNum = cards.size();
        if (cardsNum > 0) {
            Point2D areaSize = sizeProperty().getValue();
            resizeContainer(cardsContainer, cardsNum, areaSize);
            updateElements(areaSize, cards);
        }
        else {
            // With no cards the pane goes back to unit scale and to this widget's own aspect
            // ratio.
            cardsContainer.transform().setUniformScale(1);
            cardsContainer.setAspectRatio(width() / height());
        }
    }

    protected <E extends Widget> void updateCards(List<E> cards) {
        this.cards.clear();
        if (!cards.isEmpty()) {
            this.cards.addAll(cards);
        }
    }

    protected void resizeContainer(Widget container, int cardsNum, Point2D areaSize) {
        // Zero-based index of the last row; with 5 cards per line and 7 cards this is (7-1)/5 = 1.
        int lineNum = (cardsNum - 1) / maxCardsInLine;
        container.setAspectRatio(getSizeX(cardsNum, areaSize.x(), areaSize.y()) / getSizeY(areaSize.y()));
        updateContainerPosition(container, lineNum, areaSize);
    }

    protected float getSizeX(int num, float areaX, float areaY) {
        int lineCards = getCurrentCardsInLine(num);
        // For a full row of 5, the spacing is offsetsX[4] times the area width, and the row is one
        // card width plus 4 spacings wide.
        currentSpacingX = offsetsX[lineCards - 1] * areaX;
        // When the hand is doubled, the card width term uses the area height instead of the area
        // width.
        float cardW = isHandDoubled() ? areaY : areaX;
        return cardW + currentSpacingX * (lineCards - 1);
    }

    protected float getSizeY(float areaY) {
        currentSpacingY = offsetY * areaY;
        return areaY;
    }

    protected int getCurrentCardsInLine(int cardsNum) {
        return cardsNum >= maxCardsInLine ? maxCardsInLine : cardsNum;
    }

    protected void updateContainerPosition(Widget container, int lineNum, IPoint2D areaSize) {
        float containerStrafeY = getContainerStrafeY(lineNum, areaSize.y());
        container.transform().setTy(containerStrafeY);
    }

    protected float getContainerStrafeY(int lineNum, float areaY) {
        // Moves the pane up one row step for each row after the first, e.g. -1 * offsetY * areaY
        // for two rows.
        return -lineNum * offsetY * areaY;
    }

    protected float getContainerStrafeX(int cardsNum, float areaX, float areaY) {
        // Half of the width the row has beyond a single card.
        return (getSizeX(cardsNum, areaX, areaY) - areaX) / 2f;
    }

    protected <E extends Widget> void updateElements(Point2D areaSize, List<E> cards) {
        int cardsInLine = getCurrentCardsInLine(cards.size());
        for (int i = 0; i < cards.size(); i++) {
            float x = getCardPositionX(i, cardsInLine);
            float y = getCardPositionY(i, cardsInLine);
            ImageCard card = (ImageCard) cards.get(i);
            card.setPrefSize(areaSize);
            card.autosize();
            card.setVisible(true);
            card.transform().setTranslation(x, y);
            // Only the last card of a doubled hand is rotated and moved down by its own height.
            // Every other card has its rotation reset, so a hand that is no longer doubled is
            // straightened.
            if (isHandDoubled() && i == cards.size() - 1) {
                card.transform().setRotation(doubledCardAngle);
                card.transform().setTy(card.transform().ty() + card.height());
            }
            else {
                card.transform().setRotation(0f);
            }
        }
    }

    protected float getCardPositionY(int index, int lineCards) {
        // Row index times row spacing; with 5 per line, index 6 lands on row 1, column 1.
        return currentSpacingY * (index / lineCards);
    }

    protected float getCardPositionX(int index, int lineCards) {
        return currentSpacingX * (index % lineCards);
    }

    public IPoint2D getNextCardPosition() {
        if (!cards.isEmpty()) {
            // Measured for one card more than the current count. This call also updates
            // currentSpacingX, which the next line then uses.
            float strafeX = getContainerStrafeX(cards.size() + 1, sizeProperty().getValue().x(),
                    sizeProperty().getValue().y());
            float x = getCardPositionX(cards.size() % maxCardsInLine, maxCardsInLine) - strafeX;
            float y = getCardPositionY(cards.size() % maxCardsInLine, maxCardsInLine);
            if (isHandDoubled()) {
                // For a doubled hand the next card sits one area height down.
                y = sizeProperty().getValue().y();
            }
            return new Point2D(x, y);
        }
        // With no cards the origin is returned.
        return Point2D.ZERO;
    }

    public void setSplit(boolean split) {
        this.split = split;
    }

    public void setHandDoubled(boolean handDoubled) {
        this.handDoubled = handDoubled;
    }

    public boolean isHandDoubled() {
        return handDoubled;
    }

    public float getDoubledCardAngle() {
        return isHandDoubled() ? doubledCardAngle : 0;
    }

}
