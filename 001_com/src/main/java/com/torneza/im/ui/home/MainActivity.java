package com.torneza.im.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UIConfig;
import com.torneza.im.hotfix.HotFixPatchManager;
import com.torneza.im.ui.house.fragment.HouseSourceListFragment;
import com.torneza.im.ui.guide.model.TemplateVo;
import com.torneza.im.ui.home.model.event.SpecialIconEvent;
import com.torneza.im.ui.login.UserLoginActivity;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.util.FestivalTemplateUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.torneza.model.event.MainActivityTabChangedEvent;
import com.torneza.newhouse.ui.itf.IFragmentNotifyResult;
import com.torneza.newhouse.ui.itf.ISetFragmentNotifyListner;
import com.torneza.newhouse.utils.NewHouseConstantUtils;
import com.prinono.libbusiness.base.BaseLinkTabsActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen of every agent but the photographer (RuShiMainActivity): bottom tabs that the
 * server config gives (UIConfig.getTab()), each opening the fragment UrlSchemeUtils.getTabClass
 * names for its action URL.
 */
public class MainActivity extends BaseLinkTabsActivity implements ISetFragmentNotifyListner {

    /**
     * The tab to show, by its index in the config's tab list.
     */
    public static final String EXTRA_PAGE_INDEX = "pageIndex";

    /**
     * The index of the house tab in the current tabs, -1 while there is none.
     */
    public static int mHouseTabIndex = -1;

    private long mLastBackTime;

    private IFragmentNotifyResult resultNotify;

    public static void startActivity(Context context) {
        startActivity(context, 0);
    }

    public static void startActivity(Context context, int pageIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_PAGE_INDEX, pageIndex);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addTabs();
        setCurrentIndex(getIntent().getIntExtra(EXTRA_PAGE_INDEX, 0));
        // The hot-fix patch for this version, if the server has one, is fetched once logged in.
        HotFixPatchManager.getInstance().updatePatchInfo();
        showFestivalDialog();
    }

    /**
     * The pop-up of the festival template that is on now, once per template: closed, it leaves
     * the festival entrance on the home tab; its picture opens the festival page, as the entrance
     * does.
     */
    private void showFestivalDialog() {
        final TemplateVo template = FestivalTemplateUtils.getCurrentFestivalTemplate();
        if (template == null || template.isDialogShowed) {
            return;
        }
        final SpecialEditionDialog dialog = new SpecialEditionDialog(this);
        dialog.setOnCloseClick(new SpecialEditionDialog.OnCloseClick() {
            @Override
            public void onCloseClick() {
                dialog.dismiss();
                festivalDialogShowed(template);
            }
        });
        dialog.setOnImgClick(new SpecialEditionDialog.OnImgClick() {
            @Override
            public void onImgClick() {
                dialog.dismiss();
                festivalDialogShowed(template);
                String url = UIConfig.getInstance().getConfigInfoVo().activityH5Url;
                if (!TextUtils.isEmpty(url)) {
                    CommonWebviewActivity.startActivity(MainActivity.this, url, "");
                }
            }
        });
        dialog.show();
    }

    private void festivalDialogShowed(TemplateVo template) {
        List<TemplateVo> templates = BaseSharedPreferences.getFestivalListConfig();
        for (TemplateVo stored : templates) {
            if (TextUtils.equals(stored.id, template.id)) {
                FestivalTemplateUtils.setTemplateShowed(stored, true);
            }
        }
        BaseSharedPreferences.setFestivalListConfig(templates);
        EventBus.getDefault().postSticky(new SpecialIconEvent(template));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setCurrentIndex(intent.getIntExtra(EXTRA_PAGE_INDEX, getCurrentIndex()));
    }

    protected void addTabs() {
        ArrayList<ConfigItemInfoVo> data = UIConfig.getInstance().getTab();

        // Without tab config no tabs can be built, so the user is sent to login and this screen
        // closes.
        if (data == null || data.size() == 0) {
            UserLoginActivity.navigateToLogin(this);
            ToastUtil.toast(R.string.get_info_failed);
            finish();
            return;
        }
        mHouseTabIndex = -1;
        for (int i = 0; i < data.size(); i++) {
            ConfigItemInfoVo item = data.get(i);
            Class tabClass = UrlSchemeUtils.getTabClass(item.actionUrl);
            if (tabClass == HouseSourceListFragment.class) {
                mHouseTabIndex = i;
            }
            // The icon is named by the item's image URL (<scheme>://tab_house ...).
            addTab(tabClass, intTabView(item.title,
                    UrlSchemeUtils.getTabImageID(item.img != null ? item.img : item.actionUrl)));
        }
    }

    private View intTabView(String tabText, int tabIconID) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_tab_bottom, null);
        ImageView iv_tab = (ImageView) view.findViewById(R.id.iv_tab);
        TextView tv_tab = (TextView) view.findViewById(R.id.tv_tab);
        ColorStateList colors = getResources().getColorStateList(R.color.tab_bottom_selector);
        tv_tab.setTextColor(colors);
        tv_tab.setText(tabText);
        iv_tab.setImageResource(tabIconID);
        return view;
    }

    /**
     * Tells the tabs' fragments which one is shown now (tabId is its class name).
     */
    @Override
    public void onTabChanged(String tabId) {
        super.onTabChanged(tabId);
        EventBus.getDefault().post(new MainActivityTabChangedEvent(tabId));
    }

    /**
     * Builds the screen again for the current mode (the tabs differ between new-house and
     * second-hand mode), on the tab shown now.
     */
    public void reload() {
        int index = getCurrentIndex();
        finish();
        startActivity(this, index);
    }

    @Override
    public void setNotifyListner(IFragmentNotifyResult notify) {
        resultNotify = notify;
    }

    /** Hands the new-house tabs' results (more filters, typed or cleared query, picked suggestion) to their lists. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultNotify != null && (NewHouseConstantUtils.KEY_CUSTOMELIST_MORE_CODE == resultCode || NewHouseConstantUtils.KEY_HOUSELIST_MORE_CODE == resultCode || NewHouseConstantUtils.NEWHOUSE_RESULT_QUERYSTRING_CODE == resultCode || NewHouseConstantUtils.NEWHOUSE_RESULT_QUERYSUG_CODE == resultCode || NewHouseConstantUtils.NEWHOUSE_RESULT_QUERYSTRINGCLEAR_CODE == resultCode)) {
            resultNotify.notifyResult(requestCode, resultCode, data == null ? new Bundle() : data.getExtras());
        }
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // Two presses under 2 s apart exit; the first only tells how to exit.
        if (mLastBackTime != 0 && now - mLastBackTime < 2000) {
            mLastBackTime = 0;
            super.onBackPressed();
        } else {
            mLastBackTime = now;
            ToastUtil.toast(R.string.exit_app_prompt);
        }
    }
}
