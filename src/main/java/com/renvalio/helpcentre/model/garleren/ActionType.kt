/*
 * Lists the action kinds that Gson-parsed data can name. Gson matches each JSON string to a
 * constant through @SerializedName, and value keeps that string for use outside Gson. Gson turns
 * an unlisted string into null rather than a constant.
 */
package com.renvalio.helpcentre.model.garleren

import com.google.gson.annotations.SerializedName

@Suppress("EnumEntryName")
enum class ActionType(val value: String) {
    @SerializedName("LogIn")
    LOGIN("LogIn"),

    @SerializedName("Call")
    CALL("Call"),

    @SerializedName("Chatbot")
    CHATBOT("Chatbot"),

    @SerializedName("LiveChat")
    LIVECHAT("LiveChat"),

    @SerializedName("Link")
    LINK("Link"),

    @SerializedName("HelpArticleLink")
    HELP_ARTICLE_LINK("HelpArticleLink"),

    @SerializedName("ChapiGet")
    CHAPI_GET("ChapiGet"),

    @SerializedName("ChapiPost")
    CHAPI_POST("ChapiPost"),

    @SerializedName("EndFlow")
    END_FLOW("EndFlow"),

    /**
     * The constant is named MAIL while its key is Email, so name() and value differ here.
     */
    @SerializedName("Email")
    MAIL("Email"),

    @SerializedName("Deferred")
    DEFERRED("Deferred"),

    @SerializedName("OpenModal")
    OPEN_MODAL("OpenModal"),

    @SerializedName("CloseModal")
    CLOSE_MODAL("CloseModal"),

    @SerializedName("Faq")
    FAQ("Faq"),

    @SerializedName("NoAction")
    NO_ACTION("NoAction")
}
