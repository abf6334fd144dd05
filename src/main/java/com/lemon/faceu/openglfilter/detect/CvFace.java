/*
 * Holds the landmark points of one face (106 by default) and derives expression flags from them
 * each time onPointsChanged is called. getFacePoints hands out the live array, so coordinates
 * written into it are what the update methods read next. Eyebrow raising compares a ratio with the
 * one stored by the previous call, so it depends on the sequence of calls. Mouth opening compares
 * two distances within one frame. Blinking uses one RatioTracker per eye, and each tracker keeps a
 * one-second window of openness ratios stamped with SystemClock.uptimeMillis.
 */
package com.lemon.faceu.openglfilter.detect;

import android.graphics.PointF;
import android.os.SystemClock;

import com.lemon.faceu.openglfilter.gpuimage.draw.OpenGlUtils;

import java.util.LinkedList;
import java.util.Queue;

public class CvFace {

    PointF[] facePoints = null;
    boolean mouthOpen;
    double lastEyebrowRatio;
    boolean eyebrowsUp;
    boolean blink;

    RatioTracker leftEyeTracker = new RatioTracker();
    RatioTracker rightEyeTracker = new RatioTracker();

    /**
     * Every slot is filled with a (0,0) point so the update methods never read null. The updates
     * index up to point 93, so a count below 94 makes onPointsChanged throw
     * ArrayIndexOutOfBoundsException.
     */
    public CvFace(int numberOfPoints){
        this.facePoints = new PointF[numberOfPoints];
        for(int i = 0; i < this.facePoints.length; i++)
            this.facePoints[i] = new PointF(0, 0);
        this.reset();
    }

    public CvFace(){
        this(106);
    }

    public PointF[] getFacePoints(){
        return facePoints;
    }

    public void onPointsChanged(){
        this.updateEyebrowUp();
        this.updateMouthOpen();
        this.updateBlink();
    }

    void reset(){
        eyebrowsUp = false;
        lastEyebrowRatio = 0;
        mouthOpen = false;
        blink = false;
    }

    public void updateEyebrowUp(){
        this.eyebrowsUp = false;
        // Height is the distance from the midpoint of points 36 and 39 to point 43, and width is
        // the distance from point 43 to point 46. Dividing them makes the ratio independent of
        // face size.
        double height = Math.sqrt(Math.pow((facePoints[39].x + facePoints[36].x) * 0.5-facePoints[43].x,2)
                +Math.pow((facePoints[39].y + facePoints[36].y) * 0.5-facePoints[43].y,2));
        double width = Math.sqrt(Math.pow(facePoints[46].x-facePoints[43].x,2)
                +Math.pow(facePoints[46].y-facePoints[43].y,2));
        double currentEyerbowRatio = height / width;

        // eyebrows count as raised when the ratio grows by more than 15% between frames
        if(this.lastEyebrowRatio != 0 && (currentEyerbowRatio - this.lastEyebrowRatio) / this.lastEyebrowRatio > 0.15)
            this.eyebrowsUp = true;
        // The ratio is stored even when the flag is not set, so each comparison is against the
        // immediately previous call. A rise spread slowly over many frames therefore never
        // triggers.
        this.lastEyebrowRatio = currentEyerbowRatio;
    }

    public void updateMouthOpen(){
        final double tooclose = 0.8;
        // For example, if points 90 and 84 are 50 apart, the threshold is 40, and a distance of 45
        // between points 93 and 87 counts as open.
        mouthOpen = pointDistance(93, 87) > pointDistance(90, 84) * tooclose;
    }

    double pointDistance(int a, int b){
        return Math.sqrt(Math.pow(facePoints[a].x - facePoints[b].x, 2) + Math.pow(facePoints[a].y - facePoints[b].y, 2));
    }

    void updateBlink(){
        this.leftEyeTracker.update(facePoints[72], facePoints[73], facePoints[52], facePoints[55]);
        this.rightEyeTracker.update(facePoints[75], facePoints[76], facePoints[58], facePoints[61]);

        // A closure detected on either eye alone is enough to report a blink.
        this.blink = this.leftEyeTracker.isClosed() || this.rightEyeTracker.isClosed();
    }

    public boolean isEyebrowsUp(){
        return this.eyebrowsUp;
    }

    public boolean isMouthOpen(){
        return this.mouthOpen;
    }

    public boolean isKiss(){
        return false;
    }

    public boolean isBlink(){
        return this.blink;
    }

    public static class TimedRatio {
        public double ratio;
        public long timestamp;
    }

    /**
     * Tracks one eye's ratio of the first point pair's distance to the second pair's distance over
     * the last second. It reports closed when the ratio has dropped sharply since its peak.
     */
    static class RatioTracker {

        boolean closed;
        Queue<TimedRatio> samples = new LinkedList<>();

        public RatioTracker() {
            reset();
        }

        public void reset(){
            samples.clear();
            this.closed = false;
        }

        public void update(PointF point1, PointF point2, PointF point3, PointF point4){
            double ratio = OpenGlUtils.distance(point1.x, point1.y, point2.x, point2.y)
                    / OpenGlUtils.distance(point3.x, point3.y, point4.x, point4.y);

            TimedRatio newSample = new TimedRatio();
            newSample.ratio = ratio;
            newSample.timestamp = SystemClock.uptimeMillis();

            // keep only the samples of the last second
            while(this.samples.size() > 0 && newSample.timestamp - this.samples.peek().timestamp > 1000)
                this.samples.poll();
            this.samples.add(newSample);

            double maxRatio = 0;
            long timestampOfRecentMaxRatio = 0;
            for(TimedRatio sample : this.samples){
                // The strict comparison keeps the earliest sample when several share the maximum.
                if(maxRatio < sample.ratio){
                    maxRatio = sample.ratio;
                    timestampOfRecentMaxRatio = sample.timestamp;
                }
            }

            // smallest ratio seen after the maximum
            double minRatio = 10;
            for(TimedRatio sample : this.samples){
                // Only samples stamped strictly after the peak count. If the newest sample is the
                // peak, minRatio stays 10 and closed needs a peak above 15.
                if(sample.timestamp > timestampOfRecentMaxRatio && minRatio > sample.ratio)
                    minRatio = sample.ratio;
            }

            // For example, a peak of 0.30 followed by 0.18 gives 1.67, so the eye is closed. A
            // peak of 0.30 followed by 0.25 gives 1.2, so it is open.
            this.closed = maxRatio / minRatio > 1.5;
        }

        public boolean isClosed(){
            return this.closed;
        }
    }
}
