package com.torneza.im.ui.redstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cydetec.sdk.chatui.conv.bean.UrlCardBean;
import com.cydetec.sdk.chatui.conv.chat.ChatActivity;
import com.google.gson.Gson;
import com.torneza.im.R;
import com.torneza.im.ui.MainScreen;
import com.torneza.im.ui.message.GalleryActivity;
import com.torneza.model.bean.ImageItem;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import standin.backend.Store;

/**
 * The red-star tasks beyond their list: a task's detail, opened from the home box's
 * list, and the "paopan" deep link that uploads the task's photos. The agent logs in first.
 */
@RunWith(RobolectricTestRunner.class)
public class RedStarJobsTest {

    private Store store;
    private Map<String, Object> task;

    @Before
    public void setUp() throws Exception {
        store = MainScreen.setUp("10001", MainScreen.TAB_INDEX);
        MainScreen.addConfigItem("box", "lianjialink://agenttask/task", "红星任务", null);
        MainScreen.logIn();
        task = new LinkedHashMap<>();
        task.put("ucid", MainScreen.agent.get("id"));
        task.put("title", "带看三套房");
        task.put("taskCompleteDesc", "本周内带客户看三套房源");
        task.put("taskType", 1);
        task.put("status", 1);
        store.add("agent_tasks", task);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** The red-star list shows the server's banner; a task of it opens its detail from the server. */
    @Test
    public void taskOpensItsDetail() throws Exception {
        Activity main = MainScreen.open();
        // The server's banner: a picture, which the app asks for in the width of the screen.
        File banner = new File(main.getCacheDir(), "banner");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png",
                new File(banner.getPath() + "." + main.getResources().getDisplayMetrics().widthPixels + "x.png"));
        store.add("static_configs", MainScreen.record("configKey", "AGENT_TASK", "configValue", banner.toURI().toString()));
        MainScreen.waitFor(main, "红星任务");
        MainScreen.clickText(main.getWindow().getDecorView(), "红星任务");
        Activity tasks = MainScreen.followUri(RedstarMissionActivity.class);
        MainScreen.waitFor(tasks, "带看三套房");
        android.widget.ImageView shown = tasks.findViewById(R.id.iv_banner);
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300); // the picture loader's own delays
            return shown.getDrawable() != null && Shadows.shadowOf(shown.getDrawable()).getCreatedFromResId() != R.drawable.img_defult;
        });
        MainScreen.clickRow(tasks, "带看三套房");
        MainScreen.waitFor(StandIn.follow(RedStarTaskDetailActivity.class.getName()), "本周内带客户看三套房源");
    }

    /**
     * The "paopan" deep link uploads the photos picked in the gallery for its task, then
     * opens the chat with the leader of the agent's team, which sends him the task's card.
     */
    @Test
    public void paopanLinkUploadsThePickedPhotos() throws Exception {
        String leader = (String) StandIn.addAgent("20009", "pw", "李组长", "10001").get("id");
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("ucid", MainScreen.agent.get("id"));
        member.put("id", leader);
        member.put("name", "李组长");
        member.put("teamLeader", 0);
        store.add("battle_teams", member);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lianjialink://redstar/task/paopan?task_id=" + task.get("id")));
        RuntimeEnvironment.getApplication().startActivity(link.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity handler = StandIn.follow(HandlerUriAcitivity.class.getName());
        Intent pick = Shadows.shadowOf(handler).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), pick.getComponent().getClassName());
        // the gallery's start is listed among the app's too: taken off, the chat's is the next
        assertEquals(pick, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "paopan.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        ImageItem item = new ImageItem();
        item.setImagePath(photo.getPath());
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        Shadows.shadowOf(handler).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        StandIn.waitUntil(() -> Integer.valueOf(1).equals(task.get("paopanPhotos")));
        assertEquals(2, task.get("status"));
        StandIn.follow(ChatActivity.class.getName());
        UrlCardBean[] card = new UrlCardBean[1];
        StandIn.waitUntil(() -> {
            StandIn.idleFor(300);
            for (Map<String, Object> msg : store.table("im_msgs")) {
                Map<String, Object> conv = store.find("im_convs", "conv_id", msg.get("conv_id"));
                if (((Number) msg.get("msg_type")).intValue() == 99 && ((List<?>) conv.get("members")).contains(leader)) {
                    card[0] = new Gson().fromJson(String.valueOf(msg.get("msg_payload")), UrlCardBean.class);
                    return true;
                }
            }
            return false;
        });
        assertEquals("带看三套房", card[0].title);
        assertEquals("本周内带客户看三套房源", card[0].content);
        // the card opens the task
        try (Scanner page = new Scanner(new URL(card[0].url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("带看三套房"));
        }
    }
}
