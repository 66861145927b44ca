/*
 * Shows a two-column grid of coupon goods for one category and lets the user change its sort
 * order. loadData builds a JSON array of single-key parameter objects from the intent's "title"
 * and "name" extras, the current page and the sort tag, then hands it to GoodsFactory.getGoods
 * with this activity as the callback. A new sort arrives by two paths: the radio buttons post
 * Handler messages, and the popup list answers through an EventBus event. Both paths end in serch,
 * which stores the tag and reloads. popupWindow and choiceListAdapter are set only in showDialog,
 * so onEvent expects the popup to have been shown first.
 */
package com.talrezo.site1255174697.activity.taobao;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talrezo.site1255174697.Const;
import com.talrezo.site1255174697.R;
import com.talrezo.site1255174697.base.BaseRecyclerActivity;
import com.talrezo.site1255174697.factory.GoodsFactory;
import com.talrezo.site1255174697.holder.ChoiceListAdapter;
import com.talrezo.site1255174697.holder.GoodsListHolder;
import com.talrezo.site1255174697.model.MallEntity;
import com.elvatra.yanyu.model.EventEntity;
import com.elvatra.yanyu.view.recyclerView.YLoadMoreHolder;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_kinds_list)
public class KindsListActivity extends BaseRecyclerActivity implements RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.mRecyclerView)
    private YRecyclerView mRecyclerView;
    private String tag = "default";
    private String title;
    @ViewInject(R.id.fab)
    protected ImageButton fab;
    protected RadioGroup radioGroup;
    protected RadioButton tvMoren;
    private PopupWindow popupWindow;
    private ChoiceListAdapter choiceListAdapter;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first load so popup events are received; onDestroy unregisters to
        // match.
        EventBus.getDefault().register(this);
        title = getIntent().getStringExtra("title");
        name = getIntent().getStringExtra("name");
        setTitle(title);
        mRecyclerView.bindItemHolder(MallEntity.DataBean.ItemsBean.AitaobaoItemBean.class, GoodsListHolder.class);
        // Two columns, with YLoadMoreHolder cells given a span of 2 so they fill a whole row.
        mRecyclerView.setSpanCount(2);
        mRecyclerView.setCellSpanCount(YLoadMoreHolder.class, 2);
        initView();
        loadData();
    }

    @Override
    public void loadData() {
        super.loadData();

        // The request is an array of one-key objects in a fixed order: fields, keyword, page_no,
        // sort, page_size.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonObject3 = new JSONObject();
        JSONObject jsonObject4 = new JSONObject();
        JSONObject jsonObject6 = new JSONObject();
        try {
            //搜索预设fields内容
            jsonObject1.put("fields", "open_iid,title,nick,pic_url,price,end_volume,commission,commission_rate,commission_num,commission_volume,seller_credit_score,item_location,volume,coupon_price,coupon_rate,coupon_start_time,coupon_end_time,shop_type");
            // With no name the keyword is the title alone. When the title is "全部" the keyword is
            // the name, except that "美妆配饰" becomes "美妆". Otherwise the listed cases use only the
            // title, and any other case joins the two strings: title "A" with name "B" gives
            // keyword "AB".
            if (!TextUtils.isEmpty(name)) {
                if (TextUtils.equals(title, "全部")) {
                    if (TextUtils.equals(name, "美妆配饰")) {
                        jsonObject2.put("keyword", "美妆");
                    } else {
                        jsonObject2.put("keyword", name);
                    }
                } else {
                    if (!TextUtils.equals(title, "全部") && (
                            TextUtils.equals(name, "家纺/家装")
                                    || TextUtils.equals(name, "母婴")
                                    || TextUtils.equals(name, "美妆配饰")
                                    || TextUtils.equals(name, "居家")
                                    || TextUtils.equals(name, "数码家电")
                                    || TextUtils.equals(name, "蛋类")
                                    || TextUtils.equals(name, "生鲜")
                                    || TextUtils.equals(name, "箱包")
                                    || TextUtils.equals(title, "茶叶酒水")
                                    || TextUtils.equals(name, "运动/户外")
                                    || TextUtils.equals(name, "鞋靴")
                    )) {
                        jsonObject2.put("keyword", title);
                    } else {
                        jsonObject2.put("keyword", title + name);
                    }
                }
            } else {
                jsonObject2.put("keyword", title);
            }
            // page comes from the base class and is sent as a string.
            jsonObject3.put("page_no", page + "");
            //搜索预设sort内容
            if (!TextUtils.isEmpty(tag)) {
                jsonObject4.put("sort",tag);
            }
            jsonObject6.put("page_size", "100");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(jsonObject1);
        jsonArray.put(jsonObject2);
        jsonArray.put(jsonObject3);
        jsonArray.put(jsonObject4);
        jsonArray.put(jsonObject6);
        GoodsFactory.getGoods(this, "atb.items.coupon.get", jsonArray.toString(), page, this);
    }

    private void initView() {
        // Refresh and load-more both feed back into loadData through the base class callbacks.
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnRefreshListener(this);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mRecyclerView = (YRecyclerView) findViewById(R.id.mRecyclerView);
        fab = (ImageButton) findViewById(R.id.fab);
        radioGroup.setOnCheckedChangeListener(this);
        tvMoren = (RadioButton) findViewById(R.id.tv_moren);
    }

    private void serch(String sort) {
        // The refreshing indicator is shown before the reload. Storing tag means later load-more
        // pages keep the same sort.
        mRecyclerView.setRefreshing(true);
        this.tag = sort;
        loadData();
    }

    @Override
    public void onBtnClick(View v) {
        // The base class handles its own buttons first; the switch only adds the scroll-to-top and
        // search cases.
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.fab:
                mRecyclerView.getRecyclerView().smoothScrollToPosition(0);
                break;
            case R.id.btn_right:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    /**
     * 显示PopupWindow
     *
     * @param v
     */
    private void showDialog(View v) {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_choice, null);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置点击popwindow的外部可以关闭popwindow
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that a touch outside the popup dismisses it on Android
        // versions that need one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(v);
        //设置背景半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The activity window is dimmed to 70% alpha while the popup is open; the dismiss listener
        // restores it to 1.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        //PopupWindow消失后恢复透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        //设置 popwindow可获取焦点
        popupWindow.setFocusable(true);

        ListView listView = (ListView) view.findViewById(R.id.cListView);
        // A new adapter is made each time the popup opens, and onEvent updates whichever one was
        // made last.
        choiceListAdapter = new ChoiceListAdapter(this);
        listView.setAdapter(choiceListAdapter);
    }

    //EventBus接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity event) {
        // Only list-click events are handled. event.data must be a String[] that event.id indexes,
        // and it supplies the new button label.
        if (event.type == Const.JUMP_CLICK_LIST) {
            popupWindow.dismiss();
            choiceListAdapter.setSelect(event.id);
            String[] name = (String[]) event.data;
            tvMoren.setText(name[event.id]);
            // Ids 0 to 3 map to sort tags. Any other id changes the label and selection but does
            // not reload.
            switch (event.id) {
                case 0:
                    serch("default");
                    break;
                case 1:
                    serch("delistTime_desc");
                    break;
                case 2:
                    serch("price_desc");
                    break;
                case 3:
                    serch("price_asc");
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main looper in a later pass, after onCheckedChanged has returned. what values 1,
     * 2 and 3 map to the sales, credit and default sorts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    serch("volume_desc");
                    break;
                case 2:
                    serch("credit_desc");
                    break;
                case 3:
                    serch("default");
                    break;
            }
        }
    };

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // The default button opens the sort popup below itself instead of sorting directly. The
        // other three buttons post messages 1, 2 and 3 to the handler.
        switch (id) {
            case R.id.tv_moren:
                showDialog(tvMoren);
                break;
            case R.id.tv_xl:
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
                break;
            case R.id.tv_tianmao:
                Message message1 = new Message();
                message1.what = 2;
                handler.sendMessage(message1);
                break;
            case R.id.tv_taobao:
                Message message2 = new Message();
                message2.what = 3;
                handler.sendMessage(message2);
                break;
        }
    }
}
