/*
 * onTouch turns each MotionEvent into TouchEvents and appends them to buffer while holding this
 * object's lock. getTouchEvents, called once per update by RKGameState, takes the same lock and
 * swaps in a new list. The UI thread therefore never writes to a list the render thread is
 * reading, and no batch is returned twice.
 */
package ralvira.framework.impl;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import ralvira.framework.Input;

/**
 * Queues the view's touch events on the UI thread, every pointer of a multi-touch included, and
 * hands them out on the render thread. x and y are the event's pixels times the scale.
 */
public class AndroidInput implements Input, OnTouchListener {
	float scaleX, scaleY;
	List<TouchEvent> buffer = new ArrayList<TouchEvent>();

	public AndroidInput(Context context, View view, float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		view.setOnTouchListener(this);
	}

	public boolean onTouch(View v, MotionEvent event) {
		synchronized (this) {
			int action = event.getActionMasked();
			// The action index names the pointer that went down or up; it means nothing for a
			// move.
			int index = event.getActionIndex();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				add(TouchEvent.TOUCH_DOWN, event, index);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			// A cancelled gesture is reported as a release, so screens see every press end.
			case MotionEvent.ACTION_CANCEL:
				add(TouchEvent.TOUCH_UP, event, index);
				break;
			// One move event carries every pointer, so each finger gets its own DRAGGED event.
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < event.getPointerCount(); i++)
					add(TouchEvent.TOUCH_DRAGGED, event, i);
				break;
			}
		}
		// Returning true keeps the view receiving the rest of the gesture.
		return true;
	}

	private void add(int type, MotionEvent event, int index) {
		TouchEvent touchEvent = new TouchEvent();
		touchEvent.type = type;
		// The pointer id stays the same for one finger across events, unlike the index.
		touchEvent.pointer = event.getPointerId(index);
		touchEvent.x = (int) (event.getX(index) * scaleX);
		touchEvent.y = (int) (event.getY(index) * scaleY);
		buffer.add(touchEvent);
	}

	/**
	 * The returned list is never written again; for example, two taps between updates arrive as
	 * one list of four events.
	 */
	public synchronized List<TouchEvent> getTouchEvents() {
		List<TouchEvent> events = buffer;
		buffer = new ArrayList<TouchEvent>();
		return events;
	}
}
