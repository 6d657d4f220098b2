package com.cydetec.link.shanghai.support.picker.interfaces;

/**
 * An item a wheel picker shows, by its label.
 */
public interface IWheelData {
    String getLabel();
}
