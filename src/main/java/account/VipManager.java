/*
 * Keeps the device's VIP flag in one static field that starts false and is set only by
 * checkVipStatus, from the API reply for the device id that DeviceInfo supplies. The request runs
 * on the io scheduler and its reply is handled on the main thread, so the flag write, the toast
 * and the callback all happen there. Callers get the request's Disposable through
 * VipCallback.onSubscribe and learn they may go on through onAllowed.
 */
package account;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import network.RetrofitManager;
import network.StatisticsApi;

/**
 * 会员状态。只由接口的回答决定，查询前为非会员。
 */
public class VipManager {
    /**
     * Read by isVip. It stays false until a reply with code 200 arrives, and a failed request sets
     * it back to false.
     */
    private static boolean vip;

    public static boolean isVip() {
        return vip;
    }

    /**
     * Asks the API for this device's VIP state and keeps it. A 200 answer calls onAllowed; any
     * other code shows the server's message and the callback is not called. A network error
     * counts as not VIP and still calls onAllowed.
     */
    public static void checkVipStatus(Context context, String type, VipCallback callback) {
        RetrofitManager.getInstance().getRetrofit().create(StatisticsApi.class)
                .getVipStatus(DeviceInfo.getDeviceId(), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.onSubscribe(d);
                    }

                    @Override
                    public void onNext(JsonObject response) {
                        // The reply is read as code, message and data.is_vip. An is_vip of 1 means
                        // VIP and any other number means not.
                        if (response.get("code").getAsInt() == 200) {
                            vip = response.get("data").getAsJsonObject().get("is_vip").getAsInt() == 1;
                            callback.onAllowed();
                        } else {
                            Toast.makeText(context, response.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        vip = false;
                        callback.onAllowed();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public interface VipCallback {
        void onAllowed();

        void onSubscribe(Disposable d);
    }
}
