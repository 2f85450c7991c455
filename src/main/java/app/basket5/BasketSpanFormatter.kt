/*
 * Builds SpannableStringBuilder text from string resources, coloured across the whole string with
 * a colour resolved from a theme attribute. formatSpendMore can also fill the resource with a
 * formatted money amount and make that amount bold.
 */
package app.basket5

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import money.MoneyFormatter
import theme.AttrResolver
import app.theme.FontWeight
import spans.TypefaceSpan

open class BasketSpanFormatter {

    fun createColouredText(
            context: Context,
            @AttrRes colorAttr: Int,
            @StringRes textResource: Int
    ): SpannableStringBuilder {

        val colour = AttrResolver.color(context, colorAttr)
        val span = ForegroundColorSpan(colour)

        val text = context.getString(textResource)
        return SpannableStringBuilder(text).apply {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge from taking on the
            // colour.
            setSpan(span, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun formatSpendMore(
            context: Context,
            moneyFormatter: MoneyFormatter,
            @AttrRes colorAttr: Int,
            @StringRes textResource: Int,
            amount: Double? = null,
            boldAmount: Boolean = false
    ): SpannableStringBuilder {

        val moneyFormat = amount?.let { moneyFormatter.format(it, true) }
        // With no amount the resource is read without format arguments; with an amount, the
        // formatted money string is its single argument.
        val text = moneyFormat?.let { context.getString(textResource, it) }
                ?: context.getString(textResource)

        val colour = AttrResolver.color(context, colorAttr)
        val span = ForegroundColorSpan(colour)
        return SpannableStringBuilder(text).apply {
            setSpan(span, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            if (boldAmount && moneyFormat != null) {

                // The bold range is placed where the formatted amount first appears in the final
                // text. For example, a spend-more message containing "£5.00" gets only those five
                // characters in bold.
                val startIndex = text.indexOf(moneyFormat)
                val endIndex = startIndex + moneyFormat.length

                val typefaceSpan = TypefaceSpan(AttrResolver.font(context, FontWeight.Bold))
                setSpan(typefaceSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
