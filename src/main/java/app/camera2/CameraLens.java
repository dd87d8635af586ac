/*
 * Which camera is used: front-facing, back-facing or an external one.
 */
package app.camera2;

public enum CameraLens {
    FRONT,
    BACK,
    EXTERNAL
}
