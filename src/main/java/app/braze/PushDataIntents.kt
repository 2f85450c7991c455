package app.braze

import android.content.Intent
import app.models.PushData

/** The push payload as the intent extras Braze's push receiver reads. */
internal fun PushData.toIntent(): Intent =
    Intent().apply { this@toIntent.data.forEach { (key, value) -> putExtra(key, value) } }
