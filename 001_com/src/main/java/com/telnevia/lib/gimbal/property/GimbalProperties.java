/*
 * Groups one gimbal model's name with three property objects, each created once with the instance
 * and returned as the same object every time, so callers set values on them in place. GimbalDevice
 * hands them to the protocol code.
 */
package com.telnevia.lib.gimbal.property;

/**
 * What a gimbal model declares: its model name and the properties the protocol code reads.
 */
public class GimbalProperties {
    private final String model;
    private final FirmwareProperty firmwareProperty = new FirmwareProperty();
    private final AppStatusProperty appStatusProperty = new AppStatusProperty();
    private final ShootingSceneProperty shootingSceneProperty = new ShootingSceneProperty();

    public GimbalProperties(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }

    public FirmwareProperty getFirmwareProperty() {
        return firmwareProperty;
    }

    public AppStatusProperty getAppStatusProperty() {
        return appStatusProperty;
    }

    public ShootingSceneProperty getShootingSceneProperty() {
        return shootingSceneProperty;
    }

    public static class AppStatusProperty {
        /**
         * 0 until set.
         */
        private int supportMaxBytes;

        public int getSupportMaxBytes() {
            return supportMaxBytes;
        }

        public void setSupportMaxBytes(int supportMaxBytes) {
            this.supportMaxBytes = supportMaxBytes;
        }
    }

    public static class ShootingSceneProperty {
        /**
         * Null until set; GimbalDevice.isPropertySupported counts a null as unsupported.
         */
        private Supportable custom;

        public Supportable getCustom() {
            return custom;
        }

        public void setCustom(Supportable custom) {
            this.custom = custom;
        }
    }
}
