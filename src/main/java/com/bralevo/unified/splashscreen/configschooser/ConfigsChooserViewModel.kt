/*
 * Reads brand and environment lists from JSON files named by string resources, and exposes each
 * list as LiveData of name/path items. Reading and Gson parsing run on the IO dispatcher. Any
 * failure yields an empty list and posts the exception's simple class name to errorLiveData.
 */
package com.bralevo.unified.splashscreen.configschooser

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bralevo.middle.configmanager.FilesLoader
import com.bralevo.unified.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfigsChooserViewModel(
        private val fileLoader: FilesLoader,
        application: Application
) : AndroidViewModel(application) {

    /**
     * The liveData builder loads once, when an observer first becomes active, and the two lists
     * load independently of each other.
     */
    val brandsLiveData: LiveData<List<BrandsUiData>> = liveData { emit(loadBrands()) }
    val environmentsLiveData: LiveData<List<EnvironmentsUiData>> = liveData { emit(loadEnvironments()) }
    /**
     * Keeps only the latest failure's class name, so a second failed load overwrites the first.
     */
    val errorLiveData = MutableLiveData<String>()

    private suspend fun loadBrands(): List<BrandsUiData> {
        return try {
            withContext(Dispatchers.IO) {
                val brandsJson = fileLoader.loadFile(getApplication<Application>().getString(R.string.brands_json_path))
                // TypeToken keeps the element type past erasure. Empty content makes Gson return
                // null, so the map below throws and the list comes back empty.
                val brands = Gson().fromJson<List<Brand>>(brandsJson, object : TypeToken<List<Brand>>() {}.type)
                brands.map { brand -> BrandsUiData(brand.name, brand.path) }
            }
        } catch (e: Throwable) {
            // This runs after withContext has returned, off the IO dispatcher, where setting value
            // directly is expected.
            handleException(e)
        }
    }

    private suspend fun loadEnvironments(): List<EnvironmentsUiData> {
        return try {
            withContext(Dispatchers.IO) {
                val environmentsJson = fileLoader.loadFile(getApplication<Application>().getString(R.string.envs_json_path))
                val environments = Gson().fromJson<List<Environment>>(environmentsJson, object : TypeToken<List<Environment>>() {}.type)
                environments.map { env -> EnvironmentsUiData(env.name, env.path) }
            }
        } catch (e: Throwable) {
            handleException(e)
        }
    }

    // Reports the error type to observers and falls back to an empty list
    private fun <T> handleException(e: Throwable): List<T> {
        e.printStackTrace()
        errorLiveData.value = e::class.java.simpleName
        return emptyList()
    }

}
