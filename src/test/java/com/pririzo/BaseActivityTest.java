/*
 * Calls BaseActivity's concrete methods through UBridge on a set-up AppActivity. Each test reads
 * back the intent the call started from Robolectric's record of started activities, or checks that
 * none was started.
 */
package com.pririzo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What BaseActivity does with Android alone, called as the game calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pririzo")
public class BaseActivityTest {

    private AppActivity activity;

    @Before
    public void launch() {
        // setup() runs create, start and resume, so onCreate's UBridge.Start has already happened
        // before each test.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void shareOpensTheChooserWithTheText() {
        UBridge.Share("come and play");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("come and play", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sendEmailOpensMailToTheAddress() {
        UBridge.SendEmail("help@example.com", "Level 3", "It is stuck");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The address is placed after mailto: exactly as given.
        assertEquals("mailto:help@example.com", mail.getDataString());
        assertEquals("Level 3", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("It is stuck", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void udidIsTheDevicesAndroidId() {
        // Robolectric's settings store lets the test choose the id, which GetUDID then reads back.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", UBridge.GetUDID());
    }

    @Test
    public void noLeaderboardOrStoreOnThisChannel() {
        assertFalse(UBridge.IsLeaderboardSupported());
        UBridge.ShowLeaderboard();
        UBridge.ReportScoreToLeaderboard(10, "best");
        UBridge.RequestBuy("coins");
        // None of the four calls started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
