package com.telnevia.lib.gimbal.transport;

import com.telnevia.lib.gimbal.parse.Cmd;
import com.telnevia.lib.gimbal.parse.Splitter;
import com.telnevia.lib.gimbal.property.GimbalProperties;
import com.telnevia.lib.gimbal.property.Supportable;

import java.util.ArrayList;
import java.util.List;

/**
 * A connected gimbal: its declared properties, the links frames go out on, and the splitter that
 * the bytes it sends back go through.
 */
public class GimbalDevice {
    private final GimbalProperties properties;
    private final List<Communicator> communicators = new ArrayList<>();
    private Splitter<Cmd> splitter;

    public GimbalDevice(GimbalProperties properties) {
        this.properties = properties;
    }

    public GimbalProperties getProperties() {
        return properties;
    }

    public boolean isPropertySupported(Supportable property) {
        return property != null && property.isSupported();
    }

    public void addCommunicator(Communicator communicator) {
        communicators.add(communicator);
    }

    /**
     * Writes on the link of the given class, or on the first link when the class is null.
     */
    public void write(Class<? extends Communicator> communicatorClass, byte[] frame) {
        for (Communicator communicator : communicators) {
            if (communicatorClass == null || communicatorClass.isInstance(communicator)) {
                communicator.write(frame);
                return;
            }
        }
    }

    public void setSplitter(Splitter<Cmd> splitter) {
        this.splitter = splitter;
    }

    /**
     * Bytes as the link delivers them; a frame may come in several chunks.
     */
    public void onDataReceived(byte[] bytes) {
        if (splitter != null) {
            splitter.split(bytes);
        }
    }
}
