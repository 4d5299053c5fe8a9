package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.utils.concurrent.Callback;

/**
 * T is the response type passed to the login and relogin callbacks.
 */
public interface ILoginHelper<T extends ResponseMessage> {
    /**
     * Method which makes first login to server
     *
     * @param callback callback to handle login response
     */
    void login(Callback<T> callback);

    /**
     * Makes a later login after the first one; isFirstLogin reports which kind is in progress.
     */
    void relogin(Callback<T> callback);

    /**
     * Method which invokes logout from server
     */
    void logout();

    /**
     * Method which shows that current login is first or second/third/...
     */
    boolean isFirstLogin();
}
