/*
 * Draws a row or column of dots for a ViewPager's pages, with one filled dot marking the current
 * page. setViewPager installs the internal page-change listener, which keeps mCurrentPage,
 * mPageOffset and mSnap in step with scrolling, and onDraw reads those fields plus mCount to place
 * the dots. mCount changes only through setCount, called either directly or by the data-set
 * observer, and a caller must register that observer on the adapter. onMeasure sizes the view from
 * the same radius, circle padding and count that onDraw uses.
 */
package com.baidu.ala.gift.view;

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

import com.baidu.tieba.r;

public class AlaGiftCirclePageIndicator extends View {
    /**
     * Index of the page the marker dot sits on; written by scrolling, selection, setCurrentItem
     * and the data-set observer.
     */
    int mCurrentPage;
    /**
     * Fraction of the way from mCurrentPage toward the next page, as reported by onPageScrolled;
     * onDraw multiplies it by mCirclePadding unless mSnap is set.
     */
    float mPageOffset;
    int mScrollState;
    ViewPager mViewPager;
    /**
     * Number of dots; onDraw draws nothing while it is 0.
     */
    int mCount;
    private boolean mCentered;
    private int mOrientation;
    /**
     * When true, the marker is drawn exactly on mCurrentPage and mPageOffset is ignored.
     */
    boolean mSnap;
    /**
     * The 1 passed to each Paint is Paint.ANTI_ALIAS_FLAG, so circle edges are smoothed.
     */
    private final Paint mPaintPageFill = new Paint(1);
    private final Paint mPaintStroke = new Paint(1);
    private final Paint mPaintFill = new Paint(1);
    /**
     * Dot radius in pixels; the marker and stroke ring use it whole, while unselected fills shrink
     * by half the stroke width.
     */
    private float mRadius;
    /**
     * Distance between the centres of neighbouring dots, not a gap between their edges.
     */
    private float mCirclePadding;
    /**
     * Handed out by getDataSetObserver; it resyncs the current page and count only when the
     * adapter's item count differs from mCount.
     */
    private DataSetObserver mInternalDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (AlaGiftCirclePageIndicator.this.mViewPager != null) {
                int count = AlaGiftCirclePageIndicator.this.mViewPager.getAdapter().getCount();
                if (count != AlaGiftCirclePageIndicator.this.mCount) {
                    if (AlaGiftCirclePageIndicator.this.mCurrentPage < count) {
                        AlaGiftCirclePageIndicator.this.mCurrentPage = AlaGiftCirclePageIndicator.this.mViewPager.getCurrentItem();
                    } else {
                        // The adapter shrank below the old page, so the pager's current item is
                        // taken instead.
                        AlaGiftCirclePageIndicator.this.mCurrentPage = AlaGiftCirclePageIndicator.this.mViewPager.getCurrentItem();
                    }
                    AlaGiftCirclePageIndicator.this.setCount(count);
                }
            }
        }
    };

    private final ViewPager.OnPageChangeListener mInternalPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // At the first page, a scroll reporting a later position makes the marker jump there,
            // snapped and with no offset; e.g. mCurrentPage 0 and position 1 give page 1 and
            // offset 0.
            if ((AlaGiftCirclePageIndicator.this.mCurrentPage - position < 0) && AlaGiftCirclePageIndicator.this.mCurrentPage == 0) {
                AlaGiftCirclePageIndicator.this.mCurrentPage = position;
                AlaGiftCirclePageIndicator.this.mPageOffset = 0.0F;
                AlaGiftCirclePageIndicator.this.setSnap(true);

            } else if (position - AlaGiftCirclePageIndicator.this.mCurrentPage == 0 && AlaGiftCirclePageIndicator.this.mCurrentPage == AlaGiftCirclePageIndicator.this.mCount - 1) {
                AlaGiftCirclePageIndicator.this.mCurrentPage = position;
                AlaGiftCirclePageIndicator.this.mPageOffset = 0.0F;
                AlaGiftCirclePageIndicator.this.setSnap(true);
            } else {
                AlaGiftCirclePageIndicator.this.mCurrentPage = position;
                AlaGiftCirclePageIndicator.this.mPageOffset = positionOffset;
                AlaGiftCirclePageIndicator.this.setSnap(false);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Moves the pager and the marker together through setCurrentItem, then redraws again
            // when snapping or when mScrollState is 0.
            AlaGiftCirclePageIndicator.this.setCurrentItem(position);
            if (AlaGiftCirclePageIndicator.this.mSnap || AlaGiftCirclePageIndicator.this.mScrollState == 0) {
                AlaGiftCirclePageIndicator.this.mCurrentPage = position;
                AlaGiftCirclePageIndicator.this.invalidate();
            }
        }
    };

    public AlaGiftCirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor no resources or attributes are read, so paints keep their defaults
        // and radius and circle padding stay 0.
        if (!this.isInEditMode()) {
            Resources res = this.getResources();
            int defaultPageColor = res.getColor(r.e.default_circle_indicator_page_color);
            int defaultFillColor = res.getColor(r.e.default_circle_indicator_fill_color);
            int defaultOrientation = res.getInteger(r.i.default_circle_indicator_orientation);
            int defaultStrokeColor = res.getColor(r.e.default_circle_indicator_stroke_color);
            float defaultStrokeWidth = res.getDimension(r.f.default_circle_indicator_stroke_width);
            float defaultRadius = res.getDimension(r.f.default_circle_indicator_radius);
            boolean defaultCentered = res.getBoolean(r.d.default_circle_indicator_centered);
            boolean defaultSnap = res.getBoolean(r.d.default_circle_indicator_snap);
            float defaultCirclePadding = res.getDimension(r.f.default_indicator_padding);
            // Attributes are read by index: 0 orientation, 1 background, 2 centred, 3 fill colour,
            // 4 page colour, 5 radius, 6 snap, 7 stroke colour, 8 stroke width, 9 circle padding;
            // each falls back to the resource default above.
            TypedArray a = context.obtainStyledAttributes(attrs, r.n.AlaGiftCirclePageIndicator, defStyle, 0);
            this.mCentered = a.getBoolean(2, defaultCentered);
            this.mOrientation = a.getInt(0, defaultOrientation);
            this.mPaintPageFill.setStyle(Paint.Style.FILL);
            this.mPaintPageFill.setColor(a.getColor(4, defaultPageColor));
            this.mPaintStroke.setStyle(Paint.Style.STROKE);
            this.mPaintStroke.setColor(a.getColor(7, defaultStrokeColor));
            // Dimension defaults are cast to int before use, so fractional pixel defaults are
            // truncated.
            this.mPaintStroke.setStrokeWidth((float) a.getDimensionPixelSize(8, (int) defaultStrokeWidth));
            this.mPaintFill.setStyle(Paint.Style.FILL);
            this.mPaintFill.setColor(a.getColor(3, defaultFillColor));
            this.mRadius = (float) a.getDimensionPixelSize(5, (int) defaultRadius);
            this.mSnap = a.getBoolean(6, defaultSnap);
            this.mCirclePadding = (float) a.getDimensionPixelSize(9, (int) defaultCirclePadding);
            Drawable background = a.getDrawable(1);
            if (background != null) {
                this.setBackgroundDrawable(background);
            }
            // The TypedArray must be recycled after its last read.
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
        this.mCentered = centered;
        this.invalidate();
    }

    public boolean isCentered() {
        return this.mCentered;
    }

    public void setPageColor(int pageColor) {
        this.mPaintPageFill.setColor(pageColor);
        this.invalidate();
    }

    public int getPageColor() {
        return this.mPaintPageFill.getColor();
    }

    public void setFillColor(int fillColor) {
        this.mPaintFill.setColor(fillColor);
        this.invalidate();
    }

    public int getFillColor() {
        return this.mPaintFill.getColor();
    }

    public void setOrientation(int orientation) {
        // Only 0 (horizontal) and 1 (vertical) are accepted; layout is requested because onMeasure
        // swaps the long and short axes.
        switch (orientation) {
            case 0:
            case 1:
                this.mOrientation = orientation;
                this.requestLayout();
                return;
            default:
                throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
        }
    }

    public int getOrientation() {
        return this.mOrientation;
    }

    public void setStrokeColor(int strokeColor) {
        this.mPaintStroke.setColor(strokeColor);
        this.invalidate();
    }

    public int getStrokeColor() {
        return this.mPaintStroke.getColor();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.mPaintStroke.setStrokeWidth(strokeWidth);
        this.invalidate();
    }

    public float getStrokeWidth() {
        return this.mPaintStroke.getStrokeWidth();
    }

    public void setRadius(float radius) {
        this.mRadius = radius;
        this.invalidate();
    }

    public float getRadius() {
        return this.mRadius;
    }

    public void setSnap(boolean snap) {
        this.mSnap = snap;
        this.invalidate();
    }

    public boolean isSnap() {
        return this.mSnap;
    }

    public void setCirclePadding(float padding) {
        this.mCirclePadding = padding;
        this.invalidate();
    }

    public float getCirclePadding() {
        return this.mCirclePadding;
    }

    /**
     * Only redraws; a measured size that depends on the count follows on the next layout pass.
     */
    public void setCount(int count) {
        this.mCount = count;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a pager is bound and the count is non-zero.
        if (this.mViewPager != null && mCount != 0) {
            float pageFillRadius = this.mRadius;

            int length;
            int paddingTop;
            int paddingRight;
            int paddingBottom;
            // The local names follow the horizontal case loosely: paddingTop holds the padding
            // before the first dot on the long axis, paddingRight the padding after the last, and
            // paddingBottom the padding on the short axis.
            if (this.mOrientation == 0) {
                length = this.getWidth();
                paddingTop = this.getPaddingLeft();
                paddingRight = this.getPaddingRight();
                paddingBottom = this.getPaddingTop();
            } else {
                length = this.getHeight();
                paddingTop = this.getPaddingTop();
                paddingRight = this.getPaddingBottom();
                paddingBottom = this.getPaddingLeft();
            }

            // Every centre lies one radius past the short-axis padding; e.g. top padding 6 and
            // radius 8 put all horizontal dots at y = 14.
            float shortOffset = (float) paddingBottom + pageFillRadius;
            // Uncentred, the first centre sits one radius past the leading padding.
            float spaceBetween = this.mRadius + (float) paddingTop;
            if (this.mCentered) {
                // Centred start, e.g. length 300, paddings 10 and 10, 5 dots, circle padding 20:
                // 10 + 280 / 2 - 4 * 20 / 2 = 110, giving dots at 110, 130, 150, 170, 190.
                spaceBetween = ((float) paddingTop + (float) (length - paddingTop - paddingRight) / 2.0F - (float) (this.mCount - 1) * this.mCirclePadding / 2.0F);
            }

            // Unselected fills shrink by half the stroke width so the ring drawn at full radius
            // covers their edge; e.g. radius 8 and stroke 2 give a fill radius of 7 and a ring
            // spanning 7 to 9.
            float drawRadius = this.mRadius;
            if (this.mPaintStroke.getStrokeWidth() > 0.0F) {
                drawRadius -= this.mPaintStroke.getStrokeWidth() / 2.0F;
            }

            for (int iLoop = 0; iLoop < this.mCount; ++iLoop) {
                float drawLong = (float) iLoop * this.mCirclePadding + spaceBetween;
                float cX;
                float cY;
                if (this.mOrientation == 0) {
                    cX = drawLong;
                    cY = shortOffset;
                } else {
                    cX = shortOffset;
                    cY = drawLong;
                }

                // A fully transparent page colour skips the fill call.
                if (this.mPaintPageFill.getAlpha() > 0) {
                    canvas.drawCircle(cX, cY, drawRadius, this.mPaintPageFill);
                }

                // drawRadius differs from mRadius only when the stroke width is positive, so rings
                // are drawn only then.
                if (drawRadius != this.mRadius) {
                    canvas.drawCircle(cX, cY, this.mRadius, this.mPaintStroke);
                }
            }

            // Marker position along the long axis; e.g. page 2, offset 0.5 and circle padding 20
            // give 40 + 10 = 50 before spaceBetween is added, and with snap on it stays at 40.
            float cX = (float) this.mCurrentPage * this.mCirclePadding;
            if (!this.mSnap) {
                cX += this.mPageOffset * this.mCirclePadding;
            }
            float cY;
            if (this.mOrientation == 0) {
                cY = shortOffset;
                cX += spaceBetween;
            } else {
                cY = cX + spaceBetween;
                cX = shortOffset;
            }

            // Drawn last and at full radius, the marker covers the dot and ring beneath it.
            canvas.drawCircle(cX, cY, this.mRadius, this.mPaintFill);
        }
    }

    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing; a new pager must already have an adapter.
        if (this.mViewPager != view) {
            if (view.getAdapter() == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            } else {
                this.mViewPager = view;
                // setOnPageChangeListener holds a single listener, so whatever listener the pager
                // had is replaced by the internal one.
                this.mViewPager.setOnPageChangeListener((android.support.v4.view.ViewPager.OnPageChangeListener) null);
                this.mViewPager.setOnPageChangeListener(this.mInternalPageChangeListener);
                // Syncs the marker and pager to the pager's current item right away instead of
                // waiting for the first page event.
                this.mInternalPageChangeListener.onPageSelected(this.mViewPager.getCurrentItem());
                this.invalidate();
            }
        }
    }



    /**
     * Requires setViewPager first; moves the pager and the marker without touching mPageOffset.
     */
    public void setCurrentItem(int item) {
        if (this.mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        } else {
            this.mViewPager.setCurrentItem(item);
            this.mCurrentPage = item;
            this.invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Horizontal puts the dot row along the width; vertical swaps the axes.
        if (this.mOrientation == 0) {
            this.setMeasuredDimension(this.measureLong(widthMeasureSpec), this.measureShort(heightMeasureSpec));
        } else {
            this.setMeasuredDimension(this.measureShort(widthMeasureSpec), this.measureLong(heightMeasureSpec));
        }

    }

    private int measureLong(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // 1073741824 and -2147483648 are MeasureSpec.EXACTLY and AT_MOST; an exact spec, or no
        // bound pager, takes the given size as is, otherwise the content size is computed and
        // capped by an AT_MOST limit.
        if (specMode != 1073741824 && this.mViewPager != null) {
            int count = this.mCount;
            // Width is left plus right padding, plus 2r, plus the circle padding between dots, plus
            // 1. E.g. 5 dots, radius 4, circle padding 12, no padding: 8 + 48 + 1 = 57.
            result = (int) ((float) (this.getPaddingLeft() + this.getPaddingRight()) + 2.0F * this.mRadius + (float) (count - 1) * this.mCirclePadding + 1.0F);
            if (specMode == -2147483648) {
                result = Math.min(result, specSize);
            }
        } else {
            result = specSize;
        }

        return result;
    }

    private int measureShort(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == 1073741824) {
            result = specSize;
        } else {
            // Cross-axis size is one dot diameter plus the padding on that axis plus 1; e.g.
            // radius 4 and padding 3 on each side give 8 + 6 + 1 = 15, which an AT_MOST bound may
            // clip.
            result = (int) (2.0F * this.mRadius + (float) (this.mOrientation == 0 ? this.getPaddingTop() + this.getPaddingBottom() : this.getPaddingLeft() + this.getPaddingRight()) + 1.0F);
            if (specMode == -2147483648) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    /**
     * Callers must register this observer with the adapter themselves; the indicator learns of
     * count changes only through it.
     */
    public DataSetObserver getDataSetObserver() {
        return this.mInternalDataSetObserver;
    }

    /**
     * Stores the offset without invalidating, so it shows on the next draw and only while mSnap is
     * false.
     */
    public void setPageOffset(float pageOffset) {
        this.mPageOffset = pageOffset;
    }
}
