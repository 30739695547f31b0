/*
 * Robolectric tests of AdManager's ad kinds (splash, home interstitial, interstitial, banner,
 * native and info-flow), driven through the app's own screens after launchToMain goes from the
 * splash to the main screen. The last show time of each slot is kept in Paper under the slot id,
 * and tests write it directly to put a slot inside or past its cooldown. Effects are checked in
 * two places: through listener callbacks recorded as names in a list, and through reports(slot, a,
 * b) counts from AppTest. AdSwitchConfig's static fields are changed in place to turn kinds on and
 * off. Loads finish asynchronously, so most checks wait with waitUntil.
 */
package com.draromex.utillib.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.draromex.AppTest;
import com.draromex.education.activity.SplashActivity;
import com.draromex.education.activity.main.MainActivity;
import com.draromex.education.activity.main.MineFragment;
import com.draromex.showlib.video.VideoActivity;
import com.zcwl.xiangqi.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import account.DeviceInfo;
import apiserver.Purchases;
import account.VipManager;
import config.AdSwitchConfig;
import io.paperdb.Paper;
import io.reactivex.disposables.Disposable;
import prefs.AppPrefs;

public class AdManagerTest extends AppTest {
    /**
     * Slot id of the home interstitial, also its Paper key for the last show time.
     */
    private static final String HOME = "887100002";
    /**
     * Slot id of the interstitial, also its Paper key for the last show time.
     */
    private static final String INTERSTITIAL = "887100003";

    private AdManager ads;
    private MainActivity main;

    @Before
    public void takeAdManager() {
        ads = AdManager.getInstance();
    }

    /**
     * A later launch, as the user makes it: the splash starts the ads and opens the main screen.
     */
    private MainActivity launchToMain() {
        // Set before the splash is built, so it takes the path of a later launch.
        AppPrefs.setAgreed(true);
        AppPrefs.setPermissionPending(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(splash::isFinishing);
        // The main screen is built from the intent the finished splash started, the same way the
        // user reaches it.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        return main;
    }

    /**
     * Each listener appends callback names to the given list, so tests can compare both which
     * callbacks came and their order.
     */
    private static AdManager.HomeInterstitialListener homeListener(List<String> events) {
        return new AdManager.HomeInterstitialListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdClose() {
                events.add("closed");
            }
        };
    }

    private static AdManager.InterstitialListener interstitialListener(List<String> events) {
        return new AdManager.InterstitialListener() {
            @Override
            public void onAdCreated(GMInterstitialFullAd ad) {
                events.add("created");
            }

            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdClose() {
                events.add("closed");
            }
        };
    }

    private static AdManager.NativeAdCallback nativeCallback(List<String> events) {
        return new AdManager.NativeAdCallback() {
            @Override
            public void onNativeAdCreated(GMUnifiedNativeAd ad) {
                events.add("created");
            }

            @Override
            public void onNativeAdsLoaded(List<GMNativeAd> list) {
                events.add("ads");
            }

            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }
        };
    }

    @Test
    public void launchShowsSplashAndHomeInterstitialThenKeepsItsCooldown() {
        launchToMain();
        // Splash loaded and shown; the home interstitial preloaded on the splash, shown on the main screen.
        waitUntil(() -> reports("887100001", "1", "1").size() == 1
                && reports("887100001", "2", "1").size() == 1
                && reports(HOME, "1", "2").size() == 1 && reports(HOME, "2", "2").size() == 1);

        List<String> events = new ArrayList<>();
        ads.loadHomeInterstitial(main, homeListener(events));
        // Checked straight after the call: the ad was just shown, so inside its cooldown the
        // caller is released at once, with loaded and then closed.
        assertEquals(Arrays.asList("loaded", "closed"), events);

        // Once its interval (5 minutes) has passed it loads and shows again.
        Paper.book().write(HOME, System.currentTimeMillis() - 5 * 60_000L - 2_000L);
        events.clear();
        ads.loadHomeInterstitial(main, homeListener(events));
        // Empty right after the call, because a real load finishes later.
        assertTrue(events.isEmpty());
        waitUntil(() -> events.contains("closed"));
        waitUntil(() -> reports(HOME, "2", "2").size() == 2);

        // Cancelled while its load runs: the caller is released without a show, and the ad kept.
        Paper.book().write(HOME, 0L);
        events.clear();
        ads.loadHomeInterstitial(main, homeListener(events));
        // Cancelled right after the call, while its load is still running.
        ads.markHomeInterstitialCancelled();
        waitUntil(() -> events.contains("closed"));
        // Still 0, because nothing was shown and so no show time was recorded.
        assertEquals(0L, (long) Paper.book().read(HOME));
        waitUntil(() -> reports(HOME, "1", "2").size() == 3);
        // The third load is reported, while shows stay at two.
        assertEquals(2, reports(HOME, "2", "2").size());
        events.clear();
        // The next caller gets the kept ad: shows rise to three and loads stay at three.
        ads.loadHomeInterstitial(main, homeListener(events));
        waitUntil(() -> events.contains("closed"));
        waitUntil(() -> reports(HOME, "2", "2").size() == 3);
        assertEquals(3, reports(HOME, "1", "2").size());
    }

    @Test
    public void interstitialUsesThePreloadedAdInMode1AndLoadsEachInMode0() {
        launchToMain();
        // The main screen preloads it after its home interstitial.
        waitUntil(() -> reports(INTERSTITIAL, "1", "3").size() == 1);
        Paper.book().write(INTERSTITIAL, 0L);
        List<String> events = new ArrayList<>();
        ads.loadInterstitial(main, 1, interstitialListener(events));
        waitUntil(() -> events.contains("closed"));
        // Mode 1 hands over the preloaded ad, so no created callback comes and the load count
        // stays at one.
        assertEquals(Arrays.asList("loaded", "closed"), events);
        waitUntil(() -> reports(INTERSTITIAL, "2", "3").size() == 1);
        assertEquals(1, reports(INTERSTITIAL, "1", "3").size());

        // Mode 0 builds a new ad for each call: created comes first, and a second load is
        // reported.
        AdSwitchConfig.interstitialMode = 0;
        Paper.book().write(INTERSTITIAL, 0L);
        events.clear();
        ads.loadInterstitial(main, 1, interstitialListener(events));
        waitUntil(() -> events.contains("closed"));
        assertEquals(Arrays.asList("created", "loaded", "closed"), events);
        waitUntil(() -> reports(INTERSTITIAL, "1", "3").size() == 2
                && reports(INTERSTITIAL, "2", "3").size() == 2);
    }

    @Test
    public void interstitialPreloadedWhileTheCachedOneShowsIsKeptForTheNext() {
        launchToMain();
        waitUntil(() -> reports(INTERSTITIAL, "1", "3").size() == 1);
        Paper.book().write(INTERSTITIAL, 0L);
        List<String> events = new ArrayList<>();
        ads.loadInterstitial(main, 1, interstitialListener(events));
        // Preloading while the cached ad is still showing.
        ads.preloadInterstitial(main, 1);
        // Waits both for the close and for the second load, which is the preload.
        waitUntil(() -> events.contains("closed") && reports(INTERSTITIAL, "1", "3").size() == 2);

        // Closing the shown ad leaves the new preload, which the next caller gets.
        Paper.book().write(INTERSTITIAL, 0L);
        events.clear();
        ads.loadInterstitial(main, 1, interstitialListener(events));
        waitUntil(() -> events.contains("closed"));
        assertEquals(Arrays.asList("loaded", "closed"), events);
        // The next caller is served from that preload: no created callback and no third load.
        assertEquals(2, reports(INTERSTITIAL, "1", "3").size());
    }

    @Test
    public void homeCarouselShowsTheNativeAdAndReportsItAndFailures() {
        launchToMain();
        ViewPager2 carousel = main.findViewById(R.id.vp_banner);
        // Two pages once the native ad has joined the carousel.
        waitUntil(() -> carousel.getAdapter().getItemCount() == 2);
        // Jumps to the ad page without animation, so its view is bound right away.
        carousel.setCurrentItem(1, false);
        waitUntil(() -> reports("887100005", "2", "6").size() == 1);
        // ViewPager2 holds its pages in a RecyclerView, its first child.
        View ad = ((RecyclerView) carousel.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView;
        ((ViewGroup) ad.findViewById(R.id.ad_container)).getChildAt(0).performClick();
        waitUntil(() -> reports("887100005", "1", "6").size() == 1
                && reports("887100005", "3", "6").size() == 1);

        // The stand-in SDK never fails; a failure goes out as the SDK's fail callbacks send it.
        ads.reportAdError(AdSwitchConfig.appId, AdSwitchConfig.bannerSlot, "-1", "7", "no fill");
        waitUntil(() -> reports("887100004", "-1", "7").size() == 1);
    }

    /**
     * The mine tab's banner container of a main screen.
     */
    private static ViewGroup mineBanner(MainActivity activity) {
        // Selects the mine tab, then runs the main looper so the fragment is added and its view is
        // created before it is searched.
        activity.findViewById(R.id.mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.requireView().findViewById(R.id.layout_ad);
        }
        // Fails the test when no MineFragment is found among the fragments.
        throw new AssertionError("no mine tab");
    }

    @Test
    public void closedBannerAndDislikedNativeAdsGoAndKeepTheirCooldown() {
        launchToMain();
        // The carousel's ad page, disliked, goes.
        ViewPager2 carousel = main.findViewById(R.id.vp_banner);
        waitUntil(() -> carousel.getAdapter().getItemCount() == 2);
        carousel.setCurrentItem(1, false);
        waitUntil(() -> reports("887100005", "2", "6").size() == 1);
        View page = ((RecyclerView) carousel.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView;
        ((ViewGroup) page.findViewById(R.id.ad_container)).getChildAt(0).performLongClick();
        assertEquals(1, carousel.getAdapter().getItemCount());

        // The mine tab's banner, closed, goes; a new mine tab within the interval loads none.
        ViewGroup banner = mineBanner(main);
        waitUntil(() -> banner.getChildCount() == 1);
        // A long click closes the banner and removes its view.
        banner.getChildAt(0).performLongClick();
        assertEquals(0, banner.getChildCount());
        // A new main screen within the interval loads no banner into its mine tab.
        ViewGroup again = mineBanner(Robolectric.buildActivity(MainActivity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, again.getChildCount());

        // The player's info-flow ad, disliked, takes the ads out of the recommendations; a player
        // opened within the interval loads none before its banner.
        VideoActivity player = open(VideoActivity.class, caller -> VideoActivity.launch(caller, "1007")).get();
        RecyclerView rv = player.findViewById(R.id.rv_recommend);
        // Four rows, the ad among them at position 2.
        waitUntil(() -> count(rv) == 4);
        ViewGroup ad = row(rv, 2).findViewById(R.id.ad_container);
        waitUntil(() -> ad.getChildCount() == 1);
        ad.getChildAt(0).performLongClick();
        assertEquals(3, count(rv));
        VideoActivity next = open(VideoActivity.class, caller -> VideoActivity.launch(caller, "1007")).get();
        // Waits for the second player's banner, so its other loads have had time to run; the
        // recommendations still have three rows.
        waitUntil(() -> ((ViewGroup) next.findViewById(R.id.layout_banner)).getChildCount() == 1);
        assertEquals(3, count(next.findViewById(R.id.rv_recommend)));
        // Only the first player's info-flow ad was requested.
        assertEquals(1, reports("887100006", "1", "4").size());
    }

    @Test
    public void vipAndSwitchesTurnEachKindOff() {
        launchToMain();
        // Each switch on its own turns its kind off and back on.
        for (String kind : new String[]{"splash", "home", "interstitial", "banner", "native", "infoFlow"}) {
            setSwitch(kind, 0);
            assertFalse(kind, requested(kind));
            setSwitch(kind, 1);
            assertTrue(kind, requested(kind));
        }
        // With adEnabled at 0, no kind is requested, whatever its own switch says.
        AdSwitchConfig.adEnabled = 0;
        for (String kind : new String[]{"splash", "home", "interstitial", "banner", "native", "infoFlow"}) {
            assertFalse(kind, requested(kind));
        }
        AdSwitchConfig.adEnabled = 1;

        // Marks this device VIP on the server, then asks VipManager to check, so that the VIP
        // status used below is set.
        Purchases.setVip(server, DeviceInfo.getDeviceId());
        boolean[] allowed = new boolean[1];
        VipManager.checkVipStatus(main, "1", new VipManager.VipCallback() {
            @Override
            public void onAllowed() {
                allowed[0] = true;
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
        waitUntil(() -> allowed[0]);
        assertTrue(VipManager.isVip());
        // The list checked under VIP leaves out the splash.
        for (String kind : new String[]{"home", "interstitial", "banner", "native", "infoFlow"}) {
            assertFalse(kind, requested(kind));
        }
    }

    private static void setSwitch(String kind, int value) {
        switch (kind) {
            case "splash":
                AdSwitchConfig.splashEnabled = value;
                break;
            case "home":
                AdSwitchConfig.homeInterstitialEnabled = value;
                break;
            case "interstitial":
                AdSwitchConfig.interstitialEnabled = value;
                break;
            case "banner":
                AdSwitchConfig.bannerEnabled = value;
                break;
            case "native":
                AdSwitchConfig.nativeAdEnabled = value;
                break;
            default:
                AdSwitchConfig.infoFlowEnabled = value;
        }
    }

    /**
     * Asks for one ad of the kind, its cooldown passed; true when AdManager goes to the SDK rather
     * than releasing the caller at once.
     */
    private boolean requested(String kind) {
        // Both cooldowns are cleared, so only the switches and VIP status decide.
        Paper.book().write(HOME, 0L);
        Paper.book().write(INTERSTITIAL, 0L);
        List<String> events = new ArrayList<>();
        switch (kind) {
            case "splash":
                ads.loadSplash(main, new FrameLayout(main), new AdManager.SplashListener() {
                    @Override
                    public void onAdLoaded() {
                        events.add("loaded");
                    }

                    @Override
                    public void onAdClose() {
                    }
                });
                break;
            case "home":
                ads.loadHomeInterstitial(main, homeListener(events));
                break;
            case "interstitial":
                ads.loadInterstitial(main, 1, interstitialListener(events));
                break;
            case "banner":
                ads.loadBanner(main, new FrameLayout(main), 300, 45, "AdManagerTest-banner", new AdManager.BannerAdCallback() {
                    @Override
                    public void onBannerCreated(GMBannerAd bannerAd) {
                    }

                    @Override
                    public void onAdLoaded() {
                        events.add("loaded");
                    }
                });
                break;
            case "native":
                ads.loadNativeAd(main, 300, 200, 1, "AdManagerTest-native", nativeCallback(events));
                break;
            default:
                ads.loadInfoFlowAd(main, 300, -2, "AdManagerTest-flow", nativeCallback(events));
        }
        // Read straight after the call: a refused kind has already reported loaded, while a
        // requested one has not yet.
        boolean requested = !events.contains("loaded");
        // Waits for loaded in both cases, so each call has finished before the next kind is tried.
        waitUntil(() -> events.contains("loaded"));
        return requested;
    }

    @Test
    public void isAdExpiredCountsWholeSecondsPastTheInterval() {
        long now = System.currentTimeMillis();
        // A slot with no stored time counts as expired.
        assertTrue(ads.isAdExpired("never-shown", 60_000L));
        Paper.book().write("slot", now - 60_000L - 500L);
        // 60.5 s ago against a 60 s interval: the 0.5 s past the interval counts as no whole
        // second, so not expired.
        assertFalse(ads.isAdExpired("slot", 60_000L));
        Paper.book().write("slot", now - 60_000L - 1_500L);
        // 61.5 s ago: one whole second past the interval, so expired.
        assertTrue(ads.isAdExpired("slot", 60_000L));
        ads.recordShowTime("slot");
        // Just recorded: with an interval of 0, no whole second has passed, so not expired.
        assertFalse(ads.isAdExpired("slot", 0L));
    }

    @Test
    public void recordedSlotsAreKeptOnceAndResetBackDatesTheInterstitial() {
        // Loads the configuration whose interval and offset the reset below uses.
        fetchConfig();
        // The ad SDK is not started: each call records its slot and releases the caller.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        ads.loadBanner(activity, new FrameLayout(activity), 300, 45, "A", new AdManager.BannerAdCallback() {
            @Override
            public void onBannerCreated(GMBannerAd bannerAd) {
            }

            @Override
            public void onAdLoaded() {
            }
        });
        ads.loadNativeAd(activity, 300, 200, 1, "B", nativeCallback(events));
        ads.loadInfoFlowAd(activity, 300, -2, "A", nativeCallback(events));
        ads.loadNativeAd(activity, 300, 200, 1, "B", nativeCallback(events));
        // Slots are recorded once each, in order of first use, as a JSON array: A, B, A, B gives A
        // then B.
        assertEquals("[\"A\",\"B\"]", AdRecordStore.getRecordedSlots());

        for (String slot : new String[]{"A", "B", HOME, INTERSTITIAL}) ads.recordShowTime(slot);
        AdRecordStore.setFirstShowTime(System.currentTimeMillis());
        long before = System.currentTimeMillis();
        // Reset clears the show times of A, B and the home interstitial, and clears the first show
        // time.
        ads.resetAdState();
        long after = System.currentTimeMillis();
        for (String slot : new String[]{"A", "B", HOME}) assertEquals(slot, 0L, (long) Paper.book().read(slot));
        assertEquals(0L, AdRecordStore.getFirstShowTime());
        // Interval 3 minutes, offset 1: due again one minute from now.
        long interstitial = Paper.book().read(INTERSTITIAL);
        // Back-dated by interval minus offset, 3 - 1 = 2 minutes, so it is due one minute from
        // now; before and after bound the reset's clock reading.
        assertTrue(interstitial >= before - 2 * 60_000L && interstitial <= after - 2 * 60_000L);

        // Without an offset it is due at once; home_reset_type 0 keeps the home cooldown.
        AdSwitchConfig.interstitialOffsetMinutes = 0;
        AdSwitchConfig.homeResetType = 0;
        ads.recordShowTime(HOME);
        long home = Paper.book().read(HOME);
        ads.resetAdState();
        assertEquals(0L, (long) Paper.book().read(INTERSTITIAL));
        // homeResetType 0 leaves the home interstitial's show time as it was.
        assertEquals(home, (long) Paper.book().read(HOME));
    }
}
