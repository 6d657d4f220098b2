package com.torneza.newlink.ui.house.todolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.torneza.newlink.R;
import com.torneza.newlink.testsupport.PluginHost;
import com.torneza.newlink.ui.house.HouseTests;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** The to-do audit list (verify/business): the good news to audit; passing one audits it and takes it off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToDoListActivityTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void passingAGoodNewsAuditsItAndTakesItOffTheList() throws Exception {
        HouseTests.startLoggedIn();
        Map<String, Object> buttons = new LinkedHashMap<>();
        buttons.put("pass", "1");
        buttons.put("reject", "1");
        Map<String, Object> news = new LinkedHashMap<>();
        news.put("id", "b1");
        news.put("crp_name", "阳光花园");
        news.put("customer_name", "李先生");
        news.put("btn_status", buttons);
        StandIn.store().add("goodNews", news);

        ToDoListActivity activity = PluginHost.open("lianjialink://xinxuan/verify/business", ToDoListActivity.class);
        PluginHost.waitToShow(activity, "李先生");
        RecyclerView list = activity.getRecyclerView();
        list.getChildAt(0).findViewById(R.id.rtv_goodnews).performClick();
        StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 0);

        assertEquals("1", news.get("audit_status"));
        assertEquals("已审核通过，请在已办列表中查看", ShadowToast.getTextOfLatestToast());
        assertFalse(StandIn.texts(list).contains("李先生"));
    }
}
