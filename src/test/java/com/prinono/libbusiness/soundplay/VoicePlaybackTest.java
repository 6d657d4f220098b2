package com.prinono.libbusiness.soundplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.prinono.libbusiness.util.FileCacheUtil;
import com.torneza.im.R;
import com.torneza.im.ui.MainScreen;
import com.torneza.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import standin.backend.Store;

/** Voice caching and playback: a call's recording is downloaded once, cached and played. */
@RunWith(RobolectricTestRunner.class)
public class VoicePlaybackTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /**
     * From the program's start: a potential customer's detail shows the player of the latest
     * call; its button downloads the recording into the cache, and then plays it.
     */
    @Test
    public void latestCallsRecordingIsDownloadedAndPlayed() throws Exception {
        Store store = MainScreen.setUp("10001", MainScreen.TAB_CUSTOMER);
        MainScreen.logIn();
        Map<String, Object> potential = MainScreen.record("name", "赵六",
                "phone1", "13900000002",
                "ucid", MainScreen.agent.get("id"),
                "createTime", System.currentTimeMillis());
        store.add("potentials", potential);
        Object recording = store.add("voice_records", new LinkedHashMap<>()).get("id");
        String url = StandIn.backend().baseUrl() + "voice/record.json?id=" + recording;
        Map<String, Object> call = MainScreen.record("phone", "13900000002",
                "startTime", System.currentTimeMillis(),
                "connectStatus", 1,
                "voiceUrl", url);
        store.add("calls", call);
        Activity detail = MainScreen.openPotential("赵六");

        // the recording's file, where the download is cached: a 3 s recording to the player
        String cached = new File(FileCacheUtil.getVoiceFilePath(VoiceCacheManager.calFileName(url, "20001", null)))
                .getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached), new ShadowMediaPlayer.MediaInfo(3000, 0));
        View play = detail.findViewById(R.id.iv_ctrl);
        play.performClick();
        StandIn.waitUntil(() -> cached.equals(VoiceCacheManager.getFile(url, "20001", null)));
        // the saved recording handed to the player, which shows its play button
        StandIn.waitUntil(() -> org.robolectric.Shadows.shadowOf(((android.widget.ImageView) play).getDrawable())
                .getCreatedFromResId() == R.drawable.icon_play);
        play.performClick();

        assertTrue(MediaPlayerManager.getInstance().isPlaying());
    }

    /**
     * A recording the player cannot read is neither played nor timed: play (what the play button
     * calls) leaves both of the program's players stopped, and the length reads 0.
     */
    @Test
    public void unreadableRecordingIsNotPlayed() {
        String path = new File(FileCacheUtil.getVoiceFilePath("unreadable.amr")).getAbsolutePath();
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("unreadable"));
        // players built now refuse calls in the wrong state as a device's do
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
        try {
            MediaPlayerProxy player = MediaPlayerManager.newInstance(path);
            player.start(true);
            assertTrue(player.isStop());
            assertEquals(0, player.getDuration());
            MediaPlayerManager.release(player);

            com.torneza.util.MediaPlayerProxy older = new com.torneza.util.MediaPlayerProxy(path);
            older.start(true);
            assertTrue(older.isStop());
            assertEquals(0, older.getDuration());
            older.release();
        } finally {
            System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
        }
    }

    /** The cache cleaning that the login runs drops only recordings older than the cache's time. */
    @Test
    public void cleaningDropsOnlyExpiredRecordings() {
        File fresh = new File(cache("fresh"));
        File old = new File(cache("old"));
        assertTrue(old.setLastModified(System.currentTimeMillis() - VoiceCacheManager.CACHE_EXPIRE - 60_000));

        assertTrue(VoiceCacheManager.cleanVoiceCache());

        assertTrue(fresh.exists());
        assertFalse(old.exists());
    }

    private static String cache(String consumerId) {
        String path = FileCacheUtil.getVoiceFilePath(
                VoiceCacheManager.calFileName("http://voice.example/rec/call-1.mp3", consumerId, "me"));
        new File(path).getParentFile().mkdirs();
        assertTrue(VoiceCacheManager.saveFile(ResponseBody.create(null, new byte[] {1, 2, 3}), path));
        return path;
    }
}
