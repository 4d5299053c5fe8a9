/*
 * Generic game request holding a numeric command id and a list of string parameters, both exposed
 * through ICommonRequest; its toString renders the list through a private helper that also handles
 * a null list.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.ICommonRequest;

import java.util.List;

public class CommonRequest extends AbstractGameRequest implements ICommonRequest {
    
    private static final long serialVersionUID = 945796800471797244L;
    
    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoCommonRequest.getId();

    /**
     * Boxed, so it stays null until setCommandId is called.
     */
    private Long commandId;
    /**
     * setParams stores the caller's list reference as is, so later changes to that list show up
     * here.
     */
    private List<String> params;
    
    public CommonRequest() {
        super(ID);
    }
    
    @Override
    public String toString() {
        return "CommonRequest [commandId=" + commandId + ", params=" + toString(params) + ", " + super.toString() + "]";
    }
    
    @Override
    public Long getCommandId() {
        return commandId;
    }

    public void setCommandId(Long commandId) {
        this.commandId = commandId;
    }
    
    /**
     * Joins elements with commas inside brackets: a list of a and b gives [a,b], an empty list
     * gives [], and a null list gives an empty string with no brackets; the comma is skipped after
     * the last element by comparing size with i + 1.
     */
    private String toString(List<String> params) {
        if (params == null) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        b.append("[");
        for (int i = 0; i < params.size(); i++) {
            b.append(params.get(i));
            if (params.size() != (i + 1)) {
                b.append(",");
            }
        }
        b.append("]");
        return b.toString();
    }

    @Override
    public List<String> getParams() {
        return params;
    }
    
    public void setParams(List<String> params) {
        this.params = params;
    }
}
