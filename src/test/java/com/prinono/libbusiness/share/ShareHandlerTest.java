package com.prinono.libbusiness.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.prinono.libbusiness.R;
import com.prinono.libbusiness.config.BaseConfig;
import com.prinono.libbusiness.config.LibConfigCallback;
import com.torneza.im.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Share: WeChat, QQ and Weibo get the share through their SDKs, and the outcome is reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareHandlerTest {
    private final List<ShareEvent> events = new ArrayList<>();
    private Application app;

    @Subscribe
    public void onShare(ShareEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BaseConfig.setLibConfigCallback(new LibConfigCallback() {
            public boolean isDebug() { return true; }
            public boolean isLogEnv() { return true; }
            public Context getApplicationContext() { return app; }
            public String getUriBaseCydetec() { return ""; }
            public String getMobileUriBase() { return ""; }
            public String getLinkUriBase() { return ""; }
        });
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void qqShareThatFailsPostsAFailedEventAndTellsWhy() {
        ShareQQHandlerActivity.shareToQQ(app, "House", "3 rooms", "http://m.example/h/1", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareQQHandlerActivity.class.getName(), intent.getComponent().getClassName());

        Robolectric.buildActivity(ShareQQHandlerActivity.class, intent).create();

        assertEquals(1, events.size());
        assertEquals(ShareEvent.SHARE_QQ, events.get(0).type);
        assertFalse(events.get(0).result);
        assertEquals("QQ is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatShareGoesOutOnlyWithWeChatInstalled() {
        WXEntryActivity.sChannel = -1;
        WeiXinShareUtil.shareTextToWechat(app, "3 rooms, 2 halls", true);
        assertEquals(app.getString(R.string.uninstall_wechat), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, WXEntryActivity.sChannel);

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        WeiXinShareUtil.shareTextToWechat(app, "3 rooms, 2 halls", true);
        assertEquals(ShareEvent.SHARE_FRIEND, WXEntryActivity.sChannel);
    }

    @Test
    public void weiboCardWithoutWeiboSupportSaysSo() {
        ShareWeiboHandlerActivity.shareWebCard(app, "House", "3 rooms", "http://m.example/h/1", null);
        Intent intent = shadowOf(app).getNextStartedActivity();

        Robolectric.buildActivity(ShareWeiboHandlerActivity.class, intent).create();

        assertEquals(app.getString(R.string.weibo_share_unsupported), ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }
}
