/*
 * Presenter for a customer list screen. It sends requests through services built by
 * ServiceGenerator and enqueues them, then reports each outcome back to the ICustomer view given
 * to the constructor. The tag lists and customMap are static, so every instance shares them. The
 * constructor, clearTagList and getTagsList each put an "all" item at index 0 of the system list.
 * getTagsList refreshes the lists through initTagList, which keeps items the user already
 * selected. getSelectedTags reads the selections back and folds a full selection into "all". Each
 * request is held in a field so that cancel() can stop any that are still pending.
 */
package com.torneza.im.ui.customer.presenter;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.customer.CustomerApi;
import com.torneza.im.ui.customer.iview.ICustomer;
import com.torneza.im.ui.customer.model.bean.CustomerInfoVo;
import com.torneza.im.ui.customer.model.bean.CustomerRequest;
import com.torneza.im.ui.customer.model.bean.CustomerTagItem;
import com.torneza.im.ui.customer.model.bean.TagsVo;
import com.torneza.im.ui.self.UserApi;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.ToastUtil;
import com.torneza.itf.OnPostResultListener;
import com.torneza.model.bean.MapInfoVo;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import retrofit2.Response;

public class CustomerPresenter {
    private static final String TAG = "CustomerPresenter";
    private ICustomer mCustomer;

    /**
     * A later call of the same method overwrites its field, so cancel() can stop only the most
     * recent request of each kind.
     */
    private HttpCall<Result> mCancelCustomerNomaintainCall;
    private HttpCall<Result> mInvalidCall;
    private HttpCall<Result<ListVo<CustomerInfoVo>>> mCustomerListCall;
    private HttpCall<Result<TagsVo>> mTagsListCall;
    private HttpCall<Result<ListVo<AgentInfoVo>>> mSameOrgAgentCall;

    // 客户列表筛选的经纪人列表
    public ArrayList<AgentInfoVo> mAgentList;
    // 系统客户标签
    public static ArrayList<CustomerTagItem> mSystemTagList = new ArrayList<CustomerTagItem>();
    // 客户自定义标签
    public static ArrayList<CustomerTagItem> mCustomerTagList = new ArrayList<CustomerTagItem>();
    // 自定义标签映射
    public static ArrayList<MapInfoVo<String, String>> customMap = new ArrayList<MapInfoVo<String, String>>();

    /**
     * The localized label of the "all" tag, read again from resources each time an "all" item is
     * built.
     */
    private String mTagAll;
    /**
     * Set when the stored login position code matches either of two fixed values; it decides which
     * lists initSelectTag counts.
     */
    private boolean mIsManager;

    static {
        // Boolean.FALSE unboxes to false, so this print never executes; it only makes the class
        // refer to the imported class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomerPresenter(ICustomer base) {
        // The "all" item is seeded only when the shared list is empty, so a second presenter keeps
        // the tags and selections already loaded. The stored login info must be present to read
        // the position code.
        mCustomer = base;
        if (mSystemTagList != null && mSystemTagList.size() == 0) {
            mSystemTagList.add(getItemAll(true));
        }
        String agentCode = BaseSharedPreferences.getLoginResultInfo().positionCode;
        mIsManager = "765".equals(agentCode) || "764".equals(agentCode);
    }

    /**
     * 获取全部标签
     *
     * @param isSelect 是否选中
     */
    private CustomerTagItem getItemAll(boolean isSelect) {
        // Refreshing mTagAll here is a side effect. Selection is stored as 1 or 0 rather than as a
        // boolean.
        mTagAll = MyApplication.getInstance().getResources().getString(R.string.tag_all);
        CustomerTagItem itemAllTAG = new CustomerTagItem();
        itemAllTAG.setName(mTagAll);
        itemAllTAG.setSelected(isSelect ? 1 : 0);
        return itemAllTAG;
    }

    /**
     * 清除标签列表数据
     */
    public void clearTagList() {
        // Returns the shared lists to the state a first constructor leaves: one selected "all"
        // item and no custom tags. customMap is left as it is.
        mSystemTagList.clear();
        mTagAll = MyApplication.getInstance().getResources().getString(R.string.tag_all);
        CustomerTagItem itemAllTAG = new CustomerTagItem();
        itemAllTAG.setName(mTagAll);
        itemAllTAG.setSelected(1);
        mSystemTagList.add(itemAllTAG);
        mCustomerTagList.clear();
    }

    /**
     * 取消暂不关注客户
     *
     * @param customerId 客户id
     * @param buyOrRent  租、买
     */
    public void cancelCustomerNomaintain(String customerId, String buyOrRent) {
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        mCancelCustomerNomaintainCall = service.cancelCustomerNomaintain(
                BaseSharedPreferences.getBuyOrRent(), customerId);
        mCancelCustomerNomaintainCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);

                // dataCorrect is a field inherited from LinkCallbackAdapter, read only after
                // super.onResponse has run. The server's error text is preferred to the fixed
                // message, and the view is told the outcome either way.
                if (dataCorrect) {
                    ToastUtil.toast("取消暂不关注成功");
                    mCustomer.cancelCustomerNomaintainFinish(true);
                } else {
                    if (result != null && result.error != null) {
                        ToastUtil.toast(result.error);
                    } else {
                        ToastUtil.toast("取消暂不关注失败");
                    }
                    mCustomer.cancelCustomerNomaintainFinish(false);
                }
            }
        });
    }

    /**
     * 将客户标记为无效
     *
     * @param customerId 客户id
     * @param buyOrRent  租、买
     */
    public void setCustomerInvalid(String customerId, String buyOrRent) {
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        mInvalidCall = service.setCustomerInvalid(customerId, buyOrRent);
        mInvalidCall.enqueue(new LinkCallbackAdapter<Result>() {
            @Override
            public void onResponse(Result result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);

                // Follows the same pattern as the cancel request: a toast, then the view callback
                // with true or false.
                if (dataCorrect) {
                    ToastUtil.toast("设置无效成功");
                    mCustomer.setInvalidCustomerFinish(true);
                } else {
                    if (result != null && result.error != null) {
                        ToastUtil.toast(result.error);
                    } else {
                        ToastUtil.toast("设置无效失败");
                    }
                    mCustomer.setInvalidCustomerFinish(false);
                }
            }
        });
    }

    /**
     * 获取客户资料列表
     *
     * @param request 服务器参数
     */
    public void getCustomerList(CustomerRequest request) {
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        // CollectionUtil turns the request bean into the map that the API method takes.
        mCustomerListCall = service.getCustomerListResult(CollectionUtil.parseBean2Map(request));
        mCustomerListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<CustomerInfoVo>>>() {
            @Override
            public void onResponse(Result<ListVo<CustomerInfoVo>> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);

                // dataCorrect is not checked here, so the view gets the raw result, which may be
                // null, and must handle failure itself.
                mCustomer.getDataFinish(result);
            }
        });
    }

    /**
     * 获取客户列表标签数据
     */
    public void getTagsList() {
        // Same request with no listener, so only the shared lists are updated.
        getTagsList(null);
    }

    /**
     * 获取客户列表标签数据
     */
    public void getTagsList(final OnPostResultListener<Result<TagsVo>> onPostResultListener) {

        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        mTagsListCall = service.getTagsList(BaseSharedPreferences.getBuyOrRent());
        mTagsListCall.enqueue(new LinkCallbackAdapter<Result<TagsVo>>() {
            @Override
            public void onResponse(Result<TagsVo> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);

                // Each part updates its list only when it is non-empty, so a missing or empty part
                // leaves the earlier tags and selections in place.
                if (dataCorrect && result.data != null) {
                    if (result.data.system != null && result.data.system.size() > 0) {
                        mTagAll = MyApplication.getInstance().getResources().getString(R.string.tag_all);
                        // The "all" label is inserted into the server's list itself. initTagList
                        // then rebuilds with "all" first, and an existing "all" item matched by
                        // name keeps its selection.
                        result.data.system.add(0, mTagAll);// 全部
                        initTagList(mSystemTagList, result.data.system);
                    }
                    if (result.data.custom != null && result.data.custom.size() > 0) {
                        initTagList(mCustomerTagList, result.data.custom);
                    }
                    if (result.data.customMap != null && result.data.customMap.size() > 0) {
                        // The shared field now points at the response's list.
                        customMap = result.data.customMap;
                    }
                }
                // The listener runs whether or not the request succeeded and receives the
                // unfiltered result.
                if (onPostResultListener != null) {
                    onPostResultListener.onPostResult(result);
                }
            }
        });
    }

    /**
     * 按新标签重建列表，已有的标签项保留原对象（及其选中状态）
     */
    public void initTagList(ArrayList<CustomerTagItem> toInitList, ArrayList<String> tags) {
        // The shallow copy holds the old items as candidates, while the real list is rebuilt in
        // the order of tags. For example, with the old list [A (selected), B] and tags [B, C], the
        // result is [B, new C]: B keeps its object and selection, and A is dropped.
        ArrayList<CustomerTagItem> toInitListCopy = (ArrayList<CustomerTagItem>) toInitList.clone();
        toInitList.clear();
        int toAddTagSize = tags.size();
        for (int i = 0; i < toAddTagSize; i++) {
            String toAddTag = tags.get(i);
            Iterator<CustomerTagItem> initIterator = toInitListCopy.iterator();
            boolean isNewTag = true;

            while (initIterator.hasNext()) {
                CustomerTagItem item = initIterator.next();
                if (toAddTag.equals(item.getName())) {
                    isNewTag = false;
                    toInitList.add(item);
                    // Removing a match means a tag name that appears twice in tags gets a new item
                    // the second time instead of reusing the same object.
                    initIterator.remove();
                    break;
                }
            }
            if (isNewTag) {
                // The initial selection of an unmatched tag comes from this constructor.
                toInitList.add(new CustomerTagItem(toAddTag));
            }
        }
    }

    /**
     * 获取已经选择的标签
     */
    public ArrayList<String> getSelectedTags() {
        ArrayList<String> tagList = new ArrayList<String>();
        if (mSystemTagList.size() > 0) {
            for (int i = 0; i < mSystemTagList.size(); i++) {
                // A null selection counts as not selected. System tags come before custom tags in
                // the result.
                if (mSystemTagList.get(i).getSelected() != null && mSystemTagList.get(i).getSelected() == 1) {
                    tagList.add(mSystemTagList.get(i).getName());
                }
            }
        }
        if (mCustomerTagList.size() > 0) {
            for (int i = 0; i < mCustomerTagList.size(); i++) {
                if (mCustomerTagList.get(i).getSelected() != null && mCustomerTagList.get(i).getSelected() == 1) {
                    tagList.add(mCustomerTagList.get(i).getName());
                }
            }
        }
        // 如果选择的是全部，只显示item里对应的全部标签
        return initSelectTag(tagList);

    }

    /**
     * 判断展示的标签逻辑
     */
    private ArrayList<String> initSelectTag(ArrayList<String> tagList) {

        // Index 0 is taken as the "all" item, so the list must not be empty. When "all" is already
        // selected, tagList is returned unchanged.
        if (mSystemTagList.get(0).getSelected() != 1) {
            if (mIsManager) {
                // For managers, choosing every system tag except "all" collapses the selection.
                // For example, with the system list [all, X, Y] and X and Y selected, the size is
                // 2 = 3 - 1, so only "all" is left selected and the result is [all].
                if (tagList.size() == mSystemTagList.size() - 1) {// 选择的标签是不包含全部的所有标签
                    for (CustomerTagItem tag : mSystemTagList) {
                        if (tag == mSystemTagList.get(0)) {
                            tag.setSelected(1);
                        } else {
                            tag.setSelected(0);
                        }
                    }
                    tagList = new ArrayList<String>();
                    tagList.add(mSystemTagList.get(0).getName());
                }
            } else {
                // Other users must select every system tag plus every custom tag; with system
                // [all, X] and custom [P, Q], three selections are needed. Custom selections are
                // cleared as well.
                if (mCustomerTagList != null && tagList.size() == mSystemTagList.size() - 1 + mCustomerTagList.size()) {// 选择的标签是不包含全部的所有标签
                    for (CustomerTagItem tag : mSystemTagList) {
                        if (tag == mSystemTagList.get(0)) {
                            tag.setSelected(1);
                        } else {
                            tag.setSelected(0);
                        }
                    }
                    for (CustomerTagItem tag : mCustomerTagList) {
                        tag.setSelected(0);
                    }
                    tagList = new ArrayList<String>();
                    tagList.add(mSystemTagList.get(0).getName());
                }
            }
        }

        return tagList;
    }

    /**
     * 获取同组织经纪人列表
     */
    public void getSameOrgAgent() {
        // The two fixed arguments are passed to the service unchanged.
        mSameOrgAgentCall = ServiceGenerator.createService(UserApi.class).getSameOrgAgent(0, 20);
        mSameOrgAgentCall.enqueue(new LinkCallbackAdapter<Result<ListVo<AgentInfoVo>>>() {
            @Override
            public void onResponse(Result<ListVo<AgentInfoVo>> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                // When dataCorrect is false nothing is shown and the view is not called. Otherwise
                // a non-zero errno shows the server's error.
                if (dataCorrect) {
                    if (entity != null) {
                        if (entity.errno == 0 && entity.data != null) {
                            // A new list replaces the old one on each success. The view is still
                            // called when voList is empty, and then receives an empty list.
                            mAgentList = new ArrayList<AgentInfoVo>();
                            if (entity.data.voList != null && entity.data.voList.size() > 0) {
                                mAgentList.addAll(entity.data.voList);
                            }
                            mCustomer.setAgentListData(mAgentList);
                        } else {
                            ToastUtil.toast(entity.error);
                        }
                    } else {
                        ToastUtil.toast("经纪人列表获取失败");
                    }
                }
            }
        });
    }

    /**
     * 取消所有网络请求
     */
    public void cancel() {
        // Each call is cancelled only if its method has run at least once, since the fields start
        // out null.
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
