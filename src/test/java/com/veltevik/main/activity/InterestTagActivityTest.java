package com.veltevik.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.donkingliang.labels.LabelsView;
import com.veltevik.ScreenTest;
import com.veltevik.main.R;
import com.veltevik.main.bean.InterestTagBean;
import com.veltevik.main.http.RetrofitClient;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class InterestTagActivityTest extends ScreenTest {

    private static ActivityController<InterestTagActivity> start(String str) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterestTagActivity.class);
        if (str != null) {
            intent.putExtra("str", str);
        }
        return Robolectric.buildActivity(InterestTagActivity.class, intent).setup();
    }

    private static InterestTagActivity open() throws Exception {
        InterestTagActivity activity = start(null).get();
        waitForCatalogue(activity);
        return activity;
    }

    /**
     * The ids that the server keeps for this uid, in saved order.
     */
    private static List<String> savedIds(String uid) {
        List<String> ids = new ArrayList<>();
        for (InterestTagBean.DataBean row : RetrofitClient.getInstance().getApi_login()
                .showUserClass("Video.showUserClass", uid).blockingFirst().getData()) {
            ids.add(row.getS_id());
        }
        return ids;
    }

    private static void assertButton(InterestTagActivity activity, boolean enabled) {
        Button button = activity.findViewById(R.id.button);
        assertEquals(enabled, button.isEnabled());
        assertEquals(enabled ? R.drawable.shape_bg_button_unpress : R.drawable.shape_bg_button_no_enable,
                shadowOf(button.getBackground()).getCreatedFromResId());
    }

    private static void submit(final InterestTagActivity activity) throws Exception {
        activity.findViewById(R.id.button).performClick();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void opensInHomeOrSaveMode() {
        InterestTagActivity home = start(null).get();
        assertEquals("兴趣标签设置", home.getTitle().toString());
        assertEquals("进入首页", ((Button) home.findViewById(R.id.button)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.btn_back).getVisibility());

        InterestTagActivity save = start("1").get();
        assertEquals("保存", ((Button) save.findViewById(R.id.button)).getText().toString());
        assertEquals(View.VISIBLE, save.findViewById(R.id.btn_back).getVisibility());
        save.findViewById(R.id.btn_back).performClick();
        assertTrue(save.isFinishing());
    }

    @Test
    public void restoresSavedTagsWhenTheCatalogueComesLate() throws Exception {
        signIn("7");
        RetrofitClient.getInstance().getApi_login().setIInterestTag("Video.SetAllClass", "7", "3,12,1,18")
                .blockingFirst();
        // Requests wait here and are sent newest first, a second apart: the catalogue comes last.
        final List<Runnable> requests = new ArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(requests::add));
        InterestTagActivity activity;
        try {
            activity = start(null).get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            while (!requests.isEmpty()) {
                requests.remove(requests.size() - 1).run();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        } finally {
            RxJavaPlugins.reset();
        }
        LabelsView chosen = activity.findViewById(R.id.labels_0);
        assertEquals(Arrays.asList("领导力", "程序员", "沟通表达", "电影"), texts(chosen));
        assertEquals(Arrays.asList(0, 1, 2, 3), selected(chosen));
        assertEquals(Arrays.asList(0, 2), selected((LabelsView) activity.findViewById(R.id.labels_1)));
        assertEquals(Arrays.asList(0), selected((LabelsView) activity.findViewById(R.id.labels_6)));
        assertEquals(Collections.emptyList(), selected((LabelsView) activity.findViewById(R.id.labels_9)));
        assertButton(activity, true);
        submit(activity);
        assertEquals(Arrays.asList("3", "1", "12"), savedIds("7"));
    }

    @Test
    public void picksSwitchTheButtonAtThree() throws Exception {
        InterestTagActivity activity = open();
        tap(activity, R.id.labels_1, 0);
        assertButton(activity, false);
        tap(activity, R.id.labels_2, 0);
        assertButton(activity, false);
        tap(activity, R.id.labels_6, 1);
        assertButton(activity, true);
        tap(activity, R.id.labels_1, 0);
        assertButton(activity, false);
        tap(activity, R.id.labels_3, 0);
        assertButton(activity, true);
        tap(activity, R.id.labels_9, 0);
        tap(activity, R.id.labels_6, 1);
        tap(activity, R.id.labels_2, 0);
        assertButton(activity, false);
    }

    @Test
    public void submitsAtLeastThreeIdsInPickedOrder() throws Exception {
        signIn("7");
        InterestTagActivity activity = open();
        activity.findViewById(R.id.button).performClick();
        assertEquals("最少选择3个标签", ShadowToast.getTextOfLatestToast());

        tap(activity, R.id.labels_9, 1);
        tap(activity, R.id.labels_1, 1);
        tap(activity, R.id.labels_3, 0);
        tap(activity, R.id.labels_6, 0);
        tap(activity, R.id.labels_3, 0);
        assertEquals(Collections.emptyList(), savedIds("7"));
        submit(activity);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("19", "2", "12"), savedIds("7"));

        signIn(null);
        final InterestTagActivity refused = open();
        tap(refused, R.id.labels_1, 0);
        tap(refused, R.id.labels_6, 0);
        tap(refused, R.id.labels_8, 0);
        refused.findViewById(R.id.button).performClick();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "no uid: sign in first".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(refused.isFinishing());
    }

    @Test
    public void endsTheAnalyticsPageItStarted() {
        start(null).pause();
        start("1").pause();
        assertEquals(Arrays.asList("start InterestTagActivity2", "end InterestTagActivity2",
                "start InterestTagActivity1", "end InterestTagActivity1"), ShadowMobclickAgent.pages);
    }

    @Test
    public void listToStringJoinsFlattensAndSkipsEmpties() {
        assertEquals("12,7,30", InterestTagActivity.ListToString(Arrays.asList("12", "7", "30")));
        assertEquals("1,2,3,4", InterestTagActivity.ListToString(
                Arrays.asList("1", null, "", Arrays.asList("2", "3"), "4")));
        assertEquals("", InterestTagActivity.ListToString(null));
    }
}
