/*
 * Holds one feed entry that Gson fills from the JSON keys in the @SerializedName annotations. The
 * getters return those fields. getShareAt turns created_at into text saying how long ago the entry
 * was shared, which FeedAdapter shows on each card.
 */
package com.learn.tech.datascience.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FeedItem implements Serializable {

    @SerializedName("target_url")
    private String targetUrl;

    @SerializedName("source_name")
    private String sourceName;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("image")
    private String image;

    @SerializedName("id")
    private Integer id;

    @SerializedName("created_at")
    private String createdAt;

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public Integer getId() {
        return id;
    }

    public String getSourceName() { return sourceName; }

    /**
     * Only the yyyy-MM-dd prefix is read, in the device's default time zone. DateFormat.parse
     * ignores trailing text, so a time part is dropped and ages count from local midnight of that
     * day. Each bucket divides the elapsed seconds and truncates. For example, 7200 s gives "2
     * hours ago", 200000 s gives 200000/86400 = 2 and "2 days ago", and months are 30-day spans of
     * 2592000 s.
     */
    public String getShareAt(){
        String shareableText = "";
        try {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date parsedDate = formatter.parse(this.createdAt);
            Date now = new Date();
            long elapsedMillis = now.getTime() - parsedDate.getTime();

            long millisInSecond = 1000;

            long elapsedSeconds = elapsedMillis / millisInSecond;
            // A future date gives a negative value and "few seconds ago".
            if(elapsedSeconds < 60) {
                shareableText = "few seconds ago";
            } else if (elapsedSeconds >= 60 && elapsedSeconds < 3600) {
                Long minute = elapsedSeconds/60;
                shareableText = minute.toString() + " min ago";
            } else if (elapsedSeconds >= 3600 && elapsedSeconds < 86400 ) {
                Long hour = elapsedSeconds/3600;
                shareableText = hour.toString() + " " + (hour == 1 ? "hour" : "hours") + " ago";
            } else if(elapsedSeconds >= 86400 && elapsedSeconds < 2592000) {
                Long days = elapsedSeconds/86400;
                shareableText = days.toString() + " days ago";
            } else if(elapsedSeconds >= 2592000 && elapsedSeconds < 31536000) {
                Long months = elapsedSeconds/2592000;
                shareableText = months.toString() + " months ago";
            } else if (elapsedSeconds >= 31536000) {
                Long years = elapsedSeconds/(365 * 86400);
                shareableText = years.toString() + " " + (years == 1 ? "year" : "years") + " ago";
            }
        } catch (Exception pe) {
            Log.e("FeedItem:getShareAt ",pe.getMessage());
        }
        return shareableText;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns "article" for every item; no JSON field feeds it.
     */
    public String getContentType(){
        return "article";
    }
}
