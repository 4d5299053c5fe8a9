/*
 * Screen fragment that lists languages and lets the user confirm one. onCreate builds the adapter
 * and restores its selection. onViewCreated attaches the adapter and wires the OK button to the
 * presenter. The presenter fills the list through showLanguages, and selection changes come back
 * through onLanguageSelected to retitle the header.
 */
package com.bralevo.unified.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.middle.language.Language
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.utils.StyleHelper

class LanguageSelectorFragment : HeaderFragment<LanguageSelectorContract.Presenter, LanguageSelectorContract.Navigator>(), LanguageSelectorContract.View, LanguagesAdapter.LanguageSelectedListener {
    private var languagesAdapter: LanguagesAdapter? = null

    override fun getConfigType(): String = "screen_language:language_selector"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val commonStyle = middle.repository.commonStyles
        val style = commonStyle.requireConfigStyle("screen_language:language_selector")
        // The adapter is created here, before onViewCreated attaches it, so it exists when the
        // RecyclerView is wired and when showLanguages is called.
        languagesAdapter = LanguagesAdapter(style.getContentStyle("language_item_:language_item"), this).also {
            if (savedInstanceState != null) {
                // Pairs with saveState in onSaveInstanceState, so the selection survives
                // recreation.
                it.restoreState(savedInstanceState)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        return inflater.inflate(R.layout.fragment_language_selector, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val languagesRecyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        languagesRecyclerView.layoutManager = LinearLayoutManager(context)
        languagesRecyclerView.adapter = languagesAdapter
        val okButton = requireView().findViewById<Button>(R.id.ok_btn)!!
        val commonStyles = middle.lobbyRepository.commonStyles
        val layerStyle = commonStyles.requireConfigStyle("screen_language:language_selector")
        // The screen style is applied to the root view and the OK button. The button label is a
        // localization key lookup.
        StyleHelper.applyViewStyle(view, layerStyle)
        StyleHelper.applyButtonStyle(okButton, layerStyle.getContentStyle("button:ok_button"), true)
        okButton.text = I18N["LOBBY_BUTTON_OK"]
        // Sends whatever language the adapter currently holds as selected.
        okButton.setOnClickListener { presenter!!.selectLanguageClicked(languagesAdapter!!.selectedLanguage) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        languagesAdapter!!.saveState(outState)
    }

    override fun createPresenter(savedInstanceState: Bundle?): LanguageSelectorContract.Presenter {
        return LanguageSelectorPresenter(this, navigator!!, middle)
    }

    override fun showLanguages(languages: List<Language>) {
        languagesAdapter!!.setLanguages(languages)
    }

    override fun onLanguageSelected(languageIso: String) {
        // Retitles the header in the language just tapped, before it is confirmed with OK.
        headerView.setTitle(I18N.get().getChooseLanguageTitle(languageIso))
    }

    class Builder : HeaderFragment.Builder<LanguageSelectorFragment>() {
        override fun createFragment(): LanguageSelectorFragment {
            return LanguageSelectorFragment()
        }
    }

    companion object {
        fun newInstance(): LanguageSelectorFragment {
            // Goes through the header Builder rather than the constructor.
            return Builder().build()
        }
    }
}
