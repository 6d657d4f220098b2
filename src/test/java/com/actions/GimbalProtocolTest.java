/*
 * Drives the gimbal protocol end to end. Commands are written into a recording communicator, and
 * frames built by CommandPacker are fed back through onDataReceived. The main looper is then
 * drained so that response events reach the listener. The asserts read frames at these offsets: 3
 * for the address, 4 for the command id, 5 for the type in its top three bits, 7 for the data
 * length, and 9 onwards for data, followed by two trailing bytes.
 */
package com.actions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.data.AppStatus;
import com.telnevia.lib.gimbal.data.FollowSetting;
import com.telnevia.lib.gimbal.data.MarkABC;
import com.telnevia.lib.gimbal.entity.Firmware;
import com.telnevia.lib.gimbal.entity.FirmwareVersion;
import com.telnevia.lib.gimbal.event.ResponseEvent;
import com.telnevia.lib.gimbal.parse.Cmd;
import com.telnevia.lib.gimbal.property.FirmwareProperty;
import com.telnevia.lib.gimbal.property.GimbalProperties;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The gimbal protocol against a device that records the frames written to it and answers with
 * frames of its own. Nothing in the app starts the protocol, so the plain Application hosts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GimbalProtocolTest {
    private final List<byte[]> written = new ArrayList<>();
    private final List<ResponseEvent> events = new ArrayList<>();
    private final Gimbal gimbal = Gimbal.getInstance();
    private GimbalDevice device;

    @Before
    public void connect() {
        device = new GimbalDevice(new GimbalProperties("G6"));
        device.addCommunicator(written::add);
        gimbal.connect(device);
        // Each test starts with whole-chunk parsing; only the split-frame test turns byte parsing
        // on.
        gimbal.getConfig().setParseByBytes(false);
        gimbal.addResponseListener(event -> {
            // Gimbal is one shared instance, and listeners from earlier tests stay registered on
            // it. Comparing the device keeps their events out of this test's list.
            if (event.device == device) {
                events.add(event);
            }
        });
    }

    private void receive(byte[]... chunks) {
        for (byte[] chunk : chunks) {
            device.onDataReceived(chunk);
        }
        // Events are delivered through the main looper, so the looper runs until idle before
        // anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] answer(int cmdId, int type, byte... data) {
        // Frames addressed to the app, as the device would send them.
        return new CommandPacker().pack(CommandPacker.APP_ADDRESS, cmdId, data, type);
    }

    @Test
    public void motionControlFrameIsParsedBackAndCorruptFrameRefused() {
        // The first and third values become the first two byte pairs (02 01, then 04 03), and -2
        // becomes the last pair (FE FF).
        new GimbalCommandSender(device).motionControl(0x0102, -2, 0x0304);

        byte[] frame = written.get(0);
        assertEquals((byte) 0xA5, frame[0]);
        assertEquals((byte) 0x5A, frame[1]);
        receive(frame);
        assertEquals(1, events.size());
        assertEquals(113, events.get(0).id);
        assertEquals(Cmd.TYPE_PUSH, events.get(0).type);
        // course, roll, pitch, each 2 bytes least significant first
        assertArrayEquals(new byte[]{0x02, 0x01, 0x04, 0x03, (byte) 0xFE, (byte) 0xFF}, (byte[]) events.get(0).value);

        byte[] corrupt = frame.clone();
        // One flipped bit in a data byte makes the frame fail its check, so the event count stays
        // at 1.
        corrupt[10] ^= 0x01;
        receive(corrupt);
        assertEquals(1, events.size());
    }

    @Test
    public void firmwareVersionsAreReadOneRequestAtATime() {
        FirmwareProperty firmware = device.getProperties().getFirmwareProperty();
        firmware.getCells().put(Firmware.Type.GIMBAL.getValue(), new FirmwareProperty.Cell(true, false, null));
        firmware.getCells().put(Firmware.Type.KEYBOARD.getValue(), new FirmwareProperty.Cell(true, false, null));

        // Only the request with command 20 goes out; 21 is written only after the answer to 20
        // arrives.
        new FirmwareVersionReader(gimbal, device).readAllVersionInfos();
        assertEquals(1, written.size());
        assertEquals(20, written.get(0)[4]);

        receive(answer(20, Cmd.TYPE_GET, (byte) 0x05, (byte) 0x01));
        assertEquals(2, written.size());
        assertEquals(21, written.get(1)[4]);

        // The data 34 12, read least significant byte first, gives version 0x1234.
        receive(answer(21, Cmd.TYPE_GET, (byte) 0x34, (byte) 0x12));
        FirmwareVersion[] read = new FirmwareVersion[1];
        new FirmwareRequester(device, Firmware.Type.KEYBOARD).get(version -> read[0] = version);
        assertEquals(0x1234, read[0].getVersion());
        // The requester answers from what was already read and writes no new frame.
        assertEquals(2, written.size());
    }

    @Test
    public void aFrameSplitAcrossChunksIsJoinedOnlyWhenParsingByBytes() {
        byte[] frame = answer(0x7C, Cmd.TYPE_PUSH, new byte[]{1, 2, 3, 4, 5, 6});
        byte[] first = Arrays.copyOfRange(frame, 0, 7);
        byte[] rest = Arrays.copyOfRange(frame, 7, frame.length);

        // With whole-chunk parsing, the 7-byte head and the rest are each parsed alone, and
        // neither is a full frame.
        receive(first, rest);
        assertTrue(events.isEmpty());

        gimbal.getConfig().setParseByBytes(true);
        // With byte parsing, the same two chunks join into one frame, giving exactly one event.
        receive(first, rest);
        assertEquals(1, events.size());
        assertEquals(0x7C, events.get(0).id);
    }

    @Test
    public void anAbcMarkWithoutADurationIsReportedWithItsTargetAndType() {
        // Two data bytes, target and then type, with no duration bytes.
        receive(answer(0x81, Cmd.TYPE_PUSH, (byte) 1, (byte) 2));

        assertEquals(1, events.size());
        assertEquals(1, ((MarkABC) events.get(0).value).target);
        assertEquals(2, ((MarkABC) events.get(0).value).type);
    }

    @Test
    public void appStatusFillsOnlyTheBytesTheDeviceTakes() {
        AppStatus status = new AppStatus();
        status.foreground = true;
        status.menuOpened = true;
        status.timelapsePhotographyPathOpened = true;
        status.app = 0x107;
        status.useFrontCamera = true;
        GimbalCommandSender sender = new GimbalCommandSender(device);

        sender.pushAppStatus(status);
        // With no limit set, all four bytes go out and the length byte is 4.
        assertArrayEquals(new byte[]{1, (byte) 0x81, 0x07, 1}, Arrays.copyOfRange(written.get(0), 9, 13));
        assertEquals(4, written.get(0)[7]);

        device.getProperties().getAppStatusProperty().setSupportMaxBytes(2);
        // A limit of 2 keeps the first two bytes unchanged and drops the rest.
        sender.pushAppStatus(status);
        assertEquals(2, written.get(1)[7]);
        assertArrayEquals(new byte[]{1, (byte) 0x81}, Arrays.copyOfRange(written.get(1), 9, 11));
    }

    @Test
    public void firmwareOfA0x26CellIsReadWithItsTypeAtItsAddress() {
        device.getProperties().getFirmwareProperty().getCells()
                .put(Firmware.Type.AI_MODULE.getValue(), new FirmwareProperty.Cell(true, true, 9));

        new FirmwareVersionReader(gimbal, device).readVersionInfo(Firmware.Type.AI_MODULE);

        byte[] frame = written.get(0);
        // The cell's third value, 9, becomes the target address, and command 0x43 carries the
        // firmware type as its first data byte.
        assertEquals(9, frame[3]);
        assertEquals(0x43, frame[4]);
        assertEquals(Firmware.Type.AI_MODULE.getValue(), frame[9]);
    }

    @Test
    public void severalKeyboardEntriesAnswerOnlyWithTheKeyboardsOwnType() {
        device.getProperties().getFirmwareProperty().setKeyboardMultiFirmware(true);
        new FirmwareVersionReader(gimbal, device).readAllVersionInfos();
        receive(answer(0x3A, Cmd.TYPE_GET, (byte) Firmware.Type.SONY.getValue()));

        gimbal.enqueue(device, new Task(0x15, Cmd.TYPE_GET, 0, new byte[0], null));
        // Each entry is a type followed by its version, least significant byte first: version 2
        // for the first type and 3 for the second.
        receive(answer(0x15, Cmd.TYPE_GET, new byte[]{
                (byte) Firmware.Type.SONY.getValue(), 0x02, 0x00,
                (byte) Firmware.Type.CANON.getValue(), 0x03, 0x00}));

        assertEquals(2, events.size());
        // The event carries only the entry whose type the 0x3A answer named, version 2. The other
        // entry's version 3 still reaches the device cache.
        assertEquals(2, ((FirmwareVersion) events.get(1).value).getVersion());
        assertEquals(3, gimbal.getRealCache(device).getFirmwareVersion(Firmware.Type.CANON).getVersion());
    }

    @Test
    public void followSettingIsSetAsUserParamsAndReadBackOnceTheDeviceTookIt() {
        FollowSettingRequester requester = new FollowSettingRequester(device);
        assertNull(requester.get());
        boolean[] done = new boolean[1];

        requester.set(new FollowSetting(3, 300, 4, 400), () -> done[0] = true);

        byte[] frame = written.get(0);
        assertEquals(0x80, frame[4] & 0xFF);
        assertEquals(Cmd.TYPE_SET, (frame[5] & 0xFF) >> 5);
        HashMap<Integer, Integer> params = new HashMap<>();
        for (int i = 9; i < frame.length - 2; i += 3) {
            // Each parameter is three bytes: its id, then its value least significant byte first.
            // For example, 300 is 2C 01.
            params.put((int) frame[i], (frame[i + 1] & 0xFF) | (frame[i + 2] & 0xFF) << 8);
        }
        assertEquals(Integer.valueOf(3), params.get(18));
        assertEquals(Integer.valueOf(300), params.get(19));
        assertEquals(Integer.valueOf(4), params.get(14));
        assertEquals(Integer.valueOf(400), params.get(15));
        // Setting alone does not change what get returns; the device has to confirm first.
        assertNull(requester.get());

        // An empty SET answer for 0x80 runs the callback and makes the new values readable.
        receive(answer(0x80, Cmd.TYPE_SET));
        assertTrue(done[0]);
        assertEquals(300, requester.get().courseSpeed);
        assertEquals(4, requester.get().pitchDead);
    }
}
