package com.jalnenor.barracuda.i18n;

import com.jalnenor.barracuda.common.util.GUIUtils;

import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Top level extension of JButton, allowing its text to be set using a translation key.
 * 
 */
public class LButton extends JButton implements Localized {

    private static final long serialVersionUID = 1L;

    /** Use if text was set with 1-arg version. */
    private String _textKey;

    /** Only load text from resource while true. */
    private boolean isLoadTextFromResource = true;

    /** Use if icon was set with 1-arg version. */
    private String _iconKey;

    /** Use if tool tip text was set with 1-arg version. */
    private String _toolTipTextKey;

    /** Use if text was set with variable-arg version. */
    private Object[] _msgFormatArgs;

    /** Use if tool tip text was set with variable-arg version. */
    private Object[] _msgFormatToolTipArgs;

    /**
     * Creates a button with no text or icon.
     */
    public LButton() {
        super();
    }

    /**
     * Creates a button where properties are taken from the Action supplied.
     * 
     * @param action the Action used to specify the new button
     */
    public LButton(Action action) {
        super(action);
    }

    /**
     * Creates a button with the specified image.
     * 
     * @param icon the image to display on the button
     */
    public LButton(Icon icon) {
        super(icon);
    }

    /**
     * Creates a button with the specified path to an image.
     * <p>
     * The image associated with this button is found via the
     * {@link com.jalnenor.barracuda.common.util.GUIUtils#loadImage(String)} method.
     * 
     * @param iconKey example: "Search_07_24x24.png"
     */
    public LButton(String iconKey, Boolean flag) {
        // The second argument is not read; it only selects this overload over LButton(String
        // textKey), so the string is treated as an icon key.
        setIcon(iconKey);
    }

    /**
     * Creates a button with text.
     * <p>
     * What text is displayed is found via the {@link BarracudaLocale#getString(String)} method,
     * using the supplied key.
     * 
     * @param textKey a text resource key
     */
    public LButton(String textKey) {
        setText(textKey);
    }

    /**
     * Creates a button with text and an icon.
     * <p>
     * What text is displayed is found via the {@link BarracudaLocale#getString(String)} method,
     * using the supplied key.
     * 
     * @param textKey a text resource key
     * @param icon the image to display on the button
     */
    public LButton(String textKey, Icon icon) {
        super(icon);
        setText(textKey);
    }

    /**
     * Creates a button with text and an icon.
     * <p>
     * What text is displayed is found via the {@link BarracudaLocale#getString(String)} method,
     * using the supplied key.
     * <p>
     * The image associated with this button is found via the
     * {@link com.jalnenor.barracuda.common.util.GUIUtils#loadImage(String)} method.
     * 
     * @param textKey a text resource key
     * @param iconKey example: "Search_07_24x24.png"
     */
    public LButton(String textKey, String iconKey) {
        // The icon key is stored by setIcon(String), so localeUpdated reloads the icon as well as
        // the text.
        setIcon(iconKey);
        setText(textKey);
    }

    /**
     * Creates a button with text padded with supplied objects.
     * <p>
     * What text is displayed is found via the {@link BarracudaLocale#getString(String)} method,
     * using the supplied key.
     * <p>
     * The text is finally padded via {@link java.text.MessageFormat#format(java.lang.Object[])}.
     * 
     * @param msgFormatKey a message format resource key
     * @param arguments objects used to pad text
     */
    public LButton(String msgFormatKey, Object... arguments) {
        setText(msgFormatKey, arguments);
    }

    /**
     * Set button's icon and forget any cached icon key.
     * <p/>
     * <b>NOTE:</b> This method will NOT remember the icon for updates. If an application needs to
     * reset its icon on a locale change, use the {@link #setIcon(String)} signature instead.
     * 
     * @param icon new button icon
     */
    @Override
    public void setIcon(Icon icon) {
        super.setIcon(icon);
        // Clearing the key keeps localeUpdated from replacing this icon with the one from an
        // earlier key.
        _iconKey = null;
    }

    /**
     * Set button's icon from the key passed in, and remember that key in case we need to
     * update it for a locale change.
     */
    public void setIcon(String iconKey) {
        // The key is kept so localeUpdated can reload the image after a locale change.
        super.setIcon(GUIUtils.loadImage(iconKey));
        _iconKey = iconKey;
    }

    /**
     * If the passed-in text is not null and not a zero-length string, save it and set this button's
     * text from it.
     * <p/>
     * Otherwise, null the saved text and call super's setText with null.
     */
    @Override
    public void setText(String textKey) {

        // Null and "" both clear the text and the stored key and arguments, so a later
        // localeUpdated leaves the text empty.
        if (textKey == null || textKey.equals("")) {
            super.setText(null);
            _msgFormatArgs = null;
            _textKey = null;
        } else {
            // When false, the key is shown as literal text, and localeUpdated shows it literally
            // again as long as the flag stays false.
            if (isLoadTextFromResource) {
                super.setText(BarracudaLocale.getInstance().getString(textKey));
            } else {
                super.setText(textKey);
            }
            // Arguments are cleared so localeUpdated uses the one-argument path for this key.
            _msgFormatArgs = null;
            _textKey = textKey;
        }
    }

    /**
     * Set text formatted with supplied arguments.
     * 
     * @param msgFormatKey a message format resource key
     * @param arguments used to format message
     */
    public void setText(String msgFormatKey, Object... arguments) {

        if (arguments == null) {
            setText(msgFormatKey);
        }

        // The pattern comes from the resource key and is formatted in the current application
        // locale, so numbers and dates in the arguments follow that locale.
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
        // Clears the stored key and arguments first, so the literal text below is not tied to any
        // resource key.
        setText(null);
        super.setText(text);
    }

    /**
     * If the passed-in text is not null and not a zero-length string, save it and set this button's
     * tool tip text from it.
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
     * Save text formatted with supplied arguments, then set this button's tool tip text.
     * 
     * @param msgFormatKey a message format resource key
     * @param arguments used to format message
     */
    public void setToolTipText(String msgFormatKey, Object... arguments) {

        if (arguments == null) {
            setToolTipText(msgFormatKey);
        }

        // Formatted in the current application locale, like setText(String, Object...).
        String string = BarracudaLocale.getInstance().getString(msgFormatKey);
        MessageFormat msgFormat = new MessageFormat(string, BarracudaLocale.getInstance()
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
     * Sets button's text from cached text key and sets its icon from cached icon key.
     */
    @Override
    public void localeUpdated() {

        // Update text
        //
        if (_msgFormatArgs != null) {

            // Localized arguments are refreshed first so their own text is in the new locale
            // before the message is formatted again.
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

            // Same as for the text: Localized arguments update before the tool tip is formatted
            // again.
            for (Object arg : _msgFormatToolTipArgs) {
                if (arg instanceof Localized) {
                    ((Localized) arg).localeUpdated();
                }
            }

            setToolTipText(_toolTipTextKey, _msgFormatToolTipArgs);
        } else if (_toolTipTextKey != null) {
            setToolTipText(_toolTipTextKey);
        }

        // Update icon
        //
        if (_iconKey != null) {
            // Only an icon set through a key is reloaded; an Icon set directly is left as it is.
            setIcon(_iconKey);
        }
    }
    
    /**
     * Affects only later setText(String) calls; the text already shown is not changed.
     */
    public void setLoadTextFromResource(boolean isLoadTextFromResource) {
        this.isLoadTextFromResource = isLoadTextFromResource;
    }

}
