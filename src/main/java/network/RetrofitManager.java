package network;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zcwl.xiangqi.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求管理：一个Retrofit实例，接口地址取自字符串资源api_base_url。
 */
public class RetrofitManager {
    private static final RetrofitManager INSTANCE = new RetrofitManager();

    private Retrofit retrofit;
    /**
     * Called on the network thread with every response; null when nobody listens.
     */
    private volatile ResponseListener responseListener;

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the Retrofit instance. Every request carries the key, the app id and the app's
     * versionName as headers; the server compares the version when checking for updates.
     */
    public void init(Context context, String apiKey, String appId) {
        String versionName = "";
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appVersion = versionName;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request().newBuilder()
                            .header("X-Api-Key", apiKey)
                            .header("X-App-Id", appId)
                            .header("X-App-Version", appVersion)
                            .build();
                    Response response = chain.proceed(request);
                    // 响应交给监听者（如读取分页响应头）
                    ResponseListener listener = responseListener;
                    if (listener != null) {
                        listener.onResponse(response);
                    }
                    return response;
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Null until init has run.
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Sets the listener that receives each response; null clears it.
     */
    public void setResponseListener(ResponseListener listener) {
        this.responseListener = listener;
    }

    public interface ResponseListener {
        void onResponse(Response response);
    }
}
