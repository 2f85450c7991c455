/*
 * Shows one help-centre section. onCreate fills the injected fields from the shared component
 * before calling super, then inflates the layout, looks the section up by the id in the launching
 * intent and titles the toolbar with its name.
 */
package com.renvalio.helpcentre.ui.article;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renvalio.helpcentre.R;

import javax.inject.Inject;

import helpcentre.content.Section;

import app.helpcentre.presenter.HelpCentreContract;

import app.dagger.helpcentre.HelpCentreComponent;

import repository.ArticleRepository;

import app.helpcentre.view2.LegacyViewHelper;

public class ArticleSectionActivity extends AppCompatActivity {
    private HelpCentreComponent injector;

    @Inject
    ArticleRepository articleRepository;
    @Inject
    HelpCentreContract helpCentreNavigator;

    @Override protected void onCreate(Bundle savedInstanceState) {
        inject();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_section);
        Section section = loadSection();

        LegacyViewHelper.setupToolbarWithTitle(this, section != null ? section.getName() : null);
    }

    private Section loadSection() {
        if (getIntent() != null) {
            // A missing extra yields id 0, which is still passed to the lookup; a null result
            // leaves the toolbar title null.
            long sectionId = getIntent().getLongExtra(
                    "com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_SECTION_ID", 0);

            return articleRepository.getCategoryById(sectionId);
        }

        return null;
    }

    private void inject() {
        // The component is fetched once per instance and reused if injection runs again.
        if (injector == null) {
            injector = HelpCentreComponent.Companion.getInstance();
        }
        injector.injectArticleSectionActivity(this);
    }
}
