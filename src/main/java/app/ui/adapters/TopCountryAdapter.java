/*
 * Lists top countries under a header row, each item showing a flag, a name and a visit count.
 * Flags come from a single FlagLoader built from the context passed in and shared by every row.
 * This class supplies only the item holder and does not override the header holder factory.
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
import com.lorlatec.x.db.model.TopCountry;

public final class TopCountryAdapter extends HeaderItemAdapter<TopCountry> {

    /**
     * One loader per adapter, used by every row it binds.
     */
    private final FlagLoader imageLoader;

    public TopCountryAdapter(Context context) {
        super();
        imageLoader = new FlagLoader(context);
    }

    @Override
    protected int getHeaderLayoutRes() {
        return R.layout.item_top_country_header;
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.item_top_country;
    }

    @Override
    protected ListAdapter.BaseViewHolder createItemViewHolder(View view) {
        return new TopCountryHolder(view);
    }

    private final class TopCountryHolder extends ListAdapter.BaseViewHolder {

        private final SimpleDraweeView flagView;
        private final TextView nameView;
        private final TextView visitsView;

        public TopCountryHolder(View itemView) {
            super(itemView, TopCountryAdapter.this.getListener());
            flagView = (SimpleDraweeView) itemView.findViewById(R.id.top_country_flag);
            nameView = (TextView) itemView.findViewById(R.id.top_country_name);
            visitsView = (TextView) itemView.findViewById(R.id.top_country_visits);
        }

        @Override
        public void bind(int position) {
            TopCountry country = getItem(position);
            // A null item leaves the reused row's views as they were.
            if (country != null) {
                // The flag is looked up by country code, so the displayed name has no effect on
                // the image.
                imageLoader.loadFlag(country.getCountryCode(), flagView);
                visitsView.setText(country.getVisitsCount());
                nameView.setText(country.getName());
            }
        }
    }
}
