/*
 * Shows feed items as cards in a RecyclerView and routes taps on them. onCreateViewHolder inflates
 * the feed_item layout into a FeedViewHolder. onBindViewHolder copies the item's text, image, URL,
 * id and content type into that holder. The holder's click listeners, attached once when the
 * holder is built, read whatever values were bound last. A tap on the card logs a VIEW_ITEM
 * analytics event and opens a detail screen, while the share button hands a prepared message to
 * AppUtils.shareToWhatsApp. addItems appends a page of items to the list the adapter shows.
 */
package com.learn.tech.datascience.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.a.a.a.h;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.learn.tech.datascience.FeedTargetDetails;
import com.learn.tech.datascience.YoutubeActivity;
import com.learn.tech.datascience.model.FeedItem;
import com.learn.tech.datascience.util.AppUtils;
import com.learn.tech.datascience.util.AppRequestBuilder;
import com.learn.tech.datascience.util.GlideHelper;

import java.util.ArrayList;

import teach.datascience.analytics.data.learn.R;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    h ratingManager;
    /**
     * The constructor stores the caller's list itself and addItems appends to it, so the caller's
     * list grows along with the adapter.
     */
    private ArrayList<FeedItem> feedItems;
    private Context context;
    private FeedItem currentItem;
    private FirebaseAnalytics analytics;

    public FeedAdapter(Context context, ArrayList<FeedItem> feedItems, FeedListener listener) {
        this.context = context;
        this.ratingManager = h.a(context);
        this.feedItems = feedItems;
        this.analytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 0, the only type onCreateViewHolder accepts; any other value
        // would make it throw.
        return 0;
    }


    @Override
    public int getItemCount() {
        return feedItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Holders are built only by onCreateViewHolder, which returns FeedViewHolder for type 0,
        // so this check passes for every row.
        if (holder instanceof FeedViewHolder) {
           FeedViewHolder feedViewHolder = (FeedViewHolder) holder;
            currentItem = feedItems.get(position);
            feedViewHolder.source.setText(currentItem.getSourceName());
            feedViewHolder.title.setText(currentItem.getTitle());
            feedViewHolder.description.setText(currentItem.getDescription());
            // The URL, id and content type live on the holder so that the click listeners on a
            // recycled row use the item bound to it now, not the first item it showed.
            feedViewHolder.targetUrl = currentItem.getTargetUrl();
            feedViewHolder.itemId = currentItem.getId();
            feedViewHolder.contentType = currentItem.getContentType();
            feedViewHolder.sharedAt.setText(currentItem.getShareAt());


            // The placeholder is set on the request before into() starts the load, so default_ml
            // shows in feedImage while the image for this row is fetched.
            AppRequestBuilder<Drawable> imageRequest = GlideHelper.get(context)
                    .load(currentItem.getImage());
            imageRequest.placeholderRes(R.drawable.default_ml);
            imageRequest.into(feedViewHolder.feedImage);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.feed_item, parent, false);
                holder = new FeedViewHolder(v);
                break;

            default:
                // Fails at once for any view type other than 0 rather than returning a null
                // holder.
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    public void addItems(ArrayList<FeedItem> feedItems) {
        this.feedItems.addAll(feedItems);
        // Refreshes every row, not only the appended range, after the new page is added.
        notifyDataSetChanged();
    }

    public interface FeedListener {
    }

    public class FeedViewHolder extends RecyclerView.ViewHolder {
        private TextView source;
        private TextView sharedAt;
        private ImageView feedImage;
        private TextView title;
        private TextView description;
        private ImageButton whatsappShare;
        private String shareUrl;
        private String targetUrl;
        /**
         * These defaults apply only until the first bind overwrites them.
         */
        private Integer itemId = 0;
        private String contentType = "article";

        public FeedViewHolder(View itemView) {
            super(itemView);
            source = itemView.findViewById(R.id.source);
            sharedAt = itemView.findViewById(R.id.shared_at);
            feedImage = itemView.findViewById(R.id.feed_image);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            whatsappShare = itemView.findViewById(R.id.whatsapp_share);
            // Both URLs start as empty strings so the click handler has non-null values before the
            // first bind.
            targetUrl = "";
            shareUrl = "";
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event's parameters come from the holder's bound id, the title text on
                    // screen and the content type; the event is logged before navigation starts.
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, itemId.toString());
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, title.getText().toString());
                    params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
                    analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
                    Intent intent;
                    // For example, a target URL containing "youtube" such as ".../embed/xyz" opens
                    // YoutubeActivity with ".../embed/xyz?autoplay=1". Every other URL goes to
                    // FeedTargetDetails.
                    if (targetUrl.contains("youtube")){
                        intent = new Intent(context, YoutubeActivity.class);
                        intent.putExtra("target_url", targetUrl + "?autoplay=1");
                    } else {
                        // FeedTargetDetails receives the URL, the share URL, the trimmed title,
                        // the item id and the content type under these extra keys.
                        intent = new Intent(context, FeedTargetDetails.class);
                        intent.putExtra("target_url", targetUrl);
                        intent.putExtra("share_url", shareUrl);
                        intent.putExtra("feed_title", title.getText().toString().trim());
                        intent.putExtra("feed_item_id", itemId);
                        intent.putExtra("feed_content_type", contentType);
                    }
                    context.startActivity(intent);
                    ratingManager.a();
                }
            });

            whatsappShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The message is the trimmed title in double quotes, a "- -" line, a fixed
                    // tagline and the referral_link string, each on its own line. For example, a
                    // title of "  PCA basics " becomes "\"PCA basics\"" on the first line.
                    String referralStr = "\"" + title.getText().toString().trim() + "\"\n" +
                            "- -\nRead trending articles and learn data science on the go! \n" +
                            context.getString(R.string.referral_link);
                    AppUtils.shareToWhatsApp(context, analytics, ratingManager, itemId, title, contentType, referralStr);
                }
            });
        }
    }
}
