package ralvira.framework;

import java.util.List;

public interface Input {
	public static class TouchEvent {
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;
		public static final int TOUCH_DRAGGED = 2;

		public int type;
		public int x, y;
		public int pointer;
	}

	/** The events queued since the last call, oldest first. Each event is handed out once. */
	public List<TouchEvent> getTouchEvents();
}
