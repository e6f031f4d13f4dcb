package com.jalnenor.barracuda.gui.components;

import com.jalnenor.barracuda.i18n.LDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Base of the program's dialogs. Each dialog is a key event dispatcher from its creation until it
 * is disposed (subclasses override dispatchKeyEvent), and counts as open, in counter, while it is
 * shown; OpenDialogsObservable is told the number of open dialogs when one closes.
 */
public abstract class AbstractDialog extends LDialog implements KeyEventDispatcher {

	private static final long serialVersionUID = 1L;

	/**
	 * Hash codes of the dialogs (and frames or panels asking a question) that are open now.
	 */
	public static final Set<Integer> counter = Collections.synchronizedSet(new HashSet<Integer>());

	public AbstractDialog() {
		super();
		init();
	}

	public AbstractDialog(Frame owner) {
		super(owner);
		init();
	}

	public AbstractDialog(Frame owner, boolean modal) {
		super(owner, modal);
		init();
	}

	public AbstractDialog(Dialog owner, boolean modal) {
		super(owner, modal);
		init();
	}

	public AbstractDialog(Frame owner, String titleKey, boolean modal) {
		super(owner, titleKey, modal);
		init();
	}

	private void init() {
		// Registered even if the dialog is never shown; only dispose removes it, so until then the
		// focus manager holds the dialog and passes it every key event.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
	}

	/**
	 * True while any dialog counts as open.
	 */
	public static boolean isAnyDialogOpen() {
		return !counter.isEmpty();
	}

	/**
	 * Lets every key event pass; subclasses handle Enter and Escape.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		return false;
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			// Keyed by hash code, so showing the same dialog twice counts it once.
			counter.add(this.hashCode());
		} else {
			// Hiding counts as closing, as disposing does.
			removeCounter();
		}
		super.setVisible(visible);
	}

	@Override
	public void dispose() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
		removeCounter();
		super.dispose();
	}

	private void removeCounter() {
		if (counter.remove(this.hashCode())) {
			// Informs only when the dialog was counted, so hiding and then disposing informs once;
			// the count sent is the one after removal.
			OpenDialogsObservable.getInstance().inform(counter.size());
		}
	}
}
