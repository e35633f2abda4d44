/*
 * Gives a scrolling layout manager one set of axis rules per orientation. Each enum constant
 * builds a fresh OrientationHelper. HorizontalHelper answers every question with x, width, left
 * and right, and VerticalHelper uses y, height, top and bottom. Callers pick values, move points,
 * measure distances from the center and test bounds through the helper, so the same layout code
 * can serve both axes. The helpers hold no state.
 */
package com.fast.tools.base.coustom.discretescrollview;

import android.graphics.Point;
import android.view.View;

import com.fast.tools.base.widget.scroll.PositionScroller;
import com.fast.tools.base.widget.scroll.ScrollLayoutManager;

public enum DSVOrientation {
    HORIZONTAL {
        @Override
        public OrientationHelper createHelper() {
            return new HorizontalHelper();
        }
    },
    VERTICAL {
        @Override
        public OrientationHelper createHelper() {
            return new VerticalHelper();
        }
    };

    /**
     * Methods taking dst write their result into that Point rather than returning a new one, so
     * callers can reuse one instance.
     */
    public interface OrientationHelper {
        boolean isHorizontal();
        boolean isVertical();
        int pickLayoutValue(int horizontal, int vertical);
        boolean canScrollFurther(ScrollLayoutManager lm);
        void applyScrollTarget(int pos, PositionScroller scroller);
        void shiftPointBack(Point rvPoint, int spaceBeforeCenter, Point dst);
        void shiftPointByDirection(Direction direction, int expectedShift, Point dst);
        int pickMainAxisValue(int horizontal, int vertical);
        int getMainAxisShift(int normalShift);
        int pickCrossAxisValue(int horizontal, int vertical);
        int getCrossAxisShift(int normalShift);
        /**
         * Signed distance along the main axis from the center to the given coordinate, negative
         * before the center; e.g. center x 540 and horizontalPoint 300 give -240 in the horizontal
         * helper.
         */
        float getAxisDistance(Point rvCenter, int horizontalPoint, int verticalPoint);
        // whether a view around viewCenter overlaps the area up to endBound, widened by extraSpace on both sides
        boolean isInsideBounds(Point viewCenter, int halfWidth, int halfHeight, int endBound, int extraSpace);
    }

    /**
     * Each call returns a new helper object.
     */
    public abstract OrientationHelper createHelper();

    public static class HorizontalHelper implements OrientationHelper {

        @Override
        public boolean isHorizontal() {
            return true;
        }

        @Override
        public boolean isVertical() {
            return false;
        }

        @Override
        public int pickLayoutValue(int horizontal, int vertical) {
            return horizontal;
        }

        @Override
        public boolean canScrollFurther(ScrollLayoutManager lm) {
            View first = lm.getFirstChild();
            View last = lm.getLastChild();
            // Looks for room to lay out more children, with the layout area widened by
            // getExtraLayoutSpace() on both ends. Example: width 1080 and extra space 200 give
            // bounds -200 and 1280; a last child ending at 1100 that is not the final item makes
            // this true. A first child at position 0, or a last child at getItemCount()-1, never
            // counts, whatever its edge.
            int boundStart = - lm.getExtraLayoutSpace();
            int boundEnd = lm.getWidth() + lm.getExtraLayoutSpace();
            final boolean canScrollBefore = lm.getDecoratedLeft(first) > boundStart
                    && lm.getPosition(first) > 0;
            final boolean canScrollAfter = lm.getDecoratedRight(last) < boundEnd
                    && lm.getPosition(last) < lm.getItemCount() - 1;
            return canScrollBefore || canScrollAfter;
        }

        @Override
        public void applyScrollTarget(int pos, PositionScroller scroller) {
            scroller.scrollHorizontally(pos);
        }

        @Override
        public void shiftPointBack(Point rvPoint, int spaceBeforeCenter, Point dst) {
            // Moves the point left by spaceBeforeCenter and keeps y, e.g. (540, 960) with 300
            // gives (240, 960).
            dst.set(rvPoint.x - spaceBeforeCenter, rvPoint.y);
        }

        @Override
        public void shiftPointByDirection(Direction direction, int expectedShift, Point dst) {
            // Adds to x whatever Direction.applyTo makes of expectedShift and leaves y; dst is
            // both input and output.
            dst.set(dst.x + direction.applyTo(expectedShift), dst.y);
        }

        @Override
        public int pickMainAxisValue(int horizontal, int vertical) {
            return horizontal;
        }

        @Override
        public int getMainAxisShift(int normalShift) {
            // The main-axis shift is 0 here and normalShift in the vertical helper, and
            // getCrossAxisShift is the reverse, so in each helper the shift goes to exactly one of
            // the two.
            return 0;
        }

        @Override
        public int pickCrossAxisValue(int horizontal, int vertical) {
            // Like pickMainAxisValue, this returns the horizontal argument here; the vertical
            // helper returns the vertical one for both.
            return horizontal;
        }

        @Override
        public int getCrossAxisShift(int normalShift) {
            return normalShift;
        }

        @Override
        public float getAxisDistance(Point rvCenter, int horizontalPoint, int verticalPoint) {
            return horizontalPoint - rvCenter.x;
        }

        @Override
        public boolean isInsideBounds(Point viewCenter, int halfWidth, int halfHeight, int endBound, int extraSpace) {
            // Overlap test on x only: the left edge must lie before endBound + extraSpace and the
            // right edge after -extraSpace. Example: center 1300, halfWidth 150, endBound 1080,
            // extra 200: 1150 < 1280 and 1450 > -200, so true.
            return viewCenter.x - halfWidth < endBound
                    + extraSpace
                    && viewCenter.x + halfWidth > -extraSpace;
        }
    }

    public static class VerticalHelper implements OrientationHelper {

        @Override
        public boolean isHorizontal() {
            return false;
        }

        @Override
        public boolean isVertical() {
            return true;
        }

        @Override
        public int pickLayoutValue(int horizontal, int vertical) {
            return vertical;
        }

        @Override
        public boolean canScrollFurther(ScrollLayoutManager lm) {
            View first = lm.getFirstChild();
            View last = lm.getLastChild();
            int boundStart = - lm.getExtraLayoutSpace();
            int boundEnd = lm.getHeight() + lm.getExtraLayoutSpace();
            // Same test as the horizontal helper, using top, bottom and height in place of left,
            // right and width.
            final boolean canScrollBefore = lm.getDecoratedTop(first) > boundStart
                    && lm.getPosition(first) > 0;
            final boolean canScrollAfter = lm.getDecoratedBottom(last) < boundEnd
                    && lm.getPosition(last) < lm.getItemCount() - 1;
            return canScrollBefore || canScrollAfter;
        }

        @Override
        public void applyScrollTarget(int pos, PositionScroller scroller) {
            scroller.scrollVertically(pos);
        }

        @Override
        public void shiftPointBack(Point rvPoint, int spaceBeforeCenter, Point dst) {
            // Moves the point up by spaceBeforeCenter and keeps x.
            dst.set(rvPoint.x, rvPoint.y - spaceBeforeCenter);
        }

        @Override
        public void shiftPointByDirection(Direction direction, int expectedShift, Point dst) {
            dst.set(dst.x, dst.y + direction.applyTo(expectedShift));
        }

        @Override
        public int pickMainAxisValue(int horizontal, int vertical) {
            return vertical;
        }

        @Override
        public int getMainAxisShift(int normalShift) {
            // Vertical scrolling puts normalShift on the main axis and 0 on the cross axis.
            return normalShift;
        }

        @Override
        public int pickCrossAxisValue(int horizontal, int vertical) {
            return vertical;
        }

        @Override
        public int getCrossAxisShift(int normalShift) {
            return 0;
        }

        @Override
        public float getAxisDistance(Point rvCenter, int horizontalPoint, int verticalPoint) {
            // Example: center y 960 and verticalPoint 1200 give 240.
            return verticalPoint - rvCenter.y;
        }

        @Override
        public boolean isInsideBounds(Point viewCenter, int halfWidth, int halfHeight, int endBound, int extraSpace) {
            // A view that sticks out past an edge still counts as inside: with extraSpace 0,
            // center 100 and halfHeight 200 give top -100 < endBound and bottom 300 > 0, so true.
            return viewCenter.y - halfHeight < endBound
                    + extraSpace
                    && viewCenter.y + halfHeight > -extraSpace;
        }
    }
}
