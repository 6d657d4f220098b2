package com.torneza.im.ui.house.input;

/**
 * Posted when a select row's choice changes: the row's key (id), the chosen option's name and
 * its value (null when cleared), so rows whose options depend on it can reset.
 */
public class SelectChangeEvent {
    public final String id;
    public final String name;
    public final String value;

    public SelectChangeEvent(String id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }
}
