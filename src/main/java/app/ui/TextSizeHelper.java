/*
 * Sets a TextView's text size, line spacing and maximum lines from the device type and the text
 * length. Tablets always get 18sp and four lines. On phones, text over 150 characters gets 15sp
 * and five lines, and 101 to 150 characters gets 16sp and four lines. Shorter text is checked
 * after layout: more than two lines shrinks it to 16sp, exactly two lines gives 17sp, and a single
 * line is left unchanged.
 */
package app.ui;

import android.util.TypedValue;
import android.widget.TextView;

import com.instabug.library.internal.device.InstabugDeviceProperties;

public class TextSizeHelper {

    public static void adjustTextLayout(final TextView textView) {
        if (InstabugDeviceProperties.isTablet(textView.getContext())) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // Adds 1 pixel to each line and scales line height by 1.2.
            textView.setLineSpacing(1, 1.2f);
            textView.setMaxLines(4);
        } else if (textView.getText().toString().length() > 150) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setLineSpacing(1, 1.1f);
                textView.setMaxLines(5);
            } else if (textView.getText().toString().length() > 100) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textView.setLineSpacing(1, 1.2f);
                    textView.setMaxLines(4);
                } else if (textView.getText().toString().length() < 150) {
                        // Line count is read once the view has been laid out
                        textView.post(new Runnable() {
                            @Override
                            public void run() {
                                // A 90-character text laid out on three lines becomes 16sp with at
                                // most two lines; on two lines it becomes 17sp.
                                if (textView.getLineCount() > 2) {
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                    textView.setLineSpacing(1, 1.1f);
                                    textView.setMaxLines(2);
                                } else if (textView.getLineCount() > 1) {
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                                    textView.setLineSpacing(1, 1.1f);
                                    textView.setMaxLines(2);
                                }
                            }
                        });
                    } else {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        textView.setLineSpacing(1, 1.2f);
                        textView.setMaxLines(4);
                    }
    }
}
