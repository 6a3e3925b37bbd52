/*
 * Tests the rate-the-app prompt and the update prompt. Dialogs are found among all shown dialogs
 * by their positive button's text, so the counts include dialogs from earlier screens in the same
 * test. Each opened feed item counts toward the rating prompt: after three, the next feed shows
 * it, until the negative button is chosen, while the neutral button starts the count again. The
 * update prompt follows the stub server's config, which a test edits through server.config before
 * opening a feed.
 */
package com.learn.tech.datascience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import teach.datascience.analytics.data.learn.R;

public class RatingAndUpdateTest extends AppTest {
    /**
     * The update tests expect MARKET when a store activity resolves it and WEB when none does;
     * rating from the menu expects MARKET.
     */
    private static final String MARKET = "market://details?id=teach.datascience.analytics.data.learn";
    private static final String TITLE = "Enjoying the app?";
    private static final String WEB = "https://play.google.com/store/apps/details?id=teach.datascience.analytics.data.learn";

    /** The shown alert dialogs whose first button reads text. */
    private static List<AlertDialog> dialogs(String text) {
        List<AlertDialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs keeps every dialog shown during the test, dismissed or not, so
            // counts grow across screens; contentEquals compares against the button's
            // CharSequence.
            if (dialog instanceof AlertDialog && text.contentEquals(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText())) {
                found.add((AlertDialog) dialog);
            }
        }
        return found;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs the click's posted work, such as closing the dialog and any start it makes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the first item three times; the screens it asks for are not started, so settle waits for the next feed. */
    private static void openThreeItems(Activity home) {
        for (int i = 0; i < 3; i++) {
            ((RecyclerView) home.findViewById(R.id.feed_items)).getChildAt(0).performClick();
            // Draining each intent also keeps later getNextStartedActivity checks pointed at the
            // action under test.
            shadowOf(home).getNextStartedActivity();
        }
    }

    @Test
    public void topicsMenuRateOpensStoreListing() throws Exception {
        Activity topics = TopicsTest.openTopics();
        TopicsTest.tap((RecyclerView) topics.findViewById(R.id.list), 0);
        // The first settle starts the tapped feed, and the second waits for its page; back then
        // returns to topics.
        Activity home = AppStart.settle(topics);
        AppStart.settle(home);
        home.onBackPressed();

        shadowOf(topics).clickMenuItem(R.id.action_rating);
        assertTrue(AppStart.visibleTexts(topics).contains(TITLE));
        click(dialogs("Rate").get(0), DialogInterface.BUTTON_POSITIVE);

        assertEquals(Uri.parse(MARKET), shadowOf(topics).getNextStartedActivity().getData());
    }

    @Test
    public void firstFeedPagePromptsAfterThreeEventsUntilNever() throws Exception {
        // These three openings prompt nothing in this feed; they take effect when the next feed
        // opens.
        openThreeItems(FeedTest.openFeed(1, "Statistics"));
        assertEquals(0, dialogs("Rate").size());

        Activity home = FeedTest.openFeed(1, "Statistics");
        assertEquals(1, dialogs("Rate").size());
        // The negative button stops the prompts: after three more openings, the next feed adds no
        // dialog, so the count stays 1.
        click(dialogs("Rate").get(0), DialogInterface.BUTTON_NEGATIVE);

        openThreeItems(home);
        FeedTest.openFeed(1, "Statistics");
        assertEquals(1, dialogs("Rate").size());
    }

    @Test
    public void feedMenuLaterStartsTheCountAgain() throws Exception {
        Activity home = FeedTest.openFeed(1, "Statistics");
        openThreeItems(home);
        ((RecyclerView) home.findViewById(R.id.feed_items)).getChildAt(0).performClick();
        // The fourth opening is started into details and closed with its back button, returning to
        // home before its menu is used.
        AppStart.settle(home).findViewById(R.id.back_button).performClick();

        shadowOf(home).clickMenuItem(R.id.action_rating);
        assertTrue(AppStart.visibleTexts(home).contains(TITLE));
        click(dialogs("Rate").get(0), DialogInterface.BUTTON_NEUTRAL);

        FeedTest.openFeed(1, "Statistics");
        // Only the menu's dialog is counted. Had the neutral button not reset the four openings,
        // this feed would have prompted and made the count 2.
        assertEquals(1, dialogs("Rate").size());
    }

    @Test
    public void forcedUpdateHasOnlyUpdateAndComesBackOnResume() throws Exception {
        // Setting last_hard_update makes the prompt forced: it has only the update button and
        // cannot be cancelled.
        server.config.addProperty("last_hard_update", 7);
        Activity home = FeedTest.openFeed(1, "Statistics");

        AlertDialog prompt = dialogs(home.getString(R.string.do_update)).get(0);
        assertEquals(View.GONE, prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(prompt).isCancelable());
        click(prompt, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse(WEB), shadowOf(home).getNextStartedActivity().getData());

        // A second resume shows the prompt anew, so two update dialogs have been shown in all.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertEquals(2, dialogs(home.getString(R.string.do_update)).size());
    }

    @Test
    public void newerVersionGivesSoftOrForcedPromptByType() throws Exception {
        // Registering a store activity for the market intent makes the update open MARKET instead
        // of WEB.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET)), store);
        // With app_version set and no update_type, the soft prompt appears, with Now and Later
        // buttons.
        server.config.addProperty("app_version", 6);
        Activity home = FeedTest.openFeed(1, "Statistics");

        AlertDialog prompt = dialogs(home.getString(R.string.now)).get(0);
        Button later = prompt.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(home.getString(R.string.later), later.getText().toString());
        click(prompt, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse(MARKET), shadowOf(home).getNextStartedActivity().getData());

        // With update_type hard, the same config brings the forced prompt instead, found by its
        // do_update button.
        server.config.addProperty("update_type", "hard");
        home = FeedTest.openFeed(1, "Statistics");
        assertEquals(1, dialogs(home.getString(R.string.do_update)).size());
    }

    @Test
    public void noPromptWhenCurrentOrWhenTheCallFails() throws Exception {
        Activity home = FeedTest.openFeed(1, "Statistics");
        // The first feed has an unchanged config and the second has a failing base URL, so neither
        // should prompt; home only supplies the strings.
        System.setProperty("api.server", server.getUrl() + "/missing");
        FeedTest.openFeed(1, "Statistics");

        // The two kinds of prompt are summed, so any prompt from either feed fails the test.
        assertEquals(0, dialogs(home.getString(R.string.do_update)).size() + dialogs(home.getString(R.string.now)).size());
    }
}
