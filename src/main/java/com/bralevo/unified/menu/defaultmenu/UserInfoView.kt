/*
 * A menu row that shows the user's icon and name, plus an optional menu button. onViewCreated
 * finds the child views in the inflated layout. It styles each one from the item's content styles,
 * looked up by the companion keys, and sets up the click. The name is not stored. It is read from
 * the user service each time the row becomes visible.
 */
package com.bralevo.unified.menu.defaultmenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.model.menu.MenuStyle
import com.bralevo.middle.userservice.UserService
import com.bralevo.unified.R
import com.bralevo.unified.menu.MenuItemView
import com.bralevo.unified.utils.StyleHelper

class UserInfoView(context: Context,
                   parent: ViewGroup,
                   itemStyle: MenuItemWrapperStyle,
                   menuStyle: MenuStyle,
                   private val userService: UserService)
    : MenuItemView(context, parent, itemStyle, menuStyle) {

    private var usernameTextView: TextView? = null

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.menu_user_info, parent, false)
    }

    override fun onViewCreated(view: View) {
        val rootView: View = view.findViewById(R.id.menu_user_info_layout)!!
        val iconImageView = view.findViewById<View>(R.id.icon_imageview) as ImageView
        usernameTextView = view.findViewById<View>(R.id.username_textview) as TextView
        val menuView: View = view.findViewById(R.id.menu_view)!!

        StyleHelper.applyViewStyle(rootView, menuItemStyle)

        StyleHelper.applyImageStyle(iconImageView, menuItemStyle.getContentStyle(STYLE_ICON))
        StyleHelper.applyLabelStyle(usernameTextView!!, menuItemStyle.getContentStyle(STYLE_USERNAME))

        // If there is no button_menu content style, the button is hidden and the row gets no click
        // listener.
        val menuStyle = menuItemStyle.getContentStyle(STYLE_MENU)
        if (menuStyle != null) {
            StyleHelper.applyButtonStyle(menuView, menuStyle)
            // The listener is set on the whole row, not only on the button view.
            view.setOnClickListener {
                notifyClick()
            }
        } else {
            menuView.visibility = View.GONE
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        // Hiding the row clears the name. Showing it reads the current name again, so any change
        // made since the last show appears. Requires onViewCreated to have run.
        val username: String = if (isVisible) userService.userState.userName else ""
        usernameTextView!!.text = username
    }

    /**
     * Selection has no visible effect on this row.
     */
    override fun setSelected(selected: Boolean) {}

    companion object {
        private var STYLE_ICON = "user_icon"
        private var STYLE_USERNAME = "username"
        private var STYLE_MENU = "button_menu"
    }

}
