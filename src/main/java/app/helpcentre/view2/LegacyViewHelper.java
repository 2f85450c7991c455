/*
 * Static helpers that build help-centre views in code: action buttons framed by text, option
 * buttons, dividers and a support toolbar, plus readers that scan a container's rows for checked
 * boxes. Action buttons log their analytics event and perform their GarleRenAction when clicked.
 * Option buttons perform a card command and then hide their whole group. Every add method appends
 * to the given container, so the visual order follows the order of calls. Fonts and colours come
 * from fixed resources and theme-wrapped styles rather than theme attributes.
 */
package app.helpcentre.view2;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.renvalio.app.design.R;
import com.renvalio.helpcentre.model.garleren.CheckedItem;
import com.renvalio.helpcentre.model.garleren.CheckedItemList;

import java.util.ArrayList;
import java.util.List;

import analytics.help.HelpCentreAnalytics;
import app.callback.ViewCallbacks;
import app.helpcentre3.ButtonEvent;
import app.helpcentre3.GarleRenAction;
import app.helpcentre3.Item;
import bot.message.CardAction;
import helpcentre.ui.HelpCentreActions;
import app.ui.ColorResolver;
import text.StringUtils;
import typography.TextAppearanceHelper;

/**
 * Marked deprecated; ActionButtonBuilder builds the same action-button layout with Material
 * components and theme attributes.
 */
@Deprecated
public class LegacyViewHelper {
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
        // Here the button type supplies a style resource, which both wraps the context theme and
        // is passed as the AppCompatButton's default style.
        int buttonStyle = action.getButtonType().getStyleId();
        String actionId = action.getId();

        addTextLines(container, action.getPreText(), largePadding);

        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(context, buttonStyle);
        Button button = new AppCompatButton(themeWrapper, null, buttonStyle);
        button.setTypeface(ColorResolver.loadFont(context, R.font.just_eat_basis_bold));
        String title = StringUtils.format(action.getTitle());
        if ("FoodQuality".equals(action.getId())) {
            int drawable = R.drawable.iconography_allergy_alert;
            // The FoodQuality allergy icon is tinted with the fixed theme_primary colour rather
            // than a resolved theme attribute.
            ContextCompat.getDrawable(context, drawable)
                         .setTint(ContextCompat.getColor(context, R.color.theme_primary));
            // The leading spaces leave room for the icon drawn over the first character
            Spannable buttonString = new SpannableString("   " + title);
            // Only index 0 of the three leading spaces is replaced by the icon, which leaves two
            // spaces between the icon and the title.
            buttonString.setSpan(new ImageSpan(context, drawable, ImageSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            button.setText(buttonString);
        } else {
            button.setText(title);
        }
        button.setGravity(Gravity.CENTER);
        button.setPadding(smallPadding, 0, smallPadding, 0);
        button.setTransformationMethod(null);
        button.setMinWidth(resources.getDimensionPixelSize(com.renvalio.helpcentre.R.dimen.action_button_min_width));
        button.setTag(actionId);
        button.setOnClickListener(view -> onButtonClicked(action, analytics, helpCentreActions, view));

        // An action id ending in Selected gives a disabled button, and the id must be non-null for
        // this call.
        if (actionId.endsWith("Selected")) {
            button.setEnabled(false);
        }

        int width = ViewGroup.LayoutParams.MATCH_PARENT;

        // A zero count sets the width to 0, so weight 1 decides the width inside a LinearLayout;
        // any other count makes the button match the parent.
        if (totalButtonCount == 0) {
            width = 0;
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        layoutParams.setMargins(0, 0, 0, smallPadding);
        container.addView(button, layoutParams);

        addTextLines(container, action.getPostText(), largePadding);

        // Make sure the group is visible
        container.setVisibility(View.VISIBLE);
    }

    /**
     * The context parameter is a String passed on to the card action and is separate from the
     * Android Context read from the container. styleId serves as both the theme overlay and the
     * default style.
     */
    public static void addOptionButton(
        ViewGroup container,
        String title,
        String command,
        String context,
        int styleId,
        ViewCallbacks viewCallbacks
    ) {
        Context ctx = container.getContext();
        int smallPadding = ctx.getResources().getDimensionPixelSize(R.dimen.grid_4);

        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(ctx, styleId);
        Button button = new AppCompatButton(themeWrapper, null, styleId);
        button.setTypeface(ColorResolver.loadFont(ctx, R.font.just_eat_basis_bold));
        button.setText(StringUtils.format(title));
        button.setPadding(smallPadding, 0, smallPadding, 0);
        button.setTransformationMethod(null);
        // Every option captures the same container, so choosing any one of them hides all options
        // added to it.
        button.setOnClickListener(view -> onOptionClicked(viewCallbacks, command, context, container, view));

        // Only a LinearLayout gets LinearLayout params with grid_4 side margins; any other
        // container gets wrap-content params with no margins.
        if (container instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(smallPadding, 0, smallPadding, 0);
            container.addView(button, params);
        } else {
            container.addView(button, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Make sure the group is visible
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Adds a full-width line whose height and minimum height both equal divider_thickness, with a
     * grid_16 bottom margin. addCompactDivider is identical except that it has no bottom margin.
     */
    public static void addDivider(ViewGroup container) {
        Context context = container.getContext();
        Resources resources = context.getResources();
        View divider = new View(context);
        divider.setMinimumHeight(resources.getDimensionPixelSize(R.dimen.divider_thickness));
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.dividers_strokes_borders));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.divider_thickness));
        layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.grid_16);
        container.addView(divider, layoutParams);
    }

    public static void addCompactDivider(ViewGroup container) {
        Context context = container.getContext();
        Resources resources = context.getResources();
        View divider = new View(context);
        divider.setMinimumHeight(resources.getDimensionPixelSize(R.dimen.divider_thickness));
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.dividers_strokes_borders));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.divider_thickness));
        container.addView(divider, layoutParams);
    }

    /**
     * Works like the text helper in ActionButtonBuilder but uses a fixed text appearance style and
     * font. Null or empty input adds nothing and returns null, and lines are joined with newlines.
     */
    private static TextView addTextLines(ViewGroup container, List<String> lines, int largePadding) {
        if (lines != null && !lines.isEmpty()) {
            Context context = container.getContext();
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(largePadding, largePadding, largePadding, largePadding);
            TextAppearanceHelper.setTextAppearance(textView, context, R.style.TextAppearance);
            textView.setTypeface(ColorResolver.loadFont(context, R.font.just_eat_basis_regular));
            textView.setText(TextUtils.join("\n", lines));
            container.addView(textView);
            return textView;
        } else {
            return null;
        }
    }

    /**
     * Treats each direct child as a row and searches it and its descendants for the checkbox id. A
     * row with a checked box must carry an Item as the checkbox tag and must contain the
     * additional-context view, whose current text is paired with the item id. Results follow child
     * order, and an empty container yields an empty list.
     */
    public static CheckedItemList getCheckedItems(ViewGroup container) {
        List<CheckedItem> checkedItems = new ArrayList<>();

        for (int i = 0; i < container.getChildCount(); i++) {
            CheckBox checkBox = container.getChildAt(i).findViewById(com.renvalio.helpcentre.R.StubIds.checked_item);
            TextView additionalContextEditTextView = container.getChildAt(i).findViewById(com.renvalio.helpcentre.R.StubIds.item_addtional_context_edit_text);
            if (checkBox != null && checkBox.isChecked()) {
                Item item = (Item) checkBox.getTag();
                checkedItems.add(new CheckedItem(item.getId(), additionalContextEditTextView.getText().toString()));
            }
        }

        return new CheckedItemList(checkedItems);
    }

    /**
     * Stops at the first checked row. Any Checkable view with the checkbox id counts, and a
     * container with no children returns false.
     */
    public static boolean hasCheckedItem(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            Checkable checkBox = container.getChildAt(i).findViewById(com.renvalio.helpcentre.R.StubIds.checked_item);
            if (checkBox != null && checkBox.isChecked()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Logs the button event first when one exists, then performs the action in every case.
     */
    private static void onButtonClicked(GarleRenAction action, HelpCentreAnalytics analytics, HelpCentreActions helpCentreActions, View view) {
        ButtonEvent buttonEvent = action.getButtonEvent();
        if (buttonEvent != null) {
            analytics.logEventModel(buttonEvent);
        }
        GarleRenAction.Companion.perform(helpCentreActions, action);
    }

    private static void onOptionClicked(ViewCallbacks viewCallbacks, String command, String context, ViewGroup container, View view) {
        CardAction.Companion.perform(viewCallbacks, command, context);
        // Hide the whole group once one of the options has been selected
        container.setVisibility(View.GONE);
    }

    public static void setupToolbar(AppCompatActivity activity) {
        setupToolbarWithTitle(activity, null);
    }

    /**
     * The activity layout must contain the toolbar id, because the action bar is read right after
     * being set from it. Elevation, up navigation and the up icon are always applied. A null title
     * leaves the current title unchanged, and setupToolbar passes null.
     */
    public static void setupToolbarWithTitle(AppCompatActivity activity, String title) {
        activity.setSupportActionBar((Toolbar) activity.findViewById(com.renvalio.helpcentre.R.StubIds.toolbar));
        activity.getSupportActionBar().setElevation(activity.getResources().getDimension(R.dimen.elevation_app_bar));
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.iconography_navigation_up_active);
        if (title != null) {
            activity.getSupportActionBar().setTitle(title);
        }
    }
}
