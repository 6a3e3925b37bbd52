/*
 * Holds one page of the feed response: "results" fills the item list and "next" holds the value
 * that points to the following page. toString prints only the items, writing "null" when results
 * was absent.
 */
package com.learn.tech.datascience.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeedItemModel extends  BaseModel {

    @SerializedName("next")
    private String nextPage;

    @SerializedName("results")
    private ArrayList<FeedItem> feedItems;

    public ArrayList<FeedItem> getFeedItems() {
        return feedItems;
    }

    public String getNextPage() {
        return nextPage;
    }

    @Override
    public String toString() {
        // A StringBuffer builds the text; nextPage is left out of it.
        return new StringBuffer("FeedItemModel{")
                .append("feedItems=").append(feedItems == null ? "null" : feedItems.toString())
                .append('}')
                .toString();
    }
}
