// Stand-in for the rating manager (an outside library that can't be had): one per caller, bound to the
// context it was given; it counts the user's events in the app's preferences, shared by all, and, once
// started with enough of them, or when asked, shows a rate dialog whose rate button opens the store listing.
package b.a.a.a;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.share.invite.listener.OnInviteResultListener;

public class h implements OnInviteResultListener {
    static final int EVENTS_BEFORE_PROMPT = 3;
    private Context context;
    private boolean promptOnStart;
    private b_2 listener;

    public static h a(Context context) {
        h manager = new h();
        manager.context = context;
        return manager;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("rating_manager", Context.MODE_PRIVATE);
    }

    /** Counts one event, such as an item opened. */
    public void a() {
        prefs().edit().putInt("events", prefs().getInt("events", 0) + 1).apply();
    }

    @Override
    public void onInviteResult() {
        a();
    }

    /** Whether d() may prompt by itself. */
    public void a(boolean promptOnStart) {
        this.promptOnStart = promptOnStart;
    }

    /** Starts the manager: prompts when enough events were counted and the user has not said never. */
    public void d() {
        if (promptOnStart && !prefs().getBoolean("never", false) && prefs().getInt("events", 0) >= EVENTS_BEFORE_PROMPT) {
            showRatingDialog();
        }
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public void e() {
        showRatingDialog();
    }

    public void showRatingDialog() {
        new AlertDialog.Builder(context)
                .setTitle("Enjoying the app?")
                .setMessage("Please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered("rate", true);
                        openStoreListing();
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered("later", false);
                    }
                })
                .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered("never", true);
                    }
                })
                .show();
    }

    /** Later starts the count again; rate and never end the prompts. */
    private void answered(String button, boolean never) {
        prefs().edit().putInt("events", 0).putBoolean("never", never || prefs().getBoolean("never", false)).apply();
        if (listener != null) {
            listener.a(button);
        }
    }

    private void openStoreListing() {
        String id = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
