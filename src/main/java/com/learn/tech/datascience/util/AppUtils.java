/*
 * Static helpers that show user feedback and handle raw server responses. Toasts go through the
 * application context from ApplicationController, and showRetrofitError routes each Retrofit
 * failure kind to a string resource through showToast. toPrettyJson feeds a response body through
 * readStream and re-serialises it with indentation, and shareToWhatsApp logs an analytics event
 * before handing text to WhatsApp.
 */
package com.learn.tech.datascience.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.learn.tech.datascience.ApplicationController;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.share.invite.listener.OnInviteResultListener;
import retrofit.RetrofitError;
import retrofit.client.Response;

import teach.datascience.analytics.data.learn.R;

/**
 * Class having all the utilities methods for the app
 */

public class AppUtils {

    public static void showToast(String message, int length) {
        // length is passed straight to Toast, so it should be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast.makeText(ApplicationController.getContext(), message, length).show();
    }


    public static void showRetrofitError(String tag, RetrofitError retrofitError, int length){

        Context context = ApplicationController.getContext();

        // HTTP status failures and UNEXPECTED errors share the server_error text; CONVERSION means
        // the body could not be turned into the expected type.
        switch (retrofitError.getKind()){
            case HTTP:
                AppUtils.showToast(context.getString(R.string.server_error), length);
                 break;
            case CONVERSION:
                AppUtils.showToast(context.getString(R.string.application_error), length);
                break;
            case NETWORK:
                AppUtils.showToast(context.getString(R.string.network_error), length);
                break;
            case UNEXPECTED:
                AppUtils.showToast(context.getString(R.string.server_error), length);
                break;
        }


    }

    public static String toPrettyJson(Response response) {
        try {
            JsonParser jp = new JsonParser();
            // Reading the stream consumes the body. A JsonSyntaxException falls back to the raw
            // text, while an I/O or any other failure ends at the empty string returned below.
            JsonElement je = jp.parse(readStream(response.getBody().in()));
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            String prettyJsonString = gson.toJson(je);

            return prettyJsonString;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();

            try {
                return readStream(response.getBody().in());
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();

        }

        return "";

    }

    public static String readStream(InputStream is) {

        String line;
        StringBuilder total = new StringBuilder();

        // Wrap a BufferedReader around the InputStream
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));

        // Read response until the end
        try {
            // readLine drops line terminators, so each line gets a \n back; a body of two lines
            // joined by \r\n comes out joined by \n and ending in \n.
            while ((line = rd.readLine()) != null) {
                total.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed even after a read error, and whatever was read before the error
            // is still returned.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return total.toString();
    }




    public static void shareToWhatsApp(Context context, FirebaseAnalytics analytics,
                                       final OnInviteResultListener inviteResultListener, Integer itemId,
                                       TextView titleTextView, String contentType, String sharingMessage) {

        Bundle bundle = new Bundle();
        // itemId must not be null, since toString() is called on it; the event is logged before
        // the launch, so it is recorded even if WhatsApp is missing.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId.toString());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,  titleTextView.getText().toString());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        analytics.logEvent("share", bundle);


        // An explicit component aims at WhatsApp's contact picker directly instead of offering a
        // chooser.
        ComponentName comp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        Intent whatsAppIntent = new Intent();
        whatsAppIntent.setComponent(comp);
        whatsAppIntent.setType("text/plain");
        whatsAppIntent.putExtra(Intent.EXTRA_TEXT, sharingMessage);
        try {
            context.startActivity(whatsAppIntent);
            // The listener runs only when startActivity returned without throwing; exceptions
            // other than ActivityNotFoundException end silently.
            inviteResultListener.onInviteResult();
        } catch (Exception ex) {
            if (ex instanceof ActivityNotFoundException) {
                    Snackbar.make(titleTextView, "Please Install WhatsApp", Snackbar.LENGTH_SHORT)
                            .show();
            }
        }
    }

}
