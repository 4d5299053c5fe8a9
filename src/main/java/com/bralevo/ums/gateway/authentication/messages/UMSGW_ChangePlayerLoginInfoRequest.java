/*
 * Gateway request to change a player's login information, carrying a data version, a change ID, a
 * map of player data entries and a change date, all exposed through IChangePlayerLoginInfoRequest.
 * The constructor fixes the message ID from MessagesEnum. Every field is a boxed or reference type
 * and stays null until its setter runs.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IChangePlayerLoginInfoRequest;

import java.util.Map;

public class UMSGW_ChangePlayerLoginInfoRequest extends AbstractCorrelationIdGalaxyRequest
        implements IChangePlayerLoginInfoRequest {
    private static final long serialVersionUID = 5640704632858526966L;

    public static final Integer ID = MessagesEnum.UMSGW_UMSChangePlayerLoginInfoRequest.getId();


    /**
     * Boxed Long, so an absent value is null, and unboxing it without a check throws
     * NullPointerException.
     */
    private Long dataVersion;
    private Long changeId;
    /**
     * Maps string keys to string values; the setter stores the caller's map reference, so later
     * changes to that map show through the getter.
     */
    private Map<String, String> playerDataMap;
    /**
     * Held as a plain string; no date parsing or format check happens here.
     */
    private String changeDate;



    public UMSGW_ChangePlayerLoginInfoRequest() {
        super(ID);
    }

    @Override
    public Long getDataVersion() {
        return this.dataVersion;
    }

    public void setDataVersion(final Long dataVersion) {
        this.dataVersion = dataVersion;
    }

    @Override
    public Long getChangeId() {
        return this.changeId;
    }

    public void setChangeId(final Long changeId) {
        this.changeId = changeId;
    }

    @Override
    public Map<String, String> getPlayerDataMap() {
        return this.playerDataMap;
    }

    public void setPlayerDataMap(final Map<String, String> playerDataMap) {
        this.playerDataMap = playerDataMap;
    }

    /**
     * @return the changeDate
     */
    @Override
    public String getChangeDate() {
        return this.changeDate;
    }

    /**
     * @param changeDate the changeDate to set
     */
    public void setChangeDate(final String changeDate) {
        this.changeDate = changeDate;
    }

    @Override
    public String toString() {
        // Prints the whole player data map, values included, with no masking.
        return "ChangePlayerLoginInfoRequest [dataVersion=" + this.dataVersion + ", changeId=" + this.changeId
                + ", playerDataMap=" + this.playerDataMap + ", changeDate=" + this.changeDate + ", [" + super.toString()
                + "]" + "]";
    }
}
