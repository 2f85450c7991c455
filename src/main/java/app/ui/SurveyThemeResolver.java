/*
 * Maps an Instabug color theme to a survey style resource: the light theme gets the light style,
 * and any other value, null included, gets the dark style because the == check is false.
 */
package app.ui;

import com.instabug.library.InstabugColorTheme;
import com.instabug.survey.R;

/**
 * Take InstabugColorTheme and return corresponding survey style.
 */
public class SurveyThemeResolver {
    public static int getSurveyStyle(InstabugColorTheme colorTheme) {

        if (colorTheme == InstabugColorTheme.InstabugColorThemeLight) {
            return R.style.InstabugSurveyLight;
        } else {
            return R.style.InstabugSurveyDark;
        }
    }
}
