package com.veltevik.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.labels.LabelsView;
import com.veltevik.ScreenTest;
import com.veltevik.video.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class SelectTagActivityTest extends ScreenTest {

    private static SelectTagActivity open() throws Exception {
        SelectTagActivity activity = Robolectric.buildActivity(SelectTagActivity.class).setup().get();
        waitForCatalogue(activity);
        return activity;
    }

    @Test
    public void confirmWantsExactlyOneTag() throws Exception {
        SelectTagActivity activity = open();
        activity.findViewById(R.id.button).performClick();
        assertEquals("最少选择1个标签", ShadowToast.getTextOfLatestToast());
        tap(activity, R.id.labels_2, 0);
        tap(activity, R.id.labels_3, 0);
        activity.findViewById(R.id.button).performClick();
        assertEquals("最多选择1个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void handsBackTheOnePickedTag() throws Exception {
        SelectTagActivity activity = open();
        tap(activity, R.id.labels_1, 0);
        tap(activity, R.id.labels_2, 0);
        tap(activity, R.id.labels_1, 1);
        assertEquals(Arrays.asList(1), selected((LabelsView) activity.findViewById(R.id.labels_1)));
        assertEquals(Collections.emptyList(), selected((LabelsView) activity.findViewById(R.id.labels_2)));
        tap(activity, R.id.labels_1, 1);
        activity.findViewById(R.id.button).performClick();
        assertEquals("最少选择1个标签", ShadowToast.getTextOfLatestToast());
        tap(activity, R.id.labels_2, 0);
        tap(activity, R.id.labels_1, 1);
        tap(activity, R.id.labels_3, 0);
        tap(activity, R.id.labels_3, 0);
        activity.findViewById(R.id.button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(3, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("2", result.getStringExtra("sid"));
        assertEquals("时间管理", result.getStringExtra("tag"));
    }

    @Test
    public void backClosesWithoutAResult() throws Exception {
        SelectTagActivity activity = open();
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void joinsWithCommasOrFiveSpaces() {
        assertEquals("12,7,9,3", SelectTagActivity.ListToString(
                Arrays.asList("12", null, Arrays.asList("7", "9"), "", "3")));
        assertEquals("a     b     c", SelectTagActivity.ListToStrings(
                Arrays.asList("a", null, Arrays.asList("b"), "", "c")));
        assertEquals("", SelectTagActivity.ListToStrings(null));
    }
}
