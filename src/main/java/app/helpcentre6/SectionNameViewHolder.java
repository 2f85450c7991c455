/*
 * View holder for a clickable section name. setSection stores the Section, setSectionName shows
 * its label, and a tap on the name passes the stored section to the presenter's onSectionClicked.
 */
package app.helpcentre6;

import android.view.View;
import android.widget.TextView;

import com.renvalio.helpcentre.R;

import app.helpcentre.inject.GarleRenCallbacks;

import app.ui.adapter.BaseViewHolder;

import helpcentre.content.Section;

import views.SectionNameView;

public class SectionNameViewHolder extends BaseViewHolder implements SectionNameView,
    View.OnClickListener {

  private TextView sectionNameView;

  private Section section;

  private final GarleRenCallbacks presenter;

  public SectionNameViewHolder(View view, GarleRenCallbacks presenter) {
    super(view);
    this.presenter = presenter;
  }

  @Override
  public void setSection(Section section) {
    this.section = section;
  }

  @Override
  public void setSectionName(String title) {
    sectionNameView.setText(title);
  }

  @Override
  protected void initViews(View view) {
    sectionNameView = (TextView) view.findViewById(R.StubIds.tv_section_name);
    sectionNameView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.StubIds.tv_section_name) {
      // There is no null check here: a tap before setSection runs passes null to the presenter.
      presenter.onSectionClicked(section);
    }
  }
}
