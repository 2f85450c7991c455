/*
 * Decides which contact buttons a ContactView shows and which text goes with them.
 * setupContactButtons is the entry point. It shows or hides telephony, email, and then either the
 * bot or live chat, based on HelpCentreContract flags, and records each shown button in an
 * EnumSet. That set then drives buildContactText. It picks one string resource for the first
 * matching button combination and fills it with opening hours, which formatOpeningHours merges
 * into day ranges.
 */
package app.helpcentre5

import android.annotation.SuppressLint
import android.content.res.Resources
import android.text.format.DateUtils
import app.di5.AppComponent
import app.helpcentre.presenter.HelpCentreContract
import views.ContactView
import com.renvalio.helpcentre.R
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.ArrayList
import java.util.Collections
import java.util.EnumSet
import java.util.Locale
import java.util.Stack

/**
 * Determines which contact options to display and the matching contact text.
 */
object ContactOptions {

    /**
     * Simple enum determining the various button modes.
     */
    enum class ContactButton {
        TELEPHONY,
        LIVECHAT,
        BOT,
        EMAIL;

        /**
         * Button sets.  The sets are immutable.
         */
        companion object {
            /**
             * Each set is wrapped unmodifiable, so callers of the public getters cannot change the
             * combinations that buildContactText matches against.
             */
            private val ALL_OPTS = Collections.unmodifiableSet(EnumSet.allOf(ContactButton::class.java))
            private val TELEPHONY_BOT_OPTS = Collections.unmodifiableSet(EnumSet.of(TELEPHONY, BOT))
            private val BOT_ONLY_OPTS = Collections.unmodifiableSet(EnumSet.of(BOT))
            private val EMAIL_ONLY_OPTS = Collections.unmodifiableSet(EnumSet.of(EMAIL))
            private val EMAIL_LIVECHAT_OPTS = Collections.unmodifiableSet(EnumSet.of(EMAIL, LIVECHAT))
            private val EMAIL_TELEPHONY_OPTS = Collections.unmodifiableSet(EnumSet.of(EMAIL, TELEPHONY))
            private val EMAIL_LIVECHAT_TELEPHONY_OPTS = Collections.unmodifiableSet(EnumSet.of(EMAIL, LIVECHAT, TELEPHONY))

            private val LIVECHAT_ONLY_OPTS = Collections.unmodifiableSet(EnumSet.of(LIVECHAT))
            private val LIVECHAT_TELEPHONY_OPTS = Collections.unmodifiableSet(EnumSet.of(LIVECHAT, TELEPHONY))
            private val TELEPHONY_ONLY_OPTS = Collections.unmodifiableSet(EnumSet.of(TELEPHONY))

            /**
             * Each getter returns the same shared set on every call. The sets are only used with
             * containsAll, so a set still matches when more buttons are present.
             */
            val emailLivechatOpts: Set<ContactButton>
                get() = EMAIL_LIVECHAT_OPTS
            val emailLivechatTelephonyOpts: Set<ContactButton>
                get() = EMAIL_LIVECHAT_TELEPHONY_OPTS
            val emailOnlyOpts: Set<ContactButton>
                get() = EMAIL_ONLY_OPTS
            val emailTelephonyOpts: Set<ContactButton>
                get() = EMAIL_TELEPHONY_OPTS
            val livechatOnlyOpts: Set<ContactButton>
                get() = LIVECHAT_ONLY_OPTS
            val livechatTelephonyOpts: Set<ContactButton>
                get() = LIVECHAT_TELEPHONY_OPTS
            val telephonyOnlyOpts: Set<ContactButton>
                get() = TELEPHONY_ONLY_OPTS
        }
    }

    /**
     * Only when calls are allowed does this show the button with its label and add TELEPHONY to
     * buttonFlag. Otherwise it hides the button and leaves buttonFlag unchanged. The email helper
     * below works the same way.
     */
    private fun addTelephonyButton(contactView: ContactView,
                                   configuration: HelpCentreContract,
                                   resources: Resources,
                                   buttonFlag: EnumSet<ContactButton>) {

        if (configuration.isCallVisible) {
            contactView.showTelephonyButton()
            val renvaLio = resources.getString(R.string.button_contact_just_eat)
            contactView.setTelephonyButtonText(renvaLio)
            buttonFlag.add(ContactButton.TELEPHONY)
        } else {
            contactView.hideTelephonyButton()
        }
    }

    private fun addLivechatButton(contactView: ContactView,
                                  configuration: HelpCentreContract,
                                  resources: Resources,
                                  buttonFlag: EnumSet<ContactButton>) {

        // Both flags are needed. Outside opening hours live chat is hidden even when enabled and
        // LIVECHAT is not recorded, so the text falls back to a combination without it.
        if (configuration.isWithinOpeningHours && configuration.isLivechatVisible) {
            val liveChatText = resources.getString(R.string.button_contact_livechat)
            contactView.setLivechatButtonText(liveChatText)
            contactView.showLivechatButton()
            buttonFlag.add(ContactButton.LIVECHAT)
        } else {
            contactView.hideLivechatButton()
        }
    }

    private fun addEmailButton(contactView: ContactView,
                               configuration: HelpCentreContract,
                               resources: Resources, buttonFlag: EnumSet<ContactButton>) {

        if (configuration.isMailVisible) {
            contactView.showEmailButton()
            val emailHelpers = resources.getString(R.string.button_contact_email_helpers)
            contactView.setEmailButtonText(emailHelpers)
            buttonFlag.add(ContactButton.EMAIL)
        } else {
            contactView.hideEmailButton()
        }
    }

    @JvmStatic
    fun setupContactButtons(
            contactView: ContactView,
            configuration: HelpCentreContract,
            resources: Resources) {

        // Starts empty. The helpers add one entry per shown button, and this set alone decides the
        // contact text.
        val buttonFlag = EnumSet.noneOf(ContactButton::class.java)

        addTelephonyButton(contactView, configuration, resources, buttonFlag)
        addEmailButton(contactView, configuration, resources, buttonFlag)

        // The bot takes precedence over live chat. When it is available, live chat is hidden and
        // LIVECHAT never enters the set, so the two are never shown together.
        if (configuration.isBotAvailable) {
            val text = resources.getString(R.string.button_contact_livechat_bot)

            contactView.setBotButtonText(text)
            contactView.showBotButton()

            buttonFlag.add(ContactButton.BOT)
            contactView.hideLivechatButton()
        } else {
            addLivechatButton(contactView, configuration, resources, buttonFlag)
            contactView.hideBotButton()
        }

        // Runs last because the text is chosen from the finished set.
        setContactText(contactView, buttonFlag, resources, configuration)
    }

    /**
     * Days are merged only when they are adjacent in the map's iteration order and have equal
     * (open, close) pairs. Ranges therefore follow that order, not the calendar. Example: Mon,
     * Tue, Wed at 09:00–17:00 then Sat at 10:00–14:00 gives two ranges, Monday–Wednesday and
     * Saturday–Saturday. An empty map yields an empty string.
     */
    private fun formatOpeningHours(openingHours: Map<DayOfWeek, Pair<String, String>>, resources: Resources): String {
        // Build up a list of opening hours.  Consecutive days with the same hours are merged into
        // one range and then output in a human day ranges format like this:
        //
        //   10:00 AM to 11:00 PM Monday - Friday
        //

        // Ranges of days sharing the same hours
        var ranges = Stack<Triple<DayOfWeek, DayOfWeek, Pair<String, String>>>()

        for (entry in openingHours.entries) {
            if (ranges.isEmpty()) {
                ranges.add(Triple(entry.key, entry.key, entry.value))
            } else {
                // Only the latest range is compared. Replacing the top extends that range's end
                // day and keeps its start day.
                val range = ranges.peek()

                if (range.third == entry.value) {
                    ranges.pop()
                    ranges.add(Triple(range.first, entry.key, range.third))
                } else {
                    ranges.add(Triple(entry.key, entry.key, entry.value))
                }
            }
        }

        // Build up the human meaning.
        val hours = ArrayList<String>()

        ranges.forEach {
            // LocalTime.parse accepts ISO text such as 09:00. Any other format throws
            // DateTimeParseException, which aborts the whole text.
            val startTime = LocalTime.parse(it.third.first)
            val openingTimeFormatted = formatTime(startTime)

            val endTime = LocalTime.parse(it.third.second)
            val endTimeFormatted = formatTime(endTime)

            // A one-day range repeats the name, as in "Saturday - Saturday". Names use the
            // device's default locale.
            val startDay = it.first.getDisplayName(TextStyle.FULL, Locale.getDefault()).capitalize(Locale.getDefault())
            val endDay = it.second.getDisplayName(TextStyle.FULL, Locale.getDefault()).capitalize(Locale.getDefault())
            val time = resources.getString(R.string.help_centre_contact_date_range_separator)

            hours.add("$openingTimeFormatted $time $endTimeFormatted $startDay - $endDay")
        }

        // Several ranges are joined with a comma and space into one string for the resource's
        // placeholder.
        return hours.joinToString(", ")
    }

    /**
     * Branch order matters because containsAll also matches supersets. For example, {EMAIL,
     * LIVECHAT, TELEPHONY} also satisfies livechatTelephonyOpts, so the three-button test must
     * come before the pairs, and the pairs before the single-button tests.
     */
    @SuppressLint("StringFormatInvalid")
    fun buildContactText(buttons: Set<ContactOptions.ContactButton>, resources: Resources, configuration: HelpCentreContract): String {
        val isOpen = configuration.isWithinOpeningHours
        // Hours are formatted eagerly. A malformed hours entry throws even when the chosen string,
        // such as the bot one, ignores them.
        val hours = formatOpeningHours(configuration.countryConfig.openingHours, resources)

        return when {
            // BOT wins even when email or telephony are also shown.
            buttons.contains(ContactButton.BOT) -> {
                // This message is used when the bot is enabled; the open, closed and
                // combination options are ignored.
                resources.getString(R.string.help_centre_contact_text_call_bot_livechat)
            }
            // Only the combinations that include email switch between open and closed wording. The
            // live chat and telephony-only strings take the hours regardless.
            buttons.containsAll(ContactButton.emailLivechatTelephonyOpts) ->
                if (isOpen)
                    resources.getString(R.string.help_centre_contact_text_email_livechat_telephony_cc_open, hours)
                else
                    resources.getString(R.string.help_centre_contact_text_email_livechat_telephony_cc_close, hours)
            buttons.containsAll(ContactButton.livechatTelephonyOpts) ->
                resources.getString(R.string.help_centre_contact_text_livechat_telephony, hours)
            buttons.containsAll(ContactButton.emailLivechatOpts) ->
                resources.getString(R.string.help_centre_contact_text_email_livechat, hours)
            buttons.containsAll(ContactButton.emailTelephonyOpts) ->
                if (isOpen)
                    resources.getString(R.string.help_centre_contact_text_email_telephony_cc_open, hours)
                else
                    resources.getString(R.string.help_centre_contact_text_email_telephony_cc_close, hours)
            buttons.containsAll(ContactButton.emailOnlyOpts) ->
                if (isOpen)
                    resources.getString(R.string.help_centre_contact_text_email_only_cc_open, hours)
                else
                    resources.getString(R.string.help_centre_contact_text_email_only_cc_close, hours)
            buttons.containsAll(ContactButton.livechatOnlyOpts) ->
                resources.getString(R.string.help_centre_contact_text_livechat_only, hours)
            buttons.containsAll(ContactButton.telephonyOnlyOpts) ->
                resources.getString(R.string.help_centre_contact_text_telephony_only, hours)
            else ->
                // Nothing enabled.
                resources.getString(R.string.help_centre_contact_text_not_available, hours)
        }
    }

    /**
     * Builds the text from the finished button set and passes it to the view in one step.
     */
    private fun setContactText(contactView: ContactView,
                               buttons: Set<ContactButton>,
                               resources: Resources,
                               configuration: HelpCentreContract) = contactView.setContactText(buildContactText(buttons, resources, configuration))

    /**
     * DateUtils needs an epoch instant, so the time is pinned to a fixed date in the system zone
     * and only the time part is shown. AppComponent.instance must already be initialised.
     */
    private fun formatTime(time: LocalTime): String {
        return DateUtils.formatDateTime(AppComponent.instance.application(), time.atDate(LocalDate.of(1970, 12, 24))
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli(), DateUtils.FORMAT_SHOW_TIME)
    }
}
