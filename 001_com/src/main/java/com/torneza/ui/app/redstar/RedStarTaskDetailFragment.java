/*
 * Shows one agent task's details and lets the user act on it. On every resume the base fragment
 * runs the call from getLinkCall, which uses the "task_id" argument, and hands the result to
 * fillView. fillView keeps the task in mAgentTaskVo and fills the views that initView found.
 * onClick and onActivityResult both read mAgentTaskVo, so they do nothing useful until a fetch has
 * succeeded or saved state has restored it. An action button either opens an image picker, whose
 * result is uploaded with the task id before a chat opens with a share card, or opens the action
 * URL.
 */
package com.torneza.ui.app.redstar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.AgentTaskApi;
import com.torneza.model.bean.AgentTaskCompleteVo;
import com.torneza.model.bean.AgentTaskPaoPanVo;
import com.torneza.model.bean.AgentTaskVo;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.ImageItem;
import com.torneza.model.bean.SharePublicEntity;
import com.torneza.model.bean.TaskRewardVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.ResourceListAdapter;
import com.torneza.ui.app.message.ChatActivity;
import com.torneza.ui.app.message.GalleryActivity;
import com.torneza.ui.base.link.BaseLinkFragment;
import com.torneza.ui.widget.MyProgressBar;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.UIUtils;
import com.torneza.util.UriUtil;
import com.torneza.util.UrlSchemeUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class RedStarTaskDetailFragment extends BaseLinkFragment<AgentTaskVo> implements View.OnClickListener {

    private TextView mTaskTitle;
    private TextView mProgressDesc;
    private TextView mStatus;
    private TextView mTaskDesc;
    private TextView mTaskCompleteDesc;
    private TextView mLabel1;
    private TextView mValue1;
    private TextView mLabel2;
    private TextView mValue2;
    private TextView mExpried;
    private TextView mDoneNumber;
    private ListView mDoneList;
    private Button mButton;
    private View mCompleteDetailLayout;
    private View mNoCompleteLayout;

    private final static String TAG = "RedStarTaskDetailFragment";
    /**
     * Last task loaded or restored. It supplies the action URL and the task id for uploads, and it
     * is saved across instance-state changes.
     */
    private AgentTaskVo mAgentTaskVo;

    /**
     * getArguments() must contain "task_id" when the fragment is created, or the request is built
     * with a null id.
     */
    @Override
    protected LinkCall<Result<AgentTaskVo>> getLinkCall() {
        String taskId = getArguments().getString("task_id");
        return ServiceGenerator.createService(AgentTaskApi.class).getAgentTaskDetail(taskId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.redstar_task_detail_layout;
    }

    /**
     * Refetching on each resume reflects progress made in a screen opened from the button.
     */
    @Override
    public void onResume() {
        super.onResume();
        performRequest();
    }

    /**
     * Also caches data, so later clicks and the upload use the latest fetched task.
     */
    @Override
    protected void fillView(AgentTaskVo data) {
        mAgentTaskVo = data;
        mTaskTitle.setText(data.title);
        mProgressDesc.setText(data.progressDesc);
        // Any status other than -1, 1, 2 or 3 leaves the status label as it was.
        switch (data.status) {
            case -1:
                mStatus.setText(R.string.redstar_all);
                break;
            case 1:
                mStatus.setText(R.string.redstar_ing);
                break;
            case 2:
                mStatus.setText(R.string.redstar_finish);
                break;
            case 3:
                mStatus.setText(R.string.redstar_expired);
                break;
            default:
                break;
        }
        mTaskDesc.setText(data.taskDesc);
        mTaskCompleteDesc.setText(data.taskCompleteDesc);
        // Rewards fill at most two label/value rows, and each value is prefixed with "+". A list
        // with one reward fills only the first row and leaves the second unchanged. A null entry
        // skips its row.
        if (data.rewards != null && data.rewards.size() >= 1) {
            TaskRewardVo vo1 = data.rewards.get(0);
            if (vo1 != null) {
                mLabel1.setText(vo1.label);
                mValue1.setText("+" + vo1.value);
            }
            if (data.rewards.size() >= 2) {
                TaskRewardVo vo2 = data.rewards.get(1);
                if (vo2 != null) {
                    mLabel2.setText(vo2.label);
                    mValue2.setText("+" + vo2.value);
                }
            }
        }

        // A timestamp of zero or less means the task never expires.
        if (data.expireTimeStamp > 0) {
            mExpried.setText(DateUtil.getExpiredData(data.expireTimeStamp) + " 过期");
        } else {
            mExpried.setText(R.string.always_valid);
        }

        // Any count above zero shows the completion section with the count in highlight colour. A
        // null completion list detaches the adapter, so the section shows the count with no rows.
        if (data.agentTaskCompleteInfoVo != null && data.agentTaskCompleteInfoVo.totalCount > 0) {
            mCompleteDetailLayout.setVisibility(View.VISIBLE);
            mNoCompleteLayout.setVisibility(View.GONE);
            mDoneNumber.setText(UIUtils.getColorCharSequence("已经有 ", String.valueOf(data.agentTaskCompleteInfoVo.totalCount), " 人完成了任务",
                    getResources().getColor(R.color.color_ff5633)));
            if (data.agentTaskCompleteInfoVo.completeInfo != null) {
                mDoneList.setAdapter(new CompleteListAdapter(getActivity(), R.layout.task_complete_list, data.agentTaskCompleteInfoVo.completeInfo));
            } else {
                mDoneList.setAdapter(null);
            }
        } else {
            // With no completions, the empty-state view is shown only when there is also no
            // action. Otherwise the action button alone stands in for it.
            mCompleteDetailLayout.setVisibility(View.GONE);
            if (data.agentTaskActionVo == null) {
                mNoCompleteLayout.setVisibility(View.VISIBLE);
            } else {
                mNoCompleteLayout.setVisibility(View.GONE);
            }
        }
        if (data.agentTaskActionVo != null) {
            mButton.setVisibility(View.VISIBLE);
            mButton.setText(data.agentTaskActionVo.actionName);
            // Each time a task with an action is displayed, an analytics event is logged under the
            // action's log key.
            MobclickAgent.onEvent(MyApplication.getInstance(), data.agentTaskActionVo.actionLogKey);
        } else {
            mButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only the button gets a listener, so onClick handles just that id.
     */
    @Override
    protected void initView(View view) {
        mTaskTitle = (TextView) view.findViewById(R.id.task_title);
        mProgressDesc = (TextView) view.findViewById(R.id.progress_desc);
        mStatus = (TextView) view.findViewById(R.id.status);
        mTaskDesc = (TextView) view.findViewById(R.id.task_desc);
        mTaskCompleteDesc = (TextView) view.findViewById(R.id.task_complete_desc);
        mLabel1 = (TextView) view.findViewById(R.id.label1);
        mValue1 = (TextView) view.findViewById(R.id.value1);
        mLabel2 = (TextView) view.findViewById(R.id.label2);
        mValue2 = (TextView) view.findViewById(R.id.value2);
        mExpried = (TextView) view.findViewById(R.id.expired);
        mDoneNumber = (TextView) view.findViewById(R.id.done_number);
        mDoneList = (ListView) view.findViewById(R.id.done_list);
        mButton = (Button) view.findViewById(R.id.button);
        mButton.setOnClickListener(this);
        mCompleteDetailLayout = view.findViewById(R.id.complete_detail_layout);
        mNoCompleteLayout = view.findViewById(R.id.no_complete_textview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                if (mAgentTaskVo != null && mAgentTaskVo.agentTaskActionVo != null) {
                    String jumpUrl = mAgentTaskVo.agentTaskActionVo.actionUrl;
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        // This exact URL opens the image gallery instead of a view intent. Its
                        // result returns through onActivityResult with request code 2.
                        if (TextUtils.equals(jumpUrl, "lianjialink://redstar/task/paopan")) {
                            Intent intent = new Intent(getActivity(), GalleryActivity.class);
                            Bundle bundle = new Bundle();
                            // The value 3 goes to the gallery under "data" inside the "intentData"
                            // bundle. The gallery sends its picks back in the same bundle key.
                            bundle.putInt("data", 3);
                            intent.putExtra("intentData", bundle);
                            startActivityForResult(intent, 2);
                        } else {
                            // Any other non-empty URL is handed to whichever activity resolves the
                            // view intent for it.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl));
                            getActivity().startActivity(intent);
                        }
                    } else {
                        ToastUtil.toast("跳转失败,Uri为空");
                    }
                } else {
                    ToastUtil.toast("跳转失败,数据获取失败");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only request code 2, the gallery pick, is handled, and only with RESULT_OK and a loaded
     * task. The task is needed for its id.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK && mAgentTaskVo != null) {
                    Bundle bundle = data.getBundleExtra("intentData");
                    if (bundle != null) {
                        List<ImageItem> paopanList = (List<ImageItem>) bundle.getSerializable("data");
                        // An empty or missing selection stops here, before any request is sent.
                        if (paopanList == null || paopanList.size() == 0) {
                            return;
                        }
                        List<MultipartBody.Part> imgList = new ArrayList<>();
                        for (ImageItem vo : paopanList) {
                            File file = new File(vo.getImagePath());
                            if (file.exists()) {
                                MultipartBody.Part body = MultipartBody.Part.createFormData("fileList[]", file.getName(),
                                        RequestBody.create(MediaType.parse("image/*"), file));
                                imgList.add(body);
                            }
                        }

                        // When none of the picked files exist, nothing is uploaded.
                        if (imgList.size() == 0) {
                            return;
                        }
                        // The task id is sent as a plain part with no media type next to the image
                        // parts.
                        RequestBody taskId = RequestBody.create(null, mAgentTaskVo.id);

                        // The progress bar stays up until the callback dismisses it.
                        final MyProgressBar progressBar = new MyProgressBar(getActivity());
                        progressBar.show();

                        ServiceGenerator.createService(AgentTaskApi.class).uploadPaopanImage(taskId, imgList).enqueue(new LinkCallbackAdapter<Result<AgentTaskPaoPanVo>>() {
                            @Override
                            public void onResponse(Result<AgentTaskPaoPanVo> entity, Response<?> response, Throwable throwable) {
                                super.onResponse(entity, response, throwable);
                                // The chat opens only when the response is judged correct, carries
                                // data and the fragment is still attached. The card's image is the
                                // first returned image at 150×150, or none. The chat targets the
                                // leader's name and id from the response.
                                if (dataCorrect && entity.data!=null&&isAdded()){
                                    AgentTaskPaoPanVo vo = entity.data;
                                    SharePublicEntity card = new SharePublicEntity(vo.title, vo.confirmUrl, vo.imgs!=null&&vo.imgs.size()!=0?UriUtil.getImageUrl(vo.imgs.get(0),150,150):null,vo.desc);
                                    ChatActivity.startActivityAndSendPublicCard(getActivity(),new ChatPersonBean(vo.leaderName,null,vo.leaderUcId,null,1,1,null), UrlSchemeUtils.getPublicEyeEntity(card));
                                }
                                // The progress bar is dismissed on every outcome, success or
                                // failure.
                                progressBar.dismiss();
                            }
                        });

                    }
                }
                break;
        }
    }

    /**
     * Keeps the loaded task, so a recreated fragment can handle a pending gallery result before it
     * refetches.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mAgentTaskVo != null) outState.putSerializable("agenttaskvo", mAgentTaskVo);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores only when no task is already held, so data loaded first wins over saved state.
        if (savedInstanceState != null && mAgentTaskVo == null) {
            mAgentTaskVo = (AgentTaskVo) savedInstanceState.getSerializable("agenttaskvo");
        }
    }

    /**
     * Inner, non-static class, so it can reach the fragment's resources for the highlight colour.
     */
    public class CompleteListAdapter extends ResourceListAdapter<AgentTaskCompleteVo> {

        /**
         * The list is given to setDatas once. A later fillView builds a new adapter rather than
         * updating this one.
         */
        public CompleteListAdapter(Context context, int resource, List<AgentTaskCompleteVo> objects) {
            super(context, resource);
            setDatas(objects);
        }

        /**
         * Row views are reused: the holder is created on first bind and stored as the view's tag.
         * Later binds reuse it through getTag.
         */
        @Override
        public void bindView(View view, int position, AgentTaskCompleteVo item) {
            ViewHolder holder;
            if (view.getTag() == null) {
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The upper line is hidden on the first row and the lower line on the last. With three
            // rows, row 0 hides the upper line, row 2 hides the lower one and row 1 shows both. A
            // single row hides both.
            holder.mTimeLineAbove.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            holder.mTimeLineBelow.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            // The completion time is divided by 1000 before going to DateUtil.distanceTime. The
            // middle part, the elapsed time, is drawn in the highlight colour.
            holder.mCompleteInfo.setText(UIUtils.getColorCharSequence(item.userName + " "
                    , DateUtil.distanceTime(item.completeTimeStamp / 1000), " 前完成了该任务", RedStarTaskDetailFragment.this.getResources().getColor(R.color.color_ff5633)));
        }

        /**
         * The ViewBinder for this holder fills these fields from the row layout.
         */
        class ViewHolder {

            @Bind(R.id.time_line_above)
            View mTimeLineAbove;

            @Bind(R.id.time_line_below)
            View mTimeLineBelow;

            @Bind(R.id.task_complete_info)
            TextView mCompleteInfo;

            /**
             * Binds when the holder is made, so the fields are set before bindView uses them.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
