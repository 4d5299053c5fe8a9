/*
 * Runs an automatic login with no screen of its own beyond a loading spinner. The companion
 * factories pack the login data into the fragment's arguments. createPresenter reads them and
 * builds an AutoLoginPresenter, which then drives the spinner and the terms-and-conditions alert
 * through the View contract. The login popup manager comes from LoginViewModel and is shared with
 * the presenter, and alert button clicks reach both. AutoLoginModel is restored from saved state
 * before the presenter is built, so a recreated fragment keeps its previous login state.
 */
package com.bralevo.unified.login.autologin

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProviders
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.login.LoginViewModel
import com.bralevo.unified.login.loginpopups.LoginPopupsManager
import com.bralevo.unified.login.loginpopups.LoginPopupsManagerImpl
import com.bralevo.unified.ui.BaseFragment
import com.bralevo.unified.view.LoadingView

class AutoLoginFragment : BaseFragment<AutoLoginContract.Presenter, AutoLoginContract.Navigator>(),
    AutoLoginContract.View, AlertButtonListener {

    /**
     * Assigned in createPresenter from LoginViewModel, and the same instance is handed to the
     * presenter.
     */
    protected lateinit var loginPopupsManager: LoginPopupsManager

    private var loadingView: LoadingView? = null
    private var model: AutoLoginModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The whole view is a LoadingView, and container is assumed non-null, so the fragment must
        // be added into a container view.
        loadingView = LoadingView(container!!.context)
        return loadingView!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner runs indeterminately. The style is applied only when both the config style
        // and its progress content style are found; otherwise the view keeps its defaults.
        loadingView!!.progressView.isIndeterminate = true
        middle.repository.commonStyles.getConfigStyle("shared:shared_")
            ?.getContentStyle("progress:progress_")
            ?.let {
                loadingView!!.progressView.applyStyle(it)
            }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // After a restore, the popup manager is pointed at this instance's child fragment manager,
        // so popups go through the current fragment.
        super.onViewStateRestored(savedInstanceState)
        (loginPopupsManager as LoginPopupsManagerImpl).fragmentManager = childFragmentManager
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The model is saved so createPresenter can restore the login state, and the popup manager
        // writes its own state into the same bundle.
        outState.putParcelable(MODEL, model)
        loginPopupsManager.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun createPresenter(savedInstanceState: Bundle?): AutoLoginContract.Presenter {
        // The model is restored first because the presenter takes it in its constructor. With no
        // saved state, a fresh model starts with a null login state.
        model = if (savedInstanceState != null)
            savedInstanceState.getParcelable<Parcelable>(MODEL) as AutoLoginModel
        else
            AutoLoginModel()

        val middle = (requireActivity().application as LobbyApplication).middleLayer

        // Fetched through a ViewModel provider scoped to this fragment and given the saved state,
        // so the manager can restore its popups.
        loginPopupsManager = ViewModelProviders.of(this).get(LoginViewModel::class.java)
            .getLoginPopupsManager(childFragmentManager, null, savedInstanceState)

        // The presenter is stored on the fragment inside apply, so presenter is non-null for later
        // callbacks such as onAlertButtonClicked.
        return AutoLoginPresenter(this, navigator!!, middle, model!!, loginPopupsManager).apply {
            this@AutoLoginFragment.presenter = this

            // Any of these may be null. newInstanceWithPassword leaves the token null and
            // newInstanceWithToken leaves the password null, so the presenter receives only the
            // credentials for the requested kind of login.
            val username = this@AutoLoginFragment.requireArguments().getString(AutoLoginExtras.USERNAME)
            val password = this@AutoLoginFragment.requireArguments().getString(AutoLoginExtras.PASSWORD)
            val temptoken = this@AutoLoginFragment.requireArguments().getString(AutoLoginExtras.TEMPTOKEN)
            val externalToken = this@AutoLoginFragment.requireArguments().getString(AutoLoginExtras.EXTERNAL_TOKEN)
            setLoginData(username, password, temptoken, externalToken)

            // The optional extras are read only when a bundle was passed; without it none of these
            // setters runs. Missing booleans default to false.
            this@AutoLoginFragment.requireArguments().getBundle(EXTRAS_BUNDLE)?.also {
                val gameInfo = it.getParcelable<GameInfo>(AutoLoginExtras.GAME_INFO)
                val openCashier = it.getBoolean(AutoLoginExtras.OPEN_CASHIER, false)
                val redirectUrl = it.getString(AutoLoginExtras.REDIRECT_URL)
                val trackRegistration = it.getBoolean(AutoLoginExtras.TRACK_REGISTRATION, false)
                val customTokens = it.getSerializable(AutoLoginExtras.CUSTOM_TOKENS) as HashMap<String, String>?
                setTokens(customTokens)
                setGameInfo(gameInfo)
                setOpenCashier(openCashier)
                setRedirectUrl(redirectUrl)
                setTrackRegistration(trackRegistration)
            }
        }
    }

    override fun setProgressIndicator(visible: Boolean) {
        // The loading view is the fragment's root, so hiding it with GONE leaves nothing of this
        // fragment on screen.
        loadingView!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showTermsAndConditions(url: String) {
        // The fixed request id lets onAlertButtonClicked tell the terms answer apart from other
        // popup clicks.
        Alert.builder()
            .requestId(ALERT_ID_TERMS_AND_CONDITIONS)
            .title(I18N.get("LOBBY_TEXT_TERMS_AND_CONDITIONS"))
            .contentUrl(url)
            .positiveButton(I18N.get("LOBBY_POPUP_ACCEPT"))
            .negativeButton(I18N.get("LOBBY_POPUP_DECLINE"))
            .show(childFragmentManager, null)
    }

    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        when (requestId) {
            ALERT_ID_TERMS_AND_CONDITIONS -> {
                // The terms count as accepted only when the button type is 0; any other type is
                // passed as declined.
                presenter!!.acceptTermsAndConditions(buttonType == 0)
            }
        }
        // Every click, including the terms alert, is also forwarded so the popup manager can
        // handle the requests it owns.
        loginPopupsManager.onLoginPopupButtonPressed(requestId, buttonType, extras)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the popup manager as a lifecycle observer, which requires that it implement
        // LifecycleObserver.
        lifecycle.removeObserver(loginPopupsManager as LifecycleObserver)
    }

    companion object {

        private const val MODEL = "model"

        private const val ALERT_ID_TERMS_AND_CONDITIONS = 1000

        // extras
        private const val EXTRAS_BUNDLE = "EXTRAS_BUNDLE"

        fun newInstanceWithPassword(username: String?, password: String?): AutoLoginFragment {
            return newInstance(username, password, null, null, null)
        }

        fun newInstanceWithPassword(username: String?, password: String?, extras: Bundle?): AutoLoginFragment {
            return newInstance(username, password, null, null, extras)
        }

        fun newInstanceWithToken(username: String?, temptoken: String?): AutoLoginFragment {
            return newInstance(username, null, temptoken, null, null)
        }

        fun newInstanceWithToken(username: String?, temptoken: String?, extras: Bundle?): AutoLoginFragment {
            return newInstance(username, null, temptoken, null, extras)
        }

        /**
         * Null strings are stored as they are. The extras bundle is nested under EXTRAS_BUNDLE
         * only when non-null, which matches the null check in createPresenter.
         */
        fun newInstance(username: String?, password: String?, temptoken: String?, externalToken: String?, extras: Bundle?): AutoLoginFragment {
            return AutoLoginFragment().apply {
                arguments = Bundle().apply {
                    putString(AutoLoginExtras.USERNAME, username)
                    putString(AutoLoginExtras.PASSWORD, password)
                    putString(AutoLoginExtras.TEMPTOKEN, temptoken)
                    putString(AutoLoginExtras.EXTERNAL_TOKEN, externalToken)
                    if (extras != null) {
                        putBundle(EXTRAS_BUNDLE, extras)
                    }
                }
            }
        }
    }

}
