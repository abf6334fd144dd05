/*
 * A dot indicator for a ViewPager: it draws one outlined or filled circle per page and a filled
 * circle at the current page, laid out in a row or a column. setViewPager binds the pager and
 * installs an internal listener that keeps the current page and scroll offset, which onDraw turns
 * into the filled circle's position. The page count comes from setCount or from the observer
 * returned by getDataSetObserver, which the owner must register on the adapter; until then the
 * count is 0 and nothing is drawn. Sizes, colours and flags come from styled attributes, with
 * resource defaults, except in edit mode.
 */
package com.baidu.ala.gift.giftpanel;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.tieba.d$d;
import com.baidu.tieba.d_2;

public class AlaGiftCirclePageIndicator extends View {
    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;

    /**
     * mCurrentPage is the page the filled circle sits on, and mPageOffset is the fraction of the
     * way toward the next page, reported by onPageScrolled.
     */
    private int mCurrentPage;
    private float mPageOffset;
    private int mScrollState;
    /**
     * When true, the filled circle jumps between whole positions and ignores mPageOffset.
     */
    private boolean mSnap;
    private boolean mCentered;
    private float mRadius;
    private int mOrientation;
    private float mCirclePadding;
    private int mCount;
    private ViewPager mViewPager;

    private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * In edit mode nothing is read, so radius, padding and paint colours keep their Java defaults.
     */
    public AlaGiftCirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //Load defaults from resources
        if (!isInEditMode()) {
            final Resources res = getResources();
            final int defaultPageColor = res.getColor(d_2.e.default_circle_indicator_page_color);
            final int defaultFillColor = res.getColor(d_2.e.default_circle_indicator_fill_color);
            final int defaultOrientation = res.getInteger(d_2.i.default_circle_indicator_orientation);
            final int defaultStrokeColor = res.getColor(d_2.e.default_circle_indicator_stroke_color);
            final float defaultStrokeWidth = res.getDimension(d_2.f.default_circle_indicator_stroke_width);
            final float defaultRadius = res.getDimension(d_2.f.default_circle_indicator_radius);
            final boolean defaultCentered = res.getBoolean(d$d.default_circle_indicator_centered);
            final boolean defaultSnap = res.getBoolean(d$d.default_circle_indicator_snap);
            final float defaultPadding = res.getDimension(d_2.f.default_indicator_padding);

            //Retrieve styles attributes
            TypedArray a = context.obtainStyledAttributes(attrs, d_2.n.AlaGiftCirclePageIndicator, defStyle, 0);
            mCentered = a.getBoolean(d_2.n.AlaGiftCirclePageIndicator_indicatorCentered, defaultCentered);
            mOrientation = a.getInt(d_2.n.AlaGiftCirclePageIndicator_android_orientation, defaultOrientation);
            mPaintPageFill.setStyle(Paint.Style.FILL);
            mPaintPageFill.setColor(a.getColor(d_2.n.AlaGiftCirclePageIndicator_indicatorPageColor, defaultPageColor));
            mPaintStroke.setStyle(Paint.Style.STROKE);
            mPaintStroke.setColor(a.getColor(d_2.n.AlaGiftCirclePageIndicator_indicatorStrokeColor, defaultStrokeColor));
            // Attribute values come back as whole pixels, and the float defaults are truncated to
            // int before use.
            mPaintStroke.setStrokeWidth(a.getDimensionPixelSize(d_2.n.AlaGiftCirclePageIndicator_indicatorStrokeWidth, (int) defaultStrokeWidth));
            mPaintFill.setStyle(Paint.Style.FILL);
            mPaintFill.setColor(a.getColor(d_2.n.AlaGiftCirclePageIndicator_indicatorFillColor, defaultFillColor));
            mRadius = a.getDimensionPixelSize(d_2.n.AlaGiftCirclePageIndicator_indicatorRadius, (int) defaultRadius);
            mSnap = a.getBoolean(d_2.n.AlaGiftCirclePageIndicator_indicatorSnap, defaultSnap);
            mCirclePadding = a.getDimensionPixelSize(d_2.n.AlaGiftCirclePageIndicator_indicatorCirclePadding, (int) defaultPadding);

            Drawable background = a.getDrawable(d_2.n.AlaGiftCirclePageIndicator_android_background);
            if (background != null) {
                setBackgroundDrawable(background);
            }

            a.recycle();
        }
    }


    public AlaGiftCirclePageIndicator(Context context) {
        this(context, null);
    }

    public AlaGiftCirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public void setCentered(boolean centered) {
        mCentered = centered;
        invalidate();
    }

    public boolean isCentered() {
        return mCentered;
    }

    public void setPageColor(int pageColor) {
        mPaintPageFill.setColor(pageColor);
        invalidate();
    }

    public int getPageColor() {
        return mPaintPageFill.getColor();
    }

    public void setFillColor(int fillColor) {
        mPaintFill.setColor(fillColor);
        invalidate();
    }

    public int getFillColor() {
        return mPaintFill.getColor();
    }

    /**
     * Accepts only 0 or 1, and anything else throws. It requests layout because measuring swaps
     * the long and short axes.
     */
    public void setOrientation(int orientation) {
        switch (orientation) {
        case HORIZONTAL:
        case VERTICAL:
            mOrientation = orientation;
            requestLayout();
            break;
        default:
            throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setStrokeColor(int strokeColor) {
        mPaintStroke.setColor(strokeColor);
        invalidate();
    }

    public int getStrokeColor() {
        return mPaintStroke.getColor();
    }

    public void setStrokeWidth(float strokeWidth) {
        mPaintStroke.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public float getStrokeWidth() {
        return mPaintStroke.getStrokeWidth();
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    public float getRadius() {
        return mRadius;
    }

    public void setSnap(boolean snap) {
        mSnap = snap;
        invalidate();
    }

    public boolean isSnap() {
        return mSnap;
    }

    public void setCirclePadding(float circlePadding) {
        mCirclePadding = circlePadding;
        invalidate();
    }

    public float getCirclePadding() {
        return mCirclePadding;
    }

    public void setCount(int count) {
        mCount = count;
        invalidate();
    }

    /**
     * Works in long and short axis terms so one loop serves both orientations.
     */
    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);

        if (mViewPager == null) {
            return;
        }
        if (mCount == 0) {
            return;
        }

        final int width = getWidth();
        final int height = getHeight();
        int paddingLeft = 0;
        int paddingRight = 0;
        int paddingTop = 0;

        if (mOrientation == HORIZONTAL) {
            paddingLeft = getPaddingLeft();
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();
        } else {
            // For vertical layout the top and bottom paddings act as the long-axis paddings, and
            // the left padding acts as the cross-axis one.
            paddingLeft = getPaddingTop();
            paddingRight = getPaddingBottom();
            paddingTop = getPaddingLeft();
        }

        // For example, with padding 0, radius 6 and circle padding 20, the centres fall at 6, 26
        // and 46 along the row, and 6 across it.
        float shortOffset = paddingTop + mRadius;
        float longOffset = paddingLeft + mRadius;
        if (mCentered) {
            // Centring puts the middle circle at the centre of the content. For example, width
            // 100, no padding, count 3 and circle padding 20 give 50 - 20 = 30, so the centres
            // fall at 30, 50 and 70. mRadius is not added in this case.
            longOffset = paddingLeft + ((mOrientation == HORIZONTAL ? width : height) - paddingLeft - paddingRight) / 2.0f - ((mCount - 1) * mCirclePadding) / 2.0f;
        }

        float dX = 0;
        float dY = 0;

        // The fill is inset by half the stroke width so it sits inside the outline; for example,
        // radius 6 and stroke 2 give a fill radius of 5.
        float pageFillRadius = mRadius;
        if (mPaintStroke.getStrokeWidth() > 0) {
            pageFillRadius -= mPaintStroke.getStrokeWidth() / 2.0f;
        }

        //Draw the page circles
        for (int iLoop = 0; iLoop < mCount; iLoop++) {
            float drawLong = longOffset + (iLoop * mCirclePadding);
            if (mOrientation == HORIZONTAL) {
                dX = drawLong;
                dY = shortOffset;
            } else {
                dX = shortOffset;
                dY = drawLong;
            }
            // Only paint fill if not completely transparent
            if (mPaintPageFill.getAlpha() > 0) {
                c.drawCircle(dX, dY, pageFillRadius, mPaintPageFill);
            }

            // Only paint stroke if a stroke width was non-zero
            if (pageFillRadius != mRadius) {
                c.drawCircle(dX, dY, mRadius, mPaintStroke);
            }
        }

        //Draw the filled circle according to the current scroll
        float cx = mCurrentPage * mCirclePadding;
        if (!mSnap) {
            cx += mPageOffset * mCirclePadding;
        }
        if (mOrientation == HORIZONTAL) {
            dX = longOffset + cx;
            dY = shortOffset;
        } else {
            dX = shortOffset;
            dY = longOffset + cx;
        }
        c.drawCircle(dX, dY, mRadius, mPaintFill);

    }

    /**
     * Binding the same pager again is a no-op, and a null pager throws when nothing is bound yet.
     * The pager's existing page-change listener is replaced by the internal one, and the indicator
     * then syncs to the pager's current item.
     */
    public void setViewPager(ViewPager view) {
        if (mViewPager == view) {
            return;
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        mViewPager = view;
        mViewPager.setOnPageChangeListener(null);
        mViewPager.setOnPageChangeListener(mInternalPageChangeListener);
        mInternalPageChangeListener.onPageSelected(mViewPager.getCurrentItem());
        invalidate();
    }

    /**
     * Moves the pager as well as the dot and throws when no pager is bound; onPageSelected goes
     * through here, so both stay on the same page.
     */
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    private final ViewPager.OnPageChangeListener mInternalPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // First branch: the dot was on page 0 and the pager reports a later position, so the
            // dot jumps there with no offset. Second branch: the position equals the last page, so
            // dragging past the end does not slide the dot off the row. For example, with count 3
            // on page 2 and offset 0.3, the dot stays at 2. Otherwise the dot follows the offset.
            // Each path calls setSnap, which redraws.
            if (((mCurrentPage - position) < 0) && (mCurrentPage == 0)) {
                mCurrentPage = position;
                mPageOffset = 0;
                setSnap(true);
            } else if ((position - mCurrentPage == 0) && (mCurrentPage == (mCount - 1))) {
                mCurrentPage = position;
                mPageOffset = 0;
                setSnap(true);
            } else {
                mCurrentPage = position;
                mPageOffset = positionOffset;
                setSnap(false);
            }
        }

        @Override
        public void onPageSelected(int position) {
            setCurrentItem(position);
            if (mSnap || mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mCurrentPage = position;
                invalidate();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Does not invalidate, so the new offset shows only on the next draw.
     */
    public void setPageOffset(float pageOffset) {
        mPageOffset = pageOffset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The long measure runs along the orientation and the short measure runs across it.
        if (mOrientation == HORIZONTAL) {
            setMeasuredDimension(measureLong(widthMeasureSpec), measureShort(heightMeasureSpec));
        } else {
            setMeasuredDimension(measureShort(widthMeasureSpec), measureLong(heightMeasureSpec));
        }
    }

    /**
     * Determines the size of this view along its orientation
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The size of the view, honoring constraints from measureSpec
     */
    private int measureLong(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Unbound or exact: take the spec size. Otherwise the width is 2r plus the circle padding
        // between each pair of centres, plus 1. For example, count 3, radius 6 and circle padding
        // 20 give 12 + 40 + 1 = 53, plus padding.
        if ((specMode == MeasureSpec.EXACTLY) || (mViewPager == null)) {
            //We were told how big to be
            result = specSize;
        } else {
            //Calculate the size according to the page count
            result = (int) (getPaddingLeft() + getPaddingRight() + (2 * mRadius) + (mCount - 1) * mCirclePadding + 1);
            //Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Determines the size of this view across its orientation
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The size of the view, honoring constraints from measureSpec
     */
    private int measureShort(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            //We were told how big to be
            result = specSize;
        } else {
            //Measure the size across
            result = (int) (2 * mRadius + (mOrientation == HORIZONTAL ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight()) + 1);
            //Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Runs only when the count changes. The pager's current item is adopted, also when the adapter
     * shrank below the old page.
     */
    private DataSetObserver mInternalDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (mViewPager != null) {
                // An unchanged count leaves the page and the dot alone; a new count redraws
                // through setCount.
                int count = mViewPager.getAdapter().getCount();
                if (count != mCount) {
                    if (mCurrentPage < count) {
                        mCurrentPage = mViewPager.getCurrentItem();
                    } else {
                        mCurrentPage = mViewPager.getCurrentItem();
                    }
                    setCount(count);
                }
            }
        }
    };

    /**
     * The same instance is returned on every call, so a caller can unregister by passing the
     * result again.
     */
    public DataSetObserver getDataSetObserver() {
        return mInternalDataSetObserver;
    }

}
