package com.draromex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draromex.utillib.ad.AdManager;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.zcwl.xiangqi.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import account.DeviceInfo;
import apiserver.ApiServer;
import config.AdSwitchConfig;
import io.paperdb.Paper;
import io.reactivex.disposables.Disposable;
import network.RetrofitManager;

/**
 * Base of the app's tests: the API stand-in runs on the port of the app's api_base_url setting,
 * each test starts from a fresh process state, and Retrofit is set up as SplashActivity leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer server;
    protected Application app;

    /**
     * Classes whose static state lives for the whole process on a device.
     */
    private static final String[] PROCESS_STATE = {
            "config.AdSwitchConfig", "account.VipManager", "com.draromex.utillib.ad.AdManager",
            "database.VideoDatabase", "loader.ImageLoader",
            "com.bytedance.msdk.api.v2.GMMediationAdSdk", "io.paperdb.Paper",
            "androidx.core.content.FileProvider"};

    @Before
    public void startProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (String name : PROCESS_STATE) {
            resetStatics(Class.forName(name));
        }
        // Paper lost its context with its books: set it up again, as App does.
        Paper.init(app);
        // The device's storage has room (1 GiB): FileDownloader checks it once a length is known.
        ShadowStatFs.registerStats("/", 262_144, 262_144, 262_144);
        if (server == null) {
            server = ApiServer.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        }
        RetrofitManager.getInstance().init(app, "YOUR_API_KEY", "YOUR_APP_ID");
    }

    private static void resetStatics(Class<?> type) throws IllegalAccessException {
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers)) continue;
            field.setAccessible(true);
            Class<?> t = field.getType();
            if (Map.class.isAssignableFrom(t)) {
                // caches such as Paper's books and FileProvider's roots, which hold a test's folders
                ((Map<?, ?>) field.get(null)).clear();
            } else if (Modifier.isFinal(modifiers)) {
                if (Collection.class.isAssignableFrom(t)) ((Collection<?>) field.get(null)).clear();
            } else if (t == String.class) {
                field.set(null, "");
            } else if (t == boolean.class) {
                field.setBoolean(null, false);
            } else if (t == int.class) {
                field.setInt(null, 0);
            } else if (t == long.class) {
                field.setLong(null, 0L);
            } else if (!t.isPrimitive()) {
                field.set(null, null);
            }
        }
    }

    /**
     * The config as SplashActivity leaves it.
     */
    protected void fetchConfig() {
        boolean[] done = new boolean[1];
        AdSwitchConfig.fetch(new AdSwitchConfig.ConfigListener() {
            @Override
            public void onConfigLoaded(JsonObject config) {
                done[0] = true;
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
        waitUntil(() -> done[0]);
    }

    /**
     * The config and the ad SDK as SplashActivity leaves them before any other screen opens.
     */
    protected void startAds() {
        fetchConfig();
        boolean[] done = new boolean[1];
        AdManager.getInstance().init(app, null, new AdManager.InitCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onTimeout() {
            }
        });
        waitUntil(() -> done[0]);
    }

    /**
     * Runs the main looper, moving its clock on, while the IO threads work, until the condition
     * holds; fails after ten seconds.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Like waitUntil, while playing the host that starts FileDownloader's service when asked.
     */
    protected void waitServing(BooleanSupplier condition) {
        waitUntil(() -> {
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null && FileDownloadService.SharedMainProcessService.class.getName()
                    .equals(service.getComponent().getClassName())) {
                Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service)
                        .create().startCommand(0, 1);
            }
            return condition.getAsBoolean();
        });
    }

    /**
     * Serves for half a second, long enough for a download that was asked for to start.
     */
    protected void settle() {
        long end = System.currentTimeMillis() + 500;
        waitServing(() -> System.currentTimeMillis() > end);
    }

    /**
     * Stops the API stand-in; the next test's set-up starts it again.
     */
    protected static void stopServer() {
        server.stop();
        server = null;
    }

    /**
     * The ad reports this device has sent with the slot, action and ad type.
     */
    protected static List<Map<String, String>> reports(String slot, String action, String type) {
        String did = DeviceInfo.getDeviceId();
        return server.getReports().stream().filter(r -> did.equals(r.get("did"))
                && slot.equals(r.get("slot_id")) && action.equals(r.get("action_type"))
                && type.equals(r.get("ad_type"))).collect(Collectors.toList());
    }

    /**
     * Opens the screen as a caller Activity starts it.
     */
    protected static <T extends Activity> ActivityController<T> open(Class<T> type, Consumer<Activity> start) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(caller);
        return follow(caller, type);
    }

    /**
     * Opens the screen the caller has started, with the Intent it built.
     */
    protected static <T extends Activity> ActivityController<T> follow(Activity caller, Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * The list's row at the position, laid out on a tall area so every row exists.
     */
    protected static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * Whether the drawable shows the image of the resource.
     */
    protected boolean isImage(Drawable drawable, int resId) {
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap()
                .sameAs(((BitmapDrawable) app.getDrawable(resId)).getBitmap());
    }
}
