/*
 * Screen contract the presenter drives: setters and show or hide calls for scores, delivery-time
 * messages, submit state, progress and errors, plus getters for the two ids, the comment and the
 * selected delivery and food indexes, where a negative index means nothing is selected.
 */
package app.reviews2;

import orders.history.ErrorType;

public interface ReviewOrderView {

    void showLateOptions();

    void setSubmitEnabled(boolean b);

    boolean isDeliveryTimeSet();

    void setDeliveryTime(int rating);

    void setTakeawayService(int service);

    void setFoodQuality(int quality);

    void hideProgress();

    void hideLoading();

    void showError(ErrorType errorValue);

    void showProgress();

    String getTrId();

    String getTransactionId();

    void showEarlyFeedback();

    void showLateMessage();

    void showEarlyMessage();

    void showOnTimeMessage();

    void clearDeliveryWarnings();

    String getComment();

    int getFoodIndex();

    int getDeliveryIndex();

    void enableSubmit();

    void disableSubmit();
}
