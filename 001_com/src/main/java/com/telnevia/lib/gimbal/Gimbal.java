/*
 * Keeps one Session per connected GimbalDevice, each with its own cache, requester provider,
 * parsers keyed by command id, and a queue of tasks in which only the head has been sent. connect
 * must run first: it registers the session and installs a FrameParser that hands each decoded
 * command to the session's onCmd. A command matching the head task is taken as its answer and
 * anything else as a push. Either way the command reaches a CellParser or, without one, goes
 * straight out as a ResponseEvent to the global listeners and the task's own listener. The next
 * task is sent only when finish or processNextTask retires the head.
 */
package com.telnevia.lib.gimbal;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.actions.CellParser;
import com.actions.CommandPacker;
import com.actions.FrameParser;
import com.actions.Task;
import com.telnevia.lib.gimbal.entity.Cache;
import com.telnevia.lib.gimbal.event.ResponseEvent;
import com.telnevia.lib.gimbal.parse.Cmd;
import com.telnevia.lib.gimbal.parse.Splitter;
import com.telnevia.lib.gimbal.parse.cellparser.ImageTransmissionStatusParser;
import com.telnevia.lib.gimbal.parse.cellparser.InceptionModeParser;
import com.telnevia.lib.gimbal.parse.cellparser.KeyboardFirmwareTypeParser;
import com.telnevia.lib.gimbal.parse.cellparser.KeyboardFirmwareVersionParser;
import com.telnevia.lib.gimbal.parse.cellparser.KeyboardSupportCameraIdsParser;
import com.telnevia.lib.gimbal.parse.cellparser.KeyboardWifiStateParser;
import com.telnevia.lib.gimbal.parse.cellparser.MarkABCParser;
import com.telnevia.lib.gimbal.parse.cellparser.PanoramicShootingParser;
import com.telnevia.lib.gimbal.parse.cellparser.ProductInfoParser;
import com.telnevia.lib.gimbal.parse.cellparser.RollerSettingParser;
import com.telnevia.lib.gimbal.parse.cellparser.ShootingSceneNotifyParser;
import com.telnevia.lib.gimbal.parse.cellparser.ShotVerticalHorizontalParser;
import com.telnevia.lib.gimbal.protocol.RequestId;
import com.telnevia.lib.gimbal.request.RequesterProvider;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * The gimbal library's entry: per connected device a cache, a request queue that sends one read
 * at a time and waits for its answer, and the parsers that answers and pushes go through.
 */
public class Gimbal {
    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile Gimbal instance;

    public interface Logger {
        void log(int priority, String msg);
    }

    public interface ResponseListener {
        void onResponse(ResponseEvent event);
    }

    public static class Config {
        private boolean parseByBytes;

        /**
         * Whether a frame may arrive in several chunks.
         */
        public boolean isParseByBytes() {
            return parseByBytes;
        }

        public void setParseByBytes(boolean parseByBytes) {
            this.parseByBytes = parseByBytes;
        }
    }

    private final Config config = new Config();
    /**
     * Writes to logcat under the tag "Gimbal" at the priority given.
     */
    private final Logger logger = (priority, msg) -> Log.println(priority, "Gimbal", msg);
    /**
     * Runs work by posting it to the main thread's looper; FrameParser receives it.
     */
    private final Executor mainExecutor = new Handler(Looper.getMainLooper())::post;
    /**
     * Every access locks the map itself.
     */
    private final Map<GimbalDevice, Session> sessions = new HashMap<>();
    /**
     * Copy-on-write so a listener can be added while notifyResponseEvent iterates.
     */
    private final List<ResponseListener> listeners = new CopyOnWriteArrayList<>();

    public static Gimbal getInstance() {
        if (instance == null) {
            synchronized (Gimbal.class) {
                if (instance == null) {
                    instance = new Gimbal();
                }
            }
        }
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public Logger getLogger() {
        return logger;
    }

    public void addResponseListener(ResponseListener listener) {
        listeners.add(listener);
    }

    /**
     * Starts a session for a device whose links are set: the frames it sends are parsed from now on.
     */
    public void connect(GimbalDevice device) {
        // A second connect for the same device replaces its session, starting over with an empty
        // cache and queue.
        Session session = new Session(device);
        synchronized (sessions) {
            sessions.put(device, session);
        }
        FrameParser parser = new FrameParser(this, mainExecutor);
        parser.setCallback(session);
        // From here on, frames from the device reach session.onCmd through this parser.
        device.setSplitter(parser);
    }

    /**
     * Null for a device never connected, so the accessors below throw NullPointerException until
     * connect has run.
     */
    private Session session(GimbalDevice device) {
        synchronized (sessions) {
            return sessions.get(device);
        }
    }

    public Cache getRealCache(GimbalDevice device) {
        return session(device).cache;
    }

    public RequesterProvider getRequesterProvider(GimbalDevice device) {
        return session(device).requesterProvider;
    }

    public void enqueue(GimbalDevice device, Task task) {
        session(device).enqueue(task);
    }

    /**
     * Retires the task and sends the next one, but only if the task is still the head of the
     * queue.
     */
    public void processNextTask(GimbalDevice device, Task task) {
        session(device).finish(task);
    }

    public void notifyResponseEvent(ResponseEvent event) {
        // Global listeners hear the event before the task's own listener.
        for (ResponseListener listener : listeners) {
            listener.onResponse(event);
        }
        if (event.task != null && event.task.getListener() != null) {
            event.task.getListener().onResponse(event);
        }
    }

    private class Session implements Splitter.Callback<Cmd> {
        final GimbalDevice device;
        final Cache cache = new Cache();
        final RequesterProvider requesterProvider;
        /**
         * Maps a command id to the parser that reads it into the cache.
         */
        final SparseArray<CellParser> parsers = new SparseArray<>();
        /**
         * The head is the task that was sent and awaits its answer; the rest wait their turn.
         */
        final Deque<Task> tasks = new ArrayDeque<>();
        final CommandPacker packer = new CommandPacker();

        Session(GimbalDevice device) {
            this.device = device;
            requesterProvider = new RequesterProvider(Gimbal.this, device);
            Gimbal gimbal = Gimbal.this;
            parsers.put(RequestId.IMAGE_TRANSMISSION_STATUS, new ImageTransmissionStatusParser(gimbal, device, cache));
            parsers.put(RequestId.INCEPTION_MODE, new InceptionModeParser(gimbal, device, cache));
            parsers.put(RequestId.KEYBOARD_FIRMWARE_TYPE, new KeyboardFirmwareTypeParser(gimbal, device, cache));
            parsers.put(RequestId.KEYBOARD_FIRMWARE_VERSION, new KeyboardFirmwareVersionParser(gimbal, device, cache));
            parsers.put(RequestId.KEYBOARD_SUPPORT_CAMERA_TYPE, new KeyboardSupportCameraIdsParser(gimbal, device, cache));
            parsers.put(RequestId.KEYBOARD_WIFI_STATE, new KeyboardWifiStateParser(gimbal, device, cache));
            parsers.put(RequestId.MARK_ABC, new MarkABCParser(gimbal, device, cache));
            parsers.put(RequestId.PANORAMIC_SHOOTING, new PanoramicShootingParser(gimbal, device, cache));
            parsers.put(RequestId.PRODUCT_INFO, new ProductInfoParser(gimbal, device, cache));
            parsers.put(RequestId.ROLLER_SETTING, new RollerSettingParser(gimbal, device, cache));
            parsers.put(RequestId.SHOOTING_SCENE, new ShootingSceneNotifyParser(gimbal, device, cache));
            parsers.put(RequestId.SHOT_VERTICAL_HORIZONTAL, new ShotVerticalHorizontalParser(gimbal, device, cache));
        }

        /**
         * An answer belongs to the read at the head of the queue when their ids match; anything
         * else is a push. A command no parser knows is passed on with its raw data.
         */
        @Override
        public void onCmd(Cmd cmd) {
            Task head;
            synchronized (tasks) {
                head = tasks.peek();
            }
            // Take a head waiting on id 5: a reply with id 5 and broadcastMsg false is its answer.
            // A broadcast with id 5, or a reply with id 6, gets no task.
            Task task = head != null && !cmd.broadcastMsg && head.getCmdId() == cmd.cmdId ? head : null;
            CellParser parser = parsers.get(cmd.cmdId);
            if (parser != null) {
                // With a parser, this method does not retire the task; the queue moves on only
                // when something calls processNextTask for it.
                parser.parse(task, cmd);
            } else {
                // Without a parser, the command's data and original frame go out as they are.
                notifyResponseEvent(new ResponseEvent(device, task, cmd.cmdId, cmd.cmdType, true, cmd.data).setRaw(cmd.originCmd));
                if (task != null) {
                    // Retires the answered task here, since no parser will.
                    finish(task);
                }
            }
        }

        void enqueue(Task task) {
            boolean idle;
            // Tested and added under one lock, so two callers cannot both see an empty queue and
            // both send.
            synchronized (tasks) {
                idle = tasks.isEmpty();
                tasks.add(task);
            }
            // Sends outside the lock. A task added behind others waits: with queue [A], adding B
            // sends nothing, and B goes out when finish(A) runs.
            if (idle) {
                send(task);
            }
        }

        void finish(Task task) {
            Task next = null;
            synchronized (tasks) {
                // A finish for a task that is not the head, such as a repeated one, changes
                // nothing.
                if (tasks.peek() == task) {
                    tasks.poll();
                    next = tasks.peek();
                }
            }
            if (next != null) {
                send(next);
            }
        }

        private void send(Task task) {
            // The first argument is passed as null; destination, id, data and type come from the
            // task.
            packer.send(null, device, task.getDest(), task.getCmdId(), task.getData(), task.getCmdType());
        }
    }
}
