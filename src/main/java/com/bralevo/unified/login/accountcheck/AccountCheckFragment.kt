/*
 * Shows a header screen with a logo, an explanation label and yes/no buttons. The widgets are
 * styled from the config style found under the key from getConfigType and labelled with I18N
 * strings. Button clicks go to the presenter. The presenter is built from this fragment's
 * navigator and its target fragment, which must implement TargetNavigator. newInstance sets up the
 * header with a back action and no search through the private Builder.
 */
package com.bralevo.unified.login.accountcheck

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.utils.StyleHelper

class AccountCheckFragment : HeaderFragment<AccountCheckContract.Presenter, HeaderContract.Navigator>(), AccountCheckContract.View {

    /**
     * onViewCreated passes this key to requireConfigStyle to get this screen's style block from
     * commonStyles.
     */
    override fun getConfigType(): String = "account_check"

    companion object {

        /**
         * Content-style keys read from that style block, one for each styled widget.
         */
        private const val STYLE_LOGO = "logo"
        private const val STYLE_INFO_LABEL = "info_label"
        private const val YES_BUTTON = "yes_button"
        private const val NO_BUTTON = "no_button"

        /**
         * The private Builder supplies the concrete fragment, and the chained calls give it a back
         * action and no search.
         */
        fun newInstance(): AccountCheckFragment {
            return Builder().withBack().noSearch().build()
        }
    }

    private class Builder : HeaderFragment.Builder<AccountCheckFragment>() {
        override fun createFragment() = AccountCheckFragment()
    }

    override fun createPresenter(savedInstanceState: Bundle?): AccountCheckContract.Presenter {
        // Needs a non-null navigator and a target fragment that implements TargetNavigator;
        // otherwise the !! or the cast throws.
        return AccountCheckPresenter(this, navigator!!, targetFragment as AccountCheckContract.TargetNavigator)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_account_check, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val styles = middle.repository.commonStyles.requireConfigStyle(getConfigType())

        // findViewById is cast to nullable types, and the !! below assumes fragment_account_check
        // contains every one of these ids.
        val logo = findViewById(R.id.login_logo) as ImageView?
        StyleHelper.applyImageStyle(logo!!, styles.getContentStyle(STYLE_LOGO))

        val text = findViewById(R.id.login_explanation_text) as TextView?
        text!!.text = I18N.get("LOBBY_LOGIN_ACCOUNT_CHECK_TEXT")
        StyleHelper.applyLabelStyle(text, styles.getContentStyle(STYLE_INFO_LABEL))

        val yes = findViewById(R.id.yes_btn) as Button?
        val no = findViewById(R.id.no_btn) as Button?
        StyleHelper.applyButtonStyle(yes!!, styles.getContentStyle(YES_BUTTON))
        StyleHelper.applyButtonStyle(no!!, styles.getContentStyle(NO_BUTTON))

        yes.text = I18N.get("LOBBY_POPUP_YES")
        no.text = I18N.get("LOBBY_POPUP_NO")

        // The presenter is read when the click happens, not when the listener is set.
        yes.setOnClickListener { presenter!!.yesClicked() }
        no.setOnClickListener { presenter!!.noClicked() }
    }
}
