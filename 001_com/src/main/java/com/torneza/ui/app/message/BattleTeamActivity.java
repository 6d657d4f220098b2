/*
 * Shows one user's battle team as two lists, leaders and members, loaded by a network call keyed
 * on a user id passed in the launching intent. getLinkCall reads that id into mId, and fillView
 * later relies on it: it splits the result by team_leader, gives each list its own adapter built
 * with mId, and picks the title by comparing mId with the logged-in user's id. So getLinkCall must
 * run before fillView. Taps on list items either open a chat, place a call, open a profile, or
 * open another instance of this screen for the tapped person.
 */
package com.torneza.ui.app.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.UserApi;
import com.torneza.model.bean.BattleTeamVo;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BattleTeamListAdapter;
import com.torneza.ui.base.link.BaseLinkActivity;
import com.torneza.ui.view.ExpandListView;
import com.torneza.ui.view.titlebar.LinkTitleBar;
import com.torneza.util.ContactUtils;

import java.util.ArrayList;
import java.util.List;

public class BattleTeamActivity extends BaseLinkActivity<ListVo<BattleTeamVo>> {

    private BattleTeamListAdapter mLeaderAdapter;
    private BattleTeamListAdapter mMemberAdapter;
    private String mId;

    @Bind(R.id.lv_leader_list)
    protected ExpandListView mLvLeaderList;
    @Bind(R.id.lv_member_list)
    protected ExpandListView mLvMemberList;
    @Bind(R.id.title_bar)
    protected LinkTitleBar mTitleBar;

    /**
     * 启动该Activity的入口方法
     *
     * @param ucId    可能是自己或者别人的ucid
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
    protected LinkCall<Result<ListVo<BattleTeamVo>>> getLinkCall() {
        // The activity must be started with an extras bundle, as startActivity above does; the id
        // is kept in mId for fillView and the adapters.
        mId = getIntent().getExtras().getString("id");
        return ServiceGenerator.createService(UserApi.class).loadBattleTeamDetail(mId);
    }

    @Override
    protected void initView(View contentView) {

    }

    @Override
    protected void fillView(ListVo<BattleTeamVo> data) {
        List<BattleTeamVo> leaderDetailList = new ArrayList<>();  // 队长的列表
        List<BattleTeamVo> memberDetailList = new ArrayList<>();  // 队员的列表
        // Entries with team_leader equal to 0 go to the leader list; any other value goes to the
        // member list, so every entry lands in exactly one list.
        for (BattleTeamVo battleTeamVo : data.voList) {
            if (battleTeamVo.team_leader == 0) {
                leaderDetailList.add(battleTeamVo);
            } else {
                memberDetailList.add(battleTeamVo);
            }
        }

        // Each list gets its own adapter, and both receive mId. Each adapter is wired to the same
        // click handling through setAdapterClickListener.
        mLeaderAdapter = new BattleTeamListAdapter(this, mId);
        mLvLeaderList.setAdapter(mLeaderAdapter);
        mLeaderAdapter.setDatas(leaderDetailList);
        setAdapterClickListener(mLeaderAdapter);

        mMemberAdapter = new BattleTeamListAdapter(this, mId);
        mLvMemberList.setAdapter(mMemberAdapter);
        mMemberAdapter.setDatas(memberDetailList);
        setAdapterClickListener(mMemberAdapter);

        // 标题
        mTitleBar.setTitleText(TextUtils.equals(mId, MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo().id) ? getString(R.string.battle_team_myself) : getString(R.string.battle_team_himself));
    }

    /**
     * The view id of the tapped child decides the action. A name or avatar tap opens the profile
     * of vo.id. An rl_detail tap starts a new BattleTeamActivity for vo.id, so screens stack as
     * the user drills down. Any other id does nothing.
     */
    private void setAdapterClickListener(final BattleTeamListAdapter adapter) {
        adapter.setOnItemClickListener(new BattleTeamListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, BattleTeamVo vo) {
                switch (view.getId()) {
                    case R.id.iv_chat: {
                        ContactUtils.goToChat(BattleTeamActivity.this, new ChatPersonBean(vo.name, vo.avatar, vo.id, null, 1, 1, null));
                    }
                    break;
                    case R.id.iv_call: {
                        ContactUtils.goToCall(BattleTeamActivity.this, vo.mobile);
                    }
                    break;
                    case R.id.tv_name:
                    case R.id.iv_avatar: {
                        UserProfileDetailActivity.goToUserProfileDetailActivity(BattleTeamActivity.this, vo.id);
                    }
                    break;
                    case R.id.rl_detail: {
                        BattleTeamActivity.startActivity(BattleTeamActivity.this, vo.id);
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }
}
