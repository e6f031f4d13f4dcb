package com.jalnenor.barracuda.i18n;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JDialog;

import org.apache.log4j.Logger;

/**
 * Top level extension of JDialog, allowing its title to be set using a translation key, and also
 * to set all its children's locale automatically.
 * 
 */
public class LDialog extends JDialog implements Localized, Observer, AWTEventListener {

    /**
     * Instance logger used for the title trace and for errors during finalize.
     */
    private final Logger LOG = Logger.getLogger(LDialog.class);

    private static final long serialVersionUID = 1L;

    /** Use if title was set with 1-arg version. */
    private String _titleKey;

    /** Use if title was set with variable-arg version. */
    private Object[] _msgFormatArgs;

    /**
     * Creates a non-modal dialog without a title and without a specified Frame owner. A shared,
     * hidden frame will be set as the owner of the dialog.
     * <p/>
     * This constructor sets the component's locale property to the value returned by
     * JComponent.getDefaultLocale.
     * 
     * @throws HeadlessException - if GraphicsEnvironment.isHeadless returns true.
     * @see java.awt.GraphicsEnvironment#isHeadless
     * @see javax.swing.JComponent#getDefaultLocale
     */
    public LDialog() {
        super();
        // Children are localized before registering, so the first locale notification reaches a
        // dialog that is already set up.
        init();
        BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);
    }

    /**
     * Creates a non-modal dialog without a title with the specified Dialog as its owner.
     * <p/>
     * This constructor sets the component's locale property to the value returned by
     * JComponent.getDefaultLocale.
     * 
     * @param owner the Dialog from which the dialog is displayed or null if this dialog has no
     * owner
     * @throws IllegalArgumentException - if the owner's GraphicsConfiguration is not from a screen
     * device
     * @throws HeadlessException - if GraphicsEnvironment.isHeadless() returns true
     * @see java.awt.GraphicsEnvironment#isHeadless
     * @see #setModal
     * @see #setTitle
     * @see javax.swing.JComponent#getDefaultLocale
     */
    public LDialog(Dialog owner) {
        super(owner);
        init();
        BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);
    }

    /**
     * Creates a modal or non-modal dialog without a title and with the specified owner Dialog.
     * <p/>
     * This constructor sets the component's locale property to the value returned by
     * JComponent.getDefaultLocale.
     * 
     * @param owner the Dialog from which the dialog is displayed or null if this dialog has no
     * owner
     * @param modal specifies whether dialog blocks user input to other top-level windows when shown
     * @throws IllegalArgumentException - if the owner's GraphicsConfiguration is not from a screen
     * device
     * @throws HeadlessException - if GraphicsEnvironment.isHeadless() returns true
     * @see java.awt.GraphicsEnvironment#isHeadless
     * @see #setModal
     * @see #setTitle
     * @see javax.swing.JComponent#getDefaultLocale
     */
    public LDialog(Dialog owner, boolean modal) {
        super(owner, modal);
        init();
        BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);
    }

    /**
     * Creates a modal or non-modal dialog with the specified title and the specified owner Dialog.
     * <p/>
     * This constructor sets the component's locale property to the value returned by
     * JComponent.getDefaultLocale.
     * 
     * @param owner the Dialog from which the dialog is displayed or null if this dialog has no
     * owner
     * @param title the String to display in the dialog's title bar
     * @param modal specifies whether dialog blocks user input to other top-level windows when shown
     * @throws IllegalArgumentException - if the owner's GraphicsConfiguration is not from a screen
     * device
     * @throws HeadlessException - if GraphicsEnvironment.isHeadless() returns true
     * @see java.awt.GraphicsEnvironment#isHeadless
     * @see #setModal(boolean)
     * @see #setTitle
     * @see javax.swing.JComponent#getDefaultLocale
     */
    public LDialog(Dialog owner, String title, boolean modal) {
        super(owner, modal);
        init();
        // The title is treated as a resource key, not as literal text.
        setTitle(title);
        BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);
    }

    /**
     * Creates a modal or non-modal dialog with the specified title, owner Dialog and
     * GraphicsConfiguration.
     * <p/>
     * This constructor sets the component's locale property to the value returned by
     * JComponent.getDefaultLocale.
     * 
     * @param owner the Dialog from which the dialog is displayed or null if this dialog has no
     * owner
     * @param title the String to display in the dialog's title bar
     * @param modal specifies whether dialog blocks user input to other top-level windows when shown
     * @param gc the GraphicsConfiguration of the target screen device. If gc is null, the system
     * default GraphicsConfiguration is assumed
     * @throws IllegalArgumentException - if gc is not from a screen device
     * @throws HeadlessException - if GraphicsEnvironment.isHeadless() returns true
     * @see java.awt.GraphicsEnvironment#isHeadless
     * @see #setModal
     * @see #setTitle
     * @see javax.swing.JComponent#getDefaultLocale
     */
    public LDialog(Dialog owner, String title, boolean modal, GraphicsConfiguration gc) {
        super(owner, title, modal, gc);
        init();
        setTitle(title);
        BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);
    }

    /**
     * Creates a non-modal dialog without a title with the specified Frame as its owner.
     * <p/>
     * This constructor sets the component's locale property to the value returned by
     * JComponent.getDefaultLocale.
     * 
     * @param owner the Frame from which the dialog is displayed or null if this dialog has no owner
     * @throws HeadlessException - if GraphicsEnvironment.isHeadless() returns true
     * @see java.awt.GraphicsEnvironment#isHeadless
     * @see #setModal
     * @see #setTitle
     * @see javax.swing.JComponent#getDefaultLocale
     */
    public LDialog(Frame owner) {
        super(owner);
        init();
        BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);
    }

    /**
     * Creates a modal or non-modal dialog without a title with the specified Frame as its owner.
     * <p/>
     * This constructor sets the component's locale property to the value returned by
     * JComponent.getDefaultLocale.
     * 
     * @param owner the Frame from which the dialog is displayed or null if this dialog has no owner
     * @param modal specifies whether dialog blocks user input to other top-level windows when shown
     * @throws HeadlessException - if GraphicsEnvironment.isHeadless() returns true
     * @see java.awt.GraphicsEnvironment#isHeadless
     * @see #setModal
     * @see #setTitle
     * @see javax.swing.JComponent#getDefaultLocale
     */
    public LDialog(Frame owner, boolean modal) {
        super(owner, modal);
        init();
        BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);
    }

    /**
     * Creates a non-modal dialog with the specified title and with the specified owner frame.
     * <p/>
     * This constructor sets the component's locale property to the value returned by
     * JComponent.getDefaultLocale.
     * 
     * @param owner the Frame from which the dialog is displayed or null if this dialog has no owner
     * @param title the String to display in the dialog's title bar
     * @throws IllegalArgumentException if the owner's GraphicsConfiguration is not from a screen
     * device
     * @throws HeadlessException - if GraphicsEnvironment.isHeadless() returns true
     * @see java.awt.GraphicsEnvironment#isHeadless
     * @see #setModal
     * @see #setTitle
     * @see javax.swing.JComponent#getDefaultLocale
     */
    public LDialog(Frame owner, String title) {
        super(owner);
        init();
        setTitle(title);
        BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);
    }

    /**
     * Creates a modal or non-modal dialog with the specified title and with the specified owner
     * frame.
     * <p/>
     * This constructor sets the component's locale property to the value returned by
     * JComponent.getDefaultLocale.
     * 
     * @param owner the Frame from which the dialog is displayed or null if this dialog has no owner
     * @param title the String to display in the dialog's title bar
     * @param modal specifies whether dialog blocks user input to other top-level windows when shown
     * @throws IllegalArgumentException - if the owner's GraphicsConfiguration is not from a screen
     * device
     * @throws HeadlessException - if GraphicsEnvironment.isHeadless() returns true
     * @see java.awt.GraphicsEnvironment#isHeadless
     * @see #setModal
     * @see #setTitle
     * @see javax.swing.JComponent#getDefaultLocale
     */
    public LDialog(Frame owner, String title, boolean modal) {
        super(owner, modal);
        init();
        setTitle(title);
        BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);
    }

    /**
     * Creates a modal or non-modal dialog with the specified title, owner Frame and
     * GraphicsConfiguration.
     * <p/>
     * This constructor sets the component's locale property to the value returned by
     * JComponent.getDefaultLocale.
     * 
     * @param owner the Frame from which the dialog is displayed or null if this dialog has no owner
     * @param title the String to display in the dialog's title bar
     * @param modal specifies whether dialog blocks user input to other top-level windows when shown
     * @param gc the GraphicsConfiguration of the target screen device. If gc is null, the system
     * default GraphicsConfiguration is assumed
     * @throws IllegalArgumentException - if gc is not from a screen device
     * @throws HeadlessException - if GraphicsEnvironment.isHeadless() returns true
     * @see java.awt.GraphicsEnvironment#isHeadless
     * @see #setModal
     * @see #setTitle
     * @see javax.swing.JComponent#getDefaultLocale
     */
    public LDialog(Frame owner, String title, boolean modal, GraphicsConfiguration gc) {
        super(owner, title, modal, gc);
        init();
        setTitle(title);
        BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);
    }

    /**
     * Creates a modeless dialog without a title and with the specified owner Window.
     * <p/>
     * This constructor sets the component's locale property to the value returned by
     * JComponent.getDefaultLocale.
     * 
     * @param owner the Window from which the dialog is displayed or null if this dialog has no
     * owner
     * @throws HeadlessException - if GraphicsEnvironment.isHeadless returns true.
     * @see java.awt.GraphicsEnvironment#isHeadless
     * @see #setModal
     * @see #setTitle
     * @see javax.swing.JComponent#getDefaultLocale
     */
    public LDialog(Window owner) {
        super(owner);
        init();
        BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);
    }

    /**
     * Creates a dialog without a title and with the specified owner dialog and modality.
     * <p/>
     * This constructor sets the component's locale property to the value returned by
     * JComponent.getDefaultLocale.
     * 
     * @param owner the Window from which the dialog is displayed or null if this dialog has no
     * owner
     * @param modalityType specifies whether dialog blocks input to other app windows when shown
     * @throws HeadlessException - if the GraphicsEnvironment.isHeadless() returns true.
     * @see java.awt.Dialog.ModalityType
     * @see #setModal
     * @see #setTitle
     * @see javax.swing.JComponent#getDefaultLocale
     */
    public LDialog(Window owner, Dialog.ModalityType modalityType) {
        super(owner, modalityType);
        init();
        BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);
    }

    /**
     * Creates a modeless dialog with the specified title and the specified owner frame.
     * <p/>
     * This constructor sets the component's locale property to the value returned by
     * JComponent.getDefaultLocale.
     * 
     * @param owner the Window from which the dialog is displayed or null if this dialog has no
     * owner
     * @param title the String to display in the dialog's title bar
     * @throws IllegalArgumentException if the owner's GraphicsConfiguration is not from a screen
     * device
     * @throws HeadlessException - if GraphicsEnvironment.isHeadless() returns true
     * @see java.awt.GraphicsEnvironment#isHeadless
     * @see #setModal
     * @see #setTitle
     * @see javax.swing.JComponent#getDefaultLocale
     */
    public LDialog(Window owner, String title) {
        super(owner);
        init();
        setTitle(title);
        BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);
    }

    /**
     * Creates a dialog with the specified title, owner Window and modality.
     * <p/>
     * This constructor sets the component's locale property to the value returned by
     * JComponent.getDefaultLocale.
     * 
     * @param owner the Window from which the dialog is displayed or null if this dialog has no
     * owner
     * @param title the String to display in the dialog's title bar
     * @param modalityType specifies whether dialog blocks input to other app windows when shown
     * @throws IllegalArgumentException if the owner's GraphicsConfiguration is not from a screen
     * device
     * @throws HeadlessException if GraphicsEnvironment.isHeadless() returns true
     * @see java.awt.Dialog.ModalityType
     * @see java.awt.GraphicsEnvironment#isHeadless
     * @see #setModal
     * @see #setTitle
     * @see javax.swing.JComponent#getDefaultLocale
     */
    public LDialog(Window owner, String title, Dialog.ModalityType modalityType) {
        super(owner, title, modalityType);
        init();
        setTitle(title);
        BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);
    }

    /**
     * Creates a dialog with the specified title and with the specified owner Window for the given
     * modalityType and specified GraphicsConfiguration.
     * <p/>
     * This constructor sets the component's locale property to the value returned by
     * JComponent.getDefaultLocale.
     * 
     * @param owner the Window from which the dialog is displayed or null if this dialog has no
     * owner
     * @param title the String to display in the dialog's title bar
     * @param modalityType specifies whether dialog blocks input to other app windows when shown
     * @param gc the GraphicsConfiguration of the target screen device. If gc is null, the system
     * default GraphicsConfiguration is assumed
     * @throws IllegalArgumentException - if gc is not from a screen device
     * @throws HeadlessException - if GraphicsEnvironment.isHeadless() returns true
     * @see java.awt.Dialog.ModalityType
     * @see java.awt.GraphicsEnvironment#isHeadless
     * @see #setModal
     * @see #setTitle
     * @see javax.swing.JComponent#getDefaultLocale
     */
    public LDialog(Window owner, String title, Dialog.ModalityType modalityType,
            GraphicsConfiguration gc) {
        super(owner, title, modalityType, gc);
        init();
        setTitle(title);
        BarracudaLocale.getInstance().registerAsAppLocaleObserver(this);
    }

    /**
     * Init LDialog: set all children's locale to match current application locale.
     */
    private void init() {
        // Gives every child already added the current application locale.
        LUtility.setChildrenLocale(this);
    }

    /**
     * If the passed-in title is not null and not a zero-length string, save it and set this
     * dialog's title from it.
     * <p/>
     * Otherwise, null the saved text and call super's setTitle with null.
     */
    @Override
    public void setTitle(String titleKey) {

		// Cleared first so a plain title is not later reformatted with arguments from an earlier
		// call.
		_msgFormatArgs = null;

		if (titleKey == null || titleKey.equals("")) {
			_titleKey = null;
			super.setTitle(null);
		} else {
			super.setTitle(BarracudaLocale.getInstance().getString(titleKey));
			_titleKey = titleKey;
		}
	}

    /**
     * Use this to print the dialog box title if, and only if, the dialog has a title to print.
     * Otherwise, do not append any colon (':') at all.
     * 
     * @param titleKey The key of the string to use for printing.
     * @param optionalTitle A string appended to the title after a colon (could be null).
     */
    public void setTitlePrint(String titleKey, String optionalTitle) {
        if (optionalTitle == null) {
            // Call the overloaded version with no args
            this.setTitle(titleKey);
        } else { // If there's a title, show it appended to the "print"
            // The joined string is itself looked up as a key; _titleKey is then reset to the bare
            // key, so localeUpdated shows only the translated titleKey without optionalTitle.
            this.setTitle(titleKey + ": " + optionalTitle);
            _titleKey = titleKey;
        } // end if
    }

    /**
     * Save text formatted with supplied arguments, then set this dialogs's title.
     * 
     * @param msgFormatKey a message format resource key
     * @param arguments used to format message
     */
    public void setTitle(String msgFormatKey, Object... arguments) {

        // Null arguments use the one-argument path and stop here.
        if (arguments == null) {
            setTitle(msgFormatKey);
            return;
        }

        String string = BarracudaLocale.getInstance().getString(msgFormatKey);
        MessageFormat msgFormat = new MessageFormat(string, BarracudaLocale.getInstance()
                .getLocale());
        super.setTitle(msgFormat.format(arguments));
        // setTitle(String) clears _msgFormatArgs and sets _titleKey, so both fields are assigned
        // after it.
        setTitle(msgFormat.format(arguments));
        LOG.info("_msgFormat.format(arguments)" + msgFormat.format(arguments));
        _titleKey = msgFormatKey;
        _msgFormatArgs = arguments;
    }

    /**
     * Updates the dialog for the new locale.
     */
    @Override
    public void update(Observable o, Object arg) {
        // Any notification refreshes the dialog, whatever the observable or argument.
        localeUpdated();
    }

    /**
     * Recursively walk the child containers in the passed in container and call localeUpdated on
     * the all children. The BarracudaLocale object should have already been populated with the
     * keys, so calling this function will set the text of the child elements by key
     * 
     * @param container The container to recursively walk
     */
    private void updateChildren(Container container) {
        // Depth first: a Localized container is refreshed before its own children.
        for (Component comp : container.getComponents()) {
            if (comp instanceof Localized) {
                ((Localized) comp).localeUpdated();
            }
            if (comp instanceof Container) {
                updateChildren((Container) comp);
            }
        }
    }

    @Override
    public void localeUpdated() {
        // With null arguments this goes through the one-argument setTitle; a null key clears the
        // title.
        setTitle(_titleKey, _msgFormatArgs);
        // Locale is reapplied before the child walk so children format with the new locale.
        LUtility.setChildrenLocale(this);
        // For the ones with no locale current update
        updateChildren(this);
    }

    @Override
    protected void finalize() {
        try {
            // Deregistration happens only at finalization; any Throwable, including one from
            // super.finalize, is logged at debug level and not rethrown.
            BarracudaLocale.getInstance().unregisterAsAppLocaleObserver(this);
            super.finalize();
        } catch (Throwable t) {
            LOG.debug(t.getMessage());
        }

    }

    @Override
    public void eventDispatched(AWTEvent event) {

        // Brings this dialog to the front on any window-activation event it receives while it is
        // visible.
        if (event.getID() == WindowEvent.WINDOW_ACTIVATED && isVisible()) {
            toFront();
        }

    }
}
