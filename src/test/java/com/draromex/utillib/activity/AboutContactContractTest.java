/*
 * Robolectric tests of the about, contract and contact screens, driven as a user drives them: a
 * contract screen is reached by clicking a link span in the splash's consent dialog, and the other
 * screens are reached from the about screen's rows. The helpers open an activity through its full
 * setup and read the next activity started on the application, so each click's intent is taken in
 * the order it was started. Some host state must be set before the screen under test opens: the
 * reported versionName (with RetrofitManager set up again after it), the device brand,
 * connectivity, and AppTest's fetched configuration. Update checks finish off the main thread, so
 * their tests wait until a new dialog or toast appears.
 */
package com.draromex.utillib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.draromex.AppTest;
import com.draromex.education.activity.SplashActivity;
import com.liulishuo.filedownloader.FileDownloader;
import com.zcwl.xiangqi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import network.RetrofitManager;

public class AboutContactContractTest extends AppTest {
    /**
     * Query tail expected on every contract page URL; its version 1.22 is the host's default
     * versionName, the same one the about screen shows when installVersion is not called.
     */
    private static final String URL_TAIL = "&a=com.zcwl.xiangqi&v=1.22&c=huawei";
    /**
     * Market URI for the app's package, expected both from the rating row and from confirming an
     * update on a market brand.
     */
    private static final String MARKET = "market://details?id=com.zcwl.xiangqi";

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and visible, so views exist and whatever the screen
        // loads when it opens (web page, labels) has already run.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The versionName the host reports, read by Retrofit's set-up as on a real start.
     */
    private void installVersion(String versionName) {
        // Edits the shadow package manager's PackageInfo for this package in place, so every later
        // read of versionName sees the new value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
        // Must follow the versionName change, because set-up is where the version is read; without
        // this call, requests would still carry the previous version.
        RetrofitManager.getInstance().init(app, "YOUR_API_KEY", "YOUR_APP_ID");
    }

    private Intent started() {
        // Takes the intent off the queue of started activities, so each call returns the next one,
        // or null when nothing more was started.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The intent the consent dialog's link of this type starts (1 user agreement, 2 privacy policy).
     */
    private Intent contractIntent(int type) {
        // Opens a fresh splash for each call, so the latest dialog is the consent dialog, whatever
        // earlier steps of a test showed.
        open(SplashActivity.class, new Intent(app, SplashActivity.class));
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content_text);
        Spanned text = (Spanned) content.getText();
        // Assumes the spans come in text order, with the user agreement first: type 1 clicks span
        // 0 and type 2 clicks span 1.
        text.getSpans(0, text.length(), ClickableSpan.class)[type - 1].onClick(content);
        Intent intent = started();
        // Checked here, so a wrong link fails at the click rather than later inside the contract
        // screen.
        assertContract(intent, type);
        return intent;
    }

    private static void assertContract(Intent intent, int type) {
        assertEquals(ContractActivity.class.getName(), intent.getComponent().getClassName());
        // A missing extra reads as the default 0, which never equals type 1 or 2, so it fails the
        // check.
        assertEquals(type, intent.getIntExtra("type", 0));
    }

    @Test
    public void consentLinksOpenEachContractWithItsTitleAndPageKeptOnRecreate() {
        // the dialog shown after a disagree links to both contracts, as the first one does below
        open(SplashActivity.class, new Intent(app, SplashActivity.class));
        // Refusing consent shows a second dialog; the links checked below are those of this
        // dialog, not of the first one.
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree_button).performClick();
        Dialog onDisagree = ShadowDialog.getLatestDialog();
        assertTrue(onDisagree.isShowing());
        TextView content = onDisagree.findViewById(R.id.content_text);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two links are expected; a third or a missing one fails before any click.
        assertEquals(2, links.length);
        links[0].onClick(content);
        assertContract(started(), 1);
        links[1].onClick(content);
        assertContract(started(), 2);

        // Kept as a controller, unlike the other screens, so the same activity can be recreated
        // below.
        ActivityController<ContractActivity> controller =
                Robolectric.buildActivity(ContractActivity.class, contractIntent(1)).setup();
        ContractActivity user = controller.get();
        assertEquals("用户协议", ((TextView) user.findViewById(R.id.title_text)).getText().toString());
        assertEquals("https://app.vendor.example/merchants/protocol/user?" + URL_TAIL,
                shadowOf((WebView) user.findViewById(R.id.web_view)).getLastLoadedUrl());
        // No toast is expected while the host is online; the offline case is covered by its own
        // test.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // Recreate destroys the activity and builds it again from the same intent; the title must
        // still read the same afterwards.
        controller.recreate();
        assertEquals("用户协议", ((TextView) controller.get().findViewById(R.id.title_text)).getText().toString());

        ContractActivity privacy = open(ContractActivity.class, contractIntent(2));
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.title_text)).getText().toString());
        assertEquals("https://app.vendor.example/merchants/protocol/privacy?" + URL_TAIL,
                shadowOf((WebView) privacy.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void contractOfflineShowsToast() {
        Intent intent = contractIntent(2);
        // Goes offline only after the intent is built, so the splash runs online, and before the
        // contract screen opens, because the toast is expected as soon as the screen opens.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(ContractActivity.class, intent);
        assertEquals("网络未连接，请连网后重新打开！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsVersionAndCompanyAndOpensItsScreens() {
        // AppTest's configuration fetch runs before the screen opens, so anything the screen reads
        // at creation is already in place.
        fetchConfig();
        AboutActivity about = open(AboutActivity.class, new Intent(app, AboutActivity.class));
        // No installVersion call here, so the host's default 1.22 is shown.
        assertEquals("版本号 1.22", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("版权归属：象棋学堂工作室", ((TextView) about.findViewById(R.id.tv_company)).getText().toString());

        about.findViewById(R.id.tv_ping).performClick();
        // Each row starts one activity, taken in turn; a row that started nothing would leave null
        // here and fail on the next line.
        Intent rate = started();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(MARKET), rate.getData());

        about.findViewById(R.id.tv_agreement).performClick();
        assertContract(started(), 1);

        about.findViewById(R.id.tv_feedback).performClick();
        assertEquals(FeedbackListActivity.class.getName(), started().getComponent().getClassName());

        about.findViewById(R.id.tv_contact).performClick();
        // The contact screen is opened from the very intent the about row started.
        ContactActivity contact = open(ContactActivity.class, started());
        assertEquals("800012345", ((TextView) contact.findViewById(R.id.qq_text)).getText().toString());
        contact.findViewById(R.id.qq_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clicking the copy button puts the shown number on the clipboard as its first item.
        assertEquals("800012345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private Dialog checkUpdate(AboutActivity about) {
        // Captured before the click, so the wait below can tell the update dialog apart from any
        // older one, or from null.
        Dialog before = ShadowDialog.getLatestDialog();
        about.findViewById(R.id.tv_check_version).performClick();
        // The check answers asynchronously; waitUntil polls until some other dialog has become the
        // latest.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.content_text)).getText().toString();
        // The text is passed as the failure message so a mismatch shows it; only the version, the
        // type line and the content label are fixed, and the content after them is not checked.
        assertTrue(text, text.startsWith("新版本：1.23\n类型：非强制\n更新内容："));
        return dialog;
    }

    @Test
    public void updateOnMarketBrandOpensMarket() {
        // Set before the screen opens; on this brand, confirming the update goes to the market.
        ShadowBuild.setBrand("HUAWEI");
        AboutActivity about = open(AboutActivity.class, new Intent(app, AboutActivity.class));
        Dialog dialog = checkUpdate(about);
        dialog.findViewById(R.id.confirm_button).performClick();
        Intent market = started();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse(MARKET), market.getData());
        // The dialog closes but the screen stays open, since the update offered is the non-forced
        // one.
        assertFalse(dialog.isShowing());
        assertFalse(about.isFinishing());
    }

    @Test
    public void updateOnOtherBrandDownloadsAndInstalls() {
        // A brand for which confirming downloads the package itself instead of opening the market.
        ShadowBuild.setBrand("Xiaomi");
        // set up by MainActivity, which always comes before this screen
        FileDownloader.setup(app);
        AboutActivity about = open(AboutActivity.class, new Intent(app, AboutActivity.class));
        checkUpdate(about).findViewById(R.id.confirm_button).performClick();

        // One-element array, so the lambda can hand the started intent out of the wait.
        Intent[] install = new Intent[1];
        waitServing(() -> {
            // Takes the next started activity on each poll; the wait ends once one exists.
            install[0] = started();
            return install[0] != null;
        });
        // The download lands in the app's cache directory under a name built from the new version;
        // its size must equal the served file's.
        File apk = new File(app.getCacheDir(), "xiangqi-1.23.apk");
        assertEquals(new File("stubs/apiserver/media/xiangqi-1.23.apk").length(), apk.length());
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installer gets a file-provider content URI for the cached file, not a file path.
        assertEquals(Uri.parse("content://com.zcwl.xiangqi.fileprovider/cache/xiangqi-1.23.apk"), install[0].getData());
        // The read grant lets the installing app open that content URI.
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void checkUpdateWhenNewestOrRefused() {
        // Reports the newest version itself, so the check answers with a toast and no dialog
        // appears.
        installVersion("1.23");
        AboutActivity about = open(AboutActivity.class, new Intent(app, AboutActivity.class));
        assertEquals("版本号 1.23", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.tv_check_version).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已是最新版！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // a host that reports no versionName: the server refuses with its message
        installVersion("");
        about.findViewById(R.id.tv_check_version).performClick();
        // Waits for the toast text to differ from the previous one, since the toast shown before
        // is still the latest.
        waitUntil(() -> !"已是最新版！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("缺少版本号", ShadowToast.getTextOfLatestToast());
    }
}
