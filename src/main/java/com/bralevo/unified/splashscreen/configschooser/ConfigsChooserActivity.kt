/*
 * Lets the user pick a brand and an environment from two spinners, then relaunches
 * SplashScreenActivity with the chosen paths. The view model, built with the application's file
 * loader, publishes both lists through LiveData. Each list becomes SimpleAdapter rows of name/path
 * maps, and the path saved last time is preselected. onClick saves both PATH values for next time,
 * forwards them with the original splash intent's action, data and package, then finishes.
 */
package com.bralevo.unified.splashscreen.configschooser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SimpleAdapter
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bralevo.middle.configmanager.FilesLoader
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.splashscreen.SplashScreenActivity

class ConfigsChooserActivity : AppCompatActivity() {

    /**
     * Keys for activity preferences, splash intent extras and the per-row maps that SimpleAdapter
     * binds.
     */
    companion object {
        const val LAST_SELECTED_BRAND = "LAST_SELECTED_BRAND"
        const val LAST_SELECTED_ENV = "LAST_SELECTED_ENV"
        const val EXTRA_INITIAL_SPLASH_INTENT = "extra_initial_splash_intent"
        const val LOAD_PHP = "LOAD_PHP"
        const val CONFIGS_CHOSEN = "CONFIGS_CHOSEN"
        const val ENV_PATH = "ENV_PATH"
        const val NAME = "name"
        const val PATH = "path"
    }

    /**
     * Assigned in onCreate; onClick reads them, so it must not run before onCreate.
     */
    lateinit var brandsSpinner: Spinner
    lateinit var environmentsSpinner: Spinner


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.config_chooser_activity)
        // A custom factory is needed because the view model takes the file loader from
        // LobbyApplication.
        val model = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                val fileLoader: FilesLoader = (application as LobbyApplication).middleLayer.fileLoader
                return ConfigsChooserViewModel(fileLoader, application) as T
            }
        }).get(ConfigsChooserViewModel::class.java)
        brandsSpinner = findViewById(R.id.brands)!!
        environmentsSpinner = findViewById(R.id.environments)!!
        brandsSpinner.prompt = "Brand"
        environmentsSpinner.prompt = "Environment"

        // Paths stored by onClick on an earlier run, read once here for preselection.
        val lastSelectedEnvUrl = getPreferences(Context.MODE_PRIVATE).getString(LAST_SELECTED_ENV, "")
        val lastSelectedBrandUrl = getPreferences(Context.MODE_PRIVATE).getString(LAST_SELECTED_BRAND, "")

        // SimpleAdapter copies each row map's NAME value into config_name and its PATH value into
        // config_path.
        val from = arrayOf(NAME, PATH)
        val to = intArrayOf(R.id.config_name, R.id.config_path)

        model.brandsLiveData.observe(this, Observer { brands ->
            val data = brands.map { item -> mapOf(NAME to item.name, PATH to item.path) }
            brandsSpinner.adapter = SimpleAdapter(this, data, R.layout.config_chooser_view_item, from, to)

            // indexOfFirst gives -1 when the saved path is absent, so nothing is selected; index 0
            // is already the spinner's default. Example: a match at index 2 leads to
            // setSelection(2).
            var selectedBrandIndex = brands.indexOfFirst { it.path == lastSelectedBrandUrl }
            if (selectedBrandIndex > 0)
                brandsSpinner.setSelection(selectedBrandIndex)
        })

        model.environmentsLiveData.observe(this, Observer { environments ->
            val data = environments.map { item -> mapOf(NAME to item.name, PATH to item.path) }
            environmentsSpinner.adapter = SimpleAdapter(this, data, R.layout.config_chooser_view_item, from, to)

            // Same preselection rule as for brands: only a match above index 0 changes the
            // selection.
            var selectedEnvIndex = environments.indexOfFirst { it.path == lastSelectedEnvUrl }
            if (selectedEnvIndex > 0)
                environmentsSpinner.setSelection(selectedEnvIndex)
        })

        model.errorLiveData.observe(this, Observer { errorMessage -> Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show() })
    }

    fun onClick(view: View){
        // The selected items are the row maps built in the observers; a missing selection yields
        // null and the click does nothing.
        val brand = (brandsSpinner.selectedItem as? Map<String, String>)?.get(PATH)
        val env = (environmentsSpinner.selectedItem as? Map<String, String>)?.get(PATH)
        if (brand != null && env != null) {
            // The core-ktx edit block applies both strings together when it ends.
            getPreferences(Context.MODE_PRIVATE).edit {
                putString(LAST_SELECTED_BRAND, brand)
                putString(LAST_SELECTED_ENV, env)
            }
            // The intent that first opened the splash screen, if one was passed in; when it is
            // absent, the action, data and package stay null.
            val intent = intent.extras?.get(EXTRA_INITIAL_SPLASH_INTENT) as? Intent
            startActivity(Intent(this, SplashScreenActivity::class.java).apply {
                putExtra(LOAD_PHP, brand)
                putExtra(ENV_PATH, env)
                putExtra(CONFIGS_CHOSEN, true)
                action = intent?.action
                data = intent?.data
                `package` = intent?.`package`
            })
            // Closing the chooser keeps it out of the back stack behind the new splash screen.
            finish()
        }
    }
}
