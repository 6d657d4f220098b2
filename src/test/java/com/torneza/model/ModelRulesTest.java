package com.torneza.model;

import android.app.Application;

import com.torneza.model.bean.HouseListInfoParams;
import com.torneza.model.bean.SwitchModeItemVo;
import com.torneza.model.parser.DefaultFolioParser;
import com.torneza.model.response.Result;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.json.JSONException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules that the shared beans and request forms hold. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelRulesTest {

    /** The host looks its business modes up by key alone: the server's label does not count. */
    @Test
    public void switchModesAreFoundByKeyAlone() {
        SwitchModeItemVo newHouse = new SwitchModeItemVo(3);
        newHouse.val = "新房";
        List<SwitchModeItemVo> modes = Collections.singletonList(newHouse);

        assertTrue(modes.contains(new SwitchModeItemVo(3)));
        assertFalse(modes.contains(new SwitchModeItemVo(1)));
    }

    /** The house list sends its area filter as "|district|bizcircle", an unset id left empty. */
    @Test
    public void houseListAreaFilterLeavesAnUnsetIdEmpty() {
        HouseListInfoParams params = new HouseListInfoParams();

        params.setTipUnionIds(12, 0);
        assertEquals("|12|", params.tipUnionIds);
        params.setTipUnionIds(12, 34);
        assertEquals("|12|34", params.tipUnionIds);
    }

    /** The parser hands the server's error code on, leaves a missing field empty, and turns a
     *  broken body into a JSONException. */
    @Test
    public void parserHandsOnTheErrorCodeAndRejectsABrokenBody() throws Exception {
        final int[] handed = {-1};
        DefaultFolioParser<Result<String>> parser = new DefaultFolioParser<Result<String>>() {
            @Override
            protected void handErrorCode(int errorno, String error) {
                handed[0] = errorno;
            }
        };

        Result<String> result = parser.parse(response("{\"errno\":91004,\"error\":\"token expired\"}"));
        assertEquals(91004, handed[0]);
        assertNull(result.data);
        try {
            parser.parse(response("{\"errno\":"));
            fail();
        } catch (JSONException expected) {
        }
    }

    private static HttpResponse response(String body) throws Exception {
        HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        response.setEntity(new StringEntity(body, "UTF-8"));
        return response;
    }
}
