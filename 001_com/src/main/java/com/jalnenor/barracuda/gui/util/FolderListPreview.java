/*
 * A side panel for a JFileChooser that lists, read-only, the names ending with a given extension.
 * It registers itself as the chooser's property listener. A directory change relists the current
 * directory. A selection change lists the selected file, falling back to the current directory
 * when nothing is selected.
 */
package com.jalnenor.barracuda.gui.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class FolderListPreview extends JPanel implements PropertyChangeListener
{

	private final JFileChooser fileChooser;
	private DefaultListModel model = new DefaultListModel();
	private final JList files = new JList(model);
	private final String fileExt;

	public FolderListPreview(final JFileChooser fc, final String ext)
	{
		this.fileChooser = fc;
		fileChooser.addPropertyChangeListener(this);
		this.fileExt = ext;
		populateModel(false);
		
		init();
		this.setPreferredSize(new Dimension(250, 100));
		setBackground(Color.RED);
	}

	private void init()
	{
		this.setLayout(new BorderLayout(0,0));
		// Disabled so the list only shows names and cannot be selected from.
		files.setEnabled(false);
		JScrollPane scrollPane = new JScrollPane( files );
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.add(scrollPane, BorderLayout.CENTER);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		final String prop = evt.getPropertyName();
		if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(prop))
		{
			populateModel(true);
			fileChooser.revalidate();
		}
		else if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(prop))
		{
			populateModel(false);
		}
	}

	private void populateModel(boolean fileSelected)
	{
		model.clear();
		File f = fileChooser.getSelectedFile();
		// On a directory change the current directory is always used, even if a file is still
		// selected.
		if (f == null || !fileSelected)
		{
			f = fileChooser.getCurrentDirectory();
		}
		
		if (f != null)
		{
			String[] filesNames = f.list();
			
			// File.list() gives null for a plain file or an unreadable folder, which leaves the
			// list empty.
			if (filesNames != null)
			{
				for (int i = 0; i < filesNames.length; i++)
				{
					// Only the exact extension or its upper-case form matches, so with ".txt" the
					// names a.txt and B.TXT match but c.Txt does not.
					if ( filesNames[i].endsWith(fileExt) ||
							 filesNames[i].endsWith(fileExt.toUpperCase()) )
					{
						model.addElement(filesNames[i]);	
					}
				}
			}
		}
	}
}
