/*
 * RecyclerView adapter whose rows are, in order, the registry's headers, then the subclass's
 * content rows as counted by getHeaderCount, then the registry's footers. getItemViewType and
 * onBindViewHolder map an adapter position into one of these three ranges. Headers and footers
 * carry their own view type and ViewBinder, while content rows take their type from
 * getContentViewType and are bound by the registry's ItemBinder for that type. Holders come from
 * factories registered per view type, and setSource clears and resets the registry before storing
 * the new source.
 */
package app.ui.adapter;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class SectionedAdapter<SOURCE, ITEM> extends RecyclerView.Adapter<BaseViewHolder> {

  private SOURCE source;
  /**
   * Until setRegistry runs there are no header or footer rows and no item binders, so content rows
   * stay unbound.
   */
  private SectionRegistry registry = new EmptyRegistry();

  /** Maps viewType to SectionedAdapter.ViewHolderFactory */
  SparseArray<ViewHolderFactory> factories = new SparseArray<>();

  public static class SectionEntry {
    public ViewBinder binder;

    int viewType;
  }

  /**
   * clear empties all three collections, and subclasses refill them in reset, which setSource
   * calls right after clear.
   */
  public abstract static class SectionRegistry {

    SparseArray<ItemBinder> binders = new SparseArray<>();

    ArrayList<SectionEntry> headers = new ArrayList<>();

    ArrayList<SectionEntry> footers = new ArrayList<>();

    public void clear() {
      headers.clear();
      footers.clear();
      binders.clear();
    }

    public ItemBinder getBinder(int viewType) {
      return binders.get(viewType);
    }

    public SectionEntry getFooter(int position) {
      return footers.get(position);
    }

    public int getFooterCount() {
      return footers.size();
    }

    public SectionEntry getHeader(int position) {
      return headers.get(position);
    }

    public int getHeaderCount() {
      return headers.size();
    }

    public void putBinder(int viewType, ItemBinder binder) {
      binders.put(viewType, binder);
    }

    public abstract void reset();
  }

  /**
   * Creates the view holder for a registered view type.
   */
  public interface ViewHolderFactory {
    BaseViewHolder create(ViewGroup parent);
  }

  @Override
  public int getItemCount() {
    return registry.getHeaderCount() + getHeaderCount() + registry.getFooterCount();
  }

  @Override
  public final int getItemViewType(int position) {
    // Example with 2 registry headers, a getHeaderCount of 5 and 1 footer: there are 8 rows;
    // position 1 is header 1, position 4 is content row 2, and position 7 is footer 0.
    if (position < registry.getHeaderCount()) {
      return registry.getHeader(position).viewType;
    } else if (position < registry.getHeaderCount() + getHeaderCount()) {
      return getContentViewType(position - registry.getHeaderCount());
    } else {
      return registry.getFooter(position - registry.getHeaderCount() - getHeaderCount()).viewType;
    }
  }

  public SOURCE getSource() {
    return source;
  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    if (position < registry.getHeaderCount()) {
      ViewBinder sectionViewBinder = registry.getHeader(position).binder;
      // A header without a ViewBinder is shown as created, with no binding.
      if (sectionViewBinder != null) {
        sectionViewBinder.bind(holder.getHolder());
      }
      return;
    } else if (position >= registry.getHeaderCount() + getHeaderCount()) {
      ViewBinder binder = registry.getFooter(position - registry.getHeaderCount() - getHeaderCount()).binder;
      if (binder != null) {
        binder.bind(holder.getHolder());
      }
      // Footer rows have no item either.
      return;
    } else {
      // Converts the adapter position into the content index that getItem expects.
      position -= registry.getHeaderCount();
    }

    // The binder is looked up by the holder's view type, so content rows of different types can
    // use different binders; when none is registered, the row stays unbound.
    ItemBinder binder = registry.getBinder(holder.getItemViewType());
    if (binder != null) {
      binder.bind(getItem(position), holder.getHolder());
    }
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ViewHolderFactory vhFactory = factories.get(viewType);

    // A missing factory is fatal. The exception lists every registered view type id and, when the
    // source is an open Cursor, that cursor's current row.
    if (vhFactory == null) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("oops, looks like you forgot to register a holder factory for viewType: ")
          .append(viewType).append("\n");
      stringBuilder.append("Holders present in factory:\n");
      for (int i = 0; i < factories.size(); i++) {
        int key = factories.keyAt(i);
        ViewHolderFactory value = factories.valueAt(i);

        if (value != null) {
          stringBuilder.append("\tId: ").append(key).append("\n");
        }
      }

      if (getSource() instanceof Cursor) {
        Cursor cursor = (Cursor) getSource();
        if (!cursor.isClosed()) {
          stringBuilder.append(DatabaseUtils.dumpCurrentRowToString(cursor));
        }
      }

      throw new RuntimeException(stringBuilder.toString());
    }

    return vhFactory.create(parent);
  }

  /**
   * Returns content view type
   */
  protected abstract int getContentViewType(int position);

  /**
   * Returns content item count without section headers and footers
   */
  protected abstract int getHeaderCount();

  /**
   * Returns item instance connected with list item
   */
  protected abstract ITEM getItem(int position);

  /**
   * Register holder factory for given viewType
   */
  public void registerFactory(int viewType, ViewHolderFactory factory) {
    factories.put(viewType, factory);
  }

  /**
   * Swapping the registry neither clears nor resets it; setSource does that.
   */
  public void setRegistry(SectionRegistry registry) {
    this.registry = registry;
  }

  public void setSource(SOURCE source) {
    // Clearing first makes reset build its entries from empty collections instead of adding to the
    // old ones; reset runs before the new source is stored.
    registry.clear();

    registry.reset();

    this.source = source;
  }

  private static class EmptyRegistry extends SectionRegistry {
    @Override public void reset() {}
  }
}
