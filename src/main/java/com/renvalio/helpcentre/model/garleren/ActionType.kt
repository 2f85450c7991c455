package com.renvalio.helpcentre.model.garleren

import com.google.gson.annotations.SerializedName as c_2

@Suppress("EnumEntryName")
enum class ActionType(val value: String) {
    @c_2("LogIn")
    LOGIN("LogIn"),

    @c_2("Call")
    CALL("Call"),

    @c_2("Chatbot")
    CHATBOT("Chatbot"),

    @c_2("LiveChat")
    LIVECHAT("LiveChat"),

    @c_2("Link")
    LINK("Link"),

    @c_2("HelpArticleLink")
    HELP_ARTICLE_LINK("HelpArticleLink"),

    @c_2("ChapiGet")
    CHAPI_GET("ChapiGet"),

    @c_2("ChapiPost")
    CHAPI_POST("ChapiPost"),

    @c_2("EndFlow")
    END_FLOW("EndFlow"),

    @c_2("Email")
    MAIL("Email"),

    @c_2("Deferred")
    DEFERRED("Deferred"),

    @c_2("OpenModal")
    OPEN_MODAL("OpenModal"),

    @c_2("CloseModal")
    CLOSE_MODAL("CloseModal"),

    @c_2("Faq")
    FAQ("Faq"),

    @c_2("NoAction")
    NO_ACTION("NoAction")
}
