/*
 * Serves as the base for background requests whose typed result D is produced by subclasses in
 * doInBackground. Each constructor takes a fresh copy of the shared header map from BaseParams.
 * onPostExecute inspects the result before passing it to the OnPostResultListener: BaseResultInfo
 * errors are logged, and some error numbers trigger broadcasts through LogoutUtil.
 */
package com.torneza.newhouse.io.net;

import com.torneza.im.R;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.torneza.newhouse.utils.LogoutUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.prinono.libbusiness.util.LogUtil;

import java.util.Map;

/**
 *异步请求基类
 */
public abstract class BaseAsyncTask<D> extends ParallelAsyncTask<String, Integer, D> {
    /**
     * Built once in the constructor, so a token stored after the task is created is not included.
     */
    protected Map<String, String> params;
    /**
     * Only the two-argument constructor sets this; the one-argument constructor leaves it null.
     */
    protected Object requestInfo;
    protected OnPostResultListener<D> resultListener;
    protected DataUtil mDataUtil = new DataUtil();

    public BaseAsyncTask(OnPostResultListener<D> resultListener) {
        this.resultListener = resultListener;
        params = BaseParams.getInstance().getBaseParams();
    }

    /**
     * 请求参数
     * @param requestInfo
     * @param resultListener
     */
    public BaseAsyncTask(Object requestInfo, OnPostResultListener<D> resultListener) {
        this.requestInfo = requestInfo;
        this.resultListener = resultListener;
        params = BaseParams.getInstance().getBaseParams();
    }

    @Override
    protected abstract D doInBackground(String... url);

    @Override
    protected void onPostExecute(D result) {
        // A cancelled task skips all checks and never calls the listener.
        if (!isCancelled()) {
            if (result != null) {
                if (result instanceof BaseResultInfo) {
                    BaseResultInfo resultInfo = ((BaseResultInfo) result);
                    // An errorno of 0 counts as success. Auth failures send a logout broadcast and
                    // 39002 sends sendPreviewVerBroadcast. Every non-zero error message is logged.
                    if (resultInfo.errorno != 0) {
                        if (LogoutUtil.isAuthFail(resultInfo.errorno)) {
                            LogoutUtil.sendLogoutBroadcast(resultInfo.errorno, resultInfo.error);
                        } else if (resultInfo.errorno == 39002) {
                            LogoutUtil.sendPreviewVerBroadcast(resultInfo.errorno, resultInfo.error);
                        }
                        LogUtil.e(StringUtil.trim(resultInfo.error));
                    }
                } else {
                    // A non-null result that is not a BaseResultInfo is logged as a load failure
                    // but still passed on.
                    LogUtil.e(UIUtils.getString(R.string.error_load_data_failed));
                }
            }
            // The listener also receives null results and failed BaseResultInfo results, so it
            // must handle both.
            if (resultListener != null) {
                resultListener.onPostResult(result);
            }
        }
    }
}
