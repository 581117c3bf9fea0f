/*
 * Answers, for a touch at a point, whether the content under it sits at its top so refresh may
 * start, at its bottom so load-more may start, or can still scroll down. Each touch method tests
 * the target itself, then, if it is a ViewGroup and an event is given, finds the child containing
 * the point, shifts a copy of the event into that child's coordinates and recurses. canScrollUp
 * and canScrollDown give the single-view answers they build on.
 */
package com.scwang.smartrefresh.layout.util;

import android.graphics.PointF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class ScrollBoundaryUtil {
    /**
     * 触摸点处的视图是否已不能再向上滚动（在子视图中按触摸点逐层查找）
     */
    public static boolean canRefresh(View target, MotionEvent e) {
        boolean result;

        //noinspection SimplifiableIfStatement
        if (canScrollUp(target) && target.getVisibility() == View.VISIBLE) {
            // A visible view that can still scroll up blocks refresh; a hidden one is looked
            // through instead.
            result = false;
        } else if (target instanceof ViewGroup && e != null) {
            ViewGroup viewGroup = ((ViewGroup) target);

            int count = viewGroup.getChildCount();
            PointF point = new PointF();
            // Children are tried from the last index down, and only the first one containing the
            // point is followed.
            while (count > 0) {
                View view = viewGroup.getChildAt(count - 1);
                if (isTransformedTouchPointInView(viewGroup, view, e.getX(), e.getY(), point)) {
                    MotionEvent motionEvent = MotionEvent.obtain(e);
                    motionEvent.offsetLocation(point.x, point.y);
                    return canRefresh(view, motionEvent);
                }
                count--;
            }
            // No child lies under the point, so nothing blocks refresh.
            result = true;
        } else {
            result = true;
        }

        return result;
    }

    /**
     * 触摸点处的视图是否已滚动到底部（不能向下但能向上滚动）
     */
    public static boolean canLoadmore(View target, MotionEvent e) {
        //noinspection SimplifiableIfStatement
        if (!canScrollDown(target) && canScrollUp(target) && target.getVisibility() == View.VISIBLE) {
            // Bottom also requires the ability to scroll up, so content too short to scroll either
            // way never allows load-more at its own level.
            return true;
        } else if (target instanceof ViewGroup && e != null) {
            ViewGroup viewGroup = ((ViewGroup) target);
            int count = viewGroup.getChildCount();
            int index = 0;
            PointF point = new PointF();

            // Unlike canRefresh, children are tried from index 0 upward, and a point over no child
            // gives false.
            while (index < count) {
                View view = viewGroup.getChildAt(index);
                if (isTransformedTouchPointInView(viewGroup, view, e.getX(), e.getY(), point)) {
                    MotionEvent motionEvent = MotionEvent.obtain(e);
                    motionEvent.offsetLocation(point.x, point.y);
                    return canLoadmore(view, motionEvent);
                }
                index++;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 触摸点处的视图是否还能向下滚动
     */
    public static boolean canScrollDown(View target, MotionEvent e) {
        //noinspection SimplifiableIfStatement
        if (canScrollDown(target) && target.getVisibility() == View.VISIBLE) {
            return true;
        } else if (target instanceof ViewGroup && e != null) {
            ViewGroup viewGroup = ((ViewGroup) target);
            int count = viewGroup.getChildCount();
            int index = 0;
            PointF point = new PointF();

            while (index < count) {
                View view = viewGroup.getChildAt(index);
                if (isTransformedTouchPointInView(viewGroup, view, e.getX(), e.getY(), point)) {
                    MotionEvent motionEvent = MotionEvent.obtain(e);
                    motionEvent.offsetLocation(point.x, point.y);
                    return canScrollDown(view, motionEvent);
                }
                index++;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 是否可以向上滚动
     */
    public static boolean canScrollUp(View target) {
        // canScrollVertically exists only from API 14; older releases fall back to first visible
        // position and first child top for lists, and scrollY for other views.
        if (Build.VERSION.SDK_INT < 14) {
            if (target instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) target;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return target.getScrollY() > 0;
            }
        } else {
            return target.canScrollVertically(-1);
        }
    }

    /**
     * 是否可以向下滚动
     */
    public static boolean canScrollDown(View target) {
        if (Build.VERSION.SDK_INT < 14) {
            if (target instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) target;
                return absListView.getChildCount() > 0
                        && (absListView.getLastVisiblePosition() < absListView.getChildCount() - 1
                        || absListView.getChildAt(absListView.getChildCount() - 1).getBottom() > absListView.getPaddingBottom());
            } else {
                return target.getScrollY() < 0;
            }
        } else {
            return target.canScrollVertically(1);
        }
    }

    public static boolean pointInView(View view, float localX, float localY, float slop) {
        final int width = view.getWidth();
        final int height = view.getHeight();
        // Bounds are widened by slop on every side with the right and bottom edges exclusive;
        // callers in this class pass 0.
        return localX >= -slop && localY >= -slop && localX < ((float) (width)) + slop && localY < ((float) (height)) + slop;
    }

    public static boolean isTransformedTouchPointInView(ViewGroup parent, View child, float parentX, float parentY, PointF outLocalPoint) {
        if (child.getVisibility() == View.VISIBLE) {
            float[] localXY = new float[]{parentX, parentY};
            transformPointToViewLocal(parent, child, localXY);
            boolean isInView = pointInView(child, localXY[0], localXY[1], 0f);
            if (isInView && outLocalPoint != null) {
                // outLocalPoint receives the offset from parent to local coordinates, not the
                // local point, which is why callers pass it to offsetLocation. Example: unscrolled
                // parent, child at left 30, top 100, touch (50, 150) gives local (20, 50) and
                // offset (-30, -100).
                outLocalPoint.set(localXY[0] - parentX, localXY[1] - parentY);
            }
            return isInView;
        }
        return false;
    }

    public static void transformPointToViewLocal(ViewGroup parent, View child, float[] point) {
        // Only the parent's scroll and the child's left and top enter the mapping; the child's
        // translation or scale is not applied.
        float offsetX = parent.getScrollX() - child.getLeft();
        float offsetY = parent.getScrollY() - child.getTop();
        point[0] += offsetX;
        point[1] += offsetY;
    }
}
