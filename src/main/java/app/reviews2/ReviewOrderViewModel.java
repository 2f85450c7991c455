/*
 * Holds the three review scores as plain ints, 0 until set, and turns each submitRating call into
 * a repository request whose status is exposed through getResult. The scores are not LiveData, so
 * changing them notifies no one; the presenter reads them through the getters.
 */
package app.reviews2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.basket.model.ConsumerReview;

import app.brand.signup.OrdersRepository;

import kotlin.Unit;

import orders.history.ErrorType;

import resource.Resource;

public class ReviewOrderViewModel extends ViewModel {

    /**
     * Each new value here makes switchMap drop the previous request's LiveData and observe the one
     * for the new submission.
     */
    private MutableLiveData<RatingSubmission> submissions =  new MutableLiveData<>();
    private LiveData<Resource<Unit, ErrorType>> result;
    private int foodQuality;
    private int deliveryTime;
    private int takeawayService;

    public ReviewOrderViewModel(final OrdersRepository ordersRepository) {
        // switchMap only watches submissions while getResult has an active observer; submissions
        // set before that are not each sent, only the latest one once an observer attaches.
        result = Transformations.switchMap(submissions, submission ->
                requestSubmission(ordersRepository, submission)
        );
    }

    private static LiveData requestSubmission(OrdersRepository ordersRepository, RatingSubmission submission) {
        return ordersRepository.sendConsumerReview(submission.transactionId, submission.rating);
    }

    public void submitRating(String transactionId, ConsumerReview rating) {
        // setValue must be called on the main thread, per LiveData's rules.
        submissions.setValue(new RatingSubmission(transactionId, rating));
    }

    public void setDeliveryTime(int time) {
        deliveryTime = time;
    }

    public void setFoodQuality(int rating) {
        foodQuality = rating;
    }

    public void setTakeawayService(int service) {
        takeawayService = service;
    }

    /**
     * Pairs the transaction id with the review so one LiveData value carries both to
     * requestSubmission.
     */
    private class RatingSubmission {

        ConsumerReview rating;
        String transactionId;

        RatingSubmission(final String transactionId, final ConsumerReview rating) {
            this.transactionId = transactionId;
            this.rating = rating;
        }
    }

    public LiveData<Resource<Unit, ErrorType>> getResult() {
        return result;
    }

    public int getDeliveryTime() {
        return deliveryTime;
    }

    public int getFoodQuality() {
        return foodQuality;
    }

    public int getTakeawayService() {
        return takeawayService;
    }
}
