package com.veltevik;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.veltevik.main.activity.InterestTagActivity;
import com.veltevik.video.activity.SelectTagActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

public class TagCatalogueTest extends ScreenTest {
    /**
     * tags.tsv's rows by group, in file order; its row of the group 其他 shows nowhere.
     */
    private static final List<List<String>> CATALOGUE = Arrays.asList(
            Arrays.asList("沟通表达", "时间管理", "领导力"), Arrays.asList("Java", "Python"),
            Arrays.asList("机器学习", "智能合约"), Arrays.asList("用户增长", "数据分析"),
            Arrays.asList("交互设计", "平面设计"), Arrays.asList("程序员", "设计师"),
            Arrays.asList("商业计划", "股权融资"), Arrays.asList("摄影", "健身"), Arrays.asList("电影", "音乐"));

    @Test
    public void bothScreensSortTheCatalogueIntoTheirGroups() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.veltevik.main");
        assertEquals(InterestTagActivity.class.getName(), launch.getComponent().getClassName());
        Activity interest = Robolectric.buildActivity(InterestTagActivity.class, launch).setup().get();
        Activity select = Robolectric.buildActivity(SelectTagActivity.class).setup().get();
        waitForCatalogue(interest);
        waitForCatalogue(select);
        assertEquals(CATALOGUE, groups(interest));
        assertEquals(CATALOGUE, groups(select));
        assertEquals("标签设置", select.getTitle().toString());
    }
}
