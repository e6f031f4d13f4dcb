/*
 * Keys under which shared frames, panels and helpers are stored in and fetched from the
 * ReferenceGlobal registry.
 */
package com.jalnenor.barracuda.device;

public enum GlobalRefType
{
	MAIN_FRAME,
	HOME_PANEL,
	PEOPLE_PANEL,
	GLOBAL_SETTINGS,
	HELP_PANEL,
	REPORT_CARD,
	REPORT_SUBTAB,
	PEOPLE_LIST,
	DVC_GUI_HELP,
	METER_INFO_PANEL,
	LEG_PANEL,
	EMPTY,
	DATA_SWITCH,
	PRINT_DATA,
	SETTINGS_CARD,
	SELECTED_PERSON,
	GENERAL_SETTINGS,
	APOLLO_SETTINGS_PANEL,
	CARB_INSULIN

}
