package com.telnevia.lib.gimbal.data;

/**
 * What the app tells the gimbal about itself: foreground, open screens, app id and camera.
 */
public class AppStatus {
    public boolean foreground;
    public boolean menuOpened;
    public boolean smartFollowInComposition;
    public boolean albumOpened;
    public boolean video2Opened;
    public boolean ultraWideAngleOpened;
    public boolean panorama180AngleOpened;
    public boolean panorama360AngleOpened;
    public boolean timelapsePhotographyPathOpened;
    public int app;
    public boolean useFrontCamera;
}
