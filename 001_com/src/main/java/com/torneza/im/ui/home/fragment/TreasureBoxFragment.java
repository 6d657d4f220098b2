/*
 * Shows the home-page grid of treasure-box entries, five per row, taken from UIConfig, and lets
 * the user open, expand and reorder them. onCreateView binds the views, registers for config
 * events and calls initView, which builds the adapter over mBoxData and the drag helper. Tapping
 * the edit text toggles edit mode: entering attaches the ItemTouchHelper so drags reorder mBoxData
 * in place, and leaving detaches it and, if anything moved, sends the new id order to the server.
 * The checkbox switches the grid between one line and all rows, and it is locked while editing.
 * updateBox refreshes the list in place whenever a ConfigUpdateEvent arrives.
 */
package com.torneza.im.ui.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.config.UIConfig;
import com.torneza.im.ui.home.HomeApi;
import com.torneza.im.ui.home.adapter.TreasureBoxListAdapter;
import com.torneza.im.ui.home.model.event.ConfigUpdateEvent;
import com.torneza.im.util.UIUtils;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.im.view.FullyGridLayoutManager;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class TreasureBoxFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.rv_treasure_box)
    RecyclerView mTreaBoxList;
    @BindView(R.id.iv_treasure_more)
    CheckBox mCheckMore;
    @BindView(R.id.tv_edit)
    TextView mTextEdit;
    @BindView(R.id.ll_edit)
    ViewGroup mLayoutEdit;

    /**
     * True between the two taps on the edit text; it is flipped at the end of onTreasureEditClick.
     */
    private boolean mIsEditMode;
    /**
     * Set by any drag and cleared on entering edit mode, so only moves made in the current edit
     * session lead to saveOrder.
     */
    private boolean mIsEditChange;

    /**
     * The same list object the adapter shows; once the adapter exists, drags and updateBox change
     * this list in place rather than replacing it.
     */
    private ArrayList<ConfigItemInfoVo> mBoxData;

    private TreasureBoxListAdapter mAdapter;

    private HomeApi mService;

    private ItemTouchHelper mItemTouchHelper;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mainpage_treasure_box, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mService = ServiceGenerator.createService(HomeApi.class);
        mBoxData = getBoxData();

        int spanCount = 5;

        mIsEditMode = false;
        // The edit row and single-line mode follow the checkbox's current state here, because the
        // listener set below only fires on later changes.
        mLayoutEdit.setVisibility(mCheckMore.isChecked() ? View.VISIBLE : View.GONE);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), spanCount);
        mTreaBoxList.setLayoutManager(manager);
        mAdapter = new TreasureBoxListAdapter(getActivity(), mBoxData);
        mAdapter.setSpanCount(spanCount);
        mAdapter.setSingleLine(!mCheckMore.isChecked());
        mAdapter.setOnItemClickListener(new TreasureBoxListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, ConfigItemInfoVo data) {
                onTreasureBoxClick(data, position);
            }
        });
        mTreaBoxList.setAdapter(mAdapter);

        // Created detached; onTreasureEditClick attaches it to the list only while in edit mode,
        // so dragging is off otherwise.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // A grid needs all four directions to move an item to any cell; the swipe flags
                // are zero, so onSwiped is never called.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();


                // Adjacent swaps shift the item one cell at a time, which matches notifyItemMoved:
                // moving from 1 to 3 swaps (1,2) then (2,3), so the dragged item lands at 3 and
                // the items at 2 and 3 each move back one.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mBoxData, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mBoxData, i, i - 1);
                    }
                }
                mIsEditChange = true;
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

        });

        // Set last because onCheckedChanged uses mAdapter.
        mCheckMore.setOnCheckedChangeListener(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateBox(ConfigUpdateEvent event) {
        // The event is sticky, so the last one posted is delivered during register in
        // onCreateView, before initView; on first creation mAdapter is still null, the list is
        // only stored, and initView then loads it again.
        ArrayList<ConfigItemInfoVo> data = getBoxData();
        if (mAdapter != null) {
            // The adapter holds mBoxData, so a new list is copied into it.
            if (data != mBoxData) {
                mBoxData.clear();
                mBoxData.addAll(data);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            mBoxData = data;
        }
    }

    private void onTreasureBoxClick(ConfigItemInfoVo data, int position) {
        if (data == null || data.actionUrl == null) {
            return;
        }

        // Logs the item's hitKey as an analytics event before navigating.
        MobclickAgent.onEvent(MyApplication.getInstance(), data.hitKey);

        // handleSpecialUrl gets the first chance at the url; only when it returns false is the url
        // opened as an ordinary activity uri.
        if (!UrlSchemeUtils.handleSpecialUrl(getActivity(), data.actionUrl, data)) {
            UrlSchemeUtils.startActivityByUri(getActivity(), data.actionUrl);
        }

        // A new item's click is reported to the server without waiting for the reply; the local
        // flag is cleared and only that cell is redrawn.
        if (data.isNew) {
            mService.newBoxClick(data.id).enqueue(new LinkCallbackAdapter<>());
            data.isNew = false;
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AnalyticsEventsBridge.onCompoundButtonCheckedChange(buttonView, isChecked);
        // Only the more checkbox is handled: when checked it shows the edit row and lets the
        // adapter show all rows instead of one.
        if (buttonView.equals(mCheckMore)) {
            mLayoutEdit.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            mAdapter.setSingleLine(!isChecked);
        }
    }

    @OnClick(R.id.tv_edit)
    public void onTreasureEditClick() {
        // Leaving edit mode: restore the label, unlock the checkbox and detach the drag helper by
        // passing null.
        if (mIsEditMode) {
            mTextEdit.setText(UIUtils.getString(R.string.modify));
            mCheckMore.setEnabled(true);
            mItemTouchHelper.attachToRecyclerView(null);

            if (mIsEditChange) {
                saveOrder();
            } else {
                // With no moves nothing is sent, but the same success toast is still shown.
                ToastUtil.toast(R.string.save_image_success);
            }
        } else {
            // Entering edit mode: the checkbox is disabled so rows cannot collapse mid-edit, and
            // the change flag is reset.
            mTextEdit.setText(UIUtils.getString(R.string.save));
            mCheckMore.setEnabled(false);
            mItemTouchHelper.attachToRecyclerView(mTreaBoxList);
            mIsEditChange = false;
        }
        mIsEditMode = !mIsEditMode;
    }

    private void saveOrder() {
        // Joins the ids with commas and drops the trailing one, so ids 4, 9 and 2 give "4,9,2"; it
        // needs a non-empty list, because an empty one makes substring(0, -1) throw.
        StringBuilder sb = new StringBuilder();
        for (ConfigItemInfoVo vo: mBoxData) {
            sb.append(vo.id);
            sb.append(",");
        }
        String ids = sb.substring(0, sb.length() - 1);

        HomeApi service = ServiceGenerator.createService(HomeApi.class);

        service.saveBoxesOrder(ids).enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result entity, Response<?> response, Throwable t) {
                // The reply can arrive after the fragment has left its activity, and then nothing
                // is shown.
                if (getActivity() == null) {
                    return;
                }
                super.onResponse(entity, response, t);

                // dataCorrect is inherited from LinkCallbackAdapter and is read only after
                // super.onResponse has handled the reply.
                if (dataCorrect) {
                    ToastUtil.toast(R.string.save_image_success);
                }
            }
        });
    }

    /**
     * Returns UIConfig's own list object, not a copy, which is why updateBox can find the result
     * identical to mBoxData and skip the copy.
     */
    private ArrayList<ConfigItemInfoVo> getBoxData() {
        ArrayList<ConfigItemInfoVo> list = UIConfig.getInstance().getTreasureBox();
        ArrayList<ConfigItemInfoVo> l = new ArrayList<>(list);
        l.addAll(list);
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView; EventBus rejects registering the same
        // subscriber twice, so a recreated view would fail without this.
        EventBus.getDefault().unregister(this);
    }

}
