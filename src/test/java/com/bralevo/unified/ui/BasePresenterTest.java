/*
 * A plain JUnit test: a presenter is made with an empty view and a null navigator, a navigator is
 * attached afterwards, and the getter must return that same instance.
 */
package com.bralevo.unified.ui;

import static org.junit.Assert.assertSame;

import android.os.Bundle;

import org.junit.Test;

/** The presenter base all screens share. */
public class BasePresenterTest {

    @Test
    public void aNavigatorCanBeAttachedToAPresenterMadeWithoutOne() {
        // The second constructor argument is null, so the presenter starts with no navigator until
        // the attach call below.
        BasePresenter<IView, INavigator> presenter = new BasePresenter<>(new IView() { }, null);
        // Every navigator method is empty because only the instance's identity is checked.
        INavigator navigator = new INavigator() {
            @Override public void showAutoLogin(String username, String password, String temptoken, String externalToken, Bundle extras) { }
            @Override public void showSearch() { }
            @Override public void navigateToForceUpdateScreen() { }
            @Override public void launchApp(boolean checkMaintenancePage) { }
        };

        presenter.attachNavigator(navigator);

        assertSame(navigator, presenter.getNavigator());
    }
}
