/*
 * Holds one page of topics from JSON: "next" points to the following page, "results" holds the
 * topics. Topic is a static nested class, so Gson can create it without an outer instance. The
 * @Expose marks only take effect if the Gson instance is set to exclude fields without them.
 */
package com.learn.tech.datascience.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TopicResponse implements Serializable {
    @SerializedName("next")
    @Expose
    private String nextPage;

    @SerializedName("results")
    @Expose
    private List<Topic> topics;

    public String getNextPage() {
        return nextPage;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public static class Topic implements Serializable{

        @SerializedName("id")
        @Expose
        private Integer id;

        @SerializedName("topic_name")
        @Expose
        private String topicName;

        @SerializedName("image")
        @Expose
        private String image;

        public Integer getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTopicName() {
            return topicName;
        }

        @Override
        public String toString(){
            // Joins id, name and image with colons. For example, a topic with id 3, name
            // "Statistics" and no image prints "3:Statistics:null".
            return getId() + ":" +  getTopicName() + ":" + getImage();
        }
    }
}
