package com.jalnenor.barracuda.help;

import static org.junit.Assert.assertNotNull;

import com.jalnenor.barracuda.common.util.BarracudaUtils;

import java.util.TreeMap;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/** The Help tab shows pages from Glucofacts_lib/resources.jar: every topic must find its page. */
public class HelpPagesTest {

	@Test
	public void everyTopicHasItsPage() {
		for (HelpTypes type : new HelpTypes[] { HelpTypes.How_DO_I, HelpTypes.Troubleshooting }) {
			DefaultMutableTreeNode root = new DefaultMutableTreeNode();
			HelpTreeBuilder.buildTree(new TreeMap<Integer, DefaultMutableTreeNode>(), root, type);
			// If buildTree adds no children, the root is its own first leaf with a null user
			// object, so getURL fails with a NullPointerException instead of passing with nothing
			// checked.
			DefaultMutableTreeNode leaf = root.getFirstLeaf();
			for (; leaf != null; leaf = leaf.getNextLeaf()) {
				assertNotNull(leaf.toString(), ((NodeInfo) leaf.getUserObject()).getURL());
			}
		}
		for (String page : new String[] { "About.htm", "Glossary.htm", "Customer_Support.htm" }) {
			assertNotNull(page, BarracudaUtils.getHtmlRoot().getResource("html_en/" + page));
		}
	}
}
