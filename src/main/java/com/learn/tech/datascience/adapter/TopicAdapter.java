/*
 * Shows a list of topics, each as a name and an image, from the topic_item layout. The constructor
 * and addTopics work on one shared list: addTopics appends to it and refreshes every row.
 * getTopics returns that same list, so changes made through it also change what the adapter shows.
 */
package com.learn.tech.datascience.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.learn.tech.datascience.model.TopicResponse.Topic;
import com.learn.tech.datascience.util.GlideHelper;

import java.util.ArrayList;
import java.util.List;

import teach.datascience.analytics.data.learn.R;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {

    private List<Topic> topics;
    private Context context;

    public TopicAdapter(Context context, ArrayList<Topic> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        Topic currentItem = topics.get(position);
        holder.name.setText(currentItem.getTopicName());
        // The image URL is parsed into a Uri only when it has text.
        String url = currentItem.getImage();
        // A null or empty URL loads nothing and clears the image that a recycled row showed.
        if (!TextUtils.isEmpty(url)) {
            GlideHelper.get(context).load(Uri.parse(url))
                    .into(holder.image);
        } else {
            GlideHelper.get(context).clear(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so a RecyclerView can be given this adapter before any
        // topics arrive.
        return topics == null ? 0 : topics.size();
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_item, parent, false);
        return new TopicViewHolder(v);
    }

    public void addTopics(ArrayList<Topic> topics) {
        // Appends to the list passed to the constructor, then rebinds all rows.
        this.topics.addAll(topics);
        notifyDataSetChanged();
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public ImageView image;

        public TopicViewHolder(View v) {
            super(v);
            this.name = v.findViewById(R.id.name);
            this.image = v.findViewById(R.id.topic_image);
        }
    }
}
