package com.learn.tech.datascience.retrofit;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * What a screen does with the result of one API call, handed on by {@link ResponseCallback}.
 */
public interface ApiCallback<T> {

    void onSuccess(T t, Response response);

    void onFailure(RetrofitError error);
}
