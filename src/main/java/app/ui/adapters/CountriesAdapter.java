/*
 * Binds a list of Country rows into item_country rows. The adapter supplies the layout and one
 * CountryHolder per view. Each holder fills the flag, the name and the visit count from the item
 * at its position. Taps go through the listener held by the base adapter, which is passed to each
 * holder when the holder is built.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.help.ListAdapter;
import app.ui.images.FlagLoader;
import com.obvitro.mymap.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlatec.x.db.model.Country;

/**
 * A user's countries, each with its flag, name and visit count; a tap on a row goes to the item
 * click listener.
 */
public final class CountriesAdapter extends ListAdapter<Country, ListAdapter.BaseViewHolder> {

    private final FlagLoader imageLoader;

    public CountriesAdapter(Context context) {
        super();
        imageLoader = new FlagLoader(context);
    }

    @Override
    protected int getLayoutRes(int viewType) {
        return R.layout.item_country;
    }

    @Override
    protected ListAdapter.BaseViewHolder createViewHolder(View view, int viewType) {
        return new CountryHolder(view);
    }

    private final class CountryHolder extends ListAdapter.BaseViewHolder {

        private final SimpleDraweeView flagView;
        private final TextView nameView;
        private final TextView visitsView;

        public CountryHolder(View itemView) {
            // getListener() is read once, here, when the holder is constructed.
            super(itemView, CountriesAdapter.this.getListener());
            flagView = (SimpleDraweeView) itemView.findViewById(R.id.country_flag);
            nameView = (TextView) itemView.findViewById(R.id.country_name);
            visitsView = (TextView) itemView.findViewById(R.id.country_visits);

            // The holder itself is registered as the click listener, so taps on the whole row
            // reach the base holder's click handling.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            Country country = getItem(position);
            imageLoader.loadFlag(country.getCode(), flagView);
            nameView.setText(country.getLabel());
            // The visit count is the format argument of R.string.visited_s_times; for example, a
            // visitsCounter of 3 fills its placeholder with 3.
            visitsView.setText(visitsView.getContext().getString(R.string.visited_s_times, country.getVisitsCounter()));
        }
    }
}
