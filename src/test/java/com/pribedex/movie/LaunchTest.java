/*
 * Robolectric tests of what MainActivity does on launch. They cover the launch counter stored
 * under "count" in shared preferences, the rate prompt it triggers, the settings message bar, exit
 * on a second back press, and hiding banners that get no ad. Each test stores the counter value it
 * needs before starting the activity and reads it back afterwards, so the tests do not depend on
 * their order. launchForPrompt and rate both store 5, which makes that launch the one that shows
 * the prompt.
 */
package com.pribedex.movie;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.pribedex.movie.presentation.activity.main.MainActivity;
import com.pribedex.movie.storage.AppSettings;
import com.pribedex.play.mflix1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static final String STORE = "market://details?id=com.example.play.mflix1";
    private static final String WEB = "https://play.google.com/store/apps/details?id=com.example.play.mflix1";

    private final SharedPreferences preferences = RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.example.play.mflix1", Context.MODE_PRIVATE);

    @Test
    public void fifthLaunchPromptsAndLaterKeepsCounting() {
        // Starting from 4, the counter goes to 5 and no dialog is shown; only a launch that finds
        // 5 stored shows the prompt.
        preferences.edit().putInt("count", 4).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(5, preferences.getInt("count", 0));

        AlertDialog dialog = launchForPrompt();
        // The negative button only closes the dialog, and the counter keeps the 6 it got on
        // launch, so counting goes on.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(6, preferences.getInt("count", 0));
    }

    @Test
    public void rateStopsThePromptAndOpensTheStorePage() {
        MainActivity activity = rate();
        // Rating replaces the counter with -1 and opens the store page through its market link.
        assertEquals(-1, preferences.getInt("count", 0));
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        // checkActivities(true) makes startActivity fail for intents that nothing resolves. Only
        // the web url is registered, so the market link fails and the screen falls back to the web
        // page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)), browser);

        MainActivity activity = rate();
        assertEquals(WEB, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void messageBarShowsTheSettingsMessage() {
        // AppSettings is static, so this message stays set for any later test in the same process.
        AppSettings.message = "Servers move tonight.";
        TextView bar = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.text_view_message);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Servers move tonight.", bar.getText().toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows the toast; the second one, made within two seconds,
        // finishes the activity.
        activity.onBackPressed();
        assertEquals("Press back again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannersHideWhenNoAdComes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the posted ad callbacks; with no ad served, the bottom banner ends up gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.banner_bottom).getVisibility());
    }

    private AlertDialog launchForPrompt() {
        preferences.edit().putInt("count", 5).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(6, preferences.getInt("count", 0));
        return dialog;
    }

    private MainActivity rate() {
        preferences.edit().putInt("count", 5).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
