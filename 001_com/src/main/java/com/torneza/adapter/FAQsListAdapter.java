/*
 * Binds FAQ question rows: each row shows an optional status tag, the title, a category pair, the
 * answer count and two dates, with each value appended in black after its label string. Tapping a
 * row opens the question's detail URL in the shared web view screen and passes the login id, token
 * and a channel value as extra parameters. Views are reused through an ItemHolder stored in the
 * row's tag.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.model.bean.FAQsQuestionVo;
import com.torneza.model.bean.MyNameValuePair;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * FAQ列表适配器
 * 
 */
public class FAQsListAdapter extends BaseListAdapter<FAQsQuestionVo> {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FAQsListAdapter(Context context) {
        super(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        
        ItemHolder itemHolder = null;
        
        if (convertView != null) {
            itemHolder = (ItemHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_all_question, parent, false);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
           
        }
        final FAQsQuestionVo item = getItem(position);
        // A new follow-up question takes priority over a new answer: with both flags at 1, the red
        // comment tag shows; with only hasExtraAnswer at 1, the green answer tag shows; otherwise
        // the tag is hidden.
        if (item.hasExtraQuestion == 1 || item.hasExtraAnswer == 1) { // 新追问或有新回复
            itemHolder.mItemTag.setVisibility(View.VISIBLE);
            if (item.hasExtraQuestion == 1) {
                itemHolder.mItemTag.setBackground(UIUtils.getDrawable(R.drawable.icon_redlabel_bg));
                itemHolder.mItemTag.setText(UIUtils.getString(R.string.qa_item_title_tag_comment));
            } else {
                itemHolder.mItemTag.setBackground(UIUtils.getDrawable(R.drawable.icon_green_zhuida_bg));
                itemHolder.mItemTag.setText(UIUtils.getString(R.string.qa_item_title_tag_answer));
            } 
        } else {
            itemHolder.mItemTag.setVisibility(View.GONE);
        }
        
        itemHolder.mItemTitle.setText(StringUtil.trim(item.title));
        
        itemHolder.mItemSort.setText(UIUtils.getString(R.string.qa_item_sort));
        // setText resets the label first, so append adds the colored text only once per bind, even
        // on recycled views; the category shows as tag1-tag2.
        itemHolder.mItemSort.append(StringUtil.getColorString(StringUtil.trim(item.tag1) + "-" + StringUtil.trim(item.tag2), UIUtils.getColor(R.color.black)));
        
        itemHolder.mCommentNum.setText(UIUtils.getString(R.string.qa_item_comment_nums));
        // 0xff000000 is opaque black in ARGB, the same color the other values use.
        itemHolder.mCommentNum.append(StringUtil.getColorString(item.answerCount + "", 0xff000000));
        
        // One format is fetched per bind and shared by both dates, rendering year, month and day
        // separated by dots.
        SimpleDateFormat sdf = DateUtil.getSafeSimpleDateFormat("yyyy.MM.dd");
        itemHolder.mQuestionTime.setText(UIUtils.getString(R.string.qa_item_question_time));
        // A ctime of 0 shows dashes instead of a date; the answer time below follows the same rule
        // with newestAnswerTime.
        itemHolder.mQuestionTime.append(StringUtil.getColorString(
                item.ctime == 0 ? "－－" : StringUtil.trim(DateUtil.getDateString(item.ctime, sdf)), 
                        0xff000000));

        itemHolder.mAnswerTime.setText(UIUtils.getString(R.string.qa_item_answer_time));
        itemHolder.mAnswerTime.append(StringUtil.getColorString(
                item.newestAnswerTime == 0 ? "－－" : StringUtil.trim(DateUtil.getDateString(item.newestAnswerTime, sdf)), 
                        0xff000000));
        
        // Replaced on every bind; the listener captures the final item, so a recycled row opens
        // the detail URL of the item it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                ArrayList<MyNameValuePair> nvlps = new ArrayList<MyNameValuePair>();
                // Login id and token are read at click time, so they reflect the session current
                // when the row is tapped, not when it was bound.
                nvlps.add(new MyNameValuePair("ucId", BaseSharedPreferences.getLoginResultInfo().id));
                nvlps.add(new MyNameValuePair("token", BaseSharedPreferences.getToken()));
                nvlps.add(new MyNameValuePair("channel", "link"));
                // context is the field inherited from BaseListAdapter.
                CommonWebviewActivity.startActivity(context, item.detailUrl, UIUtils.getString(R.string.qa_detail_title), nvlps);
            }
        });
        
        return convertView;
    }
    
    /**
     * Holds the six text views, found once per inflated row.
     */
    public static class ItemHolder{
        public MyTextView mItemTag;
        public MyTextView mItemTitle;
        public MyTextView mItemSort;
        public MyTextView mCommentNum;
        public MyTextView mQuestionTime;
        public MyTextView mAnswerTime;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        
        public ItemHolder(View view) {
            mItemTag = (MyTextView) view.findViewById(R.id.tv_item_title_tag);
            mItemTitle = (MyTextView) view.findViewById(R.id.tv_item_title);
            mItemSort = (MyTextView) view.findViewById(R.id.tv_item_sort);
            mCommentNum = (MyTextView) view.findViewById(R.id.tv_comment_num);
            mQuestionTime = (MyTextView) view.findViewById(R.id.tv_item_question_time);
            mAnswerTime = (MyTextView) view.findViewById(R.id.tv_comment_answer_time);
        }
    }

}
