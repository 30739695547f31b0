/*
 * Tests the first and later launches of SplashActivity: the agreement dialog and its disagree
 * follow-up, the permission dialog and request, the splash ad, the report it sends and the start
 * of MainActivity. Each test builds the activity with Robolectric and drives it through the
 * dialogs that ShadowDialog last recorded. It waits with waitUntil for the asynchronous config, ad
 * and report work. Tests that set the AppPrefs agreed and permission-pending flags before building
 * skip the first-launch dialogs. AppTest resets those flags and the config between tests, so each
 * test starts as a first launch unless it sets them.
 */
package com.draromex.education.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.draromex.AppTest;
import com.draromex.education.activity.main.MainActivity;
import com.draromex.utillib.dialog.AgreementDialog;
import com.draromex.utillib.dialog.OnDisagreeDialog;
import com.draromex.utillib.dialog.PermissionDialog;
import com.zcwl.xiangqi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import account.VipManager;
import config.AdSwitchConfig;
import prefs.AppPrefs;

public class SplashActivityTest extends AppTest {
    /**
     * The order matters: the request is compared element by element, and the same array is granted
     * on the shadow and passed back to onRequestPermissionsResult.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void firstLaunchAgreeAsksPermissionsThenShowsSplashAdAndOpensMain() {
        // setup runs create, start and resume; with the agreement flag cleared by AppTest's reset,
        // the agreement dialog is the latest dialog right after this returns.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementDialog);
        agreement.findViewById(R.id.agree_button).performClick();
        assertTrue(AppPrefs.isAgreed());

        // The permission dialog only appears after work that finishes off the main thread, so the
        // config values are checked after this wait, not before it.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PermissionDialog);
        assertFalse(AdSwitchConfig.deviceId.isEmpty());
        assertEquals("887100001", AdSwitchConfig.splashSlot);
        assertFalse(VipManager.isVip());
        assertFalse(AppPrefs.isPermissionPending());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Three rows, one for each entry of PERMISSIONS.
        assertEquals(3, ((RecyclerView) dialog.findViewById(R.id.permission_list)).getAdapter().getItemCount());
        dialog.findViewById(R.id.confirm_button).performClick();

        // The host grants what was asked for.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Grants are recorded on the shadow before the callback runs, so any permission check the
        // activity makes in response finds all three granted.
        shadowOf(app).grantPermissions(PERMISSIONS);
        int granted = PackageManager.PERMISSION_GRANTED;
        // The callback is called directly, as the host would after the user answers; the request
        // code comes from the recorded request, so it is the one the activity used.
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[]{granted, granted, granted});

        // Finishing marks the end of the splash screen; the ad and next-screen checks below rely
        // on everything having run by then.
        waitUntil(activity::isFinishing);
        assertTrue(GMMediationAdSdk.configLoadSuccess());
        ViewGroup container = activity.findViewById(R.id.ad_container);
        assertEquals("广告", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The show report arrives at the test server after the activity finishes, so it is polled;
        // reports keeps only those with this device's id, slot and types.
        waitUntil(() -> !reports("887100001", "2", "1").isEmpty());
    }

    @Test
    public void disagreeAsksAgainWhoseAgreeStartsAndWhoseDisagreeFinishes() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first disagree does not finish; it replaces the agreement dialog with an
        // OnDisagreeDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree_button).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof OnDisagreeDialog);
        again.findViewById(R.id.disagree_button).performClick();
        // Checked with no wait: the second disagree finishes the activity during the click itself,
        // and agreement stays unset.
        assertTrue(activity.isFinishing());
        assertFalse(AppPrefs.isAgreed());

        // A fresh launch asks again, since the refusal stored nothing that skips the agreement
        // dialog.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree_button).performClick();
        // Agreeing on the follow-up dialog counts as agreeing.
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_button).performClick();
        assertTrue(AppPrefs.isAgreed());
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PermissionDialog);
    }

    @Test
    public void secondLaunchGoesStraightToSplashAdAndMain() {
        // Both flags together skip every dialog, so no dialog at all is recorded in this test.
        AppPrefs.setAgreed(true);
        AppPrefs.setPermissionPending(false);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(activity::isFinishing);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        waitUntil(() -> !reports("887100001", "2", "1").isEmpty());
    }

    @Test
    public void withoutNetworkStartsWhenConnectivityReturns() {
        AppPrefs.setAgreed(true);
        AppPrefs.setPermissionPending(false);
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // Kept so the connected state can be put back later.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // A disconnected Wi-Fi network, so the activity sees no usable connection at start.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The toast is shown during setup, before any wait.
        assertEquals("网络不可用，请先连接网络！", ShadowToast.getTextOfLatestToast());

        shadowOf(manager).setActiveNetworkInfo(connected);
        // The connected info is restored before the broadcast, so whatever the activity reads on
        // receiving it reports a connection.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(activity::isFinishing);
        assertEquals("网络可用，正在初始化！", ShadowToast.getTextOfLatestToast());
        // A device id shows the config was fetched after connectivity returned.
        assertFalse(AdSwitchConfig.deviceId.isEmpty());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
