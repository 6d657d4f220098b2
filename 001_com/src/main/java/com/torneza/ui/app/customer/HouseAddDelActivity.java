/*
 * Shows the houses held in OwnerHouseListFragment's shared selection map as a list, lets the user
 * remove entries, and hands the result back to HouseSelectedActivity. initDatas copies the map
 * into two parallel lists, values in mDatas and keys in mIndex, so list positions line up with map
 * keys. Removals first touch only mDatas and are logged by position in mIndexStack. dicideDatas
 * replays that log on mIndex and on the map when the user leaves. The chosen houses travel back as
 * a HouseSelectEvent on EventBus, and the remaining count travels in the result bundle.
 */
package com.torneza.ui.app.customer;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torneza.im.R;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.event.HouseSelectEvent;
import com.torneza.ui.adapter.HouseAddDelAdapter;
import com.torneza.ui.app.house.HouseSourceDetailActivity;
import com.torneza.ui.app.house.fragment.OwnerHouseListFragment;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyButton;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.ToastUtil;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * @Description 已选房源
 */
public class HouseAddDelActivity extends BaseActivity implements OnItemClickListener<HouseDetailInfoVo>, AdapterView.OnItemClickListener {
    public static final String ACTION_RECEIVE_SELECTED = "com.torneza.ui.app.customer.HouseAddDelActivity";
    public static final String ACTION_RECEIVE_ARRANGE_SELECTED = "com.torneza.ui.app.arrange.HouseAddDelActivity";
    /**
     * 选择的房源数据
     */
    private ArrayList<HouseDetailInfoVo> mDatas = new ArrayList<HouseDetailInfoVo>();

    /**
     * 已选房源在缓存中的键
     */
    private LinkedList<String> mIndex = new LinkedList<String>();
    /**
     * 已删除的列表位置
     */
    private List<Integer> mIndexStack = new LinkedList<Integer>();
    /**
     * 适配器
     */
    private HouseAddDelAdapter mAdapter;

    private ListView mListView;

    private MyTextView mTv_titile_name, mRightText;

    // 下一步按钮
    private MyButton mBtn_next_step;
    private LinearLayout mRightButton;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only makes this class
        // refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_add_del);
        bindViews();
        initViews();
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        mTv_titile_name = (MyTextView) findViewById(R.id.tv_titile_name);
        mRightButton = (LinearLayout) findViewById(R.id.btn_msg);
        mBtn_next_step = (MyButton) findViewByIdExt(R.id.btn_next_step);
        mListView = (ListView) findViewById(R.id.list_content);
    }

    /**
     * 初始化各个控件
     */
    private void initViews() {
        mTv_titile_name.setText("已选房源");
        addRightText();
        findViewById(R.id.btn_back).setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        mBtn_next_step.setOnClickListener(this);
        // initDatas must run before the adapter is built, because the adapter is handed mDatas and
        // initButton reads its size.
        initDatas();
        mAdapter = new HouseAddDelAdapter(this, mDatas, this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        initButton();
    }

    private void initDatas() {
        // Values and keys are copied in one pass, so mDatas.get(i) and mIndex.get(i) always
        // describe the same entry; their order is whatever the map's iterator yields.
        Iterator<Map.Entry<String, HouseDetailInfoVo>> entries = OwnerHouseListFragment.mSelected.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, HouseDetailInfoVo> entry = entries.next();
            HouseDetailInfoVo temp = entry.getValue();
            mDatas.add(temp);
            mIndex.add(entry.getKey());
        }
    }

    private void initButton() {
        // Only the "HOUSE" entry changes the next-step button: it is enabled with at least one
        // house and disabled when the list is empty. Other entries leave it as the layout set it,
        // even after removals.
        if (HouseSelectedActivity.FLAG_CAME_FROM.equals("HOUSE")) {
            if (mDatas.size() > 0) {
                mBtn_next_step.setEnabled(true);
            } else {
                mBtn_next_step.setEnabled(false);
            }
        }
    }


    /**
     * 右侧文字
     */
    private void addRightText() {
        mRightText = new MyTextView(this);
        mRightText.setText("删除");
        mRightText.setTextColor(UIUtils.getColor(R.color.white));
        mRightText.setTextSize(16);
        mRightText.setPadding(0, 0, UIUtils.getDimens(R.dimen.margin_15), 0);
        mRightButton.setGravity(Gravity.CENTER);
        mRightButton.addView(mRightText);
        mRightButton.setOnClickListener(this);
    }

    /**
     * 通过EventBus发送已选房源
     */
    private void sendContentBroadcast() {
        EventBus.getDefault().post(new HouseSelectEvent(mDatas));
    }


    private void setmRightText(String text) {
        mRightText.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // In delete mode, leaving asks whether to save. "是" replays the removals into the
                // shared map, posts the remaining houses and returns the count; "否" only closes
                // the dialog, so the screen stays open.
                if (mAdapter.isDel) {
                    final MyAlertDialog dialog = new MyAlertDialog(this);
                    dialog.setMessage("是否保存当前列表?").setPositiveButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialog.cancel();
                        }
                    }).setNegativeButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialog.dismiss();
                            dicideDatas();
                            sendContentBroadcast();
                            Bundle bundle = new Bundle();
                            bundle.putInt("data", mDatas.size());
                            // 0 equals RESULT_CANCELED, the code under which HouseSelectedActivity
                            // reads "data" to refresh its counter.
                            backForResult(HouseSelectedActivity.class, bundle, 0);

                        }
                    });
                    dialog.show();
                } else {
                    // Outside delete mode, removals are still written to the map and the count is
                    // returned, but no event is posted.
                    dicideDatas();
                    Bundle bundle = new Bundle();
                    bundle.putInt("data", mDatas.size());
                    backForResult(HouseSelectedActivity.class, bundle, 0);
                }
                break;
            case R.id.btn_msg:
                // Flips delete mode. With an empty shared map the mode still flips, but the label
                // stays "删除" and a hint toast appears; the next tap flips it back.
                mAdapter.isDel = mAdapter.isDel ? false : true;
                if (mAdapter.isDel) {
                    if(OwnerHouseListFragment.mSelected.size()>0) {
                        setmRightText("完成");
                    }else{
                        ToastUtil.toast(R.string.select_house_tips);
                    }

                } else {
                    setmRightText("删除");
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_next_step:
                // Posts whatever is left in mDatas, even an empty list, and returns RESULT_OK,
                // which makes HouseSelectedActivity clear the shared map and close. Removals are
                // not replayed into the map on this path.
                sendContentBroadcast();
                if (mDatas.size() == 0) {
                    ToastUtil.toast("房源为0套");
                } else {
                    ToastUtil.toast("提交成功");
                }
                backForResult(HouseSelectedActivity.class, null, Activity.RESULT_OK);
                break;
        }
    }

    @Override
    public void onItemClick(int position, HouseDetailInfoVo item, View v) {
        removeItem(position);
        // The adapter is handed the same mDatas list again before the refresh; initButton then
        // rechecks the next-step state in case the list is now empty.
        mAdapter.setmDatas(mDatas);
        mAdapter.notifyDataSetChanged();
        initButton();
    }

    /**
     * 删除item
     *
     * @param position
     */
    private void removeItem(int position) {
        // mDatas.remove(int) removes by index. The position is logged so dicideDatas can repeat
        // the same removal on mIndex later.
        mDatas.remove(position);
        mIndexStack.add(position);
    }

    /**
     * 列表数据已经map数据是独立的，需要同步删除
     */
    private void dicideDatas() {
        // Replays removals in the order they happened. Because mIndex shrinks exactly as mDatas
        // did, each logged position points at the right key. For keys [kA,kB,kC] and log [0,1],
        // get(0) drops kA from the map and leaves [kB,kC], then get(1) drops kC. temp is an int,
        // so mIndex.remove picks the by-index overload, not remove(Object).
        for (Integer integer : mIndexStack) {
            int temp = integer;
            OwnerHouseListFragment.mSelected.remove(mIndex.get(temp));
            mIndex.remove(temp);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Opens the detail page only for houses with status 0; any other status shows a toast
        // instead.
        if (!hasInvalidSource(mDatas.get(position))) {
            HouseSourceDetailActivity.startActivity(this, mDatas.get(position).id);
        }
    }

    /**
     * 房源是否下架或已成交
     */
    private boolean hasInvalidSource(HouseDetailInfoVo info) {
        boolean result = true;
        // Any status other than 0 counts as invalid. Status 1 shows the the_house_sold_out
        // message, and every other value shows the the_house_deal message.
        if (info.status == 0) {
            result = false;
        } else {
            if (info.status == 1) {
                ToastUtil.toast(UIUtils.getString(R.string.the_house_sold_out));
            } else {
                ToastUtil.toast(UIUtils.getString(R.string.the_house_deal));
            }
        }
        return result;
    }


}
