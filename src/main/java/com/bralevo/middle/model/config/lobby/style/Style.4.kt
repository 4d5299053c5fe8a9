package com.bralevo.middle.model.config.lobby.style

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.utils.Logger
import kotlin.reflect.KProperty

// Unset values fall back to the parent style's value, then to a default for the property type.
open class Style {
    /**
     * The serialized key carries a type prefix before the colon. The fallback logic does not read
     * that prefix; it uses the Kotlin property type.
     */
    @SerializedName("color:3_dots_menu_divider")
    var dotsMenuDividerColor: String? = null
        get() {
            // The closure object is used only for its name, which is the key passed to
            // getParentStyleValue. Renaming the property changes the key looked up in the parent.
            val prop: KProperty<*> = StyleDotsMenuDividerColorClosure(this)
            // The lookup order is the field set on this style, then the parent style's value, then
            // the type default. A non-null value at any step stops the lookup.
            return field ?: (getParentStyleValue<String?>(parentStyle, prop.name)
                ?: try { when (String::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as String?
        }

    @SerializedName("string:text_alignment")
    var textAlignment: Alignment? = null
        get() {
            val prop: KProperty<*> = StyleTextAlignmentClosure(this)
            // Alignment is neither Boolean nor Int, so an alignment unset on this style and all
            // parents resolves to null.
            return field ?: (getParentStyleValue<Alignment?>(parentStyle, prop.name)
                ?: try { when (Alignment::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as Alignment?
        }
        /**
         * With a private setter, textAlignment can only be assigned from inside Style or through
         * deserialization.
         */
        private set

    @SerializedName("color:border_pressed")
    var buttonBorderPressedColor: String? = null
        get() {
            val prop: KProperty<*> = StyleButtonBorderPressedColorClosure(this)
            return field ?: (getParentStyleValue<String?>(parentStyle, prop.name)
                ?: try { when (String::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as String?
        }

    @SerializedName("color:text")
    var textColor: String? = null
        get() {
            val prop: KProperty<*> = StyleTextColorClosure(this)
            return field ?: (getParentStyleValue<String?>(parentStyle, prop.name)
                ?: try { when (String::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as String?
        }

    /**
     * The "boolean:" key prefix matches the Boolean? type, and unlike the String properties this
     * one has a non-null final default.
     */
    @SerializedName("boolean:text_all_caps")
    var isTextAllCaps: Boolean? = null
        get() {
            // Because the type here is Boolean, the final fallback is false, not null. This getter
            // therefore returns false when neither this style nor its parents set a value.
            val prop: KProperty<*> = StyleIsTextAllCapsClosure(this)
            return field ?: (getParentStyleValue<Boolean?>(parentStyle, prop.name)
                ?: try { when (Boolean::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as Boolean?
        }

    @SerializedName("color:thumb_disabled")
    var seekBarThumbDisabledColor: String? = null
        get() {
            val prop: KProperty<*> = StyleSeekBarThumbDisabledColorClosure(this)
            return field ?: (getParentStyleValue<String?>(parentStyle, prop.name)
                ?: try { when (String::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as String?
        }

    @SerializedName("color:seekbar_progress")
    var seekBarProgressColor: String? = null
        get() {
            val prop: KProperty<*> = StyleSeekBarProgressColorClosure(this)
            return field ?: (getParentStyleValue<String?>(parentStyle, prop.name)
                ?: try { when (String::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as String?
        }

    @SerializedName("color:text_hint")
    var textFieldHintColor: String? = null
        get() {
            val prop: KProperty<*> = StyleTextFieldHintColorClosure(this)
            return field ?: (getParentStyleValue<String?>(parentStyle, prop.name)
                ?: try { when (String::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as String?
        }

    @SerializedName("color:border")
    var borderColor: String? = null
        get() {
            val prop: KProperty<*> = StyleBorderColorClosure(this)
            return field ?: (getParentStyleValue<String?>(parentStyle, prop.name)
                ?: try { when (String::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as String?
        }

    @SerializedName("boolean:secured")
    var isTextFieldSecured: Boolean? = null
        get() {
            // Like isTextAllCaps, this resolves to false rather than null when nothing in the
            // parent chain sets it.
            val prop: KProperty<*> = StyleIsTextFieldSecuredClosure(this)
            return field ?: (getParentStyleValue<Boolean?>(parentStyle, prop.name)
                ?: try { when (Boolean::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as Boolean?
        }

    @SerializedName("string:text_input_type")
    var textFieldInputType: String? = null
        get() {
            val prop: KProperty<*> = StyleTextFieldInputTypeClosure(this)
            return field ?: (getParentStyleValue<String?>(parentStyle, prop.name)
                ?: try { when (String::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as String?
        }

    @SerializedName("string:image_left")
    var textFieldImageLeft: String? = null
        get() {
            val prop: KProperty<*> = StyleTextFieldImageLeftClosure(this)
            return field ?: (getParentStyleValue<String?>(parentStyle, prop.name)
                ?: try { when (String::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as String?
        }

    @SerializedName("string:image_right")
    var textFieldImageRight: String? = null
        get() {
            val prop: KProperty<*> = StyleTextFieldImageRightClosure(this)
            return field ?: (getParentStyleValue<String?>(parentStyle, prop.name)
                ?: try { when (String::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as String?
        }

    @SerializedName("color:progress_outer_circle")
    var progressOuterCircleColor: String? = null
        get() {
            val prop: KProperty<*> = StyleProgressOuterCircleColorClosure(this)
            return field ?: (getParentStyleValue<String?>(parentStyle, prop.name)
                ?: try { when (String::class.qualifiedName) {
                    Boolean::class.qualifiedName -> false
                    Int::class.qualifiedName -> 0
                    else -> null
                } } catch (ex: Exception) {
                Logger.e(ex.message)
                null
            }) as String?
        }

    /**
     * This property has no custom getter, so it returns only its own field and never takes a value
     * from the parent style.
     */
    @SerializedName("color:progress_inner_circle")
    var progressInnerCircleColor: String? = null
}
