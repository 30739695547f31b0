/*
 * Tests MainActivity's bottom navigation, which keeps one fragment per tab and hides the others,
 * and its update check: the version dialog, the market link for one brand, the download with
 * progress text followed by the install Intent, and cancelling a forced update. open keeps the
 * controller so a test can pause and resume the screen or recreate it. versionDialog waits for the
 * n-th VersionDialog among every dialog shown in the test, dismissed ones included. So a second
 * screen opened in the same test reads its dialog as number 2.
 */
package com.draromex.education.activity.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draromex.AppTest;
import com.draromex.utillib.activity.BaseFragment;
import com.draromex.utillib.dialog.MyProgressDialog;
import com.draromex.utillib.dialog.VersionDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zcwl.xiangqi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import network.RetrofitManager;

public class MainActivityTest extends AppTest {
    /**
     * The controller of the latest open, used for recreate and for pause and resume.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        return controller.get();
    }

    /**
     * The n-th version dialog shown, once the update check has answered.
     */
    private static Dialog versionDialog(int n) {
        // n counts across every screen opened in this test, since getShownDialogs keeps all
        // dialogs shown, in order.
        waitUntil(() -> shown(VersionDialog.class).size() >= n);
        return shown(VersionDialog.class).get(n - 1);
    }

    private static List<Dialog> shown(Class<?> type) {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // isInstance also matches subclasses of the type.
            if (type.isInstance(dialog)) dialogs.add(dialog);
        }
        return dialogs;
    }

    @Test
    public void bottomTabsShowOneFragmentEach() {
        MainActivity activity = open();
        assertTabs(activity);
        // Recreated on the 我的 tab (rotation, restore): the restored fragments serve the tabs.
        activity.findViewById(R.id.mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // assertTabs counting exactly four tab fragments shows the recreated screen reuses the
        // restored fragments instead of adding a second set.
        assertTabs(controller.recreate().get());
    }

    private static void assertTabs(MainActivity activity) {
        BottomNavigationView nav = activity.findViewById(R.id.bottom_nav);
        int[] tabs = {R.id.er, R.id.san, R.id.mine, R.id.home};
        Class<?>[] shown = {ErFragment.class, SanFragment.class, MineFragment.class, HomeFragment.class};
        // The menu position of each tab clicked: er is item 1, san 2, mine 3 and home 0; the order
        // starts away from home, so every click changes the tab.
        int[] index = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            nav.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(nav.getMenu().getItem(index[i]).isChecked());
            int tabFragments = 0;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Fragments that are not BaseFragment are not tab fragments and are skipped.
                if (!(fragment instanceof BaseFragment)) continue;
                tabFragments++;
                // Only the clicked tab's fragment is visible; every other tab fragment is hidden.
                assertEquals(fragment.getClass() != shown[i], fragment.isHidden());
            }
            assertEquals(4, tabFragments);
        }
    }

    @Test
    public void updateDialogOncePerScreenAndMarketOnMatchingBrand() {
        // The brand is set before open; with HUAWEI the confirm button opens the market, with
        // Xiaomi, as in the next test, it downloads.
        ShadowBuild.setBrand("HUAWEI");
        MainActivity activity = open();
        Dialog dialog = versionDialog(1);
        assertEquals("新版本：1.23\n类型：非强制\n更新内容：1. 新增大师专辑\n2. 修复已知问题",
                ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());

        // A pause and resume, then half a second of serving, gives a repeated check time to show;
        // the count stays at one.
        controller.pause().resume();
        long until = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > until);
        assertEquals(1, shown(VersionDialog.class).size());

        dialog.findViewById(R.id.confirm_button).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market link carries the app's package id, and confirming also finishes the screen.
        assertEquals(Uri.parse("market://details?id=com.zcwl.xiangqi"), market.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateDownloadsWithProgressAndInstalls() throws IOException {
        ShadowBuild.setBrand("Xiaomi");
        MainActivity activity = open();
        versionDialog(1).findViewById(R.id.confirm_button).performClick();
        // The progress dialog shows during the click itself, before any waiting.
        Dialog loading = shown(MyProgressDialog.class).get(0);
        assertTrue(loading.isShowing());
        // Every progress text the user reads; a file that arrives in one read shows none.
        List<String> texts = new ArrayList<>();
        ((TextView) loading.findViewById(R.id.message_text)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Records every text the dialog shows; a download that arrives in a single read
                // leaves this list empty, and the loop below then checks nothing.
                texts.add(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The host runs the download service the library asks for.
        Intent[] install = new Intent[1];
        // waitServing starts FileDownloader's service when the library asks, and ends once the
        // install screen is started.
        waitServing(() -> {
            install[0] = shadowOf(activity).getNextStartedActivity();
            return install[0] != null;
        });
        for (String text : texts) {
            Matcher percent = Pattern.compile("下载新版本：(\\d+)%").matcher(text);
            // Each text must be the download message with a whole percent no higher than 100.
            assertTrue(text, percent.matches() && Integer.parseInt(percent.group(1)) <= 100);
        }
        assertFalse(loading.isShowing());
        // The cached file must match the file the server sent, byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/apiserver/media/xiangqi-1.23.apk")),
                Files.readAllBytes(new File(app.getCacheDir(), "xiangqi-1.23.apk").toPath()));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK is shared through the FileProvider's cache root, and the read grant flag lets
        // the installer open that URI.
        assertEquals(Uri.parse("content://com.zcwl.xiangqi.fileprovider/cache/xiangqi-1.23.apk"), install[0].getData());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelFinishesOnlyWhenUpdateIsForced() {
        MainActivity activity = open();
        // Cancelling a non-forced update leaves the screen open.
        versionDialog(1).findViewById(R.id.cancel_button).performClick();
        assertFalse(activity.isFinishing());

        // An installed version below the server's min_version must update.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.19";
        // Retrofit is set up again with the same call as startProcess, so the new screen's
        // requests go through a manager set up after the version changed.
        RetrofitManager.getInstance().init(app, "YOUR_API_KEY", "YOUR_APP_ID");
        MainActivity old = open();
        // Number 2, since the first screen's dialog is still in the shown list.
        Dialog dialog = versionDialog(2);
        assertTrue(((TextView) dialog.findViewById(R.id.content_text)).getText().toString().contains("类型：强制"));
        dialog.findViewById(R.id.cancel_button).performClick();
        // Cancelling a forced update finishes the screen.
        assertTrue(old.isFinishing());
    }
}
