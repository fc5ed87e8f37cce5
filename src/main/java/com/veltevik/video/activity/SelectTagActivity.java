/*
 * Lets the user pick one interest tag from nine label groups filled from a server list, and hands
 * the pick back to the calling screen. getlist fetches all classes off the main thread. It splits
 * each item by its category into a display-name list and a parallel id list for one group, then
 * fills that group's label view. Each group's listener keeps tag (ids) and text (names) in step
 * with the checked labels and recolours the submit button. On submit with exactly one entry, the
 * id and name are joined into the result intent with code 3 and the screen closes.
 */
package com.veltevik.video.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.veltevik.common.activity.AbsActivity;
import com.veltevik.common.utils.ToastUtil;
import com.veltevik.video.R;
import com.veltevik.video.bean.SelectTagBean;
import com.veltevik.video.http.RetrofitClientVideo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectTagActivity extends AbsActivity {

    /**
     * Nine multi-select label groups, one per server category. Group n shows the names in list_n
     * and turns a tapped position into an id through sid_n.
     */
    private LabelsView labels_1;
    private LabelsView labels_2;
    private LabelsView labels_3;
    private LabelsView labels_4;
    private LabelsView labels_5;
    private LabelsView labels_6;
    private LabelsView labels_7;
    private LabelsView labels_8;
    private LabelsView labels_9;
    /**
     * Display names per group, appended in response order by getlist and handed to the matching
     * label view once the loop ends.
     */
    private List<String> list_1;
    private List<String> list_2;
    private List<String> list_3;
    private List<String> list_4;
    private List<String> list_5;
    private List<String> list_6;
    private List<String> list_7;
    private List<String> list_8;
    private List<String> list_9;
    /**
     * Ids per group, appended in step with list_n, so index i in both lists refers to the same
     * item. The listeners rely on this alignment to turn a tapped label position into its id.
     */
    private List<String> sid_1;
    private List<String> sid_2;
    private List<String> sid_3;
    private List<String> sid_4;
    private List<String> sid_5;
    private List<String> sid_6;
    private List<String> sid_7;
    private List<String> sid_8;
    private List<String> sid_9;
    /**
     * Ids of the labels currently picked across all groups. Its size drives both the button
     * background and the submit check.
     */
    private List<String> tag;
    /**
     * Display names of the picked labels. Each listener adds and removes them together with tag,
     * so both lists keep the same order.
     */
    private List<String> text;

    private ImageView btn_back;
    /**
     * The submit control. Its background also shows whether submitting would currently pass the
     * size check.
     */
    private TextView textView;
    /**
     * Separator used by ListToString, which builds the returned id string.
     */
    private static final String SEP1 = ",";
    /**
     * Separator of five spaces used by ListToStrings, which builds the returned name string.
     */
    private static final String SEP2 = "     ";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_tag;
    }

    /**
     * Builds the screen in order: finds the views, sets up the nine groups, creates the lists,
     * starts the tag request, then registers the submit and selection listeners.
     */
    @Override
    protected void main() {
        setTitle("标签设置");
        textView = findViewById(R.id.button);
        btn_back = findViewById(R.id.btn_back);
        labels_1 = findViewById(R.id.labels_1);
        labels_2 = findViewById(R.id.labels_2);
        labels_3 = findViewById(R.id.labels_3);
        labels_4 = findViewById(R.id.labels_4);
        labels_5 = findViewById(R.id.labels_5);
        labels_6 = findViewById(R.id.labels_6);
        labels_7 = findViewById(R.id.labels_7);
        labels_8 = findViewById(R.id.labels_8);
        labels_9 = findViewById(R.id.labels_9);
        // MULTI lets a group hold several checked labels at once. In groups 2 to 9, every checked
        // label in the same group therefore adds another entry to tag.
        labels_1.setSelectType(LabelsView.SelectType.MULTI);
        labels_2.setSelectType(LabelsView.SelectType.MULTI);
        labels_3.setSelectType(LabelsView.SelectType.MULTI);
        labels_4.setSelectType(LabelsView.SelectType.MULTI);
        labels_5.setSelectType(LabelsView.SelectType.MULTI);
        labels_6.setSelectType(LabelsView.SelectType.MULTI);
        labels_7.setSelectType(LabelsView.SelectType.MULTI);
        labels_8.setSelectType(LabelsView.SelectType.MULTI);
        labels_9.setSelectType(LabelsView.SelectType.MULTI);

        // A minimum of zero lets the user uncheck the last label in a group, which fires the
        // deselect branch of that group's listener.
        labels_1.setMinSelect(0);
        labels_2.setMinSelect(0);
        labels_3.setMinSelect(0);
        labels_4.setMinSelect(0);
        labels_5.setMinSelect(0);
        labels_6.setMinSelect(0);
        labels_7.setMinSelect(0);
        labels_8.setMinSelect(0);
        labels_9.setMinSelect(0);

        // These lists must exist before getlist is called, because its callback appends to them.
        list_1 = new ArrayList<>();
        list_2 = new ArrayList<>();
        list_3 = new ArrayList<>();
        list_4 = new ArrayList<>();
        list_5 = new ArrayList<>();
        list_6 = new ArrayList<>();
        list_7 = new ArrayList<>();
        list_8 = new ArrayList<>();
        list_9 = new ArrayList<>();

        sid_1 = new ArrayList<String>();
        sid_2 = new ArrayList<String>();
        sid_3 = new ArrayList<String>();
        sid_4 = new ArrayList<String>();
        sid_5 = new ArrayList<String>();
        sid_6 = new ArrayList<String>();
        sid_7 = new ArrayList<String>();
        sid_8 = new ArrayList<String>();
        sid_9 = new ArrayList<String>();
        // Both lists start empty, so a submit before any pick shows the minimum toast.
        tag = new ArrayList<String>();
        text = new ArrayList<String>();

        // Starts the request. The groups show no labels until the response arrives and its
        // callback fills them.
        getlist();

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Only a size of exactly one passes. Sizes of two or more, or zero, each show a
              // toast and keep the screen open.
              if (tag.size()>=2){
                  ToastUtil.show("最多选择1个标签");
              }
              else if (tag.size()<=0){
                  ToastUtil.show("最少选择1个标签");
              }
              else {
                  // Because tag holds exactly one id here, ListToString returns just that id with
                  // no comma. For example, tag ["12"] gives "12", and text likewise gives the
                  // single name with no spaces added.
                  Intent i = new Intent();
                  i.putExtra("sid", ListToString(tag));
                  i.putExtra("tag", ListToStrings(text));
                  // The caller receives result code 3 together with this intent, and finish hands
                  // control back to it.
                  setResult(3, i);
                  finish();
              }
            }
        });

        labels_1.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelected, int position) {
                if (isSelected) {
                    Log.e("标签的位置:", "onLabelSelectChange: " + sid_1.get(position));
                    // Only this group clears the selection, on screen too, before adding. A pick
                    // here replaces picks made in any group, while picks in the other groups
                    // append to what is already there.
                    labels_1.setSelects(position);
                    labels_2.clearAllSelect();
                    labels_3.clearAllSelect();
                    labels_4.clearAllSelect();
                    labels_5.clearAllSelect();
                    labels_6.clearAllSelect();
                    labels_7.clearAllSelect();
                    labels_8.clearAllSelect();
                    labels_9.clearAllSelect();
                    // Clearing both lists keeps tag and text parallel. Afterwards each holds only
                    // the new pick, so tag.size() is always 1 below and the unpress background is
                    // the one chosen.
                    tag.clear();
                    text.clear();
                    tag.add(sid_1.get(position));
                    // data + "" turns the label's bound value into a String. A later remove on
                    // text then matches it by equals.
                    text.add(data + "");
                    // The button background is shown as enabled only when tag holds exactly one
                    // entry, matching the submit check. Groups 2, 3, 4, 5 and 9 do the same
                    // through updateButton.
                    if (tag.size() <=0){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                    }else if (tag.size() ==1 ){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_unpress);
                    }
                    else if (tag.size() >=2){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                    }
                    Log.e("被选中的标签", "onLabelSelectChange: " + String.valueOf(tag));
                    Log.e("被选中的标签", "onLabelSelectChange: " + ListToString(text));
                } else {
                    // Deselect removes the first entry equal to this id and the first entry equal
                    // to this name. Picks from other groups that are still in the lists stay
                    // untouched.
                    tag.remove(sid_1.get(position));
                    text.remove(data + "");
                    if (tag.size() <=0){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                    }else if (tag.size() ==1 ){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_unpress);
                    }
                    else if (tag.size() >=2){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                    }
                }
            }
        });
        // Groups 2 to 9 append rather than replace. For example, a pick in group 2 followed by a
        // pick in group 3 makes tag size 2. The button then turns to the disabled background, and
        // submit shows the maximum toast until one label is unchecked.
        labels_2.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelected, int position) {
                if (isSelected) {
                    Log.e("标签的位置:", "onLabelSelectChange: " + sid_2.get(position));
                    // The id comes from sid_2 at the tapped position, which holds only while sid_2
                    // and list_2 stay aligned as getlist builds them.
                    tag.add(sid_2.get(position));
                    text.add(data + "");
                    updateButton();
                    Log.e("被选中的标签", "onLabelSelectChange: " + String.valueOf(tag));
                } else {
                    // List.remove with a String argument removes by equals, so this drops one
                    // matching id. It does not remove by index.
                    tag.remove(sid_2.get(position));
                    text.remove(data + "");
                    updateButton();
                }
            }
        });
        labels_3.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelected, int position) {
                if (isSelected) {
                    Log.e("标签的位置:", "onLabelSelectChange: " + sid_3.get(position));
                    tag.add(sid_3.get(position));
                    text.add(data + "");
                    updateButton();
                    Log.e("被选中的标签", "onLabelSelectChange: " + String.valueOf(tag));
                } else {
                    tag.remove(sid_3.get(position));
                    text.remove(data + "");
                    updateButton();
                }
            }
        });
        labels_4.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelected, int position) {
                if (isSelected) {
                    Log.e("标签的位置:", "onLabelSelectChange: " + sid_4.get(position));
                    tag.add(sid_4.get(position));
                    text.add(data + "");
                    updateButton();
                    Log.e("被选中的标签", "onLabelSelectChange: " + String.valueOf(tag));
                } else {
                    tag.remove(sid_4.get(position));
                    text.remove(data + "");
                    updateButton();
                }
            }
        });
        labels_5.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelected, int position) {
                if (isSelected) {
                    Log.e("标签的位置:", "onLabelSelectChange: " + sid_5.get(position));
                    tag.add(sid_5.get(position));
                    text.add(data + "");
                    updateButton();
                    Log.e("被选中的标签", "onLabelSelectChange: " + String.valueOf(tag));
                } else {
                    tag.remove(sid_5.get(position));
                    text.remove(data + "");
                    updateButton();
                }
            }
        });
        // Same append and remove logic as groups 2 to 5, but the button colouring is written out
        // inline instead of calling updateButton.
        labels_6.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelected, int position) {
                if (isSelected) {
                    Log.e("标签的位置:", "onLabelSelectChange: " + sid_6.get(position));
                    tag.add(sid_6.get(position));
                    text.add(data + "");
                    if (tag.size() <=0){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                    }else if (tag.size() ==1 ){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_unpress);
                    }
                    else if (tag.size() >=2){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                    }
                    Log.e("被选中的标签", "onLabelSelectChange: " + String.valueOf(tag));
                } else {
                    tag.remove(sid_6.get(position));
                    text.remove(data + "");
                    if (tag.size() <=0){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                    }else if (tag.size() ==1 ){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_unpress);
                    }
                    else if (tag.size() >=2){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                    }
                }
            }
        });
        // Identical to group 6 apart from reading ids from sid_7.
        labels_7.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelected, int position) {
                if (isSelected) {
                    Log.e("标签的位置:", "onLabelSelectChange: " + sid_7.get(position));
                    tag.add(sid_7.get(position));
                    text.add(data + "");
                    if (tag.size() <=0){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                    }else if (tag.size() ==1 ){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_unpress);
                    }
                    else if (tag.size() >=2){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                    }
                    Log.e("被选中的标签", "onLabelSelectChange: " + String.valueOf(tag));
                } else {
                    tag.remove(sid_7.get(position));
                    text.remove(data + "");
                    if (tag.size() <=0){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                    }else if (tag.size() ==1 ){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_unpress);
                    }
                    else if (tag.size() >=2){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                    }
                }
            }
        });
        // Identical to group 6 apart from reading ids from sid_8.
        labels_8.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelected, int position) {
                if (isSelected) {
                    Log.e("标签的位置:", "onLabelSelectChange: " + sid_8.get(position));
                    tag.add(sid_8.get(position));
                    text.add(data + "");
                    if (tag.size() <=0){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                    }else if (tag.size() ==1 ){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_unpress);
                    }
                    else if (tag.size() >=2){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                    }
                    Log.e("被选中的标签", "onLabelSelectChange: " + String.valueOf(tag));
                } else {
                    tag.remove(sid_8.get(position));
                    text.remove(data + "");
                    if (tag.size() <=0){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                    }else if (tag.size() ==1 ){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_unpress);
                    }
                    else if (tag.size() >=2){
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                    }
                }
            }
        });
        // Same as groups 2 to 5, reading ids from sid_9 and recolouring through updateButton.
        labels_9.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelected, int position) {
                if (isSelected) {
                    Log.e("标签的位置:", "onLabelSelectChange: " + sid_9.get(position));
                    tag.add(sid_9.get(position));
                    text.add(data + "");
                    updateButton();
                    Log.e("被选中的标签", "onLabelSelectChange: " + String.valueOf(tag));
                } else {
                    tag.remove(sid_9.get(position));
                    text.remove(data + "");
                    updateButton();
                }
            }
        });
    }

    /**
     * Shows the button enabled only while tag holds exactly one entry, as the listeners of groups
     * 1, 6, 7 and 8 do inline.
     */
    private void updateButton() {
        // The three branches together cover every possible size: zero, exactly one, and two or
        // more. Each change to tag therefore sets one of the two backgrounds.
        if (tag.size() <=0){
            textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
        }else if (tag.size() ==1 ){
            textView.setBackgroundResource(R.drawable.shape_bg_button_unpress);
        }
        else if (tag.size() >=2){
            textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
        }
    }

    /**
     * Requests every class by passing the method name Video.GetAllClass. The call runs on an io
     * thread and its result is delivered on the main thread, where the label views may be changed.
     */
    private void getlist() {
//        请求标签列表的接口
        RetrofitClientVideo.getInstance().getApi_login().getIInterestTag("Video.GetAllClass")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SelectTagBean>() {
                    @Override
                    public void accept(SelectTagBean bean) throws Exception {
                        // Only ret 200 is handled. Any other ret leaves all nine groups empty and
                        // logs nothing.
                        if (bean.getRet() == 200) {
                            // Each item is routed by exact category name to one of nine groups,
                            // and an item whose category matches none of them is dropped. The name
                            // and id are appended together so each pair of lists stays aligned by
                            // index.
                            for (int i = 0; i <= bean.getData().size() - 1; i++) {
                                if (bean.getData().get(i).getL_class().equals("职场提升")) {
                                    list_1.add(bean.getData().get(i).getS_class());
                                    sid_1.add(bean.getData().get(i).getS_id());
                                } else if (bean.getData().get(i).getL_class().equals("编程技能")) {
                                    list_2.add(bean.getData().get(i).getS_class());
                                    sid_2.add(bean.getData().get(i).getS_id());
                                } else if (bean.getData().get(i).getL_class().equals("AI/区块链")) {
                                    list_3.add(bean.getData().get(i).getS_class());
                                    sid_3.add(bean.getData().get(i).getS_id());
                                } else if (bean.getData().get(i).getL_class().equals("产品与运营")) {
                                    list_4.add(bean.getData().get(i).getS_class());
                                    sid_4.add(bean.getData().get(i).getS_id());
                                } else if (bean.getData().get(i).getL_class().equals("设计进阶")) {
                                    list_5.add(bean.getData().get(i).getS_class());
                                    sid_5.add(bean.getData().get(i).getS_id());
                                } else if (bean.getData().get(i).getL_class().equals("你的职业")) {
                                    list_6.add(bean.getData().get(i).getS_class());
                                    sid_6.add(bean.getData().get(i).getS_id());
                                } else if (bean.getData().get(i).getL_class().equals("创业融资")) {
                                    list_7.add(bean.getData().get(i).getS_class());
                                    sid_7.add(bean.getData().get(i).getS_id());
                                } else if (bean.getData().get(i).getL_class().equals("生活兴趣")) {
                                    list_8.add(bean.getData().get(i).getS_class());
                                    sid_8.add(bean.getData().get(i).getS_id());
                                } else if (bean.getData().get(i).getL_class().equals("娱乐")) {
                                    list_9.add(bean.getData().get(i).getS_class());
                                    sid_9.add(bean.getData().get(i).getS_id());
                                }
                            }
                            // Labels are set once, after every item has been routed. Each group
                            // shows its items in response order, and a group that received nothing
                            // shows no labels.
                            labels_1.setLabels(list_1);
                            labels_2.setLabels(list_2);
                            labels_3.setLabels(list_3);
                            labels_4.setLabels(list_4);
                            labels_5.setLabels(list_5);
                            labels_6.setLabels(list_6);
                            labels_7.setLabels(list_7);
                            labels_8.setLabels(list_8);
                            labels_9.setLabels(list_9);

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request is only logged. The groups stay empty, so no label can
                        // be picked and submit keeps showing the minimum toast.
                        Log.e("list_mix", "onCreate: " + throwable);
                    }
                });
    }

    /**
     * Joins list items into one string with commas. It skips null items, items that are the same
     * reference as the empty literal, and Map items. A nested list is joined recursively the same
     * way and inserted as one item. For example, ["12","34"] gives "12,34", and a null or empty
     * list gives an empty string.
     */
    public static String ListToString(List<?> list) {
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null || list.get(i) == "") {
                    continue;
                }
                // 如果值是list类型则调用自己
                if (list.get(i) instanceof List) {
                    // Only the item at the last index gets no comma after it. Every earlier
                    // appended item is followed by a comma.
                    if (i == list.size() - 1) {
                        sb.append(ListToString((List<?>) list.get(i)));
                    } else {
                        sb.append(ListToString((List<?>) list.get(i)));
                        sb.append(SEP1);
                    }
                } else if (list.get(i) instanceof Map) {
                    // Map items are passed over entirely and add nothing to the output.
                    continue;
                } else {
                    if (i == list.size() - 1) {
                        sb.append(list.get(i));
                    } else {
                        sb.append(list.get(i));
                        sb.append(SEP1);
                    }
                }
            }
        }
        // Returns an empty string when nothing was appended.
        return sb.toString();
    }
    /**
     * Same joining rules as ListToString, but with SEP2, five spaces, between items. For example,
     * ["A","B"] gives "A     B", and a nested list is joined with the same five-space separator.
     */
    public static String ListToStrings(List<?> list) {
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null || list.get(i) == "") {
                    continue;
                }
                // 如果值是list类型则调用自己
                if (list.get(i) instanceof List) {
                    // As in ListToString, only the last index is appended without a separator
                    // after it.
                    if (i == list.size() - 1) {
                        sb.append(ListToStrings((List<?>) list.get(i)));
                    } else {
                        sb.append(ListToStrings((List<?>) list.get(i)));
                        sb.append(SEP2);
                    }
                } else if (list.get(i) instanceof Map) {
                    continue;
                } else {
                    if (i == list.size() - 1) {
                        sb.append(list.get(i));
                    } else {
                        sb.append(list.get(i));
                        sb.append(SEP2);
                    }
                }
            }
        }
        // A null or empty list reaches this line with nothing appended and returns an empty
        // string.
        return sb.toString();
    }
}
