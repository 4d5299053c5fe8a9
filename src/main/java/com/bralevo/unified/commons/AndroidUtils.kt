/*
 * Collects mostly stateless Android helpers. They cover screen and density measurement, resource
 * lookup by name, HTML-to-Spanned conversion, keyboard and view handling, package, network and
 * storage queries, and intents for installing APKs, opening URLs and creating launcher shortcuts.
 * Callers pass a Context, View or Activity to a method on the singleton and get a value back
 * directly, apart from getIpAdress, which returns an Rx Single. The only mutable state is the
 * view-id counter used on old API levels and the main-thread Handler; the density table and the
 * compiled HTML pattern are built once and then only read. Some helpers chain: fromHtml uses
 * getRawTag, getResourceValueByName goes through getResourceIdByName, and changeLocalization reads
 * the awesomeDevices table.
 */
package com.bralevo.unified.commons

import com.bralevo.unified.R
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.shapes.RectShape
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.preference.PreferenceManager
import android.provider.Settings
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.URLSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat

import com.bralevo.unified.commons.webkit.ExternalPageNavigator
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.utils.Logger

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern
import java.util.zip.ZipFile

import org.json.JSONException
import org.json.JSONObject

import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.schedulers.Schedulers

/**
 * A Kotlin object, so every member is reached as AndroidUtils.x and its fields are initialised
 * once, on first access.
 */
object AndroidUtils {

    /**
     * Simple class name, used as the tag when removeDirectory logs each deleted path.
     */
    val LOG_TAG = AndroidUtils::class.java.simpleName
    /**
     * Counter for generateViewId on pre-API-17 devices; it starts at 1 so the first generated id
     * is never 0.
     */
    private val nextViewId = AtomicInteger(1)

    /**
     * Marker that assetExists strips from a path, together with everything before it; it is 15
     * characters long.
     */
    const val ASEET_IDENTIFICATOR = "/android_asset/"
    /**
     * Default SharedPreferences key that createShortcut sets to true so the shortcut broadcast is
     * sent only once.
     */
    const val SHORTCUT_CREATED = "isShortcutCreated"
    /**
     * Prefixes checked by isGooglePlayLink; a link counts only if it starts with exactly one of
     * these two strings.
     */
    const val PLAY_STORE_URL_PREXIX_HTTP = "http://play.google.com/"
    const val PLAY_STORE_URL_PREXIX_HTTPS = "https://play.google.com/"
    /**
     * Build.MODEL values; the first is a key in awesomeDevices and the second is matched by
     * isSamsungS8FullScreen.
     */
    const val NEXUS_6P_MODEL = "Nexus 6P"
    const val SAMSUNG_S8_MODEL = "SM-G950F"

    /**
     * Builds a Set-Cookie style string: key "sid", value "42" and a URL with host H and path /app
     * give "sid=42; domain=H; path=/app; secure".
     */
    fun buildCookieString(url: String?, key: String?, value: String?): String {
        val cookieString = StringBuilder()

        // With an empty or null key only the value is written, so the result starts with "42;" and
        // has no "=".
        if (!TextUtils.isEmpty(key)) {
            cookieString.append(key).append('=')
        }

        cookieString.append(value).append(';')

        // The domain and path come from the parsed URL; a URL with no path gives the text "null"
        // after "path=".
        val uri = Uri.parse(url)

        cookieString.append(" domain=").append(uri.host).append(';')
                .append(" path=").append(uri.path).append(';')
                .append(" secure")

        return cookieString.toString()
    }

    /**
     * Copies each entry into a String extra of a new Bundle; a null map gives null rather than an
     * empty Bundle.
     */
    fun mapToBundle(paramsMap: Map<String, String>?): Bundle? {
        if (paramsMap == null) {
            return null
        }

        val params = Bundle()
        for ((key, value) in paramsMap) {
            params.putString(key, value)
        }

        return params
    }

    /**
     * The reverse of mapToBundle. Every value in the Bundle must be a non-null String, because
     * getString returns null for other types and the !! then throws.
     */
    fun bundleToMap(paramsBundle: Bundle?): Map<String, String> {
        if (paramsBundle == null) {
            return emptyMap()
        }

        val params = HashMap<String, String>()
        for (key in paramsBundle.keySet()) {
            params[key] = paramsBundle.getString(key)!!
        }

        return params
    }

    /**
     * True when the package was built with android:debuggable, read from the FLAG_DEBUGGABLE bit
     * of the flags.
     */
    fun isDebugEnabled(appInfo: ApplicationInfo): Boolean {
        return appInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    /**
     * "Tablet" here means the size bucket of the configuration's screenLayout is large or xlarge;
     * normal and small screens give false.
     */
    fun isTablet(context: Context): Boolean {
        return isXlargeScreen(context) || isLargeScreen(context)
    }

    fun isXlargeScreen(context: Context): Boolean {
        val screenLayout = context.resources.configuration.screenLayout
        return screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_XLARGE
    }

    fun isLargeScreen(context: Context): Boolean {
        val screenLayout = context.resources.configuration.screenLayout
        return screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * Matches only that model at a display size of 2076 by 1080 pixels, in either orientation, as
     * reported by the context's display metrics.
     */
    fun isSamsungS8FullScreen(context: Context): Boolean {
        return Build.MODEL == SAMSUNG_S8_MODEL && (context.resources.displayMetrics.heightPixels == 2076 && context.resources.displayMetrics.widthPixels == 1080 ||
                context.resources.displayMetrics.heightPixels == 1080 && context.resources.displayMetrics.widthPixels == 2076)

    }

    /**
     * Defers creating the lookup until subscription, runs it on the Rx io scheduler and delivers
     * the result or error on the Android main thread.
     */
    fun getIpAdress(url: String): Single<String> {
        return Single.defer(HostAddressLookupCallable(url)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    @Suppress("DEPRECATION")
    fun fromHtml(source: String?): Spanned {
        // Null, empty or whitespace-only input gives an empty SpannedString without parsing.
        if (source == null || source.isBlank()) {
            return SpannedString("")
        }
        // HTML collapses plain newlines, so they become <br> first to keep the line breaks of the
        // source.
        var processedSource = source.replace("\n", "<br>")
        val spanned: Spanned
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = HtmlCompat.fromHtml(processedSource, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM)
        } else {
            spanned = Html.fromHtml(processedSource)
        }
        // The check is literal: "text-decoration: none" with a space does not match, and then no
        // link loses its underline.
        if (processedSource.contains("text-decoration:none")) {
            // Html.fromHtml builds a SpannableStringBuilder, which is what makes this cast and the
            // later setSpan calls work.
            val urls: Array<URLSpan> = (spanned as Spannable)
                    .getSpans(0, spanned.length, URLSpan::class.java)
            urls.forEach {
                // Each URLSpan is traced back to its opening tag in the source, so only links
                // whose own tag has the style are changed.
                val rawTag = getRawTag(processedSource, it)
                if (rawTag.contains("text-decoration:none")) {
                    // NoUnderlineSpan is laid over the same start and end as the URLSpan, which
                    // leaves the link clickable.
                    spanned.setSpan(NoUnderlineSpan(), spanned.getSpanStart(it),
                            spanned.getSpanEnd(it), 0)
                }
            }

        }

        return spanned
    }

    /**
     * Returns the opening tag that holds span.url. For source 'see <a style="text-decoration:none"
     * href="/p">x</a>' and url "/p", the last '<' before "/p" and the first '>' after it bound the
     * whole <a ...> tag.
     */
    private fun getRawTag(source: String, span: URLSpan): String {
        // Uses the first place the URL text occurs anywhere in the source, so when the same URL
        // appears earlier, that earlier tag is returned.
        val indexOfTagForCurrentModel = source.indexOf(span.url)
        val textBeforeUrl = source.substring(0, indexOfTagForCurrentModel)
        val beginTagIndex = textBeforeUrl.lastIndexOf('<')
        // The end index is the first '>' after the URL plus one, so the '>' is included in the
        // returned substring.
        val endTagIndex = indexOfTagForCurrentModel + source
                .substring(source.indexOf(span.url))
                .indexOf('>') + 1
        return source.substring(beginTagIndex, endTagIndex)

    }

    //set view with transparent background and without shadow
    fun setTransparentBackground(view: View) {
        // Removing the background drawable and setting the elevation to 0 removes the shadow.
        view.background = null
        ViewCompat.setElevation(view, 0f)
    }

    fun getStatusBarHeight(resources: Resources): Int {
        // Looks up the platform's status_bar_height dimen by name; getIdentifier returns 0 when it
        // is not found, and then the app's own default dimen is used.
        val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(
                if (statusBarHeightId > 0) statusBarHeightId else R.dimen.header_default_status_bar_height)
    }

    /**
     * Copies a file into the app's private files directory under the same name and returns that
     * File. Any old copy is deleted first, so the output never holds leftover bytes.
     */
    fun copyFileToInternalMemory(source: File, context: Context): File {
        context.deleteFile(source.name)
        try {
            val inputStream = FileInputStream(source)
            val outputStream = context.openFileOutput(source.name, Context.MODE_PRIVATE)
            val buffer = ByteArray(1024)
            var i = inputStream.read(buffer, 0, buffer.size)

            // read returns -1 at the end of the stream, so the loop copies 1024-byte chunks until
            // then.
            while (i > 0) {
                outputStream.write(buffer, 0, i)
                i = inputStream.read(buffer, 0, buffer.size)
            }
            outputStream.flush()
            inputStream.close()
            outputStream.close()
        } catch (fe: FileNotFoundException) {
            Logger.e(fe)
        } catch (ioe: IOException) {
            Logger.e(ioe)
        }
        val outFile = File(context.filesDir, source.name)
        // The copy becomes readable by every app and writable only by the owner.
        outFile.setReadable(true, false)
        outFile.setWritable(true, true)
        return outFile
    }

    fun showKeyboard(view: View?) {
        if (view == null) return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus is requested first so the forced soft input goes to this view.
        view.requestFocus()
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    /**
     * Walks the ContextWrapper chain from the view's context and returns the first Activity found,
     * or null when the chain ends without one.
     */
    fun getViewActivity(view: View): Activity? {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    /**
     * Same unwrapping as getViewActivity, starting from any Context. An application context gives
     * null.
     */
    fun getContextActivity(context: Context): Activity? {
        var context = context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which
     * truncates to 26.
     */
    fun dpToPixels(context: Context, dp: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * Truncates instead of rounding: 27 px at density 2.625 gives 10.28, so 10 dp.
     */
    fun pixelsToDp(context: Context, pixels: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (pixels / scale).toInt()
    }

    /**
     * Resolves a drawable by its resource name in the app package; an unknown or null name gives
     * 0.
     */
    fun drawableByName(context: Context, name: String?): Int {
        return context.resources.getIdentifier(name, "drawable", context.packageName)
    }

    fun setPlaceholder(view: ImageView, placeholderImage: String?) {
        view.setImageResource(drawableByName(view.context, placeholderImage))
    }

    /**
     * Reads the system Resources, not an app context, so the value does not follow the app's own
     * configuration overrides.
     */
    fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    fun getScreenHeight(): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        return displayMetrics.heightPixels
    }

    /**
     * Compares the short side to the long side, so orientation does not matter. 1536x2048 gives
     * 0.75 and returns true; 1600x2560 gives 0.625 and returns false.
     */
    fun is3x4Device(context: Context): Boolean {
        val metrics = context.resources.displayMetrics
        val screenHeight = Math.max(metrics.heightPixels, metrics.widthPixels)
        val screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels)
        val screenRatio = screenWidth.toFloat() / screenHeight.toFloat()
        val threeByFourRatio = 3f / 4f
        return Math.abs(screenRatio - threeByFourRatio) <= 0.01 // allow small difference
    }

    /**
     * The smallest side in dp. For 1080x1920 at density 2.625, the sides are 411.4 and 731.4, so
     * the result is 411.4.
     */
    fun getSmallestWidth(context: Activity): Float {
        val displayMetrics = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val widthPixels = displayMetrics.widthPixels
        val heightPixels = displayMetrics.heightPixels
        val density = displayMetrics.density

        return Math.min(widthPixels / density, heightPixels / density)
    }

    fun getDisplayMetrics(context: Context): DisplayMetrics {
        val metrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)

        return metrics
    }

    /**
     * Registers a OneShotGlobalLayoutListener built from the view and action on the view's tree
     * observer; the action is handed to that listener.
     */
    fun runOnGlobalLayout(view: View, action: Action0) {
        view.viewTreeObserver.addOnGlobalLayoutListener(OneShotGlobalLayoutListener(view, action))
    }

    fun isVisible(view: View): Boolean {
        return view.visibility == View.VISIBLE
    }

    /**
     * Measuring with UNSPECIFIED in both directions gives the text's natural one-pass width,
     * ignoring the parent's limits and any width set in layout.
     */
    fun getTextWidth(view: TextView): Int {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        return view.measuredWidth
    }

    /**
     * resolveRefs is true, so a reference is followed to its final value; the resource must hold a
     * float, or the value read is not meaningful.
     */
    fun getFloatResourceValue(resources: Resources, resourceId: Int): Float {
        val outValue = TypedValue()
        resources.getValue(resourceId, outValue, true)
        return outValue.float
    }

    /**
     * @param application application file to be installed
     * @param context         activity from where this action is called
     */
    fun installApplication(application: File, context: Context) {

        // From API 24 the APK is shared through a FileProvider content URI. The authority used is
        // the package name itself, so a provider with that authority must be declared, or
        // getUriForFile throws and only a log line is written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                val uri = FileProvider.getUriForFile(context, context.packageName, application)

                // Read permission is granted both on the URI and on the intent, so the installer
                // activity can open the content URI.
                context.grantUriPermission(context.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(uri, "application/vnd.android.package-archive")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(intent)
            } catch (e: Exception) {
                Logger.e("Can not get URI for apk file")
            }

        } else {
            val install = Intent(Intent.ACTION_VIEW)
            try {
                application.setReadable(true, false)
                install.setDataAndType(Uri.fromFile(application), "application/vnd.android.package-archive")
                install.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.applicationContext.startActivity(install)
            } catch (e: Exception) {
                Logger.e(e)
                Logger.e("FAILED TO COPY APK FILE AS WORLD READABLE")
            }

        }
    }

    fun isGooglePlayLink(appStoreLink: String?): Boolean {
        return appStoreLink != null && !appStoreLink.isBlank() &&
                (appStoreLink.startsWith(PLAY_STORE_URL_PREXIX_HTTP) ||
                        appStoreLink.startsWith(PLAY_STORE_URL_PREXIX_HTTPS))
    }

    /**
     * Unlike openUrlInExternalBrowser, nothing is checked before startActivity, so a URL no
     * activity handles throws ActivityNotFoundException.
     */
    fun openInGooglePlay(context: Context, url: String?) {

        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.parse(url)
        context.startActivity(intent)

    }

    /**
     * Looks up the com.android.vending package. A missing package gives false, and so does a label
     * equal to "Market".
     */
    fun isGooglePlayInstalled(context: Context): Boolean {
        val pm = context.packageManager
        var app_installed = false
        try {
            val info = pm.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES)
            val label = info.applicationInfo!!.loadLabel(pm) as String
            app_installed = label != null && label != "Market"
        } catch (e: PackageManager.NameNotFoundException) {
            app_installed = false
        }

        return app_installed
    }

    /**
     * Ids for views created in code. On API 17 and later the platform generator is used; before
     * that the local counter is used.
     */
    fun generateViewId(): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId()
        } else {
            val result = nextViewId.get()
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            if (nextViewId.incrementAndGet() > 0x00FFFFFF) nextViewId.set(1) // Roll over to 1, not 0.
            return result
        }
    }

    /**
     * Parses strings such as "#FF0000" with Color.parseColor in order; one unparseable string
     * throws and no array is returned.
     */
    fun parseColors(colorStrings: Array<String>): IntArray {
        val colors = IntArray(colorStrings.size)
        for (i in colorStrings.indices) {
            colors[i] = Color.parseColor(colorStrings[i])
        }
        return colors
    }

    /**
     * Opens the URL with ACTION_VIEW only when some activity resolves it; otherwise nothing
     * happens.
     */
    fun openUrlInExternalBrowser(context: Context, url: String?) {
        val viewIntent = Intent("android.intent.action.VIEW", Uri.parse(url))
        if (viewIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(viewIntent)
        }
    }

    fun handleWebViewScheme(context: Context, url: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    /**
     * An empty or null URL is ignored. If the hosting Activity implements ExternalPageNavigator,
     * the page opens inside the app; otherwise it goes to an external browser.
     */
    fun openUrlInWebView(context: Context, url: String?, fullScreen: Boolean) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        val activityForContext = getContextActivity(context)
        if (activityForContext is ExternalPageNavigator) {
            (activityForContext as ExternalPageNavigator)
                    .openUrl(ExternalPageParams(url = url!!), fullScreen)
        } else {
            openUrlInExternalBrowser(context, url)
        }
    }

    @Suppress("DEPRECATION")
    private val awesomeDevices: Map<String, Int> = object : HashMap<String, Int>() {
        init {
            put("Nexus 5X", DisplayMetrics.DENSITY_XXHIGH)
            put(NEXUS_6P_MODEL, DisplayMetrics.DENSITY_XXXHIGH)
        }
    }

    /**
     * Matches '<', then any mix of double-quoted strings, single-quoted strings or characters that
     * are not quotes or '>', then '>'. So "a <b>x" matches and "1 < 2" does not.
     */
    private const val HTML_PATTERN = ("<(\"[^\"]*\"|'[^']*'|[^'\">])*>")
    /**
     * Compiled once when the object is initialised and reused by each hasHTMLTags call.
     */
    private val pattern: Pattern = Pattern.compile(HTML_PATTERN)

    /**
     * hideSoftInputFromWindow with flags 0 hides the keyboard whatever way it was shown.
     */
    fun hideKeyboard(view: View?) {
        if (view == null) return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Changes the locale of the context's Resources in place and may also force the density. A
     * null lang leaves everything unchanged.
     */
    fun changeLocalization(context: Context, lang: String?) {
        if (lang == null)
            return
        val res = context.resources
        val displayMetrics = res.displayMetrics
        val configuration = res.configuration

        val density = awesomeDevices[Build.MODEL]
        if (density != null) {
            configuration.densityDpi = density
        }
        // Any code containing "zh" gives Locale.CHINA, so "zh-TW" also becomes China. Other codes
        // are lowercased, so "EN" gives Locale("en").
        val locale = if (lang.contains("zh")) Locale.CHINA else Locale(lang.toLowerCase())
        configuration.locale = locale

        // updateConfiguration applies the changed configuration to these Resources; views already
        // inflated keep their old strings until they reload them.
        res.updateConfiguration(configuration, displayMetrics)
    }

    /**
     * Hides the keyboard once for each given view's window token; an empty argument list does
     * nothing.
     */
    fun hideSoftKeyboard(context: Context, vararg views: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        views.forEach {
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    @Suppress("DEPRECATION")
    fun dpToPx(context: Context, dp: Int): Int {

        //should be accessed via getResources(), not Resources.getSystem()
        return Math.round(dp * (context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()))
    }

    fun getScaledDensity(context: Context): Float {
        return context.resources.displayMetrics.scaledDensity
    }

    fun getPixelDensity(context: Context): Float {
        return context.resources.displayMetrics.density
    }

    fun getDisplayMetrics(activity: Activity): DisplayMetrics {
        val metrics = DisplayMetrics()
        val wm = activity.windowManager
        wm.defaultDisplay.getMetrics(metrics)

        return metrics
    }

    /**
     * Looks up an id by name and type in the package that owns anyResourceFromPackage, which lets
     * a library resource id point the lookup at the right package.
     */
    fun getResourceIdByName(context: Context, name: String?, anyResourceFromPackage: Int, type: String?): Int {
        return context.resources.getIdentifier(name, type, context.resources.getResourcePackageName(anyResourceFromPackage))
    }

    /**
     * Passes a null type, so name must carry its type itself, for example "string/title"; a plain
     * name gives 0.
     */
    fun getResourceIdByName(context: Context, name: String?, anyResourceFromPackage: Int): Int {
        context.resources.getIdentifier(name, null, context.resources.getResourcePackageName(R.string.commons_res_helper))
        return getResourceIdByName(context, name, anyResourceFromPackage, null)
    }

    /**
     * Reads a resource by name as a String, Drawable, color Int, dimension Float or Boolean, and
     * falls back to defaultValue. For Int and Boolean, clazz must be the primitive class that
     * Int::class.java and Boolean::class.java give.
     */
    fun <T> getResourceValueByName(context: Context, name: String, clazz: Class<T>, defaultValue: T): T {
        var form: T = defaultValue
        try {
            // For String, a failed lookup returns defaultValue at once.
            if (clazz == String::class.java) {
                form = context.resources.getString(getResourceIdByName(context, name, R.string.commons_res_helper, "string")) as T
            }
        } catch (e: Exception) {
            Logger.e("No resource found for name: $name. Using defaultValue instead: $defaultValue. May be the key is wrong")
            return defaultValue
        }

        try {
            // A plain name is looked up in the type of resource that clazz asks for.
            val type = when (clazz) {
                Drawable::class.java -> "drawable"
                Int::class.java -> "color"
                Float::class.java -> "dimen"
                Boolean::class.java -> "bool"
                else -> null
            }
            // For String the type here is null, so the plain name gives id 0; no branch below
            // matches, and the string already read is returned.
            val id = getResourceIdByName(context, name, R.string.commons_res_helper, type)

            if (clazz == Drawable::class.java) {
                //noinspection deprecation
                form = context.resources.getDrawable(id) as T
            }

            // getColor on id 0 throws Resources.NotFoundException, which the catch turns into a
            // log line, and defaultValue comes back unchanged.
            if (clazz == Int::class.java) {
                @Suppress("DEPRECATION")
                form = context.resources.getColor(id) as T
            }

            if (clazz == Float::class.java) {
                form = context.resources.getDimension(id) as T
            }

            if (clazz == Boolean::class.java) {
                form = context.resources.getBoolean(id) as T
            }

            // Any type not listed above gets no branch and comes back as defaultValue.
            return form
        } catch (e: Exception) {
            Logger.e("No resource found for name: $name. Using defaultValue instead: $defaultValue. May be the key is wrong")
        }

        return form
    }

    fun isHoneycombOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
    }

    fun isJellyBeanOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
    }

    fun isLandscape(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    }

    /**
     * Returns the display density, for example 2.625 on a 420 dpi screen.
     */
    fun getPixelRatio(activity: Activity): Float {
        val metrics = DisplayMetrics()
        val wm = activity.windowManager
        wm.defaultDisplay.getMetrics(metrics)
        return metrics.density
    }

    fun getWidth(context: Context): Int {
        val metrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }

    fun getHeight(context: Context): Int {
        val metrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }

    /**
     * Width then height in pixels, for example "1080x1920" in portrait.
     */
    fun getResolution(context: Context): String {
        return "${getWidth(context)}x${getHeight(context)}"
    }

    fun getResourceStringById(context: Context, id: Int): String {
        return context.resources.getString(id)
    }

    fun getResourceBooleanById(context: Context, id: Int): Boolean {
        return context.resources.getBoolean(id)
    }

    /**
     * Returns the dimension converted to whole pixels, as getDimensionPixelSize rounds it.
     */
    fun getResourceDimensionById(context: Context, id: Int): Int {
        return context.resources.getDimensionPixelSize(id)
    }

    @Suppress("DEPRECATION")
    fun getResourcesDrawableById(context: Context, id: Int): Drawable {
        return context.resources.getDrawable(id)
    }

    fun getResourceIntegerById(context: Context, id: Int): Int {
        return context.resources.getInteger(id)
    }

    /**
     * Connected when Wi-Fi is up, or when the mobile network is both available and connected.
     */
    fun hasConnection(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        return hasWiFiConnection(context) || networkInfo != null && networkInfo.isAvailable && networkInfo.isConnected
    }

    /**
     * Gives "wifi", the mobile subtype name such as "LTE", or "unknown" when there is no active
     * network or it is of another type.
     */
    fun getNetworkType(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                return "wifi"
            } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                return networkInfo.subtypeName
            }
        }
        return "unknown"
    }

    fun hasWiFiConnection(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        return networkInfo != null && networkInfo.isAvailable && networkInfo.isConnected
    }

    fun parseQuery(intent: Intent): Params {
        return Params(intent)
    }

    /**
     * Reads the username and token from the query string of a deep-link Intent; areValid requires
     * both.
     */
    class Params(params: Intent) {
        var username: String? = null
            private set
        var token: String? = null
            private set


        init {
            parseParams(params)
        }

        fun areValid(): Boolean {
            return username != null && token != null

        }

        override fun toString(): String {
            var result = "Params: "
            result += "[username=$username"
            result += " token=$token"
            result += "]"
            return result
        }

        private fun parseParams(params: Intent) {
            val scheme = params.scheme
            Logger.i("scheme: $scheme")
            // An Intent without a scheme is not parsed, so both fields stay null.
            if (scheme != null) {
                var queryString: String? = ""
                if (params.data != null) {

                    queryString = params.data!!.query
                    Logger.i("queryString: $queryString")
                }

                if (queryString != null) {
                    // A query of "username=a&token=b" sets both fields. Values are not
                    // URL-decoded, so "%40" stays as it is.
                    val pairs = queryString.split("&".toRegex()).toTypedArray()
                    for (i in pairs.indices) {
                        val fields = pairs[i].split("=".toRegex()).toTypedArray()
                        // Pairs must split into exactly two fields, so "token=a=b" or a bare
                        // "token" is ignored. A repeated key keeps the last value.
                        if (fields.size == 2) {
                            val param = fields[0]
                            val value = fields[1]
                            when {
                                param == USERNAME_KEY -> username = value
                                param == TOKEN_KEY -> token = value
                                else -> {}
                            }
                        }
                    }
                }
            }
        }

        companion object {
            private const val USERNAME_KEY = "username"
            private const val TOKEN_KEY = "token"
        }
    }

    /**
     * Removes the listener with the non-deprecated method from API 16 on, and with the older name
     * before that.
     */
    fun safeRemoveOnGlobalLayoutListener(observer: ViewTreeObserver, victim: ViewTreeObserver.OnGlobalLayoutListener?) {
        if (isJellyBeanOrLater()) {
            observer.removeOnGlobalLayoutListener(victim)
        } else {
            observer.removeGlobalOnLayoutListener(victim)
        }
    }

    /**
     * Walks the view tree depth first, clearing each background's callback. For a ViewGroup its
     * children are handled before removeAllViews detaches them.
     */
    fun unbindDrawables(view: View) {
        if (view.background != null) {
            view.background.callback = null
            safeSetBackgroundDrawable(view, null)
        }
        if (view is ViewGroup) {
            (0 until view.childCount)
                    .map { view.getChildAt(it) }
                    .forEach { unbindDrawables(it) }
            view.removeAllViews()
        }
    }

    /**
     * Version code of this app's package; 0 if the package lookup throws NameNotFoundException.
     */
    fun getVersionCode(context: Context): Int {
        var versionCode = 0
        try {
            return context.packageManager.getPackageInfo(context.packageName, 0)
                    .versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.e(e)
        }

        return versionCode
    }

    fun assetExists(context: Context, assetPath: String): Boolean {
        var fileIn: InputStream? = null
        try {
            val localFilePath = assetPath.substring(assetPath.indexOf(ASEET_IDENTIFICATOR) + ASEET_IDENTIFICATOR.length)
            fileIn = context.assets.open(localFilePath)
            return true
        } catch (ioe: IOException) {
            return false
        } finally {
            // The stream is closed in finally, both after a successful open and after a failure.
            if (fileIn != null) {
                try {
                    fileIn.close()
                } catch (e: IOException) {
                    Logger.e(e)
                }
            }

        }
    }

    fun getApplicationLanguage(context: Context): String {
        return context.resources.configuration.locale.language
    }

    /**
     * Builds a dialog with no title and a transparent window background that stays open when the
     * user touches outside it.
     */
    fun createDialog(activity: Activity, dialogThemeResId: Int): Dialog {
        val dialog = Dialog(activity, dialogThemeResId)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //Set outside touch canceled to false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    fun getDeviceLanguage(): String {
        return Locale.getDefault().language
    }
    fun getDeviceCountry(): String {
        return Locale.getDefault().country
    }

    /**
     * True when the calling thread's Looper is the main Looper; threads with no Looper give false.
     */
    fun isMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    /**
     * Reads a raw resource line by line and joins the lines without separators, so newlines are
     * lost; an IOException returns the text read so far.
     */
    fun getStringFromRawId(context: Context, localConfig: Int): String {
        val inputStream = BufferedReader(InputStreamReader(context.resources.openRawResource(localConfig)))
        val text = StringBuilder()
        try {
            while (true) {
                val line = inputStream.readLine() ?: break
                text.append(line)
            }
        } catch (e: IOException) {
            Logger.e(e)
        }
        return text.toString()
    }

    /**
     * Paints the view with a PaintDrawable whose shader comes from a VerticalGradientShaderFactory
     * built from the two array resources.
     */
    fun setGradientBackground(view: View, colorsArrayId: Int, percentArrayId: Int) {
        val res = view.resources
        val shaderFactory = VerticalGradientShaderFactory(res, colorsArrayId, percentArrayId)
        val paintDrawable = PaintDrawable()
        paintDrawable.shape = RectShape()
        paintDrawable.shaderFactory = shaderFactory

        if (isJellyBeanOrLater()) {
            view.background = paintDrawable
        } else {
            @Suppress("DEPRECATION")
            view.setBackgroundDrawable(paintDrawable)
        }

    }

    /**
     * Total and free sizes are for the partition that holds the app's files directory, in bytes.
     */
    fun getTotalInternalMemorySize(context: Context): Long {
        val path = context.filesDir
        return path.totalSpace
    }

    /**
     * Chooses the unit from the power of 1024: 1536 gives log1024 of about 1.06, so 1, and
     * 1536/1024 formats as "1.5 kB". Zero and negative sizes give "0".
     */
    fun readableFileSize(size: Long): String {
        if (size <= 0L) return "0"
        val units = arrayOf("B", "kB", "MB", "GB", "TB")
        val digitGroups = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()

        return DecimalFormat("#,##0.#").format(size / Math.pow(1024.0, digitGroups.toDouble())) + " " + units[digitGroups]
    }

    fun getFreeMemorySpace(context: Context): Long {
        val path = context.filesDir
        return path.freeSpace
    }

    fun intListToArray(colors: List<Int>): IntArray {
        val ret = IntArray(colors.size)
        for (i in ret.indices)
            ret[i] = colors[i]
        return ret
    }

    @Suppress("DEPRECATION")
    fun getAvailableFreeSpaceInternal(path: File): Long {
        val stat: StatFs = StatFs(path.path)
        val blockSize: Long = stat.blockSize.toLong()
        val availableBlocks: Long = stat.availableBlocks.toLong()
        return availableBlocks * blockSize
    }

    @Suppress("DEPRECATION")
    fun getAvailableFreeSpaceInternalInMegabytes(path: File): Long {
        val stat: StatFs = StatFs(path.path)
        val blockSize: Long = stat.blockSize.toLong()
        val availableBlocks: Long = stat.availableBlocks.toLong()
        // Divides before multiplying, so there is some truncation: 2,000,000 blocks of 4096 bytes
        // give 1953 * 4096 / 1024 = 7812 MB.
        return availableBlocks / 1024 * blockSize / 1024
    }

    @Suppress("DEPRECATION")
    fun getTotalMemoryInMb(): Int {
        val path = Environment.getDataDirectory().path
        val stat = StatFs(path)

        return stat.blockCount / 1024 * (stat.blockSize / 1024)
    }

    @Suppress("DEPRECATION")
    fun getFreeMemoryInMb(): Int {
        val path = Environment.getDataDirectory().path
        val stat = StatFs(path)

        return stat.availableBlocks / 1024 * (stat.blockSize / 1024)
    }

    fun isJellyBeanMr2orLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
    }

    /**
     * A null drawable is ignored, so the current background is kept.
     */
    fun safeSetBackgroundDrawable(view: View, drawable: Drawable?) {
        if (drawable == null) {
            return
        }
        if (isJellyBeanOrLater()) {
            view.background = drawable
        } else {
            @Suppress("DEPRECATION")
            view.setBackgroundDrawable(drawable)
        }
    }

    /**
     * Turns percents into fractions, so 50 becomes 0.5 and 0 stays 0.
     */
    internal fun convertToFloatArray(values: IntArray): FloatArray {
        val ret = FloatArray(values.size)
        for (i in ret.indices)
            if (values[i] == 0)
                ret[i] = 0f
            else
                ret[i] = values[i] / 100f
        return ret
    }

    /**
     * Adds up the file lengths under dir recursively. A null dir throws at the !!, and a listFiles
     * result of null counts as empty.
     */
    fun getFolderSize(dir: File?): Long {
        var size: Long = 0
        (dir!!.listFiles() ?: arrayOf()).forEach {
            size += if (it.isFile) {
                it.length()
            } else {
                getFolderSize(it)
            }
        }
        return size
    }

    /**
     * Deletes children before the directory itself, since File.delete removes only empty
     * directories. Each path is logged before it is deleted.
     */
    fun removeDirectory(file: File?) {
        if (file == null) return
        if (file.isDirectory) {

            for (child in file.listFiles()) {
                removeDirectory(child)
            }
        }
        Logger.d(LOG_TAG, "removing ${file.absolutePath}")
        file.delete()
    }

    /**
     * Sets a field found by name through reflection. For a static field the receiver passed to set
     * is ignored, which is why the Class object itself is passed. Failures are logged, not thrown.
     */
    fun changePrivateStaticFinalField(clazz: Class<*>, fieldName: String, value: Any?) {
        try {
            val field = clazz.getDeclaredField(fieldName)
            with(field) {
                isAccessible = true
                set(clazz, value)
            }
        } catch (e: Exception) {
            Logger.e("Error occurred while changing private static final field '$fieldName' " +
                    "in class ${clazz.simpleName}")
            Logger.e(e)
        }

    }

    fun hasHTMLTags(text: String?): Boolean {
        val matcher = pattern.matcher(text)
        return matcher.find()
    }

    /**
     * Same as changePrivateStaticFinalField, but sets the field on the target instance.
     */
    fun changePrivateFinalField(target: Any?, clazz: Class<*>, fieldName: String, value: Any?) {
        try {
            val field = clazz.getDeclaredField(fieldName)
            with(field) {
                isAccessible = true
                set(target, value)
            }
        } catch (e: Exception) {
            Logger.e("Error occurred while changing private  final field '$fieldName' " +
                    "in class ${clazz.simpleName}")
            Logger.e(e)
        }

    }

    /**
     * Sends the launcher's INSTALL_SHORTCUT broadcast at most once per install, using the
     * SHORTCUT_CREATED preference; activity must be non-null.
     */
    fun createShortcut(context: Context, activity: Class<out Activity>?, nameId: Int, iconId: Int) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        if (!preferences.getBoolean(SHORTCUT_CREATED, false)) {
            val shortcutIntent = Intent().apply {
                setClass(context, activity!!)
                action = Intent.ACTION_MAIN
            }

            val intent = Intent().apply {
                putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
                putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(nameId))
                putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(context, iconId))
                action = "com.android.launcher.action.INSTALL_SHORTCUT"
            }

            context.sendBroadcast(intent)

            // commit writes the flag at once, so a second call right after this one sees it and
            // sends nothing.
            preferences.edit().putBoolean(SHORTCUT_CREATED, true).commit()
        }
    }

    fun getAndroidDeviceId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun getApplicationVersionCode(context: Context): Int {
        val packageManager = context.packageManager
        var versionCode: Int
        try {
            val info = packageManager.getPackageInfo(context.packageName, 0)
            versionCode = info.versionCode
        } catch (e: Exception) {
            versionCode = 0
        }

        return versionCode
    }

    /**
     * Top of the window's visible frame, which is the space the status bar takes while it is
     * shown.
     */
    fun getStatusBarHeight(activity: Activity): Int {
        val rect = Rect()
        val window = activity.window
        window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect.top
    }

    /**
     * Flattens a JSON object's top-level keys into a String map. Android's getString turns numbers
     * into text, so {"a":1} gives "1". Invalid JSON throws JSONException.
     */
    @Throws(JSONException::class)
    fun jsonToMap(json: String?): HashMap<String, String> {
        val map = HashMap<String, String>()
        val jObject = JSONObject(json)
        val keys = jObject.keys()
        while (keys.hasNext()) {
            val key = keys.next() as String
            val value = jObject.getString(key)
            map[key] = value
        }
        return map
    }

    /**
     * Scans the full list of installed applications for an exact package name match.
     */
    fun isPackageInstalled(context: Context, packagename: String): Boolean {
        val packages = context.packageManager.getInstalledApplications(0)
        for (packageInfo in packages) {
            if (packageInfo.packageName == packagename) {
                return true
            }
        }
        return false
    }

    /**
     * Checks one package directly; NameNotFoundException means it is not installed.
     */
    fun isInstalled(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager
        var installed = true
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        } catch (e: PackageManager.NameNotFoundException) {
            installed = false
        }
        return installed
    }

    /**
     * True when at least one activity answers the intent with the default category.
     */
    fun isActivityForIntentExist(context: Context, intent: Intent): Boolean {
        val activities = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return activities.size > 0
    }

    /**
     * A null versionName makes the !! throw, and that case also ends in an empty string.
     */
    fun getVersionName(context: Context): String {
        var versionName: String
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            versionName = info.versionName!!
        } catch (e: Exception) {
            Logger.e(e)
            versionName = ""
        }

        return versionName
    }

    fun isMarshmallowOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    fun getRequiredPermissions(): List<String> {
        val permissions: MutableList<String> = ArrayList()
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        return permissions
    }

    /**
     * Below API 23 permissions are granted at install time, so the result is true and context is
     * not used.
     */
    fun hasAllPermissions(context: Context?): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getRequiredPermissions().forEach {
                if (ContextCompat.checkSelfPermission(context!!, it)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * Formats the time stamp of the classes.dex entry inside the installed APK as dd/MM/yyyy; any
     * failure gives an empty string.
     */
    fun getDateBuildApplication(context: Context): String {
        var applicationDate: String

        try {
            val ai = context.packageManager.getApplicationInfo(context.packageName, 0)
            val zf = ZipFile(ai.sourceDir)
            val ze = zf.getEntry("classes.dex")
            var time = ze.time
            applicationDate = SimpleDateFormat("dd/MM/yyyy").format(Date(time))
        } catch (e: Exception) {
            applicationDate = ""
        }

        return applicationDate
    }

    fun getAwesomeDevices(): Map<String, Int> {
        return awesomeDevices
    }

    /**
     * Adds every file under path whose name ends with the lowercased extension. The name itself is
     * not lowercased, so ".PNG" matches "a.png" and not "a.PNG".
     */
    fun getFilesForExtension(path: File, extension: String, container: MutableSet<File>) {
        if (path.isDirectory) {
            for (f in path.listFiles()) {
                getFilesForExtension(f, extension, container)
            }
        } else {
            val fileName = path.name
            if (fileName.endsWith(extension.toLowerCase())) {
                container.add(path)
            }
        }
    }

    /**
     * Manufacturer and model joined by a single space.
     */
    fun getDeviceType(): String {
        return Build.MANUFACTURER + " " + Build.MODEL
    }

    /**
     * Follows at most one redirect by hand. A 301, 302 or 303 gives the Location header; any other
     * code, or an error, gives the input URL back. It does network I/O, so it must not run on the
     * main thread.
     */
    fun getFinalUrl(certainUrl: String): String {
        var newURL = certainUrl
        try {
            val connection = URL(certainUrl).openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = false
            connection.connect()
            val responseCode = connection.responseCode
            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_SEE_OTHER)
                newURL = connection.getHeaderField("Location")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return newURL

    }

    /**
     * Bound to the main Looper when the object is initialised, so posted work runs on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Runs r at once when already on the main thread, so it finishes before this call returns;
     * otherwise it is posted and runs later.
     */
    fun runOnUiThread(r: Runnable) {
        if (Looper.getMainLooper().thread === Thread.currentThread()) {
            r.run()
        } else {
            handler.post(r)
        }
    }

    fun sendLogs(context: Context) {
    }

}
