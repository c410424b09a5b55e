/*
 * Lists top travelers under a header row, each item showing rank, name, country and visit counts,
 * and a picture. Picture paths pass through the urlFormatter given at construction, and the result
 * is checked against Android's web URL pattern before it is loaded into the image view. Null
 * numeric fields show as empty text.
 */
package app.ui.adapters;

import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import app.help.HeaderItemAdapter;
import app.help.ListAdapter;
import com.obvitro.mymap.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlatec.x.db.model.TopTraveler;

import kotlin.jvm.functions.Function1;

public final class TopTravelerAdapter extends HeaderItemAdapter<TopTraveler> {

    /**
     * Turns a traveler's picture path into a full image URL; it is called once for each bind that
     * has a picture.
     */
    private final Function1<? super String, String> urlFormatter;

    public TopTravelerAdapter(Function1<? super String, String> urlFormatter) {
        super();
        this.urlFormatter = urlFormatter;
    }

    @Override
    protected int getHeaderLayoutRes() {
        return R.layout.item_treveler_header;
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.item_treveler;
    }

    @Override
    protected ListAdapter.BaseViewHolder createItemViewHolder(View view) {
        return new TopTravelerHolder(view);
    }

    private final class TopTravelerHolder extends ListAdapter.BaseViewHolder {

        private final TextView positionView;
        private final TextView nameView;
        private final TextView countriesView;
        private final TextView visitsView;
        private final SimpleDraweeView imageView;

        public TopTravelerHolder(View itemView) {
            super(itemView, TopTravelerAdapter.this.getListener());
            positionView = (TextView) itemView.findViewById(R.id.traveler_position);
            nameView = (TextView) itemView.findViewById(R.id.traveler_name);
            countriesView = (TextView) itemView.findViewById(R.id.traveler_countries);
            visitsView = (TextView) itemView.findViewById(R.id.traveler_visits);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.traveler_image);

            // A row click goes to the inherited handler with the adapter's listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            TopTraveler traveler = getItem(position);
            if (traveler != null) {
                Long startPlace = traveler.getStartPlace();
                // A null count becomes null text, which TextView shows as empty, so a reused row
                // does not keep an old number.
                positionView.setText(startPlace != null ? String.valueOf(startPlace.longValue()) : null);
                nameView.setText(traveler.getName());
                Long countriesCount = traveler.getCountriesCount();
                countriesView.setText(countriesCount != null ? String.valueOf(countriesCount.longValue()) : null);
                Long visitsCount = traveler.getVisitsCount();
                visitsView.setText(visitsCount != null ? String.valueOf(visitsCount.longValue()) : null);
                String pictureUrl = traveler.getPictureUrl();
                // Without a picture URL the image is cleared, so a reused row drops its previous
                // image.
                if (pictureUrl != null) {
                    // The formatter runs before the URL check, so the check sees the formatted
                    // result and not the raw path.
                    String imageUrl = urlFormatter.invoke(pictureUrl);
                    // Anything that is not a web URL is replaced by a fixed placeholder string.
                    imageView.setImageURI(!Patterns.WEB_URL.matcher(imageUrl).matches() ? "url" : imageUrl);
                } else {
                    // The cast selects the String overload of setImageURI, because a bare null
                    // would be ambiguous with the Uri overload.
                    imageView.setImageURI((String) null);
                }
            }
        }
    }
}
