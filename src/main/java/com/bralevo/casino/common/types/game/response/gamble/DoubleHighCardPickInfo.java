/*
 * Game info response that adds a pick number, a list of cards and a flag for further doubling to
 * the shared info base. Every field is boxed and starts as null, and no setter checks its input,
 * so a caller sees null for anything not set.
 */
package com.bralevo.casino.common.types.game.response.gamble;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;
import com.bralevo.casino.common.types.game.response.Card;

import java.util.List;

public class DoubleHighCardPickInfo extends AbstractCasinoGameInfo
{
    private Integer pick;
    private List<Card> cards;
    private Boolean canDoubleUpMore;    
    
    public Integer getPick()
    {
        return pick;
    }

    public void setPick( Integer pick )
    {
        this.pick = pick;
    }

    public List<Card> getCards()
    {
        return cards;
    }
    
    /**
     * Stores the caller's list reference as given, so later changes to that list show up through
     * getCards.
     */
    public void setCards( final List<Card> _cards )
    {
        cards = _cards;
    }

    public Boolean getCanDoubleUpMore()
    {
        return canDoubleUpMore;
    }

    public void setCanDoubleUpMore( Boolean canDoubleUpMore )
    {
        this.canDoubleUpMore = canDoubleUpMore;
    }

    /**
     * Each own field is followed by ", " before the base text, giving for example
     * "DoubleHighCardPickInfo [pick=2, cards=[...], canDoubleUpMore=true, ...]" with null fields
     * printed as "null".
     */
    @Override
    public String toString()
    {
          StringBuilder builder = new StringBuilder();
          builder.append( "DoubleHighCardPickInfo [" );
          builder.append( "pick=" ).append( pick ).append( ", " );
          builder.append( "cards=" ).append( cards ).append(", ");
          builder.append( "canDoubleUpMore=" ).append( canDoubleUpMore ).append( ", " );
          builder.append( super.toString() );
          builder.append( "]" );
          return builder.toString();
    }
    
}
