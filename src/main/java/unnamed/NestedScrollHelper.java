/*
 * Its fields serve two roles: nested-scroll dispatch from a NestedScrollView target to touch or
 * non-touch parents, and a task-completion record checked by throwIfAlreadyCompleted. Both
 * dispatch methods run only when complete is set and choose the parent by scroll type. They report
 * the parent's consumption and the view's window shift through the caller's arrays or a lazily
 * made two-int buffer. The completion check reads complete, nestedScrollBuffer as a failure and
 * target as a Boolean result, under the touchParent lock.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import java.io.Serializable;

public final class NestedScrollHelper
{
    public Object nonTouchParent;
    // Also used as the lock guarding the completion state.
    public Object touchParent;
    /**
     * Holds either a reusable int[2] for consumed values when the caller passes none, or the
     * failure of a completed task.
     */
    public Serializable nestedScrollBuffer;
    // The scrolling view, or the result value once completed.
    public Object target;
    /**
     * Gates both scroll dispatch and the duplicate-completion check.
     */
    public boolean complete;

    public boolean dispatchNestedPreScroll(int dx, int dy, int type, int[] consumed, int[] offsetInWindow)
    {
        View scroll = (NestedScrollView) target;
        if (!this.complete) return false;

        ViewParent parent = getNestedParent(type);
        if (parent == null) return false;

        // With zero movement the parent is skipped, no consumption is reported and any offset
        // array is zeroed.
        if (dx != 0 || dy != 0)
        {
            int startX = 0;
            int startY = 0;
            // The window location is read before and after the parent call, so offsetInWindow ends
            // as the view's shift; a move from (10,40) to (10,25) gives (0,-15).
            if (offsetInWindow != null)
            {
                scroll.getLocationInWindow(offsetInWindow);
                startX = offsetInWindow[0];
                startY = offsetInWindow[1];
            }

            if (consumed == null)
            {
                if (nestedScrollBuffer == null) nestedScrollBuffer = new int[2];
                consumed =  (int[])nestedScrollBuffer;
            }
            // Consumed is reset even when the caller supplied it, so earlier values never count
            // toward the result.
            consumed[0] = 0;
            consumed[1] = 0;

            if (parent instanceof NestedScrollView)
            {
                ((NestedScrollView) parent).onNestedPreScroll(scroll, dx, dy, consumed, type);
            }
            else if (type == ViewCompat.TYPE_TOUCH)
            {
                // Only touch scrolls reach a parent that is not a NestedScrollView; if that parent
                // lacks the method, the error is logged, not thrown.
                try
                {
                    parent.onNestedPreScroll(scroll, dx, dy, consumed);
                }
                catch (AbstractMethodError e)
                {
                    Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface method onNestedPreScroll", e);
                }
            }

            if (offsetInWindow != null)
            {
                scroll.getLocationInWindow(offsetInWindow);
                offsetInWindow[0] -= startX;
                offsetInWindow[1] -= startY;
            }

            // True only if the parent consumed something on either axis.
            return (consumed[0] != 0 || consumed[1] != 0);
        }
        if (offsetInWindow != null)
        {
            offsetInWindow[0] = 0;
            offsetInWindow[1] = 0;
        }
        return false;
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed)
    {
        View scroll = (NestedScrollView) target;
        if (!this.complete) return false;

        ViewParent parent = getNestedParent(type);
        if (parent == null) return false;

        // Any nonzero consumed or unconsumed distance dispatches, and the method then returns true
        // whatever the parent did.
        if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0)
        {
            int startX = 0;
            int startY = 0;
            if (offsetInWindow != null)
            {
                scroll.getLocationInWindow(offsetInWindow);
                startX = offsetInWindow[0];
                startY = offsetInWindow[1];
            }

            // Only the internal buffer is cleared here; a consumed array from the caller keeps its
            // values.
            if (consumed == null)
            {
                if (nestedScrollBuffer == null) nestedScrollBuffer = new int[2];
                consumed =(int[]) nestedScrollBuffer;
                consumed[1] = 0;
                consumed[0] = 0;
            }

            if (parent instanceof NestedScrollView)
            {
                ((NestedScrollView) parent).onNestedScroll(scroll, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
            }
            else
            {
                // For a parent that is not a NestedScrollView, the full unconsumed distance is
                // added to consumed, and the legacy call is made only for touch scrolls.
                consumed[0] += dxUnconsumed;
                consumed[1] += dyUnconsumed;
                if (parent instanceof NestedScrollView)
                {
                    ((NestedScrollView) parent).onNestedScroll(scroll, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, null);
                }
                else if (type == ViewCompat.TYPE_TOUCH)
                {
                    try
                    {
                        parent.onNestedScroll(scroll, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
                    }
                    catch (AbstractMethodError e)
                    {
                        Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface method onNestedScroll", e);
                    }
                }
            }

            if (offsetInWindow != null)
            {
                scroll.getLocationInWindow(offsetInWindow);
                offsetInWindow[0] -= startX;
                offsetInWindow[1] -= startY;
            }
            return true;
        }

        if (offsetInWindow != null)
        {
            offsetInWindow[0] = 0;
            offsetInWindow[1] = 0;
        }
        return false;
    }


    /**
     * Touch maps to touchParent and non-touch to nonTouchParent; any other type has no parent, so
     * dispatch stops.
     */
    public ViewParent getNestedParent(int viewParentType)
    {
        switch (viewParentType)
        {
            case ViewCompat.TYPE_TOUCH:
                return (ViewParent)touchParent;
            case ViewCompat.TYPE_NON_TOUCH:
                return (ViewParent)nonTouchParent;
            default:
                return null;
        }
    }

    /**
     * Returns quietly when complete is false; otherwise it throws, normally a
     * DuplicateCompletionException whose message reports the failure, the Boolean result or an
     * unknown issue.
     */
    public void throwIfAlreadyCompleted()
    {
        if (!this.complete) return;

        boolean done;
        synchronized (touchParent)
        {
            done = complete;
        }

        IllegalStateException exception;
        // Each read is repeated under the touchParent lock, so a state change between reads can
        // lead to the unknown-issue or not-complete branches.
        if (done)
        {
            Exception failure;
            synchronized (touchParent)
            {
                failure = (Exception) nestedScrollBuffer;
            }

            String result;
            if (failure == null)
            {
                boolean succeeded;
                synchronized (touchParent)
                {
                    succeeded = complete && nestedScrollBuffer == null;
                }

                if (succeeded)
                {
                    Boolean value;
                    synchronized (touchParent)
                    {
                        if (!complete)
                        {
                            throw new IllegalStateException("Task is not yet complete");
                        }
                        Exception error = (Exception) nestedScrollBuffer;
                        if (error != null)
                        {
                            throw new TaskExecutionException(error);
                        }
                        // With no failure, the result is target read as a Boolean; a true result
                        // gives "Complete with: result true".
                        value = (Boolean) target;
                    }
                    result = "result ".concat(String.valueOf(value));
                }
                else
                {
                    result = "unknown issue";
                }
            }
            else
            {
                result = "failure";
            }
            // The failure, or null when there was none, becomes the exception's cause.
            exception = new DuplicateCompletionException("Complete with: ".concat(result), failure);
        }
        else
        {
            exception = new IllegalStateException("DuplicateTaskCompletionException can only be created from completed Task.");
        }
        throw exception;
    }
}
