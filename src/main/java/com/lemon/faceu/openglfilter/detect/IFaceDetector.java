/*
 * Defines a face detector with an init and uninit lifecycle and a reset method. Raw camera frames
 * arrive through onFrameAvailable with their rotation, mirroring and orientation.
 * getFaceDetectResult takes a caller-supplied CvFace array and Rect buffer and returns an int.
 */
package com.lemon.faceu.openglfilter.detect;

import android.content.Context;
import android.graphics.Rect;

import com.lemon.faceu.openglfilter.gpuimage.draw.Rotation;

public interface IFaceDetector {

    void init(Context context);
    void switchMaxFaceCount(int maxFaceCount);
    void uninit();

    void onFrameAvailable(int width, int height, Rotation cameraRotation, boolean cameraMirror, byte[] data, int orientation);
    int getFaceDetectResult(CvFace[] faceInfo, Rect boundingRectBuffer, int cameraWidth, int cameraHeight,
                            int cameraRatateDegree, int algoShowType);
    void reset();

    interface FaceDetectorListener{
        void onDetectFinish();
    }

}
