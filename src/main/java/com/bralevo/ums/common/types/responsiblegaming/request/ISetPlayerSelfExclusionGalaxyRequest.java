package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * API request class to "selfExclusion" operation of Responsible Gaming API
 */
public interface ISetPlayerSelfExclusionGalaxyRequest extends IGalaxyRequest
{

	/**
	 * @return Allows to set the date and time of the ending of the self exclusion period.
	 */
	String getEndSelfExclusion();

	/**
	 * @return The number of minutes to notify before product selfexclusion period ends.
	 */
	Integer getEmailNotification();

	/**
	 * @return Number of periods for the self exclusion.
	 */
	String getPeriod();
	/**
	 * @return Exclusion start date in 'YYYMMDD' format.
	 */
	String getStartDate();

	/**
	 * @return Exclusion end date in 'YYYMMDD' format.
	 */
	String getEndDate();
	/**
	 *
	 * @return Allows to set the product for self exclusion
	 */
	String getProduct();

	/**
	 *
	 * @return Allows to set an end of self exclusion time.
	 */
	String getEndType();

	/**
	 * @return The network class.
	 */
	Integer getNetworkClass();



}
