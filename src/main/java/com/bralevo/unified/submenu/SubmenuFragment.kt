/*
 * Shows a submenu as a titled list under the shared header, built from a MenuStyle passed as JSON
 * in the fragment arguments. newInstance packs the title id, the style and the cashier flag
 * through Builder, and createPresenter then hands the parsed style to SubmenuPresenter. Rows live
 * in one SubmenuSection inside a SectionableRecyclerAdapter, and both are made in onViewCreated,
 * so showItems and updateItems must run only after the view exists. Row clicks and toggles go
 * through listener to the presenter, which pushes rows back through showItems.
 */
package com.bralevo.unified.submenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.unified.R
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.recycler.SectionableRecyclerAdapter
import com.bralevo.unified.submenu.SubmenuContract.Navigator
import com.bralevo.unified.submenu.SubmenuContract.Presenter
import com.bralevo.unified.utils.StyleHelper

/**
 * Common submenu fragment
 */
class SubmenuFragment : HeaderFragment<Presenter, Navigator>(), SubmenuContract.View {

    /**
     * Both are set in onViewCreated; because they are lateinit, touching them earlier throws.
     */
    private lateinit var adapter: SectionableRecyclerAdapter
    private lateinit var section: SubmenuSection

    private val configType = "shared:shared_"
    /**
     * Returned by getAction. createPresenter sets it to OpenCashier in cashier mode and to None
     * otherwise, and setAction may replace it.
     */
    private var action: Action? = null

    private val isCashier: Boolean
        get() = arguments?.getBoolean(ARGUMENT_IS_CASHIER) ?: false

    /**
     * Parsed from the JSON that Builder.setupArgs stored; the first read decodes it, and later
     * reads reuse the cached object.
     */
    private var submenuStyle: MenuStyle? = null
        get() {
            if (field == null) {
                val gson = Gson()
                field = gson.fromJson(arguments?.getString(ARGUMENT_STYLE), MenuStyle::class.java)
            }
            return field
        }

    private val titleId: String?
        get() = arguments?.getString(ARGUMENT_TITLE_ID)

    override fun getAction(): Action? {
        return action
    }

    fun setAction(action: Action?) {
        this.action = action
    }

    /**
     * Writes the title id, the style as JSON and the cashier flag into the argument bundle after
     * the header builder's own arguments.
     */
    private class Builder(private val titleId: String?, private val submenuStyle: MenuStyle, private val isCashier: Boolean): HeaderFragment.Builder<SubmenuFragment>() {
        override fun createFragment(): SubmenuFragment {
            return SubmenuFragment()
        }

        override fun setupArgs(args: Bundle) {
            super.setupArgs(args)
            args.putString(ARGUMENT_TITLE_ID, titleId)
            val gson = Gson()
            args.putString(ARGUMENT_STYLE, gson.toJson(submenuStyle))
            args.putBoolean(ARGUMENT_IS_CASHIER, isCashier)
        }
    }

    companion object {

        private const val ARGUMENT_TITLE_ID = "title_id"
        private const val ARGUMENT_STYLE = "style"
        private const val ARGUMENT_IS_CASHIER = "is_cashier"

        /**
         * By default there is no deposit button and cashier mode is off. Back is shown unless
         * withFlagNoBackArrow is set; search is always hidden.
         */
        fun newInstance(titleId: String?, submenuStyle: MenuStyle, noDeposit: Boolean = true, isCashier: Boolean = false,
                        withFlagNoBackArrow: Boolean = false): SubmenuFragment {
            val builder = Builder(titleId, submenuStyle, isCashier).noDepositButton(noDeposit)
            // Without the back arrow (the deposit submenu opened as a screen of its own).
            if (!withFlagNoBackArrow) builder.withBack()
            return builder
                .noSearch()
                .build()
        }
    }

    override fun getConfigType(): String {
        return configType
    }

    override fun createPresenter(savedInstanceState: Bundle?): Presenter {
        action = if (isCashier) Action.OpenCashier else Action.None
        // The navigator and the parsed style must already be non-null here, or the !! assertions
        // throw.
        return SubmenuPresenter(this, navigator!!, middle, submenuStyle!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_submenu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        headerView.addMode(1)
        val title = titleId
        // A null or empty title id falls back to the "Settings" key, so either kind of title
        // passes through I18N.get.
        headerView.setTitle(I18N.get(if (title.isNullOrEmpty()) "Settings" else title))

        adapter = SectionableRecyclerAdapter(savedInstanceState)
        section = SubmenuSection(context, submenuStyle!!, listener)
        adapter.addSection(section)

        (findViewById(R.id.recycler_view) as RecyclerView?)?.run {
            layoutManager = LinearLayoutManager(this@SubmenuFragment.context, RecyclerView.VERTICAL, false)
            adapter = this@SubmenuFragment.adapter
        }
    }

    override fun applyScreenBackground(rootView: View) {
        super.applyScreenBackground(rootView)
        val background: View = rootView.findViewById(com.playgunlake.app.play.us.R.id.screen_background)!!
        // The base background is applied first, and then the menu config's style is drawn onto the
        // screen_background view; menuStyle must be a Style, or the cast throws.
        StyleHelper.applyBackground(background, middle.repository.menuConfig.menuStyle as Style)
    }

    override fun showTitle(title: String) {
        headerView.addMode(1)
        headerView.setTitle(title)
    }

    override fun showItems(itemList: List<SubmenuItem>) {
        // An empty list sends the user to the main screen, yet setData still runs with it.
        if (itemList.isEmpty()) { // show default screen
            navigator?.goToMainScreen()
        }

        section.setData(itemList)
    }

    override fun updateItems() {
        // Redraws every row, which is used after a toggle changes an item's isEnabled in place.
        adapter.notifyDataSetChanged()
    }

    override fun showFingerprintEnabledDialog() {
        Alert.builder()
            .message(I18N.get("LOBBY_POPUP_FINGERPRINT_ID_ENABLED"))
            .positiveButton(I18N.get("LOBBY_POPUP_OK"))
            .show(childFragmentManager, "fingerprintEnabled")
    }

    /**
     * Created with the fragment, before onViewCreated passes it to the section; calls are dropped
     * while no presenter exists.
     */
    private val listener = object : SubmenuSection.OnItemClickListener {
        override fun onItemClick(item: SubmenuItem) {
            presenter?.onItemClick(item)
        }

        override fun onItemChanged(item: SubmenuItem, isChecked: Boolean) {
            presenter?.onItemChanged(item, isChecked)
        }
    }
}
