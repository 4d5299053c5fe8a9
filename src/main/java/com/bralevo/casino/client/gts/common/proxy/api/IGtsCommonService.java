/*
 * Declares the client-side calls for a game server's common operations: logging in, reading
 * balances, opening and closing games, loading reels, odds, win lines and results, placing and
 * settling bets, spinning, saving state, reading config and sending a cheat request. Every method
 * returns void. Its @RequestPOJO names one request message class, and each @BindToMethod names the
 * setter on that class that takes the matching argument. Many operations come as overloads of
 * rising length on one request class, where each extra parameter adds one more setter binding, so
 * the arity the caller uses decides which fields are bound. The interface holds no state and fixes
 * no order of calls.
 */
package com.bralevo.casino.client.gts.common.proxy.api;

import com.bralevo.casino.common.types.gts.pojo.request.CommonSavedState;
import com.bralevo.casino.gateway.gts.messages.CheatRequest;
import com.bralevo.casino.gateway.gts.messages.CommonActionErrorResponse;
import com.bralevo.casino.gateway.gts.messages.CommonActionRequest;
import com.bralevo.casino.gateway.gts.messages.CommonCloseGameErrorResponse;
import com.bralevo.casino.gateway.gts.messages.CommonCloseGameRequest;
import com.bralevo.casino.gateway.gts.messages.CommonCloseGameResponse;
import com.bralevo.casino.gateway.gts.messages.CommonConfigErrorResponse;
import com.bralevo.casino.gateway.gts.messages.CommonConfigRequest;
import com.bralevo.casino.gateway.gts.messages.CommonConfigResponse;
import com.bralevo.casino.gateway.gts.messages.CommonFinishSpinRequest;
import com.bralevo.casino.gateway.gts.messages.CommonInitGameRequest;
import com.bralevo.casino.gateway.gts.messages.CommonLoadOddsErrorResponse;
import com.bralevo.casino.gateway.gts.messages.CommonLoadOddsRequest;
import com.bralevo.casino.gateway.gts.messages.CommonLoadOddsResponse;
import com.bralevo.casino.gateway.gts.messages.CommonLoadReelsErrorResponse;
import com.bralevo.casino.gateway.gts.messages.CommonLoadReelsRequest;
import com.bralevo.casino.gateway.gts.messages.CommonLoadReelsResponse;
import com.bralevo.casino.gateway.gts.messages.CommonLoadResultsErrorResponse;
import com.bralevo.casino.gateway.gts.messages.CommonLoadResultsRequest;
import com.bralevo.casino.gateway.gts.messages.CommonLoadWinLinesErrorResponse;
import com.bralevo.casino.gateway.gts.messages.CommonLoadWinLinesRequest;
import com.bralevo.casino.gateway.gts.messages.CommonLoadWinLinesResponse;
import com.bralevo.casino.gateway.gts.messages.CommonOpenGameErrorResponse;
import com.bralevo.casino.gateway.gts.messages.CommonOpenGameRequest;
import com.bralevo.casino.gateway.gts.messages.CommonPlaceBetsErrorResponse;
import com.bralevo.casino.gateway.gts.messages.CommonPlaceBetsRequest;
import com.bralevo.casino.gateway.gts.messages.CommonPlaceBetsResponse;
import com.bralevo.casino.gateway.gts.messages.CommonSaveStateErrorResponse;
import com.bralevo.casino.gateway.gts.messages.CommonSaveStateRequest;
import com.bralevo.casino.gateway.gts.messages.CommonSaveStateResponse;
import com.bralevo.casino.gateway.gts.messages.CommonSettleBetsErrorResponse;
import com.bralevo.casino.gateway.gts.messages.CommonSettleBetsRequest;
import com.bralevo.casino.gateway.gts.messages.CommonSettleBetsResponse;
import com.bralevo.casino.gateway.gts.messages.CommonStartSpinRequest;
import com.bralevo.casino.gateway.gts.messages.CustomerAuthenticateResponse;
import com.bralevo.casino.gateway.gts.messages.CustomerBalanceErrorResponse;
import com.bralevo.casino.gateway.gts.messages.CustomerBalanceRequest;
import com.bralevo.casino.gateway.gts.messages.CustomerBalanceResponse;
import com.bralevo.casino.gateway.gts.messages.CustomerFunBalanceErrorResponse;
import com.bralevo.casino.gateway.gts.messages.CustomerFunBalanceRequest;
import com.bralevo.casino.gateway.gts.messages.CustomerFunBalanceResponse;
import com.bralevo.casino.gateway.gts.messages.GtsAuthenticateErrorResponse;
import com.bralevo.casino.gateway.gts.messages.GtsAuthenticateResponse;
import com.bralevo.casino.gateway.gts.messages.GtsLoginErrorResponse;
import com.bralevo.casino.gateway.gts.messages.GtsLoginResponse;
import com.bralevo.casino.gateway.gts.messages.GtsLoginWithCredentialsRequest;
import com.bralevo.casino.gateway.gts.messages.GtsLoginWithTokenRequest;
import com.bralevo.casino.gateway.gts.messages.PasswordAuthenticateRequest;
import com.bralevo.casino.gateway.gts.messages.TokenAuthenticateRequest;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.annotations.BindToMethod;
import com.bralevo.core.client.api.annotations.RequestPOJO;
import com.bralevo.core.client.api.annotations.ResolverTypes;
import com.bralevo.system.common.types.api.game.GameMode;

import java.util.List;

@ResolverTypes(messages={
        PasswordAuthenticateRequest.class,
        TokenAuthenticateRequest.class,
        GtsAuthenticateResponse.class,
        GtsAuthenticateErrorResponse.class,
        CustomerAuthenticateResponse.class,

        CheatRequest.class,

        CustomerBalanceRequest.class,
        CustomerBalanceResponse.class,
        CustomerBalanceErrorResponse.class,

        CustomerFunBalanceRequest.class,
        CustomerFunBalanceResponse.class,
        CustomerFunBalanceErrorResponse.class,

        GtsLoginWithTokenRequest.class,
        GtsLoginWithCredentialsRequest.class,
        GtsLoginResponse.class,
        GtsLoginErrorResponse.class,

        CommonOpenGameRequest.class,
        CommonInitGameRequest.class,
        CommonOpenGameErrorResponse.class,

        CommonLoadWinLinesRequest.class,
        CommonLoadWinLinesErrorResponse.class,
        CommonLoadWinLinesResponse.class,

        CommonLoadOddsRequest.class,
        CommonLoadOddsResponse.class,
        CommonLoadOddsErrorResponse.class,

        CommonCloseGameRequest.class,
        CommonCloseGameResponse.class,
        CommonCloseGameErrorResponse.class,

        CommonPlaceBetsRequest.class,
        CommonPlaceBetsResponse.class,
        CommonPlaceBetsErrorResponse.class,

        CommonLoadResultsRequest.class,
        CommonLoadResultsErrorResponse.class,

        CommonLoadReelsRequest.class,
        CommonLoadReelsResponse.class,
        CommonLoadReelsErrorResponse.class,

        CommonActionRequest.class,
        CommonActionErrorResponse.class,

        CommonSettleBetsRequest.class,
        CommonSettleBetsResponse.class,
        CommonSettleBetsErrorResponse.class,

        CommonSaveStateRequest.class,
        CommonSaveStateResponse.class,
        CommonSaveStateErrorResponse.class,

        CommonConfigRequest.class,
        CommonConfigResponse.class,
        CommonConfigErrorResponse.class,

        CommonStartSpinRequest.class,
        CommonFinishSpinRequest.class

})
public interface IGtsCommonService extends IService {


    // Takes the title, the game id, a pick and a type, all as objects, so null compiles for each
    // of them. CommonActionRequest has only an error class listed beside it, with no response
    // class.
    @RequestPOJO(value = CommonActionRequest.class)
    public void action(@BindToMethod("setGameTitle")String gameTitle,@BindToMethod("setGameId")Long gameId,@BindToMethod("setPick")String pick,@BindToMethod("setType")String type);

    // Needs only the title and the game id. Its group lists both CommonCloseGameResponse and an
    // error class.
    @RequestPOJO(value = CommonCloseGameRequest.class)
    public void closeGame(@BindToMethod("setGameTitle")String gameTitle,@BindToMethod("setGameId")Long gameId);

    // realMode is a primitive int, as in openGame and initGame, so callers must always pass a
    // number and cannot pass null. It carries no stake, line count or draw id, only the title, the
    // id and the mode.
    @RequestPOJO(value = CommonFinishSpinRequest.class)
    public void finishSpin(@BindToMethod("setGameTitle")String gameTitle,@BindToMethod("setGameId")Long gameId,@BindToMethod("setRealMode")int realMode);

    // Keyed by title alone, unlike the load and bet calls. It can therefore be built without any
    // game id.
    @RequestPOJO(value = CommonConfigRequest.class)
    public void getConfig(@BindToMethod("setGameTitle")String gameTitle);


    // Takes no arguments, so the request gets nothing from the caller. Whatever identifies the
    // customer is not passed through this method.
    @RequestPOJO(value = CustomerBalanceRequest.class)
    public void getCustomerBalance();

    // Same zero-argument shape as getCustomerBalance, but it uses a separate request class. The
    // real or fun balance is chosen by which method is called, not by any GameMode argument.
    @RequestPOJO(value = CustomerFunBalanceRequest.class)
    public void getCustomerFunBalance();

    // Same two parameters as openGame, a title and an int realMode, but bound to
    // CommonInitGameRequest. For example, initGame("g", 1) and openGame("g", 1) set identical
    // fields on different request types.
    @RequestPOJO(value = CommonInitGameRequest.class)
    public void initGame(@BindToMethod("setGameTitle")String gameTitle,@BindToMethod("setRealMode")int realMode);


    // Takes the title and the game id only. Its group lists CommonLoadOddsResponse and an error
    // class.
    @RequestPOJO(value = CommonLoadOddsRequest.class)
    public void loadOdds(@BindToMethod("setGameTitle")String gameTitle,@BindToMethod("setGameId")Long gameId);

    // Always takes a drawId, because there is no shorter overload. A null Long compiles, but the
    // setDrawId binding is still named.
    @RequestPOJO(value = CommonLoadReelsRequest.class)
    public void loadReels(@BindToMethod("setGameTitle")String gameTitle,@BindToMethod("setGameId")Long gameId,@BindToMethod("setDrawId")Long drawId);


    // Shortest of three loadResults overloads on one request class. This one names neither a
    // setDrawId nor a setIndex binding.
    @RequestPOJO(value = CommonLoadResultsRequest.class)
    public void loadResults(@BindToMethod("setGameTitle")String gameTitle,@BindToMethod("setGameId")Long gameId);

    // Chosen by Java when three arguments are given, which adds the drawId binding. loadResults(t,
    // id, null) still resolves here, because it is the only three-parameter overload.
    @RequestPOJO(value = CommonLoadResultsRequest.class)
    public void loadResults(@BindToMethod("setGameTitle")String gameTitle,@BindToMethod("setGameId")Long gameId,@BindToMethod("setDrawId")Long drawId);

    // Four-argument form that adds an Integer index. For example, loadResults("g", 5L, 7L, 2)
    // binds drawId 7 and index 2. No other overload takes four parameters, so passing null for the
    // index is not ambiguous.
    @RequestPOJO(value = CommonLoadResultsRequest.class)
    public void loadResults(@BindToMethod("setGameTitle")String gameTitle,@BindToMethod("setGameId")Long gameId,@BindToMethod("setDrawId")Long drawId,@BindToMethod("setIndex")Integer index);




    // Takes the title and the game id. Unlike loadResults, it has a response class of its own in
    // the list.
    @RequestPOJO(value = CommonLoadWinLinesRequest.class)
    public void loadWinLines(@BindToMethod("setGameTitle")String gameTitle,@BindToMethod("setGameId")Long gameId);


    // Parameter order here is user, password, casino, mode, version, lang, deviceId,
    // clientPlatform, realClientType, title. This differs from passwordLogin, which fills the same
    // request class but binds setClienttype instead of setRealClientType. A caller switching
    // between the two families therefore fills a different client-type setter.
    @RequestPOJO(value = GtsLoginWithCredentialsRequest.class)
    public void loginWithCredentials(@BindToMethod("setUserName")String userName,
                                     @BindToMethod("setPassword")String password,
                                     @BindToMethod("setCasinoName")String casinoName,
                                     @BindToMethod("setMode")GameMode mode,
                                     @BindToMethod("setVersion")String version,
                                     @BindToMethod("setLang")String lang,
                                     @BindToMethod("setDeviceId")String deviceId,
                                     @BindToMethod("setClientPlatform")String clientPlatform,
                                     @BindToMethod("setRealClientType")String realClientType,
                                     @BindToMethod("setGameTitle")String gameTitle);


    // Adds multiDialogSupport as an eleventh argument. It is a String, not a Boolean, so the
    // caller supplies its text form.
    @RequestPOJO(value = GtsLoginWithCredentialsRequest.class)
    public void loginWithCredentials(@BindToMethod("setUserName")String userName,
                                     @BindToMethod("setPassword")String password,
                                     @BindToMethod("setCasinoName")String casinoName,
                                     @BindToMethod("setMode")GameMode mode,
                                     @BindToMethod("setVersion")String version,
                                     @BindToMethod("setLang")String lang,
                                     @BindToMethod("setDeviceId")String deviceId,
                                     @BindToMethod("setClientPlatform")String clientPlatform,
                                     @BindToMethod("setRealClientType")String realClientType,
                                     @BindToMethod("setGameTitle")String gameTitle,
                                     @BindToMethod("setMultiDialogSupport")String multiDialogSupport);

    // Longest loginWithCredentials form, ending at deliveryPlatform. Unlike passwordLogin, this
    // family has no overload for deviceFamily, osName or webchatsupport.
    @RequestPOJO(value = GtsLoginWithCredentialsRequest.class)
    public void loginWithCredentials(@BindToMethod("setUserName")String userName,
                                     @BindToMethod("setPassword")String password,
                                     @BindToMethod("setCasinoName")String casinoName,
                                     @BindToMethod("setMode")GameMode mode,
                                     @BindToMethod("setVersion")String version,
                                     @BindToMethod("setLang")String lang,
                                     @BindToMethod("setDeviceId")String deviceId,
                                     @BindToMethod("setClientPlatform")String clientPlatform,
                                     @BindToMethod("setRealClientType")String realClientType,
                                     @BindToMethod("setGameTitle")String gameTitle,
                                     @BindToMethod("setMultiDialogSupport")String multiDialogSupport,
                                     @BindToMethod("setDeliveryPlatform")String deliveryPlatform);





    // Token counterpart of loginWithCredentials, with sessionToken in place of password and the
    // same argument order. The client type here binds setClienttype, not setRealClientType.
    @RequestPOJO(value = GtsLoginWithTokenRequest.class)
    public void loginWithToken(@BindToMethod("setUserName")String userName,
                               @BindToMethod("setSessionToken")String sessionToken,
                               @BindToMethod("setCasinoName")String casinoName,
                               @BindToMethod("setMode")GameMode mode,
                               @BindToMethod("setVersion")String version,
                               @BindToMethod("setLang")String lang,
                               @BindToMethod("setDeviceId")String deviceId,
                               @BindToMethod("setClientPlatform")String clientPlatform,
                               @BindToMethod("setClienttype")String clientType,
                               @BindToMethod("setGameTitle")String gameTitle);


    // Adds multiDialogSupport as a String. Java selects this overload by its eleven arguments.
    @RequestPOJO(value = GtsLoginWithTokenRequest.class)
    public void loginWithToken(@BindToMethod("setUserName")String userName,
                               @BindToMethod("setSessionToken")String sessionToken,
                               @BindToMethod("setCasinoName")String casinoName,
                               @BindToMethod("setMode")GameMode mode,
                               @BindToMethod("setVersion")String version,
                               @BindToMethod("setLang")String lang,
                               @BindToMethod("setDeviceId")String deviceId,
                               @BindToMethod("setClientPlatform")String clientPlatform,
                               @BindToMethod("setClienttype")String clientType,
                               @BindToMethod("setGameTitle")String gameTitle,
                               @BindToMethod("setMultiDialogSupport")String multiDialogSupport);


    // Longest loginWithToken form, ending at deliveryPlatform. The device family, OS name and web
    // chat fields are reachable only through tokenLogin.
    @RequestPOJO(value = GtsLoginWithTokenRequest.class)
    public void loginWithToken(@BindToMethod("setUserName")String userName,
                               @BindToMethod("setSessionToken")String sessionToken,
                               @BindToMethod("setCasinoName")String casinoName,
                               @BindToMethod("setMode")GameMode mode,
                               @BindToMethod("setVersion")String version,
                               @BindToMethod("setLang")String lang,
                               @BindToMethod("setDeviceId")String deviceId,
                               @BindToMethod("setClientPlatform")String clientPlatform,
                               @BindToMethod("setClienttype")String clientType,
                               @BindToMethod("setGameTitle")String gameTitle,
                               @BindToMethod("setMultiDialogSupport")String multiDialogSupport,
                               @BindToMethod("setDeliveryPlatform")String deliveryPlatform);



    // Paired with initGame: both take the same title and int realMode, on different request
    // classes.
    @RequestPOJO(value = CommonOpenGameRequest.class)
    public void openGame(@BindToMethod("setGameTitle")String gameTitle,@BindToMethod("setRealMode")int realMode);

    // Binds the same request class as loginWithCredentials, but in a different order:
    // clientPlatform and clientType follow casinoName, and mode comes after version. A call
    // written for loginWithCredentials fails to compile here, because the fourth parameter is a
    // String, not a GameMode. Swapping two String arguments, such as version and lang, compiles
    // without any warning.
    @RequestPOJO(value = GtsLoginWithCredentialsRequest.class)
    public void passwordLogin(@BindToMethod("setUserName")String userName,
                                          @BindToMethod("setPassword")String password,
                                          @BindToMethod("setCasinoName")String casinoName,
                                          @BindToMethod("setClientPlatform")String clientPlatform,
                                          @BindToMethod("setClienttype")String clientType,
                                          @BindToMethod("setVersion")String version,
                                          @BindToMethod("setMode")GameMode mode,
                                          @BindToMethod("setLang")String lang,
                                          @BindToMethod("setDeviceId")String deviceId,
                                          @BindToMethod("setGameTitle")String gameTitle);

    // Eleven-argument form that adds multiDialogSupport after gameTitle.
    @RequestPOJO(value = GtsLoginWithCredentialsRequest.class)
    public void passwordLogin(@BindToMethod("setUserName")String userName,
                              @BindToMethod("setPassword")String password,
                              @BindToMethod("setCasinoName")String casinoName,
                              @BindToMethod("setClientPlatform")String clientPlatform,
                              @BindToMethod("setClienttype")String clientType,
                              @BindToMethod("setVersion")String version,
                              @BindToMethod("setMode")GameMode mode,
                              @BindToMethod("setLang")String lang,
                              @BindToMethod("setDeviceId")String deviceId,
                              @BindToMethod("setGameTitle")String gameTitle,
                              @BindToMethod("setMultiDialogSupport")String multiDialogSupport);

    // Twelve-argument form that adds deliveryPlatform. Later overloads append fields only after
    // this one.
    @RequestPOJO(value = GtsLoginWithCredentialsRequest.class)
    public void passwordLogin(@BindToMethod("setUserName")String userName,
                              @BindToMethod("setPassword")String password,
                              @BindToMethod("setCasinoName")String casinoName,
                              @BindToMethod("setClientPlatform")String clientPlatform,
                              @BindToMethod("setClienttype")String clientType,
                              @BindToMethod("setVersion")String version,
                              @BindToMethod("setMode")GameMode mode,
                              @BindToMethod("setLang")String lang,
                              @BindToMethod("setDeviceId")String deviceId,
                              @BindToMethod("setGameTitle")String gameTitle,
                              @BindToMethod("setMultiDialogSupport")String multiDialogSupport,
                              @BindToMethod("setDeliveryPlatform")String deliveryPlatform);

    // deviceFamily and osName arrive together because there is no thirteen-argument overload. A
    // caller with only a device family passes null for osName, and this form is still chosen.
    @RequestPOJO(value = GtsLoginWithCredentialsRequest.class)
    public void passwordLogin(@BindToMethod("setUserName")String userName,
                              @BindToMethod("setPassword")String password,
                              @BindToMethod("setCasinoName")String casinoName,
                              @BindToMethod("setClientPlatform")String clientPlatform,
                              @BindToMethod("setClienttype")String clientType,
                              @BindToMethod("setVersion")String version,
                              @BindToMethod("setMode")GameMode mode,
                              @BindToMethod("setLang")String lang,
                              @BindToMethod("setDeviceId")String deviceId,
                              @BindToMethod("setGameTitle")String gameTitle,
                              @BindToMethod("setMultiDialogSupport")String multiDialogSupport,
                              @BindToMethod("setDeliveryPlatform")String deliveryPlatform,
                              @BindToMethod("setDeviceFamily")String deviceFamily,
                              @BindToMethod("setOsName")String osName
                              );

    // Fifteen-argument form that ends with a Boolean webchatsupport, the only boxed Boolean among
    // the login parameters. Being boxed, it accepts null at the call site.
    @RequestPOJO(value = GtsLoginWithCredentialsRequest.class)
    public void passwordLogin(@BindToMethod("setUserName")String userName,
                              @BindToMethod("setPassword")String password,
                              @BindToMethod("setCasinoName")String casinoName,
                              @BindToMethod("setClientPlatform")String clientPlatform,
                              @BindToMethod("setClienttype")String clientType,
                              @BindToMethod("setVersion")String version,
                              @BindToMethod("setMode")GameMode mode,
                              @BindToMethod("setLang")String lang,
                              @BindToMethod("setDeviceId")String deviceId,
                              @BindToMethod("setGameTitle")String gameTitle,
                              @BindToMethod("setMultiDialogSupport")String multiDialogSupport,
                              @BindToMethod("setDeliveryPlatform")String deliveryPlatform,
                              @BindToMethod("setDeviceFamily")String deviceFamily,
                              @BindToMethod("setOsName")String osName,
                              @BindToMethod("setWebchatsupport")Boolean webchatsupport);


    // numlines is a String and stake a boxed Double, so neither is checked as a number at compile
    // time. Both the response and error classes are listed for this request.
    @RequestPOJO(value = CommonPlaceBetsRequest.class)
    public void placeBets(@BindToMethod("setGameTitle")String gameTitle,@BindToMethod("setGameId")Long gameId,@BindToMethod("setNumlines")String numlines,@BindToMethod("setStake")Double stake);

    // Has exactly the same parameter types as placeBets (String, Long, String, Double), so Java
    // requires a different name. The only difference is that the third argument goes to
    // setWinlines rather than setNumlines. For example, placeBetsW("g", 5L, "20", 1.0) binds
    // winlines "20", where placeBets would bind numlines "20".
    @RequestPOJO(value = CommonPlaceBetsRequest.class)
    public void placeBetsW(@BindToMethod("setGameTitle")String gameTitle,@BindToMethod("setGameId")Long gameId,@BindToMethod("setWinlines")String winlines,@BindToMethod("setStake")Double stake);


    // Only method with a collection parameter and the only user of the List import. The caller's
    // list is bound to setSavedStates.
    @RequestPOJO(value = CommonSaveStateRequest.class)
    public void saveState(@BindToMethod("setGameTitle")String gameTitle,@BindToMethod("setGameId")Long gameId,@BindToMethod("setSavedStates")List<CommonSavedState> savedStates);

    // Takes four Strings in a fixed order, so swapping any two still compiles. No game title or id
    // is bound, and CheatRequest stands alone in the list with no reply classes.
    @RequestPOJO(value = CheatRequest.class)
    public void sendCheat(@BindToMethod("setSuperUser")String superUser,@BindToMethod("setPassword")String password,@BindToMethod("setCheatedUser")String cheatedUser,@BindToMethod("setFoItems")String foItems);

    // Needs only the title and the game id, with no stake. The settle group lists both a response
    // and an error class.
    @RequestPOJO(value = CommonSettleBetsRequest.class)
    public void settleBets(@BindToMethod("setGameTitle")String gameTitle,@BindToMethod("setGameId")Long gameId);

    // Same four parameters as placeBets, but bound to CommonStartSpinRequest, whose group in the
    // list has no response or error class.
    @RequestPOJO(value = CommonStartSpinRequest.class)
    public void startSpin(@BindToMethod("setGameTitle")String gameTitle,@BindToMethod("setGameId")Long gameId,@BindToMethod("setNumlines")String numlines,@BindToMethod("setStake")Double stake);


    // Five-argument startSpin that adds drawId. Its parameter types match the five-argument
    // startSpinW, which is why that variant needs its own name.
    @RequestPOJO(value = CommonStartSpinRequest.class)
    public void startSpin(@BindToMethod("setGameTitle")String gameTitle,@BindToMethod("setGameId")Long gameId,@BindToMethod("setNumlines")String numlines,
                          @BindToMethod("setStake")Double stake,@BindToMethod("setDrawId")Long drawId);

    // Same types as the five-argument startSpin, with the third argument bound to setWinlines
    // instead. There is no four-argument startSpinW, so this variant always names a drawId
    // binding.
    @RequestPOJO(value = CommonStartSpinRequest.class)
    public void startSpinW(@BindToMethod("setGameTitle")String gameTitle,@BindToMethod("setGameId")Long gameId,@BindToMethod("setWinlines")String winlines,
                           @BindToMethod("setStake")Double stake,@BindToMethod("setDrawId")Long drawId);


    // Adds an Integer index after drawId. No startSpin overload takes six arguments, so the index
    // binding exists only in the winlines variant.
    @RequestPOJO(value = CommonStartSpinRequest.class)
    public void startSpinW(@BindToMethod("setGameTitle")String gameTitle,@BindToMethod("setGameId")Long gameId,@BindToMethod("setWinlines")String winlines,
                           @BindToMethod("setStake")Double stake,@BindToMethod("setDrawId")Long drawId,@BindToMethod("setIndex")Integer index);

    // Token login with the passwordLogin argument order, not the loginWithToken order:
    // clientPlatform and clientType follow casinoName, and mode comes after version. Calling the
    // wrong family with only Strings in the swapped places still compiles.
    @RequestPOJO(value = GtsLoginWithTokenRequest.class)
    public void tokenLogin(@BindToMethod("setUserName")String userName,
                                     @BindToMethod("setSessionToken")String sessionToken,
                                     @BindToMethod("setCasinoName")String casinoName,
                                     @BindToMethod("setClientPlatform")String clientPlatform,
                                     @BindToMethod("setClienttype")String clientType,
                                     @BindToMethod("setVersion")String version,
                                     @BindToMethod("setMode")GameMode mode,
                                     @BindToMethod("setLang")String lang,
                                     @BindToMethod("setDeviceId")String deviceId,
                                     @BindToMethod("setGameTitle")String gameTitle);


    // Eleven-argument form that adds multiDialogSupport after gameTitle.
    @RequestPOJO(value = GtsLoginWithTokenRequest.class)
    public void tokenLogin(@BindToMethod("setUserName")String userName,
                           @BindToMethod("setSessionToken")String sessionToken,
                           @BindToMethod("setCasinoName")String casinoName,
                           @BindToMethod("setClientPlatform")String clientPlatform,
                           @BindToMethod("setClienttype")String clientType,
                           @BindToMethod("setVersion")String version,
                           @BindToMethod("setMode")GameMode mode,
                           @BindToMethod("setLang")String lang,
                           @BindToMethod("setDeviceId")String deviceId,
                           @BindToMethod("setGameTitle")String gameTitle,
                           @BindToMethod("setMultiDialogSupport")String multiDialogSupport);


    // Twelve-argument form that adds deliveryPlatform, matching the longest loginWithToken field
    // set in a different order.
    @RequestPOJO(value = GtsLoginWithTokenRequest.class)
    public void tokenLogin(@BindToMethod("setUserName")String userName,
                           @BindToMethod("setSessionToken")String sessionToken,
                           @BindToMethod("setCasinoName")String casinoName,
                           @BindToMethod("setClientPlatform")String clientPlatform,
                           @BindToMethod("setClienttype")String clientType,
                           @BindToMethod("setVersion")String version,
                           @BindToMethod("setMode")GameMode mode,
                           @BindToMethod("setLang")String lang,
                           @BindToMethod("setDeviceId")String deviceId,
                           @BindToMethod("setGameTitle")String gameTitle,
                           @BindToMethod("setMultiDialogSupport")String multiDialogSupport,
                           @BindToMethod("setDeliveryPlatform")String deliveryPlatform);








    // Adds deviceFamily and osName as a pair; as with passwordLogin, there is no thirteen-argument
    // step between them.
    @RequestPOJO(value = GtsLoginWithTokenRequest.class)
    public void tokenLogin(@BindToMethod("setUserName")String userName,
                           @BindToMethod("setSessionToken")String sessionToken,
                           @BindToMethod("setCasinoName")String casinoName,
                           @BindToMethod("setClientPlatform")String clientPlatform,
                           @BindToMethod("setClienttype")String clientType,
                           @BindToMethod("setVersion")String version,
                           @BindToMethod("setMode")GameMode mode,
                           @BindToMethod("setLang")String lang,
                           @BindToMethod("setDeviceId")String deviceId,
                           @BindToMethod("setGameTitle")String gameTitle,
                           @BindToMethod("setMultiDialogSupport")String multiDialogSupport,
                           @BindToMethod("setDeliveryPlatform")String deliveryPlatform,
                           @BindToMethod("setDeviceFamily")String deviceFamily,
                           @BindToMethod("setOsName")String osName
                           );

    // Longest token login, ending with a boxed Boolean webchatsupport. It mirrors the
    // fifteen-argument passwordLogin, with sessionToken in place of password.
    @RequestPOJO(value = GtsLoginWithTokenRequest.class)
    public void tokenLogin(@BindToMethod("setUserName")String userName,
                           @BindToMethod("setSessionToken")String sessionToken,
                           @BindToMethod("setCasinoName")String casinoName,
                           @BindToMethod("setClientPlatform")String clientPlatform,
                           @BindToMethod("setClienttype")String clientType,
                           @BindToMethod("setVersion")String version,
                           @BindToMethod("setMode")GameMode mode,
                           @BindToMethod("setLang")String lang,
                           @BindToMethod("setDeviceId")String deviceId,
                           @BindToMethod("setGameTitle")String gameTitle,
                           @BindToMethod("setMultiDialogSupport")String multiDialogSupport,
                           @BindToMethod("setDeliveryPlatform")String deliveryPlatform,
                           @BindToMethod("setDeviceFamily")String deviceFamily,
                           @BindToMethod("setOsName")String osName,
                           @BindToMethod("setWebchatsupport")Boolean webchatsupport
    );



}
