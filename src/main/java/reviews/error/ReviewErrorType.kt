/*
 * Lists the review-screen errors. Each one pairs a numeric id with title and description string
 * resources, which it exposes through ErrorInfo.
 */
package reviews.error

import androidx.annotation.StringRes
import app.errors.ErrorInfo
import com.renvalio.reviews.R
import java.util.Locale

enum class ReviewErrorType(
    private val errorId: Int,
    @StringRes private val titleId: Int,
    @StringRes private val descriptionId: Int
) : ErrorInfo {
    NO_INTERNET(60000, R.string.error_offline_title, R.string.error_offline_description),
    ERROR_LOADING_REVIEWS(60001, R.string.error_generic_title, R.string.error_generic_description);

    override fun getId(): Int {
        return errorId
    }

    @StringRes
    override fun getTitle(): Int {
        return titleId
    }

    @StringRes
    override fun getDescription(): Int {
        return descriptionId
    }

    override fun toString(): String {
        // Locale.ROOT keeps the id in plain digits whatever the device locale, e.g. "Error type :
        // 60000".
        return String.format(Locale.ROOT, "Error type : %d", errorId)
    }
}
