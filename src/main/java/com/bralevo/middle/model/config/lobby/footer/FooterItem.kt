/*
 * Describes one lobby footer element as Gson reads it from config JSON, with each property bound
 * to the snake_case key in its SerializedName, and nests child elements through the "content" list
 * so a footer forms a tree.
 */
package com.bralevo.middle.model.config.lobby.footer

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.menu.ActionData
import com.bralevo.unified.commons.model.filter.Filter

/**
 * The type value is checked against FooterItemType constants only by lint at compile time, never
 * while JSON is parsed.
 */
class FooterItem(
    @SerializedName("type")
    @FooterItemType
    val type: String,
    @SerializedName("element_id")
    val id: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("action")
    val action: Action,
    @SerializedName("action_data")
    val actionData: ActionData,
    @SerializedName("filter")
    val filter: Filter,
    @SerializedName("content")
    val childrenList: List<FooterItem>
)
