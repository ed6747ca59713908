package com.taldevex.tools;

import com.taldevex.i18n.i18nManager;

import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tooltips depend on the depth of the hovered path. Returning null shows no tooltip.
 */
class toolsCatalogViewer$1 extends JTree {

  private final toolsCatalogViewer viewer;

  toolsCatalogViewer$1(toolsCatalogViewer viewer, TreeModel treemodel) {
    super(treemodel);
    this.viewer = viewer;
  }

  public String getToolTipText(MouseEvent mouseevent) {
    if(mouseevent == null) {
      return null;
    }

    viewer.m_tCatalog.getRowForLocation(mouseevent.getX(), mouseevent.getY());
    TreePath treepath = viewer.m_tCatalog.getPathForLocation(mouseevent.getX(), mouseevent.getY());

    if(treepath != null) {
      Object aobj[] = treepath.getPath();
      // A one-element path is the root. Three elements with a non-leaf last node get the
      // create-table tip. Five elements whose fourth element reads "Tables" (any case) get the SQL
      // tip.
      if(aobj.length == 1) {
        return i18nManager.getString(viewer.m_Resource, "TREE_ToolTip_catalog");
      }

      if(aobj.length == 3 && !((DefaultMutableTreeNode)aobj[2]).isLeaf()) {
        return i18nManager.getString(viewer.m_Resource, "TREE_ToolTip_createTable");
      }

      if(aobj.length == 5 && ((DefaultMutableTreeNode)aobj[3]).toString().equalsIgnoreCase("Tables")) {
        return i18nManager.getString(viewer.m_Resource, "TREE_ToolTip_perfrom_SQL");
      }
    }
    return null;

  }
}
