package com.jalnenor.barracuda.gui.people.report.logbook;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Action;

/**
 * Key listener that runs the action mapped to the Enter key when Enter is pressed in a component
 * it listens to.
 */
public class DefaultKeyHandler extends KeyAdapter
{
    private Action enterKeyAction;

    public void mapEnterKeyAction(Action action)
    {
        enterKeyAction = action;
    }

    @Override
    public void keyPressed(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_ENTER && enterKeyAction != null)
        {
            // The event carries the key event's source and no command. Only the last mapped action
            // runs, and mapping null turns Enter off.
            enterKeyAction.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, null));
        }
    }
}
