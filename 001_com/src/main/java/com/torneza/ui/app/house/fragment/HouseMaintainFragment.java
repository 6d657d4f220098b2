/*
 * Shows a house's maintenance record as read-only text rows and thumbnail strips. The caller hands
 * over a MaintainInfoVo through setmMaintainInfo before the view exists. onCreateView then binds
 * every widget in initView and fills them once in notifyDatas. Each value is appended after
 * whatever text its view already holds, with "/" standing in for a missing value. Each of the
 * three image lists either hides its strip or adds thumbnails that open
 * HouseMainTainDetailActivity at the tapped position, and the page's scroll view is published
 * through the static sv_maintain and withdrawn in onDestroyView.
 */
package com.torneza.ui.app.house.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.MaintainInfoVo;
import com.torneza.ui.app.house.HouseMainTainDetailActivity;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.view.MyTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.CydetecImageLoader;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.torneza.util.UriUtil;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

public class HouseMaintainFragment extends BaseFragment {

    private MyTextView mRegisteredInfoText;
    private MyTextView mBookRigisterInfoText;
    private MyTextView mWeddingInfoText;
    private MyTextView mHouseBillTimeText;

    private MyTextView mOnlyText;
    private MyTextView mLookTimeText;
    private MyTextView mMortgageText;
    private MyTextView mHasTogethorText;
    private MyTextView mFitmentStatusText;
    private MyTextView mLimitBuyText;
    private MyTextView mPaymentModeText;
    private MyTextView mHouseUsageText;
    private MyTextView mGuidePriceText;
    private MyTextView mOriginalPriceText;
    private MyTextView mOrignalBookText;
    private MyTextView mSellCauseText;
    private MyTextView mStateText;
    private MyTextView mRemarkText;

    private View mRegisterDivider;
    private View mOwnerDivider;
    private View mOrignalDivider;

    /**
     * Static, so it holds the scroll view of the most recently created instance and is shared by
     * all instances, until that view is destroyed.
     */
    public static ScrollView sv_maintain;

    /**
     * Each horizontal scroll view wraps the LinearLayout that follows it; the scroll view is
     * hidden when its list is empty, and otherwise the layout receives the thumbnails.
     */
    private HorizontalScrollView sv_owner_img_list;
    private LinearLayout ll_owner_img_list;

    private HorizontalScrollView sv_register_img_list;
    private LinearLayout ll_register_img_list;

    private HorizontalScrollView sv_orignal_img_list;
    private LinearLayout ll_orignal_img_list;

    /**
     * Set by setmMaintainInfo and read only in onCreateView, so it must arrive before the view is
     * created; a later call does not change views already shown.
     */
    private MaintainInfoVo mMaintainInfo;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_house_maintain, container, false);
        initView(v);
        // Runs after initView so every field is bound first; a null info leaves the layout exactly
        // as inflated.
        notifyDatas(mMaintainInfo);
        return v;
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        // Compares by identity with this fragment's own scroll view, so a newer instance that has
        // already replaced sv_maintain keeps its reference.
        if (view != null && sv_maintain == view.findViewById(R.id.sv_maitain)) {
            sv_maintain = null;
        }
        super.onDestroyView();
    }

    void initView(View v) {
        mOnlyText = (MyTextView) v.findViewById(R.id.house_only_or_no);
        mSellCauseText = (MyTextView) v.findViewById(R.id.house_sell_cause);
        mStateText = (MyTextView) v.findViewById(R.id.house_state);
        mLookTimeText = (MyTextView) v.findViewById(R.id.house_look_time);
        mMortgageText = (MyTextView) v.findViewById(R.id.house_mortgage);
        mHasTogethorText = (MyTextView) v.findViewById(R.id.house_has_togethor);
        mFitmentStatusText = (MyTextView) v.findViewById(R.id.house_fitment_status);
        mRegisteredInfoText = (MyTextView) v.findViewById(R.id.house_registered_info);
        mWeddingInfoText = (MyTextView) v.findViewById(R.id.house_wedding_info);
        mLimitBuyText = (MyTextView) v.findViewById(R.id.house_is_litmit_buy);
        mPaymentModeText = (MyTextView) v.findViewById(R.id.house_payment_mode);
        mHouseUsageText = (MyTextView) v.findViewById(R.id.house_usage);
        mGuidePriceText = (MyTextView) v.findViewById(R.id.house_guide_price);
        mOriginalPriceText = (MyTextView) v.findViewById(R.id.house_original_price);
        mBookRigisterInfoText = (MyTextView) v.findViewById(R.id.house_owner_info);
        mOrignalBookText = (MyTextView) v.findViewById(R.id.house_orignal_info);
        mHouseBillTimeText = (MyTextView) v.findViewById(R.id.house_register_date);
        mRemarkText = (MyTextView) v.findViewById(R.id.house_special_remark);

        sv_owner_img_list = (HorizontalScrollView) v.findViewById(R.id.sv_owner_img_list);
        sv_register_img_list = (HorizontalScrollView) v.findViewById(R.id.sv_register_img_list);
        sv_orignal_img_list = (HorizontalScrollView) v.findViewById(R.id.sv_orignal_img_list);
        sv_maintain = (ScrollView) v.findViewById(R.id.sv_maitain);
        ll_owner_img_list = (LinearLayout) v.findViewById(R.id.ll_owner_img_list);
        ll_register_img_list = (LinearLayout) v.findViewById(R.id.ll_register_img_list);
        ll_orignal_img_list = (LinearLayout) v.findViewById(R.id.ll_orignal_img_list);

        mRegisterDivider = v.findViewById(R.id.house_register_divider);
        mOwnerDivider = v.findViewById(R.id.house_owner_divider);
        mOrignalDivider = v.findViewById(R.id.house_orignal_divider);
    }

    public void setmMaintainInfo(MaintainInfoVo maintaininfo) {
        this.mMaintainInfo = maintaininfo;
    }

    private void notifyDatas(MaintainInfoVo bean) {
        if (bean == null) {
            return;
        }
        addBooleanText(mOnlyText, bean.isUnique);
        addText(mSellCauseText, bean.reason);
        addText(mStateText, bean.state);
        addText(mLookTimeText, bean.lookTime);
        addText(mMortgageText, bean.guarantyInfo);
        addBooleanText(mHasTogethorText, bean.isSharing);
        addText(mFitmentStatusText, bean.fitment);
        addText(mRegisteredInfoText, bean.houseHold);
        addText(mWeddingInfoText, bean.marryState);
        addBooleanText(mLimitBuyText, bean.isLimitBuy);
        addText(mPaymentModeText, bean.paymentMode);
        addText(mHouseUsageText, bean.houseUsage);
        addIntText(mGuidePriceText, bean.guidePrice);
        addFloatText(mOriginalPriceText, bean.originalPrice);
        addText(mRemarkText, bean.specialRemark);

        // Only registTime makes its date text visible here; the deed and purchase date texts
        // become visible only through their image lists below, although their dates are appended
        // either way.
        if (bean.registTime != null) {
            mBookRigisterInfoText.setVisibility(View.VISIBLE);
            addText(mBookRigisterInfoText,
                    DateUtil.getDateString(bean.registTime, DateUtil.sdfyyyy_MM_dd));
        }

        if (bean.deedTime != null) {
            addText(mHouseBillTimeText,
                    DateUtil.getDateString(bean.deedTime, DateUtil.sdfyyyy_MM_dd));
        }

        if (bean.purchaseTime != null) {
            addText(mOrignalBookText,
                    DateUtil.getDateString(bean.purchaseTime, DateUtil.sdfyyyy_MM_dd));
        }

        // The three image blocks share one rule: a null or empty list hides the strip, and
        // otherwise the matching date text and divider are shown and thumbnails are added under
        // the given title.
        if (sv_orignal_img_list != null) {
            if (bean.purchaseImgs == null || bean.purchaseImgs.isEmpty()) {
                sv_orignal_img_list.setVisibility(View.GONE);
            } else {
                mOrignalBookText.setVisibility(View.VISIBLE);
                mOrignalDivider.setVisibility(View.VISIBLE);
                addImgList(ll_orignal_img_list, bean.purchaseImgs, UIUtils.getString(R.string.house_orignal_book_picture));
            }
        }

        if (sv_register_img_list != null) {
            if (bean.deedImgs == null || bean.deedImgs.isEmpty()) {
                sv_register_img_list.setVisibility(View.GONE);
            } else {
                mHouseBillTimeText.setVisibility(View.VISIBLE);
                mRegisterDivider.setVisibility(View.VISIBLE);
                addImgList(ll_register_img_list, bean.deedImgs, UIUtils.getString(R.string.house_register_picture));
            }
        }

        if (sv_owner_img_list != null) {
            if (bean.registerImgs == null || bean.registerImgs.isEmpty()) {
                sv_owner_img_list.setVisibility(View.GONE);
            } else {
                mBookRigisterInfoText.setVisibility(View.VISIBLE);
                mOwnerDivider.setVisibility(View.VISIBLE);
                addImgList(ll_owner_img_list, bean.registerImgs, UIUtils.getString(R.string.house_owner_info_pic));
            }
        }
    }

    /**
     * Prefixes three spaces and colors the whole string black; because it appends instead of
     * replacing, a second call on the same view would add a second value, and notifyDatas runs
     * only once per freshly inflated view.
     */
    void addText(TextView view, String text) {
        if (view == null) {
            return;
        }
        String str;
        if (Tools.isEmpty(text)) {
            str = "   /";
        } else {
            str = "   " + text;
        }

        view.append(Tools.getReleaseColorString(str, UIUtils.getColor(R.color.black), 0, str.length()));
    }

    void addBooleanText(TextView view, Boolean text) {
        if (view == null) {
            return;
        }
        String str;
        // null shows "/", while true and false map to the two fixed answers.
        if (text != null) {
            if (text) {
                str = "   是";
            } else {
                str = "   否";
            }
        } else {
            str = "   /";
        }

        view.append(Tools.getReleaseColorString(str, UIUtils.getColor(R.color.black), 0, str.length()));
    }

    void addIntText(TextView view, Integer text) {
        if (view == null) {
            return;
        }
        String str;
        if (text == null) {
            str = "   /";
        } else {
            // The number is followed by a fixed unit suffix; for example, 300 becomes three
            // spaces, "300" and the suffix.
            str = "   " + text + "万元";
        }

        view.append(Tools.getReleaseColorString(str, UIUtils.getColor(R.color.black), 0, str.length()));
    }

    void addFloatText(TextView view, Float text) {
        if (view == null) {
            return;
        }
        String str;
        if (text == null) {
            str = "   /";
        } else {
            // Float.toString keeps a fractional digit, so 120f shows as 120.0 and 120.5f as 120.5
            // before the same suffix.
            str = "   " + text + "万元";
        }

        view.append(Tools.getReleaseColorString(str, UIUtils.getColor(R.color.black), 0, str.length()));
    }

    private void addImgList(LinearLayout ll, List<String> imgList, final String title) {
        if (ll == null) {
            return;
        }
        // imgList must be non-null; notifyDatas checks for null and empty before calling.
        for (int i = 0; i < imgList.size(); i++) {
            // Inflated against ll so it gets that parent's layout params but is not attached yet;
            // addView attaches it at the end of the iteration.
            View mFrameLayout = LayoutInflater.from(getActivity()).inflate(R.layout.view_gallery_item, ll, false);
            ImageView img_item = (ImageView) mFrameLayout.findViewById(R.id.iv_item);
            // Asks for a 78dp by 78dp image, converted to pixels for the current screen density.
            String path_img = UriUtil.getImageUrl(imgList.get(i),
                    Tools.dip2px(getActivity(), 78), Tools.dip2px(getActivity(), 78));
            // Copied into a final local so the listener can capture it, and each listener keeps
            // its own position.
            final int index = i;
            mFrameLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Copies the whole list into an ArrayList, as putStringArrayList requires, so
                    // the detail screen receives every image along with the tapped index and the
                    // title.
                    ArrayList<String> datas = new ArrayList<String>();
                    datas.addAll(imgList);
                    bundle.putInt("id", index);
                    bundle.putString("name", title);
                    bundle.putStringArrayList("data", datas);
                    goToOthers(HouseMainTainDetailActivity.class, bundle);
                }

            });
            CydetecImageLoader.loadCenterCrop(getActivity(), path_img, R.drawable.img_defult, R.drawable.img_defult, img_item);
            ll.addView(mFrameLayout);
        }
    }
}
