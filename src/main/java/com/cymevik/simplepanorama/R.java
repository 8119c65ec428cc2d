package com.cymevik.simplepanorama;

public final class R {
    public static final class attr {
        public static final int enableAccelerometer = 2130968714;
        public static final int enableInertia = 2130968715;
        public static final int enableReset = 2130968716;
        public static final int enableZoom = 2130968717;
        public static final int pitch = 2130968873;
        public static final int rotationSensibility = 2130968889;
        public static final int yaw = 2130969001;
        public static final int zoomFactor = 2130969002;

    }
    public static final class styleable {
        public static final int[] SphericalView = {
                2130968714, 2130968715, 2130968716, 2130968717, 2130968873, 2130968889, 2130969001, 2130969002
        };
        public static final int SphericalView_enableAccelerometer = 0;
        public static final int SphericalView_enableInertia = 1;
        public static final int SphericalView_enableReset = 2;
        public static final int SphericalView_enableZoom = 3;
        public static final int SphericalView_pitch = 4;
        public static final int SphericalView_rotationSensibility = 5;
        public static final int SphericalView_yaw = 6;
        public static final int SphericalView_zoomFactor = 7;
    }
}
