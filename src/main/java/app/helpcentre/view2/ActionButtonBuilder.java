/*
 * Appends one help-centre action to a container as a themed MaterialButton, optionally framed by
 * centred text blocks above and below it, and then makes the container visible. The GarleRenAction
 * supplies the button's style, title, enabled state and click behaviour. On a click, the action's
 * button event is logged to analytics when one exists, and then the action is handed to
 * HelpCentreActions. Each call adds views to the container, so calling once per action stacks the
 * actions in call order.
 */
package app.helpcentre.view2;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.renvalio.app.design.R;

import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import analytics.help.HelpCentreAnalytics;
import app.helpcentre3.ButtonEvent;
import app.helpcentre3.GarleRenAction;
import helpcentre.ui.HelpCentreActions;
import text.StringUtils;
import theme.AttrResolver;

public class ActionButtonBuilder {

    /**
     * Precondition: action.getId() must be non-null, because endsWith is called on it later; the
     * FoodQuality check alone would accept null.
     */
    public static void addActionButton(
        ViewGroup container,
        int totalButtonCount,
        GarleRenAction action,
        HelpCentreAnalytics analytics,
        HelpCentreActions helpCentreActions
    ) {

        final Context context = container.getContext();
        Resources resources = context.getResources();
        int smallPadding = resources.getDimensionPixelSize(R.dimen.grid_8);
        int largePadding = resources.getDimensionPixelSize(R.dimen.grid_16);
        int buttonStyle = action.getButtonType().getJetAttrStyleId();
        String actionId = action.getId();

        addTextView(container, action.getPreText(), largePadding);

        Button button = new MaterialButton(context, null, buttonStyle);
        String title = StringUtils.format(action.getTitle());
        // Only the FoodQuality action gets an allergy icon, tinted with the interactive primary
        // colour resolved from the theme.
        if ("FoodQuality".equals(action.getId())) {
            int drawable = R.drawable.iconography_allergy_alert;
            ContextCompat.getDrawable(context, drawable)
                         .setTint(
                             ContextCompat.getColor(context,
                                 AttrResolver.resolveAttribute(
                                     container.getContext(),
                                     com.privomex.style.R.attr.jetInteractivePrimary,
                                     new TypedValue(),
                                     true
                                 )
                                            )
                                     );
            // The leading spaces leave room for the icon drawn over the first character
            Spannable buttonString = new SpannableString("   " + title);
            // The ImageSpan replaces only index 0. For a title such as Report, the text becomes
            // three spaces plus Report, with the icon on the first space and two spaces left
            // between the icon and the word.
            buttonString.setSpan(new ImageSpan(context, drawable, ImageSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            button.setText(buttonString);
        } else {
            button.setText(title);
        }
        button.setGravity(Gravity.CENTER);
        button.setPadding(smallPadding, 0, smallPadding, 0);
        // Clearing the transformation method removes the all-caps transform that button styles
        // usually apply, so the title keeps its own case.
        button.setTransformationMethod(null);
        button.setMinWidth(resources.getDimensionPixelSize(com.renvalio.helpcentre.R.dimen.action_button_min_width));
        button.setTag(actionId);
        button.setOnClickListener(view -> onActionClicked(action, analytics, helpCentreActions, view));

        // Any id ending in Selected, for example OptionSelected, produces a disabled button that
        // stays visible but does not respond to clicks.
        if (actionId.endsWith("Selected")) {
            button.setEnabled(false);
        }

        int width = ViewGroup.LayoutParams.MATCH_PARENT;

        // A count of zero sets the width to 0, so with weight 1 a LinearLayout sizes the button
        // from its share of the spare space; any other count gives MATCH_PARENT.
        if (totalButtonCount == 0) {
            width = 0;
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        layoutParams.setMargins(0, 0, 0, smallPadding);
        container.addView(button, layoutParams);

        addTextView(container, action.getPostText(), largePadding);

        // Make sure the group is visible
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Joins the lines with newlines into one centred, padded text view, so a list of Hi and Call
     * us shows on two lines. A null or empty list adds nothing and returns null.
     */
    private static MaterialTextView addTextView(ViewGroup container, List<String> text, int largePadding) {
        if (text != null && !text.isEmpty()) {
            Context context = container.getContext();
            MaterialTextView textView = new MaterialTextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(largePadding, largePadding, largePadding, largePadding);
            int textStyle = AttrResolver.resolveAttribute(
                container.getContext(),
                com.privomex.style.R.attr.jetBodyS,
                new TypedValue(),
                true
            );
            TextViewCompat.setTextAppearance(textView, textStyle);
            textView.setText(TextUtils.join("\n", text));
            container.addView(textView);
            return textView;
        } else {
            return null;
        }
    }

    /**
     * Logging happens before perform, so the event is recorded even if performing the action
     * fails; an action without a button event is performed without logging.
     */
    private static void onActionClicked(GarleRenAction action, HelpCentreAnalytics analytics, HelpCentreActions helpCentreActions, View view) {
        ButtonEvent buttonEvent = action.getButtonEvent();
        if ( buttonEvent != null) {
            analytics.logEventModel(buttonEvent);
        }
        GarleRenAction.Companion.perform(helpCentreActions, action);
    }
}
