/*
 * Adapts Retrofit's success and failure callbacks to an ApiCallback. When asked, it puts up a
 * ProgressDialog as soon as it is constructed, and it takes that dialog down before either outcome
 * is passed on. The dialog is shown from the constructor, so the object is built on the UI thread
 * just before its call is queued.
 */
package com.learn.tech.datascience.retrofit;

import android.app.ProgressDialog;
import android.content.Context;

import com.learn.tech.datascience.util.Constants;
import com.learn.tech.datascience.util.Logger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback that shows the loading message while the call runs, when asked, and hands the
 * result on to an {@link ApiCallback}.
 */
public class ResponseCallback<T> implements Callback<T> {
    private final ApiCallback<T> apiCallback;
    private final ProgressDialog progressDialog;
    private final Constants.HttpMethod method;

    public ResponseCallback(Context context, ApiCallback<T> apiCallback, boolean showLoader, boolean cancelable,
                            ProgressDialog progressDialog, String message, Constants.HttpMethod method) {
        this.apiCallback = apiCallback;
        this.method = method;
        // A loader that is wanted but not passed in is created from context; a dialog that is
        // passed in is reused, which lets several calls share one dialog.
        if (showLoader && progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        // With showLoader false, the field keeps whatever was passed, possibly null, and nothing
        // is shown here; dismiss() still closes that dialog if it is showing.
        this.progressDialog = progressDialog;
        if (showLoader) {
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        }
    }

    @Override
    public void success(T t, Response response) {
        // The dialog is dismissed first, so it is gone before the screen's handler runs, even if
        // that handler throws.
        dismiss();
        apiCallback.onSuccess(t, response);
    }

    @Override
    public void failure(RetrofitError error) {
        dismiss();
        Logger.logError(method + " failed: " + error.getMessage());
        apiCallback.onFailure(error);
    }

    private void dismiss() {
        // The null check and the isShowing check make this do nothing when there is no dialog or
        // the dialog was already closed, for example by a cancel.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
