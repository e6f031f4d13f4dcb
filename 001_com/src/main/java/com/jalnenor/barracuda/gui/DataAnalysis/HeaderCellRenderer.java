/*
 * Renders a table header cell as centred white text on a blue background, with an optional white
 * border and an optional leading icon. The label text is always the header text fixed at
 * construction, not the cell value. On each call, getTableCellRendererComponent reads the current
 * locale from BarracudaLocale and swaps in an alternate localized string or font for a few locale
 * and header pairs. It then picks the pre or post icon from the image type.
 */
package com.jalnenor.barracuda.gui.DataAnalysis;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.startup.BarracudaCore;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Render a Table Header as needed
 */
public class HeaderCellRenderer extends DefaultTableCellRenderer implements IGUIBarracudaConstants
{

	private static final long serialVersionUID = 1L;

	/**
	 * Selects the icon: 2 shows preIcon, 3 shows postIcon, and any other value, including the
	 * default -1, leaves no icon set by this class.
	 */
	private int m_imageType = -1;

	private String headerText = "X";

	private boolean paintBorder = true;

	private Icon preIcon = null;

	private Icon postIcon = null;

	private Icon otherIcon = null;

	public HeaderCellRenderer()
	{
	}

	public HeaderCellRenderer(int imageType, String headerText)
	{
		this(imageType, headerText, true);
	}

	public HeaderCellRenderer(int imageType, String headerText, boolean paintBorder)
	{
		super();
		m_imageType = imageType;
		this.headerText = headerText;
		this.paintBorder = paintBorder;
		// Both icons are loaded from resource paths named in the GUI resource bundle; the
		// no-argument constructor skips this, so its icons stay null.
		preIcon = new ImageIcon(ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString(
				"plb_pre")));
		postIcon = new ImageIcon(ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles()
				.getString("plb_post")));
		otherIcon = null;
	}
	
	// Override to set value and icon
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column)
	{
		// Lets the superclass do its default setup; the text it derives from value is replaced
		// just below by headerText.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// position
		setHorizontalAlignment(JLabel.CENTER);

		// set border
		if (paintBorder)
		{
			this.setBorder(new TableHeaderBorder());
		}
		// Header Text
		this.setText(headerText);
		// Each override below compares headerText case-insensitively with a localized string, so
		// it only fires when the header was built from that same key in the current locale.
		final String localeStr = BarracudaLocale.getInstance().getLocaleStr();
		if (localeStr.equals("es_ES") || localeStr.equals("fr_CA") || localeStr.equals("pt_PT")
				|| localeStr.equals("el_GR"))
		{
			if (headerText.equalsIgnoreCase(BarracudaLocale.getStr("AboveTarget")))
			{
				this.setText(BarracudaLocale.getStr("AboveTargetHtmlTags"));
			}
			if (headerText.equalsIgnoreCase(BarracudaLocale.getStr("BelowTarget")))
			{
				this.setText(BarracudaLocale.getStr("BelowTargetHtmlTags"));
			}
			// Within the four locales above, this swap applies only to es_ES and fr_CA.
			if (headerText.equalsIgnoreCase(BarracudaLocale.getStr("DATAANALYSIS"))
					&& (localeStr.equals("es_ES") || localeStr.equals("fr_CA")))
			{
				this.setText(BarracudaLocale.getStr("DATAANALYSISHtmlTags"));
			}
		}
		// The default font is set before the locale checks so the header font 3 overrides below
		// win; moving this line after them would undo those overrides.
		setFont(ChartConstant.getHeaderFont());
		
		// Dutch data analysis header uses the alternate font on non-Windows systems
		if(BarracudaCore.isOSDifferentFromWindows())
		{
			if(localeStr.equalsIgnoreCase("nl_NL"))
			{
				if(headerText.equalsIgnoreCase(BarracudaLocale.getStr("DATAANALYSIS")))
				{
					setFont(ChartConstant.getHeaderFont3());
				}
			}
		}

		if (localeStr.equals("fr_CA"))
		{
			if (headerText.equalsIgnoreCase(BarracudaLocale.getStr("NoOfReadings")))
			{
				this.setText(BarracudaLocale.getStr("NoOfReadingsHtmlTags"));
				setFont(ChartConstant.getHeaderFont3());
			}
			if (headerText.equalsIgnoreCase(BarracudaLocale.getStr("Weekdays")))
			{
				this.setText(BarracudaLocale.getStr("WeekdaysHtmlTags"));
			}
		}

		if (localeStr.equals("it_IT"))
		{
			if (headerText.equalsIgnoreCase(BarracudaLocale.getStr("Weekdays")))
			{
				this.setText(BarracudaLocale.getStr("WeekdaysHtmlTags"));
			}
			if (headerText.equalsIgnoreCase(BarracudaLocale.getStr("Weekends")))
			{
				this.setText(BarracudaLocale.getStr("WeekendsHtmlTags"));
			}
		}

		this.setBackground(ChartConstant.COLOR_BLUE);
		this.setForeground(Color.WHITE);

		// set table header image
		if (m_imageType == 2)
		{
			this.setIcon(preIcon);
		}
		if (m_imageType == 3)
		{
			this.setIcon(postIcon);
		}

		return this;
	}

}
