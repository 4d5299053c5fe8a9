/*
 * Error notification carrying an error code and a list of string parameters; toString formats the
 * parameters with a private helper shaped like the common notification's.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

import java.util.ArrayList;
import java.util.List;

public class ErrorNotificationInfo extends AbstractCasinoGameInfo {

	private Long errorCode;
	private ArrayList<String> errorParams;

	public Long getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(Long errorCode) {
		this.errorCode = errorCode;
	}

	public ArrayList<String> getErrorParams() {
		return errorParams;
	}

	public void setErrorParams(ArrayList<String> errorParams) {
		this.errorParams = errorParams;
	}

	@Override
	public String toString() {
	    return "ErrorNotificationInfo [errorCode=" + errorCode + ", errorParams=" + toString(errorParams) + ", " + super.toString() + "]";
	}
	
	/**
	 * Null yields an empty string rather than null or []; otherwise items are joined by bare
	 * commas, so x and y give [x,y].
	 */
	private String toString(List<String> values)
    {
        if (values == null)
        {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        // i + 1 equals the size only on the last pass, which skips the trailing comma.
        for (int i = 0; i < values.size(); i++)
        {
            builder.append(values.get(i));
            if (values.size() != i + 1)
            {
                builder.append(",");
            }
        }
        builder.append("]");
        return builder.toString();
    }

}
