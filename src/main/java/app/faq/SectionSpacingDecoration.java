/*
 * Sets only the bottom gap under each list row, in pixels: a tighter gap when the BotAdapter
 * reports that the row continues a group, a wider one otherwise.
 */
package app.faq;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import bot.chat.BotAdapter;

public class SectionSpacingDecoration extends RecyclerView.ItemDecoration {
  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    int pos = parent.getChildAdapterPosition(view);
    BotAdapter adapter = (BotAdapter) parent.getAdapter();

    // Rows without an adapter position, such as ones being removed, get the wider gap without the
    // adapter being asked.
    if (pos != RecyclerView.NO_POSITION && adapter.continuesGroup(pos)) {
      outRect.bottom = 24;
    } else {
      outRect.bottom = 48;
    }
  }
}
