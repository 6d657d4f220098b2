/*
 * Shows a paged list of book-show records filtered by one of three status codes, 10, 20 or 40,
 * which a radio group selects. The chosen code is kept in the static sArrangeType and copied into
 * actionStatus. getDatas sends it to BookShowApi and hands each page to the inherited list code
 * through setDatas. Row buttons open chat, a call, a prefilled add-customer form or a detail
 * screen. The last two are started with request code 0 and come back through onActivityResult,
 * which can switch the selected status and reload.
 */
package com.torneza.ui.app.arrange;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.BookShowApi;
import com.torneza.model.bean.BookShowVo;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.CustomerAddForm;
import com.torneza.model.bean.PhoneForm;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.ArrangeListAdapter;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.app.MainActivity;
import com.torneza.ui.app.customer.AddCustomerActivity;
import com.torneza.ui.app.web.CommonWebviewActivity;
import com.torneza.ui.base.BaseListActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.ContactUtils;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ArrangeListActivity extends BaseListActivity<BookShowVo, Result<ListVo<BookShowVo>>> implements RadioGroup.OnCheckedChangeListener, OnItemClickListener<BookShowVo> {
    /**
     * Set from the launch bundle; when true, back() opens MainActivity instead of only finishing.
     */
    private boolean isBackToMainPage = false;
    /**
     * Set when the add-customer form is opened so that onResume reloads the list once on return;
     * it is cleared right after that reload.
     */
    private boolean isRefresh = false;
    /**
     * Lets the first onCheckedChanged pass without loading, since that call comes from the
     * selection initView makes.
     */
    private boolean mIsFirstTime = true;

    private LinearLayout btn_back;
    private RadioGroup rg_arrange_type;
    private RadioButton rb_arrange_waiting;
    private RadioButton rb_arrange_handled;
    private RadioButton rb_arrange_done;
    private TextView tv_no_data;
    private TextView tv_no_data_tips;

    /**
     * Holds only the most recent list request, which is the one onDestroy cancels.
     */
    private LinkCall<Result<ListVo<BookShowVo>>> mListCall;

    /**
     * Status filter sent to the server; it is reset to sArrangeType after every change of status.
     */
    private int actionStatus;

    private ImageView btn_help;

    /**
     * Static, so the last selected status carries into the next instance of this screen when that
     * instance gets no bundle; it defaults to 20.
     */
    private static int sArrangeType = 20;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after the add-customer form was opened from a row, so the list shows whatever
        // that form changed.
        if (isRefresh) {
            onRefresh();
            isRefresh = false;
        }
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        // With no bundle, both the status and the back target keep their previous values. A bundle
        // without "info" resets the status to 20.
        if (bundle != null) {
            sArrangeType = bundle.getInt("info", 20);
            isBackToMainPage = bundle.getBoolean("back_to_mainpage", false);
        }
        actionStatus = sArrangeType;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_arrange_list);
    }

    private void initView() {
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        rg_arrange_type = (RadioGroup) findViewById(R.id.rg_arrange_type);
        // The listener is attached before setRadioBtnChecked below, so the initial selection
        // already fires onCheckedChanged, and mIsFirstTime absorbs that call.
        rg_arrange_type.setOnCheckedChangeListener(this);
        rb_arrange_waiting = (RadioButton) findViewById(R.id.rb_arrange_waiting);
        rb_arrange_handled = (RadioButton) findViewById(R.id.rb_arrange_handled);
        rb_arrange_done = (RadioButton) findViewById(R.id.rb_arrange_done);
        setRadioBtnChecked();
        btn_help = (ImageView) findViewById(R.id.btn_help);
        btn_help.setOnClickListener(this);
    }

    @Override
    protected View initNoDataView() {
        // Text depends on the current status, and only 20 shows the extra tips line. Any other
        // code leaves the layout's default text.
        View view = LayoutInflater.from(this).inflate(R.layout.lib_no_data, null);
        tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        tv_no_data_tips = (TextView) view.findViewById(R.id.tv_no_data_tips);

        if(sArrangeType == 10){
            tv_no_data.setText(R.string.no_wating_list);
            tv_no_data_tips.setVisibility(View.GONE);
        }else if(sArrangeType == 20){
            tv_no_data.setText(R.string.no_handled_list);
            tv_no_data_tips.setVisibility(View.VISIBLE);
            tv_no_data_tips.setText(R.string.no_handled_list_tips);

        }else if(sArrangeType == 40){
            tv_no_data.setText(R.string.no_completed_list);
            tv_no_data_tips.setVisibility(View.GONE);
        }
        return view;
    }

    private void setRadioBtnChecked(){
        // An unknown code leaves every button as it is, so no change callback fires.
        switch (sArrangeType) {
            case 10:
                rb_arrange_waiting.setChecked(true);
                rb_arrange_handled.setChecked(false);
                rb_arrange_done.setChecked(false);
                break;
            case 20:
                rb_arrange_waiting.setChecked(false);
                rb_arrange_handled.setChecked(true);
                rb_arrange_done.setChecked(false);
                break;
            case 40:
                rb_arrange_waiting.setChecked(false);
                rb_arrange_handled.setChecked(false);
                rb_arrange_done.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current id rather than the checkedId argument. An unrecognised id
        // leaves sArrangeType unchanged.
        int checkedRadioBtnId = group.getCheckedRadioButtonId();
        switch (checkedRadioBtnId) {
            case R.id.rb_arrange_waiting:
                sArrangeType = 10;
                break;
            case R.id.rb_arrange_handled:
                sArrangeType = 20;
                break;
            case R.id.rb_arrange_done:
                sArrangeType = 40;
                break;
            default:
                break;
        }
        actionStatus = sArrangeType;
        // 更新无数据界面
        defultNoDataView = initNoDataView();
        // 首次触发时不加载数据
        if (mIsFirstTime) {
            // The first call only flips the flag, and every later call goes on to onRefresh.
            mIsFirstTime = !mIsFirstTime;
        } else {
            onRefresh();
        }

    }

    private void back() {
        // When the screen was launched with back_to_mainpage, both the back button and the system
        // back key open MainActivity on tab index 0.
        if (isBackToMainPage) {
            Bundle bundle = new Bundle();
            bundle.putInt("pageIndex", 0);
            upToHome(MainActivity.class, bundle);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                back();
                break;
            case R.id.btn_help:
                CommonWebviewActivity.startActivity(this,
                        "http://static2.mobile.cdn.example/link/introduce/bookshow.html", "帮助");
                break;
            default:
                break;
        }
    }

    @Override
    protected BaseListAdapter<BookShowVo> getAdapter() {
        return new ArrangeListAdapter(this, this);
    }

    @Override
    protected void getDatas() {
        // The query combines the buy-or-rent mode from shared preferences with the current status.
        // Pages hold 20 rows, so page index 2 requests start 40 with limit 20.
        int buyOrRentStatus = MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent();
        int limit = 20;
        int start = getPageIndex() * limit;

        BookShowApi bookShowApi = ServiceGenerator.createService(BookShowApi.class);
        mListCall = bookShowApi.getBookShowList(buyOrRentStatus, actionStatus, start, limit);
        mListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<BookShowVo>>>() {
            @Override
            public void onResponse(Result<ListVo<BookShowVo>> response, Response<?> raw, Throwable error) {
                super.onResponse(response, raw, error);
                List<BookShowVo> datas = new ArrayList<BookShowVo>();
                // Total pages starts at 0, so an error, a null body or an empty voList leaves no
                // further pages. Only a non-empty page sets it from response.data.total.
                setTotalPages(0);
                if (dataCorrect && response.data != null) {
                    if (response.data.voList != null && response.data.voList.size() > 0) {
                        setTotalPages(getTotalPages(response.data.total));
                        datas.addAll(response.data.voList);
                    }
                }
                // Called on every outcome, with an empty list when nothing usable arrived, so the
                // list gets a result even after a failure.
                setDatas(datas);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until the first getDatas; only the latest call can be cancelled here.
        if (mListCall != null) {
            mListCall.cancel();
        }
    }

    @Override
    protected void loadFinished(int id, Result<ListVo<BookShowVo>> response) {
    }

    @Override
    public Loader<Result<ListVo<BookShowVo>>> onCreateLoader(int arg0, Bundle arg1) {
        return null;
    }

    @Override
    public void onItemClick(int position, BookShowVo vo, View clickedView) {
        switch (clickedView.getId()) {
            case R.id.btn_chat:
                // Chat opens only for records with isLj set, and the numeric ucid is passed as a
                // string id.
                if(vo.isLj) {
                    ChatPersonBean personBean = new ChatPersonBean(vo.callName, "", vo.ucid + "", null, 0, 1, vo.callName);
                    ContactUtils.goToChat(this, personBean);
                } else {
                    ToastUtil.toast(R.string.chat_error_userid_tips);
                }
                break;
            case R.id.btn_call:
                String phone = Tools.trim(vo.mobile);
                // Until the caller is added as a customer, the trimmed mobile is dialled directly;
                // after that the call goes through customerId.
                if (!vo.customerAdded) {
                    ContactUtils.goToCall(this, phone);
                } else {
                    ContactUtils.goToCallCustomer(this, vo.customerId);
                }
                break;

            case R.id.btn_add_customer:
                // Set before leaving, so onResume reloads even when the form returns no result.
                isRefresh = true;
                goToAddCustomer(vo);
                break;

            case R.id.ll_container:
                Bundle bundle = new Bundle();
                // The detail screen gets the record id as a long, and it uses request code 0 just
                // like the add-customer form.
                bundle.putLong("data", vo.id);
                goToOthersForResult(ArrangeVisitActivity.class, bundle, 0);
                break;

            default:
                break;
        }

    }

    private void goToAddCustomer(BookShowVo vo) {
        Bundle bundle = new Bundle();
        CustomerAddForm form = new CustomerAddForm();
        form.name = vo.callName;
        form.phoneList = new ArrayList<PhoneForm>();
        PhoneForm phoneForm = new PhoneForm();
        // Prefills one phone entry of type 1 with the record's mobile, and uses the call name as
        // the customer name.
        phoneForm.type = 1;
        phoneForm.phone = vo.mobile;
        form.phoneList.add(phoneForm);
        bundle.putSerializable("from", form);
        bundle.putBoolean("is_back_to_arrange_list", true);
        goToOthersForResult(AddCustomerActivity.class, bundle, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        switch (requestCode) {
            case 0:
                if (RESULT_OK == resultCode) {
                    // The returning screen may name a new status under "type"; without one, the
                    // current status is kept. setRadioBtnChecked then checks the matching button,
                    // which can fire onCheckedChanged and its refresh before the explicit
                    // onRefresh below.
                    sArrangeType = data.getInt("type", sArrangeType);
                    setRadioBtnChecked();
                    actionStatus = sArrangeType;
                    onRefresh();
                }
                break;

            default:
                break;
        }
    }

}
