/*
 * Plays one country-specific Lottie splash animation in two halves split at frame 23. playIntro
 * runs the frames up to 23 and reports through LiveData when they finish, while
 * playRevealAnimation runs from frame 23 to the end and then hides the view. When the system
 * animator duration scale is 0, the intro reports false at once and the reveal is skipped.
 */
package splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.annotation.RawRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.Country
import com.airbnb.lottie.LottieAnimationView
import com.renvalio.splash.R

class SplashAnimation(private val countryCode: Country) {
    @RawRes
    private val animationRes: Int = when {
        countryCode.isMenulog -> R.raw.splash_animation_menulog
        else -> R.raw.splash_animation_je
    }

    /**
     * @return [true] if animations are disabled in the system settings
     */
    private fun isAnimationDisabled(context: Context): Boolean {
        // A default of 1f means a device with no stored value counts as animations enabled.
        return Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1f
        ) == 0f
    }

    /**
     * @return LiveData that is [true] while the intro plays and [false] once it finishes
     */
    fun playIntro(view: LottieAnimationView): LiveData<Boolean> {
        if (isAnimationDisabled(view.context)) return MutableLiveData(false)
        view.setAnimation(animationRes)
        // The view's tag holds the LiveData of an intro that was already started
        var data = view.tag as? MutableLiveData<Boolean>
        // A repeated call returns the stored LiveData without restarting the animation; the tag is
        // never cleared, so once the intro has ended it returns false.
        if (data == null) {
            data = MutableLiveData(true)
            view.setMaxFrame(23)
            // Any later listener on the view is dropped when this listener runs, because
            // onAnimationEnd removes all listeners.
            view.addAnimatorListener(FadeOutListener(view, data))
            view.playAnimation()
            view.tag = data
        }
        return data
    }

    fun playRevealAnimation(view: LottieAnimationView, launchIntent: Bundle?) {
        // Runs only when the bundle exists and this extra is set to true; a missing key reads as
        // false.
        if (launchIntent != null && launchIntent.getBoolean("com.renvalio.app.extras.PLAY_REVEAL_ANIMATION")) {
            if (isAnimationDisabled(view.context)) return
            view.addAnimatorListener(HideListener(view))
            view.setAnimation(animationRes)
            view.setMinFrame(23)
            view.setVisibility(View.VISIBLE)
            view.playAnimation()
        }
    }

    private class FadeOutListener(
        private val view: LottieAnimationView,
        private val data: MutableLiveData<Boolean>
    ) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            view.removeAllAnimatorListeners()
            // postValue lets the update be made from any thread; observers receive it on the main
            // thread.
            data.postValue(false)
        }
    }

    private class HideListener(
        private val view: LottieAnimationView,
    ) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            view.removeAllAnimatorListeners()
            view.visibility = View.GONE
        }
    }
}
