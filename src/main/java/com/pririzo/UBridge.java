/*
 * Static entry points for Unity that forward each call to the BaseActivity registered by Start.
 * Start must be called first: until then sBaseActivity is null and every forwarder throws
 * NullPointerException. The only logic of its own is AnalyticsCustom, which turns a flat
 * comma-separated key/value string into a map before tracking.
 */
package com.pririzo;

import java.util.HashMap;

public class UBridge {

  public static void Start(BaseActivity baseActivity) {
    sBaseActivity = baseActivity;
  }

  public static String GetUDID() {
    return sBaseActivity.GetUDID();
  }

  public static String GetChannel() {
    return sBaseActivity.GetChannel();
  }

  public static void GameSignin() {
    sBaseActivity.GameSignin();
  }

  public static boolean IsIncentivizedAdAvailableForTag(String tag) {
    return sBaseActivity.IsIncentivizedAdAvailableForTag(tag);
  }

  public static boolean IsInterstitialAdAvailableForTag(String tag) {
    return sBaseActivity.IsInterstitialAdAvailableForTag(tag);
  }

  public static void ShowInterstitialAdForTag(String tag) {
    sBaseActivity.ShowInterstitialAdForTag(tag);
  }

  public static void ShowIncentivizedAdForTag(String tag) {
    sBaseActivity.ShowIncentivizedAdForTag(tag);
  }

  public static void ShowBanner(boolean top, String tag) {
    sBaseActivity.ShowBanner(top, tag);
  }

  public static void HideBanner() {
    sBaseActivity.HideBanner();
  }

  public static void Share(String message) {
    sBaseActivity.Share(message);
  }

  public static boolean IsLeaderboardSupported() {
    return sBaseActivity.IsLeaderboardSupported();
  }

  public static void ShowLeaderboard() {
    sBaseActivity.ShowLeaderboard();
  }

  public static void ReportScoreToLeaderboard(long score, String leaderboard) {
    sBaseActivity.ReportScoreToLeaderboard(score, leaderboard);
  }

  public static void QuitApp() {
    sBaseActivity.QuitApp();
  }

  public static void RateByUrl() { sBaseActivity.RateByUrl(); }

  public static void RequestBuy(String productId) { sBaseActivity.RequestBuy(productId); }

  //params = "a","A", "b", "B", ......
  public static void AnalyticsCustom(String event, String params) {
      // Null or empty params track the event with no parameters at all.
      if (params == null || params.isEmpty()) {
          sBaseActivity.Track(event);
          return;
      }
      HashMap<String, String> paramsMap = new HashMap<String, String>();
      // String.split drops trailing empty strings, so "a," yields a single element and ends up
      // tracking an empty map.
      String[] kv = params.split(",");
      int count = kv.length;
      // Reads two elements at a time: "a,A,b,B" gives {a=A, b=B}. An odd leftover, such as the
      // final "c" in "a,A,c", is ignored, and a repeated key keeps its last value.
      for (int i = 0; i + 1 < count; i += 2) {
          String k = kv[i];
          String v = kv[i+1];
          paramsMap.put(k, v);
      }
      sBaseActivity.Track(event, paramsMap);
  }

  //params = "A"
  public static void AnalyticsCustomSingleParam(String event, String params) {
      // The whole string goes to Track as a single value, without splitting.
      sBaseActivity.Track(event, params);
  }

  public static void SendEmail(String address, String title, String content) {
    sBaseActivity.SendEmail(address, title, content);
  }

  /**
   * Shared by all forwarders and set only by Start; a later Start replaces it for every subsequent
   * call.
   */
  static BaseActivity sBaseActivity;
}
