/*
 * Shows one user's vocation vote record: a list header with the current mark, the phone and the
 * agree and oppose counts, a paged list of votes filtered by a positive or negative tab, and a
 * bottom row for voting, adding a remark or cancelling a mark. onCreateView binds views, builds
 * the header and fetches the detail, while the paging base class drives onDataLoading, which fills
 * mId and service and queries the list for mActionType. mVocationDetailVo, filled by
 * getVocationDetail, decides what the bottom buttons do. After a successful vote, or an OK result
 * from the remark screen, refreshView reloads both list and detail.
 */
package com.torneza.ui.app.message;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.UserApi;
import com.torneza.model.bean.CommonRetVo;
import com.torneza.model.bean.VocationDetailVo;
import com.torneza.model.bean.VocationQueryForm;
import com.torneza.model.bean.VocationVoteForm;
import com.torneza.model.bean.VocationVoteVo;
import com.torneza.model.event.VocationNotifyEvent;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BaseDataAdapter;
import com.torneza.ui.adapter.VocationListAdapter;
import com.torneza.ui.base.BaseLinkListViewFragment;
import com.torneza.ui.view.MyButton;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Response;

public class VocationAgentDetailFragment extends BaseLinkListViewFragment<VocationVoteVo> {
    @Nullable
    @Bind(R.id.list)
    ListView listView;

    @Bind(R.id.btn_positive)
    MyButton btn_positive;
    @Bind(R.id.btn_negative)
    MyButton btn_negative;

    @Bind(R.id.ll_bottom_btn)
    LinearLayout ll_bottom_btn;
    @Bind(R.id.ll_tab_container_copy)
    LinearLayout ll_tab_container_copy;
    /**
     * Window y in pixels at or above which the tab row counts as scrolled under the title bar:
     * title height plus status bar height, computed in onCreateView.
     */
    private int LIMIT_OFFSET;


    private LinearLayout headView;

    private RelativeLayout header_tab_container;
    private LinearLayout ll_tab_container;
    private TextView btn_positive_list;
    private TextView btn_negative_list;
    private TextView tv_no_data;
    private TextView tv_mark_content;
    private TextView tv_mark_detail;
    private TextView tv_phone;
    private LinearLayout ll_no_data;

    private UserApi service;
    /**
     * Reused buffer for getLocationInWindow; index 1 holds the header tab container's y in the
     * window.
     */
    private int[] size = new int[2];
    /**
     * True while ll_tab_container sits in the fixed ll_tab_container_copy instead of inside the
     * list header.
     */
    private boolean isStick = false;
    /**
     * Mark types, sent as actionType in the vote and list query forms and compared with the
     * detail's actionType.
     */
    private static final int MARK_TYPE_POSITIVE = 0;
    private static final int MARK_TYPE_NEGATINE = 1;

    private static final int REQUEST_VOCATION_MARK = 1;
    /**
     * Vote operation codes, sent as the vote form's type; only CONFIRM_VOTE selects the
     * save-success toast.
     */
    private static final int CONFIRM_VOTE = 1;
    private static final int CANCEL_VOTE = 2;

    /**
     * Selected list tab, read into the query form each time onDataLoading runs.
     */
    private int mActionType = MARK_TYPE_POSITIVE;
    private VocationQueryForm mVocationQueryForm = new VocationQueryForm();
    private VocationDetailVo mVocationDetailVo;
    private String mId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @OnClick(R.id.btn_back)
    void onBackClick(LinearLayout view) {
        getActivity().finish();
    }

    @OnClick(R.id.btn_positive)
    void onPositiveClick() {
        // Reads mVocationDetailVo, which is only assigned once getVocationDetail succeeds. With a
        // mark already made, this button opens the remark screen with the existing mark type;
        // without one, it offers the positive mark dialog.
        if (mVocationDetailVo.hasMark) {
            Bundle bundle = new Bundle();
            bundle.putString("id", mId);
            bundle.putInt("type", mVocationDetailVo.actionType);
            goToOthersForResult(VocationAddMarkActivity.class, bundle, REQUEST_VOCATION_MARK);
        } else {
            showMarkDialog(true);
        }
    }

    @OnClick(R.id.btn_negative)
    void onNegativeClick() {
        // With a mark already made, this button cancels it after a confirmation; otherwise it
        // offers the negative mark dialog.
        if (mVocationDetailVo.hasMark) {
            showCancelDialog();
        } else {
            showMarkDialog(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, root);
        // Example: a 144 px title plus a 72 px status bar gives a threshold of 216 px.
        LIMIT_OFFSET = getResources().getDimensionPixelSize(R.dimen.title_height) +
                getBaseActivity().mTintManager.getConfig().getStatusBarHeight();
        setPagedLoadData(true);
        initView(root);
        // getVocationDetail uses mId and service, which are assigned only in onDataLoading, so it
        // depends on that having run before this point.
        getVocationDetail(mId);
        return root;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_vocation_agent_detail;
    }

    private void initView(View root) {
        // The header is inflated without a parent and added as a list header, so its tab row
        // scrolls with the list until handleTabView moves it.
        headView = (LinearLayout) getLayoutInflater(null).inflate(R.layout.view_header_vocation_detail, null);
        header_tab_container = (RelativeLayout) headView.findViewById(R.id.header_tab_container);
        ll_tab_container = (LinearLayout) header_tab_container.findViewById(R.id.ll_tab_container);
        tv_mark_content = (TextView) headView.findViewById(R.id.tv_mark_content);
        tv_phone = (TextView) headView.findViewById(R.id.tv_phone);
        tv_mark_detail = (TextView) headView.findViewById(R.id.tv_mark_detail);
        btn_positive_list = (TextView) headView.findViewById(R.id.btn_positive_list);
        btn_negative_list = (TextView) headView.findViewById(R.id.btn_negative_list);

        // Highlights this tab, hides the empty state and sets mActionType before onRefresh, since
        // onDataLoading reads mActionType into the query form.
        btn_positive_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_positive_list.setTextColor(UIUtils.getColor(R.color.new_light_green));
                btn_negative_list.setTextColor(UIUtils.getColor(R.color.new_deep_black));
                ll_no_data.setVisibility(View.GONE);
                mActionType = MARK_TYPE_POSITIVE;
                onRefresh();
            }
        });
        // Mirror of the positive tab handler, using MARK_TYPE_NEGATINE.
        btn_negative_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_positive_list.setTextColor(UIUtils.getColor(R.color.new_deep_black));
                btn_negative_list.setTextColor(UIUtils.getColor(R.color.new_light_green));
                ll_no_data.setVisibility(View.GONE);
                mActionType = MARK_TYPE_NEGATINE;
                onRefresh();
            }
        });
        ll_no_data = (LinearLayout) headView.findViewById(R.id.ll_no_data);
        tv_no_data = (TextView) headView.findViewById(R.id.tv_no_data);
        listView.addHeaderView(headView);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The base scroll handling runs first; the tab position is then rechecked on every scroll
        // event.
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        handleTabView();
    }

    /**
     * Both choices use the same type: isPositive true maps to MARK_TYPE_POSITIVE (0) and false to
     * MARK_TYPE_NEGATINE (1). The positive button opens the remark screen for a result, while the
     * negative button votes at once without a remark.
     */
    private void showMarkDialog(final boolean isPositive) {
        new MyAlertDialog(getActivity()).setIcon(R.drawable.icon_alert_prompt).setMessage(R.string.vocation_mark_tips)
                .setPositiveButton(R.string.vocation_mark_msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", mId);
                        bundle.putInt("type", isPositive ? MARK_TYPE_POSITIVE : MARK_TYPE_NEGATINE);
                        goToOthersForResult(VocationAddMarkActivity.class, bundle, REQUEST_VOCATION_MARK);
                    }
                }).setNegativeButton(R.string.vocation_just_mark, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadVocationVote(CONFIRM_VOTE, isPositive ? MARK_TYPE_POSITIVE : MARK_TYPE_NEGATINE);
            }
        }).show();
    }

    private void showCancelDialog() {
        new MyAlertDialog(getActivity()).setIcon(R.drawable.icon_alert_prompt)
                .setMessage(R.string.vocation_cancel_mark_tips)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancels with the mark type already recorded in the detail, not the
                        // selected tab type.
                        loadVocationVote(CANCEL_VOTE, mVocationDetailVo.actionType);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Serializes the vote form to JSON with fastjson and sends it, keeping the progress bar up
     * until the reply. On a correct reply with success set, it posts VocationNotifyEvent on the
     * default EventBus, shows the save or cancel toast according to voteType and reloads list and
     * detail; otherwise it toasts the server's message.
     */
    private void loadVocationVote(final int voteType, int actionType) {

        VocationVoteForm vocationVoteForm = new VocationVoteForm();
        vocationVoteForm.ucId = mId;
        vocationVoteForm.actionType = actionType;
        vocationVoteForm.type = voteType;
        mProgressBar.show();
        service.loadVocationVote(JSONObject.toJSONString(vocationVoteForm)).enqueue(new LinkCallbackAdapter<Result<CommonRetVo>>() {
            @Override
            public void onResponse(Result<CommonRetVo> entity, Response<?> response, Throwable throwable) {
                mProgressBar.dismiss();
                // dataCorrect is read only after the base onResponse has run with this reply.
                super.onResponse(entity, response, throwable);
                if (dataCorrect) {
                    if (entity.data.success) {
                        EventBus.getDefault().post(new VocationNotifyEvent());
                        ToastUtil.toast(voteType == CONFIRM_VOTE ? R.string.vocation_save_success : R.string.vocation_cancel_success);
                        refreshView();
                    } else {
                        ToastUtil.toast(entity.data.message);
                    }
                }

            }
        });
    }

    /**
     * Moves the tab row between the scrolling header and the fixed copy container. Example with
     * LIMIT_OFFSET 216: a header y of 200 is at most 216 and non-zero, so the row moves to the
     * copy and isStick turns true. A y of 216 while stuck keeps it there, and a y of 230 moves it
     * back. A y of 0 never starts sticking.
     */
    private void handleTabView() {
        // Null until initView has run.
        if (header_tab_container == null) {
            return;
        }
        header_tab_container.getLocationInWindow(size);
        if (!isStick) {
            if (size[1] <= LIMIT_OFFSET && size[1] != 0) {
                // A view can have only one parent, so it is removed from one container before
                // being added to the other.
                header_tab_container.removeView(ll_tab_container);
                ll_tab_container_copy.addView(ll_tab_container);
                isStick = true;
            }
        } else {
            if (size[1] > LIMIT_OFFSET) {
                ll_tab_container_copy.removeView(ll_tab_container);
                header_tab_container.addView(ll_tab_container);
                isStick = false;
            }
        }
    }

    /**
     * Reloads the vote list and refetches the detail, which rebuilds the header text and bottom
     * buttons.
     */
    private void refreshView() {
        onRefresh();
        getVocationDetail(mId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }

    private void getVocationDetail(String id) {
        mProgressBar.show();
        service.getVocationDetail(id).enqueue(new LinkCallbackAdapter<Result<VocationDetailVo>>() {

            @Override
            public void onResponse(Result<VocationDetailVo> entity, Response<?> response, Throwable throwable) {
                mProgressBar.dismiss();
                super.onResponse(entity, response, throwable);
                // On a failed or empty reply the previous detail, if any, is kept and the view is
                // left as it is.
                if (dataCorrect && entity != null && entity.data != null) {
                    mVocationDetailVo = entity.data;
                    updateView();
                }

            }
        });
    }

    private void updateView() {
        // The reply can arrive after the fragment is detached; getString needs it attached, so
        // nothing is updated then.
        if (isAdded()) {
            if (mVocationDetailVo.hasMark) {
                tv_mark_content.setVisibility(View.VISIBLE);
                tv_mark_content.setText(mVocationDetailVo.actionType == MARK_TYPE_POSITIVE ? getString(R.string.mark_positive) :
                        getString(R.string.mark_negative));
            } else {
                tv_mark_content.setVisibility(View.GONE);
            }
            tv_phone.setText(getString(R.string.mark_phone, Tools.trim(mVocationDetailVo.phone)));
            // Example: agreeNums 3 and opposeNums 2 give the agree sentence, a full-width comma,
            // the oppose sentence and a full-width full stop; with opposeNums 0, only the agree
            // sentence and the stop remain.
            if (mVocationDetailVo.opposeNums != 0) {
                tv_mark_detail.setText(getString(R.string.marked_positive, mVocationDetailVo.agreeNums) + "，"
                        + getString(R.string.marked_negative, mVocationDetailVo.opposeNums) + "。");
            } else {
                tv_mark_detail.setText(getString(R.string.marked_positive, mVocationDetailVo.agreeNums) + "。");
            }
            updateBottomBtn();
        }
    }

    private void updateBottomBtn() {
        // Makes the bottom row visible and labels it for voting when no mark exists, or for adding
        // a remark and cancelling when one does, matching the branches in the click handlers.
        ll_bottom_btn.setVisibility(View.VISIBLE);
        if (!mVocationDetailVo.hasMark) {
            btn_positive.setText(getString(R.string.vocation_position));
            btn_negative.setText(getString(R.string.vocation_negative));
        } else {
            btn_positive.setText(getString(R.string.add_more_remark));
            btn_negative.setText(getString(R.string.cancel_remark));
        }
    }

    private void setListData(List<VocationVoteVo> list, int markType) {
        // A null list shows the empty state with text for the given mark type; any non-null list,
        // even an empty one, hides it.
        setDataLoadFinish(list);
        if (list != null) {
            ll_no_data.setVisibility(View.GONE);
        } else {
            ll_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(markType == MARK_TYPE_NEGATINE ? R.string.vocation_unmark_no_data : R.string.vocation_mark_no_data);
        }
    }

    @Override
    protected BaseDataAdapter<VocationVoteVo> createAdapter() {
        return new VocationListAdapter(getActivity());
    }

    @Override
    protected void onItemClick(View view, int position, VocationVoteVo data) {

    }

    @Override
    protected void onDataLoading(final boolean append, int offset, int pageSize) {
        // Runs per page: reads the id from the fragment arguments, fills the query form with the
        // tab, the page size as limit and the offset, and creates the service used by the other
        // requests.
        mId = getArguments().getString("id");
        mVocationQueryForm.ucId = mId;
        mVocationQueryForm.actionType = mActionType;
        mVocationQueryForm.limit = pageSize;
        mVocationQueryForm.offset = offset;

        service = ServiceGenerator.createService(UserApi.class);
        service.getVocationList(JSONObject.toJSONString(mVocationQueryForm)).enqueue(new LinkCallbackAdapter<Result<ListVo<VocationVoteVo>>>() {
            @Override
            public void onResponse(Result<ListVo<VocationVoteVo>> entity, Response<?> response, Throwable throwable) {

                super.onResponse(entity, response, throwable);
                if (dataCorrect && entity != null && entity.data != null) {
                    // A missing or empty voList ends loading with no data and a total of 0 and
                    // shows a tab-specific empty message; otherwise the page and the server total
                    // go to setDataLoadFinish with the append flag.
                    if (entity.data.voList != null && entity.data.voList.size() > 0) {
                        ll_no_data.setVisibility(View.GONE);
                        setDataLoadFinish(entity.data.voList, append, entity.data.total);
                    } else {
                        setDataLoadFinish(null, append, 0);
                        ll_no_data.setVisibility(View.VISIBLE);
                        tv_no_data.setText(mActionType == MARK_TYPE_NEGATINE ? R.string.vocation_unmark_no_data : R.string.vocation_mark_no_data);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // Only an OK result from the remark screen triggers a reload; any other result changes
        // nothing.
        if (requestCode == REQUEST_VOCATION_MARK && resultCode == Activity.RESULT_OK) {
            refreshView();
        }
    }

}
