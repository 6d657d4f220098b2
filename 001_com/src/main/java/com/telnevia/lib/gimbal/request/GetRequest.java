package com.telnevia.lib.gimbal.request;

import com.telnevia.lib.gimbal.entity.Firmware;

/**
 * A read of one request id, with an optional one-byte parameter, sent to the gimbal (address 0)
 * unless another address is set.
 */
public class GetRequest {
    private final int id;
    private final byte[] params;
    private int destAddress;

    public GetRequest(int id) {
        this.id = id;
        this.params = new byte[0];
    }

    public GetRequest(int id, int param) {
        this.id = id;
        this.params = new byte[]{(byte) param};
    }

    public GetRequest(int id, Firmware.Type type) {
        this(id, type.getValue());
    }

    public int getId() {
        return id;
    }

    public byte[] getParams() {
        return params;
    }

    public int getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(int destAddress) {
        this.destAddress = destAddress;
    }
}
