/*
 * Hands a right-button click on a catalog tree row to the viewer's rightClick with the path and
 * point; an SQLException goes to the console.
 */
package com.taldevex.tools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;

import javax.swing.tree.TreePath;

class CatalogRightClickHandler extends MouseAdapter {

  private final toolsCatalogViewer viewer;

  CatalogRightClickHandler(toolsCatalogViewer viewer) {
    this.viewer = viewer;
  }

  public void mouseClicked(MouseEvent event) {
    int row = viewer.m_tCatalog.getRowForLocation(event.getX(), event.getY());
    TreePath path = viewer.m_tCatalog.getPathForLocation(event.getX(), event.getY());
    // getRowForLocation gives -1 off every row, where the path would be null, so such clicks are
    // ignored.
    if(row != -1) {
      try {
        if(event.isMetaDown()) {
          viewer.rightClick(path, event.getX(), event.getY());
        }
      } catch(SQLException e) {
         viewer.m_Console.handleSQLException(e);
      }
    }
  }
}
