/*
 * Lists per-continent statistics, one row per item showing the continent name and a
 * visited-to-total count. Rows receive the adapter's listener but attach no click handler
 * themselves.
 */
package app.ui.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.help.ListAdapter;
import com.obvitro.mymap.R;
import com.lorlatec.x.db.model.CountryStatistic;

public final class StatisticsAdapter extends ListAdapter<CountryStatistic, ListAdapter.BaseViewHolder> {

    @Override
    protected int getLayoutRes(int viewType) {
        return R.layout.item_statistics;
    }

    @Override
    public ListAdapter.BaseViewHolder createViewHolder(View view, int viewType) {
        return new StatisticsHolder(view);
    }

    public final class StatisticsHolder extends ListAdapter.BaseViewHolder {

        private final AppCompatTextView continentView;
        private final AppCompatTextView countsView;

        public StatisticsHolder(View itemView) {
            super(itemView, StatisticsAdapter.this.getListener());
            continentView = (AppCompatTextView) itemView.findViewById(R.id.statistics_continent_name);
            countsView = (AppCompatTextView) itemView.findViewById(R.id.statistics_continent_count);
        }

        @Override
        public void bind(int position) {
            CountryStatistic statistic = getItem(position);
            // A null item leaves the reused row showing its old text.
            if (statistic != null) {
                continentView.setText(statistic.getContinent());
                // Joins the two counts with a slash; for example, 12 visited out of 54 gives "12 /
                // 54".
                countsView.setText(statistic.getVisitedCountriesCount() + " / " + statistic.getContinentCountriesCount());
            }
        }
    }
}
