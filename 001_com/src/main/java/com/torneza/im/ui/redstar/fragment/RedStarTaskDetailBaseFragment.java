/*
 * Shows the detail screen of one agent task. getLinkCall builds the request from the "task_id"
 * fragment argument, and fillView writes the returned AgentTaskVo into the views held by the
 * @BindView fields. The first onResume skips requesting, every later one requests again, and
 * onPause cancels the request. fillView keeps the task in mAgentTaskVo so that the action button's
 * click handler can read its schema and log key. The nested adapters draw timeline-style rows for
 * score entries and for completions, and they share the static text helpers.
 */
package com.torneza.im.ui.redstar.fragment;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.adapter.ResourceListAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.ui.redstar.RedstarApi;
import com.torneza.im.ui.redstar.model.AgentTaskCompleteVo;
import com.torneza.im.ui.redstar.model.AgentTaskVo;
import com.torneza.im.util.UIUtils;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.model.bean.TaskRewardVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseLinkFragment;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.util.DateUtils;
import com.prinono.libbusiness.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class RedStarTaskDetailBaseFragment extends BaseLinkFragment<AgentTaskVo> {

    private static final String TAG = "RedStarTaskDetailBaseFragment";
    @BindView(R.id.task_title)
    TextView mTaskTitle;
    @BindView(R.id.progress_desc)
    TextView mProgressDesc;
    @BindView(R.id.status)
    TextView mStatus;
    @BindView(R.id.task_desc)
    TextView mTaskDesc;
    @BindView(R.id.task_complete_desc)
    TextView mTaskCompleteDesc;
    @BindView(R.id.expired)
    TextView mExpried;
    @BindView(R.id.button)
    Button mButton;
    @BindView(R.id.button_layout)
    View mButtonLayout;
    @BindView(R.id.reward)
    TextView mReward;

    /**
     * The task last passed to fillView, or null until the first fill. The button handler reads
     * this field rather than its captured argument.
     */
    protected AgentTaskVo mAgentTaskVo;
    private boolean mIsFirstLayout = true;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected HttpCall<Result<AgentTaskVo>> getLinkCall() {
        // getArguments() must not be null here, or this line throws NullPointerException. If the
        // "task_id" key is absent, the request is built with a null id.
        String taskId = getArguments().getString("task_id");
        return ServiceGenerator.createService(RedstarApi.class).getAgentTaskDetail(taskId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume is skipped. Every later return to the screen requests the task
        // again.
        if (mIsFirstLayout) {
            mIsFirstLayout = false;
            return;
        }
        performRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The request is cancelled on each pause, which pairs with the performRequest in onResume.
        cancelRequest();
    }

    @Override
    protected void fillView(final AgentTaskVo data) {
        mAgentTaskVo = data;
        mTaskTitle.setText(data.title);
        mProgressDesc.setText(data.progressDesc);

        // Status codes -1, 1, 2 and 3 map to labels. Any other value leaves mStatus with whatever
        // text it held before, including text from an earlier fill.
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

        // The description is hidden when the list is null or empty. LinkMovementMethod lets spans
        // in the built text react to taps.
        if (data.taskDesc != null && data.taskDesc.size() > 0) {
            mTaskDesc.setVisibility(View.VISIBLE);
            mTaskDesc.setText(getColoredAndLinkedText(data.taskDesc));
            mTaskDesc.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mTaskDesc.setVisibility(View.GONE);
        }

        mTaskCompleteDesc.setText(data.taskCompleteDesc);

        // 任务奖励每两项一行显示
        StringBuilder sb = new StringBuilder();

        // Rewards are shown two per line as label+value. With rewards A, B and C the loop runs for
        // i=0 and i=2, giving "A+a", divider_point, "B+b", then change_line and "C+c". A null
        // first item of a pair leaves that line starting with the divider, and a null second item
        // adds nothing.
        if (data.rewards != null) {
            int n = data.rewards.size();

            for (int i = 0; i < n; i += 2) {
                if (i != 0) {
                    sb.append(getString(R.string.change_line));
                }
                TaskRewardVo vo = data.rewards.get(i);
                if (vo != null) {
                    sb.append(vo.label);
                    sb.append("+");
                    sb.append(vo.value);
                }

                if (i + 1 < n) {
                    vo = data.rewards.get(i + 1);
                    if (vo != null) {
                        sb.append(getString(R.string.divider_point));
                        sb.append(vo.label);
                        sb.append("+");
                        sb.append(vo.value);
                    }
                }
            }
            // When addScoreFrequency is 2, a divider and the every_time text follow the last
            // reward. This applies to any non-null rewards list, so an empty list yields text that
            // begins with the divider.
            if (data.addScoreFrequency == 2) {
                sb.append(getString(R.string.divider_point));
                sb.append(getString(R.string.every_time));
            }
        }
        // 其他奖励逐行显示
        if (data.otherRewards != null && data.otherRewards.size() > 0) {
            int n = data.otherRewards.size();
            for (int i = 0; i < n; i++) {
                // A line break goes before each other-reward entry except when nothing comes
                // before it, so the first entry only gets one if reward text is already present.
                if (i != 0 || sb.length() > 0) {
                    sb.append(getString(R.string.change_line));
                }
                sb.append(data.otherRewards.get(i));
            }
        }
        mReward.setText(sb);

        // frequencyMode 5 hides the expiry line. Otherwise a positive expireTimeStamp shows a
        // relative time followed by the suffix, and zero or a negative value shows always_valid.
        if (data.frequencyMode == 5) {
            mExpried.setVisibility(View.GONE);
        } else {
            mExpried.setVisibility(View.VISIBLE);
            if (data.expireTimeStamp > 0) {
                mExpried.setText(DateUtils.getTimeSmartly(data.expireTimeStamp) + " 过期");
            } else {
                mExpried.setText(R.string.always_valid);
            }
        }

        // The button row is shown only when an action exists and its content text is non-empty.
        if (data.agentTaskActionVo != null && !TextUtils.isEmpty(data.agentTaskActionVo.content)) {
            mButtonLayout.setVisibility(View.VISIBLE);
            mButton.setText(data.agentTaskActionVo.content);
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsEventsBridge.onViewClick(v);
                    // This event fires on every click with the captured data's logKey, before any
                    // check is made.
                    MobclickAgent.onEvent(MyApplication.getInstance(), data.agentTaskActionVo.logKey);

                    // From here on the handler reads mAgentTaskVo, the latest task filled in. A
                    // missing action or an empty schema shows a toast instead of following the
                    // link.
                    if (mAgentTaskVo != null && mAgentTaskVo.agentTaskActionVo != null) {
                        String scheme = mAgentTaskVo.agentTaskActionVo.schema;
                        if (!TextUtils.isEmpty(scheme)) {
                            if (!TextUtils.isEmpty(mAgentTaskVo.agentTaskActionVo.logKey)) {
                                MobclickAgent.onEvent(getContext(), mAgentTaskVo.agentTaskActionVo.logKey);
                            }
                            Uri uri = Uri.parse(scheme);
                            UrlSchemeUtils.doUriAction(getContext(), uri, new UrlSchemeUtils.UriActionCallback() {
                                @Override
                                public void onResponse(Result result, int requestCode) {
                                    // The screen refreshes only for request code 1 with a non-null
                                    // result whose errno is 0.
                                    if (requestCode == 1 && result != null && result.errno == 0) {
                                        ToastUtil.toast(R.string.activate_successed);
                                        onRefresh();
                                    }
                                }
                            });
                        } else {
                            ToastUtil.toast("跳转失败,Uri为空");
                        }
                    } else {
                        ToastUtil.toast("跳转失败,数据获取失败");
                    }
                }
            });
        } else {
            mButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Takes seconds since the epoch and returns how long ago that was: under 60 s gives "1分钟",
     * under an hour whole minutes, under a day whole hours, under 30 days whole days, and
     * otherwise "一个月". For example, 7,500 s ago gives 7500/3600 = 2, which is "2小时". A future time
     * gives a negative distance, which is below a minute and so also yields "1分钟".
     */
    public static String distanceTime(long time) {
        time = getRealSecond(time);
        String result = "";
        // 定义多少秒数
        final int s = 60;
        // 定义多少小时的秒数
        final int h = 3600;
        // 定义多少天的秒数
        final int d = 24 * h;
        // 定义多少月的秒数
        final int month = 30 * d;
        long dis = System.currentTimeMillis() / 1000 - time;
        if (dis < h) {
            if (dis < s) {
                result = "1分钟";
            } else {
                dis = dis / s;
                result = dis + "分钟";
            }
        } else if (dis >= h && dis < d) {
            dis = dis / h;
            result = dis + "小时";
        } else if (dis >= d && dis < month) {
            // 如果不到一个月，就计算出天数
            dis = dis / d;
            result = dis + "天";
        } else {
            //如果超过了一个月也会显示为一个月
            //如果超过一个月就写一个月
            result = "一个月";
        }
        return result;
    }

    /**
     * Turns seconds into milliseconds for a Calendar and back. The result equals the input as long
     * as time*1000 fits in a long.
     */
    public static long getRealSecond(long time) {
        // 把秒转换成毫秒
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(time * 1000));
        long date = c.getTimeInMillis();
        return date / 1000;
    }

    /**
     * Joins the content of every entry in order and skips entries with empty content. Plain
     * entries are appended as they are, while entries with a schema go to
     * UIUtils.getColorCharSequence along with the builder, schema and log key. Its return value is
     * unused, so styled text reaches the result only through the builder. A null list throws at
     * the for-each, which is why callers check for null first.
     */
    public static CharSequence getColoredAndLinkedText(List<AgentTaskVo.Schema> schemaList) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (AgentTaskVo.Schema schema : schemaList) {
            if (!TextUtils.isEmpty(schema.content)) {
                if (TextUtils.isEmpty(schema.schema)) {
                    ssb.append(schema.content);
                } else {
                    UIUtils.getColorCharSequence(ssb, schema.content, schema.schema, schema.logKey);
                }
            }
        }
        return ssb;
    }

    /**
     * Lists score entries with the task_complete_list row layout, the same layout
     * CompleteListAdapter uses. The given list is handed straight to setDatas.
     */
    public static class MyScoreListAdapter extends ResourceListAdapter<AgentTaskVo.AddScoreDetail.AddScoreInfo> {

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public MyScoreListAdapter(Context context, List<AgentTaskVo.AddScoreDetail.AddScoreInfo> list) {
            super(context, R.layout.task_complete_list);
            setDatas(list);
        }

        @Override
        public void bindView(View convertView, int position, AgentTaskVo.AddScoreDetail.AddScoreInfo item) {
            ViewHolder vh = null;
            // The first bind of a row creates a ViewHolder and caches it in the row's tag, so
            // recycled rows skip the lookups. A row's tag must therefore be either null or this
            // adapter's ViewHolder.
            if (convertView.getTag() == null) {
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            bindDataToHolder(vh, item, position, getCount());
        }

        public static void bindDataToHolder(ViewHolder vh, AgentTaskVo.AddScoreDetail.AddScoreInfo item, int position, int count) {
            // The timeline segment above the first row and below the last is hidden. With count 3,
            // row 0 hides the upper segment, row 2 hides the lower one, and row 1 shows both. With
            // count 1, both are hidden.
            vh.mTimeLineAbove.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            vh.mTimeLineBelow.setVisibility(position == count - 1 ? View.INVISIBLE : View.VISIBLE);
            SimpleDateFormat format = DateUtil.getSafeSimpleDateFormat("yyyy.MM.dd");
            vh.mTime.setText(DateUtil.getDateString(item.completeTimeStamp, format));
            // The text is cleared when content is null or empty, so a recycled row does not keep
            // an earlier entry's text.
            if (item.content != null && item.content.size() > 0) {
                vh.mInfo.setText(getColoredAndLinkedText(item.content));
                vh.mInfo.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                vh.mInfo.setText(null);
            }
        }

        /**
         * Holds the four row views. ButterKnife.bind fills them from the row view by id.
         */
        public static class ViewHolder {
            @BindView(R.id.time_line_above)
            View mTimeLineAbove;
            @BindView(R.id.time_line_below)
            View mTimeLineBelow;
            @BindView(R.id.task_info)
            TextView mInfo;
            @BindView(R.id.task_time)
            TextView mTime;

            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    public static class CompleteListAdapter extends ResourceListAdapter<AgentTaskCompleteVo> {
        /**
         * Kept for the completion string that each row appends.
         */
        private Context mContext;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public CompleteListAdapter(Context context, List<AgentTaskCompleteVo> list) {
            super(context, R.layout.task_complete_list);
            mContext = context;
            setDatas(list);
        }

        @Override
        public void bindView(View convertView, int position, AgentTaskCompleteVo item) {
            ViewHolder vh = null;
            if (convertView.getTag() == null) {
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            bindDataToHolder(mContext, item, vh, position, getCount());
        }

        public static void bindDataToHolder(Context context, AgentTaskCompleteVo item, ViewHolder vh, int position, int count) {
            vh.mTimeLineAbove.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            vh.mTimeLineBelow.setVisibility(position == count - 1 ? View.INVISIBLE : View.VISIBLE);
            // completeTimeStamp is divided by 1000 before distanceTime, which expects seconds, so
            // it is treated as milliseconds here. The 前 suffix gives, for example, "3天前".
            vh.mTime.setText(distanceTime(item.completeTimeStamp / 1000) + "前");
            // A null userName is concatenated as the text "null".
            vh.mInfo.setText(item.userName + context.getString(R.string.redstar_complete_task));
        }

        public static class ViewHolder {
            @BindView(R.id.time_line_above)
            View mTimeLineAbove;
            @BindView(R.id.time_line_below)
            View mTimeLineBelow;
            @BindView(R.id.task_info)
            TextView mInfo;
            @BindView(R.id.task_time)
            TextView mTime;

            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
