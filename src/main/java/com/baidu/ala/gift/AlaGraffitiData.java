/*
 * Holds the points of a graffiti gift and moves them to and from JSON. addPoint is the only path
 * that grows the drawing: it appends a point, keeps pointCount equal to the list size and widens
 * mDrawRect to the integer bounds of all points. parseJson builds a scratch instance through
 * addPoint and copies it over only when every field has been read and point_size is positive, so a
 * failed parse leaves the current drawing intact. toJsonString writes back the keys that parseJson
 * reads.
 */
package com.baidu.ala.gift;

import android.graphics.PointF;
import android.graphics.Rect;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A graffiti drawing: the points where the gift icons go, on the sender's canvas of mScreenW x mScreenH, one icon
 * being mPointSize wide, with mDrawRect bounding the points. As JSON:
 * {"anima_type":0,"point_size":48,"screen_w":720,"screen_h":960,"points":[[x,y],...]}.
 */
public class AlaGraffitiData {
    // 0: 逐个画出, 其他: 一起抖动
    public int animaType;
    /**
     * Equals mPoints.size() after addPoint or parseJson; code that empties or edits mPoints
     * directly has to set it as well, as the drawing pad's clear does.
     */
    public int pointCount;
    public List<PointF> mPoints = new ArrayList<>();
    public float mPointSize;
    public int mScreenW;
    public int mScreenH;
    /**
     * Bounds in whole pixels: addPoint truncates each coordinate to int before widening the rect
     * with it.
     */
    public Rect mDrawRect = new Rect();

    public AlaGraffitiData() {
    }

    /**
     * Copies each point and the rect into new objects, so changing the copy never touches the
     * source's drawing.
     */
    public AlaGraffitiData(AlaGraffitiData data) {
        animaType = data.animaType;
        pointCount = data.pointCount;
        for (PointF point : data.mPoints) {
            mPoints.add(new PointF(point.x, point.y));
        }
        mPointSize = data.mPointSize;
        mScreenW = data.mScreenW;
        mScreenH = data.mScreenH;
        mDrawRect = new Rect(data.mDrawRect);
    }

    public void addPoint(float x, float y) {
        mPoints.add(new PointF(x, y));
        pointCount = mPoints.size();
        // The first point resets the rect to that point instead of widening it, so the (0,0)
        // corner of a fresh Rect never lands in the bounds. E.g. (10.7, 20.2) gives (10,20,10,20);
        // a second point (30,5) then widens it to (10,5,30,20).
        if (pointCount == 1) {
            mDrawRect.set((int) x, (int) y, (int) x, (int) y);
        } else {
            mDrawRect.union((int) x, (int) y);
        }
    }

    /**
     * False, and nothing kept, for text that is no drawing or a drawing without points.
     */
    public boolean parseJson(String json) {
        // Text that is not a JSON object, a missing or non-numeric key, or a point with fewer than
        // two numbers throws JSONException and ends in the catch's false.
        try {
            JSONObject object = new JSONObject(json);
            JSONArray points = object.getJSONArray("points");
            if (points.length() == 0) {
                return false;
            }
            // optInt reads an absent anima_type as 0, the first mode in the field's comment.
            int type = object.optInt("anima_type");
            float pointSize = (float) object.getDouble("point_size");
            int screenW = object.getInt("screen_w");
            int screenH = object.getInt("screen_h");
            // Points go into a scratch instance so that a throw halfway through the array leaves
            // this object as it was.
            AlaGraffitiData parsed = new AlaGraffitiData();
            for (int i = 0; i < points.length(); i++) {
                JSONArray point = points.getJSONArray(i);
                parsed.addPoint((float) point.getDouble(0), (float) point.getDouble(1));
            }
            // Written as a negated "> 0" so that a NaN size fails along with zero and negative
            // sizes.
            if (!(pointSize > 0)) {
                return false;
            }
            animaType = type;
            mPointSize = pointSize;
            mScreenW = screenW;
            mScreenH = screenH;
            // This object changes only from here on, once every read and check has passed;
            // pointCount and the rect come from the scratch copy, not from the JSON.
            mPoints.clear();
            mPoints.addAll(parsed.mPoints);
            pointCount = parsed.pointCount;
            mDrawRect.set(parsed.mDrawRect);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public String toJsonString() {
        try {
            JSONArray points = new JSONArray();
            for (PointF point : mPoints) {
                points.put(new JSONArray().put(point.x).put(point.y));
            }
            // pointCount and mDrawRect are not written; parseJson rebuilds both from the points.
            return new JSONObject().put("anima_type", animaType).put("point_size", mPointSize).put("screen_w", mScreenW)
                    .put("screen_h", mScreenH).put("points", points).toString();
        } catch (JSONException e) {
            // org.json rejects a NaN or infinite number with JSONException, so such a coordinate
            // or size makes the result null.
            return null;
        }
    }
}
