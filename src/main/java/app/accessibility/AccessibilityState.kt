package app.accessibility

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Application
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.CaptioningManager
import androidx.core.content.ContextCompat

/**
 * This class is used to get the current accessibility based on the Android settings on this
 * device.The current accessibility based on the accessibility settings on this device such as
 * Caption enabled /Disabled, Font Scale, TalkBack Enabled/Disabled, Touch Exploration
 * Enabled/Disabled..
 */

class AccessibilityState(private val context: Application) {

  /**
   * This method returns the font scale factor of the current device configuration.
   */
  fun getFontScale(): Float = context.resources.configuration.fontScale

  /**
   * This method returns boolean value, True when captioning is enabled and false otherwise.
   */
  fun isCaptioningEnabled(): Boolean {
    // A missing captioning service reads as disabled.
    val captioningManager =
      ContextCompat.getSystemService(context, CaptioningManager::class.java)
    return captioningManager?.isEnabled ?: false
  }

  /**
   * This method returns boolean value, True when a switch-based accessibility service is enabled
   * and false otherwise.
   */
  fun isTalkBackEnabled(): Boolean {
    val accessibilityManager =
      ContextCompat.getSystemService(context, AccessibilityManager::class.java)
    // Only this exact service id counts; other enabled services, or a missing manager, give false.
    return accessibilityManager
      ?.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
      ?.firstOrNull {
        it.id == "com.google.android.marvin.talkback/com.android.switchaccess.SwitchAccessService"
      } != null
  }

  /**
   * This method returns boolean value, True when touch exploration is enabled and false otherwise.
   */
  fun isTouchExplorationEnabled(): Boolean {
    // A missing accessibility service reads as disabled.
    val accessibilityManager =
      ContextCompat.getSystemService(context, AccessibilityManager::class.java)
    return accessibilityManager?.isTouchExplorationEnabled ?: false
  }
}
