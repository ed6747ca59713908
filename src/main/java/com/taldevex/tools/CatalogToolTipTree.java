/*
 * Shows a context tooltip over a catalog tree, chosen by the depth of the node under the mouse:
 * the root, a non-leaf node at the third level, or a fifth-level node whose fourth-level parent is
 * named Tables.
 */
package com.taldevex.tools;

import com.taldevex.i18n.i18nManager;

import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

class CatalogToolTipTree extends JTree {

  private final toolsCatalogViewer viewer;

  CatalogToolTipTree(toolsCatalogViewer viewer, TreeModel model) {
    super(model);
    this.viewer = viewer;
  }

  public String getToolTipText(MouseEvent event) {
    if(event == null) {
      return null;
    }

    // Hit-testing uses the viewer's m_tCatalog tree rather than this instance; the result is null
    // when the point lies over no row, and then no tooltip is shown.
    TreePath path = viewer.m_tCatalog.getPathForLocation(event.getX(), event.getY());

    if(path != null) {
      Object nodes[] = path.getPath();
      if(nodes.length == 1) {
        return i18nManager.getString(viewer.m_Resource, "TREE_ToolTip_catalog");
      }

      if(nodes.length == 3 && !((DefaultMutableTreeNode)nodes[2]).isLeaf()) {
        return i18nManager.getString(viewer.m_Resource, "TREE_ToolTip_createTable");
      }

      if(nodes.length == 5 && ((DefaultMutableTreeNode)nodes[3]).toString().equalsIgnoreCase("Tables")) {
        return i18nManager.getString(viewer.m_Resource, "TREE_ToolTip_perfrom_SQL");
      }
    }
    return null;

  }
}
