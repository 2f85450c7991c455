/*
 * Drives an order review screen: rating changes are stored in ReviewOrderViewModel and echoed to
 * ReviewOrderView, and submit is enabled only when all three scores are above zero.
 * trackExtraInformation submits the review through the view model and may send an
 * extra-information event. onSubmissionState turns each submission status into progress, error or
 * success handling, and success sends a ReviewOrder event with the scores the view model holds at
 * that moment.
 */
package app.reviews2;

import app.analytics4.EventConsumer;
import app.analytics4.OrderReviewLabels;

import app.basket.model.ConsumerReview;
import app.basket.model.Scores;

import app.clock.AnalyticsEvent;

import com.renvalio.orders.R;

import kotlin.Unit;

import orders.history.ErrorType;

import resource.Resource;

public class ReviewOrderPresenter {

    private ReviewOrderViewModel viewModel;
    private ReviewOrderView view;
    private EventConsumer analytics;

    public ReviewOrderPresenter(ReviewOrderViewModel viewModel, ReviewOrderView view, EventConsumer analytics) {
        this.viewModel = viewModel;
        this.view = view;
        this.analytics = analytics;
    }

    private void trackReviewOrder() {

        String transactionId = view.getTransactionId();
        String trId = view.getTrId();

        int foodQuality = viewModel.getFoodQuality();
        int deliveryTime = viewModel.getDeliveryTime();
        int takeawayService = viewModel.getTakeawayService();

        // Dividing by 3.0 keeps the fraction: scores 5, 4 and 4 give 13 / 3.0 ≈ 4.33, where
        // integer division would give 4.
        double avgRating = (foodQuality + deliveryTime + takeawayService) / 3.0;

        analytics.handle(AnalyticsEvent.create("ReviewOrder")
                .putString("ratingData_trId", trId)
                .putDouble("ratingData_avgRating", avgRating)
                .putString("ratingData_transactionId", transactionId)
                .putInt("ratingData_deliveryTimeRating", deliveryTime)
                .putInt("ratingData_foodQualityRating", foodQuality)
                .putInt("ratingData_restaurantServiceRating", takeawayService)
                .build());


    }

    public void updateSubmitEnabled() {
        float foodQuality = viewModel.getFoodQuality();
        float deliveryTime = viewModel.getDeliveryTime();
        float takeawayService = viewModel.getTakeawayService();

        // A score of 0 means unrated; for example 5, 0 and 4 disable submit.
        boolean submitEnabled = foodQuality > 0 && deliveryTime > 0 && takeawayService > 0;

        view.setSubmitEnabled(submitEnabled);
    }

    public void onSubmissionState(Resource<Unit, ErrorType> resource) {

        switch (resource.getStatus()) {
            // LOADING only shows progress; any status other than the three handled is ignored.
            case LOADING:
                view.showProgress();
                break;
            case SUCCESS:
                view.hideLoading();
                view.hideProgress();
                // Tracking runs for each SUCCESS delivered, after the loading and progress views
                // are hidden.
                trackReviewOrder();
                break;
            case ERROR:
                // The error is shown before progress is hidden.
                view.showError(resource.getErrorValue());
                view.hideProgress();
                break;
            default:
                break;
        }
    }

    public void onDeliveryTimeChecked(int id, boolean checked) {
        // Unchecked events and ids outside the three delivery buttons do nothing; only early and
        // late clear earlier warnings before showing their messages.
        if (id == R.id.review_order_delivery_time_early) {
            if (checked) {
                view.clearDeliveryWarnings();
                view.showEarlyFeedback();

                view.showEarlyMessage();
            }
        } else if (id == R.id.review_order_delivery_time_on_time) {
            if (checked) {
                view.showOnTimeMessage();
            }

        } else if (id == R.id.review_order_delivery_time_late) {
            if (checked) {
                view.clearDeliveryWarnings();
                view.showLateOptions();

                view.showLateMessage();
            }
        }
    }

    public void onRatingChanged(int id, float rating) {

        if(id == R.id.review_order_food_quality) {
            // The cast truncates toward zero, so a rating of 3.5 is stored as 3.
            int quality = (int) rating;
            viewModel.setFoodQuality(quality);
            view.setFoodQuality(quality);
        } else if (id == R.id.review_order_delivery_time) {
            int time = (int) rating;
            viewModel.setDeliveryTime(time);
            view.setDeliveryTime(time);

            // This sets submit from the delivery rating and isDeliveryTimeSet, but
            // updateSubmitEnabled below then sets it again from all three scores.
            if(view.isDeliveryTimeSet() && rating > 0) {
                view.enableSubmit();
            } else {
                view.disableSubmit();
            }

        } else if (id == R.id.review_order_takeaway_service) {
            int service = (int) rating;
            viewModel.setTakeawayService(service);
            view.setTakeawayService(service);
        }

        // Runs for every id, including ones matching no branch.
        updateSubmitEnabled();

    }

    public void trackExtraInformation() {
        float foodQuality = viewModel.getFoodQuality();
        float hospitality = viewModel.getTakeawayService();
        float deliveryTime = viewModel.getDeliveryTime();
        String comment = view.getComment();
        String transactionId = view.getTransactionId();

        // Scores takes food quality, then takeaway service, then delivery time; the int scores
        // widen to float.
        Scores scores = new Scores(foodQuality, hospitality, deliveryTime);
        ConsumerReview review = new ConsumerReview(scores, comment);

        // The review is submitted before the selection check, so it goes out even when no
        // analytics event follows.
        viewModel.submitRating(view.getTransactionId(), review);

        int deliverySelection = view.getDeliveryIndex();
        int foodSelection = view.getFoodIndex();

        // A negative delivery or food index means nothing is selected, and then no event is sent. The
        // extra reads "<delivery label>_<food label>_<transaction id>".
        if(deliverySelection >= 0 && foodSelection >= 0) {
            // Each index must also be below its label array's length, or the lookup throws
            // ArrayIndexOutOfBoundsException.
            String eventExtra = OrderReviewLabels.deliveryLabels[deliverySelection] + "_" +
                    OrderReviewLabels.foodLabels[foodSelection] + "_" + transactionId;

            analytics.handle(AnalyticsEvent.create("Simple")
                    .putString("eventAction", "order_review_extra_information")
                    .putString("eventExtra", eventExtra)
                    .build());

        }

    }
}
