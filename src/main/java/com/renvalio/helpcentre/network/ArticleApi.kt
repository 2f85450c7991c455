/*
 * Retrofit endpoint that fetches the article list from a JSON file named with the locale as
 * prefix.
 */
package com.renvalio.helpcentre.network

import app.helpcentre.ArticleList
import retrofit2.http.GET
import retrofit2.http.Path

interface ArticleApi {
    @GET("{locale}-helparticles.json")
    suspend fun fetchArticleList(@Path("locale") locale: String): ArticleList
}
