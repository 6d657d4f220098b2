/*
 * Describes one house inside a booking: selection flags, the linked HouseSourceListVo, accept or
 * refuse state with reasons, and owner-accompany and willingness codes, with nested interfaces
 * holding the allowed int values. The static hasHouse finds an entry in a list by the linked
 * house's houseID.
 */
package com.cydetec.alliance.common.model.customer;

import android.text.TextUtils;

import com.cydetec.alliance.common.model.house.HouseSourceListVo;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class BookShowHouseVo implements Serializable {

    public static final int NO_OWNER_ACCOMPANY = 0;
    public static final int IS_OWNER_ACCOMPANY = 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -4101040244809435580L;

    public boolean bookShowCode;

    public BookShowHouseVo() {

    }

    public BookShowHouseVo(HouseSourceListVo houseInfo) {
        this.houseInfo = houseInfo;
    }

    /**
     * 是否选择
     */
    public boolean isChecked;
    /**
     * 是否可选（范围限定）*
     */
    public boolean isEnableSelect;
    public boolean clashCustomerButton;
    public String id;
    public HouseSourceListVo houseInfo;
    /**
     * 看房类型{@link DELEGATE_TYPE}
     **/
    public int delegateType;
    /**
     * 待委托解委托 接受 拒绝
     * 0 待委托解委托
     * 1 接受
     * 2 拒绝
     * {@link STATUS_TYPE}
     **/
    public int houseStatus;
    /**
     * 状态说明
     */
    public String statusDesc;
    /**
     * 经纪人行程备注*
     */
    public String comment;
    /**
     * 拒绝原因
     **/
    public String refuseReason;
    /**
     * 拒绝备注
     **/
    public String remark;
    /**
     * 房主是否陪同
     * 0 否
     * 1 是
     */
    public int isOwnerAccompany = 1;
    public String openUrl;

    /**
     * 拓展信息*
     */
    public int inspectHouseWillingType;//{@link WILLING_TYPE}
    public String inspectHouseWillingDesc;

    /**
     * NO_CHOICE is 0, the int default, so an unset inspectHouseWillingType reads as NO_CHOICE;
     * houseStatus likewise starts at STATUS_DEFAULT, while isOwnerAccompany starts at 1 through
     * either constructor.
     */
    public interface WILLING_TYPE {
        int NO_CHOICE = 0;
        int WILLING = 1;
        int UNWILLINGNESS = 2;
    }

    /**
     * 是否同意看房
     */
    public interface STATUS_TYPE {
        int STATUS_DEFAULT = 0;
        int STATUS_ACCEPT = 1;
        int STATUS_REFUSE = 2;
    }

    /**
     * 1 二手房 2 租房
     **/
    public interface DELEGATE_TYPE {
        /**
         * delegateType starts at 0, which matches neither SECOND_HAND nor RENT until a value is
         * assigned.
         */
        int SECOND_HAND = 1;
        int RENT = 2;
    }

    /**
     * Scans in order and returns the first element whose houseInfo.houseID equals houseId. It
     * returns null for a null or empty list, a null or empty houseId, or no match. Example: with
     * houseIDs "7" then "9", houseId "9" returns the second element, and a later duplicate "9" is
     * never reached.
     */
    public static BookShowHouseVo hasHouse(List<BookShowHouseVo> list, String houseId) {
        // The call first goes to PatchProxy.proxy; when its result reports isSupported, that value
        // is returned and the search is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list, houseId}, null, BookShowHouseVo.changeQuickRedirect, true, 29838, new Class[]{List.class, String.class}, BookShowHouseVo.class);
        if (proxyResult.isSupported) {
            return (BookShowHouseVo) proxyResult.result;
        }
        if (!CollectionUtil.isEmpty(list) && !TextUtils.isEmpty(houseId)) {
            for (BookShowHouseVo bookShowHouseVo : list) {
                // TextUtils.equals would treat two nulls as equal, but houseId is already known to
                // be non-empty, so a null houseID never matches.
                if (TextUtils.equals(bookShowHouseVo.houseInfo.houseID, houseId)) {
                    return bookShowHouseVo;
                }
            }
        }
        return null;
    }
}
