/*
 * Builds pre-filled message text from string resources, starting with an intro sentence and
 * appending optional order-number and selected-option sentences.
 */
package app.helpcentre.view2;

import android.content.res.Resources;
import android.text.TextUtils;

import com.renvalio.helpcentre.R;

public class GeneratedMessageBuilder {
    private final Resources resources;

    public GeneratedMessageBuilder(Resources resources) {
        this.resources = resources;
    }

    /**
     * Parts are joined with single spaces. A null or empty name gives an intro with an empty name,
     * and the literal order number undefined is skipped just like an empty one. For example, order
     * 123 with no option yields the intro, a space and the order sentence.
     */
    public String buildIntroMessage(String userName, String selectedOption, String orderNumber) {
        final StringBuilder builder = new StringBuilder(
            resources.getString(
                R.string.text_generated_message_intro,
                TextUtils.isEmpty(userName) ? "" : userName)
        );
        if (!TextUtils.isEmpty(orderNumber) && !"undefined".equals(orderNumber)) {
            builder.append(" ");
            builder.append(resources.getString(R.string.text_generated_message_order_number, orderNumber));
        }
        if (!TextUtils.isEmpty(selectedOption)) {
            builder.append(" ");
            builder.append(resources.getString(R.string.text_generated_message_action, selectedOption));
        }
        return builder.toString();
    }

    public String buildOrderMessage(String orderNumber) {
        final StringBuilder builder = new StringBuilder(
            resources.getString(R.string.text_generated_message_intro, "")
        );
        // Null is mapped to undefined, so both skip the order sentence. An empty string is still
        // formatted, and the sentence follows the intro with no separator.
        if(orderNumber == null) {
            orderNumber =  "undefined";
        }
        if (!"undefined".equals(orderNumber)) {
            builder.append(resources.getString(R.string.text_generated_message_order_number, orderNumber));
        }
        return builder.toString();
    }
}
