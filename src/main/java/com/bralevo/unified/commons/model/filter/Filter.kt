/*
 * Describes who may see an item: allow and block lists of languages, countries, platforms and
 * regulations, required features, and the user state allowed. Gson fills the list fields from
 * JSON, and each is kept as an OrderedJSONObject. The public getters turn these lists into ordered
 * sets. writeToParcel and the Parcel constructor must handle the nine lists and the Visibility in
 * the same order. copy builds a new Filter with new wrappers around each list.
 */
package com.bralevo.unified.commons.model.filter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.bralevo.unified.commons.model.OrderedJSONObject

/**
 * Represents standard filters structure.
 * No mandatory fields defined.
 */
@Suppress("boolean_method_naming")
class Filter : Parcelable {
    /**
     * Shared buffer for readStringList: each call clears and refills this same list and returns
     * it.
     */
    private val stringListForRead = ArrayList<String>()

    /**
     * Gson accepts either the plain key or the prefixed alternate, and if both appear in one
     * object, the one later in the JSON wins.
     */
    @SerializedName(value = "allowed_languages", alternate = ["strings:allowed_languages"])
    private var allowedLanguages: OrderedJSONObject<String>? = null
    @SerializedName(value = "blocked_languages", alternate = ["strings:blocked_languages"])
    private var blockedLanguages: OrderedJSONObject<String>? = null
    @SerializedName(value = "allowed_countries", alternate = ["strings:allowed_countries"])
    private var allowedCountries: OrderedJSONObject<String>? = null
    @SerializedName(value = "blocked_countries", alternate = ["strings:blocked_countries"])
    private var blockedCountries: OrderedJSONObject<String>? = null
    @SerializedName(value = "allowed_platforms", alternate = ["strings:allowed_platforms"])
    private var allowedPlatforms: OrderedJSONObject<String>? = null
    @SerializedName(value = "blocked_platforms", alternate = ["strings:blocked_platforms"])
    private var blockedPlatforms: OrderedJSONObject<String>? = null
    @SerializedName(value = "allowed_regulations", alternate = ["strings:allowed_regulations"])
    private var allowedRegulations: OrderedJSONObject<String>? = null
    @SerializedName(value = "blocked_regulations", alternate = ["strings:blocked_regulations"])
    private var blockedRegulations: OrderedJSONObject<String>? = null
    @SerializedName(value = "required_features", alternate = ["strings:required_features"])
    private var requiredFeatures: OrderedJSONObject<String>? = null

    /**
     * Gson maps this to a Visibility constant by name. The private setter leaves Gson, the Parcel
     * constructor and copy as the only code that sets it.
     */
    @SerializedName(value = "allowed_user_state", alternate = ["string:allowed_user_state"])
    var allowedUserState: Visibility? = null
        private set

    /**
     * Used by copy and CREATOR-free construction such as Gson, which can call a no-arg constructor
     * reflectively.
     */
    protected constructor()
    /**
     * Reads in exactly the order writeToParcel writes. Every list field ends up non-null here,
     * even one written as null, so its getter returns a set instead of null after a parcel round
     * trip.
     */
    protected constructor(parcel: Parcel){
        allowedLanguages = OrderedJSONObject(readStringList(parcel))
        blockedLanguages = OrderedJSONObject(readStringList(parcel))
        allowedCountries = OrderedJSONObject(readStringList(parcel))
        blockedCountries = OrderedJSONObject(readStringList(parcel))
        allowedPlatforms = OrderedJSONObject(readStringList(parcel))
        blockedPlatforms = OrderedJSONObject(readStringList(parcel))
        allowedRegulations = OrderedJSONObject(readStringList(parcel))
        blockedRegulations = OrderedJSONObject(readStringList(parcel))
        requiredFeatures = OrderedJSONObject(readStringList(parcel))
        // A null written by writeSerializable reads back as null, meaning no user-state
        // restriction was set.
        allowedUserState = parcel.readSerializable() as Visibility?
    }
    /**
     * Reordering any line here or in the Parcel constructor shifts every later value into the
     * wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(allowedLanguages?.orderedContent)
        dest.writeStringList(blockedLanguages?.orderedContent)
        dest.writeStringList(allowedCountries?.orderedContent)
        dest.writeStringList(blockedCountries?.orderedContent)
        dest.writeStringList(allowedPlatforms?.orderedContent)
        dest.writeStringList(blockedPlatforms?.orderedContent)
        dest.writeStringList(allowedRegulations?.orderedContent)
        dest.writeStringList(blockedRegulations?.orderedContent)
        dest.writeStringList(requiredFeatures?.orderedContent)
        dest.writeSerializable(allowedUserState)
    }
    /**
     * Clears first so entries from the previous read do not carry over into this one.
     */
    private fun readStringList(parcel:Parcel): MutableList<String> {
        stringListForRead.clear()
        parcel.readStringList(stringListForRead)
        return stringListForRead
    }
    /**
     * Each getter builds a new LinkedHashSet, which keeps first-seen order and drops duplicates,
     * so ["en","de","en"] gives {en, de}. A getter returns null when its field was never set.
     */
    fun getAllowedLanguages(): Set<String>? {
        return allowedLanguages?.let { LinkedHashSet(it.orderedContent) }
    }

    fun getBlockedLanguages(): Set<String>? {
        return blockedLanguages?.let { LinkedHashSet(it.orderedContent) }
    }

    fun getAllowedCountries(): Set<String>? {
        return allowedCountries?.let { LinkedHashSet(it.orderedContent) }
    }

    fun getBlockedCountries(): Set<String>? {
        return blockedCountries?.let { LinkedHashSet(it.orderedContent) }
    }

    fun getAllowedPlatforms(): Set<String>? {
        return allowedPlatforms?.let { LinkedHashSet(it.orderedContent) }
    }

    fun getBlockedPlatforms(): Set<String>? {
        return blockedPlatforms?.let { LinkedHashSet(it.orderedContent) }
    }

    fun getAllowedRegulations(): Set<String>? {
        return allowedRegulations?.let { LinkedHashSet(it.orderedContent) }
    }

    fun getBlockedRegulations(): Set<String>? {
        return blockedRegulations?.let { LinkedHashSet(it.orderedContent) }
    }

    fun getRequiredFeatures(): Set<String>? {
        return requiredFeatures?.let { LinkedHashSet(it.orderedContent) }
    }

    /**
     * Every list field of the result holds a non-null OrderedJSONObject, even where this filter's
     * field is null. The Visibility value is an enum constant, so the copy shares it.
     */
    fun copy(): Filter {
        val filter = Filter()
        filter.allowedLanguages = OrderedJSONObject(allowedLanguages)
        filter.blockedLanguages = OrderedJSONObject(blockedLanguages)
        filter.allowedCountries = OrderedJSONObject(allowedCountries)
        filter.blockedCountries = OrderedJSONObject(blockedCountries)
        filter.allowedPlatforms = OrderedJSONObject(allowedPlatforms)
        filter.blockedPlatforms = OrderedJSONObject(blockedPlatforms)
        filter.allowedRegulations = OrderedJSONObject(allowedRegulations)
        filter.blockedRegulations = OrderedJSONObject(blockedRegulations)
        filter.requiredFeatures = OrderedJSONObject(requiredFeatures)
        filter.allowedUserState = allowedUserState
        return filter
    }
    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Filter> = object : Parcelable.Creator<Filter> {
            override fun createFromParcel(parcel: Parcel): Filter {
                return Filter(parcel)
            }

            override fun newArray(size: Int): Array<Filter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
