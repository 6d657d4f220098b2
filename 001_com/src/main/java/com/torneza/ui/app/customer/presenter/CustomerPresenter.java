/*
 * Drives the customer list screen: it sends customer, tag and agent requests through generated API
 * services and reports each outcome to the ICustomer view given to the constructor. Tag state
 * lives in static lists shared by every instance, with the "all" item kept at index 0 of the
 * system list. getTagsList refreshes those lists from the server and keeps each existing item's
 * selection, and getSelectedTags reads them back as names. Each request is stored in a field so
 * that cancel() can stop it.
 */
package com.torneza.ui.app.customer.presenter;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.CustomerApi;
import com.torneza.io.service.UserApi;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.CustomerInfoVo;
import com.torneza.model.bean.CustomerTagItem;
import com.torneza.model.bean.MapInfoVo;
import com.torneza.model.bean.TagsVo;
import com.torneza.model.request.CustomerRequest;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.app.customer.iview.ICustomer;
import com.torneza.ui.itf.OnPostResultListener;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;

import java.util.ArrayList;
import java.util.Iterator;

import retrofit2.Response;

public class CustomerPresenter {
    private static final String TAG = "CustomerPresenter";
    private boolean mIsManager;
    private LinkCall<Result> mInvalidCall;
    private LinkCall<Result<ListVo<CustomerInfoVo>>> mCustomerListCall;
    private LinkCall<Result<TagsVo>> mTagsListCall;
    private LinkCall<Result<ListVo<AgentInfoVo>>> mSameOrgAgentCall;
    private LinkCall<Result> mCancelCustomerNomaintainCall;
    private ICustomer mCustomer;

    /**
     * Shared by every presenter instance. Index 0 is expected to hold the "all" item, which
     * initSelectTag and getSelectedTags read directly.
     */
    public static ArrayList<CustomerTagItem> mSystemTagList = new ArrayList<>();
    public static ArrayList<CustomerTagItem> mCustomerTagList = new ArrayList<>();
    /**
     * Replaced by reference with the server's map whenever a tag response carries a non-empty one.
     */
    public static ArrayList<MapInfoVo> customMap = new ArrayList<>();
    /**
     * Holds a copy of the last non-empty agent page and stays null until getSameOrgAgent gets one.
     */
    public ArrayList<AgentInfoVo> mAgentList;
    private String mTagAll;

    /**
     * Adds a selected "all" item only when the shared list is empty, so creating several
     * presenters doesn't duplicate it. Manager status is fixed at construction from the stored
     * login info.
     */
    public CustomerPresenter(ICustomer customer) {
        this.mCustomer = customer;
        if (mSystemTagList != null && mSystemTagList.size() == 0) {
            mSystemTagList.add(getItemAll(true));
        }
        String myPositionCode = MyApplication.getInstance().getSharedPreferencesFactory().getLoginResultInfo().positionCode;
        // position codes 764 and 765 are treated as managers
        mIsManager = "765".equals(myPositionCode) || "764".equals(myPositionCode);
    }

    private CustomerTagItem getItemAll(boolean isSelected) {
        mTagAll = MyApplication.getInstance().getResources().getString(R.string.tag_all);
        CustomerTagItem itemAllTAG = new CustomerTagItem();
        itemAllTAG.setName(mTagAll);
        itemAllTAG.setSelected(isSelected ? 1 : 0);
        return itemAllTAG;
    }

    /**
     * Resets the filter to a single selected "all" item with no custom tags. The next tag load
     * keeps "all" selected, because initTagList matches it by name.
     */
    public void clearTagList() {
        mSystemTagList.clear();
        mTagAll = MyApplication.getInstance().getResources().getString(R.string.tag_all);
        CustomerTagItem itemAllTAG = new CustomerTagItem();
        itemAllTAG.setName(mTagAll);
        itemAllTAG.setSelected(1);
        mSystemTagList.add(itemAllTAG);
        mCustomerTagList.clear();
    }

    /**
     * Collapses a selection that covers every tag into just the "all" tag. This runs only when
     * "all" is not already selected, and it compares counts only: for managers, against the system
     * tags minus "all"; for others, against that number plus the custom tags. Example: with system
     * [all, A, B, C], "all" off and A, B, C on, the count is 3 == 4 − 1, so A to C are turned off,
     * "all" is turned on and the result is ["all"]. Flags change in place, so the shared lists
     * reflect the collapse.
     */
    private ArrayList<String> initSelectTag(ArrayList<String> selectTagList) {
        if (mSystemTagList.get(0).getSelected() != 1) {
            if (mIsManager) {
                if (selectTagList.size() == mSystemTagList.size() - 1) {
                    for (CustomerTagItem customerTagItem : mSystemTagList) {
                        if (customerTagItem == mSystemTagList.get(0)) {
                            customerTagItem.setSelected(1);
                        } else {
                            customerTagItem.setSelected(0);
                        }
                    }
                    selectTagList = new ArrayList<>();
                    selectTagList.add(mSystemTagList.get(0).getName());
                }
            } else {
                if (mCustomerTagList != null) {
                    if (selectTagList.size() == (mSystemTagList.size() - 1) + mCustomerTagList.size()) {
                        for (CustomerTagItem customerTagItem : mSystemTagList) {
                            if (customerTagItem == mSystemTagList.get(0)) {
                                customerTagItem.setSelected(1);
                            } else {
                                customerTagItem.setSelected(0);
                            }
                        }
                        // Only non-managers have their custom tags cleared here, because only
                        // their count included them.
                        for (CustomerTagItem item : mCustomerTagList) {
                            item.setSelected(0);
                        }
                        selectTagList = new ArrayList<>();
                        selectTagList.add(mSystemTagList.get(0).getName());
                    }
                }
            }
        }
        return selectTagList;
    }

    /**
     * Collects the names of selected items, system tags first and then custom tags, skipping items
     * whose flag is null, and passes them through initSelectTag. mSystemTagList must hold at least
     * one item, since initSelectTag reads index 0.
     */
    public ArrayList<String> getSelectedTags() {
        ArrayList<String> selectTagList = new ArrayList<>();
        if (mSystemTagList.size() > 0) {
            for (int i = 0; i < mSystemTagList.size(); i++) {
                if (mSystemTagList.get(i).getSelected() != null && mSystemTagList.get(i).getSelected() == 1) {
                    selectTagList.add(mSystemTagList.get(i).getName());
                }
            }
        }
        if (mCustomerTagList.size() > 0) {
            for (int i = 0; i < mCustomerTagList.size(); i++) {
                if (mCustomerTagList.get(i).getSelected() != null && mCustomerTagList.get(i).getSelected() == 1) {
                    selectTagList.add(mCustomerTagList.get(i).getName());
                }
            }
        }
        return initSelectTag(selectTagList);
    }

    /**
     * On success, shows a fixed toast and tells the view true. On failure, it prefers the server's
     * error text over a fixed message and tells the view false. The buy-or-rent value sent is the
     * one stored in shared preferences.
     */
    public void cancelCustomerNomaintain(String customerCode, String buyOrRent) {
        CustomerApi customerService = ServiceGenerator.createService(CustomerApi.class);
        mCancelCustomerNomaintainCall = customerService.cancelCustomerNomaintain(MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent(), customerCode);
        mCancelCustomerNomaintainCall.enqueue(new LinkCallbackAdapter<Result>() {

            @Override
            public void onResponse(Result result, Response<?> response, Throwable t) {
                super.onResponse(result, response, t);
                if (dataCorrect) {
                    ToastUtil.toast("\u53d6\u6d88\u6682\u4e0d\u5173\u6ce8\u6210\u529f");
                    mCustomer.cancelCustomerNomaintainFinish(true);
                } else {
                    if (result != null && result.error != null) {
                        ToastUtil.toast(result.error);
                    } else {
                        ToastUtil.toast("\u53d6\u6d88\u6682\u4e0d\u5173\u6ce8\u5931\u8d25");
                    }
                    mCustomer.cancelCustomerNomaintainFinish(false);
                }
            }
        });
    }

    /**
     * Handles the outcome the same way as cancelCustomerNomaintain, but sends the buy-or-rent
     * argument as given.
     */
    public void setCustomerInvalid(String customerCode, String buyOrRent) {
        CustomerApi customerService = ServiceGenerator.createService(CustomerApi.class);
        mInvalidCall = customerService.setCustomerInvalid(customerCode, buyOrRent);
        mInvalidCall.enqueue(new LinkCallbackAdapter<Result>() {

            @Override
            public void onResponse(Result result, Response<?> response, Throwable t) {
                super.onResponse(result, response, t);
                if (dataCorrect) {
                    ToastUtil.toast("\u8bbe\u7f6e\u65e0\u6548\u6210\u529f");
                    mCustomer.setInvalidCustomerFinish(true);
                } else {
                    if (result != null && result.error != null) {
                        ToastUtil.toast(result.error);
                    } else {
                        ToastUtil.toast("\u8bbe\u7f6e\u65e0\u6548\u5931\u8d25");
                    }
                    mCustomer.setInvalidCustomerFinish(false);
                }
            }
        });
    }

    /**
     * The request bean is flattened to a map of parameters. The view gets the result
     * unconditionally.
     */
    public void getCustomerList(CustomerRequest customerRequest) {
        CustomerApi customerService = ServiceGenerator.createService(CustomerApi.class);
        mCustomerListCall = customerService.getCustomerListResult(Tools.parseBean2Map(customerRequest));
        mCustomerListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<CustomerInfoVo>>>() {

            @Override
            public void onResponse(Result<ListVo<CustomerInfoVo>> result, Response<?> response, Throwable t) {
                super.onResponse(result, response, t);
                mCustomer.getDataFinish(result);
            }
        });
    }

    public void getTagsList() {
        getTagsList(null);
    }

    /**
     * The listener is optional. It is called after the shared lists are updated, whether or not
     * the request succeeded, so it may receive a failed or null result.
     */
    public void getTagsList(final OnPostResultListener<Result<TagsVo>> onPostResultListener) {
        CustomerApi customerService = ServiceGenerator.createService(CustomerApi.class);
        mTagsListCall = customerService.getTagsList(MyApplication.getInstance().getSharedPreferencesFactory()
                .getBuyOrRent());
        mTagsListCall.enqueue(new LinkCallbackAdapter<Result<TagsVo>>() {

            @Override
            public void onResponse(Result<TagsVo> result, Response<?> response, Throwable t) {
                super.onResponse(result, response, t);
                if (dataCorrect && result.data != null) {
                    // Missing or empty server lists leave the previous tags in place rather than
                    // clearing them.
                    if (result.data.system != null && result.data.system.size() > 0) {
                        mTagAll = MyApplication.getInstance().getResources().getString(R.string.tag_all);
                        // Prepending "all" keeps it at index 0 of the rebuilt list, and its name
                        // match carries the current selection over. The server's list itself is
                        // modified, so the listener sees "all" too.
                        result.data.system.add(0, mTagAll);
                        initTagList(mSystemTagList, result.data.system);
                    }
                    if (result.data.custom != null && result.data.custom.size() > 0) {
                        initTagList(mCustomerTagList, result.data.custom);
                    }
                    if (result.data.customMap != null && result.data.customMap.size() > 0) {
                        customMap = result.data.customMap;
                    }

                }
                if (onPostResultListener != null) {
                    onPostResultListener.onPostResult(result);
                }
            }
        });

    }

    /**
     * Rebuilds list in the order of toAddList. An existing item whose name matches is reused, so
     * its selected flag survives; otherwise a new item is created. Old items with absent names are
     * dropped. Example: list [all(on), A(on), B] with names [all, B, C] gives [all(on), B,
     * C(new)]. A matched item is removed from the working copy, so a repeated name gets a fresh
     * item the second time.
     */
    public void initTagList(ArrayList<CustomerTagItem> list, ArrayList<String> toAddList) {
        @SuppressWarnings("unchecked")
        ArrayList<CustomerTagItem> tagList = (ArrayList<CustomerTagItem>) list.clone();
        list.clear();
        int toAddListSize = toAddList.size();
        for (int i = 0; i < toAddListSize; i++) {
            String toAddTag = toAddList.get(i);
            Iterator<CustomerTagItem> tagListIter = tagList.iterator();
            boolean newAdd = true;
            while (tagListIter.hasNext()) {
                CustomerTagItem customerTagItem = tagListIter.next();
                if (toAddTag.equals(customerTagItem.getName())) {
                    newAdd = false;
                    list.add(customerTagItem);
                    tagListIter.remove();
                    break;
                }
            }
            if (newAdd) {
                list.add(new CustomerTagItem(toAddTag));
            }
        }
    }

    /**
     * Loads the first page of same-organization agents. Only errno 0 with a non-empty list reaches
     * the view; a non-zero errno shows the server's error text, and nothing happens when
     * dataCorrect is false.
     */
    public void getSameOrgAgent() {
        UserApi userService = ServiceGenerator.createService(UserApi.class);
        mSameOrgAgentCall = userService.getSameOrgAgent(0, 20);//经纪人就加载20条
        mSameOrgAgentCall.enqueue(new LinkCallbackAdapter<Result<ListVo<AgentInfoVo>>>() {
            @Override
            public void onResponse(Result<ListVo<AgentInfoVo>> result, Response<?> response, Throwable t) {
                super.onResponse(result, response, t);
                if (dataCorrect) {
                    if (result != null) {
                        if (result.errno == 0 && result.data != null) {
                            if (result.data.voList != null && result.data.voList.size() > 0) {
                                // Copied into a new list so that mAgentList doesn't share the
                                // response's list object.
                                mAgentList = new ArrayList<>(result.data.voList.size());
                                mAgentList.addAll(result.data.voList);
                                mCustomer.setAgentListData(mAgentList);
                            }
                        } else {
                            ToastUtil.toast(result.error);
                        }
                    } else {
                        ToastUtil.toast("\u7ecf\u7eaa\u4eba\u5217\u8868\u83b7\u53d6\u5931\u8d25");
                    }
                }
            }
        });
    }

    /**
     * Cancels whichever requests are pending. Each field holds only the most recent call of its
     * kind, so an earlier call replaced by a repeated invocation is not reached here.
     */
    public void cancel() {
        if (mCancelCustomerNomaintainCall != null) {
            mCancelCustomerNomaintainCall.cancel();
        }
        if (mInvalidCall != null) {
            mInvalidCall.cancel();
        }
        if (mCustomerListCall != null) {
            mCustomerListCall.cancel();
        }
        if (mTagsListCall != null) {
            mTagsListCall.cancel();
        }
        if (mSameOrgAgentCall != null) {
            mSameOrgAgentCall.cancel();
        }
    }

}
