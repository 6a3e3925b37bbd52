/*
 * Declares the Retrofit 1 endpoints the app calls. Each method returns void and runs
 * asynchronously, delivering its parsed body or error through the ResponseCallback passed last,
 * which then passes it on to a screen's ApiCallback.
 */
package com.learn.tech.datascience.retrofit;

import com.learn.tech.datascience.model.FeedItemModel;
import com.learn.tech.datascience.model.TopicResponse;
import com.learn.tech.datascience.model.UserProfile;
import com.learn.tech.datascience.model.VersionResponse;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The app's API calls.
 */
public interface RequestInterface {

    @GET("/topics/")
    void getTopics(@Query("page") int page, ResponseCallback<TopicResponse> callback);

    /**
     * The topic id fills the {topic} path segment, and page is sent as a query parameter, as in
     * getTopics.
     */
    @GET("/topics/{topic}/items/")
    void getItems(@Path("topic") Integer topicId, @Query("page") int page, ResponseCallback<FeedItemModel> callback);

    @GET("/config/")
    void getConfig(ResponseCallback<VersionResponse> callback);

    /**
     * The fields are sent form-encoded in the POST body and are all Strings, so the caller formats
     * the coordinates before the call.
     */
    @FormUrlEncoded
    @POST("/subscriptions/")
    void saveSubscription(@Field("name") String name, @Field("country_code") String countryCode,
                          @Field("phone_number") String phoneNumber, @Field("latitude") String latitude,
                          @Field("longitude") String longitude, @Field("platform") String platform,
                          ResponseCallback<UserProfile> callback);
}
