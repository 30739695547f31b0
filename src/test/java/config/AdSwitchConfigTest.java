package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.draromex.AppTest;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class AdSwitchConfigTest extends AppTest {

    @Test
    public void fetchGivesUpWithNullAfterThreeFailedRequests() {
        List<JsonObject> answers = new ArrayList<>();
        int[] requests = new int[1];
        stopServer();
        AdSwitchConfig.fetch(new AdSwitchConfig.ConfigListener() {
            @Override
            public void onConfigLoaded(JsonObject config) {
                answers.add(config);
            }

            @Override
            public void onSubscribe(Disposable d) {
                requests[0]++;
            }
        });
        waitUntil(() -> !answers.isEmpty());
        assertEquals(3, requests[0]);
        assertEquals(3, AdSwitchConfig.failCount);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertEquals("", AdSwitchConfig.appId);
    }
}
