/*
 * Turns each Category into a row showing its name in the category title label style. Each row can
 * also get an icon and a row background, picked by cycling through the style's image collections.
 * A click on a row passes that row's Category to the listener.
 */
package com.bralevo.unified.main.categories.type5

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.main.OnCategoryClickListener
import com.bralevo.unified.utils.StyleHelper

class CategoriesAdapter(
    internal val categories: List<Category>,
    internal val listener: OnCategoryClickListener,
    private val style: Style?
) : RecyclerView.Adapter<CategoriesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_category_item_type5, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categories[position]
        holder.title.text = category.name
        StyleHelper.applyLabelStyle(holder.title, style?.getContentStyle("label:category_title"))
        // Icons are set only when the style has category images, so getImagePosition never divides
        // by zero or reads a null size.
        if(!style?.categoryImages.isNullOrEmpty()){
            // The cycled index is used as a string key: with 3 images, position 7 gives 7 % 3 = 1,
            // so the image stored under "1" is used.
            val categoryImage = style?.categoryImages?.get(getImagePosition(position).toString())
            StyleHelper.setBgImage(holder.icon, categoryImage)
        }
        // Backgrounds cycle the same way, by position modulo the number of background images, and
        // are skipped when there are none.
        style?.categoryBackgroundImages?.takeIf { it.isNotEmpty() }?.let { StyleHelper.setBgImage(holder.itemView, it[getBackgroundImagePosition(position)]) }
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    private fun getImagePosition(position: Int): Int {
        return position % (style?.categoryImages!!.size)
    }
    private fun getBackgroundImagePosition(position: Int): Int {
        return position % (style?.categoryBackgroundImages!!.size)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = itemView.findViewById<View>(R.id.category_name) as TextView
        val icon: ImageView = itemView.findViewById<View>(R.id.category_icon) as ImageView

        init {
            // The listener is set once per holder, so the clicked category is read from the
            // holder's adapter position at click time, not captured at bind.
            itemView.setOnClickListener {
                listener.onCategoryClicked(categories[adapterPosition])
            }
        }
    }
}
