/*
 * Shows country overlaps as a sectioned list, where each map entry becomes one header row followed
 * by that entry's items. getItemCount, getItemViewType, getOverlap and HeaderHolder.bind each walk
 * the map's entries in iteration order and add the list size plus one per section, so they agree
 * only while the map keeps a stable order and does not change between calls. Header titles are
 * picked by the entry's index in that walk, not by its key. setSections swaps the data without
 * refreshing, so the caller must trigger a redraw.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.help.HeaderItemAdapter;
import app.help.ListAdapter;
import app.ui.images.FlagLoader;
import com.obvitro.mymap.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlatec.x.db.model.CountryOverlap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CountryOverlapAdapter extends HeaderItemAdapter<CountryOverlap> {

    /**
     * Titles by section index: the first entry in iteration order gets the first string, the
     * second entry the second string, and so on.
     */
    private final Integer[] headerTitles = {R.string.common, R.string.except_your, R.string.except_their};

    /**
     * Section lists keyed by Integer; null until setSections is called, and every position method
     * then gives no rows.
     */
    private Map<Integer, ? extends List<CountryOverlap>> sections;
    private FlagLoader imageLoader;

    public CountryOverlapAdapter(Context context) {
        super();
        imageLoader = new FlagLoader(context);
    }

    @Override
    protected int getHeaderLayoutRes() {
        return R.layout.item_country_overlap_header;
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.item_country_overlap;
    }

    @Override
    protected ListAdapter.BaseViewHolder createHeaderViewHolder(View view) {
        return new HeaderHolder(view);
    }

    @Override
    protected ListAdapter.BaseViewHolder createItemViewHolder(View view) {
        return new CountryOverlapHolder(view);
    }

    private final class CountryOverlapHolder extends ListAdapter.BaseViewHolder {

        private final SimpleDraweeView imageView;
        private final TextView nameView;

        public CountryOverlapHolder(View itemView) {
            super(itemView, CountryOverlapAdapter.this.getListener());
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.country_overlap_image);
            nameView = (TextView) itemView.findViewById(R.id.country_overlap_name);

            // The whole row is the click target, handled by the inherited holder with the
            // adapter's listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            // The position counts header rows too; getOverlap turns it into an index within one
            // section's list.
            CountryOverlap overlap = getOverlap(position);
            if (overlap != null) {
                nameView.setText(overlap.getCountryLabel());
                imageLoader.loadFlag(overlap.getCountryCode(), imageView);
            }
        }
    }

    private final class HeaderHolder extends ListAdapter.BaseViewHolder {

        private final TextView titleView;

        public HeaderHolder(View itemView) {
            super(itemView, CountryOverlapAdapter.this.getListener());
            titleView = (TextView) itemView.findViewById(R.id.country_overlap_title);
        }

        @Override
        public void bind(int position) {
            int sectionPosition = 0;
            Map<Integer, List<CountryOverlap>> sections = getSections();
            // With no sections nothing is bound, so a reused header keeps its previous title.
            if (sections == null) return;

            int sectionIndex = 0;
            for (Map.Entry<Integer, List<CountryOverlap>> entry : sections.entrySet()) {
                // A header sits where the running start lands exactly on the position; otherwise
                // this section's header and items are skipped. For example, sizes 2 and 3 put
                // headers at 0 and 3, so position 3 takes the second title.
                if (sectionPosition == position) {
                    titleView.setText(headerTitles[sectionIndex]);
                    break;
                }
                sectionPosition += entry.getValue().size() + 1;
                sectionIndex++;
            }
        }
    }

    // Every section takes one header row in front of its items.
    public CountryOverlap getOverlap(int position) {
        int sectionPosition = 0;
        if (sections != null) {
            for (Map.Entry<Integer, ? extends List<CountryOverlap>> entry : sections.entrySet()) {
                List<CountryOverlap> items = entry.getValue();
                // An item belongs to the first section whose last row (start plus size) reaches
                // the position, and the minus one skips that section's header. Example: with sizes
                // 2 and 3, position 4 fails 0 + 2 >= 4, the start moves to 3, then 3 + 3 >= 4
                // gives index 4 - 3 - 1 = 0.
                if (sectionPosition + items.size() >= position) {
                    int itemPosition = position - sectionPosition - 1;
                    return items.get(itemPosition);
                }
                sectionPosition += items.size() + 1;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public final Map<Integer, List<CountryOverlap>> getSections() {
        // The cast only drops the wildcard; the map returned is the same object that was stored.
        return (Map<Integer, List<CountryOverlap>>) (Map) sections;
    }

    public final void setSections(Map<Integer, ? extends List<CountryOverlap>> sections) {
        // Stores the map as given, without copying it and without notifying the list.
        this.sections = sections;
    }

    @Override
    public int getItemCount() {
        // A null or empty map gives no rows.
        if (sections != null) {
            List<Integer> sizes = new ArrayList<>(sections.size());
            for (Map.Entry<Integer, ? extends List<CountryOverlap>> entry : sections.entrySet()) {
                sizes.add(entry.getValue().size());
            }
            Iterator<Integer> iterator = sizes.iterator();
            if (!iterator.hasNext()) {
                return 0;
            }
            // The first size seeds the sum so the loop adds only the rest; an empty map has
            // already returned 0 above.
            int itemCountInSections = iterator.next();
            while (iterator.hasNext()) {
                itemCountInSections += iterator.next();
            }
            // Adds one header row for each section. For sizes 2, 3 and 1 this gives 6 + 3 = 9.
            return itemCountInSections + sections.size();
        }
        return 0;
    }

    // 0 for a section header, 1 for a country row.
    @Override
    public int getItemViewType(int position) {
        int sectionPosition = 0;
        if (sections != null) {
            for (Map.Entry<Integer, ? extends List<CountryOverlap>> entry : sections.entrySet()) {
                // A header is where the running start equals the position. Rows between headers
                // fall through to 1, so with sizes 2 and 3 only positions 0 and 3 give 0.
                if (sectionPosition == position) {
                    return 0;
                }
                sectionPosition += entry.getValue().size() + 1;
            }
        }
        return 1;
    }
}
