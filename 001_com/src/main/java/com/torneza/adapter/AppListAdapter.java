/*
 * Binds AppRecommendBean items into the rows of an app recommendation list. Each row shows the
 * bean's name, version, system, intro and icon. A bean flagged as an invite with a non-empty
 * inviteUrl also gets an invite section with the URL, a copy button and a QR bitmap built from the
 * URL and cached on the bean. Other beans show a static QR image resource instead. Taps on copy
 * and long presses on the QR image go through MyClickListener to the OnItemClickListener passed to
 * the constructor, and each row's outer margins depend on whether it is first, last or in between.
 */
package com.torneza.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.torneza.im.ui.self.model.AppRecommendBean;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class AppListAdapter extends BaseListAdapter<AppRecommendBean> {

    private OnItemClickListener<AppRecommendBean> mItemClickListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The listener may be null; MyClickListener checks it before each call, so a null listener
     * only turns the clicks into no-ops.
     */
    public AppListAdapter(Context context, OnItemClickListener<AppRecommendBean> listener) {
        super(context);
        mItemClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder = null;
        if (convertView == null) {
            // With a null parent the XML root's layout params are dropped, so the margins for
            // ll_container are built in code further down.
            convertView = mInflater.inflate(R.layout.view_app_list_item, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        AppRecommendBean bean = getDatas().get(position);

        holder.tv_name.setText(bean.name);
        holder.tv_version.setText(bean.version);
        holder.tv_system.setText(bean.system);
        holder.tv_intro.setText(bean.introduce);
        holder.iv_icon.setImageResource(bean.icon);

        // Both conditions must hold: a bean with isInvite set but an empty inviteUrl falls to the
        // else branch and shows its static QR resource.
        if (bean.isInvite && !StringUtil.isEmpty(bean.inviteUrl)) {
            holder.tv_top_tips.setVisibility(View.VISIBLE);
            holder.tv_top_tips.setText(R.string.my_recommend_qr_code);
            holder.rl_invite.setVisibility(View.VISIBLE);

            holder.tv_recommend_url.setText(bean.inviteUrl);
            // A new listener is made on each bind so it carries this position and bean, replacing
            // one left by the row's earlier use.
            holder.tv_copy.setOnClickListener(new MyClickListener(position, bean));

            // The QR bitmap is encoded inside getView only the first time a bean is bound, at
            // 266.6 dp converted to pixels, and then reused from bean.qrCodeBm on later scrolls.
            if (bean.qrCodeBm == null) {
                Bitmap qrCode = UIUtils.syncEncodeQRCode(bean.inviteUrl, DensityUtil.dip2px(context, 266.6f));
                bean.qrCodeBm = qrCode;
            }
            holder.iv_qr_code.setImageBitmap(bean.qrCodeBm);

            holder.iv_qr_code.setOnLongClickListener(new MyClickListener(position, bean));
            holder.iv_app_or_code_icon.setVisibility(View.GONE);
        } else {
            // Outside the invite case, only the row at position 0 shows the common recommendation
            // tip above it.
            if (position == 0) {
                holder.tv_top_tips.setVisibility(View.VISIBLE);
                holder.tv_top_tips.setText(R.string.common_recommend_qr_code);
            } else {
                holder.tv_top_tips.setVisibility(View.GONE);
            }
            holder.iv_app_or_code_icon.setVisibility(View.GONE);
            holder.rl_invite.setVisibility(View.GONE);
            // Listeners and the invite section are cleared here because a recycled view may come
            // from an invite row, and a leftover listener would report that row's old position and
            // bean.
            holder.tv_copy.setOnClickListener(null);

            holder.iv_qr_code.setImageResource(bean.qrCode);
            holder.iv_qr_code.setOnLongClickListener(null);
        }

        // Fresh params are built for every bind. First row: top margin_18; last row: top margin_15
        // and bottom margin_18; others: top margin_15. All rows get margin_13 on the left and
        // right. With a single item, position 0 matches the first branch, so that row gets no
        // bottom margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (position == 0) {
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_18),
                    UIUtils.getDimens(R.dimen.margin_13), 0);
        } else if (position == getCount() - 1) {
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_18));
        } else {
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13),
                    UIUtils.getDimens(R.dimen.margin_15),
                    UIUtils.getDimens(R.dimen.margin_13),
                    0);

        }

        holder.ll_container.setLayoutParams(params);

        return convertView;
    }

    public static class ItemHolder {
        public ImageView iv_icon;
        public MyTextView tv_name;
        public MyTextView tv_version;
        public MyTextView tv_system;
        public MyTextView tv_intro;
        public ImageView iv_qr_code;

        public LinearLayout rl_invite;
        public MyTextView tv_recommend_url;
        public MyTextView tv_copy;
        public MyTextView tv_top_tips;
        public LinearLayout ll_container;
        public ImageView iv_app_or_code_icon;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View v) {
            iv_icon = (ImageView) v.findViewById(R.id.iv_app_icon);
            tv_name = (MyTextView) v.findViewById(R.id.tv_app_name);
            tv_version = (MyTextView) v.findViewById(R.id.tv_app_version);
            tv_system = (MyTextView) v.findViewById(R.id.tv_app_system);
            tv_intro = (MyTextView) v.findViewById(R.id.tv_app_intro);
            iv_qr_code = (ImageView) v.findViewById(R.id.iv_app_qr_code);

            rl_invite = (LinearLayout) v.findViewById(R.id.rl_invite);
            tv_recommend_url = (MyTextView) v.findViewById(R.id.tv_recommend_url);
            tv_copy = (MyTextView) v.findViewById(R.id.tv_copy);
            ll_container = (LinearLayout) v.findViewById(R.id.ll_container);
            tv_top_tips = (MyTextView) v.findViewById(R.id.tv_top_tips);
            iv_app_or_code_icon = (ImageView) v.findViewById(R.id.iv_app_or_code_icon);
        }
    }

    /**
     * One listener class serves both events and forwards the same position and bean; the View
     * argument lets the receiver tell the copy text from the QR image.
     */
    private class MyClickListener implements View.OnClickListener, View.OnLongClickListener {
        public int mPosition;
        public AppRecommendBean mAppRecommendBean;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public MyClickListener(int position, AppRecommendBean appRecommendBean) {
            mPosition = position;
            mAppRecommendBean = appRecommendBean;
        }

        @Override
        public void onClick(View v) {
            // Only the tap path reports to the analytics bridge; onLongClick forwards without it.
            AnalyticsEventsBridge.onViewClick(v);
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mAppRecommendBean, v);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mPosition, mAppRecommendBean, v);
            }
            // Returning true consumes the long press, so no ordinary click follows it on the QR
            // image.
            return true;
        }
    }

}
