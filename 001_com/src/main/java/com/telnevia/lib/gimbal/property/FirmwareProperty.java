/*
 * Keeps, for one device model, a cell per firmware type value saying whether and how that
 * firmware's version is read, plus a flag for a keyboard carrying several firmwares. Cells are
 * filled through getCells and looked up by Firmware.Type.
 */
package com.telnevia.lib.gimbal.property;

import android.util.SparseArray;

import com.telnevia.lib.gimbal.entity.Firmware;

/**
 * The firmwares a device declares, one cell per firmware type value.
 */
public class FirmwareProperty {
    /**
     * Keyed by Firmware.Type.getValue(); getCells returns this live array, so the model fills it
     * in place.
     */
    private final SparseArray<Cell> cells = new SparseArray<>();
    private boolean keyboardMultiFirmware;

    public SparseArray<Cell> getCells() {
        return cells;
    }

    /**
     * Null for a type the model declared no cell for.
     */
    public Cell getCell(Firmware.Type type) {
        return cells.get(type.getValue());
    }

    public boolean isKeyboardMultiFirmware() {
        return keyboardMultiFirmware;
    }

    public void setKeyboardMultiFirmware(boolean keyboardMultiFirmware) {
        this.keyboardMultiFirmware = keyboardMultiFirmware;
    }

    public static class Cell {
        private final boolean readSupported;
        private final boolean readBy0x26Supported;
        /**
         * May be null; the Integer allows "no address given" apart from address 0.
         */
        private final Integer readCmdTargetAddress;

        public Cell(boolean readSupported, boolean readBy0x26Supported, Integer readCmdTargetAddress) {
            this.readSupported = readSupported;
            this.readBy0x26Supported = readBy0x26Supported;
            this.readCmdTargetAddress = readCmdTargetAddress;
        }

        public boolean isReadSupported() {
            return readSupported;
        }

        public boolean isReadBy0x26Supported() {
            return readBy0x26Supported;
        }

        public Integer getReadCmdTargetAddress() {
            return readCmdTargetAddress;
        }
    }
}
