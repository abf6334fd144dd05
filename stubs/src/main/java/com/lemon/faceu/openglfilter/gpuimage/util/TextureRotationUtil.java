// Stands in for the face-effect SDK's texture coordinates: the corners of a texture turned by a rotation and flipped
// as asked, in the order of the vertex strip (bottom left, bottom right, top left, top right).
package com.lemon.faceu.openglfilter.gpuimage.util;

import com.lemon.faceu.openglfilter.gpuimage.draw.Rotation;

public class TextureRotationUtil {
    public static final float[] TEXTURE_NO_ROTATION = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    private static final float[] TEXTURE_ROTATED_90 = {1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f};
    private static final float[] TEXTURE_ROTATED_180 = {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};
    private static final float[] TEXTURE_ROTATED_270 = {0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f};

    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] rotated;
        switch (rotation) {
            case ROTATION_90:
                rotated = TEXTURE_ROTATED_90.clone();
                break;
            case ROTATION_180:
                rotated = TEXTURE_ROTATED_180.clone();
                break;
            case ROTATION_270:
                rotated = TEXTURE_ROTATED_270.clone();
                break;
            default:
                rotated = TEXTURE_NO_ROTATION.clone();
                break;
        }
        for (int i = 0; i < rotated.length; i += 2) {
            if (flipHorizontal) {
                rotated[i] = 1f - rotated[i];
            }
            if (flipVertical) {
                rotated[i + 1] = 1f - rotated[i + 1];
            }
        }
        return rotated;
    }
}
