/*
 * Shows a selectable list of languages in a RecyclerView and reports the selected language's ISO
 * code to a listener. The selected position is the shared state. Clicks set it, saveState and
 * restoreState carry it through a Bundle, and selectedLanguage and fireLanguageSelected read it.
 * Calling restoreState before setLanguages lets the restored position be drawn and reported when
 * the list arrives.
 */
package com.bralevo.unified.language

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralevo.middle.language.Language
import com.bralevo.middle.model.config.lobby.style.Style

class LanguagesAdapter(
    private val itemStyle: Style?,
    private val listener: LanguageSelectedListener?
) :
    RecyclerView.Adapter<LanguagesAdapter.ViewHolder>() {

    private var languages: List<Language>? = null
    /**
     * Index into languages. It starts at 0, so the first language counts as selected until a click
     * or restoreState changes it.
     */
    private var selectedLanguagePosition = 0

    fun setLanguages(languages: List<Language>?) {
        this.languages = languages
        notifyDataSetChanged()
        // Reports the selection at once, so the listener learns the default or restored language
        // without waiting for a click.
        fireLanguageSelected()
    }

    fun saveState(bundle: Bundle) {
        bundle.putInt(SELECTED_LANG, selectedLanguagePosition)
    }

    fun restoreState(bundle: Bundle?) {
        bundle?.run {
            selectedLanguagePosition = getInt(SELECTED_LANG, 0)
        }
    }

    val selectedLanguage: Language
        get() = languages!![selectedLanguagePosition]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val view = LanguageItemView.newInstance(context, parent, itemStyle)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val languageItemView: LanguageItemView = holder.languageItemView
        languageItemView.update(languages!![position], position == selectedLanguagePosition)
        holder.languageItemView.setOnClickListener(View.OnClickListener {
            // Reads the position at click time instead of capturing the bound position, because
            // the holder may have moved or been rebound since. NO_POSITION means it is no longer
            // laid out.
            val clickedPosition = holder.adapterPosition
            if (clickedPosition == RecyclerView.NO_POSITION) return@OnClickListener
            selectedLanguagePosition = clickedPosition

            // A full refresh lets both the old and the new selected rows redraw their selected
            // state.
            notifyDataSetChanged()

            //Notify that a new language has been selected
            fireLanguageSelected()
        })
    }

    override fun getItemCount(): Int {
        // The languages list must be set to a non-null list before the RecyclerView asks for the
        // count.
        return languages!!.size
    }

    private fun fireLanguageSelected() {
        if (listener != null && selectedLanguagePosition >= 0) {
            listener.onLanguageSelected(languages!![selectedLanguagePosition].isoCode)
        }
    }

    class ViewHolder(languageItemView: LanguageItemView) :
        RecyclerView.ViewHolder(languageItemView) {
        val languageItemView: LanguageItemView = languageItemView
    }


    interface LanguageSelectedListener {
        fun onLanguageSelected(languageIso: String)
    }

    companion object {
        const val SELECTED_LANG = "selectedLang"
    }
}
