/*
 * Runs the engine's activity for UBridge: onCreate passes the activity to UBridge.Start and only
 * then calls the channel subclass's Init. Sharing, mail and the device id are handled here with
 * Android intents and settings. Replies to the game go out through SendMessageToUnity, addressed
 * to the UNITY_OBJECT game object.
 */
package com.pririzo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;

/**
 * The engine's activity as UBridge sees it: each channel's activity gives the ads, analytics and
 * store parts; the rest is done here with Android alone.
 */
public abstract class BaseActivity extends UnityPlayerActivity {

    /** The game object that receives the game's callbacks. */
    static final String UNITY_OBJECT = "UBridge";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UBridge.Start(this);
        Init();
    }

    /**
     * Runs once per onCreate, after UBridge.Start already has the activity.
     */
    protected abstract void Init();

    public abstract String GetChannel();

    public abstract void GameSignin();

    public abstract void Track(String event);

    public abstract void Track(String event, String paramJson);

    public abstract void Track(String event, HashMap paramMap);

    public abstract boolean IsInterstitialAdAvailableForTag(String tag);

    public abstract boolean IsIncentivizedAdAvailableForTag(String tag);

    public abstract void ShowInterstitialAdForTag(String tag);

    public abstract void ShowIncentivizedAdForTag(String tag);

    public abstract void ShowBanner(boolean top, String tag);

    public abstract void HideBanner();

    public abstract void QuitApp();

    public abstract void RateByUrl();

    public String GetUDID() {
        // The setting is read on every call; nothing is cached.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void Share(String message) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, message);
        // A null title gives the system's default chooser, and the send intent travels inside it
        // as EXTRA_INTENT.
        startActivity(Intent.createChooser(send, null));
    }

    public void SendEmail(String address, String title, String content) {
        // The address goes into the mailto URI unencoded, exactly as given.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        mail.putExtra(Intent.EXTRA_SUBJECT, title);
        mail.putExtra(Intent.EXTRA_TEXT, content);
        startActivity(mail);
    }

    public void SendMessageToUnity(String method, String message) {
        // Under the tests, the player logs this as UBridge.method(message), which is the text the
        // tests match.
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, method, message);
    }

    // No games or store service on this channel.
    public boolean IsLeaderboardSupported() {
        return false;
    }

    /**
     * Does nothing and sends the game no reply, and the two methods below behave the same way.
     */
    public void ShowLeaderboard() {
    }

    public void ReportScoreToLeaderboard(long score, String leaderboard) {
    }

    public void RequestBuy(String productId) {
    }
}
