/*
 * A flat Serializable record of one frame with its project name and text;
 * NewHouseCustomerDemandForm.frames keeps a list of these.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;

public class FrameEntity implements Serializable {
    public String frame;
    public String project_name;
    public String frame_name;
    public String frame_text;
}
