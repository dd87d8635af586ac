/*
 * Holds one immutable face-detection outcome: the captured image, the issue found, a score, the
 * face count, validity, stability and blur flags, and a BrightnessGrid3x3 value. Only the
 * constructor sets the fields, and the getters just return them.
 */
package app.brightness;

import app.capture.CapturedImage;

public final class FaceDetectionResult {
    private final CapturedImage image;
    private final FaceDetectionIssue issue;
    private final float score;
    private final int faceCount;
    private final BrightnessGrid3x3 callback;
    private final boolean blurry;
    private final boolean valid;
    private final boolean stable;

    /**
     * Parameter order differs from field order: faceCount comes before the three flags, and score
     * and callback come last. Positional callers must follow this order.
     */
    public FaceDetectionResult(CapturedImage image, FaceDetectionIssue issue, int faceCount, boolean valid, boolean stable, boolean blurry, float score, BrightnessGrid3x3 callback) {
        this.image = image;
        this.issue = issue;
        this.faceCount = faceCount;
        this.valid = valid;
        this.stable = stable;
        this.blurry = blurry;
        this.score = score;
        this.callback = callback;
    }

    public final CapturedImage getImage() {
        return this.image;
    }

    public final FaceDetectionIssue getIssue() {
        return this.issue;
    }

    public final float getScore() {
        return this.score;
    }

    public final int getFaceCount() {
        return this.faceCount;
    }

    public final BrightnessGrid3x3 getCallback() {
        return this.callback;
    }

    public final boolean isBlurry() {
        return this.blurry;
    }

    public final boolean isValid() {
        return this.valid;
    }

    public final boolean isStable() {
        return this.stable;
    }
}
