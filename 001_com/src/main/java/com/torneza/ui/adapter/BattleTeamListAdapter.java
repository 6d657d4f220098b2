/*
 * Fills a list of battle team members, one row per BattleTeamVo, and sends every tap in a row to a
 * single listener. getView reuses each row's ItemHolder, loads the avatar, and colours the name of
 * the member whose id was passed to the constructor. Chat and call buttons are shown only for
 * members other than the user. The divider is hidden on the last row. The listener learns which
 * control was tapped from the view it is given.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.model.bean.BattleTeamVo;
import com.torneza.util.CropCircleTransformation;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

public class BattleTeamListAdapter extends BaseListAdapter<BattleTeamVo> {

    /**
     * Must be set before any row can be tapped, since each click handler in getView calls it
     * directly.
     */
    private OnItemClickListener mOnItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * Compared with each item's id with mId.equals, so it must not be null.
     */
    private String mId;       //当前选中的id
    public BattleTeamListAdapter(Context context, String id) {
        super(context);
        mId = id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ItemHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_battle_team_adapter,parent,false);
            holder = new ItemHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Click handlers are attached again on every bind so a recycled row reports its current
        // position and item, not the ones it showed before.
        final BattleTeamVo battleTeamVo = getItem(position);
        holder.mRlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(holder.mRlDetail,position,battleTeamVo);
            }
        });

        // The avatar must be non-null. An empty string falls back to the default drawable, which
        // also replaces a picture left over in a recycled row.
        if (!battleTeamVo.avatar.isEmpty()) {
            CydetecImageLoader.getInstance(context)
                    .load(battleTeamVo.avatar)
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

        holder.mTvName.setText(Tools.trim(battleTeamVo.name));
        holder.mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(holder.mTvName, position, battleTeamVo);
            }
        });

        // The current member's name is green and all others are black; both branches set a colour
        // so recycled rows don't keep the highlight.
        if (mId.equals(battleTeamVo.id)){
            holder.mTvName.setTextColor(UIUtils.getColor(R.color.new_light_green));
        }else{
            holder.mTvName.setTextColor(UIUtils.getColor(R.color.new_deep_black));
        }

        // A recycled row may have had these buttons hidden, so they are made visible again here,
        // not only hidden in the else branch.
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

        // Hides the divider on the last row: with 5 items, position 4 satisfies 4 >= 5 - 1 and
        // gets GONE, while positions 0 to 3 show it.
        holder.mIvDivider.setVisibility(position>=getCount()-1?View.GONE:View.VISIBLE);

        return convertView;
    }

    /**
     * The fields are filled by ButterKnife through the generated binder, so each id must exist in
     * view_battle_team_adapter.
     */
    public static class ItemHolder {
        @Bind(R.id.rl_detail)
        RelativeLayout mRlDetail;

        @Bind(R.id.iv_avatar)
        ImageView mIvAvator;

        @Bind(R.id.tv_name)
        TextView mTvName;

        @Bind(R.id.iv_call)
        ImageView mIvCall;

        @Bind(R.id.iv_chat)
        ImageView mIvChat;

        @Bind(R.id.iv_divider)
        ImageView mIvDivider;

        public ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The view argument is one of the row's controls (detail area, avatar, name, chat or call),
     * which is how the receiver tells the actions apart.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, BattleTeamVo battleTeamVo);
    }

}
