/*
 * Drives the app's usage analytics from tab switches on the ranking screen to the upload the test
 * server records, and also opens two demo screens directly. flushBatch clicks tabs until the event
 * buffer queues the upload service. It then runs that service's onHandleIntent itself and compares
 * the server's analytics post list before and after the run, so a null result means nothing was
 * posted. Both analytics tests rely on this order: the clicks, then the queued service start, then
 * the handler run.
 */
package com.drarono.fastautoeasy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.drarono.analytics.AnalyticsIntentService;
import com.drarono.fastautoeasy.example.DemoActivity;
import com.drarono.fastautoeasy.example.brind.BrindActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own usage analytics, uploaded in batches of 10 events, and the demo screens nothing
 * in the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsDemoTest extends AppTest {

    /**
     * Switches the ranking tabs (one tracked event each) until a batch is full, then runs the
     * upload service the buffer started, as the system would; returns the upload it posted.
     */
    private static JsonObject flushBatch(Activity rank) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stops as soon as a service start is queued, after at most 10 clicks. Each click taps
        // whichever of btn00 and btn01 is not checked, so every click is a real tab change and one
        // tracked event.
        for (int i = 0; i < 10 && shadowOf(app).peekNextStartedService() == null; i++) {
            RadioButton mpv = rank.findViewById(R.id.btn01);
            rank.findViewById(mpv.isChecked() ? R.id.btn00 : R.id.btn01).performClick();
        }
        Intent service = shadowOf(app).getNextStartedService();
        // The queued start must name AnalyticsIntentService; it is consumed here, so the next
        // batch needs a fresh start.
        assertEquals(AnalyticsIntentService.class.getName(), service.getComponent().getClassName());
        AnalyticsIntentService upload = Robolectric.buildIntentService(AnalyticsIntentService.class, service)
                .create().get();
        // Building the service only creates it, so its protected handler is reached by reflection
        // and invoked with the queued intent.
        Method onHandleIntent = AnalyticsIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        onHandleIntent.setAccessible(true);
        // The count taken before the run is the index this upload's post will have. An unchanged
        // count, as when the server is failing, makes the method return null.
        int posts = SERVER.analyticsPosts().size();
        onHandleIntent.invoke(upload, service);
        List<String> all = SERVER.analyticsPosts();
        if (all.size() == posts) {
            return null;
        }
        // The post is a JSON object whose "data" field is itself JSON text, so it is parsed twice.
        // The inner object carries the "list" of events and the "cha" and "av" fields.
        String data = JsonParser.parseString(all.get(posts)).getAsJsonObject().get("data").getAsString();
        return JsonParser.parseString(data).getAsJsonObject();
    }

    @Test
    public void rankTabEventsAreUploadedInBatches() throws Exception {
        Activity rank = RankNewCarsTest.openFromHome(startApp(), R.id.ll_rank);
        JsonObject upload = flushBatch(rank);
        JsonArray events = upload.getAsJsonArray("list");
        assertEquals(10, events.size());
        // Index 9 is the tenth and last event, the final tab switch, so its name is one of the two
        // tabs' labels.
        JsonObject last = events.get(9).getAsJsonObject();
        assertEquals("car_salesrank_nav", last.get("type").getAsString());
        assertTrue(last.get("name").getAsString().matches("MPV|紧凑型车"));
        FastAutoEasyApplication app = FastAutoEasyApplication.getInstance();
        // The upload is tagged with the app's channel id and with the versionName read from the
        // package manager.
        assertEquals(app.getChannelId(), upload.get("cha").getAsString());
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                upload.get("av").getAsString());
    }

    @Test
    public void failedUploadIsKeptAndSentOnceWithTheNextBatch() throws Exception {
        Activity rank = RankNewCarsTest.openFromHome(startApp(), R.id.ll_rank);
        SERVER.setFailing(true);
        // With the server failing, the handler runs but no analytics post is recorded, so
        // flushBatch returns null.
        assertEquals(null, flushBatch(rank));
        SERVER.setFailing(false);
        // The next upload carries the kept 10 events plus 10 new ones (20). The one after carries
        // only its own 10, so the failed batch goes out exactly once.
        assertEquals(20, flushBatch(rank).getAsJsonArray("list").size());
        assertEquals(10, flushBatch(rank).getAsJsonArray("list").size());
    }

    @Test
    public void demoBrandListLoadsOnItsButton() {
        MainActivity main = startApp();
        DemoActivity.start(main);
        Activity demo = follow(main);
        // The brand list loads only after tv_hello is tapped. waitFor keeps running main-looper
        // work until the first brand is shown, and then a second brand is checked.
        demo.findViewById(R.id.tv_hello).performClick();
        waitFor(() -> findText(demo.getWindow().getDecorView(), "比亚迪") != null);
        assertNotNull(findText(demo.getWindow().getDecorView(), "丰田"));
    }

    @Test
    public void brindOpensWithItsThreePages() {
        MainActivity main = startApp();
        // Started through its own start method with true, "801" and "速腾", then launched from the
        // recorded intent.
        BrindActivity.start(main, true, "801", "速腾");
        Activity brind = follow(main);
        ViewPager pager = brind.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(brind.findViewById(R.id.list_view));
    }
}
