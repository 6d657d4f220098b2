/*
 * Sends like and unlike requests for a deal-news item and reports the outcome to one registered
 * listener. handle picks the request. Both requests carry the item id and a comma-joined string of
 * its agent ids. likeResult turns each enqueued call's response into a success flag. A response
 * that arrives while no listener is set is dropped, so setLikeResultListener should come before
 * handle.
 */
package com.torneza.newhouse.ui.app.subscribenews;

import android.text.TextUtils;

import com.torneza.newhouse.io.net.NetApiService;
import com.torneza.newhouse.model.bean.DealNews;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import retrofit2.Response;

public class NewsLikeHelper {

    /**
     * Created with the helper and shared by both request kinds.
     */
    private NetApiService apiService = ServiceGenerator.createService(NetApiService.class);

    /**
     * Only the latest call of each kind is referenced; each new request overwrites its field.
     */
    private HttpCall<BaseResultInfo> mLikeCall;
    private HttpCall<BaseResultInfo> mDisLikeCall;

    private LikeResultListener mListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * dealNews must be non-null, since its id and agent_ids are read directly.
     */
    public void handle(boolean isLike, DealNews dealNews) {
        if (isLike) {
            like(dealNews.id, getAgentIds(dealNews));
        } else {
            cancelLike(dealNews.id, getAgentIds(dealNews));
        }
    }

    private String getAgentIds(DealNews dealNews) {
        StringBuilder ids = new StringBuilder();
        // Example: agent ids a, b, c give "a,b,c"; a null or empty list gives an empty string, and
        // empty entries are left out.
        if (dealNews.agent_ids != null && dealNews.agent_ids.size() > 0) {
            int count = dealNews.agent_ids.size();
            for (int i = 0; i < count; i++) {
                if (!TextUtils.isEmpty(dealNews.agent_ids.get(i))) {
                    if (i == count - 1) {
                        ids.append(dealNews.agent_ids.get(i));
                    } else {
                        ids.append(dealNews.agent_ids.get(i)).append(",");
                    }
                }
            }
        }
        return ids.toString();
    }

    private void like(int id, String agentIds) {
        mLikeCall = apiService.getDealNewsLikeResponse(id, agentIds);
        mLikeCall.enqueue(new LinkCallbackAdapter<BaseResultInfo>() {

            @Override
            public void onResponse(BaseResultInfo entity, Response<?> response, Throwable throwable) {
                likeResult(true, entity);
            }

        });
    }

    private void cancelLike(int id, String agentIds) {
        mDisLikeCall = apiService.getDealNewsDislikeResponse(id, agentIds);
        mDisLikeCall.enqueue(new LinkCallbackAdapter<BaseResultInfo>() {

            @Override
            public void onResponse(BaseResultInfo entity, Response<?> response, Throwable throwable) {
                likeResult(false, entity);
            }

        });
    }

    private void likeResult(boolean isLike, BaseResultInfo entity) {
        if (mListener != null) {
            if (entity != null) {
                // Success means a non-null entity with errorno 0; any other errorno or a null
                // entity reports false, and isLike tells the listener which request it was.
                mListener.onLikeResult(isLike, entity.errorno == 0 ? true : false);
            } else {
                mListener.onLikeResult(isLike, false);
            }

        }
    }

    public void setLikeResultListener(LikeResultListener listener) {
        this.mListener = listener;
    }

    public interface LikeResultListener {
        /**
         * The initializer calls begin$, which always returns true; its print never runs because
         * Boolean.FALSE unboxes to false.
         */
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }

        /**
         * 点赞结果回调
         * @param isLike
         * @param isSuccess
         */
        void onLikeResult(boolean isLike, boolean isSuccess);
    }
}
