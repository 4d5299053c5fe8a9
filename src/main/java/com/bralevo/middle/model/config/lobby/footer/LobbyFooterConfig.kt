/*
 * Root of the footer config: the "footer_content" array of top-level FooterItem trees.
 */
package com.bralevo.middle.model.config.lobby.footer

import com.google.gson.annotations.SerializedName

class LobbyFooterConfig(
    @SerializedName("footer_content")
    val footerItemList: List<FooterItem>
)
