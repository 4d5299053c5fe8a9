/*
 * Contract for logging in or back in asynchronously, with the typed response passed to a callback,
 * and for logging out.
 */
package com.bralevo.ngm.games.common.core.net;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.utils.concurrent.Callback;

public interface ILoginHelper<T extends ResponseMessage> {

    void login(Callback<T> callback);

    void relogin(Callback<T> callback);
    
    void logout();

    boolean isFirstLogin();
}
