package com.renvalio.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * An error or empty state in place of a screen's content: an image, a title, a message and an
 * optional action text that runs the given action when tapped. Hidden until [showError].
 */
class ImageErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.image_error_view, this, true)
        visibility = View.GONE
    }

    fun showError(
        @DrawableRes icon: Int,
        @StringRes header: Int,
        @StringRes message: Int,
        messageAction: String?,
        onAction: () -> Unit
    ) {
        findViewById<ImageView>(R.id.error_view_image).setImageResource(icon)
        findViewById<TextView>(R.id.error_view_title).setText(header)
        findViewById<TextView>(R.id.error_view_message).setText(message)
        findViewById<TextView>(R.id.error_view_message_link).apply {
            text = messageAction
            visibility = if (messageAction == null) View.GONE else View.VISIBLE
            setOnClickListener { onAction() }
        }
        visibility = View.VISIBLE
    }

    fun hideError() {
        visibility = View.GONE
    }
}
