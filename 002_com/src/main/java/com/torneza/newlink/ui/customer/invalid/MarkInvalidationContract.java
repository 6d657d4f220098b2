package com.torneza.newlink.ui.customer.invalid;

import com.torneza.newlink.libbase.base.BasePresenter;
import com.torneza.newlink.libbase.base.BaseView;
import com.torneza.newlink.ui.customer.model.InvalidReasonBean;

import java.util.List;

public class MarkInvalidationContract {

    /**
     * Each request reports back through the matching View callback or through showErrorTaost.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 请求无效理由
         */
        void requestInvalidReasonData(int type);
        /**
         * 十路标记无效
         *
         * @param id     客户ID
         * @param reason 无效理由
         * @param extra  无效备注
         */
        void requestMarkCustomerInvalid(String id, String reason, String extra);

        /**
         * 联盟标记无效
         * @param id    分配Id
         * @param type 客户类型
         * @param invalid_reason 无效理由
         * @param invalid_description 无效备注
         */
        void requestMarkCydetecCustomerInvalid(String id,String type,String invalid_reason,String invalid_description);

        /**
         * 商机标记无效
         * @param phone 客户手机号
         * @param reason 无效原因
         * @param extra 备注原因
         */
        void requestMarkBusinessCustomerInvalid(String phone,String reason,String extra);

        /**
         * 标记线索无效
         * @param type           线索类型
         * @param relation_id    业务id
         * @param invalid_reason 无效原因
         * @param remark         无效原因说明
         */
        void requestMarkTaojinInvalid(String type,String relation_id,String invalid_reason,String remark);
    }


    /**
     * Every result is delivered through these callbacks. The TAOJIN request reuses
     * markCydetecCustomerInvalidSuccess.
     */
    interface View extends BaseView {
        /**
         * 设置无效理由
         */
        void setInvalidReasonData(List<InvalidReasonBean> reasonList);
        /**
         * 十路标记无效接口回调
         */
        void markCustomerInvalidSuccess();
        /**
         * 联盟标记无效接口回调
         */
        void markCydetecCustomerInvalidSuccess();

        /**
         * 商机标记无效接口回调
         */
        void markBusinessInvalidSuccess();
        /**
         * 错误提示
         *
         * @param errMsg 错误信息
         */
        void showErrorTaost(String errMsg);
    }
}
