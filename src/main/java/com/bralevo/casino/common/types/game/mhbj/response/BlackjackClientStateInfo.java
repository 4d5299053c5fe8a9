/*
 * Snapshot of a blackjack table sent to a client: the bets and golden chips per entry, the
 * actions, the dealer and player cards, and the totals. Every field starts null, and each setter
 * stores the given reference, which the getter later returns without copying. toString includes
 * every field and the inherited state.
 */
package com.bralevo.casino.common.types.game.mhbj.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;
import com.bralevo.casino.common.types.game.response.Card;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipsResponseData;

import java.util.List;

public class BlackjackClientStateInfo extends AbstractCasinoGameInfo
{
	private List<String> actions;
	private List<Long> bets;
	private List<Card> dealerCards;
	private List<Card> playerCards;
	private List<GoldenChipsResponseData> goldenChipsDatas;
	/**
	 * Stored and returned as given; nothing here ties its length to bets or goldenChipsDatas, so
	 * callers must keep any pairing themselves.
	 */
	private List<Boolean> goldenChipCompleteAction;
	private Long totalBet;
	/**
	 * Boxed like totalBet, so both read null until a setter runs.
	 */
	private GoldenChipsResponseData totalGoldenChipsData;
	
	public List<Boolean> getGoldenChipCompleteAction()
	{
       return goldenChipCompleteAction;
    }
	public void setGoldenChipCompleteAction(List<Boolean> goldenChipCompleteAction)
	{
       this.goldenChipCompleteAction = goldenChipCompleteAction;
    }

	public Long getTotalBet()
	{
       return totalBet;
    }

	public List<Long> getBets()
	{
       return bets;
    }

	public List<String> getActions()
	{
       return actions;
    }

	public List<Card> getPlayerCards()
	{
       return playerCards;
    }

	public List<Card> getDealerCards()
	{
       return dealerCards;
    }
	public void setTotalBet(Long totalBet)
	{
       this.totalBet = totalBet;
    }
	public void setBets(List<Long> bets)
	{
       this.bets = bets;
    }
	public void setActions(List<String> actions)
	{
       this.actions = actions;
    }
	public void setPlayerCards(List<Card> playerCards)
	{
       this.playerCards = playerCards;
    }
	public void setDealerCards(List<Card> dealerCards)
	{
       this.dealerCards = dealerCards;
    }
	public GoldenChipsResponseData getTotalGoldenChipsData()
	{
       return totalGoldenChipsData;
    }
	public void setTotalGoldenChipsData(GoldenChipsResponseData totalGoldenChipsData)
	{
       this.totalGoldenChipsData = totalGoldenChipsData;
    }
    public List<GoldenChipsResponseData> getGoldenChipsDatas() {
        return goldenChipsDatas;
    }
    public void setGoldenChipsDatas(List<GoldenChipsResponseData> goldenChipsDatas) {
        this.goldenChipsDatas = goldenChipsDatas;
    }
    /**
     * Logs goldenChipsDatas under the label goldenChipsList and totalGoldenChipsData under
     * totalGoldenChips, so search logs by those labels.
     */
    @Override
    public String toString() {
        return "BlackjackClientStateInfo [totalBet=" + totalBet + ", totalGoldenChips=" + totalGoldenChipsData + ", goldenChipCompleteAction=" + goldenChipCompleteAction + ", bets=" + bets + ", goldenChipsList=" + goldenChipsDatas
                + ", actions=" + actions + ", playerCards=" + playerCards + ", dealerCards=" + dealerCards + ", " + super.toString() + "]";
    }
}
