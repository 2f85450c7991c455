package com.renvalio.helpcentre.ui.article

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renvalio.helpcentre.R

/**
 * Hosts one help article; its layout holds the ArticleViewerFragment, which reads the article id
 * from this activity's intent (extra or deep link).
 */
class ArticleViewerActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_article_viewer)
  }
}
