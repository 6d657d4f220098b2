/*
 * Plain serializable payload carrying an id, a channel, a location with its coordinates and type,
 * and a remark; it has no logic.
 */
package com.torneza.newlink.manager.model.request;

import java.io.Serializable;

public class NewSinInRequestInfo implements Serializable{

    public String id;
    public Long channelId;
    public String address;
    public int locationType;
    public double longitude;
    public double latitude;
    public String remark;

}
