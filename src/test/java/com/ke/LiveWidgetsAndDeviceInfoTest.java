/*
 * Builds live-module widgets with their helpers and checks what they show and how taps flow back,
 * then checks the device-info base URI. The empty panels and the user header are inflated in the
 * application context and inspected by view id. For the messages, a DrawableDecorate is wrapped in
 * a ClickDecorate, and the resulting span is checked for its text, colour, background and click
 * ranges. StandIn is started before each test and stopped after it.
 */
package com.ke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ke.base.deviceinfo.utils.BaseUriUtil;
import com.ke.base.deviceinfo.utils.DebugOptionUtil;
import com.ke.decorate.live.component.bean.BaseMessage;
import com.ke.decorate.live.component.bean.decorate.ClickDecorate;
import com.ke.decorate.live.component.bean.decorate.DrawableDecorate;
import com.ke.decorate.live.component.widget.MessageClickableSpan;
import com.ke.decorate.live.component.widget.RoundedBackgroundSpan;
import com.ke.decorate.live.component.widget.UserHeaderLayout;
import com.ke.live.presenter.R;
import com.ke.live.presenter.widget.loadingstate.CommonEmptyPanelHelper;

import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/**
 * The live modules' widgets and the device-info utilities. Nothing in the app opens a live room,
 * so the widgets are built as their helpers build them, in the started app's own context.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWidgetsAndDeviceInfoTest {
    /**
     * The application context of the Robolectric run; every widget here is built in it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws IOException {
        StandIn.start();
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /**
     * Reads a TextView's text by view id; the cast fails if the id is not a TextView.
     */
    private static String text(View panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyPanelsShowTheirStateAndTheNoNetPanelRetriesOnATap() {
        List<View> taps = new ArrayList<>();
        // The retry callback receives the tapped view, so collecting into taps counts the calls.
        View noNet = CommonEmptyPanelHelper.getNoNetView(context, taps::add);
        assertEquals("网络不给力", text(noNet, R.id.tv_main_title));
        assertEquals("点击刷新", text(noNet, R.id.tv_sub_title));
        // A tap on the panel itself calls the retry callback once.
        noNet.performClick();
        assertEquals(1, taps.size());

        View noData = CommonEmptyPanelHelper.getNoDataView(context);
        assertEquals("暂无数据", text(noData, R.id.tv_main_title));
        // The no-data panel has no subtitle, so that view is hidden.
        assertEquals(View.GONE, noData.findViewById(R.id.tv_sub_title).getVisibility());
    }

    @Test
    public void decoratorsStyleTheMessageTheyWrapAndATapReachesTheListener() {
        // The base message supplies only the text abc; the decorators add the rest.
        BaseMessage message = new BaseMessage() {
            @Override
            public SpannableStringBuilder getSpan() {
                return new SpannableStringBuilder("abc");
            }
        };
        // Appends VIP after the wrapped message's text, coloured #FF6600 and with a rounded
        // background.
        DrawableDecorate badge = new DrawableDecorate(message, -1, "VIP", 12, 4, "#FF6600", null);
        List<BaseMessage> clicked = new ArrayList<>();
        // Range 0 to 3 covers abc; the listener receives the message this ClickDecorate wraps.
        SpannableStringBuilder span = new ClickDecorate(badge, 0, 3, "#0000FF", null, clicked::add).getSpan();

        // The outer decorator's span includes the inner one's text: abc plus VIP.
        assertEquals("abcVIP", span.toString());
        ForegroundColorSpan colour = span.getSpans(3, 6, ForegroundColorSpan.class)[0];
        // #FF6600 parsed as a colour int gets alpha FF, hence 0xFFFF6600.
        assertEquals(0xFFFF6600, colour.getForegroundColor());
        assertEquals(3, span.getSpanStart(span.getSpans(3, 6, RoundedBackgroundSpan.class)[0]));
        MessageClickableSpan click = span.getSpans(0, 3, MessageClickableSpan.class)[0];
        // The clickable span ends at 3, so VIP lies outside it.
        assertEquals(3, span.getSpanEnd(click));
        click.onClick(new View(context));
        // The listener gets the badge, the decorator just inside the ClickDecorate, not the base
        // message.
        assertSame(badge, clicked.get(0));
    }

    @Test
    public void theUserHeaderShowsItsTextsAndATapTogglesTheButton() {
        List<Boolean> taps = new ArrayList<>();
        // The builder's lambdas are Kotlin functions returning Unit, so from Java each must return
        // Unit.INSTANCE.
        UserHeaderLayout header = new UserHeaderLayout.UserHeaderLayoutBuilder(context).createView(b -> {
            b.setTitle("Agent Li");
            b.setNormalDesc("Follow");
            b.setSelectedDesc("Following");
            b.setButtonVisiable(true);
            b.setClickCallback(selected -> {
                taps.add(selected);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        int button = com.ke.decorate.live.component.R.id.tv_button;
        assertEquals("Agent Li", text(header, com.ke.decorate.live.component.R.id.tv_title));
        // No normal subtitle text was set, so the subtitle view is hidden.
        assertEquals(View.GONE, header.findViewById(com.ke.decorate.live.component.R.id.tv_sub_title).getVisibility());
        assertEquals("Follow", text(header, button));

        // A tap selects the button, passes true to the callback and shows the selected text.
        header.findViewById(button).performClick();
        assertEquals(Arrays.asList(true), taps);
        assertEquals("Following", text(header, button));

        // Setting the state in code deselects the button and restores Follow without calling the
        // callback, so taps stays at one.
        header.setButtonState(false);
        assertFalse(header.getMIsButtonSelected());
        assertEquals("Follow", text(header, button));
        assertEquals(1, taps.size());
    }

    @Test
    public void theBaseUriFollowsTheBuildWhileTheDebugSwitchIsOff() {
        // A saved debug URL has no effect while the debug switch is off; the build's base URI is
        // returned.
        DebugOptionUtil.saveBaseUrl("http://localhost/");
        assertEquals("https://app.api.example/", BaseUriUtil.getBaseUri());
        // This run counts as a release build.
        assertTrue(BaseUriUtil.isRelease());
    }
}
