/*
 * Shows one user's team as two lists. Entries whose teamLeader is 0 go to the leader list and all
 * other entries go to the member list. The base activity takes its request from getLinkCall and
 * passes the decoded ListVo to fillView. mId is set only in getLinkCall, so fillView depends on
 * that call having run first. Taps on a row are handled in setAdapterClickListener; a tap on the
 * detail area reopens this screen for that member, so team screens can stack.
 */
package com.torneza.im.ui.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.message.adapter.BattleTeamListAdapter;
import com.torneza.im.ui.message.model.BattleTeamVo;
import com.torneza.im.ui.self.UserApi;
import com.torneza.im.ui.self.UserProfileDetailActivity;
import com.torneza.im.util.ContactUtils;
import com.torneza.im.view.ExpandListView;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.base.BaseLinkActivity;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

import java.util.ArrayList;
import java.util.List;

public class BattleTeamActivity extends BaseLinkActivity<ListVo<BattleTeamVo>> {

    @BindView(R.id.lv_leader_list)
    protected ExpandListView mLvLeaderList;
    @BindView(R.id.lv_member_list)
    protected ExpandListView mLvMemberList;
    @BindView(R.id.title_bar)
    protected LinkTitleBar mTitleBar;

    private String mId;
    private BattleTeamListAdapter mLeaderAdapter;
    private BattleTeamListAdapter mMemberAdapter;

    /**
     * The user id travels as the "id" extra, which getLinkCall reads back into mId.
     */
    public static void startActivity(Context context, String ucId) {
        Intent intent = new Intent(context, BattleTeamActivity.class);
        intent.putExtra("id", ucId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_battle_team;
    }

    @Override
    protected HttpCall<Result<ListVo<BattleTeamVo>>> getLinkCall() {
        // This is the only place mId is assigned; fillView passes it to both adapters and compares
        // it with the logged-in user's id for the title.
        mId = getIntent().getExtras().getString("id");
        return ServiceGenerator.createService(UserApi.class).loadBattleTeamDetail(mId);
    }

    @Override
    protected void initView(View contentView) {

    }

    @Override
    protected void fillView(ListVo<BattleTeamVo> data) {
        // Example split: three entries with teamLeader 0, 1 and 2 give one leader row and two
        // member rows.
        List<BattleTeamVo> leaderDetailList = new ArrayList<>();
        List<BattleTeamVo> memberDetailList = new ArrayList<>();
        for (BattleTeamVo battleTeamVo : data.voList) {
            if (battleTeamVo.teamLeader == 0) {
                // 团队长
                leaderDetailList.add(battleTeamVo);
            } else {
                memberDetailList.add(battleTeamVo);
            }
        }
        // Each list gets its own adapter built with the same mId. Every fillView call builds new
        // adapters and replaces the old ones.
        mLeaderAdapter = new BattleTeamListAdapter(this, mId);
        mLvLeaderList.setAdapter(mLeaderAdapter);
        mLeaderAdapter.setDatas(leaderDetailList);
        setAdapterClickListener(mLeaderAdapter);

        mMemberAdapter = new BattleTeamListAdapter(this, mId);
        mLvMemberList.setAdapter(mMemberAdapter);
        mMemberAdapter.setDatas(memberDetailList);
        setAdapterClickListener(mMemberAdapter);
        // The "myself" title is chosen only when the viewed id equals the logged-in user's id.
        // TextUtils.equals also counts two nulls as equal.
        mTitleBar.setTitleText(TextUtils.equals(mId, BaseSharedPreferences.getLoginResultInfo().id) ? getString(R.string.battle_team_myself) : getString(R.string.battle_team_himself));
    }

    /**
     * Both adapters get the same handler, which branches on the id of the tapped child view. A
     * view whose id is not listed does nothing.
     */
    private void setAdapterClickListener(BattleTeamListAdapter adapter) {
        adapter.setOnItemClickListener(new BattleTeamListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, BattleTeamVo battleTeamVo) {
                switch (view.getId()) {
                    case R.id.iv_avatar:
                    case R.id.tv_name:
                        UserProfileDetailActivity.goToUserProfileDetailActivity(BattleTeamActivity.this,
                                battleTeamVo.id);
                        break;
                    case R.id.iv_chat:
                        ContactUtils.goToChat(BattleTeamActivity.this, battleTeamVo.id);
                        break;
                    case R.id.iv_call:
                        ContactUtils.goToCall(BattleTeamActivity.this, battleTeamVo.mobile);
                        break;
                    case R.id.rl_detail:
                        // Opens a new instance of this screen for the tapped member on top of the
                        // current one.
                        BattleTeamActivity.startActivity(BattleTeamActivity.this, battleTeamVo.id);
                        break;
                }
            }
        });
    }
}
