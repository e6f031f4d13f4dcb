package com.jalnenor.barracuda.common.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Support class for centering java components on the screen, parent components,
 * or anywhere within the desktop.
 */
public class CenterOnScreenUtil {

	/**
	 * @param component
	 *            is your application's main frame or dialog window, whose size
	 *            must be preset for this routine to work.
	 * @param componentOrNull
	 *            is an optional component, the "parent" of your main frame. If
	 *            the parent component is given (not a null value) then the main
	 *            frame will be centered on the parent frame. If no parent
	 *            component is given (a null value) then the main frame will be
	 *            centered to the screen size.
	 */
	public static void center(Window component, Component componentOrNull) {
		position(component, componentOrNull, 0.5, 0.5);
	}

	/**
	 * Place component relative to the componentOrNull given the percentage
	 * alignment vertically and horizontally. 0% indicates the top left and 100%
	 * the bottom right of the screen or the given component. <code>
	 * <ul>
	 * <li> position(myDialog,null,0,0) places the dialog in the top left area of the screen.
	 * <li> position(myMsgBox,myComponent,0,0) places the msgBox to the upper left corner of the component area occupied.
	 * <li> position(myDialog,null,0.5,0.5) centers the dialog in the middle of the screen. This is the same as CenterOnScreenUtil.center(myDialog,null)
	 * <li> position(myFrameOrDialog,null,1,1) places the dialog to the bottom right corner of the screen.
	 * <li> position(myFrame,mainDesktop,1.5,-0.5) centers the frame on the top right corner of the desktop
	 * </ul>
	 * </code>
	 * The resulting location is kept within the screen.
	 * @param component
	 *            JWindow, Frame like component such as a dialog.
	 * @param componentOrNull
	 *            null or component to use for relative positioning.
	 * @param relx
	 *            relative location X: 0 aligns the left edges, 1 the right edges; -1 places the window just left of the area, 2 just right of it.
	 * @param rely
	 *            relative location Y: 0 aligns the top edges, 1 the bottom edges; -1 places the window just above the area, 2 just below it.
	 */
	public static void position(Window component, Component componentOrNull,
			double relx, double rely) {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension ss = toolkit.getScreenSize();
		Dimension wnd = component.getSize();
		Dimension cs = componentOrNull != null ? componentOrNull.getSize() : ss;
		// getLocationOnScreen throws if the parent is not showing.
		Point cp = componentOrNull != null ? componentOrNull
				.getLocationOnScreen() : new Point(0, 0);
		int cx = cp.x + relativePoint(relx, cs.width, wnd.width);
		int cy = cp.y + relativePoint(rely, cs.height, wnd.height);

		// Clamps to the screen; if the window is larger than the screen, the upper bound goes
		// negative and 0 wins.
		int max = Math.max(0, Math.min(ss.width - wnd.width, cx));
		int may = Math.max(0, Math.min(ss.height - wnd.height, cy));

		component.setLocation(max, may);
	}

	/**
	 * Within 0 to 1 the value is interpolated over the free space s1 - s2; outside that range it
	 * is offset by whole window sizes.
	 */
	static int relativePoint(double rel, int s1, int s2) {
		if (rel < 0.0)
			return (int) (rel * s2);
		if (rel > 1.0)
			return (int) (s1 + (rel - 2) * s2);
		return (int) (rel * (s1 - s2));
	}

	/**
	 * @param component
	 *            A Java component above which a dialog window is to be
	 *            positioned.
	 */
	public static Frame findFrame(Component component) {
		// Walks up the parents; returns null if no Frame encloses the component.
		while (component != null) {
			if (component instanceof Frame)
				break;
			component = component.getParent();
		}
		return (Frame) component;
	}

	/**
	 * @param component
	 *            A component whose enclosing frame is looked up; a new frame
	 *            is created only if the component is null.
	 */
	public static Frame findFrameOrMakeFrame(Component component) {
		// A non-null component with no enclosing Frame still yields null.
		if (component != null) {
			return findFrame(component);
		}
		return new Frame();
	}
}
