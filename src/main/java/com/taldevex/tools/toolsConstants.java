package com.taldevex.tools;

import com.taldevex.i18n.i18nManager;

/**
  * constants used by Console
  */

public interface toolsConstants {
  /**
   * Bundle name passed to i18nManager.getString by each localized field here.
   */
  public final static String m_Resource = "com.taldevex.resource.resourceConstants";
  /**
   * The prompt ends with a space so typed text does not touch it.
   */
  final static String PROMPT = "SQL> ";
  final static String INTRO = "PointBase Commander 4.2RE LIMITED TO 5MB";
  final static String WHAT =
    "\n\nInteractive SQL command language.";
  final static String SERVER_EDITION = "SERVER";
  final static String EMBEDDED_EDITION = "EMBEDDED";

  /**
   * Reading any of these triggers interface initialization, which runs every getString lookup in
   * this interface once. Changing a literal field needs its readers recompiled, but changing these
   * does not.
   */
  final static String CONTACT_MESSAGE = i18nManager.getString(m_Resource, "CONTACT_MESSAGE");
  final static String CONTACT_WWW = i18nManager.getString(m_Resource, "CONTACT_WWW");
  final static String CONTACT_TOLL_FREE = i18nManager.getString(m_Resource, "CONTACT_TOLL_FREE");
  final static String CONTACT_WEBSITE = i18nManager.getString(m_Resource, "CONTACT_WEBSITE");
  final static String COPYRIGHT = i18nManager.getString(m_Resource, "Main_Copyright");
  final static String TEST_PREFIX = "*** TEST ";

  /**
   * All three driver names are the same class. Only the URLs differ by mode: plain, server over
   * localhost, and embedded.
   */
  public final static String DEFAULT_DRIVER = "com.taldevex.jdbc.jdbcUniversalDriver";
  public final static String DEFAULT_DATABASE_URL = "jdbc:pointbase:sample";
  public final static String DEFAULT_NET_DRIVER = "com.taldevex.jdbc.jdbcUniversalDriver";
  /**
   * Server mode targets a database named sample on the local host.
   */
  public final static String DEFAULT_NET_DATABASE_URL = "jdbc:pointbase:server://localhost/sample";
  public final static String DEFAULT_EMBEDDED_DRIVER = "com.taldevex.jdbc.jdbcUniversalDriver";
  public final static String DEFAULT_EMBEDDED_DATABASE_URL = "jdbc:pointbase:embedded:sample";
  
  // Set variables
  final static String SCREENWIDTH = "SCREENWIDTH";
  final static String SCREENHEIGHT = "SCREENHEIGHT";
  final static String TIMING = "TIMING";
  final static String STATISTICS = "STATISTICS";
  final static String PAUSE = "PAUSE";
  final static String INTERACTIVE = "INTERACTIVE";
  final static String NULLS = "NULLS";
  final static String ECHO = "ECHO";
  final static String NUMBERING = "NUMBERING";
  final static String AUTOCOMMIT = "AUTOCOMMIT";
  final static String BULK = "BULK";
  final static String DELIMITER = "DELIMITER";
  final static String INSERT = "INSERT";
  final static String PLANONLY = "PLANONLY";
  final static String DATALOG = "DATALOG";
  final static String READONLY = "READONLY";
  final static String INDEXONLY = "INDEXONLY";
  /**
   * These two values contain a space, so each is two words, unlike the single-word SET variables
   * around them.
   */
  final static String SHOW_AGE = "SHOW AGE";
  final static String SHOW_STATISTICS = "SHOW STATISTICS";
  final static String SWITCHLOGFILE = "SWITCHLOGFILE";
  final static String OUTPUT = "OUTPUT";
  final static int DEFAULT_SCREEN_WIDTH = 75;

  // Command Interpreter
  final static String RUN = "RUN";
  final static String EXIT = "EXIT";
  final static String QUIT = "QUIT";
  final static String SHOW_MEMORY = "SHOW MEMORY";
  final static String SHOW_SYSTEM = "SHOW SYSTEM";
  final static String DESCRIBE = "DESCRIBE";
  /**
   * The value is SHOW CONNECTIONS, not the wording of the field name.
   */
  final static String SHOW_IDENTITIES = "SHOW CONNECTIONS";
  final static String HELP = "HELP";
  final static String SET = "SET";
  final static String UNLOAD = "UNLOAD";
  final static String OK = "OK";
  final static String ON = "ON";
  final static String OFF = "OFF";
  final static String TABLE = "TABLE";
  final static String DATABASE = "DATABASE";
  final static String NULL = "NULL";
  final static String TYPE = "TYPE";
  final static String NEW = "NEW";
  final static String CONNECT = "CONNECT";
  final static String DISCONNECT = "DISCONNECT";
  final static String USE = "USE";
  final static String AS = "AS";
  final static String DEFAULT = "DEFAULT";
  final static String WAIT = "WAIT";
  final static String NOTIFY = "NOTIFY";
  final static String SLEEP = "SLEEP";
  final static String SELECT = "SELECT";
  final static String COMMIT = "COMMIT";
  final static String HTTP = "HTTP";
  final static String FILE = "FILE";
  final static String RUNCLASS = "RUNCLASS";
  final static String RUNJDBCMETA = "RUNJDBCMETA";
  final static String DATA = "DATA";
  final static String SYNCINITIALIZE = "SYNCINITIALIZE";
  /**
   * Unlike SHOW MEMORY and SHOW SYSTEM, these two join their words with an underscore, not a
   * space.
   */
  final static String SHOW_XATRANSACTIONS = "SHOW_XATRANSACTIONS";
  final static String SHOW_LOCKS = "SHOW_LOCKS";
  final static String SYNCCLOSE = "SYNCCLOSE";
  final static String POINTBASE_PROPERTIES = "POINTBASE_PROPERTIES";
  final static String POINTBASE_PARSEAGAIN = "POINTBASE_PARSEAGAIN";
  final static String TRUE = "TRUE";
  final static String FALSE = "FALSE";
  final static String PATH = "PATH";
  final static String OVERRIDE = "TIMEVORTEX";
  final static String PRESERVE = "PRESERVE";
  /**
   * Delimiter names are localized, so their text depends on the bundle, while the characters below
   * are fixed.
   */
  final static String COMMA = i18nManager.getString(m_Resource, "Delimiter_String_Comma");
  final static String TAB = i18nManager.getString(m_Resource, "Delimiter_String_Tab");
  final static String BAR = i18nManager.getString(m_Resource, "Delimiter_String_Bar");
  final static String SPACE = i18nManager.getString(m_Resource, "Delimiter_String_Space");
  final static String SQL = i18nManager.getString(m_Resource, "Delimiter_String_Sql");
  /**
   * This is a single backslash; the doubled form is Java escaping.
   */
  final static char ESCAPE_CHAR = '\\';
  final static char MARKER = '?';
  final static char COMMAND_DELIM =';';
  final static int DEFAULT_PAD_SIZE = 10;

  // misc
  final static String CONSOLE_FONT = "Helvetica";
  final static int m_DEVICE = 1;
  final static int m_REGULAR = 512;
  final static int iBUFFERSIZE = 512;
  final static String ROLE = "ROLE";
}
