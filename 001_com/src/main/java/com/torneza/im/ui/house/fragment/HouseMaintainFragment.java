/*
 * Shows one house's maintenance details, three image strips and a list of papers. The maintenance
 * data must be set before onCreateView, which looks up the views, appends each value to its text
 * view and fills only the strips whose image lists are non-empty. The paper list may arrive before
 * or after the view exists: setPaperInfo stores it and renders it if the list view is there, and
 * onCreateView renders the stored list again. Tapping a thumbnail opens an image detail screen
 * with the whole strip. Tapping a paper row opens that paper's detail screen when the paper is
 * viewable.
 */
package com.torneza.im.ui.house.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.config.UriUtil;
import com.torneza.im.ui.house.HouseMainTainDetailActivity;
import com.torneza.im.ui.house.HousePaperDetailActivity;
import com.torneza.im.ui.house.adapter.HousePaperListAdapter;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemSelectedListener;
import com.torneza.model.bean.HousePaperListVo;
import com.torneza.model.bean.MaintainInfoVo;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class HouseMaintainFragment extends BaseFragment {
    /**
     * Set through setmMaintainInfo and read only in onCreateView, so setting it later does not
     * refresh the view.
     */
    private MaintainInfoVo mMaintainInfo;

    private MyTextView mOnlyText;
    private MyTextView mSellCauseText;
    private MyTextView mStateText;
    private MyTextView mLookTimeText;
    private MyTextView mMortgageText;
    private MyTextView mHasTogethorText;
    private MyTextView mFitmentStatusText;
    private MyTextView mRegisteredInfoText;
    private MyTextView mWeddingInfoText;
    private MyTextView mLimitBuyText;
    private MyTextView mPaymentModeText;
    private MyTextView mHouseUsageText;
    private MyTextView mGuidePriceText;
    private MyTextView mOriginalPriceText;
    private MyTextView mBookRigisterInfoText;
    private MyTextView mOrignalBookText;
    private MyTextView mHouseBillTimeText;
    private MyTextView mRemarkText;

    private LinearLayout ll_owner_img_list;
    private HorizontalScrollView sv_owner_img_list;
    private LinearLayout ll_register_img_list;
    private HorizontalScrollView sv_register_img_list;
    private LinearLayout ll_orignal_img_list;
    private HorizontalScrollView sv_orignal_img_list;

    /**
     * Static, so it holds the scroll view from the most recently created view of any instance,
     * until that view is destroyed.
     */
    public static ScrollView sv_maintain;

    /**
     * Each divider is made visible only alongside a non-empty image strip.
     */
    private View mRegisterDivider;
    private View mOwnerDivider;
    private View mOrignalDivider;

    private RecyclerView mPaperRecyclerView;

    /**
     * The row click handler indexes into this list, so it must stay in step with the adapter that
     * notifyPaperDatas builds from the same list.
     */
    List<HousePaperListVo> mPaperListVos;

    /**
     * Passed to the paper detail screen along with each paper that is opened.
     */
    String mHouseId;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setmMaintainInfo(MaintainInfoVo mMaintainInfo) {
        this.mMaintainInfo = mMaintainInfo;
    }

    /**
     * Before onCreateView the recycler view is null and nothing is drawn; the stored list is
     * rendered when the view is created. Each call that does render builds a fresh adapter.
     */
    public void setPaperInfo(List<HousePaperListVo> items, String houseId) {
        this.mHouseId = houseId;
        mPaperListVos = items;
        notifyPaperDatas(items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_maintain, container, false);
        initView(view);
        // A null maintenance object leaves every field with its layout text. The paper list is
        // rendered here because setPaperInfo may have run before the view existed.
        notifyDatas(mMaintainInfo);
        notifyPaperDatas(mPaperListVos);
        return view;
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        // Clears the shared scroll view only if it is still this instance's, so destroying an
        // older fragment does not drop a newer fragment's reference.
        if (view != null && sv_maintain == view.findViewById(R.id.sv_maitain)) {
            sv_maintain = null;
        }
        super.onDestroyView();
    }

    void initView(View view) {
        mOnlyText = (MyTextView) view.findViewById(R.id.house_only_or_no);
        mSellCauseText = (MyTextView) view.findViewById(R.id.house_sell_cause);
        mStateText = (MyTextView) view.findViewById(R.id.house_state);
        mLookTimeText = (MyTextView) view.findViewById(R.id.house_look_time);
        mMortgageText = (MyTextView) view.findViewById(R.id.house_mortgage);
        mHasTogethorText = (MyTextView) view.findViewById(R.id.house_has_togethor);
        mFitmentStatusText = (MyTextView) view.findViewById(R.id.house_fitment_status);
        mRegisteredInfoText = (MyTextView) view.findViewById(R.id.house_registered_info);
        mWeddingInfoText = (MyTextView) view.findViewById(R.id.house_wedding_info);
        mLimitBuyText = (MyTextView) view.findViewById(R.id.house_is_litmit_buy);
        mPaymentModeText = (MyTextView) view.findViewById(R.id.house_payment_mode);
        mHouseUsageText = (MyTextView) view.findViewById(R.id.house_usage);
        mGuidePriceText = (MyTextView) view.findViewById(R.id.house_guide_price);
        mOriginalPriceText = (MyTextView) view.findViewById(R.id.house_original_price);
        mBookRigisterInfoText = (MyTextView) view.findViewById(R.id.house_owner_info);
        mOrignalBookText = (MyTextView) view.findViewById(R.id.house_orignal_info);
        mHouseBillTimeText = (MyTextView) view.findViewById(R.id.house_register_date);
        mRemarkText = (MyTextView) view.findViewById(R.id.house_special_remark);
        sv_owner_img_list = (HorizontalScrollView) view.findViewById(R.id.sv_owner_img_list);
        sv_register_img_list = (HorizontalScrollView) view.findViewById(R.id.sv_register_img_list);
        sv_orignal_img_list = (HorizontalScrollView) view.findViewById(R.id.sv_orignal_img_list);
        // Overwrites the shared static reference with this view's scroll view, whichever instance
        // set it before.
        sv_maintain = (ScrollView) view.findViewById(R.id.sv_maitain);
        ll_owner_img_list = (LinearLayout) view.findViewById(R.id.ll_owner_img_list);
        ll_register_img_list = (LinearLayout) view.findViewById(R.id.ll_register_img_list);
        ll_orignal_img_list = (LinearLayout) view.findViewById(R.id.ll_orignal_img_list);
        mRegisterDivider = view.findViewById(R.id.house_register_divider);
        mOwnerDivider = view.findViewById(R.id.house_owner_divider);
        mOrignalDivider = view.findViewById(R.id.house_orignal_divider);
        mPaperRecyclerView = (RecyclerView) view.findViewById(R.id.house_paper_container_rv);
        // Lays the paper rows out as a vertical list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mPaperRecyclerView.setLayoutManager(layoutManager);
        // The tapped row's tag must be an Integer position into mPaperListVos, because the cast
        // unboxes it directly.
        mPaperRecyclerView.addOnItemTouchListener(new OnItemSelectedListener(getActivity()) {
            @Override
            public void onClick(View viewHolder) {
                AnalyticsEventsBridge.onViewClick(viewHolder);
                int position = (int) viewHolder.getTag();
                HousePaperListVo housePaperListVo = HouseMaintainFragment.this.mPaperListVos.get(position);
                // When the paper is not viewable, the tap only reaches the analytics call.
                if (housePaperListVo.canView) {
                    HousePaperDetailActivity.startActivityForResult(HouseMaintainFragment.this.getActivity(), HouseMaintainFragment.this.mHouseId, housePaperListVo.id, housePaperListVo.type, HousePaperDetailActivity.RESULT_REQUEST_CODE);
                }
            }
        });
    }

    private void notifyDatas(MaintainInfoVo info) {
        if (info != null) {
            addBooleanText(mOnlyText, info.isUnique);
            addText(mSellCauseText, info.reason);
            addText(mStateText, info.state);
            addText(mLookTimeText, info.lookTime);
            addText(mMortgageText, info.guarantyInfo);
            addBooleanText(mHasTogethorText, info.isSharing);
            addText(mFitmentStatusText, info.fitment);
            addText(mRegisteredInfoText, info.houseHold);
            addText(mWeddingInfoText, info.marryState);
            addBooleanText(mLimitBuyText, info.isLimitBuy);
            addText(mPaymentModeText, info.paymentMode);
            addText(mHouseUsageText, info.houseUsage);
            addIntText(mGuidePriceText, info.guidePrice);
            addFloatText(mOriginalPriceText, info.originalPrice);
            addText(mRemarkText, info.specialRemark);

            // The owner-info text becomes visible either from a register time here or from
            // register images below. The deed and purchase times are appended, but their texts are
            // made visible only when the matching image list is non-empty.
            if (info.registTime != null) {
                mBookRigisterInfoText.setVisibility(View.VISIBLE);
                addText(mBookRigisterInfoText, DateUtil.getDateString(info.registTime));
            }
            if (info.deedTime != null) {
                addText(mHouseBillTimeText, DateUtil.getDateString(info.deedTime));
            }
            if (info.purchaseTime != null) {
                addText(mOrignalBookText, DateUtil.getDateString(info.purchaseTime));
            }
            // For each strip, a non-empty image list shows its label and divider and fills the
            // strip. Otherwise only the strip is hidden, and the label and divider keep their
            // layout visibility.
            if (sv_orignal_img_list != null) {
                if (info.purchaseImgs != null && !info.purchaseImgs.isEmpty()) {
                    mOrignalBookText.setVisibility(View.VISIBLE);
                    mOrignalDivider.setVisibility(View.VISIBLE);
                    addImgList(ll_orignal_img_list, info.purchaseImgs, UIUtils.getString(R.string.house_orignal_book_picture));
                } else {
                    sv_orignal_img_list.setVisibility(View.GONE);
                }
            }
            if (sv_register_img_list != null) {
                if (info.deedImgs != null && !info.deedImgs.isEmpty()) {
                    mHouseBillTimeText.setVisibility(View.VISIBLE);
                    mRegisterDivider.setVisibility(View.VISIBLE);
                    addImgList(ll_register_img_list, info.deedImgs, UIUtils.getString(R.string.house_register_picture));
                } else {
                    sv_register_img_list.setVisibility(View.GONE);
                }
            }
            if (sv_owner_img_list != null) {
                if (info.registerImgs != null && !info.registerImgs.isEmpty()) {
                    mBookRigisterInfoText.setVisibility(View.VISIBLE);
                    mOwnerDivider.setVisibility(View.VISIBLE);
                    addImgList(ll_owner_img_list, info.registerImgs, UIUtils.getString(R.string.house_owner_info_pic));
                } else {
                    sv_owner_img_list.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Visibility is set on the recycler view's parent, so the whole paper section is shown or
     * hidden, not only the list. A null or empty list hides it.
     */
    private void notifyPaperDatas(List<HousePaperListVo> paperListVos) {
        if (mPaperRecyclerView != null) {
            ViewGroup paperParentView = (ViewGroup) mPaperRecyclerView.getParent();
            if (paperListVos != null && paperListVos.size() != 0) {
                paperParentView.setVisibility(View.VISIBLE);
                HousePaperListAdapter housePaperListAdapter = new HousePaperListAdapter(getActivity(), paperListVos);
                mPaperRecyclerView.setAdapter(housePaperListAdapter);
            } else {
                paperParentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Null views are skipped. Example: "Sold" becomes "   Sold" in black, and null or empty
     * becomes "   /". Appending keeps any layout label text in front.
     */
    void addText(TextView textView, String addText) {
        if (textView != null) {
            String s;
            if (StringUtil.isEmpty(addText)) {
                s = "   /";
            } else {
                s = ("   " + addText);
            }
            textView.append(StringUtil.getColorString(s, UIUtils.getColor(R.color.black), 0, s.length()));
        }
    }

    /**
     * null gives "   /", true "   是" and false "   否", each with the same black span that addText
     * uses.
     */
    void addBooleanText(TextView textView, Boolean flag) {
        if (textView != null) {
            String s;
            if (flag != null) {
                if (flag) {
                    s = "   是";
                } else {
                    s = "   否";
                }
            } else {
                s = "   /";
            }
            textView.append(StringUtil.getColorString(s, UIUtils.getColor(R.color.black), 0, s.length()));
        }
    }

    /**
     * The value is suffixed with the 万元 unit: 350 becomes "   350万元", and null becomes "   /".
     */
    void addIntText(TextView textView, Integer addText) {
        if (textView != null) {
            String s;
            if (addText == null) {
                s = "   /";
            } else {
                s = "   " + addText + "万元";
            }
            textView.append(StringUtil.getColorString(s, UIUtils.getColor(R.color.black), 0, s.length()));
        }
    }

    /**
     * Float's own string form is used, so 350f becomes "   350.0万元" and 3.5f becomes "   3.5万元";
     * null becomes "   /".
     */
    void addFloatText(TextView textView, Float addText) {
        if (textView != null) {
            String s;
            if (addText == null) {
                s = "   /";
            } else {
                s = "   " + addText + "万元";
            }
            textView.append(StringUtil.getColorString(s, UIUtils.getColor(R.color.black), 0, s.length()));
        }

    }

    /**
     * imgList must be non-null, since its size is read; the callers pass only non-empty lists.
     * Each entry gets an inflated gallery item added to llView, and nothing happens if llView is
     * null.
     */
    private void addImgList(LinearLayout llView, final List<String> imgList, final String title) {
        if (llView != null) {
            for (int i = 0; i < imgList.size(); i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_gallery_item, llView, false);
                ImageView img = (ImageView) view.findViewById(R.id.iv_item);
                // A final copy of the loop counter for the click listener, which opens the detail
                // screen at this thumbnail's position.
                final int index = i;
                // The image URL is requested for a 78dp square, converted to pixels for this
                // screen's density.
                String path = UriUtil.getImageUrl(imgList.get(i), DensityUtil.dip2px(getActivity(), 78.0F), DensityUtil.dip2px(getActivity(), 78.0F));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsEventsBridge.onViewClick(v);
                        Bundle bundle = new Bundle();
                        // The bundle takes an ArrayList, so the list is copied into one at tap
                        // time. The id key holds the tapped index and the name key holds the strip
                        // title.
                        ArrayList<String> imgs = new ArrayList<>();
                        imgs.addAll(imgList);
                        bundle.putInt("id", index);
                        bundle.putString("name", title);
                        bundle.putStringArrayList("data", imgs);
                        IntentUtils.goToActivity(getActivity(), HouseMainTainDetailActivity.class, bundle);
                    }
                });
                ImageUtil.loadCenterCrop(getActivity(), path, R.drawable.img_defult, R.drawable.img_defult, img);
                llView.addView(view);
            }
        }
    }
}
