/*
 * Binds Friend rows into item_friend rows with a name, country and visit totals, and a picture.
 * The adapter gives the layout and one FriendHolder per view. Each holder reads its friend by
 * position and formats the picture path through the urlFormatter function passed to the
 * constructor. Taps go to the listener held by the base adapter.
 */
package app.ui.adapters;

import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import app.help.ListAdapter;
import com.obvitro.mymap.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlatec.x.db.model.Friend;

import kotlin.jvm.functions.Function1;

/**
 * The user's friends with their counts of countries and visits. Picture paths go through
 * urlFormatter before they are shown.
 */
public final class FriendsAdapter extends ListAdapter<Friend, ListAdapter.BaseViewHolder> {

    /**
     * Turns a stored picture path into the text given to the image view. The adapter's creator
     * supplies it.
     */
    private final Function1<? super String, String> urlFormatter;

    public FriendsAdapter(Function1<? super String, String> urlFormatter) {
        super();
        this.urlFormatter = urlFormatter;
    }

    @Override
    protected int getLayoutRes(int viewType) {
        return R.layout.item_friend;
    }

    @Override
    protected ListAdapter.BaseViewHolder createViewHolder(View view, int viewType) {
        return new FriendHolder(view);
    }

    private final class FriendHolder extends ListAdapter.BaseViewHolder {

        private final SimpleDraweeView imageView;
        private final TextView nameView;
        private final TextView countriesView;
        private final TextView visitsView;

        public FriendHolder(View itemView) {
            super(itemView, FriendsAdapter.this.getListener());
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.friend_image);
            nameView = (TextView) itemView.findViewById(R.id.friend_name);
            countriesView = (TextView) itemView.findViewById(R.id.friend_countries);
            visitsView = (TextView) itemView.findViewById(R.id.friend_visits);

            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            Friend friend = getItem(position);
            // A null item binds nothing.
            if (friend != null) {
                nameView.setText(friend.getName());
                // The totals are passed as format arguments of the statistics strings.
                countriesView.setText(itemView.getContext().getString(R.string.statistics_countries_count, friend.getTotalCountries()));
                visitsView.setText(itemView.getContext().getString(R.string.statistics_visits_count, friend.getTotalVisits()));
                String picture = friend.getPicture();
                // Without a picture path, the image view is not touched during this bind.
                if (picture != null) {
                    String imageUrl = urlFormatter.invoke(picture);
                    // Only formatter output that Patterns.WEB_URL matches is passed on as it is;
                    // any other value becomes the literal "url".
                    imageView.setImageURI(!Patterns.WEB_URL.matcher(imageUrl).matches() ? "url" : imageUrl);
                }
            }
        }
    }
}
