package com.jalnenor.barracuda.i18n;

import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;

/**
 * Top level extension of JCheckBox, allowing its text to be set using a translation key.
 * 
 */
public class LCheckBox extends JCheckBox implements Localized {

    /**
     * Like LButton, but without icon keys or the literal-text switch.
     */
    private static final long serialVersionUID = 1L;

    /** Use if text was set with 1-arg version. */
    private String _textKey;

    /** Use if tool tip text was set with 1-arg version. */
    private String _toolTipTextKey;

    /** Use if text was set with variable-arg version. */
    private Object[] _msgFormatArgs;

    /** Use if tool tip text was set with variable-arg version. */
    private Object[] _msgFormatToolTipArgs;

    /**
     * Creates an initially unselected check box button with no text, no icon.
     */
    public LCheckBox() {
        super();
    }

    /**
     * Creates a check box where properties are taken from the Action supplied.
     * 
     * @param action the Action used to specify the new check box
     */
    public LCheckBox(Action action) {
        super(action);
    }

    /**
     * Creates an initially unselected check box with an icon.
     * 
     * @param icon the Icon image to display
     */
    public LCheckBox(Icon icon) {
        super(icon);
    }

    /**
     * Creates a check box with an icon and specifies whether or not it is initially selected.
     * 
     * @param icon the Icon image to display
     * @param selected a boolean value indicating the initial selection state. If true the check box
     * is selected
     */
    public LCheckBox(Icon icon, boolean selected) {
        super(icon, selected);
    }

    /**
     * Creates an unselected check box with text.
     * <p>
     * What text is displayed is found via the {@link BarracudaLocale#getString(String)} method,
     * using the supplied key.
     * 
     * @param textKey a text resource key
     */
    public LCheckBox(String textKey) {
        setText(textKey);
    }

    /**
     * Creates a check box with text and specifies whether or not it is initially selected.
     * <p>
     * What text is displayed is found via the {@link BarracudaLocale#getString(String)} method,
     * using the supplied key.
     * 
     * @param textKey a text resource key
     * @param selected a boolean value indicating the initial selection state. If true the check box
     * is selected
     */
    public LCheckBox(String textKey, boolean selected) {
        // Selection is set through super first; setText then sets the text and stores the key.
        super.setSelected(selected);
        setText(textKey);
    }

    /**
     * Creates an initially unselected check box with the specified text and icon.
     * <p>
     * What text is displayed is found via the {@link BarracudaLocale#getString(String)} method,
     * using the supplied key.
     * 
     * @param textKey a text resource key
     * @param icon the Icon image to display
     */
    public LCheckBox(String textKey, Icon icon) {
        super(icon);
        setText(textKey);
    }

    /**
     * Creates a check box with text and icon, and specifies whether or not it is initially
     * selected.
     * <p>
     * What text is displayed is found via the {@link BarracudaLocale#getString(String)} method,
     * using the supplied key.
     * 
     * @param textKey a text resource key
     * @param icon the Icon image to display
     * @param selected a boolean value indicating the initial selection state. If true the check box
     * is selected
     */
    public LCheckBox(String textKey, Icon icon, boolean selected) {
        super(icon, selected);
        setText(textKey);
    }

    /**
     * Creates an initially unselected check box button with text padded with supplied objects.
     * <p>
     * What text is displayed is found via the {@link BarracudaLocale#getString(String)} method,
     * using the supplied key.
     * <p>
     * The text is finally padded via {@link java.text.MessageFormat#format(java.lang.Object[])}.
     * 
     * @param msgFormatKey a message format resource key
     * @param arguments objects used to pad text
     */
    public LCheckBox(String msgFormatKey, Object... arguments) {
        setText(msgFormatKey, arguments);
    }

    /**
     * If the passed-in text is not null and not a zero-length string, save it and set this check
     * box's text from it.
     * <p/>
     * Otherwise, null the saved text and call super's setText with null.
     */
    @Override
    public void setText(String textKey) {

        // Null and "" clear the text and the stored key and arguments, so a later localeUpdated
        // leaves the text empty.
        if (textKey == null || textKey.equals("")) {
            super.setText(null);
            _msgFormatArgs = null;
            _textKey = null;
        } else {
            super.setText(BarracudaLocale.getInstance().getString(//
                    textKey));
            // Arguments are cleared so localeUpdated uses the one-argument path for this key.
            _msgFormatArgs = null;
            _textKey = textKey;
        }
    }

    /**
     * Save text formatted with supplied arguments, then set this check box's text.
     * 
     * @param msgFormatKey a message format resource key
     * @param arguments used to format message
     */
    public void setText(String msgFormatKey, Object... arguments) {

        if (arguments == null) {
            setText(msgFormatKey);
        }

        // The pattern comes from the resource key and is formatted in the current application
        // locale.
        String string = BarracudaLocale.getInstance().getString(msgFormatKey);
        MessageFormat msgFormat = new MessageFormat(string, BarracudaLocale.getInstance()
                .getLocale());
        super.setText(msgFormat.format(arguments));
        // Key and arguments are stored after the text is set so localeUpdated can rebuild the same
        // message.
        _textKey = msgFormatKey;
        _msgFormatArgs = arguments;
    }

    public void setTextString(String text) {
        // Clears the stored key first so the literal text below is not tied to any resource key.
        setText(null);
        super.setText(text);
    }

    /**
     * If the passed-in text is not null and not a zero-length string, save it and set this check
     * box's tool tip text from it.
     * <p/>
     * Otherwise, null the saved text and call super's setToolTipText with null.
     */
    @Override
    public void setToolTipText(String toolTipTextKey) {

        // Null and "" clear the tool tip and its stored key and arguments.
        if (toolTipTextKey == null || toolTipTextKey.equals("")) {
            super.setToolTipText(null);
            _msgFormatToolTipArgs = null;
            _toolTipTextKey = null;
        } else {
            super.setToolTipText(BarracudaLocale.getInstance().getString( //
                    toolTipTextKey));
            _msgFormatToolTipArgs = null;
            _toolTipTextKey = toolTipTextKey;
        }
    }

    /**
     * Save text formatted with supplied arguments, then set this check box's tool tip text.
     * 
     * @param msgFormatKey a message format resource key
     * @param arguments used to format message
     */
    public void setToolTipText(String msgFormatKey, Object... arguments) {

        if (arguments == null) {
            setToolTipText(msgFormatKey);
        }

        String string = BarracudaLocale.getInstance().getString(msgFormatKey);
        java.text.MessageFormat msgFormat = new MessageFormat(string, BarracudaLocale.getInstance()
                .getLocale());
        super.setToolTipText(msgFormat.format(arguments));
        // Stored so localeUpdated can rebuild the tool tip.
        _toolTipTextKey = msgFormatKey;
        _msgFormatToolTipArgs = arguments;
    }

    public void setToolTipString(String toolTipText) {
        // Clears the stored tool tip key first so the literal text is not tied to a key.
        setToolTipText(null);
        super.setToolTipText(toolTipText);
    }

    /**
     * Sets check box text from cached text key.
     */
    @Override
    public void localeUpdated() {

        // Update text
        //
        if (_msgFormatArgs != null) {

            // Localized arguments are refreshed before the message is formatted again in the new
            // locale.
            for (Object arg : _msgFormatArgs) {
                if (arg instanceof Localized) {
                    ((Localized) arg).localeUpdated();
                }
            }

            setText(_textKey, _msgFormatArgs);
        } else if (_textKey != null) {
            setText(_textKey);
        }

        // Update tool tip
        //
        if (_msgFormatToolTipArgs != null) {

            // Same refresh for the tool tip arguments before they are formatted again.
            for (Object arg : _msgFormatToolTipArgs) {
                if (arg instanceof Localized) {
                    ((Localized) arg).localeUpdated();
                }
            }

            setToolTipText(_toolTipTextKey, _msgFormatToolTipArgs);
        } else if (_toolTipTextKey != null) {
            setToolTipText(_toolTipTextKey);
        }
    }
}
