/*
 * Deposit listener request. Besides the IGalaxyRequest members, it exposes the method code and two
 * parameter objects, one shaped for APM and one for credit cards. Nothing in the interface
 * requires either object to be set or forbids setting both.
 */
package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;
import com.bralevo.ums.common.types.payments.pojo.galaxy.ApmListenerRequestParametersData;
import com.bralevo.ums.common.types.payments.pojo.galaxy.CreditCardListenerRequestParametersData;

public interface IDepositListenerRequest extends IGalaxyRequest {

    /**
     * Deposit provider data
     *
     * @returns {ApmListenerRequestParametersData}
     */
    ApmListenerRequestParametersData getApmListenerRequestParameters();

    /**
     * Deposit provider data
     *
     * @returns {CreditCardListenerRequestParametersData}
     */
    CreditCardListenerRequestParametersData getCreditCardListenerRequestParameters();

    /**
     * Deposit method code
     *
     * @returns {String}
     */
    String getMethodCode();
}
