/*
 * A basket tray that inflates its child views under a fixed theme and lets a caller fill in the
 * item count, total price and status text and switch the whole tray between colour schemes. Every
 * colour is given as a theme attribute and resolved against themedContext. showStatusText and
 * showCompleteStatus each restyle the background, icon, status, total and quantity views together,
 * while resetTrayLayout and showEmptyState restyle the background, icon and loadingStatusTextView.
 * The tray keeps no state of its own beyond its views, so whichever styling call runs last wins,
 * and the caller decides the order.
 */
package com.renvalio.menu.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import attrs.resolveColor
import attrs.resolveColorResource
import app.basket.ui.BasketTrayView
import com.privomex.style.R
import app.menu.binding.BasketTrayBinding
import theme.ThemeContextWrapper

internal class BasketTray(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), BasketTrayView
{
	// Inflation and every colour or drawable lookup go through this wrapper, so the tray's
	// attributes resolve against Theme_Jet whatever theme the host context uses.
	private val themedContext = ThemeContextWrapper(context, R.style.Theme_Jet)
	// Passing this as the parent attaches the inflated views directly into this ConstraintLayout.
	private val binding = BasketTrayBinding.inflate(LayoutInflater.from(themedContext), this)

	// Takes a theme attribute rather than a colour value. It loads a fresh drawable on each call
	// and throws if the drawable cannot be found.
	private fun tintBasketIcon(color: Int)
	{
		val icon = ContextCompat.getDrawable(themedContext, com.renvalio.app.design.R.drawable.iconography_basket)
		val wrapped = DrawableCompat.wrap(icon!!)
		// Tinting the mutated copy keeps the tint from spreading to other users of the same
		// drawable's shared state.
		DrawableCompat.setTint(wrapped.mutate(), themedContext.resolveColor(color))
		binding.basketIcon.setImageDrawable(wrapped)
	}

	private fun setTextColorAttr(view: TextView, attr: Int)
	{
		// The attr argument is a theme attribute id, resolved here to the actual colour.
		view.setTextColor(themedContext.resolveColor(attr))
	}

	@UiThread
	override fun setItemCount(count: Int)
	{
		binding.quantityTextView.apply {
			visibility = View.VISIBLE
			// The count goes through a plain string template, so 3 shows as "3" with no locale
			// formatting.
			text = "$count"
		}
	}

	@UiThread
	override fun setBasketTotal(formattedPrice: String)
	{
		binding.totalPriceTextView.apply {
			visibility = View.VISIBLE
			text = formattedPrice
		}
	}

	@UiThread
	override fun setStatusText(message: String)
	{
		binding.statusTextView.apply {
			visibility = View.VISIBLE
			setText(message)
		}
	}

	@UiThread
	override fun showStatusText()
	{
		// The attribute is resolved to a colour resource id, which is then read as a colour.
		setBackgroundColor(ContextCompat.getColor(themedContext, themedContext.resolveColorResource(R.attr.jetInteractiveSecondary)))

		tintBasketIcon(R.attr.jetInteractiveBrand)

		setTextColorAttr(binding.statusTextView, R.attr.jetInteractivePrimary)
		setTextColorAttr(binding.totalPriceTextView, R.attr.jetInteractivePrimary)
		setTextColorAttr(binding.quantityTextView, R.attr.jetInteractiveSecondary)

		// Swaps in the incomplete quantity background; showCompleteStatus swaps in the complete
		// variant.
		binding.quantityTextView.background = ContextCompat.getDrawable(themedContext, com.renvalio.menu.R.drawable.basket_quantity_bg_incomplete)
	}

	@UiThread
	override fun hideEmptyState()
	{
		binding.statusTextView.apply {
			visibility = View.GONE
		}
	}

	@UiThread
	override fun resetTrayLayout()
	{
		setBackgroundColor(ContextCompat.getColor(themedContext, themedContext.resolveColorResource(R.attr.jetInteractiveSecondary)))

		tintBasketIcon(R.attr.jetInteractivePrimary)

		setTextColorAttr(binding.loadingStatusTextView, R.attr.jetInteractivePrimary)
	}

	@UiThread
	override fun showEmptyState()
	{
		setBackgroundColor(themedContext.resolveColor(R.attr.jetInteractiveBrand))

		tintBasketIcon(R.attr.jetInteractiveInverse)

		setTextColorAttr(binding.loadingStatusTextView, R.attr.jetInteractiveInverse)
	}

	@UiThread
	override fun hideLoading()
	{
		// Hides the quantity view until setItemCount makes it visible again.
		binding.quantityTextView.visibility = View.GONE
	}

	@UiThread
	override fun hideProgress()
	{
		// Hides the total until setBasketTotal makes it visible again.
		binding.totalPriceTextView.visibility = View.GONE
	}

	@UiThread
	override fun showCompleteStatus()
	{
		setBackgroundColor(themedContext.resolveColor(R.attr.jetInteractiveBrand))

		tintBasketIcon(R.attr.jetInteractiveInverse)

		setTextColorAttr(binding.statusTextView, R.attr.jetInteractiveInverse)
		setTextColorAttr(binding.totalPriceTextView, R.attr.jetInteractiveInverse)
		setTextColorAttr(binding.quantityTextView, R.attr.jetInteractiveBrand)

		binding.quantityTextView.background = ContextCompat.getDrawable(themedContext, com.renvalio.menu.R.drawable.basket_quantity_bg_complete)
	}

	@UiThread
	override fun setCompleteStatus(message: String)
	{
		binding.statusTextView.apply {
			visibility = View.VISIBLE
			setText(message)
		}
	}

	@UiThread
	override fun hideEmptyHint()
	{
		// loadingStatusTextView is the view that resetTrayLayout and showEmptyState recolour.
		binding.loadingStatusTextView.visibility = View.VISIBLE
	}

	@UiThread
	override fun clearBasketTray()
	{
		binding.loadingStatusTextView.visibility = View.GONE
	}
}
