/*
 * Declares the wallet client proxy. Each method is tied to one gateway request class and tags each
 * parameter with the setter on that class that receives it. Every method returns nothing and
 * declares Exception, so results do not come back through the call's return value. Two overloads
 * share the fund transfer name and request class but take different parameter sets. The Java
 * compiler tells them apart by arity (twelve versus ten) and by the amount type, Money versus
 * OGPMoneyInfo. A call must therefore match one shape exactly.
 */
package com.bralevo.ums.client.wallet.proxy.api;

import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.system.common.types.galaxy.KeyValue;
import com.bralevo.system.common.types.galaxy.OGPMoneyInfo;
import com.bralevo.ums.common.types.pager.PagerRequest;
import com.bralevo.ums.common.types.pojo.Money;
import com.bralevo.ums.gateway.wallet.messages.UMSGW_BuyBonusErrorResponse;
import com.bralevo.ums.gateway.wallet.messages.UMSGW_BuyBonusRequest;
import com.bralevo.ums.gateway.wallet.messages.UMSGW_BuyBonusResponse;
import com.bralevo.ums.gateway.wallet.messages.UMSGW_FundTransferErrorResponse;
import com.bralevo.ums.gateway.wallet.messages.UMSGW_FundTransferRequest;
import com.bralevo.ums.gateway.wallet.messages.UMSGW_FundTransferResponse;
import com.bralevo.ums.gateway.wallet.messages.UMSGW_GetBalanceHistoryErrorResponse;
import com.bralevo.ums.gateway.wallet.messages.UMSGW_GetBalanceHistoryRequest;
import com.bralevo.ums.gateway.wallet.messages.UMSGW_GetBalanceHistoryResponse;
import com.bralevo.ums.gateway.wallet.messages.UMSGW_GetGoldenChipsBalancesRequest;
import com.bralevo.ums.gateway.wallet.messages.UMSGW_GetGoldenChipsBalancesResponse;
import com.bralevo.ums.gateway.wallet.messages.UMSGW_GetPlayerLifetimeStatisticsErrorResponse;
import com.bralevo.ums.gateway.wallet.messages.UMSGW_GetPlayerLifetimeStatisticsRequest;
import com.bralevo.ums.gateway.wallet.messages.UMSGW_GetPlayerLifetimeStatisticsResponse;
import com.bralevo.ums.gateway.wallet.messages.UMSGW_GetPlayerYearlyStatisticsErrorResponse;
import com.bralevo.ums.gateway.wallet.messages.UMSGW_GetPlayerYearlyStatisticsRequest;
import com.bralevo.ums.gateway.wallet.messages.UMSGW_GetPlayerYearlyStatisticsResponse;
import com.bralevo.ums.gateway.wallet.messages.UMSGW_GetTransactionTotalAmountsErrorResponse;
import com.bralevo.ums.gateway.wallet.messages.UMSGW_GetTransactionTotalAmountsRequest;
import com.bralevo.ums.gateway.wallet.messages.UMSGW_GetTransactionTotalAmountsResponse;
import com.bralevo.ums.gateway.wallet.messages.UMSGW_NotifyBalanceChangeNotification;

import java.util.List;

/**
 * Lists the message classes for this service, grouped per operation as request, response and error
 * response. A balance change notification sits with the balance history group. The golden chips
 * group lists only a request and a response.
 */
@ResolverTypes(messages = {
	UMSGW_GetBalanceHistoryRequest.class,
	UMSGW_GetBalanceHistoryResponse.class,
	UMSGW_GetBalanceHistoryErrorResponse.class,
	UMSGW_NotifyBalanceChangeNotification.class,

	UMSGW_FundTransferRequest.class,
	UMSGW_FundTransferResponse.class,
	UMSGW_FundTransferErrorResponse.class,

	UMSGW_FundTransferRequest.class,
	UMSGW_FundTransferResponse.class,
	UMSGW_FundTransferErrorResponse.class,

	UMSGW_BuyBonusRequest.class,
	UMSGW_BuyBonusResponse.class,
	UMSGW_BuyBonusErrorResponse.class, 
	
	UMSGW_GetGoldenChipsBalancesRequest.class,
	UMSGW_GetGoldenChipsBalancesResponse.class,
	
	UMSGW_GetPlayerYearlyStatisticsRequest.class,
	UMSGW_GetPlayerYearlyStatisticsResponse.class,
	UMSGW_GetPlayerYearlyStatisticsErrorResponse.class, 

	UMSGW_GetPlayerLifetimeStatisticsRequest.class,
	UMSGW_GetPlayerLifetimeStatisticsResponse.class,
	UMSGW_GetPlayerLifetimeStatisticsErrorResponse.class,
	
	UMSGW_GetTransactionTotalAmountsRequest.class,
	UMSGW_GetTransactionTotalAmountsResponse.class,
	UMSGW_GetTransactionTotalAmountsErrorResponse.class	
	}
       )
public interface IWalletService extends IService {
		
	 /**
	  * Fund Transfer
	  *
	  * @throws Exception
	  */
	 @RequestPOJO(UMSGW_FundTransferRequest.class)
	 void UMSGW_FundTransferRequest(@BindToMethod("setBehavior") String behavior,
			 						@BindToMethod("setTransactionCode") String umsTransactionCode,
			 						@BindToMethod("setTransactionDate") String umsTransactionDate,
			 						@BindToMethod("setAmount") Money amount,
			 						@BindToMethod("setActionType") String transactionType,
			 						@BindToMethod("setDescription") String comments,
			 						@BindToMethod("setClientType") String clientType,
			 						@BindToMethod("setClientPlatform") String clientPlatform,
			 						@BindToMethod("setSourceFTWallet") String sourceBalanceType,
			 						@BindToMethod("setTargetFTWallet") String targetBalanceType,
			 						@BindToMethod("setPromotionCode") String promotionCode,
			 						@BindToMethod("setClientChannel") String clientChannel) throws Exception;
	 
	 /**
	  * Fund Transfer
	  *
	  * @throws Exception
	  */
	 @RequestPOJO(UMSGW_FundTransferRequest.class)
	 void UMSGW_FundTransferRequest(@BindToMethod("setInternalFundTransferCode") String internalFundTransferCode,
			 						@BindToMethod("setInternalFundTransferDate") String internalFundTransferDate,
			 						@BindToMethod("setSourceBalanceType") String sourceBalanceType,
			 						@BindToMethod("setTargetBalanceType") String targetBalanceType,
			 						@BindToMethod("setAmount") OGPMoneyInfo amount,
			 						@BindToMethod("setAdminComment") String adminComment,
			 						@BindToMethod("setPromotionalCode") String promotionalCode,
			 						@BindToMethod("setClientType") String clientType,
			 						@BindToMethod("setClientPlatform") String clientPlatform,
			 						@BindToMethod("setLoseBonus") Boolean loseBonus) throws Exception;

	 
	 // The keyValues list is passed to setParameters, and the amount uses OGPMoneyInfo rather than
	 // the Money type of the first fund transfer overload.
	 @RequestPOJO(UMSGW_BuyBonusRequest.class)
	 void buyBonus(@BindToMethod("setTransactionCode") String transactionCode,
			 			   @BindToMethod("setTransactionDate") String transactionDate,
			 			   @BindToMethod("setRemoteIp") String remoteIp,
			 			   @BindToMethod("setAmount") OGPMoneyInfo amount,
			 			   @BindToMethod("setParameters") List<KeyValue> keyValues) throws Exception;
	 
	 // The positional order runs platform, type, end date, groups, start date. This differs from
	 // getTransactionTotalAmounts, which takes type before platform and start date before end
	 // date, so swapped string arguments would still compile. The two Boolean flags are boxed and
	 // may be passed as null.
	 @RequestPOJO(UMSGW_GetBalanceHistoryRequest.class)
	 void getBalanceHistory(@BindToMethod("setClientPlatform") String clientPlatform,
			 			    @BindToMethod("setClientType") String clientType,
			 			    @BindToMethod("setEndDate") String endDate,
			 			    @BindToMethod("setTransactionGroups") List<String> transactionGroups,
			 			    @BindToMethod("setStartDate") String startDate,
			 			    @BindToMethod("setIgnoreStartingEndingBalances") Boolean ignoreStartingEndingBalances,
			 			    @BindToMethod("setIgnorePlayerViewConf") Boolean ignorePlayerViewConf,
			 			    @BindToMethod("setPagerRequest") PagerRequest pagerRequest) throws Exception;
	 
	 // Takes no arguments, so the request object is built without calling any setter.
	 @RequestPOJO(UMSGW_GetGoldenChipsBalancesRequest.class)
	 void getGoldenChipsBalances() throws Exception;
	 	 
	 // The year is passed as a String, not a number, so any format rule rests with whoever reads
	 // the request.
	 @RequestPOJO( UMSGW_GetPlayerYearlyStatisticsRequest.class )
	 void getPlayerYearlyStatistics( @BindToMethod("setYear") String year) throws Exception;
	 
	 // Both list parameters go to setters as they are. The product string is last, after the two
	 // lists.
	 @RequestPOJO(UMSGW_GetPlayerLifetimeStatisticsRequest.class)
	 void getPlayerLifetimeStatistics(@BindToMethod("setClientType") String clientType,
	 									 @BindToMethod("setClientPlatform") String clientPlatform,
	 									 @BindToMethod("setStatisticsTypes") List<String> statTypes,
	 									 @BindToMethod("setIncludeRegulatedGameTypes") List<String> includeRegulatedGameTypes,
	 									 @BindToMethod("setProduct") String product) throws Exception;
	 
	 // The dates are Strings in start-then-end order, and the client type comes before the
	 // platform. Keep this in mind when reusing arguments from getBalanceHistory, whose order
	 // differs.
	 @RequestPOJO(UMSGW_GetTransactionTotalAmountsRequest.class)
	 void getTransactionTotalAmounts(@BindToMethod("setClientType") String clientType,
	 									 @BindToMethod("setClientPlatform") String clientPlatform,
	 									 @BindToMethod("setStartDate") String startDate,
	 									 @BindToMethod("setEndDate") String endDate,
	 									 @BindToMethod("setProduct") String product) throws Exception;
}
