/*
 * Wraps one list of integers and prints it under the label Anticipation rather than the class
 * name, e.g. Anticipation{anticipation=[0, 1, 1]}.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.pojo;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class MathlessAnticipation implements IData{
    private List<Integer> anticipation;

    public List<Integer> getAnticipation() {
        return anticipation;
    }

    public void setAnticipation(List<Integer> anticipation) {
        this.anticipation = anticipation;
    }

    @Override
    public String toString() {
        return "Anticipation{" +
                "anticipation=" + anticipation +
                '}';
    }
}
