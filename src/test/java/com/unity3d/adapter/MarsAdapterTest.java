/*
 * Robolectric tests that run the app end to end: GameApp's lifecycle logs, the splash handing over
 * to UnityPlayerActivity, and the MarsAdapter singleton's ads, login, quit dialog and play rules.
 * Results are read mostly from log lines counted by tag and text. Ads are checked through
 * TextViews in the game's content view whose text begins with the ad's type and code. startGame
 * opens the splash, runs five simulated seconds so the splash finishes, and builds the game from
 * the intent it started, so each game test begins with every ad already loaded once.
 */
package com.unity3d.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ec.union.ecdialog.lib.EcAlertDialog;
import com.unity3d.player.GameApp;
import com.unity3d.player.GameSplashActivity;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The app as it joins itself, from the splash to the game's calls on MarsAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class MarsAdapterTest {

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Counts log items under the tag whose message contains the text, so the totals include every
     * matching line written earlier in the same test.
     */
    private static int logged(String tag, String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            if (item.msg.contains(text))
                n++;
        return n;
    }

    private static GameSplashActivity openSplash() {
        return Robolectric.buildActivity(GameSplashActivity.class).setup().get();
    }

    private static UnityPlayerActivity startGame() {
        openSplash();
        // Five seconds covers the splash's display and dismissal, after which the splash has
        // started the next activity.
        idle(5);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup().get();
        // One more second lets the adapter's first loads finish and log Ready.
        idle(1);
        return game;
    }

    /** The stand-in's placeholder whose text starts with the ad's type and code. */
    private static TextView ad(UnityPlayerActivity game, String typeAndCode) {
        ViewGroup content = game.findViewById(android.R.id.content);
        // Only direct children of the content view are searched, and the first match wins.
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().startsWith(typeAndCode))
                return (TextView) child;
        }
        throw new AssertionError("no ad shown for " + typeAndCode);
    }

    private static boolean shown(UnityPlayerActivity game, String typeAndCode) {
        return ad(game, typeAndCode).getVisibility() == View.VISIBLE;
    }

    @Test
    public void appForwardsItsLifecycleToTheSdk() {
        GameApp app = (GameApp) RuntimeEnvironment.getApplication();
        app.onConfigurationChanged(new Configuration());
        app.onLowMemory();
        app.onTerminate();
        // attachBaseContext and onApplicationCreate come from Robolectric creating the app, and
        // the other three come from the calls above, so each line is expected exactly once.
        for (String call : new String[]{"attachBaseContext", "onApplicationCreate",
                "onApplicationConfigurationChanged", "onApplicationLowMemory", "onApplicationTerminate"})
            assertEquals(call, 1, logged("ECUnionSDK", call + ": " + GameApp.class.getName()));
    }

    @Test
    public void splashOpensTheGameAfterItIsDismissed() {
        GameSplashActivity splash = openSplash();
        // The splash logs its show during setup and does not finish until it is dismissed.
        assertEquals(1, logged("GameSplashActivity", "splash onAdShow"));
        assertFalse(splash.isFinishing());
        idle(5);
        assertEquals(1, logged("GameSplashActivity", "splash onAdDismissed"));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void gameShowsThePlayerLoadsEveryAdAndTalksToUnity() {
        UnityPlayerActivity game = startGame();
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // GetInstance must return an adapter bound to this very activity.
        assertSame(game, MarsAdapter.GetInstance().mActivity);
        assertEquals(1, logged("unity", "BN->Ready"));
        assertEquals(1, logged("unity", "Feed=>Ready"));
        assertEquals(1, logged("unity", "RV->Ready"));
        assertEquals(1, logged("unity", "UV->Ready"));
        // Three interstitial codes are loaded, so UI->Ready appears three times while every other
        // kind appears once.
        assertEquals(3, logged("unity", "UI->Ready"));

        game.Call_U3D("hello");
        // Call_U3D's message is expected under the tag Unity with a capital U; tags are matched
        // exactly, so this is separate from the adapter's tag unity.
        assertEquals(1, logged("Unity", "hello"));
    }

    @Test
    public void loginSucceedsAndFailsWhenTheGameIsClosing() {
        UnityPlayerActivity game = startGame();
        MarsAdapter.GetInstance().login();
        assertEquals(1, logged("unity", "login onSuccess"));
        // After finish, the same login call is expected to report failure.
        game.finish();
        MarsAdapter.GetInstance().login();
        assertEquals(1, logged("unity", "login onFailure"));
    }

    @Test
    public void backKeyAsksToQuitAndOnlyConfirmEndsTheGame() {
        UnityPlayerActivity game = startGame();
        MarsAdapter adapter = MarsAdapter.GetInstance();
        // Only a back press (ACTION_DOWN) triggers quit; the back release and other keys return
        // false and pass through.
        assertFalse(adapter.quit(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(adapter.quit(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        // The adapter consumes the back press and shows an EcAlertDialog asking whether to quit.
        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        EcAlertDialog dialog = (EcAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel closes the dialog after its close has run and leaves the game running.
        dialog.findViewById(hc.sdl.ymls.R.id.ec_dialog_cancel_button).performClick();
        idle(1);
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = (EcAlertDialog) ShadowDialog.getLatestDialog();
        SecurityManager before = System.getSecurityManager();
        // A security manager that allows everything except exit turns System.exit into a catchable
        // exception, so the JVM running the tests survives.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(hc.sdl.ymls.R.id.ec_dialog_confirm_button).performClick();
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            // The confirm path is expected to exit with status 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally, so later tests run with the original manager even when the
            // assertion fails.
            System.setSecurityManager(before);
        }
        // Before exiting, confirm is expected to finish the activity and kill the process, both of
        // which the Robolectric shadows record.
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void bannerShowsHidesAndResumesOnlyAfterItsPause() {
        UnityPlayerActivity game = startGame();
        MarsAdapter adapter = MarsAdapter.GetInstance();
        String banner = "BANNER: YOUR_BANNER_AD_CODE";
        // The banner is visible right after startup, and hideBanner and showBanner toggle its
        // view's visibility.
        assertTrue(shown(game, banner));
        adapter.hideBanner();
        assertFalse(shown(game, banner));
        adapter.showBanner();
        assertTrue(shown(game, banner));

        // After the click, tryResumeBanner at 0 s and at 29 s loads nothing, so there is still one
        // BN->Ready; once 30 s have passed, the next call reloads, which gives a second Ready
        // while the banner stays hidden.
        ad(game, banner).performClick();
        adapter.hideBanner();
        adapter.tryResumeBanner();
        idle(29);
        adapter.tryResumeBanner();
        idle(1);
        assertEquals(1, logged("unity", "BN->Ready"));
        adapter.tryResumeBanner();
        idle(1);
        assertEquals(2, logged("unity", "BN->Ready"));
        assertFalse(shown(game, banner));
    }

    @Test
    public void feedShowsAndIsReplacedWhenDestroyed() {
        UnityPlayerActivity game = startGame();
        String feed = "FEED: YOUR_FEED_AD_CODE";
        // The feed is loaded at startup but stays hidden until showFeed is called.
        assertFalse(shown(game, feed));
        MarsAdapter.GetInstance().showFeed();
        assertTrue(shown(game, feed));
        // destroyFeed hides the view, and one second later a new feed load has logged Ready,
        // giving two in total.
        MarsAdapter.GetInstance().destroyFeed();
        idle(1);
        assertFalse(shown(game, feed));
        assertEquals(2, logged("unity", "Feed=>Ready"));
    }

    @Test
    public void continueUiSwapsBannerAndFeed() {
        UnityPlayerActivity game = startGame();
        MarsAdapter adapter = MarsAdapter.GetInstance();
        String banner = "BANNER: YOUR_BANNER_AD_CODE", feed = "FEED: YOUR_FEED_AD_CODE";
        // showContinueUI(false) keeps the banner and hides the feed, true swaps them, and
        // hideContinueUI goes back to the banner alone.
        adapter.showContinueUI(false);
        assertTrue(shown(game, banner));
        assertFalse(shown(game, feed));
        adapter.showContinueUI(true);
        assertFalse(shown(game, banner));
        assertTrue(shown(game, feed));
        adapter.hideContinueUI();
        assertTrue(shown(game, banner));
        assertFalse(shown(game, feed));
        // After setShowActUI(true), even showContinueUI(false) shows the feed instead of the
        // banner.
        adapter.setShowActUI(true);
        adapter.showContinueUI(false);
        assertFalse(shown(game, banner));
        assertTrue(shown(game, feed));
    }

    @Test
    public void rewardedVideoRewardsUnityAndReloads() {
        UnityPlayerActivity game = startGame();
        MarsAdapter adapter = MarsAdapter.GetInstance();
        assertTrue(adapter.isRVReady());
        // Playing uses up the loaded video, so a second play with nothing ready logs one play
        // failure.
        adapter.playReward();
        assertFalse(adapter.isRVReady());
        adapter.playReward();
        assertEquals(1, logged("unity", "RV->Play Fail"));

        // Clicking the rewarded ad's view completes it: Unity receives RewardedVideoSuccess, and
        // one second later a reloaded video is ready.
        ad(game, "REWARDVIDEO: YOUR_RV_AD_CODE").performClick();
        assertEquals(1, logged("Unity", "RewardedVideoSuccess"));
        idle(1);
        assertTrue(adapter.isRVReady());
    }

    @Test
    public void playRviFallsBackFromRewardedToFullThenInterstitial() {
        UnityPlayerActivity game = startGame();
        MarsAdapter adapter = MarsAdapter.GetInstance();
        // Each call is expected to take the first ready kind in the order rewarded, full,
        // interstitial, so three calls leave one of each shown.
        adapter.playRVI();
        adapter.playRVI();
        adapter.playRVI();
        assertTrue(shown(game, "REWARDVIDEO: YOUR_RV_AD_CODE"));
        assertTrue(shown(game, "FULLVIDEO: YOUR_UV_AD_CODE"));
        assertTrue(shown(game, "INTERSTITIAL: YOUR_UI_AD_CODE"));
    }

    @Test
    public void interstitialPlaysFallBackAndShowTheContinueUi() {
        UnityPlayerActivity game = startGame();
        MarsAdapter adapter = MarsAdapter.GetInstance();
        // With setShowActUI(true), playVI also shows the feed alongside the full video.
        adapter.setShowActUI(true);
        assertTrue(adapter.playVI());
        assertTrue(shown(game, "FULLVIDEO: YOUR_UV_AD_CODE"));
        assertTrue(shown(game, "FEED: YOUR_FEED_AD_CODE"));
        assertTrue(adapter.playIV());
        assertTrue(shown(game, "INTERSTITIAL: YOUR_UI_AD_CODE"));
        idle(1);
        // One second after they were played, the full video and the first interstitial are still
        // not ready, so both calls return false while the second and third interstitial codes
        // still play.
        assertFalse(adapter.playIV());
        assertFalse(adapter.playVI());
        assertTrue(adapter.playI2());
        assertTrue(shown(game, "INTERSTITIAL: YOUR_UI2_AD_CODE"));
        assertTrue(adapter.playI3());
        assertTrue(shown(game, "INTERSTITIAL: YOUR_UI3_AD_CODE"));
    }

    @Test
    public void cooldownModeAlternatesPositionsAndIgnoresCallsInsideTheCooldown() {
        UnityPlayerActivity game = startGame();
        MarsAdapter adapter = MarsAdapter.GetInstance();
        adapter.setModeCooldown(10, "V", "I");
        // The first call after setup shows the full video; the immediate second call falls inside
        // the 10 s cooldown, so nine seconds later the logs still show one UV play and no UI play.
        adapter.playModeCooldown(1);
        assertTrue(shown(game, "FULLVIDEO: YOUR_UV_AD_CODE"));
        adapter.playModeCooldown(2);
        idle(9);
        assertEquals(1, logged("unity", "UV->Play"));
        assertEquals(0, logged("unity", "UI->Play"));

        idle(1);
        // At 10 s the cooldown has passed and the next call shows the first interstitial; ten
        // seconds later, a call with argument 2 shows the second interstitial.
        adapter.playModeCooldown(1);
        assertTrue(shown(game, "INTERSTITIAL: YOUR_UI_AD_CODE"));
        idle(10);
        adapter.playModeCooldown(2);
        assertTrue(shown(game, "INTERSTITIAL: YOUR_UI2_AD_CODE"));
    }

    @Test
    public void failedLoadsAreRetriedTwiceThenStop() {
        UnityPlayerActivity game = startGame();
        // Cleared so that only the new adapter's lines are counted.
        ShadowLog.clear();
        // Empty codes make every load fail; a fresh adapter on the same activity is started, and
        // 120 simulated seconds leave room for every retry.
        new MarsAdapter(game, "", "", "", "", "", "", "").runAll();
        idle(120);
        // Three failures per code mean one try plus two retries, and the three interstitial codes
        // give 3 × 3 = 9.
        assertEquals(3, logged("unity", "RV->Failed"));
        assertEquals(3, logged("unity", "UV->Failed"));
        assertEquals(9, logged("unity", "UI->Failed"));
    }

    @Test
    public void playsWithNothingReadyReturnFalseAndLoad() {
        UnityPlayerActivity game = startGame();
        ShadowLog.clear();
        MarsAdapter adapter = new MarsAdapter(game, "rv", "uv", "ui", "ui2", "ui3", "bn", "fd");
        adapter.runAll();
        // Right after runAll nothing is ready, so the plays return false, and each failed play
        // also starts a load.
        assertFalse(adapter.isRVReady());
        assertFalse(adapter.playIV());
        assertFalse(adapter.playI2());
        idle(1);
        assertEquals(2, logged("unity", "UV->Ready"));
        // The extra loads show in the counts: runAll gives three UI->Ready lines, and the two
        // failed interstitial plays add two more, for five.
        assertEquals(5, logged("unity", "UI->Ready"));
        assertTrue(adapter.playIV());
    }
}
