/*
 * Hosts the FAQ article list screen and only sets its layout, activity_faq_article_list, in
 * onCreate.
 */
package com.renvalio.helpcentre.ui.article

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renvalio.helpcentre.R

internal class FaqArticleListActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_faq_article_list)
  }
}
