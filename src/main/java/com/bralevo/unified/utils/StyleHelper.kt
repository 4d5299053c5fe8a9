/*
 * Turns server-supplied Style records into Android view appearance: text colours, fonts and sizes,
 * backgrounds built from colours, gradients, borders and rounded corners, and images fetched
 * through Glide. The public apply* methods are the entry points; they branch on which Style fields
 * are set and call shared builders such as createGradientDrawable, createRectangleDrawable,
 * setViewBackground and setViewBorderColor, often in sequence, so later steps replace backgrounds
 * set by earlier ones. Image URLs are resolved against the lobby CDN path read through the
 * repository, so init must run before any image is requested. Each image load is an Rx chain that
 * fetches on an io thread and installs the drawable on the main thread afterwards. State lists put
 * the empty normal state last.
 */
package com.bralevo.unified.utils

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.RoundRectShape
import android.net.Uri
import android.os.Build
import android.text.InputType
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.bralevo.middle.frontend.multidomain.MultiDomain
import com.bralevo.middle.lobby.LobbyRepository
import com.bralevo.middle.model.config.lobby.style.Alignment
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.R
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.CustomMovementMethod
import com.bralevo.unified.view.bannerview.BannerIndicatorDotView
import com.bralevo.utils.collections.ArrayUtils

import java.net.URI
import java.net.URISyntaxException
import java.util.Arrays
import java.util.Locale

import rx.Observable
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func2
import rx.functions.Func4
import rx.functions.FuncN
import rx.schedulers.Schedulers

/**
 * A single process-wide object, so the repository, multiDomain and the cached text-size
 * coefficient are shared by every caller.
 */
@Suppress("TooManyFunctions")
object StyleHelper {

    /**
     * Set by init; resolveImageUrlNoDpi and the CDN branch of resolveImageUrl dereference it with
     * !!, so they throw until init has run.
     */
    private var multiDomain: MultiDomain? = null
    /**
     * Set by init; resolveImageUrl throws IllegalStateException("Not initialized.") while it is
     * null, and both the CDN path lookup and applyGameIconBackgroundColor read through it.
     */
    private var repository: LobbyRepository? = null
    private val TAG = StyleHelper::class.java.simpleName
    /**
     * Font name that, compared case-insensitively in applyFont, selects the platform default
     * typeface instead of an asset font; convertLabelStyleToCss maps an exact match to sans-serif.
     */
    private const val FONT_SYSTEM = "system"
    /**
     * Matches a literal [lang] or {lang} in an image URL; processImageUrlPlaceholders swaps every
     * match for the current locale before the URL is resolved.
     */
    private const val IMAGE_URL_PLACEHOLDER_REGEX_LANGUAGE = "(\\[lang\\]|\\{lang\\})"

    /* States */
    val pressedState = intArrayOf(android.R.attr.state_pressed)
    /**
     * An empty state set matches any view state, so wherever it goes into a StateListDrawable or
     * ColorStateList it must be added last, or it would shadow every more specific entry after it.
     */
    val normalState = intArrayOf()
    val selectedState = intArrayOf(android.R.attr.state_selected)
    /**
     * Matches only when the view is both selected and pressed; applyTextColor uses it for
     * labelColorPressed, so a pressed label that is not selected keeps its normal colour.
     */
    private val selectedPressedState = intArrayOf(android.R.attr.state_selected, android.R.attr.state_pressed)

    /**
     * A negated attribute matches when the flag is off, so the unchecked and disabled entries
     * match views that are not checked or not enabled.
     */
    private val uncheckedState = intArrayOf(-android.R.attr.state_checked)
    private val checkedState = intArrayOf(android.R.attr.state_checked)
    private val enabledState = intArrayOf(android.R.attr.state_enabled)
    private val disabledState = intArrayOf(-android.R.attr.state_enabled)
    private val activatedState = intArrayOf(android.R.attr.state_activated)
    /**
     * Read from the text_size_coefficient resource on the first setTextSize call that gets no
     * explicit coefficient, then reused by every later such call.
     */
    private var textSizeCoefficient: Float? = null

    /**
     * Swallows load and parse errors; in RxJava 1 a subscribe without an error handler throws
     * OnErrorNotImplementedException, so each image subscription passes this and a failed load
     * simply leaves the view unchanged.
     */
    private val onError: Action1<Throwable> = Action1 { }

    /**
     * Pairs an image URL with the state set under which getStateListDrawable adds its bitmap; the
     * order of a list of these decides state-list priority.
     */
    private class DrawableStyle(internal val image: String?, internal val state: IntArray)

    /**
     * Must run before any URL is resolved, since resolveImageUrl and resolveImageUrlNoDpi read the
     * CDN path through these two fields.
     */
    fun init(repository: LobbyRepository, multiDomain: MultiDomain) {
        this.repository = repository
        this.multiDomain = multiDomain
    }

    /* Default Style */
    
    fun applyViewStyle(view: View, style: Style?) {
        // A null style leaves the view untouched, unlike most apply methods here, which hide the
        // view.
        if (style == null) { return }
        if (style.viewImage != null) {
            setBgImage(view, style.viewImage)
        }
        applyBackground(view, style)
        applyViewMargins(view, style)
    }

    /**
     * For a RecyclerView the margins become half-size padding plus half-size item offsets, so the
     * edge gap and the gap between neighbouring items both come out a full margin wide; other
     * views get real margins.
     */
    fun applyViewMargins(view: View?, style: Style) {
        if (view == null) { return }
        val layoutParams = view.layoutParams
        if (view is RecyclerView) {
            // Lets items scroll through the padding instead of being clipped at its edge.
            view.clipToPadding = false
            // marginLeft is used for both sides and marginTop for top and bottom, and both must be
            // non-null or !! throws. Example: marginLeft 16 gives 8dp padding and 8dp offsets, so
            // the edge gap is 8+8 and two neighbours sit 8+8 apart.
            val left = AndroidUtils.dpToPixels(view.context, style.marginLeft!! / 2)
            val top = AndroidUtils.dpToPixels(view.context, style.marginTop!! / 2)
            view.setPadding(left, top, left, top)
            // Each call adds another decoration, so applying a style twice to the same
            // RecyclerView stacks the offsets.
            view.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.set(left, top, left, top)
                }
            })
        } else if (layoutParams is ViewGroup.MarginLayoutParams) {
            // Only positive margins are written; zero or negative leaves whatever the layout
            // already set. The params object is edited in place, and all four margin fields must
            // be non-null.
            if (style.marginLeft!! > 0) {
                layoutParams.leftMargin = AndroidUtils.dpToPixels(view.context, style.marginLeft!!)
            }
            if (style.marginRight!! > 0) {
                layoutParams.rightMargin = AndroidUtils.dpToPixels(view.context, style.marginRight!!)
            }
            if (style.marginTop!! > 0) {
                layoutParams.topMargin = AndroidUtils.dpToPixels(view.context, style.marginTop!!)
            }
            if (style.marginBottom!! > 0) {
                layoutParams.bottomMargin = AndroidUtils.dpToPixels(view.context, style.marginBottom!!)
            }
        }
    }

    /**
     * Styles only the text of an existing TextView, and a null style hides it. The colour list has
     * three, two or one entries depending on which of disabled, highlighted and text colours are
     * present, with highlighted falling back to textColor.
     */
    @JvmOverloads
    fun applyButtonFontStyle(view: TextView, style: Style?, defaultTextSizeCoefficient: Float? = null) {
        if (style == null) {
            view.visibility = View.GONE
            return
        }
        var buttonFontColorSelected = style.buttonFontColorHighlighted
        val textColor = style.textColor
        val buttonFontColorDisabled = style.buttonFontColorDisabled
        if (buttonFontColorSelected == null) {
            buttonFontColorSelected = textColor
        }
        // ColorStateList takes the first matching entry, so disabled beats selected and the empty
        // normal state catches the rest. Example: disabled #888888, highlighted unset and text
        // #FFFFFF give disabled grey, selected white and normal white.
        if (buttonFontColorSelected != null && textColor != null && buttonFontColorDisabled != null) {
            view.setTextColor(
                    ColorStateList(
                            arrayOf(disabledState, selectedState, normalState),
                            intArrayOf(parseColor(buttonFontColorDisabled), parseColor(buttonFontColorSelected), parseColor(textColor))
                    )
            )
        } else if (buttonFontColorSelected != null && textColor != null) {
            view.setTextColor(
                    ColorStateList(
                            arrayOf(selectedState, normalState),
                            intArrayOf(parseColor(buttonFontColorSelected), parseColor(textColor))
                    ))
        } else if (textColor != null) {
            view.setTextColor(parseColor(style.textColor))
        }
        val font = style.font
        if (font != null) {
            // A negative size skips sizing; zero passes this check but setTextSize returns at once
            // for it. textSize must be non-null.
            if (font.textSize!! >= 0) {
                setTextSize(view, font.textSize!!.toFloat(), defaultTextSizeCoefficient)
            }
        }
        // isTextAllCaps must be non-null or !! throws.
        view.isAllCaps = style.isTextAllCaps!!
        applyFont(view, style)
    }

    private fun applyFont(view: TextView, style: Style) {
        applyFont(view, style.font?.fontName, style.isTextBold)
    }

    /**
     * Empty or "system" names take the default typefaces, where isBold must be non-null; any other
     * name loads fonts/<name>.ttf from assets on every call, with no caching.
     */
    private fun applyFont(view: TextView?, familyName: String?, isBold: Boolean?) {
        view ?: return
        if (TextUtils.isEmpty(familyName) || FONT_SYSTEM.equals(familyName, true)) {
            val typefaceToSet = if (isBold!!) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            view.typeface = typefaceToSet
        } else {
            try {
                if (isBold != null) {
                    // With a style argument, setTypeface can synthesise bold when the asset holds
                    // only a regular face.
                    view.setTypeface(Typeface.createFromAsset(view.context.assets, String.format("fonts/%s.ttf", familyName)), if (isBold) {
                        Typeface.BOLD
                    } else {
                        Typeface.NORMAL
                    })
                } else {
                    view.typeface = Typeface.createFromAsset(view.context.assets, String.format("fonts/%s.ttf", familyName))
                }
            } catch (e: Exception) {
                Logger.e(TAG, String.format("Cannot found font %s.ttf in fonts folder", familyName))
                if (isBold == true) {
                    view.typeface = Typeface.DEFAULT_BOLD
                }
            }
        }
    }

    /**
     * Styles any view as a button; the text steps apply only to TextViews and a null style hides
     * the view. Steps run in order: text, background images, colour or shaped background, left and
     * right icons, then border overrides, and later steps replace backgrounds set by earlier ones.
     * defaultPressedState asks for a darker pressed colour when none is configured;
     * loadIconCompletable is called when an icon has been placed.
     */
    fun applyButtonStyle(
            button: View?,
            style: Style?,
            defaultPressedState: Boolean = false,
            defaultTextSizeCoefficient: Float? = null,
            loadIconCompletable: () -> Unit = {}) {
        if (button == null) { return }
        if (style == null) {
            button.visibility = View.GONE
            return
        }
        if (button is TextView) {
            val disabledColor: String? = style.buttonFontColorDisabled
            val buttonFontColorSelected = style.buttonFontColorHighlighted
            val textColor = style.textColor
            // Same three-state list as applyButtonFontStyle, but keyed on the pressed state rather
            // than the selected one.
            if (disabledColor != null && buttonFontColorSelected != null && textColor != null) {
                button.setTextColor(
                        ColorStateList(
                                arrayOf(disabledState, pressedState, normalState),
                                intArrayOf(parseColor(disabledColor), parseColor(buttonFontColorSelected), parseColor(textColor))
                        )
                )
            } else if (buttonFontColorSelected != null && textColor != null) {
                button.setTextColor(
                        ColorStateList(
                                arrayOf(pressedState, normalState),
                                intArrayOf(parseColor(buttonFontColorSelected), parseColor(textColor))
                        ))
            } else if (textColor != null) {
                button.setTextColor(parseColor(style.textColor))
            }
            if (style.font != null) {
                if (style.font!!.textSize!! >= 0) {
                    setTextSize(button, style.font!!.textSize!!.toFloat(), defaultTextSizeCoefficient)
                }
            }
            // isTextUnderline, isTextAllCaps and isNoElevation must be non-null; the underline
            // flag is OR-ed into the existing paint flags so the other flags stay.
            if (style.isTextUnderline!!) {
                button.setPaintFlags(button.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
            }
            if (style.text != null) {
                // The raw text is passed through I18N.get before it is shown.
                button.text = I18N.get(style.text)
            }
            button.isAllCaps = style.isTextAllCaps!!
            // Clears both the elevation and the state-list animator, which would otherwise raise
            // the button on press; both exist only from API 21.
            if (style.isNoElevation!! && Build.VERSION.SDK_INT >= 21) {
                ViewCompat.setElevation(button, 0f)
                button.setStateListAnimator(null)
            }
            if (style.textAlignment != null) {
                setLabelAlignment(button, style.textAlignment!!)
            }
            // When the highlighted or text colour is missing, the label colour list (disabled,
            // selected+pressed, activated, normal) replaces the colour set above.
            if (buttonFontColorSelected == null || textColor == null) {
                applyTextColor(button, style)
            }
            applyFont(button, style)
        }
        // Writes into the passed Style, so the copied image stays on that object for every later
        // user of it.
        if (style.buttonImage == null && style.buttonImageSelected != null) {
            style.buttonImage = style.buttonImageSelected
        }
        // Priority: selected image, then disabled, activated, pressed and finally a single image.
        // Each load is asynchronous; called on the main thread, its result arrives after this
        // method returns and, on a non-ImageView, replaces the colour background built below.
        if (style.buttonImage != null) {
            if (style.buttonImageSelected != null) {
                setBgImageWithSelected(button, style.buttonImage, style.buttonImageSelected, style.buttonImagePressed, defaultPressedState)
            } else if (style.buttonImageDisabled != null) {
                setBgImageWithDisabled(button, style.buttonImage, style.buttonImageDisabled)
            } else if (style.buttonImageActivated != null) {
                // Built in pressed, activated, normal order so the empty normal state is added
                // last.
                val imageStyles: MutableList<DrawableStyle> = ArrayList()
                style.buttonImagePressed?.let { imageStyles.add(DrawableStyle(it, pressedState)) }
                style.buttonImageActivated?.let { imageStyles.add(DrawableStyle(it, activatedState)) }
                style.buttonImage?.let { imageStyles.add(DrawableStyle(it, normalState)) }
                setBgImageWithStates(button, imageStyles)
            } else if (style.buttonImagePressed != null) {
                setBgImage(button, style.buttonImage, style.buttonImagePressed, style.buttonImageActivated, false)
            } else {
                setBgImage(button, style.buttonImage, defaultPressedState)
            }

        }
        // The plain-colour path is taken only with no border, no selected colour or gradient, no
        // rounded corner and no disabled colour; anything else needs a shaped state-list drawable.
        // The four isRound flags must be non-null.
        val gradientBackground = (style.buttonSelectedColor != null || style.gradientStyleSelected != null)
        if (style.borderColor == null && !gradientBackground && !style.isRoundLeftTop!! && !style.isRoundLeftBottom!! && !style.isRoundRightTop!! && !style.isRoundRightBottom!! && style.buttonColorDisabled == null) {
            setButtonBackgroundColor(button, style, defaultPressedState)
        } else {
            button.background = createButtonBackgroundDrawable(button.context, style, style.isRoundLeftTop!!, style.isRoundRightTop!!, style.isRoundRightBottom!!, style.isRoundLeftBottom!!)
            if (style.borderColor != null) {
                // A border over a missing or fully transparent fill becomes a stroked outline with
                // no fill; otherwise the stroke is added to the drawable just built.
                if (style.backgroundColor == null || isTransparent(style.backgroundColor)) {
                    setViewTransparentWithBorder(button, style)
                } else {
                    setViewBorderColor(button.background, button.context, button.context.resources.getDimensionPixelOffset(R.dimen.button_border_width), style.borderColor)
                }
            }
        }
        // Rebuilds the background drawable, which drops any stroke just added; the border step at
        // the end of the method adds it again.
        if (style.buttonSelectedColor != null || style.gradientStyleSelected != null) {
            button.background = createButtonBackgroundDrawable(button.context, style, style.isRoundLeftTop!!, style.isRoundRightTop!!, style.isRoundRightBottom!!, style.isRoundLeftBottom!!)
        }
        if (style.buttonLeftIcon != null && button is TextView) {
            val context = button.context
            // Left icon: a rounded bitmap sized to the details_play_button_text_size dimension.
            // doOnCompleted runs after the icon is set, so loadIconCompletable fires on success
            // only; a failed load goes to onError and the callback never runs.
            getBitmap(context, style.buttonLeftIcon)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnCompleted {
                        loadIconCompletable.invoke()
                    }
                    .subscribe({ b: Bitmap? ->
                        val drawable: Drawable = RoundedBitmapDrawableFactory.create(context.getResources(), b)
                        val imageSize: Int = context.getResources().getDimensionPixelSize(R.dimen.details_play_button_text_size)
                        drawable.setBounds(0, 0, imageSize, imageSize)
                        button.setCompoundDrawables(drawable, null, null, null)
                        button.setCompoundDrawablePadding(context.getResources().getDimensionPixelOffset(R.dimen.game_details_drawablePadding))
                    }, onError)
        }
        if (style.buttonRightIcon != null && button is TextView) {
            // Positioning the right icon needs the button's measured width, so the load starts
            // only after the first global layout.
            onMeasured(button
            ) {
                getBitmap(button.context, style.buttonRightIcon)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ bitmap: Bitmap? ->
                            val drawable = BitmapDrawable(button.context.resources, bitmap)
                            setButtonImageRight(button, drawable, style, loadIconCompletable)
                        }, onError)
            }
        }
        // A pressed border colour discards the background and any AppCompat tint, then installs a
        // transparent border drawable with pressed and normal strokes.
        if (style.buttonBorderPressedColor != null) {
            button.setBackgroundDrawable(null)
            if (button is AppCompatButton) {
                button.setSupportBackgroundTintList(null)
            }
            setViewTransparentWithBorder(button, style)
        }
        // Applies the border last, because the selected-colour and pressed-border steps above may
        // have replaced the drawable that carried it.
        if (style.borderColor != null) {
            if (style.backgroundColor == null || isTransparent(style.backgroundColor)) {
                setViewTransparentWithBorder(button, style)
            } else {
                setViewBorderColor(button.background, button.context, button.context.resources.getDimensionPixelOffset(R.dimen.button_border_width), style.borderColor)
            }
        }
    }

    /**
     * Runs callback once, on the first global layout of the view; the listener removes itself
     * before calling, so later layouts do not repeat it. API 16 renamed the removal method.
     */
    private fun onMeasured(view: View, callback: () -> Unit) {
        view.viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        } else {
                            @Suppress("DEPRECATION")
                            view.viewTreeObserver.removeGlobalOnLayoutListener(this)
                        }
                        callback.invoke()
                    }
                })
    }

    /**
     * Sets the bitmap as the right compound drawable but shifts its bounds left so it sits next to
     * the centred text rather than at the far edge. Example: button 300px, text 100px and padding
     * 10px give diff = -(100 - 10) = -90 and a left bound of 10 - 90 = -80.
     */
    private fun setButtonImageRight(
            button: TextView,
            bitmapDrawable: BitmapDrawable,
            style: Style,
            loadIconCompletable: () -> Unit = {}) {
        button.requestLayout()
        val text = I18N.get(style.text)
        val textPaint: TextPaint = button.paint
        // Measures the text as displayed: all-caps styles are upper-cased first so the width
        // matches what is drawn.
        val totalString = if (style.isTextAllCaps == true) text.uppercase(Locale.getDefault()) else text
        val textWidth = textPaint.measureText(totalString).toInt()
        val buttonWidth = button.measuredWidth
        val intrinsicWidth = bitmapDrawable.intrinsicWidth
        val intrinsicHeight = bitmapDrawable.intrinsicHeight
        val offset = button.context.resources.getDimensionPixelOffset(R.dimen.game_details_drawablePadding)
        // Half the free space beside the text, less one padding, negated; adding the padding again
        // below gives 2*padding - (buttonWidth - textWidth)/2.
        val diff = -((buttonWidth - textWidth) / 2 - offset)
        val leftPosition = offset + diff
        bitmapDrawable.setBounds(leftPosition, 0, leftPosition + intrinsicWidth, 0 + intrinsicHeight)
        button.setCompoundDrawables(null, null, bitmapDrawable, null)
        button.requestLayout()
        // Called once the icon is in place; with both a left and a right icon, loadIconCompletable
        // is called once per icon.
        loadIconCompletable.invoke()
    }

    /**
     * Fills a button background from the style: a gradient state list, a pressed/normal colour
     * pair, or a transparent background when neither is set; then adds any border.
     */
    fun setButtonBackgroundColor(button: View, style: Style, defaultPressedState: Boolean) {
        if (style.gradientStyle != null) {
            setDrawable(button, createGradientDrawable(button.context, style, false))
        } else if (style.backgroundColor != null) {
            val backgroundColorNormalString = style.backgroundColor
            val backgroundColorPressedString = style.backgroundPressedColor

            val colorNormal = parseColor(backgroundColorNormalString)
            // Without a pressed colour, defaultPressedState picks a darker shade of the normal
            // colour, otherwise pressed equals normal; the normal colour is also passed as the
            // activated colour.
            val colorPressed: Int = if (backgroundColorPressedString == null) {
                if (!defaultPressedState) parseColor(backgroundColorNormalString) else createDarkerColor(colorNormal)
            } else {
                parseColor(backgroundColorPressedString)
            }
            setViewBackground(button, colorNormal, colorPressed, colorNormal)
        } else {
            AndroidUtils.setTransparentBackground(button)
        }
        if (style.borderColor != null) {
            if (style.backgroundColor == null || isTransparent(style.backgroundColor)) {
                setViewTransparentWithBorder(button, style)
            } else {
                setViewBorderColor(button.background, button.context, button.context.resources.getDimensionPixelOffset(R.dimen.button_border_width), style.borderColor)
            }
        }
    }
    
    /**
     * True when the alpha byte is 0. A null or unparsable string parses to 0 and so also counts as
     * transparent. Example: "#00FFFFFF" is transparent, "#01000000" is not.
     */
    private fun isTransparent(color: String?): Boolean {
        val parsedColor = parseColor(color)
        return (parsedColor shr 24 and 0xFF) / 255f == 0f
    }

    /**
     * noCorners true gives four square corners; false rounds all four with the style's radius.
     */
    fun createGradientDrawable(context: Context, style: Style, noCorners: Boolean): StateListDrawable {
        return createGradientDrawable(context, style, !noCorners, !noCorners, !noCorners, !noCorners)
    }

    /**
     * Builds a state list of gradient PaintDrawables: disabled and selected only when configured,
     * pressed (configured or darkened normal) and normal. Colours come from the ordered colour
     * list when present, else from start and end colours. Every state uses the normal style's
     * positions and orientation, except disabled, which may use its own orientation.
     */
    fun createGradientDrawable(
            context: Context,
            style: Style,
            roundLeftTopCorner: Boolean = false,
            roundRightTopCorner: Boolean = false,
            roundRightBottomCorner: Boolean = false,
            roundLeftBottomCorner: Boolean = false): StateListDrawable {
        val gradientStyle = style.gradientStyle
        val gradientStylePressed = style.gradientStylePressed
        val gradientStyleSelected = style.gradientStyleSelected
        val gradientStyleDisabled = style.gradientStyleDisabled

        val gradientOrientation: String? = gradientStyle?.gradientOrientation
        val gradientOrientationPressed = gradientStylePressed?.gradientOrientation ?: gradientOrientation
        val gradientOrientationSelected = gradientStyleSelected?.gradientOrientation ?: gradientOrientation
        val gradientOrientationDisabled = gradientStyleDisabled?.gradientOrientation ?: gradientOrientation

        // Orientation names are upper-cased and matched to the enum; an unknown name throws
        // IllegalArgumentException from valueOf. A missing orientation means TOP_BOTTOM.
        val orientation: GradientDrawable.Orientation = gradientOrientation?.let { GradientDrawable.Orientation.valueOf(it.uppercase(Locale.getDefault())) }
                ?: GradientDrawable.Orientation.TOP_BOTTOM
        // pressed and selected orientations are only validated, their drawables use the normal orientation
        gradientOrientationPressed?.let { GradientDrawable.Orientation.valueOf(it.uppercase(Locale.getDefault())) }
        gradientOrientationSelected?.let { GradientDrawable.Orientation.valueOf(it.uppercase(Locale.getDefault())) }
        val orientationDisabled = gradientOrientationDisabled?.let { GradientDrawable.Orientation.valueOf(it.uppercase(Locale.getDefault())) } ?: orientation

        val colorsStrings = gradientStyle?.gradientColors?.orderedContent?.toTypedArray()
        val colorsPressedStrings = gradientStylePressed?.gradientColors?.orderedContent?.toTypedArray()
        val colorsSelectedStrings = gradientStyleSelected?.gradientColors?.orderedContent?.toTypedArray()
        val colorsDisabledStrings = gradientStyleDisabled?.gradientColors?.orderedContent?.toTypedArray()

        // Disabled colours come only from an ordered colour list; a disabled style with only start
        // and end colours adds no disabled state.
        val colorsDisabled: IntArray? = if (colorsDisabledStrings != null) AndroidUtils.parseColors(colorsDisabledStrings) else null
        val colors: IntArray
        val colorsPressed: IntArray
        var colorsSelected: IntArray? = null

        // Example: a list of "#FF0000" and "#0000FF" with no pressed list gives pressed colours
        // darkened channel by channel, so 255 becomes 222.
        if (colorsStrings != null) {
            colors = AndroidUtils.parseColors(colorsStrings)
            colorsPressed = if (colorsPressedStrings != null) AndroidUtils.parseColors(colorsPressedStrings) else createDarkerColors(colors)
            colorsSelected = if (colorsSelectedStrings != null) AndroidUtils.parseColors(colorsSelectedStrings) else null
        } else {
            // End colours fall back to start colours, so a single start colour gives a flat fill;
            // a pressed start without a pressed end pairs with the darkened normal end. With no
            // gradient colours at all, parseColor logs and yields 0, a transparent fill.
            val gradientColorStart = gradientStyle?.gradientStartColor
            val gradientColorEnd = gradientStyle?.gradientEndColor ?: gradientColorStart
            val gradientColorStartPressed = gradientStylePressed?.gradientStartColor
            val gradientColorEndPressed = gradientStylePressed?.gradientEndColor
            val gradientColorStartSelected = gradientStyleSelected?.gradientStartColor
            val gradientColorEndSelected = gradientStyleSelected?.gradientEndColor ?: gradientColorStartSelected

            val colorNormalStart = parseColor(gradientColorStart)
            val colorNormalEnd = parseColor(gradientColorEnd)
            val colorPressedStart = if (gradientColorStartPressed != null) parseColor(gradientColorStartPressed) else createDarkerColor(colorNormalStart)
            val colorPressedEnd = if (gradientColorEndPressed != null) parseColor(gradientColorEndPressed) else createDarkerColor(colorNormalEnd)
            val colorSelectedStart = if (gradientColorStartSelected != null) parseColor(gradientColorStartSelected) else null
            val colorSelectedEnd = if (gradientColorEndSelected != null) parseColor(gradientColorEndSelected) else null

            colors = intArrayOf(colorNormalStart, colorNormalEnd)
            colorsPressed = intArrayOf(colorPressedStart, colorPressedEnd)
            if (colorSelectedStart != null) {
                colorsSelected = intArrayOf(colorSelectedStart, colorSelectedEnd ?: colorSelectedStart)
            }
        }

        val gradient = PaintDrawable()
        gradient.shape = RectShape()
        // Positions are read from the normal style for every state; getLinearGradient pads or
        // trims them to the colour count.
        gradient.shaderFactory = getShaderFactoryForOrientationPositionsAndColors(orientation, ArrayUtils.toFloatArray(gradientStyle?.gradientPositions?.orderedContent), colors)
        val gradientPressed = PaintDrawable()
        gradientPressed.shape = RectShape()
        gradientPressed.shaderFactory = getShaderFactoryForOrientationPositionsAndColors(orientation, ArrayUtils.toFloatArray(gradientStyle?.gradientPositions?.orderedContent), colorsPressed)
        var gradientSelected: PaintDrawable? = null
        if (colorsSelected != null) {
            gradientSelected = PaintDrawable()
            gradientSelected.shape = RectShape()
            gradientSelected.shaderFactory = getShaderFactoryForOrientationPositionsAndColors(orientation, ArrayUtils.toFloatArray(gradientStyle?.gradientPositions?.orderedContent), colorsSelected)
        }
        var gradientDisabled: PaintDrawable? = null
        if (colorsDisabled != null) {
            gradientDisabled = PaintDrawable()
            gradientDisabled.shape = RectShape()
            gradientDisabled.shaderFactory = getShaderFactoryForOrientationPositionsAndColors(orientationDisabled, ArrayUtils.toFloatArray(gradientStyle?.gradientPositions?.orderedContent), colorsDisabled)
        }
        // One radii array is shared by all the state drawables.
        val cornerRadii = createCornerRadii(roundLeftTopCorner, roundRightTopCorner, roundRightBottomCorner,
                roundLeftBottomCorner, getCornerRadius(context, style))

        gradient.setCornerRadii(cornerRadii)
        gradientPressed.setCornerRadii(cornerRadii)
        gradientSelected?.setCornerRadii(cornerRadii)
        gradientDisabled?.setCornerRadii(cornerRadii)

        val gradientStateList = StateListDrawable()
        // Added in priority order: a disabled view shows the disabled gradient even when pressed,
        // and selected wins over pressed.
        if (gradientDisabled != null) gradientStateList.addState(disabledState, gradientDisabled)
        if (gradientSelected != null) gradientStateList.addState(selectedState, gradientSelected)
        gradientStateList.addState(pressedState, gradientPressed)
        gradientStateList.addState(normalState, gradient)

        return gradientStateList
    }

    /**
     * Returns a factory that builds the shader at the drawable's current size, so the gradient
     * spans its bounds. Start and end points follow the enum name, e.g. BL_TR runs from (0,
     * height) to (width, 0); a null orientation keeps the top-to-bottom default.
     */
    private fun getShaderFactoryForOrientationPositionsAndColors(orientation: GradientDrawable.Orientation?, positions: FloatArray, colors: IntArray): ShapeDrawable.ShaderFactory {
        var factory: ShapeDrawable.ShaderFactory = object : ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): Shader = getLinearGradient(0, 0, 0, height, colors, positions)
        }
        when (orientation) {
            GradientDrawable.Orientation.TOP_BOTTOM -> factory = object : ShapeDrawable.ShaderFactory() {
                override fun resize(width: Int, height: Int): Shader = getLinearGradient(0, 0, 0, height, colors, positions)
            }
            GradientDrawable.Orientation.BL_TR -> factory = object : ShapeDrawable.ShaderFactory() {
                override fun resize(width: Int, height: Int): Shader = getLinearGradient(0, height, width, 0, colors, positions)
            }
            GradientDrawable.Orientation.BR_TL -> factory = object : ShapeDrawable.ShaderFactory() {
                override fun resize(width: Int, height: Int): Shader = getLinearGradient(width, height, 0, 0, colors, positions)
            }
            GradientDrawable.Orientation.TL_BR -> factory = object : ShapeDrawable.ShaderFactory() {
                override fun resize(width: Int, height: Int): Shader = getLinearGradient(0, 0, width, height, colors, positions)
            }
            GradientDrawable.Orientation.TR_BL -> factory = object : ShapeDrawable.ShaderFactory() {
                override fun resize(width: Int, height: Int): Shader = getLinearGradient(width, 0, 0, height, colors, positions)
            }
            GradientDrawable.Orientation.BOTTOM_TOP -> factory = object : ShapeDrawable.ShaderFactory() {
                override fun resize(width: Int, height: Int): Shader = getLinearGradient(0, height, 0, 0, colors, positions)
            }
            GradientDrawable.Orientation.LEFT_RIGHT -> factory = object : ShapeDrawable.ShaderFactory() {
                override fun resize(width: Int, height: Int): Shader = getLinearGradient(0, 0, width, 0, colors, positions)
            }
            GradientDrawable.Orientation.RIGHT_LEFT -> factory = object : ShapeDrawable.ShaderFactory() {
                override fun resize(width: Int, height: Int): Shader = getLinearGradient(width, 0, 0, 0, colors, positions)
            }
            else -> {
            }
        }
        return factory
    }

    /**
     * The four coordinates go positionally into LinearGradient as start x, start y, end x, end y,
     * and callers pass them in that order. Fewer than two colours are doubled into a flat two-stop
     * gradient; none gives two transparent stops.
     */
    private fun getLinearGradient(x0: Int, x1: Int, y0: Int, y1: Int, colors: IntArray?, positions: FloatArray?): LinearGradient {
        var gradientColors: IntArray = colors ?: intArrayOf()
        var gradientPositions: FloatArray = positions ?: floatArrayOf()

        // Parsed as (size ?: 0) <= 1, since the elvis operator binds tighter than the comparison.
        if (colors?.size ?: 0 <= 1) {
            val startColor = if (colors != null && colors.isNotEmpty()) colors[0] else 0
            gradientColors = intArrayOf(startColor, startColor)
        }
        // Positions must match the colour count: extra positions are cut off, and too few or none
        // are replaced by evenly spaced stops. Example: 3 colours and no positions give 0, 0.5, 1;
        // 2 colours with 0, 0.3, 1 keep 0, 0.3.
        if (positions?.size != gradientColors.size) {
            if ((positions?.size
                            ?: 0) >= gradientColors.size) {
                gradientPositions = positions!!.copyOf(gradientColors.size)
            } else {
                gradientPositions = FloatArray(gradientColors.size)
                gradientPositions[gradientPositions.size - 1] = 1.0f
                for (i in 0 until gradientPositions.size - 1) {
                    gradientPositions[i] = i * (1.0f / (gradientColors.size - 1))
                }
            }
        }
        // REPEAT tiling repeats the gradient beyond its start and end points.
        return LinearGradient(x0.toFloat(), x1.toFloat(), y0.toFloat(), y1.toFloat(), gradientColors, gradientPositions,
                Shader.TileMode.REPEAT)
    }

    /**
     * The context only resolves the corner radius: the style's dp value in pixels, or the
     * corner_radius dimension.
     */
    fun createRectangleDrawable(context: Context, style: Style, roundLeftTopCorner: Boolean, roundRightTopCorner: Boolean, roundRightBottomCorner: Boolean, roundLeftBottomCorner: Boolean): Drawable {
        return createRectangleDrawable(style, roundLeftTopCorner, roundRightTopCorner, roundRightBottomCorner, roundLeftBottomCorner,
                getCornerRadius(context, style))
    }

    /**
     * Flat-colour GradientDrawables (two equal stops) in disabled, selected, pressed, normal
     * order. Pressed falls back to a darker normal colour; selected and disabled fall back to the
     * normal colour. withStates false returns only the normal drawable. cornerRadius is in pixels.
     */
    @JvmOverloads
    fun createRectangleDrawable(style: Style, roundLeftTopCorner: Boolean, roundRightTopCorner: Boolean, roundRightBottomCorner: Boolean, roundLeftBottomCorner: Boolean, cornerRadius: Float, withStates: Boolean = true): Drawable {
        val backgroundColorNormalString = style.backgroundColor
        val backgroundColorPressedString = style.backgroundPressedColor
        val backgroundColorSelectedString = style.buttonSelectedColor
        val backgroundColorDisabledString = style.buttonColorDisabled
        val colorNormal = parseColor(backgroundColorNormalString)
        val colorPressed = if (backgroundColorPressedString == null) createDarkerColor(colorNormal) else parseColor(backgroundColorPressedString)
        val colorSelected = if (backgroundColorSelectedString == null) colorNormal else parseColor(backgroundColorSelectedString)
        val colorDisabled = if (backgroundColorDisabledString == null) colorNormal else parseColor(backgroundColorDisabledString)
        val cornerRadii = createCornerRadii(roundLeftTopCorner, roundRightTopCorner, roundRightBottomCorner, roundLeftBottomCorner, cornerRadius)
        val drawableNormal = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(colorNormal, colorNormal))
        drawableNormal.cornerRadii = cornerRadii
        if (!withStates) return drawableNormal
        val drawablePressed = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(colorPressed, colorPressed))
        drawablePressed.cornerRadii = cornerRadii
        val drawableSelected = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(colorSelected, colorSelected))
        drawableSelected.cornerRadii = cornerRadii
        val drawableDisabled = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(colorDisabled, colorDisabled))
        drawableDisabled.cornerRadii = cornerRadii
        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(disabledState, drawableDisabled)
        stateListDrawable.addState(selectedState, drawableSelected)
        stateListDrawable.addState(pressedState, drawablePressed)
        stateListDrawable.addState(normalState, drawableNormal)
        return stateListDrawable
    }

    /**
     * Rounds all four corners with cornerRadius in pixels.
     */
    fun createRectangleDrawable(context: Context, style: Style, cornerRadius: Float): Drawable {
        return createRectangleDrawable(style, true, true, true, true, cornerRadius)
    }

    /**
     * Stacks topDrawable over backgroundDrawable; setLayerInset takes the insets in pixels as
     * left, top, right, bottom, so topInsetStart and topInsetEnd act as left and right whatever
     * the layout direction.
     */
    fun createLayerDrawable(backgroundDrawable: Drawable, topDrawable: Drawable, topInsetStart: Int, topInsetTop: Int, topInsetEnd: Int, topInsetBottom: Int): LayerDrawable {
        val layerDrawable = LayerDrawable(arrayOf(backgroundDrawable, topDrawable))
        layerDrawable.setLayerInset(1, topInsetStart, topInsetTop, topInsetEnd, topInsetBottom)
        return layerDrawable
    }

    /**
     * A gradient style wins over flat colours; both paths honour the four corner flags.
     */
    fun createButtonBackgroundDrawable(context: Context, style: Style, roundLeftTopCorner: Boolean, roundRightTopCorner: Boolean, roundRightBottomCorner: Boolean, roundLeftBottomCorner: Boolean): Drawable {
        return if (style.gradientStyle != null) {
            createGradientDrawable(context, style, roundLeftTopCorner,
                    roundRightTopCorner, roundRightBottomCorner, roundLeftBottomCorner)
        } else {
            createRectangleDrawable(context, style, roundLeftTopCorner, roundRightTopCorner, roundRightBottomCorner, roundLeftBottomCorner)
        }
    }

    /**
     * A null style hides the view. In landscape an imageUrlLand image is preferred, otherwise url
     * is used. The image becomes the ImageView's content, so the background colour set below stays
     * visible behind it.
     */
    fun applyImageStyle(view: ImageView?, style: Style?) {
        if (view == null) { return }
        if (style == null) {
            view.visibility = View.GONE
            return
        }
        val landscape = AndroidUtils.isLandscape(view.context)
        if (landscape && style.imageUrlLand != null) {
            setBgImage(view, style.imageUrlLand, style.imageUrlLandPressed, style.imageUrlLandActivated, false)
        } else if (landscape && style.imageUrlLand != null) {
            setBgImage(view, style.imageUrlLand, false)
        } else if (style.url != null) {
            setBgImage(view, style.url, style.imageUrlPressed, style.imageUrlActivated, false)
        }
        if (style.backgroundColor != null) {
            setViewBackground(view, style.backgroundColor)
        }
    }

    /**
     * Dispatches on style.type: "label" needs a TextView or the cast throws ClassCastException;
     * any other type leaves the view as it is.
     */
    fun defineTypeAndApplyStyle(view: View, style: Style?) {
        if (style == null) {
            view.visibility = View.GONE
            return
        }
        when (style.type) {
            "label" -> applyLabelStyle(view as TextView, style)
            "button" -> applyButtonStyle(view, style)
        }
    }

    /**
     * Labels default to coefficient 1, so the text_size_coefficient resource is used only when
     * null is passed explicitly. A null style hides the label; otherwise isVisible decides between
     * visible and gone.
     */
    @JvmOverloads
    fun applyLabelStyle(label: TextView?, style: Style?, defaultTextSizeCoefficient: Float? = 1f) {
        if (label == null) { return }
        if (style == null) {
            label.visibility = View.GONE
            return
        }
        label.visibility = if (style.isVisible()) View.VISIBLE else View.GONE
        applyTextColor(label, style)
        if (style.isTextUnderline!!) {
            label.paintFlags = label.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        if (style.font != null) {
            // No sign check here: zero is skipped inside setTextSize, and a null textSize throws.
            setTextSize(label, style.font!!.textSize!!.toFloat(), defaultTextSizeCoefficient)
        }
        if (style.textAlignment != null) {
            setLabelAlignment(label, style.textAlignment!!)
        }
        val text = style.text
        if (text != null) {
            // Any text is parsed as HTML; only when raw tags are present is a movement method
            // added, so link taps open through an ACTION_VIEW intent.
            label.text = AndroidUtils.fromHtml(I18N.get(text))
            if (AndroidUtils.hasHTMLTags(I18N.get(text))) {
                val builder = CustomMovementMethod.Builder()
                builder.withUrlClickListener { url: String ->
                    label.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
                label.movementMethod = builder.build()
            }
        }
        label.isAllCaps = style.isTextAllCaps!!
        val labelLinkColor = style.labelLinkColor
        if (labelLinkColor != null) {
            label.setLinkTextColor(parseColor(labelLinkColor))
        }
        applyFont(label, style)
    }

    /**
     * Builds the label colour list from whichever colours are non-empty, in priority disabled,
     * selected+pressed, activated, normal. Example: only textColor set gives one entry, the normal
     * colour for every state.
     */
    private fun applyTextColor(label: TextView, style: Style) {
        val colors: MutableList<IntArray> = ArrayList()
        val colorsResult: MutableList<Int> = ArrayList()
        addColorState(colors, colorsResult, style.buttonFontColorDisabled, disabledState)
        addColorState(colors, colorsResult, style.labelColorPressed, selectedPressedState)
        addColorState(colors, colorsResult, style.labelColorActivated, activatedState)
        addColorState(colors, colorsResult, style.textColor, normalState)
        label.setTextColor(ColorStateList(colors.toTypedArray(), AndroidUtils.intListToArray(colorsResult)))
    }

    /**
     * Skips null or empty colours so the two lists stay the same length, since ColorStateList
     * pairs them by index.
     */
    private fun addColorState(states: MutableList<IntArray>, colors: MutableList<Int>, color: String?, state: IntArray) {
        if (TextUtils.isEmpty(color)) return
        states.add(state)
        colors.add(parseColor(color))
    }

    /**
     * Alignment values without a case leave the gravity unchanged.
     */
    private fun setLabelAlignment(view: TextView, alignment: Alignment) {
        when (alignment) {
            // Left and right replace the horizontal part of the current gravity, which keeps the
            // vertical part; the centre values replace it.
            Alignment.left -> view.gravity = (view.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK.inv()) or Gravity.LEFT
            Alignment.center -> view.gravity = Gravity.CENTER
            Alignment.center_horizontal -> view.gravity = Gravity.CENTER_HORIZONTAL
            Alignment.right -> view.gravity = (view.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK.inv()) or Gravity.RIGHT
            Alignment.center_bottom -> view.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            else -> {
            }
        }
    }

    /**
     * Item colours fall back to the menu's; a pressed colour yields a pressed/normal state list,
     * otherwise setViewBackground recolours in place. The menu font is applied only when some
     * background colour was found.
     */
    fun applyMenuItemProperties(itemView: View, labelView: TextView?, itemStyle: Style, menuStyle: Style) {
        var backgroundColorString = itemStyle.backgroundColor
        if (backgroundColorString == null) {
            backgroundColorString = menuStyle.backgroundColor
        }
        if (backgroundColorString != null) {
            val backgroundColor = StyleHelper.parseColor(backgroundColorString)
            var backgroundColorSelectedString = itemStyle.backgroundPressedColor
            if (backgroundColorSelectedString == null) {
                backgroundColorSelectedString = menuStyle.backgroundPressedColor
            }
            if (backgroundColorSelectedString != null) {
                val backgroundColorSelected = parseColor(backgroundColorSelectedString)
                val defaultColorDrawable = ColorDrawable(backgroundColor)
                val pressedColorDrawable = ColorDrawable(backgroundColorSelected)
                val stateListDrawable = StateListDrawable()
                stateListDrawable.addState(pressedState, pressedColorDrawable)
                stateListDrawable.addState(normalState, defaultColorDrawable)
                itemView.background = stateListDrawable
            } else {
                setViewBackground(itemView, backgroundColor)
            }
            applyFont(labelView, menuStyle.fontName, menuStyle.isTextBold)
        }
    }

    /**
     * A null style hides the field. Text colour is 0 (transparent) when unset; the hint colour
     * falls back to the text colour, and the background to textBackground and then
     * backgroundColor.
     */
    fun applyTextFieldStyle(editText: TextView, style: Style?) {
        if (style == null) {
            editText.visibility = View.GONE
            return
        }
        val context = editText.context
        if (style.font != null) {
            // No coefficient is passed, so the cached text_size_coefficient resource applies.
            setTextSize(editText, style.font!!.textSize!!.toFloat())
        }
        val textColorString = style.textColor
        val textColor = parseColor(textColorString ?: style.textColor)
        editText.setTextColor(textColor)
        val hintColorString = style.textFieldHintColor
        if (!TextUtils.isEmpty(hintColorString)) {
            editText.setHintTextColor(parseColor(hintColorString))
        } else {
            editText.setHintTextColor(textColor)
        }
        applyFont(editText, style)
        editText.isAllCaps = style.isTextAllCaps!!
        val backgroundColor = parseColor(style.textBackground ?: style.backgroundColor)
        setViewBackground(editText, backgroundColor)
        val imageLeftString = style.textFieldImageLeft
        if (!TextUtils.isEmpty(imageLeftString)) {
            // Left image bounds start at the padding: with size 24 and padding 8 the image is
            // drawn from x 8 to 24, 16 wide and 24 tall.
            getBitmap(context, imageLeftString)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ b: Bitmap? ->
                        val imageSize = context.resources.getDimensionPixelSize(R.dimen.login_image_size)
                        val paddingSize = context.resources.getDimensionPixelSize(R.dimen.login_image_padding)
                        val drawable = BitmapDrawable(context.resources, b)
                        drawable.setBounds(paddingSize, 0, imageSize, imageSize)
                        editText.setCompoundDrawables(drawable, null, null, null)
                    }, onError)
        }
        val imageRightString = style.textFieldImageRight
        if (!TextUtils.isEmpty(imageRightString)) {
            // The right image is a square of login_image_size, with the details padding between it
            // and the text.
            getBitmap(context, imageRightString)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ b: Bitmap? ->
                        val drawable: Drawable = BitmapDrawable(context.resources, b)
                        val imageSize: Int = context.resources.getDimensionPixelSize(R.dimen.login_image_size)
                        drawable.setBounds(0, 0, imageSize, imageSize)
                        editText.setCompoundDrawables(null, null, drawable, null)
                        editText.compoundDrawablePadding = context.resources.getDimensionPixelOffset(R.dimen.game_details_drawablePadding)
                    }, onError)
        }
        if (style.textFieldInputType != null) {
            // "none" takes no typed input; any other value gives a plain text field.
            when (style.textFieldInputType) {
                "none" -> editText.inputType = InputType.TYPE_NULL
                else -> editText.inputType = InputType.TYPE_CLASS_TEXT
            }
        }
        // isTextFieldSecured must be non-null; true masks the typed characters.
        if (style.isTextFieldSecured!!) {
            val passwordTransformationMethod = PasswordTransformationMethod.getInstance()
            editText.transformationMethod = passwordTransformationMethod
        }
        if (!TextUtils.isEmpty(style.borderColor)) {
            // Stroke width comes from the login_field_border_size dimension; only a
            // GradientDrawable background, or GradientDrawables inside a StateListDrawable,
            // receive the stroke.
            setViewBorderColor(editText, R.dimen.login_field_border_size, style.borderColor)
        }
    }

    /**
     * Needs both images to swap the button: traced through setAppCompatCheckBoxImage,
     * buttonImageSelected shows when checked and buttonImage when unchecked.
     */
    fun applyCheckBoxStyle(view: AppCompatCheckBox, style: Style?) {
        if (style == null) {
            view.visibility = View.GONE
            return
        }
        if (style.font != null) {
            setTextSize(view, style.font!!.textSize!!.toFloat())
        }
        view.isAllCaps = style.isTextAllCaps!!
        view.setTextColor(parseColor(style.textColor))
        val imageUrl = style.buttonImage
        val imageUrlSelected = style.buttonImageSelected
        if (imageUrl != null && imageUrlSelected != null) {
            setAppCompatCheckBoxImage(view, imageUrlSelected, imageUrl)
        }
        applyFont(view, style)
    }

    /**
     * Uses the normal and pressed background colours as the unchecked and checked tints of both
     * thumb and track; a missing colour parses to 0, transparent.
     */
    fun applySwitchStyleFromButton(view: SwitchCompat, style: Style?) {
        if (style == null) {
            view.visibility = View.GONE
            return
        }
        val backgroundColorNormalString = style.backgroundColor
        val backgroundColorPressedString = style.backgroundPressedColor
        setSwitchColor(view, parseColor(backgroundColorNormalString), parseColor(backgroundColorPressedString))
    }

    /**
     * A null style is ignored. The thumb takes the two switchBackground colours and the track
     * takes switchColor and switchColorTint, each as unchecked then checked. The wrapped drawables
     * are set back on the switch so the tints show.
     */
    fun applySwitchStyle(switchView: SwitchCompat, style: Style?) {
        if (style == null) {
            return
        }
        val states = arrayOf(uncheckedState, checkedState)
        val switchBackgroundColorUnselected = style.switchBackgroundUnselectedColor
        val switchBackgroundColor = style.switchBackgroundColor
        val switchColor = style.switchColor
        val switchColorTint = style.switchColorTint
        val colorsBackground = intArrayOf(
                parseColor(switchBackgroundColorUnselected),
                parseColor(switchBackgroundColor))
        val colors = intArrayOf(parseColor(switchColor), parseColor(switchColorTint))
        val thumbDrawable = DrawableCompat.wrap(switchView.thumbDrawable)
        val trackDrawable = DrawableCompat.wrap(switchView.trackDrawable)
        DrawableCompat.setTintList(thumbDrawable, ColorStateList(states, colorsBackground))
        DrawableCompat.setTintList(trackDrawable, ColorStateList(states, colors))
        switchView.background = null
        switchView.thumbDrawable = thumbDrawable
        switchView.trackDrawable = trackDrawable
    }

    /**
     * With progressColorMax and a layered drawable, the background layer is filled with the max
     * colour (SRC replaces its pixels) and the progress layer tinted with the min colour (SRC_IN
     * keeps its shape); otherwise the whole drawable takes the min colour.
     */
    fun applySeekBarStyle(seekBar: SeekBar, style: Style) {
        val backgroundColorMaxString = style.progressColorMax
        val backgroundColorMinString = style.progressColorMin
        val progressDrawable = seekBar.progressDrawable
        if (!TextUtils.isEmpty(backgroundColorMaxString) && progressDrawable is LayerDrawable) {
            val layerDrawable = progressDrawable
            val backgroundId = android.R.id.background
            val progressId = android.R.id.progress
            layerDrawable.findDrawableByLayerId(backgroundId).setColorFilter(parseColor(backgroundColorMaxString), PorterDuff.Mode.SRC)
            layerDrawable.findDrawableByLayerId(progressId).setColorFilter(parseColor(backgroundColorMinString), PorterDuff.Mode.SRC_IN)
        } else {
            progressDrawable.setColorFilter(parseColor(backgroundColorMinString), PorterDuff.Mode.SRC_IN)
        }
        // The disabled thumb colour falls back to the normal thumb colour.
        val seekBarThumbDisabledColorString = if (style.seekBarThumbDisabledColor == null) style.seekBarThumbColor else style.seekBarThumbDisabledColor
        val thumbColor = style.seekBarThumbColor
        DrawableCompat.setTintList(DrawableCompat.wrap(seekBar.thumb),
                ColorStateList(arrayOf(disabledState, normalState),
                        intArrayOf(parseColor(seekBarThumbDisabledColorString), parseColor(thumbColor))))
    }

    /**
     * Merges the style's values into the caller's map, then sets max to the entry count minus one.
     * Example: 5 entries give max 4, so progress runs 0 to 4.
     */
    fun applySeekBarStyle(seekBar: SeekBar, style: Style, valuesMap: MutableMap<Int, String>) {
        applySeekBarStyle(seekBar, style)
        val seekBarValuesMap = style.seekValuesMap
        if (seekBarValuesMap != null) {
            valuesMap.putAll(seekBarValuesMap)
        }
        seekBar.max = valuesMap.size - 1
    }

    /**
     * Uses Color.parseColor directly, so a null or invalid colour throws instead of yielding 0;
     * only the indeterminate drawable is tinted.
     */
    fun applyProgressBarStyle(progressBar: ProgressBar, style: Style?) {
        if (style == null) {
            return
        }
        val drawable = progressBar.indeterminateDrawable
        DrawableCompat.setTint(drawable, Color.parseColor(style.progressActiveColor))
    }

    /**
     * Tablets use tabHeight and phones phoneHeight, in dp; a missing or non-positive height keeps
     * the layout's own. The button style's colours become the normal and selected tab text.
     */
    fun applyTabLayoutStyle(tabLayout: TabLayout, tabLayoutStyle: Style, buttonStyle: Style?) {
        applyViewStyle(tabLayout, tabLayoutStyle)
        val tabHeight: Int? = if (AndroidUtils.isTablet(tabLayout.context)) {
            tabLayoutStyle.tabHeight
        } else {
            tabLayoutStyle.phoneHeight
        }
        if (tabHeight != null && tabHeight > 0) {
            val tabStripParams = tabLayout.layoutParams
            tabStripParams.height = AndroidUtils.dpToPixels(tabLayout.context, tabHeight)
            tabLayout.layoutParams = tabStripParams
        }
        tabLayout.setSelectedTabIndicatorColor(parseColor(tabLayoutStyle.selectedTabIndicatorColor))
        if (buttonStyle != null) {
            tabLayout.setTabTextColors(parseColor(buttonStyle.textColor), parseColor(buttonStyle.buttonFontColorHighlighted))
        }
    }

    /**
     * A null or unparsable colour string parses to 0, fully transparent.
     */
    fun setViewBackground(view: View, color: String?) {
        setViewBackground(view, parseColor(color))
    }

    /**
     * Recolours the existing background in place so its shape and corners survive; with no
     * background a plain colour is set.
     */
    fun setViewBackground(view: View, color: Int) {
        val background = view.background
        if (background != null) {
            val padding = Rect()
            // When getPadding reports none, a ShapeDrawable gets the rect that getPadding filled
            // in.
            if (!background.getPadding(padding) && ShapeDrawable::class.java.isInstance(background)) {
                (background as ShapeDrawable).setPadding(padding)
            }
            // mutate gives this view its own drawable state, so a drawable shared from resources
            // is not recoloured for other views.
            background.mutate()
            when (background) {
                is ColorDrawable -> {
                    background.color = color
                }
                is GradientDrawable -> {
                    background.setColor(color)
                }
                else -> {
                    // Other drawables, bitmaps included, get an SRC colour filter, which paints
                    // every pixel in the colour.
                    background.setColorFilter(color, PorterDuff.Mode.SRC)
                }
            }
        } else {
            view.setBackgroundColor(color)
        }
    }

    fun setViewBackground(view: View, colorNormal: String, colorPressed: String, colorActivated: String) {
        setViewBackground(view, parseColor(colorNormal), parseColor(colorPressed), parseColor(colorActivated))
    }

    /**
     * When normal and pressed are both fully transparent, the background is cleared whatever the
     * activated colour. Otherwise AppCompatButtons get a background tint list, other TextViews a
     * pressed/normal drawable without the activated colour, and other views their existing
     * background (or that drawable) tinted with the pressed/activated/normal list.
     */
    fun setViewBackground(button: View, colorNormal: Int, colorPressed: Int, colorActivated: Int) {
        if (Color.alpha(colorNormal) == 0 && Color.alpha(colorPressed) == 0) {
            AndroidUtils.setTransparentBackground(button)
        } else {
            val states = arrayOf(pressedState, activatedState, normalState)
            val colors = intArrayOf(colorPressed, colorActivated, colorNormal)
            val csl = ColorStateList(states, colors)
            if (button is AppCompatButton) {
                button.setSupportBackgroundTintList(csl)
            } else {
                val drawable = StateListDrawable()
                drawable.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(colorPressed))
                drawable.addState(intArrayOf(), ColorDrawable(colorNormal))
                if (button is TextView) {
                    button.background = drawable
                } else {
                    var background = button.background ?: drawable
                    val wrapper = DrawableCompat.wrap(background)
                    DrawableCompat.setTintList(wrapper, csl)
                    button.background = wrapper
                }
            }
        }
    }

    /**
     * The radius is the style's cornerRadius in dp, or the corner_radius dimension.
     */
    fun setViewTransparentWithBorder(button: View, style: Style) {
        setViewTransparentWithBorder(button, style, getCornerRadius(button.context, style))
    }

    private fun getCornerRadius(context: Context, style: Style): Float {
        return if (style.cornerRadius != null) {
            AndroidUtils.dpToPixels(context, style.cornerRadius!!).toFloat()
        } else {
            context.resources.getDimension(R.dimen.corner_radius)
        }
    }

    /**
     * Builds a stroke-only rounded rectangle; no fill is set, so the interior stays transparent.
     * Border width is borderSize in dp, or the phone_1dp_h dimension when borderSize is null or 0.
     * A pressed border colour adds a pressed-state copy.
     */
    fun setViewTransparentWithBorder(view: View, style: Style, radius: Float) {
        val borderColorString = style.borderColor
        val borderColorPressedString = style.buttonBorderPressedColor
        val borderSize = if (style.borderSize != null && style.borderSize!! != 0) {
            AndroidUtils.dpToPixels(view.context, style.borderSize!!)
        } else {
            view.context.resources.getDimensionPixelOffset(R.dimen.phone_1dp_h)
        }
        val drawable = createViewWithBorder(view.context, radius)
        setViewBorderColor(drawable, view.context, borderSize, borderColorString)
        if (borderColorPressedString != null) {
            val pressedDrawable = createViewWithBorder(view.context, radius)
            setViewBorderColor(pressedDrawable, view.context, borderSize, borderColorPressedString)
            val stateListDrawable = StateListDrawable()
            stateListDrawable.addState(pressedState, pressedDrawable)
            stateListDrawable.addState(normalState, drawable)
            view.background = stateListDrawable
        } else {
            view.background = drawable
        }
    }

    private fun createViewWithBorder(context: Context, radius: Float = context.resources.getDimensionPixelOffset(R.dimen.common_corner_radius).toFloat()): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = radius
        return drawable
    }

    /**
     * strokeWidth here is a dimension resource id, resolved to pixels before use.
     */
    fun setViewBorderColor(view: View, strokeWidth: Int, color: String?) {
        setViewBorderColor(view.background, view.context, view.context.resources.getDimensionPixelOffset(strokeWidth), color)
    }

    /**
     * Strokes a GradientDrawable, and for a StateListDrawable each child in turn; other types are
     * left alone, and null children fall through both checks.
     */
    fun setViewBorderColor(drawable: Drawable?, context: Context, strokeWidth: Int, color: String?) {
        if (drawable is GradientDrawable) {
            drawable.setStroke(strokeWidth, parseColor(color))
        }
        if (drawable is StateListDrawable) {
            val state = drawable.constantState
            if (state is DrawableContainer.DrawableContainerState) {
                val children = state.children
                for (child in children) {
                    setViewBorderColor(child, context, strokeWidth, color)
                }
            }
        }
    }

    /**
     * Picks one background, first match wins: elevated with a corner radius gives a ShapeDrawable;
     * then a gradient style; then a positive corner radius gives a rectangle state list; then a
     * plain colour. elevation must be non-null, and so must cornerRadius wherever it is reached.
     */
    @JvmOverloads
    fun applyBackground(view: View, style: Style?, defaultPressedSate: Boolean = false) {
        if (style == null) return
        var elevSet = false
        // Elevation is set even when no corner radius follows; the background is then chosen by
        // the branches below.
        if (style.elevation!! > 0 && Build.VERSION.SDK_INT >= 21) {
            ViewCompat.setElevation(view, AndroidUtils.dpToPixels(view.context, style.elevation!!).toFloat())
            elevSet = true
            if (style.cornerRadius!! > 0) {

                // Unset corner flags count as rounded here, unlike the gradient branch, where they
                // count as square.
                val isRoundLeftTop = style.isRoundLeftTop ?: true
                val isRoundRightTop = style.isRoundRightTop ?: true
                val isRoundRightBottom = style.isRoundRightBottom ?: true
                val isRoundLeftBottom = style.isRoundLeftBottom ?: true
                val cornerRadii = createCornerRadii(isRoundLeftTop, isRoundRightTop, isRoundRightBottom, isRoundLeftBottom,
                        AndroidUtils.dpToPixels(view.context, style.cornerRadius!!).toFloat())
                val r = RoundRectShape(cornerRadii, null, null)
                val drawable = ShapeDrawable(r)
                // Color.parseColor throws on a null or invalid background colour, unlike the
                // parseColor helper.
                drawable.paint.color = Color.parseColor(style.backgroundColor)
                setDrawable(view, drawable)
                return
            }
        }
        val backgroundColors = style.backgroundColor
        if (style.gradientStyle != null) {
            // isRoundedCorners true rounds all four corners; otherwise each corner flag decides,
            // null meaning square.
            val drawable: Drawable = if (style.isRoundedCorners == true) {
                createGradientDrawable(view.context, style, !style.isRoundedCorners!!)
            } else {
                createGradientDrawable(view.context, style,
                        style.isRoundLeftTop ?: false, style.isRoundRightTop ?: false, style.isRoundRightBottom ?: false, style.isRoundLeftBottom
                        ?: false)
            }
            setDrawable(view, drawable)
        } else if (style.cornerRadius!! > 0) {
            val radius = AndroidUtils.dpToPixels(view.context, style.cornerRadius!!)
            // Any set corner flag selects per-corner rounding; with none set, all four corners are
            // rounded. These flags must be non-null.
            if (style.isRoundLeftBottom!! || style.isRoundLeftTop!! || style.isRoundRightBottom!! || style.isRoundRightTop!!) {
                val rectangle = createRectangleDrawable(style, style.isRoundLeftTop!!,
                        style.isRoundRightTop!!, style.isRoundRightBottom!!, style.isRoundLeftBottom!!, radius.toFloat(), !elevSet)
                setDrawable(view, rectangle)
            } else {
                val rectangle = createRectangleDrawable(style, true, true, true, true, radius.toFloat(), !elevSet)
                setDrawable(view, rectangle)
            }
        } else if (backgroundColors != null) {
            var backgroundColor: Int = parseColor(backgroundColors)
            // The alpha is a transparency fraction: 0.25 on "#FF0000" gives alpha 191 (255 - 64).
            style.backgroundColorAlpha?.let { backgroundColor = applyAlphaToColor(backgroundColor, it.toFloat()) }
            var backgroundColorActivated: Int = backgroundColor
            val backgroundActivatedColorString = style.backgroundActivatedColor
            if (backgroundActivatedColorString != null) {
                backgroundColorActivated = parseColor(backgroundActivatedColorString)
                style.backgroundActivatedColorAlpha?.let { backgroundColorActivated = applyAlphaToColor(backgroundColorActivated, it.toFloat()) }
            }
            if (style.backgroundPressedColor != null) {
                val backgroundColorPressed: Int = parseColor(style.backgroundPressedColor)
                setViewBackground(view, backgroundColor, backgroundColorPressed, backgroundColorActivated)
            } else {
                // Without a pressed colour, defaultPressedSate darkens the normal colour; a
                // distinct activated colour keeps pressed equal to normal; otherwise the existing
                // background is simply recoloured.
                if (defaultPressedSate) {
                    setViewBackground(view, backgroundColor, createDarkerColor(backgroundColor), backgroundColorActivated)
                } else if (backgroundColorActivated != backgroundColor) {
                    setViewBackground(view, backgroundColor, backgroundColor, backgroundColorActivated)
                } else {
                    setViewBackground(view, backgroundColor)
                }
            }
        }
    }

    /**
     * Sets the button background first, then builds a tinted spinner_title_background. That
     * drawable replaces the background only once the right icon loads; without buttonRightIcon the
     * spinner keeps the button background.
     */
    fun applySpinnerStyle(spinner: Spinner, style: Style) {
        setButtonBackgroundColor(spinner, style, false)
        val backgroundColorNormalString = style.backgroundColor
        val backgroundColorPressedString = style.backgroundPressedColor
        val colorNormal = parseColor(backgroundColorNormalString)
        var colorPressed: Int
        if (backgroundColorPressedString != null) {
            colorPressed = parseColor(backgroundColorPressedString)
        } else {
            colorPressed = colorNormal
        }
        val states = arrayOf(pressedState, activatedState, normalState)
        val colors = intArrayOf(colorPressed, colorNormal, colorNormal)
        val csl = ColorStateList(states, colors)
        val drawable = spinner.resources.getDrawable(R.drawable.spinner_title_background)
        DrawableCompat.setTintList(drawable, csl)
        if (style.buttonRightIcon != null) {
            val context = spinner.context
            getBitmap(context, style.buttonRightIcon)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bitmap: Bitmap? ->
                        val bitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
                        val imageSize = context.resources.getDimensionPixelSize(R.dimen.profile_spinner_image_size)
                        bitmapDrawable.setBounds(0, 0, imageSize, imageSize)
                        // Reserves right padding of twice the icon size.
                        spinner.setPadding(spinner.paddingLeft, spinner.paddingTop, imageSize * 2, spinner.paddingBottom)
                        spinner.setBackgroundDrawable(drawable)
                    }, onError)
        }
    }

    /**
     * Like applySpinnerStyle, but every state gets the normal colour, nothing is set before the
     * icon loads, and the icon size comes from profile_spinner_login_size.
     */
    fun applySpinnerStyleAsTextField(spinner: Spinner, style: Style) {
        val backgroundColorNormalString = style.backgroundColor
        val colorNormal = parseColor(backgroundColorNormalString)
        val states = arrayOf(pressedState, activatedState, normalState)
        val colors = intArrayOf(colorNormal, colorNormal, colorNormal)
        val csl = ColorStateList(states, colors)
        val drawable = spinner.resources.getDrawable(R.drawable.spinner_title_background)
        DrawableCompat.setTintList(drawable, csl)
        if (style.buttonRightIcon != null) {
            val context = spinner.context
            getBitmap(context, style.buttonRightIcon)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bitmap: Bitmap? ->
                        val bitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
                        val imageSize = context.resources.getDimensionPixelSize(R.dimen.profile_spinner_login_size)
                        bitmapDrawable.setBounds(0, 0, imageSize, imageSize)
                        spinner.setPadding(spinner.paddingLeft, spinner.paddingTop, imageSize * 2, spinner.paddingBottom)
                        spinner.setBackgroundDrawable(drawable)
                    }, onError)
        }
    }

    /**
     * Divider width is genericSize dp times the text_size_coefficient, truncated, then converted
     * to pixels. Example: 10 with coefficient 1.15 gives 11dp. A non-positive size adds no
     * dividers; genericSize must be non-null.
     */
    fun applyListDividers(recyclerView: RecyclerView, dividerStyle: Style, orientation: Int, startOffset: Boolean) {
        val spaceDp = dividerStyle.genericSize!!
        val spaceDpInt = spaceDp

        if (spaceDpInt <= 0) { return }
        val typedValue = TypedValue()
        recyclerView.context.resources.getValue(R.dimen.text_size_coefficient, typedValue, false)
        val coefficient: Float = typedValue.getFloat()
        val spaceDpResized = (coefficient * spaceDpInt).toInt()
        val spaceDimen = AndroidUtils.dpToPixels(recyclerView.context, spaceDpResized)
        ListDecorationUtils.addDividers(recyclerView, spaceDimen, orientation, startOffset)
    }

    /**
     * normal goes with the empty state and pressed with the pressed state, and
     * getStateListDrawable adds the pressed one first. If either load fails, nothing is set.
     */
    fun setBgImage(view: View, normal: String?, pressed: String?) {
        setBgImageWithStates(view, normal, pressed, normalState, pressedState)
    }

    /**
     * List order is pressed, disabled, normal; a failed image becomes a null bitmap instead of
     * cancelling the whole set.
     */
    fun setBgImage(view: View, normal: String?, pressed: String?, disabled: String?) {
        setBgImageWithStates(view, listOf(
                DrawableStyle(pressed, pressedState),
                DrawableStyle(disabled, disabledState),
                DrawableStyle(normal, normalState)))
    }

    /**
     * If either image fails, defaultImage is loaded alone in their place.
     */
    fun setBgImageOrDefault(view: View, normal: String?, pressed: String?, defaultImage: String?) {
        setBgImageWithStatesOrDefault(view, normal, pressed, defaultImage, normalState, pressedState)
    }

    /**
     * Sizes in dp: textSize times the explicit coefficient, else the cached resource coefficient.
     * Example: 14 with 1.2 gives 16.8dp. Zero returns without change.
     */
    @JvmOverloads
    fun setTextSize(textView: TextView, textSize: Float, defaultCoefficient: Float? = null) {
        if (textSize == 0f) return
        if (defaultCoefficient == null && textSizeCoefficient == null) {
            val value = TypedValue()
            textView.context.resources.getValue(R.dimen.text_size_coefficient, value, true)
            textSizeCoefficient = value.getFloat()
        }
        val coefficient = defaultCoefficient ?: textSizeCoefficient
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize * coefficient!!)
    }

    /**
     * Enabled views show the normal image and disabled views the disabled one; the enabled entry
     * is added first.
     */
    private fun setBgImageWithDisabled(view: View, normal: String?, disabled: String?) {
        setBgImageWithStates(view, disabled, normal, disabledState, enabledState)
    }

    /**
     * With defaultPressedState and no pressed image, loads normal and selected twice each and
     * builds selected+pressed, selected, pressed and normal entries; the pressed bitmaps are the
     * same images, not darkened. Otherwise selected is added before pressed, so a selected view
     * keeps its selected image while pressed.
     */
    private fun setBgImageWithSelected(view: View, normal: String?, selected: String?, pressed: String?, defaultPressedState: Boolean) {
        if (defaultPressedState && pressed == null) {
            val context = view.context
            Observable.zip(getBitmap(context, normal),
                    getBitmap(context, normal),
                    getBitmap(context, selected),
                    getBitmap(context, selected),
                    Func4<Bitmap, Bitmap, Bitmap, Bitmap, StateListDrawable> { bmpNormal, bmpPressed, bmpSelected, bmpSelectedPressed ->
                        val drawable = StateListDrawable()
                        drawable.addState(selectedPressedState, RoundedBitmapDrawableFactory.create(context.resources, bmpSelectedPressed))
                        drawable.addState(selectedState, RoundedBitmapDrawableFactory.create(context.resources, bmpSelected))
                        drawable.addState(pressedState, RoundedBitmapDrawableFactory.create(context.resources, bmpPressed))
                        drawable.addState(normalState, RoundedBitmapDrawableFactory.create(context.resources, bmpNormal))
                        drawable
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Action1<StateListDrawable?> { setDrawable(view, it) }, onError)
        } else {
            val imageStyles: MutableList<DrawableStyle> = ArrayList()
            imageStyles.add(DrawableStyle(selected, selectedState))
            pressed?.let { imageStyles.add(DrawableStyle(it, pressedState)) }
            imageStyles.add(DrawableStyle(normal, normalState))
            setBgImageWithStates(view, imageStyles)
        }
    }

    private fun setBgImageWithStates(view: View, first: String?, second: String?, firstState: IntArray, secondState: IntArray) {
        val context = view.context
        getStateListDrawable(context, first, second, firstState, secondState)
                .subscribe(Action1<StateListDrawable?> { setDrawable(view, it) }, onError)
    }

    /**
     * Only this variant reacts to errors, by falling back to defaultImage.
     */
    private fun setBgImageWithStatesOrDefault(view: View, first: String?, second: String?, defaultImage: String?, firstState: IntArray, secondState: IntArray) {
        val onErrorAction = Action1<Throwable> { setBgImage(view, defaultImage) }
        val context = view.context
        getStateListDrawable(context, first, second, firstState, secondState)
                .subscribe(Action1<StateListDrawable?> { setDrawable(view, it) }, onErrorAction)
    }

    private fun setBgImageWithStates(view: View, imageStyles: List<DrawableStyle>) {
        val context = view.context
        getStateListDrawable(context, imageStyles)
                .subscribe(Action1<StateListDrawable?> { setDrawable(view, it) }, onError)
    }

    /**
     * The two bitmaps load one after the other on the io thread; zip fails as a whole if either
     * load fails, and the result is delivered on the main thread.
     */
    private fun getStateListDrawable(context: Context, first: String?, second: String?, firstState: IntArray, secondState: IntArray): Observable<StateListDrawable> {
        return Observable.zip(getBitmap(context, first),
                getBitmap(context, second),
                Func2<Bitmap, Bitmap, StateListDrawable> { firstBitmap, secondBitmap ->
                    // the second state is added first so that an empty first state does not shadow it
                    val drawable = StateListDrawable()
                    drawable.addState(secondState, RoundedBitmapDrawableFactory.create(context.resources, secondBitmap))
                    drawable.addState(firstState, RoundedBitmapDrawableFactory.create(context.resources, firstBitmap))
                    drawable
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Each failed load becomes null, so one missing image does not cancel the rest; its state then
     * gets a drawable without a bitmap. Results are matched to styles by index, and if fewer
     * results than styles arrive the last one is reused.
     */
    private fun getStateListDrawable(context: Context, styles: List<DrawableStyle>): Observable<StateListDrawable> {
        val observables: MutableList<Observable<*>> = ArrayList()
        for (style in styles) {
            observables.add(getBitmap(context, style.image)
                    .onErrorResumeNext(Observable.just<Bitmap?>(null)))
        }
        return Observable.zip(observables, FuncN<StateListDrawable> { args ->
            val drawable = StateListDrawable()
            var lastResult: Any? = null
            for (i in styles.indices) {
                if (args.size > i) {
                    lastResult = args[i]
                }
                drawable.addState(styles[i].state, RoundedBitmapDrawableFactory.create(context.resources, lastResult as Bitmap?))
            }
            drawable
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun setAppCompatCheckBoxColors(checkbox: AppCompatCheckBox, uncheckedColor: Int, checkedColor: Int) {
        val states = arrayOf(uncheckedState, checkedState)
        val colors = intArrayOf(uncheckedColor, checkedColor)
        checkbox.supportButtonTintList = ColorStateList(states, colors)
    }

    /**
     * The first image goes with the checked state and the second with unchecked; the tint list is
     * cleared so it does not recolour the images.
     */
    private fun setAppCompatCheckBoxImage(checkbox: AppCompatCheckBox, imageNormal: String?, imagePressed: String?) {
        val context = checkbox.context
        getStateListDrawable(context, imageNormal, imagePressed, checkedState, uncheckedState)
                .subscribe(Action1<StateListDrawable?> { stateListDrawable ->
                    checkbox.supportButtonTintList = null
                    checkbox.buttonDrawable = stateListDrawable
                }, onError)
    }

    /**
     * Thumb and track share the same unchecked/checked colour pair.
     */
    private fun setSwitchColor(view: SwitchCompat, colorUnselected: Int, colorSelected: Int) {
        val states = arrayOf(uncheckedState, checkedState)
        val colors = intArrayOf(colorUnselected, colorSelected)
        val colorsTrack = intArrayOf(colorUnselected, colorSelected)
        val thumbDrawable = DrawableCompat.wrap(view.thumbDrawable)
        val trackDrawable = DrawableCompat.wrap(view.trackDrawable)
        DrawableCompat.setTintList(thumbDrawable, ColorStateList(states, colors))
        DrawableCompat.setTintList(trackDrawable, ColorStateList(states, colorsTrack))
    }

    /**
     * ImageViews take the drawable as content; every other view takes it as background.
     */
    private fun setDrawable(view: View, drawable: Drawable?) {
        if (view is ImageView) {
            view.setImageDrawable(drawable)
        } else {
            view.background = drawable
        }
    }

    /**
     * Sets the bitmap as a plain BitmapDrawable, without rounding or states.
     */
    fun setBackgroundImage(view: View, imageUrl: String?) {
        val context = view.context
        getBitmap(context, imageUrl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bitmap: Bitmap? ->
                    setDrawable(view, BitmapDrawable(context.resources, bitmap))
                }, onError)
    }

    /**
     * SRC_ATOP keeps the image's alpha and paints filterColor inside it, so an opaque filter turns
     * the image into a solid silhouette.
     */
    fun setBgImageWithFilter(view: View, normal: String, filterColor: String) {
        val context = view.context
        getBitmap(context, normal).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bitmap: Bitmap? ->
                    val drawable = BitmapDrawable(context.resources, bitmap)
                    drawable.setColorFilter(parseColor(filterColor), PorterDuff.Mode.SRC_ATOP)
                    setDrawable(view, drawable)
                }, onError)
    }

    /**
     * Landscape prefers the landscape image, then the portrait image in any orientation; with
     * neither, it falls back to applyBackground.
     */
    fun setBgImage(view: View, style: Style) {
        if (AndroidUtils.isLandscape(view.context) && style.backgroundImageLandscape != null) {
            setBgImage(view, style.backgroundImageLandscape, false)
        } else if (style.backgroundImagePortrait != null) {
            setBgImage(view, style.backgroundImagePortrait, false)
        } else {
            applyBackground(view, style)
        }
    }

    /**
     * The pressed copy is multiplied by darkened white (222, 222, 222), so each channel drops to
     * about 87%.
     */
    private fun createDefaultPressedDrawable(normal: String?, context: Context): Observable<out Drawable> {
        return Observable.zip(
                getBitmap(context, normal),
                getBitmap(context, normal),
                Func2<Bitmap, Bitmap, Drawable> { bmpNormal, bmpPressed ->
                    val pressedDrawable = BitmapDrawable(context.resources, bmpPressed)
                    pressedDrawable.setColorFilter(createDarkerColor(Color.WHITE), PorterDuff.Mode.MULTIPLY)
                    val drawable = StateListDrawable()
                    drawable.addState(pressedState, pressedDrawable)
                    drawable.addState(normalState, BitmapDrawable(context.resources, bmpNormal))
                    drawable
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * defer postpones the Glide call until subscription, so it runs on the subscribing thread;
     * submit().get() blocks until the bitmap is ready, hence callers subscribe on Schedulers.io().
     * Any failure, including URL resolution before init, becomes an error event.
     */
    fun getBitmap(context: Context, url: String?): Observable<Bitmap> {
        return Single.defer<Bitmap> {
            try {
                Single.just(Glide.with(context).asBitmap().load(resolveImageUrl(context, url)).submit().get())
            } catch (e: Exception) {
                Single.error<Bitmap>(e)
            }
        }.toObservable()
    }

    /**
     * A single image, or with defaultPressedState a darkened pressed copy.
     */
    @JvmOverloads
    fun setBgImage(view: View, normal: String?, defaultPressedState: Boolean = false) {
        setBgImage(view, normal, null, null, defaultPressedState)
    }

    /**
     * defaultPressedState overrides pressed and activated; with neither extra image a plain
     * BitmapDrawable is set, otherwise a state list in pressed, activated, normal order.
     */
    fun setBgImage(view: View, normal: String?, pressed: String?, activated: String?, defaultPressedState: Boolean) {
        val context = view.context
        if (defaultPressedState) {
            createDefaultPressedDrawable(normal, context)
                    .subscribe(Action1<Drawable?> { setDrawable(view, it) }, onError)
            return
        } else {
            if (pressed == null && activated == null) {
                getBitmap(context, normal)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ bitmap: Bitmap? ->
                            setDrawable(view, BitmapDrawable(context.resources, bitmap))
                        }, onError)
                return
            }
            val imageStyles: MutableList<DrawableStyle> = ArrayList()
            if (pressed != null) {
                imageStyles.add(DrawableStyle(pressed, pressedState))
            }
            if (activated != null) {
                imageStyles.add(DrawableStyle(activated, activatedState))
            }
            imageStyles.add(DrawableStyle(normal, normalState))
            setBgImageWithStates(view, imageStyles)
        }
    }

    /**
     * resolution_name is a string resource naming the asset folder.
     */
    @JvmOverloads
    fun resolveImageUrl(context: Context, url: String?, format: String = "png"): String {
        val resolutionName = context.getString(R.string.resolution_name)
        return resolveImageUrl(url, format, resolutionName)
    }

    /**
     * Absolute http or android.resource URLs go through multiDomain.processUrl; a leading "/" is
     * appended to the processed CDN path; anything else is split at its last dot into name and
     * format and resolved in the drawable-nodpi folder. Example: "promo.jpg" gives "promo" and
     * "jpg", while "promo" with no dot keeps png.
     */
    fun resolveImageUrlNoDpi(url: String): String {
        val processedUrl = processImageUrlPlaceholders(url)
        if (processedUrl.startsWith("http") || processedUrl.startsWith("android.resource://")) {
            return multiDomain!!.processUrl(processedUrl)
        }
        if (processedUrl.startsWith("/")) {
            return multiDomain!!.processUrl(repository!!.getLicenseeEnvironmentConfig()!!.lobbyAssetsCdnPath) + processedUrl
        }
        var result = processedUrl
        var format = "png"
        if (!TextUtils.isEmpty(processedUrl)) {
            val formatStartIndex = processedUrl.lastIndexOf('.') + 1
            if (formatStartIndex > 0) {
                format = processedUrl.substring(formatStartIndex)
                if (!TextUtils.isEmpty(format)) {
                    result = processedUrl.substring(0, formatStartIndex - 1)
                } else {
                    format = "png"
                }
            }
        }
        return resolveImageUrl(result, format, "drawable-nodpi")
    }

    /**
     * Throws IllegalStateException before init and NullPointerException for a null url. http,
     * android.resource and /data/ paths return unchanged; others become CDN path + /android/ +
     * folder + path, with the format appended when missing. Example: "icons/home", png and folder
     * F give <cdn>/android/F/icons/home.png.
     */
    fun resolveImageUrl(url: String?, format: String, resolutionName: String): String {
        if (repository == null)
            error("Not initialized.")
        val processedUrl = processImageUrlPlaceholders(url!!)
        if (processedUrl.startsWith("http") || processedUrl.startsWith("android.resource://") || processedUrl.startsWith("/data/")) {
            return processedUrl
        }
        val baseUrl = multiDomain!!.processUrl(repository!!.getLicenseeEnvironmentConfig()!!.lobbyAssetsCdnPath) + "/android/"
        val fullPath = if (processedUrl.endsWith(".$format")) {
            "$baseUrl$resolutionName/$processedUrl"
        } else {
            "$baseUrl$resolutionName/$processedUrl.$format"
        }
        // normalize removes . and .. segments; a URISyntaxException is logged and the raw path
        // returned.
        return try {
            URI(fullPath).normalize().toString()
        } catch (e: URISyntaxException) {
            Logger.e(e)
            fullPath
        }
    }

    /**
     * Example: "promo/{lang}/top" becomes "promo/" + currentLocale + "/top".
     */
    private fun processImageUrlPlaceholders(imageUrl: String): String {
        return imageUrl.replace(IMAGE_URL_PLACEHOLDER_REGEX_LANGUAGE.toRegex(), I18N.get().currentLocale)
    }

    /**
     * Divides each RGB channel by 1.15 and rounds, keeping alpha. Example: (255, 100, 0) becomes
     * (222, 87, 0).
     */
    fun createDarkerColor(colorNormal: Int): Int {
        return Color.argb(
                Color.alpha(colorNormal),
                Math.min(Math.round(Color.red(colorNormal) / 1.15f), 255),
                Math.min(Math.round(Color.green(colorNormal) / 1.15f), 255),
                Math.min(Math.round(Color.blue(colorNormal) / 1.15f), 255)
        )
    }

    fun createDarkerColors(normalColors: IntArray): IntArray {
        val pressedColors = IntArray(normalColors.size)
        for (i in pressedColors.indices) {
            pressedColors[i] = createDarkerColor(normalColors[i])
        }
        return pressedColors
    }

    /**
     * An explicit colour wins, then the icon style's colour; only when both are null is the
     * "navigation_bar:navigation" style read, and the repository must then be initialised and hold
     * that key.
     */
    fun applyGameIconBackgroundColor(iconBackground: ImageView, iconStyle: Style?, backgroundColor: String?) {
        var color = backgroundColor
        if (color == null && iconStyle == null) {
            color = repository!!.styles["navigation_bar:navigation"]!!.backgroundColor
        } else {
            color = backgroundColor ?: iconStyle!!.backgroundColor
        }
        setViewBackground(iconBackground, color)
    }

    /**
     * radiusRes is a dimension resource id resolved to pixels.
     */
    fun setCorners(context: Context, drawable: Drawable, leftTop: Boolean, rightTop: Boolean,
                   rightBottom: Boolean, leftBottom: Boolean, radiusRes: Int) {
        setCorners(drawable, leftTop, rightTop, rightBottom, leftBottom, context.resources.getDimension(radiusRes))
    }

    fun setCorners(image: ImageView, leftTop: Boolean, rightTop: Boolean, rightBottom: Boolean, leftBottom: Boolean, radius: Float) {
    }

    /**
     * Only GradientDrawables take radii; state lists are walked recursively, and other drawables
     * are left unchanged.
     */
    fun setCorners(drawable: Drawable?, leftTop: Boolean, rightTop: Boolean,
                   rightBottom: Boolean, leftBottom: Boolean, radius: Float) {
        if (drawable is GradientDrawable) {
            drawable.cornerRadii = createCornerRadii(leftTop, rightTop, rightBottom, leftBottom, radius)
        } else if (drawable is StateListDrawable) {
            val state = drawable.constantState
            if (state is DrawableContainer.DrawableContainerState) {
                state.children.forEach {
                    setCorners(it, leftTop, rightTop, rightBottom, leftBottom, radius)
                }
            }
        }
    }

    /**
     * alpha is a transparency fraction, 0 opaque and 1 clear; the colour's own alpha is discarded.
     */
    private fun applyAlphaToColor(color: Int, alpha: Float): Int {
        return Color.argb(255 - Math.round(255 * alpha), Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * Returns 0, transparent black, for null or unparsable input and logs it, so a bad style
     * colour hides rather than crashes. Accepts what Color.parseColor accepts, such as "#RRGGBB"
     * or "#AARRGGBB".
     */
    fun parseColor(color: String?): Int {
        var result = 0
        if (color == null) {
            Logger.e("Color is null: ${Arrays.toString(Thread.currentThread().stackTrace)}")
        } else {
            try {
                result = Color.parseColor(color)
            } catch (ignore: Exception) {
                Logger.e("${ignore.message}: $color")
            }
        }
        return result
    }

    /**
     * The selected dot uses the pressed colours and the unselected dot the normal colours; strokes
     * are 2 raw pixels.
     */
    fun applyIndicatorCircleStyle(view: BannerIndicatorDotView, style: Style) {
        val selectedDrawable = GradientDrawable()
        selectedDrawable.setColor(parseColor(style.backgroundPressedColor))
        if (style.buttonBorderPressedColor != null) {
            selectedDrawable.setStroke(2, parseColor(style.buttonBorderPressedColor))
        }
        selectedDrawable.shape = GradientDrawable.OVAL

        val unselectedDrawable = GradientDrawable()
        unselectedDrawable.setColor(parseColor(style.backgroundColor))
        unselectedDrawable.shape = GradientDrawable.OVAL
        if (style.borderColor != null) {
            unselectedDrawable.setStroke(2, parseColor(style.borderColor))
        }

        view.setBaseDrawable(unselectedDrawable)
        view.setSelectedDrawable(selectedDrawable)
    }

    /**
     * Emits a body rule from the label style and an a rule for the link colour. Colours are
     * written as rgba with the alpha byte 0 to 255 last, so "#80FF0000" gives "rgba(255, 0, 0,
     * 128)". Color.parseColor throws on invalid colours, and only an exact "system" font name
     * becomes sans-serif.
     */
    fun convertLabelStyleToCss(context: Context, style: Style): String {
        var text = ""
        var link = ""
        if (style.textAlignment != null) {
            text += "text-align: " + style.textAlignment!!.name + ";\n"
        }
        if (style.isTextAllCaps != null && style.isTextAllCaps == true) {
            text += "text-transform: uppercase;\n"
        }
        if (style.textColor != null) {
            val color = Color.parseColor(style.textColor)
            text += "color: rgba(" + (color shr 16 and 0xFF) + ", " + (color shr 8 and 0xFF) + ", " + (color shr 0 and 0xFF) + ", " + (color shr 24 and 0xFF) + ");\n"
        }
        if (style.backgroundColor != null) {
            val color = Color.parseColor(style.backgroundColor)
            text += "background-color: rgba(" + (color shr 16 and 0xFF) + ", " + (color shr 8 and 0xFF) + ", " + (color shr 0 and 0xFF) + ", " + (color shr 24 and 0xFF) + ");\n"
        }
        if (style.font != null && style.font!!.textSize != null) {
            text += "font-size: " + style.font!!.textSize + "px;\n"
        }
        if (style.font != null && style.font!!.fontName != null) {
            var fontName = style.font!!.fontName
            if (FONT_SYSTEM == fontName) {
                fontName = "sans-serif"
            }
            text += "font:$fontName\n"
        }
        if (style.labelLinkColor != null) {
            val color = Color.parseColor(style.labelLinkColor)
            link += "color: rgba(" + (color shr 16 and 0xFF) + ", " + (color shr 8 and 0xFF) + ", " + (color shr 0 and 0xFF) + ", " + (color shr 24 and 0xFF) + ");\n"
        }
        return "body{\n$text}\na{\n$link}"
    }
    /**
     * Eight radii, an x/y pair per corner in top-left, top-right, bottom-right, bottom-left order,
     * as GradientDrawable and PaintDrawable expect. Example: corners (true, false, false, true)
     * with radius 12 give 12, 12, 0, 0, 0, 0, 12, 12.
     */
    private fun createCornerRadii(roundLeftTopCorner: Boolean, roundRightTopCorner: Boolean, roundRightBottomCorner: Boolean, roundLeftBottomCorner: Boolean, radius: Float): FloatArray {
        val cornerRadiusTopLeftX = if (roundLeftTopCorner) radius else 0f
        val cornerRadiusTopLeftY = if (roundLeftTopCorner) radius else 0f
        val cornerRadiusTopRightX = if (roundRightTopCorner) radius else 0f
        val cornerRadiusTopRightY = if (roundRightTopCorner) radius else 0f
        val cornerRadiusBottomRightX = if (roundRightBottomCorner) radius else 0f
        val cornerRadiusBottomRightY = if (roundRightBottomCorner) radius else 0f
        val cornerRadiusBottomLeftX = if (roundLeftBottomCorner) radius else 0f
        val cornerRadiusBottomLeftY = if (roundLeftBottomCorner) radius else 0f
        return floatArrayOf(cornerRadiusTopLeftX, cornerRadiusTopLeftY, cornerRadiusTopRightX, cornerRadiusTopRightY, cornerRadiusBottomRightX, cornerRadiusBottomRightY, cornerRadiusBottomLeftX, cornerRadiusBottomLeftY)
    }
}
