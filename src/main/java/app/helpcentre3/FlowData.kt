/*
 * Holds the data object of a flow response as Gson fills it. Each field is a nullable var set from
 * the JSON key named in its SerializedName, so any key absent from the JSON stays null. Three
 * collection fields are private and exposed through getters that turn null into an empty
 * collection. equals, hashCode and toString are written by hand and work on the raw backing
 * values, so a missing list and an empty one count as different objects.
 */
package app.helpcentre3

import app.basket.model.EstimatedCompletion
import com.renvalio.helpcentre.model.garleren.ActionIllustration
import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

/**
 * Represents the "data" field of a flow response.
 */
class FlowData {
    /**
     * Every field starts as null, and an explicit JSON null also leaves it null.
     */
    @SerializedName("header")
    var header: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("body")
    var body: List<String>? = null

    /**
     * Kept private so that callers read dueDateHeader, which never returns null.
     */
    @SerializedName("dueDateHeader")
    private var _dueDateHeader: List<String>? = null
    /**
     * The inferred type is List<String>. For example, JSON with no dueDateHeader key gives an
     * empty list rather than null.
     */
    val dueDateHeader
        get() = _dueDateHeader ?: emptyList()

    /**
     * Holds the list of actions; the single action below is a separate key, and nothing here ties
     * the two together.
     */
    @SerializedName("actions")
    var actions: List<GarleRenAction>? = null

    @SerializedName("action")
    var action: GarleRenAction? = null

    @SerializedName("deepLink")
    var deepLink: String? = null

    @SerializedName("issueOptionActions")
    var issueOptionActions: List<GarleRenAction>? = null

    @SerializedName("foodSafetyAction")
    var foodSafetyAction: GarleRenAction? = null

    @SerializedName("leaveReviewAction")
    var leaveReviewAction: GarleRenAction? = null

    @SerializedName("callRestaurantAction")
    var callRestaurantAction: GarleRenAction? = null

    @SerializedName("items")
    var items: List<Item>? = null

    @SerializedName("iconType")
    var iconType: ActionIllustration? = null

    @SerializedName("closeButton")
    var closeButton: GarleRenAction? = null

    @SerializedName("quitFlowAction")
    var quitFlowAction: GarleRenAction? = null

    @SerializedName("event")
    var event: Event2? = null

    @SerializedName("dueDate")
    var dueDate: ZonedDateTime? = null

    @SerializedName("newDueDate")
    var newDueDate: ZonedDateTime? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("messageHeader")
    var messageHeader: String? = null

    @SerializedName("footerBanner")
    var footerBanner: HelpBanner? = null

    @SerializedName("refundAmountHeader")
    var refundAmountHeader: String? = null

    @SerializedName("refundAmount")
    var refundAmount: String? = null

    /**
     * Kept private for the same reason as _dueDateHeader.
     */
    @SerializedName("experimentEvents")
    private var _experimentEvents: List<ExperimentV2>? = null
    /**
     * Returns an empty list when the key was absent or null.
     */
    val experimentEvents: List<ExperimentV2>
        get()= _experimentEvents ?: emptyList()

    @SerializedName("additionalContextControl")
    private var _additionalContextControl: Map<String, String>? = null
    /**
     * Returns an empty map when additionalContextControl was absent or null, so lookups never need
     * a null check on the map itself.
     */
    val additionalContextControl: Map<String, String>
        get()= _additionalContextControl ?: emptyMap()

    @SerializedName("dueDateRange")
    var dueDateRange: EstimatedCompletion? = null

    @SerializedName("newDueDateRange")
    var newDueDateRange: EstimatedCompletion? = null

    @SerializedName("inputs")
    var inputs: List<FormInput>? = null

    /**
     * Returns true at once for the same reference and false for any non-FlowData, including null.
     * Otherwise it compares every field with ==, which checks lists and maps element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlowData) return false
        // Compares the private backing fields, not their getters. If dueDateHeader is null on one
        // side and [] on the other, the objects are unequal, even though both getters return [].
        return header == other.header &&
            title == other.title &&
            body == other.body &&
            _dueDateHeader == other._dueDateHeader &&
            actions == other.actions &&
            action == other.action &&
            deepLink == other.deepLink &&
            issueOptionActions == other.issueOptionActions &&
            foodSafetyAction == other.foodSafetyAction &&
            leaveReviewAction == other.leaveReviewAction &&
            callRestaurantAction == other.callRestaurantAction &&
            items == other.items &&
            iconType == other.iconType &&
            closeButton == other.closeButton &&
            quitFlowAction == other.quitFlowAction &&
            event == other.event &&
            dueDate == other.dueDate &&
            newDueDate == other.newDueDate &&
            message == other.message &&
            messageHeader == other.messageHeader &&
            footerBanner == other.footerBanner &&
            refundAmountHeader == other.refundAmountHeader &&
            refundAmount == other.refundAmount &&
            _experimentEvents == other._experimentEvents &&
            _additionalContextControl == other._additionalContextControl &&
            dueDateRange == other.dueDateRange &&
            newDueDateRange == other.newDueDateRange &&
            inputs == other.inputs
    }

    /**
     * Covers the same fields as equals, so equal objects always hash alike. A null field adds 0.
     * Each step is result * 31 + field hash, and Int overflow wraps silently. For example, header
     * "a" (hash 97) with every other field null gives 97 * 31^27, truncated to Int.
     */
    override fun hashCode(): Int {
        // The seed is header alone, with no multiply, which is why the example uses 31^27 and not
        // 31^28. Field order matters: "a" as header gives 97 * 31^27, while "a" as title with a
        // null header gives 97 * 31^26.
        var result = header?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (_dueDateHeader?.hashCode() ?: 0)
        result = 31 * result + (actions?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (deepLink?.hashCode() ?: 0)
        result = 31 * result + (issueOptionActions?.hashCode() ?: 0)
        result = 31 * result + (foodSafetyAction?.hashCode() ?: 0)
        result = 31 * result + (leaveReviewAction?.hashCode() ?: 0)
        result = 31 * result + (callRestaurantAction?.hashCode() ?: 0)
        result = 31 * result + (items?.hashCode() ?: 0)
        result = 31 * result + (iconType?.hashCode() ?: 0)
        result = 31 * result + (closeButton?.hashCode() ?: 0)
        result = 31 * result + (quitFlowAction?.hashCode() ?: 0)
        result = 31 * result + (event?.hashCode() ?: 0)
        result = 31 * result + (dueDate?.hashCode() ?: 0)
        result = 31 * result + (newDueDate?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (messageHeader?.hashCode() ?: 0)
        result = 31 * result + (footerBanner?.hashCode() ?: 0)
        result = 31 * result + (refundAmountHeader?.hashCode() ?: 0)
        result = 31 * result + (refundAmount?.hashCode() ?: 0)
        // Uses the raw value, as equals does. A null list adds 0, while an empty list adds its own
        // hash of 1, so the two hash differently.
        result = 31 * result + (_experimentEvents?.hashCode() ?: 0)
        result = 31 * result + (_additionalContextControl?.hashCode() ?: 0)
        result = 31 * result + (dueDateRange?.hashCode() ?: 0)
        result = 31 * result + (newDueDateRange?.hashCode() ?: 0)
        result = 31 * result + (inputs?.hashCode() ?: 0)
        return result
    }

    /**
     * The output starts with "Data(" and prints the backing fields as stored. A missing
     * experimentEvents therefore shows as null, not [].
     */
    override fun toString(): String =
        "Data(" +
            "header=$header, " +
            "title=$title, " +
            "body=$body, " +
            "_dueDateHeader=$_dueDateHeader, " +
            "actions=$actions, " +
            "issueOptionActions=$issueOptionActions, " +
            "foodSafetyAction=$foodSafetyAction, " +
            "leaveReviewAction=$leaveReviewAction, " +
            "callRestaurantAction=$callRestaurantAction, " +
            "items=$items, " +
            "iconType=$iconType, " +
            "closeButton=$closeButton, " +
            "quitFlowAction=$quitFlowAction, " +
            "event=$event, " +
            "dueDate=$dueDate, " +
            "newDueDate=$newDueDate, " +
            "message=$message, " +
            "messageHeader=$messageHeader, " +
            "footerBanner=$footerBanner, " +
            "refundAmountHeader=$refundAmountHeader, " +
            "refundAmount=$refundAmount, " +
            "_experimentEvents=$_experimentEvents, " +
            "_additionalContext=$_additionalContextControl, " +
            "dueDateRange=$dueDateRange, " +
            "newDueDateRange=$newDueDateRange, " +
            "inputs=$inputs" +
            ")"

}
