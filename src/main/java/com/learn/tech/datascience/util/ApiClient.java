package com.learn.tech.datascience.util;

import com.learn.tech.datascience.ApplicationController;
import com.learn.tech.datascience.model.UserProfile;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Class used to make the http/https requests for fetching data from the server
 */

public class ApiClient {

    /**
     * A new client and adapter are built per call. The token is read now, so a service created
     * before a user is stored keeps the fallback header.
     */
    public static <S> S createService(Class<S> serviceClass, String serverUrl) {

        // On a machine without the real servers, this setting points every service at a local one.
        serverUrl = System.getProperty("api.server", serverUrl);

        OkHttpClient okHttpClient = new OkHttpClient();
        // 600 seconds, ten minutes, applies to each of connect, write and read.
        okHttpClient.setConnectTimeout(600, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(600, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(600, TimeUnit.SECONDS);

        UserProfile user = ApplicationController.getUser();

        String token;

        if (user != null) {
            // If getPlaceholder returns null, no interceptor is added, so neither Accept nor
            // Authorization is sent.
            token = user.getPlaceholder();
        } else {
            token = "YOUR_API_TOKEN";
        }

        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(serverUrl)
                .setClient(new OkClient(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC);

        if (token != null) {
            // The header value is "Token " plus the token, e.g. "Token abc123".
            String authToken = "Token " + token;
            Logger.logTagged("final token", authToken);

            // To set the authorisation header for the requests to be made to the server
            builder.setRequestInterceptor(new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    request.addHeader("Accept", "application/json");
                    request.addHeader("Authorization", authToken);
                }
            });
        }

        RestAdapter adapter = builder.build();

        return adapter.create(serviceClass);

    }


}
