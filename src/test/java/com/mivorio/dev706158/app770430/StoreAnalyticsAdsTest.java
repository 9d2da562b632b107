/*
 * Robolectric tests of store links, analytics logging, banner slots, interstitial timing, the
 * audio receiver and Glide's start-up. StoreApp swaps the store, sublink and alternate-store
 * strings so each test can choose its store. Analytics is observed through the Flurry log tag, and
 * started screens through the shadow application's recorded intents.
 */
package com.mivorio.dev706158.app770430;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric builds a fresh StoreApp for each test, so these fields start from their defaults
 * every time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreAnalyticsAdsTest.StoreApp.class)
public class StoreAnalyticsAdsTest {
    /** The app with the store settings that a test gives. */
    public static class StoreApp extends MivorioApplication {
        /**
         * Defaults give the Google Play case with no alternate store.
         */
        String store = "google";
        String sublink = "details?id=com.mivorio.dev706158.app770430";
        String alternate = "";

        @Override
        public Resources getResources() {
            final Resources base = super.getResources();
            // A wrapper over the base assets, metrics and configuration that overrides only
            // getString; every other lookup falls through.
            return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public String getString(int id) {
                    // Only the three store strings are swapped; every other id reads the real
                    // resource.
                    return id == R.string.market_store ? store : id == R.string.Market238056_sublink ? sublink
                            : id == R.string.alternate_store_link ? alternate : super.getString(id);
                }
            };
        }
    }

    private static StoreApp app() {
        return (StoreApp) RuntimeEnvironment.getApplication();
    }

    private static Uri nextViewed() {
        // Pops the next recorded start, or returns null when nothing was started.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : intent.getData();
    }

    @Test
    public void googlePlayOpensTheMarketLinkOrElseTheWebPage() {
        // Without activity checks, Robolectric records the market intent even though no app takes
        // it.
        new Market238056().runIntent(app());
        // The market scheme is followed by the sublink.
        assertEquals(Uri.parse("market://details?id=com.mivorio.dev706158.app770430"), nextViewed());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.mivorio.dev706158.app770430");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a fake browser for the web page, so only the fallback resolves.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With checks on, an unresolved start throws ActivityNotFoundException, so the market link
        // fails and the fallback opens.
        shadowOf(app()).checkActivities(true);
        new Market238056().runIntent(app());
        assertEquals(web, nextViewed());
    }

    @Test
    public void amazonOpensByAsinOrToastsWhenTheLinkHasNone() {
        app().store = "amazon";
        new Market238056().runIntent(app());
        // A sublink with no asin opens nothing and shows a toast instead.
        assertNull(nextViewed());
        assertEquals(app().getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());

        app().sublink = "details?id=com.mivorio.dev706158.app770430&asin=B0TEST";
        new Market238056().runIntent(app());
        // The asin from the sublink becomes the path of the store's app link.
        assertEquals(Uri.parse("amzn://apps/B0TEST"), nextViewed());
    }

    @Test
    public void anAlternateStoreOpensOnlyALinkItYields() {
        app().store = "alternate";
        new Market238056().runIntent(app());
        // An empty alternate prefix makes getAlternateStoreLink return "", so nothing is opened.
        assertNull(nextViewed());

        app().alternate = "https://store.example/app/";
        new Market238056().runIntent(app());
        // The prefix is joined directly to the sublink.
        assertEquals(Uri.parse("https://store.example/app/details?id=com.mivorio.dev706158.app770430"), nextViewed());
    }

    private static List<String> flurryLog() {
        List<String> messages = new ArrayList<String>();
        // Analytics events show up as log lines under the Flurry tag; the test reads them as plain
        // strings.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Flurry")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void analyticsRunFromLaunchToTheLastScreenAndAdsFillTheSlots() {
        // app_launch is logged while the application is created, before the test body runs.
        assertTrue(flurryLog().contains("event app_launch {package_name=com.mivorio.dev706158.app770430}"));

        ActivityController<Gallery137970> controller = Robolectric.buildActivity(Gallery137970.class).setup();
        Gallery137970 index = controller.get();
        // onCreate's page view carries the screen's analytics type.
        assertTrue(flurryLog().contains("event page_view {activity_type=Photo Index, package_name=com.mivorio.dev706158.app770430}"));
        assertTrue(flurryLog().contains("event banner_ad {package_name=com.mivorio.dev706158.app770430}"));
        LinearLayout slot = index.findViewById(R.id.contentAdLayout);
        // The first child of the slot is the banner, shown by its label.
        assertEquals(app().getString(R.string.ad_banner_label), ((TextView) slot.getChildAt(0)).getText().toString());
        // The index keeps the ad id read from the integer resource.
        assertEquals(app().getResources().getInteger(R.integer.ad_id), index.adId);
        LinearLayout detailSlot = PhotoDetailTest.startDetail(0).get().findViewById(R.id.contentAdLayout);
        // The detail screen's slot gets exactly one banner too.
        assertEquals(1, detailSlot.getChildCount());

        // finish() before destroy makes isFinishing true, so onDestroy ends the session.
        index.finish();
        controller.pause().stop().destroy();
        assertTrue(flurryLog().contains("session ended"));
        // After the session ends, analytics is off.
        assertFalse(Analytics.isEnabled());
        int logged = flurryLog().size();
        // Tracking now logs nothing, so the log size stays the same.
        Analytics.trackPageView("Photo");
        assertEquals(logged, flurryLog().size());
    }

    /** An interstitial whose type and readiness a test sets. */
    private static final class Interstitial extends InterstitialHelperBase {
        /**
         * One of the AdDisplayState values, choosing when the action runs.
         */
        int type;
        boolean ready = true;

        @Override protected boolean isLoaded() { return ready; }
        @Override protected boolean isReady() { return ready; }
        @Override protected int getAdType() { return type; }
        @Override protected void loadAd() { }
        @Override protected boolean canShowAd(android.app.Activity activityContext) { return ready; }
    }

    /** For each display state: whether the action has run after showAd, onAdShown and onAdClosed. */
    @Test
    public void interstitialRunsItsActionWhenItsDisplayStateSays() {
        int[] states = {AdDisplayState.BEFORE_AD, AdDisplayState.WITHOUT_WAITING, AdDisplayState.ON_AD_SHOWN, AdDisplayState.ON_AD_CLOSED};
        // Each entry gives the run count after showAd, after onAdShown and after onAdClosed. For
        // ON_AD_SHOWN, "0 1 1" means the action waits for onAdShown and never runs twice.
        String[] expected = {"1 1 1", "1 1 1", "0 1 1", "0 0 1"};
        for (int i = 0; i < states.length; i++) {
            Interstitial interstitial = new Interstitial();
            interstitial.type = states[i];
            final int[] runs = new int[1];
            Runnable action = new Runnable() {
                @Override
                public void run() {
                    runs[0]++;
                }
            };
            // A ready ad reports that it was shown.
            assertTrue(interstitial.showAd(action));
            String seen = "" + runs[0];
            interstitial.onAdShown();
            seen += " " + runs[0];
            interstitial.onAdClosed();
            seen += " " + runs[0];
            assertEquals("state " + states[i], expected[i], seen);
        }

        Interstitial notReady = new Interstitial();
        notReady.type = AdDisplayState.ON_AD_CLOSED;
        notReady.ready = false;
        final int[] runs = new int[1];
        // A not-ready ad reports false, yet the action still runs once right away, as the count
        // below shows.
        assertFalse(notReady.showAd(new Runnable() {
            @Override
            public void run() {
                runs[0]++;
            }
        }));
        assertEquals(1, runs[0]);
    }

    @Test
    public void audioReceiverTakesThePausedState() {
        InterstitialHelperBase.audioPaused = true;
        app().sendBroadcast(new Intent("").putExtra("", "Playing"));
        // Broadcasts are delivered on the main looper, so it is idled before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(InterstitialHelperBase.audioPaused);

        app().sendBroadcast(new Intent("").putExtra("", "Paused"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(InterstitialHelperBase.audioPaused);
        assertNull(InterstitialHelperBase.currentAudio);
    }

    @Test
    public void glideStartsWithTheAppsDecodeFormat() throws Exception {
        // The getter is private, so reflection reads the format Glide was built with.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        // Glide.get builds the singleton on first use from this application.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(Glide.get(app())));
    }
}
