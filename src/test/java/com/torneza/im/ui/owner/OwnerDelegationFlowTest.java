package com.torneza.im.ui.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cydetec.common.utils.collect.CollectionUtil;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.torneza.model.bean.DelegationItem;
import com.torneza.model.request.ChangeDelegationsRequest;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.backend.Store;

/**
 * Owner delegations (job 7) as the owner screens' fragments request them: a new delegation is
 * claimed, then settled as recorded under the house code the agent typed, or rejected. The
 * screens wait on other parts' classes; the requests are the fragments' own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OwnerDelegationFlowTest {

    private OwnerDelegationApi api;

    @Before
    public void setUp() throws Exception {
        Store store = com.torneza.im.ui.MainScreen.storedSession();
        for (String id : new String[]{"d1", "d2"}) {
            Map<String, Object> delegation = new LinkedHashMap<>();
            delegation.put("delegationId", id);
            delegation.put("type", "new_delegation");
            delegation.put("status", "valid");
            delegation.put("houseCode", "BJ000" + id);
            delegation.put("ownerName", "owner " + id);
            store.add("ownerDelegations", delegation);
        }
        api = ServiceGenerator.createService(OwnerDelegationApi.class);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    private List<DelegationItem> list(String type) throws Exception {
        Result<ListVo<DelegationItem>> result = api.getDelegationList(type, 0, 20).execute().body();
        assertEquals(0, result.errno);
        return result.data.voList;
    }

    private void handle(DelegationItem item, String action, String houseCode, String reason) throws Exception {
        Result result = api.handleDelegationStates(CollectionUtil.parseBean2Map(
                new ChangeDelegationsRequest(item.delegation_id, action, houseCode, reason))).execute().body();
        assertEquals(result.error, 0, result.errno);
    }

    @Test
    public void claimedDelegationIsCheckedThenSettled() throws Exception {
        List<DelegationItem> fresh = list("new_delegation");
        assertEquals(2, fresh.size());

        handle(fresh.get(0), "claim", fresh.get(0).house_code, "accept house");
        handle(fresh.get(1), "claim", fresh.get(1).house_code, "accept house");
        assertTrue(list("new_delegation").isEmpty());
        List<DelegationItem> toCheck = list("to_verify");
        assertEquals(2, toCheck.size());

        handle(toCheck.get(0), "recorded", "BJ0099", "repeat reason");
        handle(toCheck.get(1), "reject", toCheck.get(1).house_code, "no such house");
        List<DelegationItem> handled = list("handled");
        assertEquals(2, handled.size());
        for (DelegationItem item : handled) {
            if ("reject".equals(item.status)) {
                assertEquals("no such house", item.reason);
            } else {
                assertEquals("valid", item.status);
                assertEquals("BJ0099", item.house_code);
            }
        }
        assertTrue(list("to_verify").isEmpty());
    }
}
