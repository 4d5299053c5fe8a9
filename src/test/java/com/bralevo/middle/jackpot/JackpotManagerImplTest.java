/*
 * Builds a JackpotManagerImpl from proxy stubs and checks that a failure in the user service's
 * user state stream does not reach the jackpot displays. The first request for that stream gets an
 * IOException, and later requests get a stream that never emits. Login events come from a
 * PublishSubject that the test drives. One display subscribes before a logout and login and
 * another after them, and both must still be open and free of errors once the main looper has run.
 */
package com.bralevo.middle.jackpot;

import android.app.Application;

import com.bralevo.middle.data.games.GamesRepository;
import com.bralevo.middle.frontend.multidomain.MultiDomain;
import com.bralevo.middle.network.Network;
import com.bralevo.middle.userservice.LoginEvent;
import com.bralevo.middle.userservice.LoginState;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.commons.model.GameInfo;

import java.io.IOException;
import java.lang.reflect.Proxy;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The jackpot displays fed by the manager's shared stream, with a user service whose user state stream fails once. */
@RunWith(RobolectricTestRunner.class)
public class JackpotManagerImplTest {

    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type, java.util.function.Function<String, Object> answers) {
        // Each stub answers by method name alone and ignores the arguments. Names the function
        // doesn't handle return null, and a proxy returning null from a method with a primitive
        // return type throws NullPointerException.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> answers.apply(method.getName()));
    }

    @Test
    public void anErrorOnOneProvidersStreamDoesNotEndTheJackpotDisplays() {
        PublishSubject<LoginEvent> loginEvents = PublishSubject.create();
        int[] userStateCalls = {0};
        UserService users = stub(UserService.class, name -> {
            if (name.equals("getLoginEventObservable")) return loginEvents;
            // The counter makes only the first call fail. Every later subscription gets
            // Observable.never, which stays open and silent.
            if (name.equals("getUserStateObservable")) return userStateCalls[0]++ == 0 ? Observable.error(new IOException("user state lost")) : Observable.never();
            return null;
        });
        Application app = RuntimeEnvironment.getApplication();
        // The repository is the real one from the Robolectric application, cast to
        // LobbyApplication. The network, games repository and multi-domain collaborators are stubs
        // that return null for everything.
        JackpotManagerImpl jackpots = new JackpotManagerImpl(stub(Network.class, name -> null), users,
                ((LobbyApplication) app).getMiddleLayer().getRepository(), stub(GamesRepository.class, name -> null),
                stub(MultiDomain.class, name -> null), app, new OkHttpClient());
        TestObserver<String> display = jackpots.getSimpleGameJackpotObservable(new GameInfo()).test();

        // The logout and login are pushed through the subject while the first display is already
        // subscribed.
        loginEvents.onNext(new LoginEvent(LoginState.LoggedOut));
        loginEvents.onNext(new LoginEvent(LoginState.LoggedIn));
        TestObserver<String> laterDisplay = jackpots.getSimpleGameJackpotObservable(new GameInfo()).test();
        // This runs what was posted to the main looper, so any work scheduled there has happened
        // before the assertions.
        ShadowLooper.idleMainLooper();

        display.assertNoErrors().assertNotComplete();
        laterDisplay.assertNoErrors().assertNotComplete();
    }
}
