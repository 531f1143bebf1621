/*
 * ViewGroup that places its children one width apart and scrolls between them. A drag moves
 * scrollX directly; on release snapToScreen picks the nearest page, and a Scroller animates there
 * through computeScroll on each frame. currentScreen is the only state saved when the view is
 * recreated.
 */
package com.torvaren.API;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager of the menu: each child fills the workspace, side by side, and a swipe snaps to
 * the next or previous page.
 */
public class WorkspaceAPI extends ViewGroup
{
	private final Scroller scroller;
	private final int touchSlop;
	private int currentScreen;
	private float downX;
	private float lastX;

	public WorkspaceAPI(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		scroller = new Scroller(context, new OvershootInterpolator());
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child gets the workspace's own measure specs, so every page can be as wide as the
		// workspace.
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int width = getWidth();
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			// Child i spans x from i*width to (i+1)*width; with a width of 480, page 2 sits at 960
			// to 1440 and is shown when scrollX is 960.
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
	}

	@Override
	public void computeScroll()
	{
		// Returns true while the animation runs; each step scrolls and then requests another
		// frame, which calls computeScroll again.
		if (scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	int getCurrentScreen()
	{
		return currentScreen;
	}

	void snapToScreen(int screen)
	{
		// Clamps to a valid page, so asking for 5 with three children gives 2; with no children,
		// min gives -1 and max then gives 0.
		currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		int dx = currentScreen * getWidth() - getScrollX();
		// The duration is 2 ms per pixel; from scrollX 100 to page 1 at a width of 480, dx is 380
		// and the snap takes 760 ms.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) * 2);
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// The start point is recorded on DOWN because a child may take the rest of the gesture,
		// and then onTouchEvent never sees that DOWN.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			downX = lastX = ev.getX();
		// a horizontal drag belongs to the pager, a tap to the page
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			downX = lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left scrolls right by the same number of pixels; scrollX has no
			// bounds during the drag, and the snap on release brings it back to a page.
			scrollBy((int) (lastX - ev.getX()), 0);
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Using at least 1 avoids dividing by zero before layout. The page is rounded to the
			// nearest one: with a width of 480, scrollX 250 gives (250+240)/480 = 1.
			int width = Math.max(1, getWidth());
			snapToScreen((getScrollX() + width / 2) / width);
			break;
		}
		return true;
	}

	@Override
	protected Parcelable onSaveInstanceState()
	{
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.currentScreen = currentScreen;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state)
	{
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		currentScreen = saved.currentScreen;
		// Jumps straight to the saved page without using the Scroller.
		scrollTo(currentScreen * getWidth(), 0);
	}

	static class SavedState extends View.BaseSavedState
	{
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();

		int currentScreen;

		SavedState(Parcelable superState)
		{
			super(superState);
		}

		SavedState(Parcel in)
		{
			super(in);
			// currentScreen is read after the superclass data, matching the order in which
			// writeToParcel writes it.
			currentScreen = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			super.writeToParcel(out, flags);
			// Written after the superclass data; the Parcel constructor must read the values back
			// in this same order.
			out.writeInt(currentScreen);
		}
	}
}
