package com.telnevia.lib.gimbal.request;

import com.actions.Task;
import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.parse.Cmd;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects reads and queues them on the device as one batch, each waiting for its answer.
 */
public class GeneralParamsRequesterBuilder {
    private final Gimbal gimbal;
    private final GimbalDevice device;
    private final List<GetRequest> requests = new ArrayList<>();

    GeneralParamsRequesterBuilder(Gimbal gimbal, GimbalDevice device) {
        this.gimbal = gimbal;
        this.device = device;
    }

    public GeneralParamsRequesterBuilder addRequest(GetRequest request) {
        requests.add(request);
        return this;
    }

    public void buildAndExecGet() {
        buildAndExecGet(null);
    }

    /**
     * The listener hears the answer to the batch's last read.
     */
    public void buildAndExecGet(Gimbal.ResponseListener listener) {
        for (int i = 0; i < requests.size(); i++) {
            GetRequest request = requests.get(i);
            gimbal.enqueue(device, new Task(request.getId(), Cmd.TYPE_GET, request.getDestAddress(),
                    request.getParams(), i == requests.size() - 1 ? listener : null));
        }
        requests.clear();
    }
}
