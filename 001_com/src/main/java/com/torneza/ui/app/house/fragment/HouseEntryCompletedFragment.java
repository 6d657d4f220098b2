/*
 * Shows the result of entering one or two house listings: a sell panel, a rent panel, or both,
 * each filled with the entering agent, the holding agent and the listing code. The host passes the
 * entry list through setHouseDelRstInfoVo before the view is built, because onCreateView reads it
 * once through init. With a single entry whose type matches the stored buy-or-rent setting, the
 * action bar is shown and the house detail is fetched. That detail backs the share dialog, the IM
 * card and the SMS text. The view-details and write-follow-up buttons, and a follow-up-finished
 * EventBus event, open activities for the first entry's listing code.
 */
package com.torneza.ui.app.house.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.HouseApi;
import com.torneza.model.bean.HouseCardBean;
import com.torneza.model.bean.HouseDelRstInfoVo;
import com.torneza.model.bean.HouseDetailInfoVo;
import com.torneza.model.event.HouseFollowUpBackEvent;
import com.torneza.model.response.Result;
import com.torneza.ui.app.house.HouseFollowUpActivity;
import com.torneza.ui.app.house.HouseSourceDetailActivity;
import com.torneza.ui.app.message.ChooseChatUserActivity;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.widget.ShareDialog;
import com.torneza.util.ShareUtil;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import retrofit2.Response;

/**
 * 房源录入完成
 *
 */
public class HouseEntryCompletedFragment extends BaseFragment {

    private TextView tv_sell_entrier;
    private TextView tv_sell_maintainer;
    private TextView tv_sell_house_code;
    private TextView tv_rent_entrier;
    private TextView tv_rent_maintainer;
    private TextView tv_rent_house_code;
    private LinearLayout ll_function;
    private LinearLayout ll_sell_info;
    private LinearLayout ll_rent_info;

    private List<HouseDelRstInfoVo> mHouseDelRstInfoList;
    private LinkCall<Result<HouseDetailInfoVo>> mHouseDetailCall;
    /**
     * Filled only by a successful detail response; while it is null, the share button does
     * nothing.
     */
    private HouseDetailInfoVo mDetailInfo;
    /**
     * The delType of the first entry; 1 selects the sell branch everywhere below, and any other
     * value selects the rent branch.
     */
    private int mBuyOrRent;
    /**
     * The houseDelId of the first entry, used for every navigation and for the detail request; it
     * stays null if the list was empty.
     */
    private String mHouseCode;

    static {
        // Boolean.FALSE unboxes to false, so this print never runs; the block only gives the class
        // a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_entry_completed, container, false);
        initViews(view);
        findViewById(view, R.id.btn_see_details).setOnClickListener(this);
        findViewById(view, R.id.btn_write_follow).setOnClickListener(this);
        findViewById(view, R.id.btn_share_house).setOnClickListener(this);
        init();
        // Registered here and unregistered in onDestroyView, so onHouseFollowUpBack only fires
        // while this view exists.
        EventBus.getDefault().register(this);
        return view;
    }


    @Override
    public void onDestroyView() {
        // Cancels a detail request still in flight when the view goes away; the null check covers
        // the paths where init never called initHouseDetail.
        if (mHouseDetailCall != null) {
            mHouseDetailCall.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initViews(View view) {
        tv_sell_entrier = (TextView) findViewById(view, R.id.tv_sell_entrier);
        tv_sell_maintainer = (TextView) findViewById(view, R.id.tv_sell_maintainer);
        tv_sell_house_code = (TextView) findViewById(view, R.id.tv_sell_house_code);
        tv_rent_entrier = (TextView) findViewById(view, R.id.tv_rent_entrier);
        tv_rent_maintainer = (TextView) findViewById(view, R.id.tv_rent_maintainer);
        tv_rent_house_code = (TextView) findViewById(view, R.id.tv_rent_house_code);
        ll_function = (LinearLayout) findViewById(view, R.id.ll_function);

        ll_sell_info = (LinearLayout) findViewById(view, R.id.ll_sell_info);
        ll_rent_info = (LinearLayout) findViewById(view, R.id.ll_rent_info);

    }

    private void init() {
        // Without entries nothing is bound: the panels keep their layout visibility and mHouseCode
        // stays null.
        if (mHouseDelRstInfoList == null || mHouseDelRstInfoList.isEmpty()) {
            return;
        }

        mBuyOrRent = mHouseDelRstInfoList.get(0).delType;
        mHouseCode = mHouseDelRstInfoList.get(0).houseDelId;
        // 如果房源录入列表大于1
        if (mHouseDelRstInfoList.size() > 1) {
            // Both panels show and the action bar is hidden, so no detail is fetched and sharing
            // stays unavailable in this case.
            ll_function.setVisibility(View.GONE);
            ll_sell_info.setVisibility(View.VISIBLE);
            ll_rent_info.setVisibility(View.VISIBLE);

            // With two entries, the one with delType 1 goes to the sell panel: for [rent(2),
            // sell(1)], mBuyOrRent is 2, so index 1 fills the sell panel and index 0 the rent
            // panel. Entries past index 1 are ignored.
            if (mBuyOrRent == 1) {
                initData(tv_sell_entrier, tv_sell_maintainer, tv_sell_house_code, mHouseDelRstInfoList.get(0));
                initData(tv_rent_entrier, tv_rent_maintainer, tv_rent_house_code, mHouseDelRstInfoList.get(1));

            } else {
                initData(tv_sell_entrier, tv_sell_maintainer, tv_sell_house_code, mHouseDelRstInfoList.get(1));
                initData(tv_rent_entrier, tv_rent_maintainer, tv_rent_house_code, mHouseDelRstInfoList.get(0));
            }
        } else {
            // 如果只有1个房源
            if (mBuyOrRent == 1) {
                ll_sell_info.setVisibility(View.VISIBLE);
                ll_rent_info.setVisibility(View.GONE);
                initData(tv_sell_entrier, tv_sell_maintainer, tv_sell_house_code, mHouseDelRstInfoList.get(0));
            } else {
                ll_sell_info.setVisibility(View.GONE);
                ll_rent_info.setVisibility(View.VISIBLE);
                initData(tv_rent_entrier, tv_rent_maintainer, tv_rent_house_code, mHouseDelRstInfoList.get(0));
            }

            // The action bar and the detail fetch appear only when this entry's type equals the
            // buy-or-rent value kept in sharedPreferencesFactory; otherwise the buttons are
            // hidden.
            if (mBuyOrRent != sharedPreferencesFactory.getBuyOrRent()) {
                ll_function.setVisibility(View.GONE);
            } else {
                ll_function.setVisibility(View.VISIBLE);
                initHouseDetail(mHouseCode);
            }

        }
    }

    /**
     * Writes each prompt string plus the trimmed value into the three views; the prompts differ by
     * delType, and a delType other than 1 or 2 leaves the views untouched.
     */
    private void initData(TextView tv_entrier, TextView tv_maintainer, TextView tv_house_code, HouseDelRstInfoVo data) {
        if (data.delType == 1) {
            tv_entrier.setText(new StringBuffer(getString(R.string.sell_entrier_prompt)).append(Tools.trim(data.creatorName)).toString());
            tv_maintainer.setText(new StringBuffer(getString(R.string.sell_maintainer_prompt)).append(Tools.trim(data.holderName)).toString());
            tv_house_code.setText(new StringBuffer(getString(R.string.sell_house_code_prompt)).append(Tools.trim(data.houseDelId)).toString());

        } else if (data.delType == 2) {
            tv_entrier.setText(new StringBuffer(getString(R.string.rent_entrier_prompt)).append(Tools.trim(data.creatorName)).toString());
            tv_maintainer.setText(new StringBuffer(getString(R.string.rent_maintainer_prompt)).append(Tools.trim(data.holderName)).toString());
            tv_house_code.setText(new StringBuffer(getString(R.string.rent_house_code_prompt)).append(Tools.trim(data.houseDelId)).toString());
        }
    }

    private void initHouseDetail(String houseCode) {
        // Shown here and dismissed in the callback on every response, successful or not.
        mProgressBar.show();
        final HouseApi api = ServiceGenerator.createService(HouseApi.class);
        mHouseDetailCall = api.getHouseDetail(houseCode);
        mHouseDetailCall.enqueue(new LinkCallbackAdapter<Result<HouseDetailInfoVo>>() {
            @Override
            public void onResponse(Result<HouseDetailInfoVo> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                mProgressBar.dismiss();

                // Any other outcome leaves mDetailInfo null, which keeps goToShare from opening
                // the dialog.
                if (dataCorrect && entity.data != null) {
                    mDetailInfo = entity.data;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_write_follow: // 写跟进
                HouseFollowUpActivity.startActivity(getActivity(), mHouseCode);
                break;

            case R.id.btn_see_details: // 查看房源
                HouseSourceDetailActivity.startActivity(getActivity(), mHouseCode);
                break;

            case R.id.btn_share_house: // 分享房源
                goToShare();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHouseFollowUpBack(HouseFollowUpBackEvent event) {
        HouseSourceDetailActivity.startActivity(getActivity(), mHouseCode);
    }

    // --------------------share-----------------------------------------
    private void goToShare() {
        // Nothing happens until initHouseDetail has stored a detail. The dialog carries the
        // third-app data (title resblockName, text from getShareContent, a wap link tied to the
        // logged-in user's id, an image from surveyInfoList), the SMS text, and a link-share
        // callback that sends an IM card.
        if (mDetailInfo != null) {
            new ShareDialog(
                    baseActivity,
                    new ShareDialog.ShareToThirdAppBean(mDetailInfo.resblockName,
                            getShareContent(mDetailInfo), ShareUtil
                            .getHouseShareWapUrl(mDetailInfo.mUrl, mDetailInfo.id,
                                    mBuyOrRent, sharedPreferencesFactory.getLoginResultInfo().id),
                            ShareUtil.getHouseShareImgUrl(mDetailInfo.surveyInfoList)),
                    new ShareDialog.ShareToSmsBean(getSmsShareContent(mDetailInfo)),
                    new ShareDialog.OnLinkShareClickListener() {

                        @Override
                        public void onLinkShare() {
                            shareToIM(mDetailInfo);
                        }
                    }).show();
        }
    }

    private void shareToIM(HouseDetailInfoVo data) {
        HouseCardBean card = new HouseCardBean();
        card.house_code = data.id;
        // The card type follows mBuyOrRent: 1 gives "ershoufang", and anything else gives
        // "zufang".
        card.house_type = mBuyOrRent == 1 ? "ershoufang" : "zufang";
        card.cover_pic = ShareUtil.getHouseShareImgUrl(mDetailInfo.surveyInfoList);
        card.title = data.resblockName;
        // room is read as bedrooms-halls: "3-2" gives 3 bedrooms and 2 halls. "3-" splits to just
        // ["3"], so only bedrooms are set, and a room with no hyphen sets neither. A non-numeric
        // part makes Integer.valueOf throw NumberFormatException.
        if (!Tools.isEmpty(data.room) && data.room.contains("-")) {
            String[] rooms = data.room.split("-");
            card.blueprint_bedroom_num = Integer.valueOf(rooms[0]);
            if (rooms.length > 1) {
                card.blueprint_hall_num = Integer.valueOf(rooms[1]);
            }
        }
        card.area = data.area;
        // Sell cards take totalPrice; rent cards take rentPrice, or 0 when it is null; either
        // value is cast to int.
        if (data.rentPrice != null) {
            card.price = (int) (mBuyOrRent == 1 ? data.totalPrice : data.rentPrice);
        } else {
            card.price = (int) (mBuyOrRent == 1 ? data.totalPrice : 0);
        }
        card.orientation = data.face;
        card.m_url = ShareUtil.getHouseShareWapUrl(mDetailInfo.mUrl, mDetailInfo.id, mBuyOrRent,
                sharedPreferencesFactory.getLoginResultInfo().id);

        // The card is sent as a fastjson string under "content" to the chat-user picker.
        Bundle bundle = new Bundle();
        bundle.putString("content", JSON.toJSONString(card));
        goToOthers(ChooseChatUserActivity.class, bundle);
    }

    private String getShareContent(HouseDetailInfoVo data) {
        // The sell text uses totalPrice and the rent text uses rentPrice; the numbers become
        // strings by concatenation with "".
        String sharecontent = mBuyOrRent == 1 ? ShareUtil
                .getHouseShareSellContent(data.resblockName, data.roomCn,
                        "" + data.area, "" + data.totalPrice) : ShareUtil
                .getHouseShareRentContent(data.resblockName, data.roomCn,
                        "" + data.area, "" + data.rentPrice);
        return sharecontent;
    }

    protected String getSmsShareContent(HouseDetailInfoVo data) {
        // The SMS text adds the orientation and the same wap link as the dialog; only the sell
        // version also carries avgPrice.
        String sms_sharecontent = mBuyOrRent == 1 ? ShareUtil.getHouseShareSellSmsContent(data.resblockName,
                data.roomCn, "" + data.area,
                "" + data.avgPrice, "" + data.totalPrice, data.face,
                ShareUtil.getHouseShareWapUrl(mDetailInfo.mUrl, mDetailInfo.id,
                        mBuyOrRent, sharedPreferencesFactory.getLoginResultInfo().id))
                : ShareUtil.getHouseShareRentSmsContent(data.resblockName, data.roomCn, "" + data.area, "" + data.rentPrice, data
                .face,
                ShareUtil.getHouseShareWapUrl(mDetailInfo.mUrl, mDetailInfo.id,
                        mBuyOrRent, sharedPreferencesFactory.getLoginResultInfo().id));
        return sms_sharecontent;
    }

    /**
     * Keeps the caller's list reference; it must be called before onCreateView, whose init call is
     * the only place the list is read.
     */
    public void setHouseDelRstInfoVo(List<HouseDelRstInfoVo> houseDelRstInfoList) {
        mHouseDelRstInfoList = houseDelRstInfoList;
    }

}
