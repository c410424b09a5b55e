/*
 * Shows regions in a single-type list where tapping a row adds or removes it from a selection set
 * and redraws only that row. Binding shows the check mark for regions in the set. The selection
 * lives in the adapter, so it survives scrolling and rebinding, and membership follows Region's
 * equals and hashCode.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.help.ListAdapter;
import com.obvitro.mymap.R;
import com.lorlatec.x.db.model.Region;

import java.util.LinkedHashSet;
import java.util.Set;

public final class RegionAdapter extends ListAdapter<Region, ListAdapter.BaseViewHolder> {

    /**
     * Insertion-ordered, so iterating gives regions in the order they were picked.
     */
    private final Set<Region> selectedRegions = new LinkedHashSet<>();

    @Override
    protected int getLayoutRes(int viewType) {
        return R.layout.item_region;
    }

    @Override
    public ListAdapter.BaseViewHolder createViewHolder(View view, int viewType) {
        return new RegionHolder(view);
    }

    public final Set<Region> getSelectedRegions() {
        return selectedRegions;
    }

    public final Set<Region> getSelectedItems() {
        // This is the same live set that getSelectedRegions returns, so edits made through either
        // getter are seen by bind.
        return selectedRegions;
    }

    public final class RegionHolder extends ListAdapter.BaseViewHolder {

        private final TextView nameView;
        private final ImageView checkView;

        public RegionHolder(View itemView) {
            super(itemView, RegionAdapter.this.getListener());
            nameView = (TextView) itemView.findViewById(R.id.region_name);
            checkView = (ImageView) itemView.findViewById(R.id.region_check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            Region region = getItem(position);
            if (region != null) {
                nameView.setText(region.getName());
                checkView.setVisibility(getSelectedRegions().contains(region)
                        ? View.VISIBLE
                        : View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            // Reads the holder's current position at click time rather than the one given to bind,
            // because rows can move.
            Region region = getItem(getAdapterPosition());
            if (region != null) {
                if (getSelectedRegions().contains(region)) {
                    getSelectedRegions().remove(region);
                } else {
                    getSelectedRegions().add(region);
                }
                // Rebinds only this row so its check mark matches the new selection.
                notifyItemChanged(getAdapterPosition());
            }
        }
    }
}
