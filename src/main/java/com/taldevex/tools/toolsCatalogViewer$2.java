package com.taldevex.tools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;

import javax.swing.tree.TreePath;

class toolsCatalogViewer$2 extends MouseAdapter {

  private final toolsCatalogViewer viewer;

  toolsCatalogViewer$2(toolsCatalogViewer viewer) {
    this.viewer = viewer;
  }

  public void mouseClicked(MouseEvent mouseevent) {
    int i = viewer.m_tCatalog.getRowForLocation(mouseevent.getX(), mouseevent.getY());
    TreePath treepath = viewer.m_tCatalog.getPathForLocation(mouseevent.getX(), mouseevent.getY());
    // Row -1 means the click missed every row. AWT sets the meta flag for the right button, so
    // only right-clicks on a row open rightClick.
    if(i != -1) {
      try {
        if(mouseevent.isMetaDown()) {
          viewer.rightClick(treepath, mouseevent.getX(), mouseevent.getY());
        }
      } catch(SQLException sqlexception) {
         // SQL errors from rightClick are reported through the console.
         viewer.m_Console.handleSQLException(sqlexception);
      }
    }
  }
}
