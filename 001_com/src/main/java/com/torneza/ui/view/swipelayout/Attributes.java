/*
 * Wraps the Mode enum and its two values, Single and Multiple.
 */
package com.torneza.ui.view.swipelayout;

public class Attributes {

    public enum Mode {
        Single, Multiple;
    }
}
