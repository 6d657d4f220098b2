package com.prinono.libbusiness.soundplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.prinono.libbusiness.config.BaseConfig;
import com.prinono.libbusiness.config.LibConfigCallback;
import com.prinono.libbusiness.util.FileCacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/** Voice caching and playback: a downloaded recording is cached per customer and played. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoicePlaybackTest {
    private static final String URL = "http://voice.example/rec/call-1.mp3";

    @Before
    public void setUp() {
        final Context context = RuntimeEnvironment.getApplication();
        BaseConfig.setLibConfigCallback(new LibConfigCallback() {
            public boolean isDebug() { return true; }
            public boolean isLogEnv() { return true; }
            public Context getApplicationContext() { return context; }
            public String getUriBaseCydetec() { return ""; }
            public String getMobileUriBase() { return ""; }
            public String getLinkUriBase() { return ""; }
        });
    }

    private static String cache(String consumerId) {
        String path = FileCacheUtil.getVoiceFilePath(VoiceCacheManager.calFileName(URL, consumerId, "me"));
        new File(path).getParentFile().mkdirs();
        assertTrue(VoiceCacheManager.saveFile(ResponseBody.create(null, new byte[] {1, 2, 3}), path));
        return path;
    }

    @Test
    public void cachedRecordingIsFoundAndPlayed() {
        String path = cache("c1");
        assertEquals(new File(path).getAbsolutePath(), VoiceCacheManager.getFile(URL, "c1", "me"));
        assertNull(VoiceCacheManager.getFile(URL, "c2", "me"));

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        final List<Integer> states = new ArrayList<>();
        MediaPlayerProxy player = MediaPlayerManager.getInstance(path, 0);
        player.setOnPlayListener(new onPlayListener() {
            @Override
            public void onPlay(String fileName, int state, int currentPosition, int duration) {
                assertEquals(3000, duration);
                states.add(state);
            }

            @Override
            public void onError(String fileName, int what, int extra) {
                states.add(-1);
            }
        });
        player.start();
        assertTrue(player.isPlaying());
        player.stop();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SoundPlayData.STATE_PLAYING, (int) states.get(0));
        assertEquals(SoundPlayData.STATE_STOP, (int) states.get(states.size() - 1));
        MediaPlayerManager.release(player);
    }

    @Test
    public void cleaningDropsOnlyExpiredRecordings() {
        File fresh = new File(cache("fresh"));
        File old = new File(cache("old"));
        assertTrue(old.setLastModified(System.currentTimeMillis() - VoiceCacheManager.CACHE_EXPIRE - 60_000));

        assertTrue(VoiceCacheManager.cleanVoiceCache());

        assertTrue(fresh.exists());
        assertFalse(old.exists());
    }
}
