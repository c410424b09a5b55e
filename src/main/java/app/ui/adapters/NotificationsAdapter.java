/*
 * Binds Notification rows into item_notification rows. Each holder maps the notification's action
 * code to a FeedType through feedTypeOf, and that type supplies the message text and the icon. The
 * holder shows the user's own message only when there is one, and loads the owner's picture
 * through urlFormatter. The adapter supplies the layout and one NotificationHolder per view, and
 * taps go to the listener held by the base adapter.
 */
package app.ui.adapters;

import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.help.ListAdapter;
import com.obvitro.mymap.R;
import com.obvitro.mymap.entity.FeedType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlatec.x.db.model.Notification;
import com.lorlatec.x.db.model.Owner;

import kotlin.jvm.functions.Function1;

/**
 * The feed: each notification shows the message and icon of its FeedType, the picture of the user
 * who acted and the text that user wrote, if any.
 */
public final class NotificationsAdapter extends ListAdapter<Notification, ListAdapter.BaseViewHolder> {

    /**
     * Maps an owner's stored picture path to the text given to the image view.
     */
    private final Function1<? super String, String> urlFormatter;

    public NotificationsAdapter(Function1<? super String, String> urlFormatter) {
        super();
        this.urlFormatter = urlFormatter;
    }

    @Override
    protected int getLayoutRes(int viewType) {
        return R.layout.item_notification;
    }

    @Override
    protected ListAdapter.BaseViewHolder createViewHolder(View view, int viewType) {
        return new NotificationHolder(view);
    }

    /**
     * The FeedType whose id is the action code; an unknown code is a general notification.
     */
    private static FeedType feedTypeOf(String actionCode) {
        // A linear scan over every FeedType, comparing the string form of each id with the code;
        // the first match wins. A null code matches nothing, because equals returns false for
        // null, so it falls through to COMMON_ACTION.
        for (FeedType type : FeedType.values()) {
            if (String.valueOf(type.getId()).equals(actionCode)) {
                return type;
            }
        }
        return FeedType.COMMON_ACTION;
    }

    private final class NotificationHolder extends ListAdapter.BaseViewHolder {

        private final SimpleDraweeView imageView;
        private final ImageView iconView;
        private final TextView messageView;
        private final TextView userMessageView;

        public NotificationHolder(View itemView) {
            super(itemView, NotificationsAdapter.this.getListener());
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.notification_image);
            iconView = (ImageView) itemView.findViewById(R.id.notification_icon);
            messageView = (TextView) itemView.findViewById(R.id.notification_message);
            userMessageView = (TextView) itemView.findViewById(R.id.notification_user_message);

            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            Notification notification = getItem(position);
            if (notification != null) {
                FeedType type = feedTypeOf(notification.getActionCode());
                // getMessage returns a pair; only its first element is shown.
                messageView.setText(type.getMessage(itemView.getContext(), notification).first);
                iconView.setImageResource(type.getDrawableResource());
                String userMessage = notification.getUserMessage();
                userMessageView.setText(userMessage);
                // GONE rather than INVISIBLE, so the row takes no space when the notification
                // carries no user text.
                userMessageView.setVisibility(userMessage != null ? View.VISIBLE : View.GONE);
                Owner owner = notification.getOwner();
                // A notification without an owner is handled like an owner without a picture, and
                // the image view is left unchanged.
                String picture = owner != null ? owner.getPicture() : null;
                if (picture != null) {
                    String imageUrl = urlFormatter.invoke(picture);
                    // Only text that Patterns.WEB_URL matches is used as is; anything else becomes
                    // the literal "url".
                    imageView.setImageURI(!Patterns.WEB_URL.matcher(imageUrl).matches() ? "url" : imageUrl);
                }
            }
        }
    }
}
