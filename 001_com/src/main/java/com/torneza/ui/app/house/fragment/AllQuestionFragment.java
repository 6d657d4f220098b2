/*
 * Shows one tab of a question list, fetching that tab's filter and sort menu and one page of
 * questions from HouseApi each time getDatas runs. The tab index comes from the arguments set by
 * newInstance and is read in onCreate. setCurrentMenuOpion replaces the tab and the order and
 * filter ids that the next list request sends. Menu results go to the hosting
 * QusetionAnswerActivity, and list results go to the base list through setTotalPages and setDatas.
 * Both calls are cancelled when the view is destroyed.
 */
package com.torneza.ui.app.house.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.HouseApi;
import com.torneza.model.bean.FAQsQuestionVo;
import com.torneza.model.bean.FAQsTabMenuVo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.FAQsListAdapter;
import com.torneza.ui.app.house.QusetionAnswerActivity;
import com.torneza.ui.base.BaseListFragment;
import com.torneza.util.ToastUtil;

import java.util.ArrayList;

import retrofit2.Response;

public class AllQuestionFragment extends BaseListFragment<FAQsQuestionVo, Result<ListVo<FAQsQuestionVo>>> {

    private static final String TAB_FLAG = "tab";

    // 所有话题
    public static final int ALL_QUESTION = 0;
    // 发给我的
    public static final int SEND_TO_ME = 1;
    // 我的评论
    public static final int MY_COMMENTS = 2;

    /**
     * Tab index sent with both requests; one of the three constants above when set through
     * newInstance, and overwritten by setCurrentMenuOpion.
     */
    public int TAB = 0;

    /**
     * 排序方式id
     */
    public String orderId;
    /**
     * 筛选项1id
     */
    public String filtrate1Id;
    /**
     * 筛选项2id
     */
    public String filtrate2Id;

    @Override
    protected BaseListAdapter getAdapter() {
        return new FAQsListAdapter(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, so the fragment has to be created through
        // newInstance or be given a bundle with the tab key.
        TAB = getArguments().getInt(TAB_FLAG);
    }

    LinkCall<Result<ListVo<FAQsQuestionVo>>> mFAQsListCall;
    LinkCall<Result<FAQsTabMenuVo>> mFAQsMenuCall;

    @Override
    protected void getDatas() {
        // 网络获取
        HouseApi service = ServiceGenerator.createService(HouseApi.class);
        // ***获取筛选项和排序
        mFAQsMenuCall = service.getFAQsMenu(TAB);
        mFAQsMenuCall.enqueue(new LinkCallbackAdapter<Result<FAQsTabMenuVo>>() {
            @Override
            public void onResponse(Result<FAQsTabMenuVo> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                // dataCorrect is read after super.onResponse has run; when it is false the
                // callback stops without touching the activity's menu.
                if (!dataCorrect) {
                    return;
                }
                if (entity.data != null) {
                    // The activity receives the menu only when both filtrates and orders are
                    // present; with either one missing nothing happens and no toast is shown. The
                    // cast requires the host to be a QusetionAnswerActivity.
                    if (entity.data.filtrates != null && entity.data.orders != null)
                        ((QusetionAnswerActivity) getActivity()).setTabDatas(TAB, entity.data);
                } else {
                    ToastUtil.toast(R.string.no_data);
                }
            }
        });

        // ***获取列表数据
        mFAQsListCall = service.getFAQsList(TAB, orderId, filtrate1Id, filtrate2Id, getPageIndex() * 20, 20);
        // The request built above asks for 20 items starting at getPageIndex() * 20, so page 2
        // asks for offset 40, which is items 40 to 59.
        mFAQsListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<FAQsQuestionVo>>>() {
            @Override
            public void onResponse(Result<ListVo<FAQsQuestionVo>> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                // Total pages is reset to 0 before any check, so every failure path leaves the
                // list with no further pages, and each path still passes a list to setDatas.
                setTotalPages(0);
                if (!dataCorrect) {
                    setDatas(new ArrayList<FAQsQuestionVo>());
                    return;
                }
                if (entity.data != null) {
                    if (entity.data.voList == null) {
                        // A null voList is replaced by an empty list so that setDatas never
                        // receives null when the response has data.
                        entity.data.voList = new ArrayList<>();
                    }
                    setTotalPages(getTotalPages(entity.data.total));
                    setDatas(entity.data.voList);
                } else {
                    ToastUtil.toast(R.string.no_data);
                    setDatas(new ArrayList<FAQsQuestionVo>());
                }
            }
        });
    }

    @Override
    @Deprecated
    public Loader onCreateLoader(int id, Bundle args) {
        // List data arrives through the getDatas callbacks, so no loader is created here.
        return null;
    }

    @Override
    @Deprecated
    protected void loadFinished(int action, Result<ListVo<FAQsQuestionVo>> response) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both calls are cancelled when the view goes away, because their callbacks write to the
        // list and cast the hosting activity.
        if (mFAQsListCall != null) {
            mFAQsListCall.cancel();
        }
        if (mFAQsMenuCall != null) {
            mFAQsMenuCall.cancel();
        }
    }

    public static final AllQuestionFragment newInstance(int tab) {
        AllQuestionFragment f = new AllQuestionFragment();
        Bundle bdl = new Bundle(1);
        bdl.putInt(TAB_FLAG, tab);
        f.setArguments(bdl);
        return f;
    }

    /**
     * Only stores the values and reloads nothing, so the new tab, order and filters take effect on
     * the next getDatas call.
     */
    public void setCurrentMenuOpion(int currentPage, String classId, String attrId1, String attrId2) {
        TAB = currentPage;
        orderId = classId;
        filtrate1Id = attrId1;
        filtrate2Id = attrId2;
    }

}
