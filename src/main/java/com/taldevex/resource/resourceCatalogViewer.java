/*
 * Key and text pairs for the catalog viewer, found by i18nManager.getString through this class's
 * name. Texts with {0}, such as Main_Title, POPUP_MENU_ITEM_SELECT and the drop and count items,
 * get their argument from MessageFormat, so SELECT * FROM {0} filled with T1 reads SELECT * FROM
 * T1.
 */
package com.taldevex.resource;

import java.util.ListResourceBundle;

/**
 * Texts of the catalog viewer. The six TREE_Parent_* labels tell the levels of the tree apart, so
 * they must differ; the viewer also compares the schema and table headers with the words Schemas
 * and Tables.
 */
public class resourceCatalogViewer extends ListResourceBundle {

  /**
   * Keys must stay distinct so a lookup finds the text meant. A text that takes arguments must
   * avoid single quotes, which MessageFormat treats as quoting; the menu texts here hold none, so
   * Drop Table {0} shows the passed name as given.
   */
  static final Object myContents[][] = {
  { "Main_Title", "Catalog - {0}" },
  { "Main_Title_GatheringData", "Catalog - gathering data..." },
  { "MSG_Title_Header_Tables", "All Tables" },
  { "MSG_Title_Header_UserTables", "User Tables" },
  { "MSG_Not_DBConnected", "Not connected to a database." },
  { "MSG_Console_Ready", "Ready" },
  { "MSG_Console_GatheringTableData", "Gathering table data..." },
  { "MSG_Console_GatheringProcedureData", "Gathering procedure data..." },
  { "MSG_Console_GatheringColumnData", "Gathering the columns of {0}..." },
  { "MSG_Console_GatheringPageSizeData", "Gathering the page size..." },
  { "MSG_Console_GatheringLobPageSizeData", "Gathering the LOB page size..." },
  { "Retrieving_data_wait_message", "Retrieving data, please wait..." },
  { "TREE_Parent_Schema_node", "Schemas" },
  { "TREE_Parent_Table_node", "Tables" },
  { "TREE_Parent_Procedure_node", "Procedures" },
  { "TREE_Parent_Column_node", "Columns" },
  { "TREE_Parent_PageSize_node", "Page Size" },
  { "TREE_Parent_LobPageSize_node", "LOB Page Size" },
  { "TREE_ToolTip_catalog", "The database catalog; right-click to refresh it or create a schema." },
  { "TREE_ToolTip_createTable", "Right-click to create a table in this schema, or drop the schema." },
  { "TREE_ToolTip_perfrom_SQL", "Right-click to query, count or drop this table, or index it." },
  { "POPUP_MENU_ITEM_REFRESH", "Refresh" },
  { "POPUP_MENU_ITEM_CREATE_SCHEMA", "Create Schema..." },
  { "POPUP_MENU_ITEM_CREATE_TABLE", "Create Table..." },
  { "POPUP_MENU_ITEM_CREATE_INDEX", "Create Index..." },
  { "POPUP_MENU_ITEM_DROP_SCHEMA", "Drop Schema {0}" },
  { "POPUP_MENU_ITEM_SELECT", "SELECT * FROM {0}" },
  { "POPUP_MENU_ITEM_COUNT_ROWS", "Count the rows of {0}" },
  { "POPUP_MENU_ITEM_DROP_TABLE", "Drop Table {0}" },
  { "OptionPane_dropTable_Header", "DROP TABLE" },
  { "OptionPane_dropTable_Question", "Are you sure you want to drop this table?" },
  { "OptionPane_dropSchema_Question", "Are you sure you want to drop this schema?" },
  };

  /**
   * ListResourceBundle builds its lookup from this array on first use, and there neither a key nor
   * a text may be null.
   */
  public Object[][] getContents() {
    return myContents;
  }

}
