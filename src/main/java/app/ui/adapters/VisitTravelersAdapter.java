/*
 * Lists a visit's travelers, each row with a name and a picture. View types come from a
 * position-to-type sparse array with 1 as the default, but every type uses the same layout and
 * holder. Picture paths pass through the formatter given at construction and are loaded as
 * returned.
 */
package app.ui.adapters;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import app.help.ListAdapter;
import com.obvitro.mymap.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlatec.geo.domain.model.Traveler;

import kotlin.jvm.functions.Function1;

public final class VisitTravelersAdapter extends ListAdapter<Traveler, ListAdapter.BaseViewHolder> {

    private final Function1<? super String, String> imageUriFormatter;
    /**
     * Maps an adapter position to a view type; the constructor creates it empty.
     */
    private SparseArray<Integer> viewTypes;

    public VisitTravelersAdapter(Function1<? super String, String> imageUriFormatter) {
        super();
        this.imageUriFormatter = imageUriFormatter;
        viewTypes = new SparseArray<>();
    }

    @Override
    protected int getLayoutRes(int viewType) {
        return R.layout.item_visit_travelers;
    }

    @Override
    public int getItemViewType(int position) {
        Integer viewType = viewTypes.get(position);
        // A position with no entry gets type 1.
        return viewType != null ? viewType.intValue() : 1;
    }

    @Override
    protected ListAdapter.BaseViewHolder createViewHolder(View view, int viewType) {
        return new VisitTravelersHolder(view);
    }

    private final class VisitTravelersHolder extends ListAdapter.BaseViewHolder {
        private final TextView nameView;
        private final SimpleDraweeView imageView;

        public VisitTravelersHolder(View itemView) {
            super(itemView, VisitTravelersAdapter.this.getListener());
            nameView = (TextView) itemView.findViewById(R.id.visit_travelers_name);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.visit_travelers_image);

            // Only the picture forwards clicks; the rest of the row does not.
            imageView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            Traveler traveler = getItem(position);
            if (traveler != null) {
                nameView.setText(traveler.getName());
                String pictureUrl = traveler.getPictureUrl();
                // Without a picture URL the image is left unchanged, so a reused row keeps its
                // previous picture.
                if (pictureUrl != null) {
                    String imageUri = imageUriFormatter.invoke(pictureUrl);
                    // The formatted URI is loaded without any URL check.
                    imageView.setImageURI(imageUri);
                }
            }
        }
    }
}
