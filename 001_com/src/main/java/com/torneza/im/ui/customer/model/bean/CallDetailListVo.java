package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.ListVo;

/**
 * A ListVo page that also carries one Detail record alongside its items.
 */
public class CallDetailListVo<T> extends ListVo<T> {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Static nested class, so a Detail can be built without an enclosing CallDetailListVo.
     */
    public static class Detail {

        /**
         * Values of phoneType, per the field table below: 1 is mobile, 2 is landline.
         */
        public static final int PHONE_MOBILE = 1;
        public static final int PHONE_LANDLINE = 2;
        /**
         * buyCustomerId	String	N	买方客户id
         * count	Int	N	访问量
         * customerType	int	N	来源客户类型
         * delSourceFirst	int	N	一级委托来源id
         * delSourceFirstValue	String	N	一级委托来源值
         * delSourceSecond	int	N	二级委托来源id
         * delSourceSecondValue	String	N	二级委托来源值
         * exceptionMessage	String	N	错误信息
         * houseCode	String	N	房源编号
         * id	String	N	id
         * name	String	N	名称
         * phone	String	N	手机号
         * phoneType	int	N	电话类型：1-手机，2-固话
         * potentialCustomerId	String	N	潜客id
         * rentCustomerId	String	N	租房客户id
         * source	String	N	来源描述
         */
        public String buyCustomerId;

        public int count;
        public int customerType;
        public int delSourceFirst;
        public String delSourceFirstValue;
        public int delSourceSecond;
        public String delSourceSecondValue;
        /**
         * An absent phoneType reads 0, which matches neither PHONE_MOBILE nor PHONE_LANDLINE.
         */
        public int phoneType;
        public String exceptionMessage;
        public String houseCode;
        public String id;
        public String name;
        public String phone;
        public String potentialCustomerId;
        public String rentCustomerId;
        public String source;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public Detail detail;
}
