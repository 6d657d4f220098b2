/*
 * One subway line with its id, name and station list; each nested StationsInfo holds a station id
 * and name.
 */
package com.torneza.newlink.ui.customer.model;

import java.io.Serializable;
import java.util.List;

public class SubwayInfo implements Serializable {

    public String line_name;
    public String line_id;
    public List<StationsInfo> stations;

    public static class StationsInfo implements Serializable {
        public String station_id;
        public String station_name;
    }
}
