/*
 * Shows a paged list of FAQ questions for one tab: all questions, sent to me, or my comments. Each
 * getDatas call sends two requests. One fetches the tab's filter and order menu and passes it to
 * the hosting QusetionAnswerActivity. The other fetches one page of questions using the current
 * filters. The tab comes from the arguments set in newInstance, and setCurrentMenuOpion changes
 * the tab and filters used by the next load. onDestroyView cancels both requests.
 */
package com.torneza.im.ui.house.fragment;

import android.os.Bundle;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.FAQsListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseListFragment;
import com.torneza.im.ui.house.HouseApi;
import com.torneza.im.ui.house.QusetionAnswerActivity;
import com.torneza.im.util.ToastUtil;
import com.torneza.model.bean.FAQsQuestionVo;
import com.torneza.model.bean.FAQsTabMenuVo;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import java.util.ArrayList;

import retrofit2.Response;

public class AllQuestionFragment extends BaseListFragment<FAQsQuestionVo, Result<ListVo<FAQsQuestionVo>>> {

    /**
     * Argument key under which newInstance stores the tab and onCreate reads it back.
     */
    private static final String TAB_FLAG = "tab";
    public static final int ALL_QUESTION = 0;
    public static final int SEND_TO_ME = 1;
    public static final int MY_COMMENTS = 2;

    /**
     * Sort and filter ids sent with the list request; they stay null until setCurrentMenuOpion
     * sets them.
     */
    public String orderId;
    public String filtrate1Id;
    public String filtrate2Id;
    /**
     * Overwritten from the arguments in onCreate, so its initial value counts only before that.
     */
    public int TAB = ALL_QUESTION;

    HttpCall<Result<ListVo<FAQsQuestionVo>>> mFAQsListCall;
    HttpCall<Result<FAQsTabMenuVo>> mFAQsMenuCall;

    static {
        if (AllQuestionFragment.class == null) {
            System.out.println(Hack.class);
        }

    }

    @Override
    protected BaseListAdapter getAdapter() {
        return new FAQsListAdapter(getActivity());
    }

    @Override
    public void onCreate(Bundle bd) {
        super.onCreate(bd);
        // The fragment must be created through newInstance; otherwise getArguments returns null
        // and this line throws.
        TAB = getArguments().getInt(TAB_FLAG);
    }

    @Override
    protected void getDatas() {

        HouseApi service = ServiceGenerator.createService(HouseApi.class);
        mFAQsMenuCall = service.getFAQsMenu(TAB);
        mFAQsMenuCall.enqueue(new LinkCallbackAdapter<Result<FAQsTabMenuVo>>() {
            static {
                if (AllQuestionFragment.class == null) {
                    System.out.println(Hack.class);
                }

            }

            @Override
            public void onResponse(Result<FAQsTabMenuVo> entity, Response<?> response,
                    Throwable throwable) {
                super.onResponse(entity, response, throwable);
                // Menu data goes to the activity only when both filtrates and orders are present.
                // The cast fails if the host is any other activity.
                if (dataCorrect) {
                    if (entity.data != null) {
                        if (entity.data.filtrates != null && entity.data.orders != null) {
                            ((QusetionAnswerActivity) getActivity()).setTabDatas(TAB, entity.data);
                        }
                    } else {
                        ToastUtil.toast(R.string.no_data);
                    }
                }
            }
        });

        mAdapterView.setBackgroundColor(
                UIUtil.getColor(getContext(), R.color.background));

        // Pages are 20 items long and the offset is the page index times 20; for example, page
        // index 2 asks for items starting at offset 40.
        mFAQsListCall = service
                .getFAQsList(TAB, orderId, filtrate1Id, filtrate2Id, getPageIndex() * 20, 20);
        mFAQsListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<FAQsQuestionVo>>>() {
            static {
                if (AllQuestionFragment.class == null) {
                    System.out.println(Hack.class);
                }

            }

            @Override
            public void onResponse(Result<ListVo<FAQsQuestionVo>> entity, Response<?> response,
                    Throwable throwable) {
                super.onResponse(entity, response, throwable);
                // Total pages is reset first so that a failed or empty response leaves no further
                // pages. A successful response then recomputes it from total.
                setTotalPages(0);
                if (dataCorrect) {
                    if (entity.data != null) {
                        // A null voList becomes an empty list, so setDatas always receives a list
                        // and the page count still comes from total.
                        if (entity.data.voList == null) {
                            entity.data.voList = new ArrayList<FAQsQuestionVo>();
                        }
                        setTotalPages(getTotalPages(entity.data.total));
                        setDatas(entity.data.voList);
                    } else {
                        ToastUtil.toast(R.string.no_data);
                        setDatas(new ArrayList<FAQsQuestionVo>());
                    }
                } else {
                    // Failure also hands the adapter an empty list, so every branch ends in a
                    // setDatas call.
                    setDatas(new ArrayList<FAQsQuestionVo>());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both requests are cancelled so their callbacks cannot touch the view or the activity
        // after the view is gone.
        if (mFAQsListCall != null) {
            mFAQsListCall.cancel();
        }
        if (mFAQsMenuCall != null) {
            mFAQsMenuCall.cancel();
        }
    }

    /**
     * Stores the tab in a one-entry Bundle that onCreate reads.
     */
    public static final AllQuestionFragment newInstance(int tabFalg) {
        AllQuestionFragment f = new AllQuestionFragment();
        final Bundle bdl = new Bundle(1);
        bdl.putInt(TAB_FLAG, tabFalg);
        f.setArguments(bdl);
        return f;
    }

    /**
     * This only updates fields and starts no request, so the caller must trigger a reload. If it
     * is called before onCreate, onCreate replaces the tab with the argument value.
     */
    public void setCurrentMenuOpion(int currentPage, String orderId, String filter1, String filter2) {
        this.TAB = currentPage;
        this.orderId = orderId;
        this.filtrate1Id = filter1;
        this.filtrate2Id = filter2;
    }

}
