/*
 * History tile variant that only records a deal result's pocket number and color and reports them
 * as text.
 */
package com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.phone;

import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.model.common.PocketColor;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.history.IHistoryItemWidget;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

public class PhoneHistoryItemWidgetNew extends ViewPort implements IHistoryItemWidget{

    public static final String EMPTY = "{empty}";

    protected Integer resultNumber;
    protected PocketColor resultColor;


    /**
     * Copies both values out of the result, which must be non-null.
     */
    public void setResult(DealResult result){
        this.resultNumber = result.getPocketNumber();
        this.resultColor = result.getPocketColor();
    }

    @Override
    public String getElementDetails(){
        if (resultNumber != null && resultColor != null){
            return resultNumber + "," + resultColor;
        } else{
            return EMPTY;
        }
    }

}
