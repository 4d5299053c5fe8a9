/*
 * Validation data for a geolocation check: a provider name, a next-check-in value, a license
 * string and a transaction id, on top of ValidationDataInfo. The four-argument constructor sets
 * all of them at once, while the no-arg one leaves them null to be filled by setters. Of the four,
 * toString masks only the license, through getMaskedPartiallyValue.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.api.security.authentication.ISessionValidationDataInfo;
import com.bralevo.system.common.types.api.security.authentication.ValidationDataInfo;

public class SessionValidationByGeolocationInfo extends ValidationDataInfo implements ISessionValidationDataInfo {
    private static final long serialVersionUID = 1426331056488106712L;
    private String geolocationProvider;
    /**
     * Boxed Long that is null when unset; this class does not fix its unit.
     */
    private Long nextCheckIn;
    private String license;
    private String transactionId;
    
    public SessionValidationByGeolocationInfo() {
    }
    
    /**
     * Assigns each argument as given, with no null or range checks.
     */
    public SessionValidationByGeolocationInfo(String geolocationProvider, Long nextCheckIn, String license, String transactionId) {
        super();
        this.geolocationProvider = geolocationProvider;
        this.nextCheckIn = nextCheckIn;
        this.license = license;
        this.transactionId = transactionId;
    }

    /**
     * @return the geolocationProvider
     */
    public String getGeolocationProvider() {
        return geolocationProvider;
    }

    /**
     * @param geolocationProvider
     *            the geolocationProvider to set
     */
    public void setGeolocationProvider(String geolocationProvider) {
        this.geolocationProvider = geolocationProvider;
    }

    public Long getNextCheckIn() {
        return nextCheckIn;
    }

    public void setNextCheckIn(Long nextCheckIn) {
        this.nextCheckIn = nextCheckIn;
    }

    /**
     * @return the license
     */
    public String getLicense() {
        return license;
    }
    /**
     * @param license the license to set
     */
    public void setLicense(String license) {
        this.license = license;
    }
    
        /**
     * @return the transactionId
     */
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * @param transactionId the transactionId to set
     */
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        return "SessionValidationByGeolocationInfo [geolocationProvider=" + geolocationProvider + ", nextCheckIn=" + nextCheckIn + ", license=" + SecurityUtils.getMaskedPartiallyValue(license)
                + ", transactionId=" + transactionId + ", [" + super.toString() + "]" + "]";
    }

    /**
     * @return the serialVersionUID
     */
    public static long getSerialversionuid() {
        // Static method that returns the serialVersionUID constant; it belongs to the class, not
        // to any instance.
        return serialVersionUID;
    }
}
