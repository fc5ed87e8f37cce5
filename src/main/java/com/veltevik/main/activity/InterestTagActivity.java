/*
 * Shows interest tags fetched from the server in nine category groups, lets the user pick several,
 * and submits the ids of the picked tags. main wires the views, chooses the button text and
 * analytics page name from the str extra, then calls getlist. getlist sorts each returned entry
 * into a name list and a matching id list per group and fills the groups. It then calls
 * showUserClass, which shows the user's saved tags in labels_0 and reselects matching names in
 * groups 1, 6, 7 and 8. Every group listener adds or removes ids in the shared tag list, and the
 * button sends tag, joined by ListToString, through setTag, which opens MainActivity on success.
 */
package com.veltevik.main.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.donkingliang.labels.LabelsView;
import com.umeng.analytics.MobclickAgent;
import com.veltevik.common.CommonAppConfig;
import com.veltevik.common.activity.AbsActivity;
import com.veltevik.common.utils.ToastUtil;
import com.veltevik.main.R;
import com.veltevik.main.bean.InterestTagBean;
import com.veltevik.main.bean.SetTagBean;
import com.veltevik.main.http.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registered with ARouter under this path so it can be opened by path; the caller may pass a str
 * extra, which main reads to pick the mode.
 */
@Route(path = "/main/InterestTagActivity")
public class InterestTagActivity extends AbsActivity {
    /**
     * labels_1 to labels_9 each show one category filled by getlist; labels_0 shows the tags the
     * user already saved, filled by showUserClass.
     */
    private LabelsView labels_0,labels_1, labels_2, labels_3, labels_4, labels_5, labels_6, labels_7, labels_8, labels_9;
    /**
     * chosen holds the saved tag names in server order and is the label list given to labels_0, so
     * its positions line up with sid_0.
     */
    private List<String> list, list_mix,chosen;
    /**
     * Display names per group: index i of list_N is the label at position i of labels_N and pairs
     * with index i of sid_N.
     */
    private List<String> list_1, list_2, list_3, list_4, list_5, list_6, list_7, list_8, list_9,list_0;
    /**
     * Tag ids that run parallel to the name lists; listeners read sid_N.get(position), so each
     * pair of lists must be filled together and in the same order, as getlist does.
     */
    private List<String> sid_1, sid_2, sid_3, sid_4, sid_5, sid_6, sid_7, sid_8, sid_9,sid_0;
    /**
     * Positions within list_1, list_6, list_7 and list_8 whose names match a saved tag;
     * showUserClass fills them and passes them to setSelects.
     */
    private List<Integer> fx_01,fx_02,fx_03,fx_04;
    private List<InterestTagBean.DataBean> bean;
    /**
     * The submit button; its text depends on the mode and its enabled state follows the size of
     * tag.
     */
    private Button textView;
    /**
     * Ids of the currently picked labels, shared by every group listener; this is what the button
     * sends, joined by commas.
     */
    private List<String> tag;
    private static final String SEP1 = ",";
    /**
     * Mode from the launching intent: "1" gives the save layout with a back button and the
     * InterestTagActivity1 page name, any other value or no extra gives the enter-home layout and
     * InterestTagActivity2.
     */
    private String str;
    private LinearLayout layout_chosen;
    private ImageView btn_back;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_interest_tag;
    }


    @Override
    protected void main() {
        // Sets up views and lists, then starts the fetch; every list must exist before getlist is
        // called, because its callback and the listeners write into them.
        str = getIntent().getStringExtra("str");
        // layout_chosen is set GONE here and again in every mode branch below, so this code never
        // shows it.
        layout_chosen=findViewById(R.id.layout_chosen);
        setTitle("兴趣标签设置");
        textView = findViewById(R.id.button);
        btn_back=findViewById(R.id.btn_back);
        // Hidden by default; only mode "1" makes the back button visible again further down.
        btn_back.setVisibility(View.GONE);
        layout_chosen.setVisibility(View.GONE);
        labels_1 = findViewById(R.id.labels_1);
        labels_2 = findViewById(R.id.labels_2);
        labels_3 = findViewById(R.id.labels_3);
        labels_4 = findViewById(R.id.labels_4);
        labels_5 = findViewById(R.id.labels_5);
        labels_6 = findViewById(R.id.labels_6);
        labels_7 = findViewById(R.id.labels_7);
        labels_8 = findViewById(R.id.labels_8);
        labels_9 = findViewById(R.id.labels_9);
        labels_0 = findViewById(R.id.labels_0);

        // MULTI lets several labels in one group be picked at once, and each pick or unpick
        // reaches that group's listener.
        labels_1.setSelectType(LabelsView.SelectType.MULTI);
        labels_2.setSelectType(LabelsView.SelectType.MULTI);
        labels_3.setSelectType(LabelsView.SelectType.MULTI);
        labels_4.setSelectType(LabelsView.SelectType.MULTI);
        labels_5.setSelectType(LabelsView.SelectType.MULTI);
        labels_6.setSelectType(LabelsView.SelectType.MULTI);
        labels_7.setSelectType(LabelsView.SelectType.MULTI);
        labels_8.setSelectType(LabelsView.SelectType.MULTI);
        labels_9.setSelectType(LabelsView.SelectType.MULTI);
        labels_0.setSelectType(LabelsView.SelectType.MULTI);
        // labels_0 gets setMinSelect(0) again at the end of this block, and that later call is the
        // one applied last.
        labels_0.setMinSelect(100);
        labels_1.setMinSelect(0);
        labels_2.setMinSelect(0);
        labels_3.setMinSelect(0);
        labels_4.setMinSelect(0);
        labels_5.setMinSelect(0);
        labels_6.setMinSelect(0);
        labels_7.setMinSelect(0);
        labels_8.setMinSelect(0);
        labels_9.setMinSelect(0);
        labels_0.setMinSelect(0);

        // Every list starts empty here; getlist and showUserClass only append to them, so each
        // entry comes from one server response.
        bean = new ArrayList<>();
        list = new ArrayList<>();
        list_mix = new ArrayList<>();
        chosen =new ArrayList<>();
        list_1 = new ArrayList<>();
        list_2 = new ArrayList<>();
        list_3 = new ArrayList<>();
        list_4 = new ArrayList<>();
        list_5 = new ArrayList<>();
        list_6 = new ArrayList<>();
        list_7 = new ArrayList<>();
        list_8 = new ArrayList<>();
        list_9 = new ArrayList<>();
        list_0 = new ArrayList<>();
        sid_1 = new ArrayList<>();
        sid_2 = new ArrayList<>();
        sid_3 = new ArrayList<>();
        sid_4 = new ArrayList<>();
        sid_5 = new ArrayList<>();
        sid_6 = new ArrayList<>();
        sid_7 = new ArrayList<>();
        sid_8 = new ArrayList<>();
        sid_9 = new ArrayList<>();
        sid_0 = new ArrayList<>();
        fx_01=new ArrayList<>();
        fx_02=new ArrayList<>();
        fx_03=new ArrayList<>();
        fx_04=new ArrayList<>();
        tag = new ArrayList<>();
        // Any str other than "1", null included, takes the enter-home path; the null check comes
        // first so equals is never called on null.
        if (str != null) {
            if (str.equals("1")) {
                // Page names started here must match the ones ended in onPause, which repeats this
                // same branching on str.
                MobclickAgent.onPageStart("InterestTagActivity1");
                textView.setText("保存");
                btn_back.setVisibility(View.VISIBLE);
                layout_chosen.setVisibility(View.GONE);
            } else {
                MobclickAgent.onPageStart("InterestTagActivity2");
                textView.setText("进入首页");
                layout_chosen.setVisibility(View.GONE);
            }
        } else {
            MobclickAgent.onPageStart("InterestTagActivity2");
            textView.setText("进入首页");
            layout_chosen.setVisibility(View.GONE);
        }
        // getlist starts showUserClass once the tag list is in.
        getlist();

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the click on its own, whatever state the button is in; with two ids, for
                // example, it shows a toast and sends nothing.
                if (tag.size() < 3) {
                    ToastUtil.show("最少选择3个标签");
                } else {
                    // For example, tag ["12", "7", "30"] is sent as "12,7,30".
                    setTag(ListToString(tag));
                }
            }
        });

        // position is the label's index in labels_1, whose labels came from list_1, so
        // sid_1.get(position) is that label's id. On an unpick, remove(Object) drops the first
        // equal id from tag.
        labels_1.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    Log.e("标签的位置:", "onLabelSelectChange: " + sid_1.get(position));
                    tag.add(sid_1.get(position));
                    // The two branches cover every size: 0 to 2 ids disable the button and 3 or
                    // more enable it, so the third pick enables it and dropping back to two
                    // disables it.
                    if (tag.size() <= 2) {
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                        textView.setEnabled(false);
                    } else if (tag.size() >= 3) {
                        textView.setBackgroundResource(R.drawable.shape_bg_button_unpress);
                        textView.setEnabled(true);
                    }
                    Log.e("被选中的标签", "onLabelSelectChange: " + String.valueOf(tag));
                    Log.e("被选中的标签", "onLabelSelectChange: " + ListToString(tag));
                } else {
                    tag.remove(sid_1.get(position));
                    if (tag.size() <= 2) {
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                        textView.setEnabled(false);
                    } else if (tag.size() >= 3) {
                        textView.setBackgroundResource(R.drawable.shape_bg_button_unpress);
                        textView.setEnabled(true);
                    }
                    Log.e("取消标签", "onLabelSelectChange: " + String.valueOf(tag));
                }
            }
        });
        // Same add and remove on tag as group 1, with ids taken from sid_2; updateButton runs
        // after each change so the button follows the new size.
        labels_2.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    Log.e("标签的位置:", "onLabelSelectChange: " + sid_2.get(position));
                    tag.add(sid_2.get(position));
                    updateButton();
                    Log.e("被选中的标签", "onLabelSelectChange: " + String.valueOf(tag));
                } else {
                    tag.remove(sid_2.get(position));
                    updateButton();
                    Log.e("取消标签", "onLabelSelectChange: " + String.valueOf(tag));
                }
            }
        });
        labels_3.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    Log.e("标签的位置:", "onLabelSelectChange: " + sid_3.get(position));
                    tag.add(sid_3.get(position));
                    updateButton();
                    Log.e("被选中的标签", "onLabelSelectChange: " + String.valueOf(tag));
                } else {
                    tag.remove(sid_3.get(position));
                    updateButton();
                    Log.e("取消标签", "onLabelSelectChange: " + String.valueOf(tag));
                }
            }
        });
        labels_4.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    Log.e("标签的位置:", "onLabelSelectChange: " + sid_4.get(position));
                    tag.add(sid_4.get(position));
                    updateButton();
                    Log.e("被选中的标签", "onLabelSelectChange: " + String.valueOf(tag));
                } else {
                    tag.remove(sid_4.get(position));
                    updateButton();
                    Log.e("取消标签", "onLabelSelectChange: " + String.valueOf(tag));
                }
            }
        });
        labels_5.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    Log.e("标签的位置:", "onLabelSelectChange: " + sid_5.get(position));
                    tag.add(sid_5.get(position));
                    updateButton();
                    Log.e("被选中的标签", "onLabelSelectChange: " + String.valueOf(tag));
                } else {
                    tag.remove(sid_5.get(position));
                    updateButton();
                    Log.e("取消标签", "onLabelSelectChange: " + String.valueOf(tag));
                }
            }
        });
        // Ids come from sid_6; the enable rule is written inline here and is the same as in
        // updateButton.
        labels_6.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    Log.e("标签的位置:", "onLabelSelectChange: " + sid_6.get(position));
                    tag.add(sid_6.get(position));
                    if (tag.size() <= 2) {
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                        textView.setEnabled(false);
                    } else if (tag.size() >= 3) {
                        textView.setBackgroundResource(R.drawable.shape_bg_button_unpress);
                        textView.setEnabled(true);
                    }
                    Log.e("被选中的标签", "onLabelSelectChange: " + String.valueOf(tag));
                } else {
                    tag.remove(sid_6.get(position));
                    if (tag.size() <= 2) {
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                        textView.setEnabled(false);
                    } else if (tag.size() >= 3) {
                        textView.setBackgroundResource(R.drawable.shape_bg_button_unpress);
                        textView.setEnabled(true);
                    }
                    Log.e("取消标签", "onLabelSelectChange: " + String.valueOf(tag));
                }
            }
        });
        labels_7.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    Log.e("标签的位置:", "onLabelSelectChange: " + sid_7.get(position));
                    tag.add(sid_7.get(position));
                    if (tag.size() <= 2) {
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                        textView.setEnabled(false);
                    } else if (tag.size() >= 3) {
                        textView.setBackgroundResource(R.drawable.shape_bg_button_unpress);
                        textView.setEnabled(true);
                    }
                    Log.e("被选中的标签", "onLabelSelectChange: " + String.valueOf(tag));
                } else {
                    tag.remove(sid_7.get(position));
                    if (tag.size() <= 2) {
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                        textView.setEnabled(false);
                    } else if (tag.size() >= 3) {
                        textView.setBackgroundResource(R.drawable.shape_bg_button_unpress);
                        textView.setEnabled(true);
                    }
                    Log.e("取消标签", "onLabelSelectChange: " + String.valueOf(tag));
                }
            }
        });
        labels_8.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    Log.e("标签的位置:", "onLabelSelectChange: " + sid_8.get(position));
                    tag.add(sid_8.get(position));
                    if (tag.size() <= 2) {
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                        textView.setEnabled(false);
                    } else if (tag.size() >= 3) {
                        textView.setBackgroundResource(R.drawable.shape_bg_button_unpress);
                        textView.setEnabled(true);
                    }
                    Log.e("被选中的标签", "onLabelSelectChange: " + String.valueOf(tag));
                } else {
                    tag.remove(sid_8.get(position));
                    if (tag.size() <= 2) {
                        textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
                        textView.setEnabled(false);
                    } else if (tag.size() >= 3) {
                        textView.setBackgroundResource(R.drawable.shape_bg_button_unpress);
                        textView.setEnabled(true);
                    }
                    Log.e("取消标签", "onLabelSelectChange: " + String.valueOf(tag));
                }
            }
        });
        labels_9.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    Log.e("标签的位置:", "onLabelSelectChange: " + sid_9.get(position));
                    tag.add(sid_9.get(position));
                    updateButton();
                    Log.e("被选中的标签", "onLabelSelectChange: " + String.valueOf(tag));
                } else {
                    tag.remove(sid_9.get(position));
                    updateButton();
                    Log.e("取消标签", "onLabelSelectChange: " + String.valueOf(tag));
                }
            }
        });
        // labels_0 shows saved tags. A pick here only logs, adds nothing to tag and updates no
        // button. An unpick removes the first equal id from tag, which changes tag only when the
        // same id was also picked in one of the groups above.
        labels_0.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    Log.e("标签的位置:", "onLabelSelectChange: " + sid_0.get(position));
                    Log.e("被选中的标签", "onLabelSelectChange: " + String.valueOf(tag));
                } else {
                    tag.remove(sid_0.get(position));
                    Log.e("取消标签", "onLabelSelectChange: " + String.valueOf(tag));
                }
            }
        });
    }

    /**
     * Enables the button only once tag holds 3 or more ids, as the listeners of groups 1, 6, 7
     * and 8 do inline.
     */
    private void updateButton() {
        // The two branches cover every size, so the button is always left in one of the two
        // states.
        if (tag.size() <= 2) {
            textView.setBackgroundResource(R.drawable.shape_bg_button_no_enable);
            textView.setEnabled(false);
        } else if (tag.size() >= 3) {
            textView.setBackgroundResource(R.drawable.shape_bg_button_unpress);
            textView.setEnabled(true);
        }
    }

    /**
     * Ends the analytics page started in main, choosing the name by the same branching on str, so
     * each page start is paired with an end.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (str != null) {
            if (str.equals("1")) {
                MobclickAgent.onPageEnd("InterestTagActivity1");
            } else {
                MobclickAgent.onPageEnd("InterestTagActivity2");
            }
        } else {
            MobclickAgent.onPageEnd("InterestTagActivity2");
        }
    }

    /**
     * 获取兴趣标签列表
     */
    private void getlist() {
        // Fetches every category entry; the request runs on the io scheduler and the result is
        // handled on the main thread, where the views can be changed.
        RetrofitClient.getInstance().getApi_login().getIInterestTag("Video.GetAllClass")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InterestTagBean>() {
                    @Override
                    public void accept(InterestTagBean bean) throws Exception {
                        // Any ret other than 200 does nothing, so the groups stay empty and
                        // showUserClass is not called.
                        if (bean.getRet() == 200) {
                            // i <= size - 1 walks the same range as i < size; an empty data list
                            // skips the loop and leaves every group empty.
                            for (int i = 0; i <= bean.getData().size() - 1; i++) {
                                // Each entry goes to one group by its l_class, its name into
                                // list_N and its id into sid_N at the same index. For example,
                                // entries A and C in group 1 and B in group 6 give list_1 [A, C]
                                // and list_6 [B]. Entries whose class matches none of the nine
                                // names are dropped, and list_0 and sid_0 get nothing here.
                                if (bean.getData().get(i).getL_class().equals("职场提升")) {
                                    list_1.add(bean.getData().get(i).getS_class());
                                    sid_1.add(bean.getData().get(i).getS_id());
                                    Log.e("list_mix", "onCreate: " + String.valueOf(list_mix));
                                } else if (bean.getData().get(i).getL_class().equals("编程技能")) {
                                    list_2.add(bean.getData().get(i).getS_class());
                                    sid_2.add(bean.getData().get(i).getS_id());
                                    Log.e("list_mix", "onCreate: " + String.valueOf(list));
                                } else if (bean.getData().get(i).getL_class().equals("AI/区块链")) {
                                    list_3.add(bean.getData().get(i).getS_class());
                                    sid_3.add(bean.getData().get(i).getS_id());
                                    Log.e("list_mix", "onCreate: " + String.valueOf(list));
                                } else if (bean.getData().get(i).getL_class().equals("产品与运营")) {
                                    list_4.add(bean.getData().get(i).getS_class());
                                    sid_4.add(bean.getData().get(i).getS_id());
                                    Log.e("list_mix", "onCreate: " + String.valueOf(list));
                                } else if (bean.getData().get(i).getL_class().equals("设计进阶")) {
                                    list_5.add(bean.getData().get(i).getS_class());
                                    sid_5.add(bean.getData().get(i).getS_id());
                                    Log.e("list_mix", "onCreate: " + String.valueOf(list));
                                } else if (bean.getData().get(i).getL_class().equals("你的职业")) {
                                    list_6.add(bean.getData().get(i).getS_class());
                                    sid_6.add(bean.getData().get(i).getS_id());
                                    Log.e("list_mix", "onCreate: " + String.valueOf(list));
                                } else if (bean.getData().get(i).getL_class().equals("创业融资")) {
                                    list_7.add(bean.getData().get(i).getS_class());
                                    sid_7.add(bean.getData().get(i).getS_id());
                                    Log.e("list_mix", "onCreate: " + String.valueOf(list));
                                } else if (bean.getData().get(i).getL_class().equals("生活兴趣")) {
                                    list_8.add(bean.getData().get(i).getS_class());
                                    sid_8.add(bean.getData().get(i).getS_id());
                                    Log.e("list_mix", "onCreate: " + String.valueOf(list));
                                } else if (bean.getData().get(i).getL_class().equals("娱乐")) {
                                    list_9.add(bean.getData().get(i).getS_class());
                                    sid_9.add(bean.getData().get(i).getS_id());
                                    Log.e("list_mix", "onCreate: " + String.valueOf(list));
                                }
                            }
                            // Labels are set only after the loop, so each group gets its full list
                            // at once, and position i in each group then maps to index i of its
                            // sid list.
                            labels_1.setLabels(list_1);
                            labels_2.setLabels(list_2);
                            labels_3.setLabels(list_3);
                            labels_4.setLabels(list_4);
                            labels_5.setLabels(list_5);
                            labels_6.setLabels(list_6);
                            labels_7.setLabels(list_7);
                            labels_8.setLabels(list_8);
                            labels_9.setLabels(list_9);
                            // The restore step in showUserClass matches saved names against
                            // list_1, list_6, list_7 and list_8, so it starts only now that they
                            // are filled.
                            showUserClass();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed request is only logged; the groups stay empty and showUserClass is
                    // not called.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("list_mix", "onCreate: " + throwable);
                    }
                });
    }

    /**
     * 标签设置
     */
    private void setTag(String sid) {
        // Sends the user id from CommonAppConfig and the comma-joined ids, on the io scheduler,
        // and handles the reply on the main thread.
        RetrofitClient.getInstance().getApi_login().setIInterestTag("Video.SetAllClass",
                CommonAppConfig.getInstance().getUid(), sid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetTagBean>() {
                    @Override
                    public void accept(SetTagBean bean) throws Exception {
                        // On ret 200, opens MainActivity and finishes this screen, so back does
                        // not return here. Any other ret shows the server message and leaves the
                        // user here to change the picks.
                        if (bean.getRet() == 200) {
                            Intent intent = new Intent(InterestTagActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // Concatenating with an empty string gives the toast a String even
                            // when getMsg returns null.
                            ToastUtil.show(bean.getMsg() + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request is only logged; the screen stays open and shows no
                        // message.
                        Log.e("list_mix", "onCreate: " + throwable);
                    }
                });
    }

    /**
     * Walks the list in order and appends each element's string form, adding a comma after every
     * element except the one at the last index. Null entries, empty-literal entries and Map
     * entries are skipped, and List entries are joined recursively, so ["a", ["b", "c"]] gives
     * "a,b,c". A null or empty list gives "". Because the comma test looks at the index and not at
     * what follows, a skipped last entry leaves a trailing comma: ["4", null] gives "4,".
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
                    if (i == list.size() - 1) {
                        sb.append(ListToString((List<?>) list.get(i)));
                    } else {
                        sb.append(ListToString((List<?>) list.get(i)));
                        sb.append(SEP1);
                    }
                } else if (list.get(i) instanceof Map) {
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
        return sb.toString();
    }

    /**
     * Fetches the tags this user saved, by uid, and shows them; it relies on getlist having
     * already filled list_1, list_6, list_7 and list_8.
     */
    private void showUserClass() {
        RetrofitClient.getInstance().getApi_login().showUserClass("Video.showUserClass",
                CommonAppConfig.getInstance().getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InterestTagBean>() {
                    @Override
                    public void accept(InterestTagBean bean) throws Exception {
                        if (bean.getRet() == 200) {
                            for (int i = 0; i < bean.getData().size(); i++) {
                                // chosen and sid_0 get the name and the id at the same index,
                                // which keeps labels_0's positions paired with sid_0 for its
                                // listener.
                                chosen.add(bean.getData().get(i).getS_class());
                                Log.e("chosen", "accept: " + String.valueOf(chosen));
                                sid_0.add(bean.getData().get(i).getS_id());
                                Log.e("现有选择标签", "accept: " + String.valueOf(tag));

                            }
                            labels_0.setLabels(chosen);
                            // Passes the fixed positions 0 to 40, 41 in all, so the saved labels
                            // at those positions start selected.
                            labels_0.setSelects(0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40);
                            // For each saved name, every equal name in groups 1, 6, 7 and 8 adds
                            // its position to that group's fx list; a saved name at index 2 of
                            // list_6, for example, adds 2 to fx_02. Groups 2, 3, 4, 5 and 9 are
                            // not searched, and a name that appears twice in one group adds both
                            // positions.
                            for (int i=0;i<chosen.size();i++){
                                for(int a=0;a<list_1.size();a++) {
                                    Log.e("复现标签chosen：", chosen.get(i) + "");
                                    Log.e("复现标签list_1：", list_1.get(a) + "");
                                    if (chosen.get(i).equals(list_1.get(a))) {
                                        fx_01.add(a);
                                        Log.e("复现标签：", "有需要复现标签");
                                    }
                                }
                                for(int b=0;b<list_6.size();b++) {
                                    Log.e("复现标签chosen：", chosen.get(i) + "");
                                    Log.e("复现标签list_1：", list_6.get(b) + "");
                                    if (chosen.get(i).equals(list_6.get(b))) {
                                        fx_02.add(b);
                                        Log.e("复现标签：", "有需要复现标签");
                                    }
                                }
                                for(int c=0;c<list_7.size();c++) {
                                    Log.e("复现标签chosen：", chosen.get(i) + "");
                                    Log.e("复现标签list_1：", list_7.get(c) + "");
                                    if (chosen.get(i).equals(list_7.get(c))) {
                                        fx_03.add(c);
                                        Log.e("复现标签：", "有需要复现标签");
                                    }

                                }
                                for(int d=0;d<list_8.size();d++) {
                                    Log.e("复现标签chosen：", chosen.get(i) + "");
                                    Log.e("复现标签list_1：", list_8.get(d) + "");
                                    if (chosen.get(i).equals(list_8.get(d))) {
                                        fx_04.add(d);
                                        Log.e("复现标签：", "有需要复现标签");
                                    }
                                }
                                // One Runnable is posted for each saved name, each after 200 ms on
                                // this main-thread Handler. They all run after this loop ends and
                                // apply the same full fx lists. With no saved tags, none is
                                // posted.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        labels_1.setSelects(fx_01);
                                        labels_6.setSelects(fx_02);
                                        labels_7.setSelects(fx_03);
                                        labels_8.setSelects(fx_04);
                                    }
                                }, 200);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure is only logged; labels_0 stays empty and no group is
                        // reselected.
                        Log.e("获取已选择标签", "onCreate: " + throwable);
                    }
                });
    }
}
