/*
 * Decides whether each FilteredItem may be shown by checking its Filter against user state,
 * language, country, the "android" platform, regulation type and enabled features. An item with no
 * filter passes. The reactive methods rebuild a Parameters snapshot whenever login or deposit
 * status changes and filter again, so a new result is emitted on each change. The blocking methods
 * read the current state once per call.
 */
package com.bralevo.middle.data.content

import com.bralevo.middle.data.Repository
import com.bralevo.middle.userservice.UserService
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.UserState
import com.bralevo.unified.commons.model.filter.Filter
import com.bralevo.unified.commons.model.filter.FilteredItem
import com.bralevo.unified.commons.model.filter.Visibility

import io.reactivex.Observable

internal class ContentFilterImpl(
    private val userService: UserService,
    private val repository: Repository
) : ContentFilter {

  /**
   * One snapshot of the inputs a single filtering pass is judged against.
   */
  private class Parameters(internal val userState: UserState, internal val country: String?, internal val language: String)

  /**
   * Drops emissions that differ only in fields other than isLoggedIn and withDeposit, so filtering
   * does not rerun for them.
   */
  private fun loginStateChanges() = userService.userStateObservable.distinctUntilChanged { userState1, userState2 ->
    (userState1.isLoggedIn == userState2.isLoggedIn) && (userState1.withDeposit == userState2.withDeposit)
  }

  private fun parametersChanges() =
      loginStateChanges().map { userState ->
        Parameters(userState, repository.currentCountryCode, I18N.get().currentLocale!!)
      }

  /**
   * An error ends the stream, so after one rejection later state changes produce nothing.
   */
  override fun <T : FilteredItem> filterItem(item: T): Observable<T> =
      parametersChanges().flatMap { parameters ->
        if (filterItem(item, parameters)) {
          Observable.just(item)
        } else {
          Observable.error(ContentFilter.ItemNotAllowedException())
        }
      }

  /**
   * fromIterable completes, so each parameter change yields exactly one list.
   */
  override fun <T : FilteredItem> filter(items: Collection<T>): Observable<List<T>> =
      filterItemsObservable(Observable.fromIterable(items))

  /**
   * Each emitted collection is flattened into one item stream. A list is emitted only after that
   * stream completes.
   */
  override fun <T : FilteredItem> filter(items: Observable<Collection<T>>): Observable<List<T>> =
      filterItemsObservable(items.flatMapIterable { list -> list })

  override fun <T : FilteredItem> filterItems(items: Collection<T>): List<T> =
      filterItems(items, object : ContentFilter.Predicate<T> {
        // Accepts everything, so only the filter rules decide.
        override fun call(t: T) = true
      })

  override fun <T : FilteredItem> filterItems(items: Collection<T>, predicate: ContentFilter.Predicate<T>): List<T> {
    val passed = mutableListOf<T>()
    // Taken once, so every item in the call is judged against the same state.
    val parameters = currentParameters()
    for (item in items) {
      // The predicate runs first; when it returns false, the filter rules are not evaluated.
      if (predicate.call(item) && filterItem(item, parameters)) {
        passed.add(item)
      }
    }
    return passed
  }

  override fun <T : FilteredItem> filter(item: T?): T? {
    if (item == null || !filterItem(item, currentParameters())) {
      return null
    }
    return item
  }

  /**
   * For every parameter emission the item source is subscribed again, and toList emits the
   * survivors when it completes.
   */
  private fun <T : FilteredItem> filterItemsObservable(items: Observable<T>) =
      parametersChanges().flatMapSingle { parameters ->
        items.filter(filterFunc(parameters)).toList()
      }

  private fun filterFunc(parameters: Parameters) = io.reactivex.functions.Predicate<FilteredItem> { filterable ->
    filterItem(filterable, parameters)
  }

  /**
   * The checks are joined with &&, so the first false one stops evaluation and the feature lookup
   * runs only if all earlier checks pass.
   */
  private fun <T : FilteredItem> filterItem(filterable: T, parameters: Parameters): Boolean {
    val filter = filterable.filter ?: return true
    return filterByUserState(filter, parameters.userState) &&
        filterByLanguage(filter, parameters.language) &&
        filterByCountry(filter, parameters.country) &&
        filterByPlatform(filter) &&
        filterByRegulation(filter) &&
        filterByFeature(filter)
  }

  private fun filterByUserState(filter: Filter, userState: UserState): Boolean {
    val requiredState = filter.allowedUserState ?: return true
    return when (requiredState) {
      Visibility.loggedOut -> !userState.isLoggedIn
      Visibility.loggedIn -> userState.isLoggedIn
      Visibility.loggedInWithDeposit -> userState.isLoggedIn && userState.withDeposit
      else -> true
    }
  }

  private fun filterByLanguage(filter: Filter, language: String): Boolean {
    val allowed = filter.getAllowedLanguages()
    val blocked = filter.getBlockedLanguages()
    return when {
      // A non-empty allowed list takes precedence and the blocked list is ignored. For allowed
      // ["en"] and blocked ["en"], language "EN" passes because the match ignores case.
      !allowed.isNullOrEmpty() -> allowed.any { it.equals(language, true) }
      !blocked.isNullOrEmpty() -> !blocked.any { it.equals(language, true) }
      else -> true
    }
  }

  private fun filterByRegulation(filter: Filter): Boolean {
    val blocked = filter.getBlockedRegulations()
    // Here the blocked list takes precedence over the allowed list, unlike the language and
    // country checks.
    if (!blocked.isNullOrEmpty()) {
      return blocked.none { it.equals(repository.regulationConfig.type.toString(), true) }
    }
    val allowed = filter.getAllowedRegulations()
    if (!allowed.isNullOrEmpty()) {
      return allowed.any { it.equals(repository.regulationConfig.type.toString(), true) }
    }
    return true
  }

  private fun filterByFeature(filter: Filter): Boolean {
    val featureNames = filter.getRequiredFeatures()
    if (featureNames.isNullOrEmpty()) {
      return true
    }
    // Every required feature is checked. For example, "live_casino" becomes
    // "isLiveCasino". An underscore at index 0 is kept.
    return featureNames.all { name ->
      var featureName = name
      // Underscores are replaced right to left. For "a_b_c", "_c" becomes "C", giving "a_bC", and
      // then "_b" becomes "B", giving "aBC".
      while (featureName.lastIndexOf("_") > 0) { // underscore_case to camelCase
        featureName.lastIndexOf("_").let {
          featureName = featureName.replaceRange(it, it + 2, featureName[it + 1].uppercaseChar().toString())
        }
      }
      featureName = "is${featureName[0].uppercaseChar()}${featureName.slice(1 until featureName.length)}"
      // getMethod throws NoSuchMethodException when featureConfig has no public no-argument method
      // of that name.
      val method = repository.featureConfig.javaClass.getMethod(featureName)
      method.invoke(repository.featureConfig) as Boolean
    }
  }

  private fun filterByPlatform(filter: Filter): Boolean {
    val blockedPlatforms = filter.getBlockedPlatforms()
    val allowedPlatforms = filter.getAllowedPlatforms()
    if (!blockedPlatforms.isNullOrEmpty()) {
      // A non-empty blocked list decides alone. The allowed list is consulted only when nothing is
      // blocked.
      return blockedPlatforms.none { it.equals("android", true) }
    }
    if (!allowedPlatforms.isNullOrEmpty()) {
      return allowedPlatforms.any { it.equals("android", true) }
    }
    return true
  }

  private fun filterByCountry(filter: Filter, country: String?): Boolean {
    // Without a known country the country rules are skipped and the item passes this check.
    if (country.isNullOrEmpty()) {
      return true
    }

    val allowed = filter.getAllowedCountries()
    val blocked = filter.getBlockedCountries()
    return when {
      !allowed.isNullOrEmpty() -> allowed.any { it.equals(country, true) }
      !blocked.isNullOrEmpty() -> !blocked.any { it.equals(country, true) }
      else -> true
    }
  }

  /**
   * Reads the user state synchronously rather than waiting for the observable.
   */
  private fun currentParameters(): Parameters {
    return Parameters(
        userState = userService.userState,
        country = repository.currentCountryCode,
        language = I18N.get().currentLocale!!)
  }
}
