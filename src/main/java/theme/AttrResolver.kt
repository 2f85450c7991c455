package theme

import android.content.Context
import android.graphics.Typeface
import app.theme.FontWeight
import app.theme.getTypeface
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/**
 * Reads the values that the context's theme gives the design system's attributes.
 */
object AttrResolver {

    /** The attribute's value: the colour of a colour attribute, the resource id of a style one. */
    @JvmStatic
    fun resolve(context: Context, @AttrRes attr: Int, typedValue: TypedValue, resolveRefs: Boolean): Int {
        context.theme.resolveAttribute(attr, typedValue, resolveRefs)
        return typedValue.data
    }

    @JvmStatic
    @JvmOverloads
    fun resolveAttribute(
        context: Context,
        @AttrRes attr: Int,
        typedValue: TypedValue = TypedValue(),
        resolveRefs: Boolean = true
    ): Int = resolve(context, attr, typedValue, resolveRefs)

    /** The resource the attribute points at, as the filter screens set it as a background or text style. */
    @JvmStatic
    fun resolve(context: Context, @AttrRes attr: Int): Int = resolveAttrResourceId(context, attr)

    /** The resource the attribute points at (a colour, drawable or style), or 0 when it holds a literal. */
    @JvmStatic
    fun resolveAttrResourceId(context: Context, @AttrRes attr: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        return if (typedValue.resourceId != 0) typedValue.resourceId else typedValue.data
    }

    @JvmStatic
    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        return if (typedValue.resourceId != 0) ContextCompat.getColor(context, typedValue.resourceId) else typedValue.data
    }

    @JvmStatic
    @ColorInt
    fun resolveAttr(context: Context, @AttrRes attr: Int): Int = resolveColor(context, attr)

    @JvmStatic
    @ColorInt
    fun color(context: Context, @AttrRes attr: Int): Int = resolveColor(context, attr)

    /** The app's typeface of the given weight. */
    @JvmStatic
    fun font(context: Context, weight: FontWeight): Typeface = context.getTypeface(weight)
}
