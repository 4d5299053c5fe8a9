package com.bralevo.casino.common.types.game.requests.slotgames;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

import java.util.List;

/**
 * Spin request; the bet is a primitive long, so it is never null.
 */
public interface ISpinRequest extends IGameRequest {
    /**
     * @return the bet
     */
    public long getBet();
    /**
     * @return the numCoins
     */
    public int getNumCoins();
    /**
     * @return the lines
     */
    public List<Integer> getLines();
    /**
     * @return the spinType
     */
    public String getSpinType();
    
    /**
     * The only setter here, so the line list can be replaced after the request is built, for
     * example when lines are filled in.
     */
    public void setLines(List<Integer> lines);
}
