package listeners;

/** Told of the rate-app dialog's answer: rate now, not now, or dismissed. */
public interface RatingListener {
    RatingListener NONE = new RatingListener() {
        @Override
        public void onRateAccepted() {
        }

        @Override
        public void onRateDeclined() {
        }

        @Override
        public void onRateCancelled() {
        }
    };

    void onRateAccepted();

    void onRateDeclined();

    void onRateCancelled();
}
