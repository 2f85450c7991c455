/*
 * Declares the display operations a survey screen must offer: one per survey stage, from start and
 * info through question, thank-you, dismissal and error, plus two dialogs built from plain
 * strings.
 */
package app.survey.view;

import androidx.fragment.app.Fragment;

import com.instabug.library.core.ui.BaseContract;
import com.instabug.survey.models.Survey;

public interface SurveyView extends BaseContract.View<Fragment> {
    void showSurveyStart(Survey survey);

    void showSurveyInfo(Survey survey);

    void showSurveyThankYou(Survey survey);

    void showSurveyQuestion(Survey survey);

    void showSurveyDismiss(Survey survey);

    void showSurveyError(Survey survey);

    void showAlertDialog(String title, String message, String positive, String negative);

    void showLinkDialog(String title, String message, String action, String link);
}
