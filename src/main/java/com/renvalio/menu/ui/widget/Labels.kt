/*
 * A horizontal strip of label chips such as hot or vegetarian, each described by a Type. The first
 * showLabel for a type inflates a TextView with that type's text and icon, tags it with the type
 * and appends it. Later calls find the view by that tag and just make it visible again. hideLabels
 * hides the strip and every child without removing them, so chips are reused and keep the order in
 * which they were first shown.
 */
package com.renvalio.menu.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.LinearLayoutCompat
import attrs.resolveColorResource
import com.privomex.style.R
import iconography.IconFactory
import kotlinx.parcelize.Parcelize

/**
 * Represents a linear layout which can hold labels.
 */
@SuppressLint("PrivateResource")
class Labels(
		context: Context,
		attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs)
{
	sealed class Type(
		val stringRes: Int,
		@DrawableRes
		val iconRes: Int,
		@AttrRes
		val colorAttr: Int
	) : Parcelable
	{
		@Parcelize
		object Alcohol : Type(
			stringRes = com.renvalio.menu.R.string.labels_alcohol,
			iconRes = 0,
			colorAttr = 0
		)

		@Parcelize
		object Hot : Type(
			stringRes = com.renvalio.menu.R.string.labels_hot,
			iconRes = com.renvalio.app.design.R.drawable.iconography_spicy,
			colorAttr = R.attr.jetSupportError
		)

		@Parcelize
		object Vegetarian : Type(
			stringRes = com.renvalio.menu.R.string.labels_vegetarian,
			iconRes = com.renvalio.app.design.R.drawable.iconography_vegetarian,
			colorAttr = R.attr.jetSupportPositive
		)
	}

	private val themeWrapper = ContextThemeWrapper(context, R.style.Theme_Jet)

	init
	{
		orientation = HORIZONTAL
		// The strip starts hidden and only becomes visible through showLabel.
		visibility = View.GONE
		gravity = Gravity.START
	}

	fun showLabel(
			type: Type,
			iconographyFormatFactory: IconFactory
	)
	{
		visibility = View.VISIBLE

		// The lookup matches the tag set in addLabelView, so each type gets at most one view.
		val view = findViewWithTag<TextView>(type)

		if (view == null) addLabelView(type, iconographyFormatFactory)
		else view.visibility = View.VISIBLE
	}

	fun hideLabels()
	{
		val childCount = childCount

		visibility = View.GONE

		for (i in 0 until childCount)
		{
			getChildAt(i).visibility = View.GONE
		}
	}

	private fun addLabelView(type: Type, iconographyFormatFactory: IconFactory)
	{
		val icon = createLabelIcon(themeWrapper, type, iconographyFormatFactory)

		// The view is inflated without attaching and then added explicitly, so it is appended
		// after any existing labels.
		LayoutInflater.from(themeWrapper).inflate(com.renvalio.menu.R.layout.item_label, this, false)
				.apply {
					(this as TextView).run {
						text = getLabelText(type)
						setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
						compoundDrawablePadding = this@Labels.resources.getDimensionPixelSize(com.renvalio.menu.R.dimen.label_drawable_padding)
						// This tag is what showLabel uses to find the view for reuse.
						tag = type
						addView(this)
					}
				}
	}

	@SuppressLint("PrivateResource")
	private fun createLabelIcon(wrapper: ContextThemeWrapper, type: Type, iconographyFormatFactory: IconFactory) =
			iconographyFormatFactory.createIcon(type.iconRes, IconFactory.IconographySize.SMALL, wrapper.resolveColorResource(type.colorAttr), wrapper)

	private fun getLabelText(type: Type) = context.resources.getString(type.stringRes)
}
