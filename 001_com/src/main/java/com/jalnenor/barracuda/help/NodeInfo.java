/*
 * Describes one help topic: its place in the tree, its localized label and the location of its
 * HTML page. Instances serve as the user objects of the help tree nodes. The label and URL are
 * looked up again on every call, so they reflect the locale at the moment of the call.
 */
package com.jalnenor.barracuda.help;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.i18n.BarracudaLocale;

import java.net.URL;

public class NodeInfo
{
    private final int _parentID;
    private final int _myID;
    private final String _nodeNameKey;
    private final String _urlString;

    /**
     * Package-private, so topics can only be created by code in this package.
     */
    NodeInfo(int parentID, int myID, String nodeNameKey, String urlString)
    {
        _parentID=parentID;
        _myID=myID;
        _nodeNameKey=nodeNameKey;
        _urlString=urlString;
    }

    public int getParentID()
    {
        return _parentID;
    }

    public int getNodeID()
    {
        return _myID;
    }

    @Override
    public String toString()
    {
        // DefaultMutableTreeNode's toString returns its user object's toString, so this key lookup
        // supplies the text shown for the node.
        return BarracudaLocale.getStr(_nodeNameKey);
    }

    public URL getURL()
    {
        // Group headings have no page and yield null.
        if (_urlString == null)
        {
            return null;
        }
        else
        {
            // Example: with the language "en" and the page Connect_a_Meter-Both.htm, the resource
            // requested is html_en/Connect_a_Meter-Both.htm under the HTML root.
            String localePath = "html_" + BarracudaLocale.getInstance().getLocale(true).getLanguage() + "/";
            return BarracudaUtils.getHtmlRoot().getResource(localePath + _urlString);
        }
    }
}
