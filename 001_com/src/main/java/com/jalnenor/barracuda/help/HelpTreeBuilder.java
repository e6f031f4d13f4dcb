/*
 * Fills a caller-supplied Swing tree with the help topics for one help type and one installation
 * kind. buildTree stores its arguments in static fields that the private helpers read, and picks
 * one of two fixed topic tables based on the global instance type. Each topic is registered as a
 * DefaultMutableTreeNode in the TreeMap, keyed by its own ID. structureTree then walks that map in
 * ascending ID order and attaches each node either under the root or under the node whose ID
 * equals its parent ID. The tables must therefore be created before structuring, and every nonzero
 * parent ID must name a node created in the same table.
 */
package com.jalnenor.barracuda.help;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.startup.BarracudaCore;

import java.util.TreeMap;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Holds no instance state; every member is static and buildTree is the only non-private method.
 */
public class HelpTreeBuilder implements IGUIBarracudaConstants, IBarracudaConstants
{
    /**
     * The four fields below are set by buildTree and read by the helpers. They keep the last
     * call's values after it returns, so the helpers only work correctly when reached through
     * buildTree.
     */
    private static TreeMap<Integer, DefaultMutableTreeNode> helpTreeMap;
    private static DefaultMutableTreeNode root;
    private static HelpTypes type;
    /**
     * Result of the instance-type test, read only inside buildTree to choose a table.
     */
    private static boolean isApolloBarracuda;

    /**
     * Synchronized on the class because the static fields are shared between calls; without it,
     * two threads building trees at once would mix their maps, roots and types. The map and root
     * are filled in place and nothing is returned. A type other than How_DO_I or Troubleshooting
     * adds no topics, so only entries already in the caller's map get structured.
     */
    public static synchronized void buildTree(TreeMap<Integer, DefaultMutableTreeNode> theTreeMap, DefaultMutableTreeNode theRoot, HelpTypes theType)
    {
        helpTreeMap = theTreeMap;
        root = theRoot;
        type = theType;

        // Exact, case-sensitive string match; any other instance type value selects the PC tables.
        isApolloBarracuda = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings().getInstanceType().equals("Apollo-Barracuda");

        if (isApolloBarracuda)
        {
            createApolloBarracudaNodes();
        }
        else
        {
            createPCBarracudaNodes();
        }

        // Has to follow the table creation, because it attaches only nodes already present in the
        // map; run first, it would find nothing to place.
        structureTree();
    }

    /**
     * Wraps the topic in a tree node and keys it by the topic's own ID, which structureTree relies
     * on to find parents.
     */
    private static void createNode(NodeInfo node)
    {
        // A second topic with the same ID replaces the first, so only the later one can appear in
        // the tree.
        helpTreeMap.put(node.getNodeID(), new DefaultMutableTreeNode(node));
    }

    /**
     * TreeMap yields values in ascending key order, so children of one parent are appended in ID
     * order, not creation order. For example, in the PC How-do-I table the root receives 1, 6, 12,
     * 17, 27, 29, 36, 44, 56 in that order, and topics 101 to 107 land under 27 after its other
     * children would. DefaultMutableTreeNode.add appends each child as the last child of its
     * parent.
     */
    private static void structureTree()
    {
        for (DefaultMutableTreeNode child : helpTreeMap.values())
        {
            // Entries the caller placed in the map with some other user object are left out of the
            // tree.
            if (child.getUserObject() instanceof NodeInfo)
            {
                NodeInfo childsInfo = (NodeInfo) child.getUserObject();
                //Nodes with ID 0 are skipped; a parent ID of 0 places the node directly under the root
                if (childsInfo.getNodeID() > 0)
                {
                    if (childsInfo.getParentID() == 0)
                    {
                        root.add(child);
                    }
                    else
                    {
                        // Requires the parent ID to be a key in the map; if it is not, get returns
                        // null and add throws NullPointerException. The parent may come later in
                        // iteration order, because lookup is by key and not by whether the parent
                        // is already attached.
                        helpTreeMap.get(childsInfo.getParentID()).add(child);
                    }
                }
            }
        }
    }

    /**
     * Topic tables used for every instance type except the one tested in buildTree. Each NodeInfo
     * takes a parent ID, its own ID, a label key and a help page file name. A parent of 0 means
     * top level, and a null file name marks a group heading that has no page.
     */
    private static void createPCBarracudaNodes()
    {
        if (type == HelpTypes.How_DO_I)
        {
            // Group heading with no page; topics 2 to 5 hang under it.
            createNode(new NodeInfo(0, 1, "HelpPeoplePeople", null));
            createNode(new NodeInfo(1, 2, "HelpFind", "Find_a_Person-PCBarr.htm"));
            createNode(new NodeInfo(1, 3, "HelpSort", "Sort_the_People_List-PCBarr.htm"));
            createNode(new NodeInfo(1, 4, "HelpAdd", "Add_a_New_Person-PCBarr.htm"));
            createNode(new NodeInfo(1, 5, "HelpEdit", "Edit_a_Persons_Profile-PCBarr.htm"));
            createNode(new NodeInfo(0, 6, "HelpSett", null));
            createNode(new NodeInfo(6, 7, "HelpUse", "Use_Personal_Instead_of_GLUCOFACTS_Settings-PCBarr.htm"));
            createNode(new NodeInfo(6, 8, "HelpChange1h", "Change_Personal_Blood_Sugar_Settings_in_GLUCOFACTS_Deluxe-PCBarr.htm"));
            createNode(new NodeInfo(6, 9, "HelpChange3h", "Change_Personal_Daily_Time_Periods-PCBarr.htm"));
            createNode(new NodeInfo(6, 10, "HelpSet", "Set_Up_a_Temporary_Person-PCBarr.htm"));
            createNode(new NodeInfo(6, 11, "HelpDelete", "Delete_a_Person-PCBarr.htm"));
            createNode(new NodeInfo(0, 12, "HelpIMP", null));
            // No topic has ID 13; gaps are harmless because parents are found by key, not by
            // position.
            createNode(new NodeInfo(12, 14, "HelpLocate", "Locate_a_Database-PCBarr.htm"));
            createNode(new NodeInfo(12, 15, "HelpCreate", "Create_a_New_People_Database-PCBarr.htm"));
            createNode(new NodeInfo(12, 16, "HelpSelect", "Select_Another_Database-PCBarr.htm"));
            createNode(new NodeInfo(0, 17, "HelpReports", null));
            createNode(new NodeInfo(17, 18, "HelpView", "View_a_Persons_Reports-PCBarr.htm"));
            createNode(new NodeInfo(17, 19, "HelpChange", "Change_the_Report_Date_Range-Both.htm"));
            createNode(new NodeInfo(17, 20, "HelpViewRead", "View_Reading_Details-Both.htm"));
            createNode(new NodeInfo(17, 21, "HelpIdentify", "Identify_Before_Meal_After_Meal_Readings_in_Graphs-Both.htm"));
            createNode(new NodeInfo(17, 22, "HelpConnect", "Connect_Data_Points-Both.htm"));
            createNode(new NodeInfo(17, 23, "HelpRedVerticalBar", "TrendsReportsRedVerticalBar.htm"));
            createNode(new NodeInfo(17, 24, "HelpHideDABoth", "Hide_Data_Analysis_Table-Both.htm"));
            createNode(new NodeInfo(17, 25, "HelpCarbInsulinEntriesBoth", "Find_Carb_and_Insulin_Entries_in_Logbook.htm"));
            createNode(new NodeInfo(17, 26, "HelpShowCarbInsulinTrendsBoth", "Show_carbs_and_insulin_on_trends.htm"));
            createNode(new NodeInfo(0, 27, "HelpMANUAL", null));
            // These topics use IDs from 101 upward but are still parented to 27. Their order under
            // 27 follows the ID, so 101 is the first child and 107 the last.
            createNode(new NodeInfo(27, 101, "HelpAdd1", "Add_a_Blood_Sugar_Reading-PCBarr.htm"));
            createNode(new NodeInfo(27, 102, "HelpUseDateTime", "Use_Date_Time_Shortcuts-PCBarr.htm"));
            createNode(new NodeInfo(27, 104, "HelpUse1", "Use_the_Calendar_Tool-PCBarr.htm"));
            createNode(new NodeInfo(27, 105, "HelpUse2", "Use_the_Clock_Tool-PCBarr.htm"));
            createNode(new NodeInfo(27, 106, "HelpEdit1", "Edit_a_Manual_Reading-PCBarr.htm"));
            createNode(new NodeInfo(27, 107, "HelpDelete1", "Delete_a_Manual_Reading-PCBarr.htm"));
            createNode(new NodeInfo(0, 29, "HelpPrinting", null));
            createNode(new NodeInfo(29, 30, "HelpSimplePrint", "Simple_Print-PCBarr.htm"));
            createNode(new NodeInfo(29, 31, "HelpPrint", "Print_a_Report-PCBarr.htm"));
            createNode(new NodeInfo(29, 32, "HelpPrintRep", "Print_Reports_Automatically-PCBarr.htm"));
            createNode(new NodeInfo(29, 33, "HelpSelectRep", "Select_Reports_for_Automatic_Printing-PCBarr.htm"));
            createNode(new NodeInfo(29, 34, "HelpSaveRep", "Save_Report_to_a_PDF-PCBarr.htm"));
            createNode(new NodeInfo(29, 35, "HelpSaveCSV", "Save_Report_to_a_csv.htm"));
            createNode(new NodeInfo(0, 36, "HelpAPP", null));
            createNode(new NodeInfo(36, 37, "HelpViewApp", "View_GLUCOFACTS_Settings-PCBarr.htm"));
            createNode(new NodeInfo(36, 38, "HelpSpecify", "Specify_COM_Ports_to_Scan-PCBarr.htm"));
            createNode(new NodeInfo(36, 39, "HelpChange1", "Change_the_Application_Language-PCBarr.htm"));
            createNode(new NodeInfo(36, 40, "HelpChange2", "Change_Blood_Sugar_Ranges_for_GLUCOFACTS-PCBarr.htm"));
            createNode(new NodeInfo(36, 41, "HelpChange3", "Change_Daily_Time_Periods_for_GLUCOFACTS-PCBarr.htm"));
            createNode(new NodeInfo(36, 43, "HelpChangeMeterTargets", "Update_GLUCOFACTS_with_Meter_Targets-PCBarr.htm"));
            createNode(new NodeInfo(0, 44, "Helpmeter", null));
            createNode(new NodeInfo(44, 45, "HelpConn", "Connect_a_Meter-Both.htm"));
            createNode(new NodeInfo(44, 46, "HelpOrder", "Order_a_Cable-PCBarr.htm"));
            createNode(new NodeInfo(44, 47, "HelpEnableDisableSer", "Enable_Disable_Serial_Communication-PCBarr.htm"));
            createNode(new NodeInfo(44, 48, "HelpTurnOn", "Turn_On_Off_Automatic_Download_Print-PCBarr.htm"));
            createNode(new NodeInfo(44, 49, "HelpDownload", "Download_Meter_Readings-PCBarr.htm"));
            createNode(new NodeInfo(44, 50, "HelpAssign", "Assign_a_Meter_to_a_Person-PCBarr.htm"));
            createNode(new NodeInfo(44, 51, "HelpChangeMeterSettings", "Change_Meter-Settings.htm"));
            createNode(new NodeInfo(0, 56, "HelpSYS", null));
            createNode(new NodeInfo(56, 57, "HelpGetUpdate", "Get_Product_Updates-Both.htm"));
            createNode(new NodeInfo(56, 58, "HelpViewGuide", "View_Print_User_Guide-Both.htm"));
            createNode(new NodeInfo(56, 59, "HelpUninstall", "Uninstall_GLUCOFACTS_Deluxe-PCBarr.htm"));
        }
        else if (type == HelpTypes.Troubleshooting)
        {
            // Troubleshooting topics are mostly flat: parent 0 puts each one directly under the
            // root, and only the two group headings below have children.
            createNode(new NodeInfo(0, 1, "HelpMeter1", "Meter_Timed_Out-PCBarr.htm"));
            createNode(new NodeInfo(0, 2, "HelpMeter2", "Meter_Cable_Purchase-PCBarr.htm"));
            createNode(new NodeInfo(0, 3, "HelpConnection", "Connection_Problems-PCBarr.htm"));
            createNode(new NodeInfo(0, 4, "HelpMeter3", "Meter_Not_Found-PCBarr.htm"));
            createNode(new NodeInfo(0, 5, "HelpUnsupp", "Unsupported_Meter-PCBarr.htm"));
            createNode(new NodeInfo(0, 6, "HelpPort", "Port_Problems-PCBarr.htm"));
            createNode(new NodeInfo(0, 7, "HelpDownload1", "Download_Interrupted-Both.htm"));
            createNode(new NodeInfo(0, 8, "HelpLongMeter", "Long_Meter_Download_Time-Both.htm"));
            createNode(new NodeInfo(0, 9, "HelpPersonal", "Cannot_Change_Personal_Settings-PCBarr.htm"));
            createNode(new NodeInfo(0, 10, "HelpBeforeAfterMeal", "Before_After_Meal_Targets_Not_Displayed-Both.htm"));
            createNode(new NodeInfo(0, 11, "HelpCarbMenu", "Reports_Show_a_Carb_unit_drop_down_Menu-Both.htm"));

            createNode(new NodeInfo(0, 14, "HelpBSWarning", "blood_sugar_warning.htm"));
            createNode(new NodeInfo(0, 15, "HelpAll", "All_Readings_Grayed_Out_on_Change_Date_Range_Window-Both.htm"));
            createNode(new NodeInfo(0, 16, "HelpLogbook1", "Logbook_Printout_Too_Long-Both.htm"));
            createNode(new NodeInfo(0, 17, "HelpLogbook2", "Logbook_Reading_High_Low-Both.htm"));
            createNode(new NodeInfo(0, 18, "HelpNeed", "Reports_Show_a_Reference_Method_Menu-Both.htm"));
            createNode(new NodeInfo(0, 19, "HelpNon", "Non_Meter_Devices_Not_Working-PCBarr.htm"));
            createNode(new NodeInfo(0, 20, "HelpE-14", "E_14_Meter_Error-PCBarr.htm"));

            // Group heading with a null page; 23 and 24 are its children.
            createNode(new NodeInfo(0, 22, "HelpMeter4", null));
            createNode(new NodeInfo(22, 23, "Error2", "Error_Code_ME02-PCBarr.htm"));
            createNode(new NodeInfo(22, 24, "Error3", "Error_Code_ME08-PCBarr.htm"));

            // Second group heading; IDs 27 through 40 hang under it and appear in ascending order.
            createNode(new NodeInfo(0, 26, "Error10", null));
            createNode(new NodeInfo(26, 27, "Error13", "Error_Code_IO02-Both.htm"));
            createNode(new NodeInfo(26, 28, "Error14", "Error_Code_IO03-Both.htm"));
            createNode(new NodeInfo(26, 29, "Error16", "Error_Code_RD01-Both.htm"));
            createNode(new NodeInfo(26, 30, "Error18", "Error_Code_DB01-PCBarr.htm"));
            createNode(new NodeInfo(26, 31, "Error19", "Error_Code_DB02-PCBarr.htm"));
            createNode(new NodeInfo(26, 32, "Error20", "Error_Code_DB03-PCBarr.htm"));
            createNode(new NodeInfo(26, 33, "Error21", "Error_Code_DB04-PCBarr.htm"));
            createNode(new NodeInfo(26, 34, "Error22", "Error_Code_DB05-PCBarr.htm"));
            createNode(new NodeInfo(26, 35, "Error23", "Error_Code_DB06-PCBarr.htm"));
            createNode(new NodeInfo(26, 36, "Error24", "Error_Code_DB07-PCBarr.htm"));
            createNode(new NodeInfo(26, 37, "Error25", "Error_Code_DB10-PCBarr.htm"));
            createNode(new NodeInfo(26, 38, "Error26", "Error_Code_DB11-PCBarr.htm"));
            createNode(new NodeInfo(26, 39, "Error27", "Error_Code_DB13-PCBarr.htm"));
            createNode(new NodeInfo(26, 40, "Error28", "Error_Code_PR01-Both.htm"));
        }
    }

    /**
     * Topic tables used when the instance type matches in buildTree. IDs are numbered
     * independently of the PC tables, so the same label key can carry a different ID (HelpReports
     * is 17 there and 6 here).
     */
    private static void createApolloBarracudaNodes()
    {
        // Same parent/ID/key/page layout as the PC tables, with its own numbering from 1 to 36.
        if (type == HelpTypes.How_DO_I)
        {
            createNode(new NodeInfo(0, 1, "HelpPeoplePeople", null));
            createNode(new NodeInfo(1, 2, "HelpPersonalizeMeter", "Personalize_a_Meter-ABarr.htm"));
            createNode(new NodeInfo(0, 3,"HelpSett",null));
            createNode(new NodeInfo(3, 4,"HelpChangeApollo","Change_Personal_Blood_Sugar_Range_Settings_in_GLUCOFACTS-ABarr.htm"));
            createNode(new NodeInfo(3, 5,"HelpChange3h","Change_Personal_Daily_Time_Periods-ABarr.htm"));
            createNode(new NodeInfo(0, 6,"HelpReports",null));
            createNode(new NodeInfo(6, 7,"HelpViewReports","View_Reports-ABarr.htm"));
            createNode(new NodeInfo(6, 8,"HelpChange","Change_the_Report_Date_Range-Both.htm"));
            createNode(new NodeInfo(6, 9,"HelpViewRead","View_Reading_Details-Both.htm"));
            createNode(new NodeInfo(6, 10,"HelpIdentify","Identify_Before_Meal_After_Meal_Readings_in_Graphs-Both.htm"));
            createNode(new NodeInfo(6, 11,"HelpConnect","Connect_Data_Points-Both.htm"));
            createNode(new NodeInfo(6, 12,"HelpRedVerticalBar","TrendsReportsRedVerticalBar.htm"));
            createNode(new NodeInfo(6, 13,"HelpHideDABoth","Hide_Data_Analysis_Table-Both.htm"));
            createNode(new NodeInfo(6, 14,"HelpCarbInsulinEntriesBoth","Find_Carb_and_Insulin_Entries_in_Logbook.htm"));
            createNode(new NodeInfo(6, 15,"HelpShowCarbInsulinTrendsBoth","Show_carbs_and_insulin_on_trends.htm"));
            createNode(new NodeInfo(0, 16,"HelpPrinting",null));
            createNode(new NodeInfo(16, 17,"HelpSimplePrint","Simple_Print-ABarr.htm"));
            createNode(new NodeInfo(16, 18,"HelpPrint","Print_a_Report-ABarr.htm"));
            createNode(new NodeInfo(16, 19,"HelpPrintRep","Print_Reports_Automatically-ABarr.htm"));
            createNode(new NodeInfo(16, 20,"HelpSelectRep","Select_Reports_for_Automatic_Printing-ABarr.htm"));
            createNode(new NodeInfo(16, 21,"HelpSaveRep","Save_Report_to_a_PDF-ABarr.htm"));
            createNode(new NodeInfo(16, 22,"HelpSaveCSV","Save_Report_to_a_csv.htm"));
            createNode(new NodeInfo(0, 23,"HelpAPP",null));
            createNode(new NodeInfo(23, 24,"HelpChange1","Change_the_Application_Language-ABarr.htm"));
            createNode(new NodeInfo(0, 25,"Helpmeter",null));
            createNode(new NodeInfo(25, 26,"HelpConn","Connect_a_Meter-Both.htm"));
            // Points to the same page as topic 2, but sits under the meter group instead of the
            // first group.
            createNode(new NodeInfo(25, 27,"HelpPersonalize","Personalize_a_Meter-ABarr.htm"));
            createNode(new NodeInfo(25, 28,"HelpUpdateBloodTarget","Change_Meter_Blood_Sugar_Targets-ABarr.htm"));
            createNode(new NodeInfo(25, 29,"HelpChangeHyperHypoABarr","Change_Hyper_Hypo_Limits_in_the_Meter-ABarr.htm"));
            createNode(new NodeInfo(25, 30,"HelpTrendSett","Change_Meter_Trend_Settings-ABarr.htm"));
            createNode(new NodeInfo(25, 31,"HelpChangeFormats","Change_Meter_Formats_and_Settings-ABarr.htm"));
            createNode(new NodeInfo(25, 32,"HelpLearnContour","Learn_More_About_CONTOUR_USB-ABarr.htm"));
            createNode(new NodeInfo(0, 33,"HelpSYS",null));
            createNode(new NodeInfo(33, 34,"HelpGetUpdate","Get_Product_Updates-Both.htm"));
            createNode(new NodeInfo(33, 35,"HelpViewGuide","View_Print_User_Guide-Both.htm"));
            createNode(new NodeInfo(33, 36,"HelpTrayIcon","Use_the_system_tray_icon-ABarr.htm"));
        }
        else if (type == HelpTypes.Troubleshooting)
        {
            // Flat list at root level, except the two group headings at 12 and 14.
            createNode(new NodeInfo(0, 1, "HelpDownload1", "Download_Interrupted-Both.htm"));
            createNode(new NodeInfo(0, 2, "HelpLongMeter", "Long_Meter_Download_Time-Both.htm"));
            createNode(new NodeInfo(0, 3, "HelpBeforeAfterMeal", "Before_After_Meal_Targets_Not_Displayed-Both.htm"));
            createNode(new NodeInfo(0, 4, "HelpCarbMenu", "Reports_Show_a_Carb_unit_drop_down_Menu-Both.htm"));
            // Topic 5 is added only when BarracudaCore.isApolloEvol() is false; when it is left
            // out, the root simply has no child with ID 5 and the siblings keep their order.
            if (!BarracudaCore.isApolloEvol())
            {
                createNode(new NodeInfo(0, 5, "HelpCarbInsulinInfo", "carb_insulin_info_not_available.htm"));
            }
            createNode(new NodeInfo(0, 6, "HelpHighLow", "high_low_limit_error.htm"));
            createNode(new NodeInfo(0, 7, "HelpTargetRangeError", "target_range_error.htm"));
            createNode(new NodeInfo(0, 8, "HelpAll", "All_Readings_Grayed_Out_on_Change_Date_Range_Window-Both.htm"));
            createNode(new NodeInfo(0, 9, "HelpLogbook1", "Logbook_Printout_Too_Long-Both.htm"));
            createNode(new NodeInfo(0, 10, "HelpLogbook2", "Logbook_Reading_High_Low-Both.htm"));
            createNode(new NodeInfo(0, 11, "HelpNeed", "Reports_Show_a_Reference_Method_Menu-Both.htm"));
            // Group heading with a null page whose only child is 13.
            createNode(new NodeInfo(0, 12, "HelpMeter4", null));
            createNode(new NodeInfo(12, 13, "Error5", "Error_Code_ME10-Both.htm"));

            // Group heading for 15 to 18, which appear under it in ID order.
            createNode(new NodeInfo(0, 14, "Error10", null));
            createNode(new NodeInfo(14, 15, "Error13", "Error_Code_IO02-Both.htm"));
            createNode(new NodeInfo(14, 16, "Error14", "Error_Code_IO03-Both.htm"));
            createNode(new NodeInfo(14, 17, "Error28", "Error_Code_PR01-Both.htm"));
            createNode(new NodeInfo(14, 18, "Error33", "Error_Code_GE03-Both.htm"));
        }
    }


}
