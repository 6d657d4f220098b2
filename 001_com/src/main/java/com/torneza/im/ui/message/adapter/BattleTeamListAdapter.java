/*
 * Shows the members of a battle team in a recycled list: one row each with a round avatar, a name,
 * chat and call icons, and a divider. getView reuses an ItemHolder stored in the row's tag and
 * rebinds every view from the member at that position. Taps on the row, avatar, name, chat or call
 * icon all go to one OnItemClickListener, which tells them apart by the view passed in. The id
 * given to the constructor picks the member whose name is drawn in green.
 */
package com.torneza.im.ui.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.message.model.BattleTeamVo;
import com.torneza.im.util.CropCircleTransformation;
import com.torneza.im.util.UIUtils;
import com.cydetec.common.utils.base.StringUtil;
import com.prinono.libbusiness.util.ImageUtil;

/**
 * @desc 作战团队成员
 */
public class BattleTeamListAdapter extends BaseListAdapter<BattleTeamVo> {

    /**
     * Must be set before any row is tapped, because the click handlers call it without a null
     * check.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Member id whose row name is coloured green; it must be non-null, since getView calls equals
     * on it.
     */
    private String mId;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public BattleTeamListAdapter(Context context, String id) {
        super(context);
        mId = id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view; otherwise the holder saved in
        // its tag is reused.
        ItemHolder clickHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_battle_team_adapter, parent, false);
            clickHolder = new ItemHolder(convertView);
            convertView.setTag(clickHolder);
        } else {
            clickHolder = (ItemHolder) convertView.getTag();
        }

        final ItemHolder holder = clickHolder;
        final BattleTeamVo battleTeamVo = getItem(position);

        // Listeners are set again on every bind so that a recycled row reports its current
        // position and member, not those of the row it last showed.
        holder.mRlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(holder.mRlDetail, position, battleTeamVo);
            }
        });

        // avatar must be non-null here; an empty string skips the network load and shows the
        // default avatar.
        if (!battleTeamVo.avatar.isEmpty()) {
            ImageUtil.getInstance(context).load(battleTeamVo.avatar)
                    .placeholder(R.drawable.img_avatar_new)
                    .error(R.drawable.img_avatar_new)
                    .transform(new CropCircleTransformation())
                    .centerCrop()
                    .fit()
                    .tag(context)
                    .into(holder.mIvAvator);
        } else {
            holder.mIvAvator.setImageResource(R.drawable.img_avatar_new);
        }

        holder.mIvAvator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(holder.mIvAvator, position, battleTeamVo);
            }
        });

        holder.mTvName.setText(StringUtil.trim(battleTeamVo.name));
        holder.mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(holder.mTvName, position, battleTeamVo);
            }
        });

        // Recycled rows keep their old colour, so both branches set it explicitly.
        if (mId.equals(battleTeamVo.id)) {
            holder.mTvName.setTextColor(UIUtils.getColor(R.color.new_light_green));
        } else {
            holder.mTvName.setTextColor(UIUtils.getColor(R.color.new_deep_black));
        }

        // For the member marked self, the chat and call icons are hidden. Their old listeners stay
        // attached but cannot be tapped while GONE.
        if (!battleTeamVo.self) {
            holder.mIvChat.setVisibility(View.VISIBLE);
            holder.mIvCall.setVisibility(View.VISIBLE);

            holder.mIvChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.mIvChat, position, battleTeamVo);
                }
            });

            holder.mIvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.mIvCall, position, battleTeamVo);
                }
            });
        } else {
            holder.mIvChat.setVisibility(View.GONE);
            holder.mIvCall.setVisibility(View.GONE);
        }

        // Only the last row hides its divider: with 3 members, positions 0 and 1 show it and
        // position 2 does not.
        holder.mIvDivider.setVisibility(position < getCount() - 1 ? View.VISIBLE : View.GONE);

        return convertView;
    }

    /**
     * One callback for five tap targets; the first argument is the view that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, BattleTeamVo battleTeamVo);
    }

    /**
     * Its fields are filled by ButterKnife.bind through
     * BattleTeamListAdapter$ItemHolder_ViewBinding, so they must stay non-private.
     */
    public static class ItemHolder {
        @BindView(R.id.rl_detail)
        RelativeLayout mRlDetail;
        @BindView(R.id.iv_avatar)
        ImageView mIvAvator;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_call)
        ImageView mIvCall;
        @BindView(R.id.iv_chat)
        ImageView mIvChat;
        @BindView(R.id.iv_divider)
        ImageView mIvDivider;

        public ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
