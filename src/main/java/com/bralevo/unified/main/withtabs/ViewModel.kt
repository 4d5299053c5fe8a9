/*
 * Parcelable holder for the selected tab index and an optional category list. writeToParcel and
 * createFromParcel must use the same order: tab index, a presence flag, the list size, then each
 * category.
 */
package com.bralevo.unified.main.withtabs

import android.os.Parcel
import android.os.Parcelable
import com.bralevo.middle.model.Category

class ViewModel : Parcelable {

    var selectedTab: Int
    var categories: List<Category>? = null

    /**
     * With no arguments this gives tab 0 and a null category list.
     */
    constructor(selectedTab: Int = 0, categories: List<Category>? = null) {
        this.selectedTab = selectedTab
        this.categories = categories
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(selectedTab)

        // 1 marks a present list followed by its size and items, 0 a null list
        categories?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (category in it) {
                parcel.writeParcelable(category, flags)
            }
        } ?:  parcel.writeInt(0)
    }

    /**
     * The companion is named CREATOR so the platform finds the static creator field that
     * Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<ViewModel> {
        override fun createFromParcel(parcel: Parcel): ViewModel {
            val selectedTab = parcel.readInt()
            // Any nonzero flag counts as a present list; for a two-item list the parcel holds the
            // tab, then 1, then 2, then two parcelables.
            val categories = if (parcel.readInt() != 0) parcel.run {
                val size = readInt()
                arrayListOf<Category>().apply {
                    repeat(size) {
                        // The !! throws if an item reads back as null, so a list written with a
                        // null entry cannot be restored.
                        add(readParcelable(ViewModel::class.java.classLoader)!!)
                    }
                }
            } else null

            return ViewModel(selectedTab, categories)
        }

        override fun newArray(size: Int): Array<ViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
