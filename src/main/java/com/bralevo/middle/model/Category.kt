/*
 * Gson- and Parcel-backed category holding an id, a name key, a type and a list of game ids. The
 * display name is resolved through I18N on every read. Parceling covers only the five constructor
 * properties; the read order in the Parcel constructor must match writeToParcel exactly.
 */
package com.bralevo.middle.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.filter.Filter
import com.bralevo.unified.commons.model.filter.FilteredItem

class Category(
        @SerializedName("id")
        var id: String,
        @SerializedName("name")
        var nameId: String,
        @SerializedName("type")
        @Category.CategoryType
        var type: Int = 0,
        @SerializedName("games")
        var games: MutableList<String>,
        @SerializedName("filter:filter_")
        override var filter: Filter? = null) : Parcelable,
    FilteredItem {

    /**
     * Gson skips transient fields by default, and the parcel omits it too.
     */
    @Transient
    var background: String? = null

    /**
     * Not transient, so Gson maps it, but it is still absent from the parcel.
     */
    var backgroundIcon: String? = null

    @Transient
    var icon: String? = null

    val name: String
        get() {
            return I18N.get(nameId)
        }

    /**
     * Reads in write order (id, nameId, type, games, filter). A missing string or list throws
     * through !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.createStringArrayList()!!,
        parcel.readParcelable(Category::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nameId)
        parcel.writeInt(type)
        parcel.writeStringList(games)
        parcel.writeParcelable(filter, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Source-only marker for type; expected values are TYPE_TOP or TYPE_OTHER, while the default
     * is 0.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CategoryType
    companion object {

        const val TYPE_TOP = 1
        const val TYPE_OTHER = 2

        @JvmField
        val CREATOR = object : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category {
                return Category(parcel)
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }

    }


}
