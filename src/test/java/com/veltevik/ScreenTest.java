package com.veltevik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.sun.net.httpserver.HttpServer;
import com.umeng.analytics.MobclickAgent;
import com.veltevik.main.R;
import com.veltevik.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the screens under Robolectric against the API server stand-in, started for each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenTest.ShadowMobclickAgent.class)
public abstract class ScreenTest {
    protected static final int[] GROUPS = {R.id.labels_1, R.id.labels_2, R.id.labels_3, R.id.labels_4,
            R.id.labels_5, R.id.labels_6, R.id.labels_7, R.id.labels_8, R.id.labels_9};
    private HttpServer server;

    /**
     * Records the analytics calls as "start NAME" and "end NAME".
     */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        public static final List<String> pages = new ArrayList<>();

        @Implementation
        protected static void onPageStart(String page) {
            pages.add("start " + page);
        }

        @Implementation
        protected static void onPageEnd(String page) {
            pages.add("end " + page);
        }
    }

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(8087, ApiServer.CATALOGUE);
        ShadowMobclickAgent.pages.clear();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    protected static void signIn(String uid) {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit().putString("uid", uid).commit();
    }

    /**
     * Runs the main looper until done holds: the API answers on another thread.
     */
    protected static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static void waitForCatalogue(final Activity activity) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((LabelsView) activity.findViewById(R.id.labels_1)).getChildCount() > 0;
            }
        });
    }

    protected static List<List<String>> groups(Activity activity) {
        List<List<String>> groups = new ArrayList<>();
        for (int id : GROUPS) {
            groups.add(texts((LabelsView) activity.findViewById(id)));
        }
        return groups;
    }

    protected static List<String> texts(LabelsView view) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            texts.add(((TextView) view.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    protected static List<Integer> selected(LabelsView view) {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i).isSelected()) {
                positions.add(i);
            }
        }
        return positions;
    }

    protected static void tap(Activity activity, int group, int position) {
        ((LabelsView) activity.findViewById(group)).getChildAt(position).performClick();
    }
}
