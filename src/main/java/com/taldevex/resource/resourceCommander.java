/*
 * Key and text pairs the interpreter looks up through i18nManager.getString, which finds them by
 * this class's name and, given arguments, fills each {n} with args[n]; through the two-argument
 * getString a text comes back as written. Some texts carry their own layout: MSG_Request_Timed
 * starts with a line break and MSG_Syntax_Error_Insert ends with one. MSG_Identity, MSG_Numbering
 * and MSG_SQL_Out are only their arguments run together, so MSG_SQL_Out filled with a, b and c
 * reads abc.
 */
package com.taldevex.resource;

import java.util.ListResourceBundle;

/**
 * Texts of the command-line SQL interpreter. Texts with {n} placeholders go through
 * java.text.MessageFormat, so they hold no single quotes.
 */
public class resourceCommander extends ListResourceBundle {

  /**
   * The line comments only group the rows; each key must stay unique. Some keys share a text, such
   * as MSG_Connect_To and MSG_Connected_To, or ERR_Executing_Exception and
   * MSG_ERR_Executing_Exception, so changing one leaves the other as it was. MSG_Set_Key_Value
   * filled with TIMING, OFF and ON reads TIMING was OFF, now ON. An Integer argument is formatted
   * with the locale's grouping, so 1234 in MSG_Rows_Affected may read 1,234 Row(s) Affected.
   * MSG_Commander_Summary is one string joined at compile time, its columns lined up by spaces.
   */
  static final Object myContents[][] = {
  // start-up prompts
  { "MSG_Usage", "Usage: java com.taldevex.tools.toolsCommander [driver url [script] [user password] [autocommit]]" },
  { "MSG_Argument_Prompt1", "Do you wish to create a new database? (Y/N) [default: N]: " },
  { "MSG_Argument_Prompt2", "Select a driver: (E)mbedded, (S)erver or (M)anual [default: E]: " },
  { "MSG_Argument_Prompt3", "Enter the driver to use [default: {0}]: " },
  { "MSG_Argument_Prompt4", "Enter the database URL [default: {0}]: " },
  { "MSG_Argument_Prompt5", "Enter the user name [default: {0}]: " },
  { "MSG_Argument_Prompt6", "Enter the password [default: {0}]: " },
  { "MSG_Enter_Driver_To_Use", "Enter the driver to use [default: {0}]: " },
  { "MSG_Enter_URL_To_Use", "Enter the database URL [default: {0}]: " },
  { "MSG_Using_Url", "Using the URL {0}" },
  { "MSG_Creating_Wait1", "Creating a new database." },
  { "MSG_Creating_Wait2", "An existing database of the same name is replaced:" },
  { "MSG_Creating_Wait3", "all of its tables, rows and users are lost." },
  { "MSG_Creating_Wait4", "The new database holds only the system catalog" },
  { "MSG_Creating_Wait5", "and the user who connects." },
  { "MSG_Creating_Wait6", "This may take a moment." },
  { "MSG_Creating_Wait7", "Please wait..." },
  { "MSG_For_ZA005", "The database must be unloaded and reloaded; unload it with the embedded driver." },
  { "MSG_Unload_And_Preserve", "The database must be unloaded and reloaded. Unload it now? (Y/N): " },
  { "MSG_Unload_Got_Err", "The unload failed: {0}" },
  { "MSG_Important_Msg_Hdr_1", "********** IMPORTANT MESSAGE **********" },
  { "MSG_Important_Msg_Hdr_2", "***************************************" },
  // results
  { "MSG_Rows_Affected", "{0} Row(s) Affected" },
  { "MSG_1_Row_Selected", "1 Row Selected." },
  { "MSG_Rows_Selected", "{0} Rows Selected." },
  { "MSG_Rows_Timed", "{0} rows loaded, {1} rows per second" },
  { "MSG_Rows_Inserted", "{0} Row(s) Inserted." },
  { "MSG_Time", " Time: {0} seconds" },
  { "MSG_Request_Timed", "\n{0}: {1} seconds in all, {2} seconds to execute" },
  { "MSG_Numbering", "{0}{1}" },
  { "MSG_Data_Not_Shown_In_DataOff_Mode", "(rows are not shown while DATA is OFF)" },
  { "MSG_Enter_Key_To_Continue", "Press Enter to continue..." },
  { "MSG_Err_Message", "ERROR: {0}" },
  { "MSG_SQLState", "SQLSTATE: {0}" },
  { "MSG_Err_Code", "ERROR CODE: {0}" },
  // local commands
  { "MSG_Show_Age", "The database is {0} days old." },
  { "MSG_OK_Identity", "OK, the current connection is {0}" },
  { "MSG_Use_Usage", "Usage: USE identity" },
  { "MSG_Disconnect_Usage", "Usage: DISCONNECT identity" },
  { "MSG_Identity", "{0}{1}{2}, {3}" },
  { "MSG_Connect_To", "Connected to: {0}" },
  { "MSG_Connected_To", "Connected to: {0}" },
  { "MSG_Driver", "Driver: {0}" },
  { "MSG_Version", "Version: {0}" },
  { "MSG_User", "User: {0}" },
  { "MSG_Isolation", "Isolation level: {0}" },
  { "MSG_Tr_Isolation_Level_Unknown", "Unknown isolation level {0}" },
  { "MSG_Cache_Size", "Cache size: {0} pages" },
  { "MSG_Tables", "Tables:" },
  { "MSG_MS_Time", "Time (ms)" },
  { "MSG_MS_Row", "ms/row" },
  { "MSG_Command", "Statement" },
  { "MSG_SQL_Out", "{0}{1}{2}" },
  { "MSG_MS_Avg", "Average ms" },
  { "MSG_MS_Avg_Row", "Avg ms/row" },
  { "MSG_MS_Total", "Total ms" },
  { "MSG_Row_Unloaded", "{0} Row(s) Unloaded." },
  { "MSG_Table_Unloaded", "{0} Table(s) Unloaded." },
  { "MSG_Unload_Syntax_Error", "Usage: UNLOAD TABLE [schema.]table file | UNLOAD DATABASE file [PRESERVE]" },
  { "ERR_Unloading", "ERROR while unloading: {0}" },
  { "MSG_Syntax_Error_Insert", "Usage: INSERT INTO table VALUES (?, ...) USE file [DELIMITER COMMA|TAB|BAR|SPACE] [BULK]\n" },
  { "MSG_Memory", "Memory: {0} bytes" },
  { "MSG_Nullable", "  NULLABLE: " },
  { "MSG_Primary_Key", "  PRIMARY KEY: {0}" },
  { "MSG_Descript_Syntax_Error", "Usage: DESCRIBE table" },
  { "MSG_Set_Key_Value", "{0} was {1}, now {2}" },
  { "MSG_Key_Value", "{0} = {1}" },
  { "MSG_Request", "Request: {0}" },
  { "MSG_Commander_Summary",
    "Statements end with ';'. Besides SQL:\n"
    + "  RUN file                      run the statements of a script file\n"
    + "  TYPE file                     show a file\n"
    + "  SET [key [value]]             show or change the settings (SCREENWIDTH, SCREENHEIGHT,\n"
    + "                                NULLS, TIMING, STATISTICS, ECHO, PAUSE, NUMBERING, DATA,\n"
    + "                                AUTOCOMMIT, BULK, READONLY, PLANONLY, DATALOG, INDEXONLY)\n"
    + "  DESCRIBE table                show the columns and primary key of a table\n"
    + "  SHOW SYSTEM | CONNECTIONS | MEMORY | STATISTICS | AGE\n"
    + "  SHOW_LOCKS, SHOW_XATRANSACTIONS\n"
    + "  UNLOAD DATABASE file [PRESERVE], UNLOAD TABLE [schema.]table file\n"
    + "  INSERT INTO t VALUES (?, ...) USE file [DELIMITER COMMA|TAB|BAR|SPACE]\n"
    + "  statement with ? followed by { value lines };\n"
    + "  USE identity, DISCONNECT identity, SLEEP ms, WAIT name, NOTIFY name\n"
    + "  RUNJDBCMETA method(arguments), RUNCLASS class [arguments], SWITCHLOGFILE\n"
    + "  $command                      run an operating-system command\n"
    + "  HELP, EXIT, QUIT" },
  // errors
  { "ERR_Error_Hdr", "ERROR: {0}" },
  { "ERR_Bad_Filename", "ERROR: no file name given" },
  { "ERR_Unknown_State", "ERROR: the statement reader is in an unknown state" },
  { "ERR_Could_Not_Open_File", "ERROR: could not open {0}" },
  { "ERR_IOException_Thrown", "ERROR: the input could not be read" },
  { "ERR_Reading_Stream", "ERROR while reading a stream: {0}" },
  { "ERR_Executing_Exception", "ERROR executing {0}: {1}" },
  { "MSG_ERR_Executing_Exception", "ERROR executing {0}: {1}" },
  { "ERR_Class_Not_Implement", "ERROR: {0} does not implement com.taldevex.tools.toolsIRunInterface" },
  { "ERR_Executing_SwitchLogFile", "ERROR: SWITCHLOGFILE failed" },
  { "ERR_Non_PB_Connection", "ERROR: SWITCHLOGFILE needs a connection of the database driver" },
  { "ERR_Cannot_Disconnect", "ERROR: the current connection can not be disconnected" },
  { "ERR_No_Such_Identity", "ERROR: no connection of that identity" },
  { "ERR_Key_Not_Recognised", "ERROR: the key {0} is not in the properties file" },
  };

  /**
   * ListResourceBundle builds its lookup from this array on first use, and there neither a key nor
   * a text may be null.
   */
  public Object[][] getContents() {
    return myContents;
  }

}
