/*
 * Holds the hosts, path prefixes and query-string pieces used to build H5 page URLs. getBaseUri
 * picks the test or the production host from UriUtil.isDebug(). The URL constants are computed
 * only once, when the class is initialized, so a later change of the debug flag does not alter
 * them. getMBaseUri, by contrast, is evaluated on every call.
 */
package com.torneza.newhouse.ui.app.webview;

import com.torneza.im.config.UriUtil;
import com.cydetec.nuwa.Hack;

public class H5URLConstants {
    public static final String M_STACK_TEST_DOMAIN = "hulk11.testapp.portal.example/";
    public static final String TEST_SERVER_DOMAIN = "testh5.portal.example/";
    public static final String M_STACK_DOMAIN = "m.portal.example/";
    public static final String SERVER_DOMAIN = "h5.portal.example/";
    public static final String MOCK_SERVER_DOMAIN = "devh5.portal.example:8080/";
    public static final String BLOCK_DYNAMIC_LIST_URL = getBaseUri() + "app/list-loupandt?";
    public static final String BLOCK_DYNAMIC_URL = getBaseUri() + "app/list-loupandt-xq?";
    public static final String BLOCK_CUSTOMER_RULE_URL = getBaseUri() + "app/customer-rule?";
    public static final String BLOCK_COMMISSION_RULE_URL = getBaseUri() + "app/commission-rule?";
    public static final String BLOCK_SALE_CHARACTERISTIC_URL = getBaseUri() + "app/saleCharacteristics?";
    public static final String BLOCK_ONSALE_INFO_URL = getBaseUri() + "app/discount-info?";
    public static final String BLOCK_INCENTIVE_POLICY_URL = getBaseUri() + "app/incentive-policies?";

    /**
     * These two are only paths that start with "/"; no host is included, so callers add it.
     */
    public static final String BLOCK_MAP_URL = "/map/pos/?";
    public static final String BLOCK_DM_PREVIEW_URL = "/loupan/p_project_id/?";
    public static final String PROJECT_ID = "project_id";
    public static final String AGENT_ID = "agent_id";
    public static final String DYNAMIC_ID = "dynamic_id";
    public static final String AND = "&";
    public static final String EQUALS = "=";

    public static final String SHOUYE_XIXUN_LIST = getBaseUri() + "app/list-zixun";

    public static final String MY_TRIP = getBaseUri() + "app/strokevolume";
    /**
     * PREVIEW and NEW_AGENT are ready-made key=value pairs that are appended as they are.
     */
    public static final String PREVIEW = "is_static=1";
    public static final String POSITION = "pos";
    public static final String PAGE_TYPE = "pagetype";
    public static final String PAGE_TYPE_DM = "dm";
    public static final String PAGE_TYPE_DYDM = "dydm";
    public static final String COMMA = ",";
    public static final String NEW_AGENT = "is_newh_agent=1";
    public static final String HTTP_HEAD = "http://";
    public static final String HTTPS_HEAD = "https://";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static String getBaseUri() {
        // Both branches use plain http; HTTPS_HEAD is not used here.
        return UriUtil.isDebug() ? HTTP_HEAD + TEST_SERVER_DOMAIN : HTTP_HEAD + SERVER_DOMAIN;
    }

    /**
     * Unlike getBaseUri, this is public and re-reads the debug flag each time it is called.
     */
    public static String getMBaseUri() {
        return UriUtil.isDebug() ? HTTP_HEAD + M_STACK_TEST_DOMAIN : HTTP_HEAD + M_STACK_DOMAIN;
    }
}
