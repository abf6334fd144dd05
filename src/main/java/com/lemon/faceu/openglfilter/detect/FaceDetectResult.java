/*
 * Pairs a face array with the number of valid entries in it. The expression queries look only at
 * the first face and return false when the count is zero, without touching the array.
 */
package com.lemon.faceu.openglfilter.detect;

import android.graphics.PointF;

public class FaceDetectResult {
    public CvFace[] faces;
    public int faceCount = 0;

    /**
     * The count may be smaller than the array length, and only the first count entries are
     * meaningful.
     */
    public void setFaces(int count, CvFace[] faces){
        this.faceCount = count;
        this.faces = faces;
    }

    public PointF[] getFacePointsAt(int idx){
        return this.faces[idx].getFacePoints();
    }

    public boolean isEyebrowsUp2() {
        return faceCount > 0 && this.faces[0].isEyebrowsUp();
    }

    public boolean isMouthOpen() {
        return faceCount > 0 && this.faces[0].isMouthOpen();
    }

    public boolean isKiss() {
        return faceCount > 0 && this.faces[0].isKiss();
    }

    public boolean isBlink() {
        return faceCount > 0 && this.faces[0].isBlink();
    }
}
