/*
 * Tests the phone sign-up path. Each case opens a topic feed, hands it an Account Kit login result
 * through onActivityResult and lets pending work finish. It then checks three things: what reached
 * the test server's subscriptions list, what landed in preferences, and which toast showed. The
 * phone number, country code, location and platform go out in the subscription form, and the id
 * the server returns becomes the stored user id. A last case checks the Authorization header
 * before and after a user object is stored.
 */
package com.learn.tech.datascience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.learn.tech.datascience.util.Preferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import teach.datascience.analytics.data.learn.R;

public class SignUpTest extends AppTest {

    /** Opens a feed, then hands it the Account Kit login result as the host does, and runs the app on. */
    private static Activity signIn(AccountKitLoginResult result) throws Exception {
        Activity home = FeedTest.openFeed(1, "Statistics");
        // The result travels under the extra account_kit_log_in_result with request code 9001, and
        // settle then runs the save request and its callbacks before the caller asserts.
        shadowOf(home).callOnActivityResult(9001, Activity.RESULT_OK, new Intent().putExtra("account_kit_log_in_result", result));
        AppStart.settle(home);
        return home;
    }

    @Test
    public void phoneSignUpSavesSubscriptionAndProfile() throws Exception {
        // Only GPS coordinates are stored here, so these are the values the form must carry.
        Preferences.putString("gps_latitude", "12.97");
        Preferences.putString("gps_longitude", "77.59");
        Activity home = signIn(new AccountKitLoginResult(new PhoneNumber("91", "9876543210")));

        Map<String, String> sent = server.subscriptions.get(0);
        assertEquals("9876543210", sent.get("phone_number"));
        assertEquals("91", sent.get("country_code"));
        assertEquals("12.97", sent.get("latitude"));
        assertEquals("77.59", sent.get("longitude"));
        assertEquals("android", sent.get("platform"));
        // The server gives each subscription the count of subscriptions it holds after adding it,
        // so the first one gets id 1, which must be saved as user_id in thekrishi_prefs.
        assertEquals(1, home.getSharedPreferences("thekrishi_prefs", Context.MODE_PRIVATE).getInt("user_id", 0));
        assertEquals("9876543210", Preferences.getString("number", ""));
        assertEquals(home.getString(R.string.subscription_success), ShadowToast.getTextOfLatestToast());
        List<String> events = FirebaseAnalytics.getInstance(home).events;
        assertEquals("sign_up", events.get(events.size() - 1));
    }

    @Test
    public void networkLocationIsSentWithoutGps() throws Exception {
        // No GPS values are stored, so the form's latitude and longitude must come from this
        // network pair instead.
        Preferences.putString("network_latitude", "28.61");
        Preferences.putString("network_longitude", "77.21");
        signIn(new AccountKitLoginResult(new PhoneNumber("91", "9000000001")));

        assertEquals("28.61", server.subscriptions.get(0).get("latitude"));
        assertEquals("77.21", server.subscriptions.get(0).get("longitude"));
    }

    @Test
    public void errorResultShowsItsMessage() throws Exception {
        // An error result must show its type's own message as a toast and post no subscription.
        signIn(new AccountKitLoginResult(new AccountKitError(AccountKitError.Type.NETWORK_CONNECTION_ERROR)));
        assertEquals(AccountKitError.Type.NETWORK_CONNECTION_ERROR.getMessage(), ShadowToast.getTextOfLatestToast());
        assertTrue(server.subscriptions.isEmpty());
    }

    @Test
    public void accountWithoutPhoneSavesNothing() throws Exception {
        // An account that carries no phone number must post nothing and leave number unset; the
        // empty default stands for unset.
        signIn(new AccountKitLoginResult((PhoneNumber) null));
        assertTrue(server.subscriptions.isEmpty());
        assertEquals("", Preferences.getString("number", ""));
    }

    @Test
    public void failingSaveShowsToastOfItsKind() throws Exception {
        Activity home = FeedTest.openFeed(1, "Statistics");
        // The feed is opened before api.server is repointed, so only the save request goes to the
        // unrouted path and gets a 404.
        System.setProperty("api.server", server.getUrl() + "/missing");
        shadowOf(home).callOnActivityResult(9001, Activity.RESULT_OK,
                new Intent().putExtra("account_kit_log_in_result", new AccountKitLoginResult(new PhoneNumber("91", "9000000002"))));
        AppStart.settle(home);

        // A 404 on the save is reported as a server error, and the number is not kept.
        assertEquals(home.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        assertEquals("", Preferences.getString("number", ""));
    }

    @Test
    public void storedUserIsTheUserAndRequestsCarryItsToken() throws Exception {
        TopicsTest.openTopics();
        // With no stored user, requests carry the placeholder token.
        assertEquals("Token YOUR_API_TOKEN", server.lastAuthorization);

        // Storing a user object under USER_OBJECT makes it the current user, and the next request
        // is expected to carry that user's placeholder as its token.
        Preferences.putString("USER_OBJECT", "{\"id\":7,\"name\":\"Asha\",\"phone_number\":\"9000000003\"}");
        assertEquals("Asha", ApplicationController.getUser().getName());
        TopicsTest.openTopics();
        // trim keeps the expected value equal to the header when the placeholder is empty, because
        // the space after Token is then dropped on the wire.
        assertEquals(("Token " + ApplicationController.getUser().getPlaceholder()).trim(), server.lastAuthorization);
    }
}
