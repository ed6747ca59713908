/*
 * Runs an interactive or scripted SQL console over JDBC. Input comes from a stack of readers: the
 * console or a script at the bottom, plus files pushed by RUN. parseInput cuts the input into
 * requests at semicolons and strips comments. processRequests tries processLocalCommands first and
 * otherwise sends the text to the current connection, then prints result sets, update counts,
 * timings, warnings and errors through one shared PrintWriter. Every behaviour switch is a string
 * in a static settings table read by getMode, so initialize must run before anything calls
 * getMode. Requests containing ? run as prepared statements once per line of a following {...}
 * bind block, and WAIT/NOTIFY coordinate commanders in one JVM through a static semaphore table.
 */
package com.taldevex.tools;

import com.taldevex.dbexcp.dbexcpException;
import com.taldevex.dbga.dbgaProperties;
import com.taldevex.i18n.i18nManager;
import com.taldevex.jdbc.jdbcInfoConnection;
import com.taldevex.lock.lockManager;
import com.taldevex.transxn.transxnManager;
import com.taldevex.util.utilBlobReader;
import com.taldevex.util.utilFindClass;
import com.taldevex.util.utilReflection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Types;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The unqualified constants used below, such as DEFAULT_SCREEN_WIDTH, iBUFFERSIZE,
 * DEFAULT_PAD_SIZE and the delimiter names, are not declared in this class, so they come from the
 * implemented interfaces. The settings table and the output writer are static, so separate
 * instances in one JVM share them, and the latest initialize or setOutput call affects all of
 * them.
 */
public class toolsCommander implements toolsConstants, toolsIObserver
{
    /**
     * Bundle name passed to every i18nManager.getString lookup, so the user-facing messages below
     * are keys in that bundle rather than literal text.
     */
    private static String                   m_Resource                    = "com.taldevex.resource.resourceCommander";
 
    /**
     * The reader most recently opened: first the wrapper given to initialize, then each RUN file.
     * RUNCLASS hands it to plugins and the file-not-found message prints it, while parseInput
     * itself reads from the top of m_readers.
     */
    private Reader                          m_inFile;

    /**
     * Stack of toolsReaderWrapper objects. parseInput reads from the top, pops it at end of input,
     * and returns null once the stack is empty, which makes processRequests roll back and stop.
     */
    private Stack                           m_readers;

    /**
     * Current connection used for every statement and metadata call. connectToDatabase and USE
     * replace it, and DISCONNECT refuses to close it unless the close is forced.
     */
    private Connection                      m_con;

    /**
     * Maps upper-cased identity names such as DEFAULT to open connections. connectToDatabase adds
     * entries, disconnectFromDatabase closes and removes them, and end of input or EXIT
     * force-closes every entry.
     */
    private Hashtable                       m_ConnectionsTable            = new Hashtable();

    /**
     * Set by the three setOutput methods. go closes m_Out only when this is true, so the default
     * System.out writer stays open.
     */
    private boolean                         m_RedirectedOutput            = false;

    /**
     * True between a '{' and the matching '}' in the input. It outlives a single parseInput call,
     * so the next call starts in bind state, and processRequests ends its row-binding loop as soon
     * as it turns false.
     */
    private boolean                         m_inBindBlock                 = false;

    /**
     * Static, so every instance shares it. initialize replaces it with an auto-flushing System.out
     * writer and so discards any earlier redirection; setOutputFile, setOutputStream and setWriter
     * only take effect when called after initialize.
     */
    private static PrintWriter              m_Out;

    /**
     * Static table of settings keyed by upper-case name, with string values. getMode treats a
     * value as on only when it equals ON, ignoring case. initialize recreates it, so each new
     * instance resets the settings of all the others.
     */
    private static Hashtable                m_setTable;

    /**
     * Text shown in place of binary column data. getColumnDisplaySize derives the column width
     * from its length so that the placeholder and the label fit.
     */
    private static final String             m_BlobPlaceHolder             = "<BLOB>";

    /**
     * Same role as the binary placeholder, for LONGVARCHAR columns.
     */
    private static final String             m_ClobPlaceHolder             = "<CLOB>";

    /**
     * Caches classes loaded by RUNCLASS under the name typed. A class is resolved only once per
     * instance, while a fresh object is still created on each run.
     */
    private Hashtable                       m_RunClasses;

    /**
     * Static map from a WAIT/NOTIFY name to the Integer used as its monitor. 0 means a waiter
     * registered the name, and -1 means NOTIFY arrived before any WAIT. It is created lazily under
     * the class lock and cleared by resetSemaphoreTable.
     */
    private static Hashtable                m_Semaphores;

    /**
     * True when the URL contains any '/'. It selects the SERVER banner text, and WAIT and NOTIFY
     * act only when it is set.
     */
    private boolean                         m_IsServerTypeDriver          = false;

    /**
     * Set when the URL tokens spell the embedded form ending in //embedded. It takes priority over
     * the server flag in the banner.
     */
    private boolean                         m_IsEmbeddedServer            = false;

    /**
     * Reset at the start of every parseInput call and set when a '?' is read in normal state
     * outside quotes. processRequests reads it right after parsing to choose a prepared statement
     * and the row-binding path.
     */
    private boolean                         foundParameterMarker          = false;

    /**
     * Given by the connection-taking constructor. go closes m_con in its finally block only when
     * it is true.
     */
    private boolean                         m_bcloseConnection            = false;

    /**
     * Decides, per bound line, whether the prepared request runs with executeUpdate (text starts
     * with INSERT) or executeQuery (anything else).
     */
    private boolean                         b_requestIsInsert             = false;

    // sync related global variables
    private static Properties               m_syncSubstitutes             = new Properties();

    /**
     * Holds one SQLStat per executed request while STATISTICS is on, and SHOW STATISTICS lists and
     * averages them. Nothing here clears it, so timings accumulate for the life of the instance.
     */
    private Vector                          m_stats                       = new Vector();

    // Time Restriction related fields-- Begin
    private boolean                         m_isRestrictedVersion         = false;

    // Time Restriction related fields-- End

    // Important Message for logon screen
    private SQLWarning                      m_Warning                     = null;

    // lock object for the semaphore table
    static Class                            toolsCommanderClass;

    /**
     * constructor
     */
    public toolsCommander(Connection con, boolean cf)
    {
        // This constructor skips initialize, so initialize must be called on this instance before
        // go. m_readers is created there, and getMode needs the static settings table; without
        // them NullPointerException is thrown. The connection is not put in m_ConnectionsTable, so
        // SHOW CONNECTIONS and USE do not see it and end-of-input cleanup does not close it.
        m_con = con;
        // Whether go closes the supplied connection when it finishes.
        m_bcloseConnection = cf;
    }
    /**
     * constructor
     */
    public toolsCommander(String driver, toolsReaderWrapper inputStream,
        String url, String userid, String pwd, boolean interactive, boolean autoCommit)
    {
        // Settings and the output writer must exist before connecting, because connectToDatabase
        // and every catch block below call getMode.
        initialize(inputStream, interactive, true, true, autoCommit);
        // Message arguments for the i18n lookups; only slot 0 is used in this constructor.
        Object parms[] = new Object[5];
        try
        {
            // Loading or instantiating the driver class can fail with the reflective exceptions
            // caught below. Those paths only print the error and leave m_con null, so go then does
            // nothing.
            DriverManager.registerDriver((Driver) Class.forName(driver)
                .newInstance());

            if (url.indexOf('/') != -1)
            {
                m_IsServerTypeDriver = true;
            }

            // With delimiters returned as tokens, ':' and each '/' come back as separate tokens.
            // The chain requires exactly JDBC, :, the subprotocol name, :, /, /, embedded, in that
            // order and ignoring case. Each hasMoreTokens guard keeps nextToken from throwing on a
            // short URL, and && stops at the first mismatch, so jdbc:x:embedded:db, which has no
            // //, leaves the flag false.
            StringTokenizer strTokens = new StringTokenizer(url, ":/", true);

            if ((strTokens.hasMoreTokens())
                && ((strTokens.nextToken()).equalsIgnoreCase("JDBC"))
                && (strTokens.hasMoreTokens())
                && ((strTokens.nextToken()).equalsIgnoreCase(":"))
                && (strTokens.hasMoreTokens())
                && ((strTokens.nextToken()).equalsIgnoreCase("PointBase"))
                && (strTokens.hasMoreTokens())
                && ((strTokens.nextToken()).equalsIgnoreCase(":"))
                && (strTokens.hasMoreTokens())
                && ((strTokens.nextToken()).equalsIgnoreCase("/"))
                && (strTokens.hasMoreTokens())
                && ((strTokens.nextToken()).equalsIgnoreCase("/"))
                && (strTokens.hasMoreTokens())
                && ((strTokens.nextToken()).equalsIgnoreCase("embedded")))
            {
                m_IsEmbeddedServer = true;
            }

            // Opens the connection, makes it current and stores it under the DEFAULT identity.
            connectToDatabase(url, userid, pwd, "DEFAULT");

            // Without an input source there is nothing to process, so the process ends with status
            // 0 right after connecting.
            if (inputStream == null)
            {
                System.exit(0);
            }
        }
        catch (IllegalAccessException e)
        {
            // Reflective failures are only printed, and only when OUTPUT is on.
            if (getMode("OUTPUT"))
            {
                m_Out.println(e);
            }
        }
        catch (InstantiationException e)
        {
            if (getMode("OUTPUT"))
            {
                m_Out.println(e);
            }
        }
        catch (ClassNotFoundException e)
        {
            if (getMode("OUTPUT"))
            {
                m_Out.println(e);
            }

        }
        catch (SQLException e)
        {
            if (getMode("OUTPUT"))
            {
                // Only the trimmed message is printed; the SQL state decides what happens next.
                m_Out.println(e.getMessage().trim());
            }

            // Only this one SQL state leads to the offer to unload the database; every other SQL
            // error exits with status -1 below.
            if (e.getSQLState().equals("ZA005"))
            {
                // For a URL containing // no prompt is shown: an explanatory message is printed
                // and the process exits with -1.
                if (url.indexOf("//") != -1)
                {
                    System.out
                        .println(i18nManager.getString(m_Resource,
                            "MSG_For_ZA005"));
                    System.exit(-1);
                }

                try
                {
                    if (getMode("OUTPUT"))
                    {
                        m_Out.println();
                        m_Out.println(i18nManager.getString(m_Resource,
                            "MSG_Unload_And_Preserve"));
                    }

                    // Reads one answer line from the console. At end of input readLine returns
                    // null and trim throws, so the catch below prints the unload error with the
                    // original connection message.
                    String answer = (new BufferedReader(new InputStreamReader(
                        System.in), iBUFFERSIZE)).readLine().trim();

                    // An answer equal to one fixed keyword, ignoring case, connects as
                    // INTERNAL_SYSTEM_ADMINISTRATOR and returns from the constructor without
                    // unloading or exiting, so go then runs normally on that connection.
                    if ((answer.length() != 0)
                        && (answer.equalsIgnoreCase("TIMEVORTEX")))
                    {
                        connectToDatabase(url, "INTERNAL_SYSTEM_ADMINISTRATOR",
                            "<internal-admin-password>", "DEFAULT");
                        return;
                    }

                    // An answer starting with Y or y connects as the internal administrator and
                    // unloads the whole database. The file name comes from the URL, lower-cased
                    // with each ':' turned into '-', so jdbc:x:sample becomes jdbc-x-sample.unl.
                    if ((answer.length() != 0)
                        && ((answer.startsWith("Y")) || (answer
                            .startsWith("y"))))
                    {
                        connectToDatabase(url, "INTERNAL_SYSTEM_ADMINISTRATOR",
                            "<internal-admin-password>", "DEFAULT");

                        // Reuses the UNLOAD DATABASE command handler, so the unload prints its
                        // usual messages and table count.
                        processLocalCommands("UNLOAD DATABASE "
                            + url.toLowerCase().replace(':', '-') + ".unl");

                        // After the unload the connection is closed and control falls through to
                        // the exit with status -1, so the program ends even when the unload
                        // succeeds.
                        m_con.close();
                    }
                }
                catch (Exception exce)
                {

                    // The message reported is that of the original connection failure, not of the
                    // exception raised while reading the answer or unloading.
                    parms[0] = e.getMessage().trim();
                    if (getMode("OUTPUT"))
                    {
                        m_Out.println(i18nManager.getString(m_Resource,
                            "MSG_Unload_Got_Err", parms));
                    }
                }
            }
            // Every SQLException path ends the process here, except the fixed-keyword answer,
            // which returned earlier.
            System.exit(-1);
        }
    }

    /**
     * Initialize the toolsCommander object
     */
    public void initialize(toolsReaderWrapper readerWrapper, boolean interactive,
        boolean echo, boolean data, boolean autoCommit)
    {
        // The wrapper only becomes the current reader here; processRequests pushes it as the
        // bottom of the reader stack when it starts.
        m_inFile = readerWrapper;

        // Fresh reader stack and class cache for this instance.
        m_readers = new Stack();
        m_RunClasses = new Hashtable();
        // Auto-flushing writer over System.out. Replacing the static field discards any
        // redirection made earlier.
        m_Out = new PrintWriter(System.out, true);
        // A new static table resets every setting for all instances, then the defaults below are
        // filled in.
        m_setTable = new Hashtable();

        // get if it is restricted version or not
        m_isRestrictedVersion = (dbgaProperties.getMaxDatabaseSize() != 0);

        // SCREENWIDTH truncates every printed result line. SCREENHEIGHT 0 means no paging, since
        // displayResultSet pauses only when the height is positive.
        m_setTable.put("SCREENWIDTH", Integer.toString(DEFAULT_SCREEN_WIDTH));
        m_setTable.put("SCREENHEIGHT", Integer.toString(0));
        // TIMING, STATISTICS and PAUSE start OFF whichever way data is set.
        m_setTable.put("TIMING", (data ? "OFF" : "OFF"));
        m_setTable.put("STATISTICS", (data ? "OFF" : "OFF"));
        m_setTable.put("PAUSE", (data ? "OFF" : "OFF"));
        // INTERACTIVE controls the banner, the SQL> prompts and how statements are echoed.
        m_setTable.put("INTERACTIVE", (interactive ? "ON" : "OFF"));
        // NULLS is the text printed, through nulls(), for SQL NULL column values.
        m_setTable.put("NULLS", "NULL");
        // ECHO gates statement echo and also every error report in handleSQLException.
        m_setTable.put("ECHO", echo ? "ON" : "OFF");
        m_setTable.put("NUMBERING", "OFF");
        // AUTOCOMMIT is applied to the connection by go and again before each statement, so a SET
        // takes effect on the next request.
        m_setTable.put("AUTOCOMMIT", (autoCommit ? "ON" : "OFF"));
        m_setTable.put("BULK", "OFF");
        // PLANONLY, INDEXONLY and DATALOG are mirrored here, while SET also forwards them to the
        // database. READONLY is pushed to the connection with setReadOnly.
        m_setTable.put("PLANONLY", "OFF");
        m_setTable.put("READONLY", "OFF");
        m_setTable.put("INDEXONLY", "ON");
        m_setTable.put("DATALOG", "ON");
        // With DATA off, displayResultSet keeps headers and row counts but suppresses row and LOB
        // text.
        m_setTable.put("DATA", (data ? "ON" : "OFF"));
        // The literal NULL disables %KEY% substitution; any other value is taken as the path of
        // the properties file to load.
        m_setTable.put("POINTBASE_PROPERTIES", "NULL");

        // Compared with equals, so only the exact upper-case TRUE forces a reload. SET stores
        // values upper-cased, so setting it to true also works.
        m_setTable.put("POINTBASE_PARSEAGAIN", "FALSE");
        // OUTPUT gates almost all printing. A few prompts, flushes, the bulk load-rate line and
        // the primary-key lines of DESCRIBE bypass it.
        m_setTable.put("OUTPUT", "ON");
    }

    /**
     * Start the toolsCommander object working
     */
    public void go()
    {
        try
        {
            // m_con is null when the driver could not be loaded in the constructor; then no
            // requests are processed.
            if (m_con != null)
            {
                // The AUTOCOMMIT setting is applied to the connection before the first request.
                m_con.setAutoCommit(getMode("AUTOCOMMIT"));

                // Returns when input is exhausted or the current connection is found closed.
                processRequests();

                // Only a writer installed by setOutputFile, setOutputStream or setWriter is
                // closed, leaving System.out open.
                if (m_RedirectedOutput == true)
                {
                    m_Out.close();
                }
            }
        }
        catch (SQLException e)
        {
            // The stack trace goes to standard error, then handleSQLException reports the error in
            // the usual format.
            e.printStackTrace();
            handleSQLException(e, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any other failure, including runtime exceptions escaping processRequests, closes the
            // current connection.
            try
            {
                m_con.close();
            }
            catch (SQLException ex)
            {
                handleSQLException(ex, null);
            }
        }
        finally
        {
            try
            {
                // Only a connection handed to the first constructor with cf set is closed here,
                // and close errors are ignored.
                if (m_bcloseConnection)
                    m_con.close();
            }
            catch (SQLException e)
            {
                ;
            }
        }
    }

    /**
     * Applies the identifier rule used by UNLOAD TABLE. A name wrapped in double quotes loses
     * every quote character and keeps its case; anything else is upper-cased. A quoted Orders
     * gives Orders, unquoted orders gives ORDERS, and null stays null.
     */
    private String validateCase(String string)
    {
        String answerString = null;
        if (string != null)
        {
            String s1 = string.trim();
            if (s1.startsWith("\"") && s1.endsWith("\""))
            {
                answerString = s1.replace('"', ' ').trim();
            }
            else
            {
                answerString = s1.toUpperCase();
            }
        }

        return answerString;
    }

    /**
     * Process all the requests received from the command line
     */
    void processRequests()
    {
        // Main loop; each pass asks parseInput for one request. Null means every reader is
        // exhausted: the current transaction is rolled back, all stored connections are
        // force-closed and the loop ends. An empty string, from the end of one reader or from ;;,
        // is skipped. RUN pushes a file, processLocalCommands handles built-ins, and anything else
        // is executed and its results printed.
        StringBuffer inputBuffer;
        String request;
        Statement stmt = null;
        boolean hasResults;
        int numberOfUpdates;
        // Set once PLANONLY output has forced plan-only mode off on the server, so that it is
        // switched back on after the plan has been shown.
        boolean pendingSetPlanOnly = false;
        // Shared argument array for formatted messages. Slots are overwritten per message, so
        // values from earlier messages can remain in unused slots.
        Object parms[] = new Object[5];

        // print the initial screen if interactive is on
        if (getMode("INTERACTIVE"))
        {
            String localBuffer;
            String serverType;

            // The embedded flag wins over the server flag, and a URL matching neither also counts
            // as embedded.
            if (m_IsEmbeddedServer)
            {
                serverType = "EMBEDDED";
            }
            else if (m_IsServerTypeDriver)
            {
                serverType = "SERVER";
            }
            else
            {
                serverType = "EMBEDDED";
            }

            if (getMode("OUTPUT"))
            {
                m_Out.println();
                localBuffer = "PointBase Commander 4.2RE LIMITED TO 5MB ";
                m_Out.print(localBuffer + serverType);
                m_Out
                    .println("\n\nInteractive SQL command language. "
                        + System.getProperty("os.name") + "/"
                        + System.getProperty("os.version"));
                m_Out.println();
                m_Out.println(COPYRIGHT);
                m_Out.println();
            }

            // The restricted flag, set from a non-zero maximum database size, only adds the
            // contact lines below.
            if (m_isRestrictedVersion)
            {
                // write the message on the screen
                if (getMode("OUTPUT"))
                {
                    m_Out.println(CONTACT_MESSAGE);
                    m_Out.println(CONTACT_WWW);
                    m_Out.println(CONTACT_TOLL_FREE);
                    m_Out.println(CONTACT_WEBSITE);
                }

            }

            // add a new line
            if (getMode("OUTPUT"))
            {
                m_Out.println();
            }

            // Warnings captured when the connection was opened are shown once here, framed by two
            // header messages.
            if (m_Warning != null)
            {
                if (getMode("OUTPUT"))
                {
                    m_Out.println(i18nManager.getString(m_Resource,
                        "MSG_Important_Msg_Hdr_1"));
                    m_Out.println();
                    m_Out.println(m_Warning.getMessage());
                    m_Out.println();
                    m_Out.println(i18nManager.getString(m_Resource,
                        "MSG_Important_Msg_Hdr_2"));
                    m_Out.println();

                }
            }

            if (getMode("OUTPUT"))
            {
                m_Out.print("SQL> ");
            }
            // Flushed even with OUTPUT off, so any buffered text appears before input is read.
            m_Out.flush();
        }

        // Counts executed requests for the NUMBERING setting.
        int lineNumber = 0;
        // The initial reader sits at the bottom of the stack, so scripts pushed by RUN are read
        // first and input returns to it when they end.
        m_readers.push(m_inFile);

        while (true)
        {

            // Process each command generated by the parseInput() method
            // parseInput() removes the final ';' thus the need to re-insert it
            inputBuffer = new StringBuffer();

            // parseInput fills inputBuffer with the raw text, comments included, for echoing. It
            // returns the request with comments replaced by spaces and without the terminating
            // ';'.
            request = parseInput(inputBuffer);

            if (request != null)
            {
                // check if request is trigger creation and begin atomic
                // we have multi-lined SQL requests to handle
                try
                {
                    // A CREATE TRIGGER whose body contains BEGIN ATOMIC was cut at the first ';'
                    // inside the body, so further pieces are read and joined with "; " until one
                    // ends with END or input runs out. For example, CREATE TRIGGER t ... BEGIN
                    // ATOMIC insert ...; update ...; END; arrives as three pieces and is rebuilt
                    // into one request. Any exception here, such as a request with fewer than two
                    // words, is ignored and the request goes on unchanged.
                    StringTokenizer toks = new StringTokenizer(request
                        .toUpperCase());
                    if (toks.nextElement().equals("CREATE"))
                    {
                        if (toks.nextElement().equals("TRIGGER"))
                        {
                            if (request.toUpperCase().trim().indexOf(
                                "BEGIN ATOMIC") != -1)
                            {
                                while (true)
                                {
                                    StringBuffer tmpSB = new StringBuffer();
                                    String line = parseInput(tmpSB);

                                    if (line == null)
                                    {
                                        break;
                                    }

                                    // Both the request and the echo text get back the ';' that
                                    // parseInput removed.
                                    request = request + "; " + line;
                                    inputBuffer.append((';')).append(tmpSB);

                                    String line1 = line.toUpperCase().trim();
                                    if (line1.endsWith("END"))
                                    {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                }

                // Cleared so that the finally block never closes a statement left from an earlier
                // pass.
                stmt = null;

                try
                {
                    boolean replace_check = false;

                    request = request.trim();

                    // substituteProperties builds its result by concatenation, so for any
                    // non-empty request the identity test below is true whenever substitution is
                    // enabled, even if no %KEY% was replaced. The substituted text is then echoed
                    // instead of the raw input.
                    String temp_request = propertyFileSubstitution(request);

                    if (temp_request != request)
                    {
                        replace_check = true;
                    }

                    request = temp_request;

                    // Empty requests come from the end of a reader or from consecutive semicolons.
                    if (request.length() == 0)
                    {
                        continue;
                    }

                    // The first whitespace-separated word is the command; the request is non-empty
                    // here, so nextElement cannot fail.
                    StringTokenizer tokens = new StringTokenizer(request);
                    String command = (String) tokens.nextElement();

                    // RUN <file>: push the script onto the reader stack
                    if ((request.length() >= "RUN".length())
                        && (request.substring(0, "RUN".length())
                            .equalsIgnoreCase("RUN"))
                        && (command.equalsIgnoreCase("RUN")))
                    {
                        try
                        {
                            // Switching the delimiter to newline returns the rest of the line as
                            // one token, so file names may contain spaces, and backslashes become
                            // '/'. RUN with nothing after it throws NoSuchElementException, which
                            // prints the bad-filename message.
                            String filename = tokens.nextToken("\n").replace(
                                '\\', '/').trim();
                            // Matching single or double quotes around the name are stripped, so
                            // 'my file.sql' becomes my file.sql, while an unmatched quote is kept
                            // as part of the name.
                            char startChar = filename.charAt(0);
                            if ((startChar == '\'') || (startChar == '"'))
                            {
                                int filenameLength = filename.length();
                                if (filename.charAt(filenameLength - 1) == startChar)
                                {
                                    filename = new String(filename.substring(1,
                                        filenameLength - 1));
                                }
                            }
                            File runFile = new File(filename);
                            // The script is wrapped with the from-file flag set, which makes echo
                            // print its statements in interactive mode.
                            m_inFile = (Reader) new FileReader(runFile);
                            m_readers.push(new toolsReaderWrapper(m_inFile,
                                true));
                        }
                        catch (IOException e)
                        {
                            // A missing or unreadable file is reported and reading continues from
                            // the current input.
                            if (getMode("OUTPUT"))
                            {
                                parms[0] = e;
                                m_Out.println("SQL> " + i18nManager.getString(m_Resource, "ERR_Error_Hdr", parms));
                            }
                        }
                        catch (NoSuchElementException e)
                        {
                            if (getMode("OUTPUT"))
                            {
                                m_Out
                                    .println("SQL> " + i18nManager.getString(m_Resource, "ERR_Bad_Filename"));

                            }
                        }
                        if (getMode("OUTPUT"))
                        {
                            m_Out.println("SQL> ");
                            m_Out.print("SQL> ");
                        }

                        m_Out.flush();
                        // The next parseInput call reads from the newly pushed script.
                        continue;
                    }

                    // Built-in commands are matched first, and a false return sends the text to
                    // the database. That also happens for SET PLANONLY, SET DATALOG, SET
                    // INDEXONLY, SET PATH, SET ROLE, a plain INSERT, and an INSERT ... USE that
                    // loaded no rows.
                    if (processLocalCommands(request))
                    {
                        continue;
                    }

                    // Requests are skipped silently while the current connection is closed; the
                    // finally block below then ends the loop.
                    if (m_con.isClosed())
                    {
                        continue;
                    }

                    //Autocommit on or off based on both the connection object and var in m_setTable
                    m_con.setAutoCommit(getMode("AUTOCOMMIT"));

                    // A '?' seen outside quotes makes this a prepared statement; otherwise a plain
                    // statement executes the text directly.
                    if (foundParameterMarker)
                    {
                        stmt = m_con.prepareStatement(request);
                    }
                    else
                    {
                        stmt = m_con.createStatement();
                    }

                    // if interactive print the command in proper format
                    if (getMode("INTERACTIVE"))
                    {
                        // In interactive mode only statements read from a script are echoed, and
                        // only with ECHO on. In non-interactive mode every statement is echoed
                        // with a SQL> prefix. The substituted text is shown when substitution
                        // applied, otherwise the raw input with its comments.
                        if (getMode("ECHO")
                            && ((toolsReaderWrapper) (m_readers.peek()))
                                .fromFile())
                        {

                            if (replace_check)
                            {
                                if (getMode("OUTPUT"))
                                {
                                    m_Out.println(request.toString() + ';');
                                }
                            }
                            else
                            {
                                if (getMode("OUTPUT"))
                                {
                                    m_Out.println(inputBuffer.toString() + ';');
                                }
                            }
                        }
                    }
                    else
                    {
                        if (replace_check)
                        {
                            if (getMode("OUTPUT"))
                            {
                                m_Out.println("SQL> " + request.toString()
                                    + ';');
                            }
                        }
                        else
                        {
                            if (getMode("OUTPUT"))
                            {
                                m_Out.println("SQL> " + inputBuffer.toString()
                                    + ';');
                            }
                        }
                    }

                    // With PAUSE on, each statement waits for Enter on the console before it runs.
                    if (getMode("PAUSE"))
                    {
                        pause();
                    }

                    // clockTime measures the execution of the request
                    long clockTime = 0;
                    // One start time serves TIMING, STATISTICS and the bulk load rate.
                    long startTime = System.currentTimeMillis();

                    //Asume no results in the return value
                    hasResults = false;
                    numberOfUpdates = 0;
                    ResultSet inserts = null;

                    // Binding path: the prepared request runs once for each line of the bind block
                    // that follows it.
                    if (foundParameterMarker)
                    {
                        // execute the prepared request once per line of the
                        // following bind block
                        request = request.trim();
                        // Only a request starting with INSERT runs with executeUpdate; anything
                        // else, UPDATE and DELETE included, runs with executeQuery.
                        b_requestIsInsert = request.toUpperCase().startsWith("INSERT");

                        // Each call returns one bind line, and null means input ended. If no '{'
                        // follows the request, the flag is false at once, so the loop ends without
                        // executing the statement and the result is reported as OK. The text
                        // returned after '}' clears the flag also ends the loop without being
                        // bound.
                        while (null != (request = parseInput()))
                        {
                            if (!m_inBindBlock)
                            {
                                break;
                            }

                            request = request.trim();
                            if (request.length() < 1)
                            {
                                continue;
                            }

                            // Fields are comma-separated with optional quoting; an unquoted NULL
                            // or an empty field comes back as null.
                            Enumeration e = parseIntoTokens(request);
                            // JDBC parameter indexes start at 1 and advance once per field.
                            int i = 1;
                            while (e.hasMoreElements())
                            {
                                String token = (String) e.nextElement();
                                boolean isNull = false;

                                if (token == null)
                                {
                                    isNull = true;
                                }

                                String temptoken = toolsSQLUnloader.decodeData(token);

                                // A field starting with $$ or X' is hex-encoded binary. Two prefix
                                // characters are skipped, a closing quote is dropped, and each
                                // pair of hex digits becomes one byte. For X'0AFF' the end index
                                // is 6, giving bytes 10 and 255 bound as a two-byte stream; $$0AFF
                                // gives the same.
                                if (temptoken.startsWith("$$")  || (temptoken.startsWith("X'")))
                                {
                                    int k = temptoken.length();
                                    if (temptoken.endsWith("'"))
                                    {
                                        k--;
                                    }

                                    int j = 2;

                                    try
                                    {
                                        ByteArrayOutputStream bos = new ByteArrayOutputStream();

                                        DataOutputStream dos = new DataOutputStream(bos);

                                        while (j < k)
                                        {
                                            dos.writeByte(Integer.parseInt(temptoken.substring(j, j + 2), 16));

                                            j += 2;
                                        }
                                        // The stream length passed is the number of bytes written.
                                        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());

                                        ((PreparedStatement) stmt)
                                            .setBinaryStream(i++, bis, bos.size());
                                    }
                                    catch (IOException ioe)
                                    {
                                        System.out.println(ioe.toString());
                                    }
                                }
                                else if (isNull)
                                {
                                    ((PreparedStatement) stmt).setNull(i++,
                                        Types.VARCHAR);
                                }
                                else
                                {
                                    ((PreparedStatement) stmt).setString(i++,
                                        temptoken);
                                }
                            }

                            try
                            {
                                // Update counts add up across lines, so the total reported covers
                                // the whole block.
                                if (b_requestIsInsert)
                                {
                                    ((PreparedStatement) stmt).executeUpdate();
                                    hasResults = false;
                                    numberOfUpdates += stmt.getUpdateCount();
                                }
                                else
                                {
                                    inserts = ((PreparedStatement) stmt).executeQuery();
                                    hasResults = (inserts != null);
                                    numberOfUpdates += stmt.getUpdateCount();
                                }
                            }
                            catch (SQLException e2)
                            {
                                ((PreparedStatement) stmt).clearParameters();
                                // A failing line is reported with its text, and the loop moves on
                                // to the next line.
                                handleSQLException(e2, request);
                            }

                            if (getMode("INTERACTIVE"))
                            {
                                // In interactive mode, a progress line goes to standard error
                                // whenever the running count is an exact multiple of 1000. For
                                // example, 2000 rows after 4000 ms gives 0.5 + 2000 / 4000 × 1000
                                // = 500.5, truncated to 500 rows per second.
                                if ((numberOfUpdates > 0)
                                    && (numberOfUpdates % 1000 == 0))
                                {
                                    int loadRate = (int) (0.5 + (float) numberOfUpdates
                                        / (System.currentTimeMillis() - startTime) * 1000.0);

                                    parms[0] = (new Integer(numberOfUpdates)).toString();
                                    parms[1] = new Double(loadRate);

                                    System.err.println(i18nManager.getString(
                                        m_Resource, "MSG_Rows_Timed", parms));

                                }
                            }

                        }
                    }
                    else
                    {
                        // execute returns true when the first result is a result set, and the
                        // update count is then -1.
                        hasResults = stmt.execute(request);
                        numberOfUpdates = stmt.getUpdateCount();
                    }

                    // Measured before results are displayed, so it is execution time alone. TIMING
                    // later prints it next to the total, which includes the display.
                    if (getMode("TIMING") || getMode("STATISTICS"))
                    {
                        clockTime = System.currentTimeMillis() - startTime;
                    }

                    if (getMode("INTERACTIVE"))
                    {
                        m_Out.println("SQL> ");
                        m_Out.flush();
                    }

                    // With PLANONLY on, any non-SET request is followed by switching plan-only off
                    // and querying PLAN_TABLE on the same statement. That query replaces the
                    // statement's current result, so when hasResults is set the display below
                    // reads the plan rows.
                    if (getMode("PLANONLY"))
                    {
                        String firstWord = request.substring(0, "SET".length());
                        if (!firstWord.equalsIgnoreCase("SET"))
                        {
                            stmt.execute("SET PLANONLY OFF");
                            pendingSetPlanOnly = true;

                            stmt
                                .execute("SELECT * FROM PLAN_TABLE ORDER BY QUERY DESC, BLOCK, STEP");
                        }
                    }

                    // A COMMIT request, or any request under autocommit, turns the local DATALOG
                    // setting on.
                    if (((request.length() >= "COMMIT".length()) && (request
                        .substring(0, "COMMIT".length())
                        .equalsIgnoreCase("COMMIT")))
                        || getMode("AUTOCOMMIT"))
                    {
                        setMode("DATALOG", "ON");
                    }

                    //If there were results, either a select or something else returned results
                    if (hasResults)
                    {
                        // Walks every result the statement produced. For a result set,
                        // numberOfUpdates is replaced by the number of rows displayed, which is
                        // the count STATISTICS records.
                        do
                        {
                            ResultSet results = stmt.getResultSet();
                            if (results != null)
                            {
                                numberOfUpdates = displayResultSet(results);
                                results.close();
                            }
                        }
                        while (stmt.getMoreResults());
                    }
                    else if (numberOfUpdates <= 0)
                    {
                        // An update count of 0, or -1 when no count applies, is reported as OK.
                        if (getMode("OUTPUT"))
                        {
                            m_Out.print("OK");
                        }
                        m_Out.flush();
                    }
                    else
                    {
                        // display the message number of rows affected
                        parms[0] = (new Integer(numberOfUpdates)).toString();

                        if (getMode("OUTPUT"))
                        {
                            m_Out.print(i18nManager.getString(m_Resource,
                                "MSG_Rows_Affected", parms));
                        }
                        m_Out.flush();
                    }

                    if (getMode("TIMING"))
                    {
                        long endTime = System.currentTimeMillis();

                        // After a bind block the request can be empty, so a fixed label is used.
                        // The label is the first 18 characters, e.g. SELECT * FROM ORDE for a
                        // longer query.
                        if (request.length() == 0)
                        {
                            request = "binding";
                        }
                        parms[0] = request
                            .substring(0, Math.min(request.length(), 18));
                        // Total time including display, and execution-only time, both in seconds:
                        // 1250 ms prints as 1.25.
                        parms[1] = (new Double((endTime - startTime) / 1000.0));
                        parms[2] = (new Double(clockTime / 1000.0));

                        if (getMode("OUTPUT"))
                        {
                            m_Out.println(i18nManager.getString(m_Resource,
                                "MSG_Request_Timed", parms));
                        }

                    }

                    if (getMode("STATISTICS"))
                    {
                        long endTime = System.currentTimeMillis();

                        // Records the request text, the row or update count, and the elapsed
                        // milliseconds.
                        m_stats.addElement(new SQLStat(request,
                            numberOfUpdates, (endTime - startTime)));
                    }

                    // Finished with query, reenable PlanOnly..
                    if (getMode("PLANONLY") && pendingSetPlanOnly)
                    {
                        // Restores plan-only mode on the server after the plan was displayed.
                        stmt.execute("SET PLANONLY ON");
                        pendingSetPlanOnly = false;
                    }

                    if (getMode("NUMBERING"))
                    {
                        // The counter advances only for requests that reached the database.
                        lineNumber++;
                        parms[0] = "*** TEST ";
                        parms[1] = (new Integer(lineNumber)).toString();

                        if (getMode("OUTPUT"))
                        {
                            m_Out.println(i18nManager.getString(m_Resource,
                                "MSG_Numbering", parms));
                        }
                    }
                    if (getMode("OUTPUT"))
                    {
                        m_Out.println();
                        m_Out.println();
                    }

                    if (getMode("INTERACTIVE"))
                    {
                        m_Out.print("SQL> ");
                        m_Out.flush();
                    }
                }
                catch (SQLException e)
                {
                    handleSQLException(e, request);
                }
                finally
                {
                    // close the statement
                    try
                    {

                        // Runs for every request that got this far; a closed current connection
                        // ends the whole loop here.
                        if (m_con.isClosed())
                        {
                            break;
                        }

                        // handle the warnings generated by this statement
                        SQLWarning w = m_con.getWarnings();
                        // Prints every warning in the chain, then clears them so that the next
                        // request starts with none.
                        if (w != null)
                        {
                            while (w != null)
                            {
                                if (getMode("OUTPUT"))
                                {
                                    m_Out.println(w);
                                }
                                w = w.getNextWarning();
                            }

                            if (getMode("INTERACTIVE"))
                            {
                                m_Out.print("SQL> ");
                                m_Out.flush();
                            }
                        }
                        // clear the warnings
                        m_con.clearWarnings();

                        // Parameters are cleared before the prepared statement is closed.
                        if (stmt != null)
                        {
                            if (stmt instanceof PreparedStatement)
                            {
                                ((PreparedStatement) stmt).clearParameters();
                            }

                            stmt.close();
                        }
                    }
                    catch (SQLException e3)
                    {
                        handleSQLException(e3, request);
                    }
                }
            }
            else
            {
                // Input exhausted: only the current connection is rolled back, then every stored
                // connection is force-closed.
                try
                {
                    if (!m_con.isClosed())
                    {
                        // roll back the transaction
                        request = "rollback";

                        stmt = m_con.createStatement();

                        stmt.execute(request);

                        stmt.close();

                        Enumeration connectionNames = m_ConnectionsTable.keys();
                        while (connectionNames.hasMoreElements())
                        {
                            String key = (String) connectionNames.nextElement();

                            disconnectFromDatabase(key, true);
                        }
                    }
                }
                catch (SQLException e)
                {
                    handleSQLException(e, request);
                }

                // Leaves the loop after the cleanup, whether or not the cleanup succeeded.
                break;
            }
        }// while
    }

    /**
     * Performs all commands issued by toolsCommander that do not correspond to
     * a regular database command,such as SET.
     */
    boolean processLocalCommands(String strCommand) throws SQLException
    {
        // Returns true when the text was a built-in command handled here, and false when the
        // caller should send it to the database. Commands are recognised by a case-insensitive
        // prefix test in the order below. Any text starting with a command word, such as SETTINGS
        // or a word beginning with USE, is therefore taken by that branch.
        boolean commandSuccessful = true;
        Object parms[] = new Object[5];
        strCommand = strCommand.trim();
        int width = DEFAULT_SCREEN_WIDTH;

        try
        {
            width = Integer.parseInt((String) m_setTable.get("SCREENWIDTH"));
        }
        catch (Exception e)
        {
        }

        // A leading $ runs the rest as an operating-system command and waits for it to finish. Its
        // output is not read or shown, and a failure to start it is rethrown as SQLException.
        if (strCommand.startsWith("$"))
        {
            strCommand = strCommand.substring(1);

            try
            {
                Runtime.getRuntime().exec(strCommand).waitFor();
            }
            catch (Exception e)
            {
                throw new SQLException(e.toString());
            }
        }
        else if ((strCommand.length() >= "SHOW AGE".length())
            && (strCommand.substring(0, "SHOW AGE".length())
                .equalsIgnoreCase("SHOW AGE")))
        {
            if (getMode("ECHO"))
            {
                m_Out.println("SQL> " + strCommand.toUpperCase() + ";");
            }

            // SHOW AGE reads the creation timestamp stored for the SYSTABLES row and prints the
            // elapsed time in days: 172,800,000 ms / 1000 / 86,400 gives 2.0.
            Statement myStmt = m_con.createStatement();
            ResultSet results = internalSQLRequest(myStmt,
                "select tablecreation from systables where tablename = 'SYSTABLES'");
            results.next();
            Date dbCreationDate = results.getTimestamp(1);
            results.close();
            myStmt.close();
            double interval = System.currentTimeMillis() - dbCreationDate.getTime();
            interval /= 1000;
            parms[0] = new Double(interval / (60 * 60 * 24));

            if (getMode("OUTPUT"))
            {
                m_Out.println("SQL> "
                    + i18nManager.getString(m_Resource, "MSG_Show_Age", parms));
            }
        }
        else if ((strCommand.length() >= "USE".length())
            && (strCommand.substring(0, "USE".length()).equalsIgnoreCase("USE")))
        {

            if (getMode("ECHO"))
            {
                m_Out.println("SQL> " + strCommand.toUpperCase() + ";");
            }
            // The second word, upper-cased, must name a stored identity. On success that
            // connection becomes current for all later requests; otherwise the usage message is
            // shown.
            StringTokenizer tokens = new StringTokenizer(strCommand);
            tokens.nextElement();
            try
            {
                String key = ((String) (tokens.nextElement())).toUpperCase();
                Connection tmp = (Connection) (m_ConnectionsTable.get(key));

                if (tmp == null)
                {
                    throw new NoSuchElementException();
                }

                m_con = tmp;

                parms[0] = key;
                if (getMode("OUTPUT"))
                {
                    m_Out.println("SQL> "
                        + i18nManager.getString(m_Resource, "MSG_OK_Identity",
                            parms));
                }
            }
            catch (NoSuchElementException e)
            {
                if (getMode("OUTPUT"))
                {
                    m_Out.println(i18nManager.getString(m_Resource,
                        "MSG_Use_Usage"));
                }
            }
        }
        else if ((strCommand.length() >= "WAIT".length())
            && (strCommand.substring(0, "WAIT".length())
                .equalsIgnoreCase("WAIT")))
        {
            if (getMode("ECHO"))
            {
                m_Out.println("SQL> " + strCommand.toUpperCase() + ";");
            }

            // if remote super connection call wait on remote super database

            if (m_IsServerTypeDriver)
            {
                // WAIT name blocks this thread until another commander in the same JVM issues
                // NOTIFY with that name, or returns at once if that NOTIFY already happened. It
                // does nothing for a non-server URL. A missing name throws NoSuchElementException,
                // which ends the session through go's general handler, where the current
                // connection is closed.
                StringTokenizer st = new StringTokenizer(strCommand);
                String token = (String) (st.nextElement());
                token = st.nextElement().toString();
                waitOn(token);
            }
        }
        else if ((strCommand.length() >= "NOTIFY".length())
            && (strCommand.substring(0, "NOTIFY".length())
                .equalsIgnoreCase("NOTIFY")))
        {
            if (getMode("ECHO"))
            {
                m_Out.println("SQL> " + strCommand.toUpperCase() + ";");
            }

            // if remote super connection call notifyOthers on remote super
            // database
            if (m_IsServerTypeDriver)
            {
                // NOTIFY name wakes one commander waiting on that name, or records the
                // notification if nobody has waited yet; it acts only for server URLs.
                StringTokenizer st = new StringTokenizer(strCommand);
                String token = (String) (st.nextElement());
                token = st.nextElement().toString();
                notifyOthers(token);
            }
        }
        else if ((strCommand.length() >= "SLEEP".length())
            && (strCommand.substring(0, "SLEEP".length())
                .equalsIgnoreCase("SLEEP")))
        {
            if (getMode("ECHO"))
            {
                m_Out.println("SQL> " + strCommand.toUpperCase() + ";");
            }

            // SLEEP ms pauses this thread, e.g. SLEEP 500 for half a second. A non-numeric value
            // or an interrupt is ignored, while a missing value throws NoSuchElementException.
            StringTokenizer st = new StringTokenizer(strCommand);
            String token = (String) (st.nextElement());
            token = st.nextElement().toString();
            if (token != null)
            {
                try
                {
                    Thread.sleep(new Long(token).longValue());
                }
                catch (NumberFormatException nfe)
                {
                    ;
                }
                catch (InterruptedException ie)
                {
                    ;
                }
            }
        }
        else if ((strCommand.length() >= "DISCONNECT".length())
            && (strCommand.substring(0, "DISCONNECT".length())
                .equalsIgnoreCase("DISCONNECT")))
        {

            if (getMode("ECHO"))
            {
                m_Out.println("SQL> " + strCommand.toUpperCase() + ";");
            }

            // DISCONNECT name closes a stored connection other than the current one. Naming the
            // current connection or an unknown identity throws SQLException, which the caller
            // reports.
            StringTokenizer tokens = new StringTokenizer(strCommand);
            tokens.nextElement();
            try
            {
                String key = (String) (tokens.nextElement());
                disconnectFromDatabase(key, false);
            }
            catch (NoSuchElementException e)
            {
                if (getMode("OUTPUT"))
                {
                    m_Out.println(i18nManager.getString(m_Resource,
                        "MSG_Disconnect_Usage"));
                }
            }
        }
        else if ((strCommand.length() >= "SHOW CONNECTIONS".length())
            && (strCommand.substring(0, "SHOW CONNECTIONS".length())
                .equalsIgnoreCase("SHOW CONNECTIONS")))
        {

            if (getMode("ECHO"))
            {
                m_Out.println("SQL> " + strCommand.toUpperCase() + ";");
            }

            // Lists every stored identity with its URL and user. Each connection is cast to
            // jdbcInfoConnection, so a connection of another type makes this throw
            // ClassCastException.
            Enumeration connectionEnum = m_ConnectionsTable.keys();
            while (connectionEnum.hasMoreElements())
            {
                String strKey = (String) (connectionEnum.nextElement());
                Connection tmp = (Connection) (m_ConnectionsTable.get(strKey));

                parms[0] = strKey;
                // Marks the entry that is the current connection.
                parms[1] = (tmp.equals(m_con) ? " **CURRENT**, " : ", ");
                parms[2] = ((jdbcInfoConnection) tmp).getURL();
                parms[3] = ((jdbcInfoConnection) tmp).getUser();

                if (getMode("OUTPUT"))
                {
                    m_Out.println(i18nManager.getString(m_Resource,
                        "MSG_Identity", parms));
                }
            }
            if (getMode("OUTPUT"))
            {
                m_Out.println();
            }
        }
        else if ((strCommand.length() >= "TYPE".length())
            && (strCommand.substring(0, "TYPE".length())
                .equalsIgnoreCase("TYPE")))
        {

            if (getMode("ECHO"))
            {
                m_Out.println("SQL> " + strCommand.toUpperCase() + ";");
            }

            try
            {
                // The file name is everything after TYPE and one separating character. Each line
                // is printed with a SQL> prefix, and read errors are rethrown as SQLException.
                strCommand = strCommand.substring("TYPE".length() + 1);
                File typeFile = new File(strCommand);
                BufferedReader din = new BufferedReader(
                    new FileReader(typeFile), iBUFFERSIZE);

                String line = null;
                while ((line = din.readLine()) != null)
                {
                    if (getMode("OUTPUT"))
                    {
                        m_Out.println("SQL> " + line);
                    }
                }
            }
            catch (IOException ioe)
            {
                throw new SQLException(ioe.toString());
            }
        }

        else if (strCommand.equalsIgnoreCase("EXIT")
            || strCommand.equalsIgnoreCase("QUIT"))
        {

            // EXIT and QUIT must match the whole text, ignoring case.
            if (getMode("ECHO"))
            {
                m_Out.println("SQL> " + strCommand.toUpperCase() + ";");
            }
            // close all open connections
            Enumeration totalyList = m_ConnectionsTable.keys();
            // Every stored connection is closed without an explicit rollback. System.exit then
            // ends the JVM, so go's cleanup and the close of a redirected writer never run.
            while (totalyList.hasMoreElements())
            {
                String key = (String) totalyList.nextElement();
                disconnectFromDatabase(key, true);
            }
            System.exit(0);
        }
        else if ((strCommand.length() >= "SHOW STATISTICS".length())
            && (strCommand.substring(0, "SHOW STATISTICS".length())
                .equalsIgnoreCase("SHOW STATISTICS")))
        {
            if (getMode("ECHO"))
            {
                m_Out.println("SQL> " + strCommand.toUpperCase() + ";");
            }

            // Prints connection details, then one line per recorded statement with its total and
            // per-row milliseconds, followed by the averages and the overall total.
            DatabaseMetaData meta = m_con.getMetaData();

            if (getMode("OUTPUT"))
            {
                m_Out.println(i18nManager.getString(m_Resource,
                    "MSG_Connect_To", new Object[]
                    {
                        meta.getURL()
                    }));

                m_Out.println(i18nManager
                    .getString(m_Resource, "MSG_Driver", new Object[]
                    {
                        meta.getDriverName()
                    }));

                m_Out.println(i18nManager.getString(m_Resource, "MSG_Version",
                    new Object[]
                    {
                        meta.getDriverVersion()
                    }));

                m_Out.println(i18nManager.getString(m_Resource, "MSG_User",
                    new Object[]
                    {
                        meta.getUserName()
                    }));

                m_Out.println(i18nManager.getString(m_Resource,
                    "MSG_Isolation", new Object[]
                    {
                        isolationLevelToString(m_con.getTransactionIsolation())
                    }));

                parms[0] = (new Integer(dbgaProperties.getPropertiesCacheSize()))
                    .toString();

                m_Out.println(i18nManager.getString(m_Resource,
                    "MSG_Cache_Size", parms));
                m_Out.println();

                m_Out.println((padTo(i18nManager.getString(m_Resource,
                    "MSG_MS_Time"), 12))
                    + (padTo(i18nManager.getString(m_Resource, "MSG_MS_Row"),
                        10)) + i18nManager.getString(m_Resource, "MSG_Command"));
            }

            long totalTime = 0;
            long totalRowTime = 0;
            Enumeration e = m_stats.elements();
            while (e.hasMoreElements())
            {
                SQLStat sqls = (SQLStat) e.nextElement();

                String time = Long.toString(sqls.getTime());

                String rowTime = Double.toString(sqls.getPerRowTime());

                totalTime += sqls.getTime();
                totalRowTime += sqls.getPerRowTime();

                parms[0] = padTo(time, 12);
                parms[1] = padTo(rowTime, 10);
                // Only the first 45 characters of each request are shown.
                parms[2] = sqls
                    .getSQL()
                    .substring(0, Math.min(45, sqls.getSQL().length()));

                if (getMode("OUTPUT"))
                {
                    m_Out.println(i18nManager.getString(m_Resource,
                        "MSG_SQL_Out", parms));
                }
            }

            // Averages are printed only when at least one statement was recorded, which avoids
            // dividing by zero; times of 100 and 300 ms give an average of 200.0.
            if (m_stats.size() > 0)
            {
                if (getMode("OUTPUT"))
                {
                    m_Out.println();
                    m_Out.println((padTo(i18nManager.getString(m_Resource,
                        "MSG_MS_Avg"), 12))
                        + (padTo(i18nManager.getString(m_Resource,
                            "MSG_MS_Avg_Row"), 10)));
                    m_Out.println(
                        (padTo((Double.toString((1.0 * totalTime)
                            / m_stats.size())), 12))
                            + (padTo(Double.toString((1.0 * totalRowTime)
                                / m_stats.size()), 10)));
                }
            }

            if (getMode("OUTPUT"))
            {
                m_Out.println();
                m_Out.println(padTo(i18nManager.getString(m_Resource,
                    "MSG_MS_Total"), 12));
                // The total is printed in double form, so 400 ms appears as 400.0.
                m_Out.println(padTo(Double.toString(totalTime), 12));
            }
        }
        else if ((strCommand.length() >= "UNLOAD".length())
            && (strCommand.substring(0, "UNLOAD".length())
                .equalsIgnoreCase("UNLOAD")))
        {
            StringTokenizer st;
            if (getMode("ECHO"))
            {
                m_Out.println("SQL> " + strCommand + ";");
            }
            try
            {
                // Accepts UNLOAD TABLE name file or UNLOAD DATABASE file [PRESERVE]. A missing
                // word anywhere raises NoSuchElementException, which is reported as the unload
                // syntax error.
                st = new StringTokenizer(strCommand);
                String token = (String) (st.nextElement());
                try
                {
                    token = (String) (st.nextElement());

                    // The table name goes through validateCase before splitting, and a name with
                    // exactly one dot is split into schema and table: sales.orders becomes schema
                    // SALES, table ORDERS. A name with more dots is kept whole with no schema.
                    if (token.equalsIgnoreCase("TABLE"))
                    {
                        String schema = null;
                        String tablename = validateCase((String) (st
                            .nextElement()));

                        String filename = (String) (st.nextElement());
                        // generateFile converts both slash styles to the platform separator.
                        File outputFile = generateFile(filename);
                        PrintWriter file = new PrintWriter(new BufferedWriter(
                            new FileWriter(outputFile)));

                        StringTokenizer tmp_strtokens = new StringTokenizer(
                            tablename, ".", false);
                        if (tmp_strtokens.countTokens() == 2)
                        {
                            schema = validateCase(tmp_strtokens.nextToken());
                            tablename = validateCase(tmp_strtokens.nextToken());
                        }
                        toolsSQLUnloader unloader = new toolsSQLUnloader(this);
                        // unloadTable runs twice into the same file, for the first and then the
                        // second constraint pass. The count reported comes from the first run.
                        int numRows = unloader.unloadTable(m_con, file, schema,
                            tablename, toolsSQLUnloader.CONSTRAINT_PASS1, true);

                        unloader.unloadTable(m_con, file, schema, tablename,
                            toolsSQLUnloader.CONSTRAINT_PASS2, true);

                        parms[0] = (new Integer(numRows)).toString();
                        if (getMode("OUTPUT"))
                        {
                            m_Out.println("SQL> "
                                + i18nManager.getString(m_Resource,
                                    "MSG_Row_Unloaded", parms));
                        }

                        file.close();
                    }
                    else if (token.equalsIgnoreCase("DATABASE"))
                    {
                        String filename;
                        filename = (String) (st.nextElement());

                        File outputFile = generateFile(filename);
                        toolsSQLUnloader unloader = new toolsSQLUnloader(this);

                        // Only the word PRESERVE may follow the file name; anything else is
                        // reported as a syntax error.
                        if (st.hasMoreTokens())
                        {
                            String temp = (String) (st.nextElement());
                            if (temp.equalsIgnoreCase("PRESERVE"))
                            {
                                unloader.setPreserve(true);
                            }
                            else
                            {
                                throw new NoSuchElementException();
                            }
                        }

                        // Returns the number of tables unloaded, which the message shows.
                        int numTables = unloader.unloadDatabase(m_con, outputFile);
                        parms[0] = (new Integer(numTables)).toString();
                        if (getMode("OUTPUT"))
                        {
                            m_Out.println("SQL> "
                                + i18nManager.getString(m_Resource,
                                    "MSG_Table_Unloaded", parms));
                        }
                    }
                    else
                    {
                        if (getMode("OUTPUT"))
                        {
                            m_Out.println(i18nManager.getString(m_Resource,
                                "MSG_Unload_Syntax_Error"));
                        }
                    }
                }
                catch (NoSuchElementException e)
                {
                    if (getMode("OUTPUT"))
                    {
                        m_Out.println(i18nManager.getString(m_Resource,
                            "MSG_Unload_Syntax_Error"));
                    }
                }
            }
            catch (IOException e)
            {
                // Failures creating or writing the output file are reported here.
                parms[0] = e;

                if (getMode("OUTPUT"))
                {
                    m_Out.println(i18nManager.getString(m_Resource,
                        "ERR_Unloading", parms));
                }
            }
        }

        else if (strCommand.toUpperCase().startsWith("INSERT"))
        {
            // if insert is of the format "INSERT INTO TableOne VALUES (?,?,?)
            // USE __________

            // check if contains USE and ? marks before USE .. if not return
            // false
            if ((strCommand.toUpperCase().indexOf("USE") > 0)
                && (strCommand.indexOf('?') > 0)
                && (strCommand.indexOf('?') < strCommand.toUpperCase().indexOf(
                    "USE"))
                && (strCommand.length() > strCommand.toUpperCase().indexOf(
                    "USE")
                    + "USE".length())
                && !Character.isLetterOrDigit(strCommand.charAt(strCommand
                    .toUpperCase().indexOf("USE") - 1))
                && !Character.isLetterOrDigit(strCommand.charAt(strCommand
                    .toUpperCase().indexOf("USE")
                    + "USE".length())))
            {
                // Reached only when the first USE in the text stands as a separate word, has more
                // text after it, and follows a '?'. An example is INSERT INTO t VALUES (?, ?) USE
                // data.csv DELIMITER BAR. A statement such as INSERT INTO USERS VALUES (?) USE f
                // fails the test, because the first USE is found inside USERS, and goes to the
                // database.
                long startTime = 0;
                if (getMode("TIMING"))
                {
                    startTime = System.currentTimeMillis();
                }

                // The following can be used only when it is used with
                // file:/<filelocation> or http://<absolute_url> as source
                String tablename = strCommand.substring(0,
                    strCommand.toUpperCase().indexOf("USE")).trim();

                // Everything after USE is the source and its options. Everything before it, the
                // whole INSERT text, is what loadDataFromURL receives as its table argument.
                String tempCommand = strCommand.substring(strCommand
                    .toUpperCase().indexOf("USE")
                    + "USE".length()).trim();

                boolean bulk = false;
                int delChar = ',';
                String url;

                // Commas, spaces and line breaks separate options, so the source itself cannot
                // contain spaces.
                StringTokenizer st = new StringTokenizer(tempCommand, ",\r\n ",
                    false);
                try
                {
                    url = st.nextToken();

                    // A bare path gets a file: prefix, so data.csv becomes file:data.csv; http:
                    // and file: sources are used as given.
                    if (!(url.toUpperCase().startsWith("HTTP:") || url
                        .toUpperCase().startsWith("FILE:")))
                    {
                        url = "file" + ":" + url;
                    }

                    while (st.hasMoreTokens())
                    {
                        String token = st.nextToken().trim();

                        if (token.equalsIgnoreCase("BULK"))
                        {
                            bulk = true;
                        }

                        if (token.equalsIgnoreCase("DELIMITER"))
                        {
                            // DELIMITER must be followed by one of the SPACE, COMMA, TAB or BAR
                            // names, and any other word prints the insert syntax error. Without a
                            // DELIMITER option the delimiter is a comma.
                            token = st.nextToken();
                            if (token.equalsIgnoreCase(SPACE))
                            {
                                delChar = ' ';
                            }
                            else if (token.equalsIgnoreCase(COMMA))
                            {
                                delChar = ',';
                            }
                            else if (token.equalsIgnoreCase(TAB))
                            {
                                delChar = '\t';
                            }
                            else if (token.equalsIgnoreCase(BAR))
                            {
                                delChar = '|';
                            }
                            else
                            {
                                throw new NoSuchElementException();
                            }
                        }
                    }

                    // The loader is given the chosen delimiter and the current BULK setting.
                    int numRows = (new toolsSQLUnloader(this))
                        .loadDataFromURL(m_con, tablename, url, (char) delChar,
                            1000, getMode("BULK"));

                    // A negative count prints nothing.
                    if (numRows >= 0)
                    {
                        parms[0] = (new Integer(numRows)).toString();

                        if (getMode("OUTPUT"))
                        {
                            m_Out.print("SQL> "
                                + i18nManager.getString(m_Resource,
                                    "MSG_Rows_Inserted", parms));
                        }

                        if (getMode("TIMING"))
                        {
                            long endTime = System.currentTimeMillis();

                            parms[0] = new Double((endTime - startTime) / 1000.0);

                            if (getMode("OUTPUT"))
                            {
                                m_Out.println(i18nManager.getString(m_Resource,
                                    "MSG_Time", parms));
                            }
                        }
                        else
                        {
                            if (getMode("OUTPUT"))
                            {
                                m_Out.println();
                            }
                        }
                    }

                    // A load of zero rows returns false, so the caller sends the INSERT ... USE
                    // text to the database as SQL. A positive count returns before the common
                    // prompt at the end of this method.
                    return numRows > 0;
                }
                catch (NoSuchElementException e)
                {
                    // After the syntax message the method ends normally and reports the command as
                    // handled.
                    if (getMode("OUTPUT"))
                    {
                        m_Out.print("SQL> "
                            + i18nManager.getString(m_Resource,
                                "MSG_Syntax_Error_Insert"));
                    }
                    m_Out.flush();
                }
            }
            else
            {
                // Any INSERT not matching the pattern is ordinary SQL for the database.
                return false;
            }
        }

        else if (strCommand.equalsIgnoreCase("SHOW MEMORY"))
        {

            if (getMode("ECHO"))
            {
                m_Out.println("SQL> " + strCommand.toUpperCase() + ";");
            }

            // Reports the JVM's total heap size, not the part in use.
            parms[0] = new Long(Runtime.getRuntime().totalMemory());
            if (getMode("OUTPUT"))
            {
                m_Out.println(i18nManager.getString(m_Resource, "MSG_Memory",
                    parms));
            }
        }
        else if ((strCommand.length() >= "DESCRIBE".length())
            && (strCommand.substring(0, "DESCRIBE".length())
                .equalsIgnoreCase("DESCRIBE")))
        {

            if (getMode("ECHO"))
            {
                m_Out.println("SQL> " + strCommand + ";");
            }

            // DESCRIBE name: a double-quoted name is passed with its quotes and any other name is
            // upper-cased. The name is used as the table pattern of getColumns across all schemas.
            StringTokenizer st = new StringTokenizer(strCommand);
            st.nextToken();
            try
            {
                String token = (String) (st.nextElement());
                DatabaseMetaData meta = m_con.getMetaData();

                ResultSet columnResults = null;
                ResultSet keysResultSet = null;

                String strTmp = null;

                if (((token.startsWith("\"")) && (token.endsWith("\""))))
                {
                    strTmp = token;
                }
                else
                {
                    strTmp = token.toUpperCase();
                }

                columnResults = meta.getColumns(null, "%", strTmp, "%");

                if (getMode("OUTPUT"))
                {
                    m_Out.println(strTmp);
                }
                while (columnResults.next())
                {
                    // Uses the standard getColumns positions: 4 is the column name, 6 the type
                    // name, 7 the size (shown only when positive) and 18 the nullability text. A
                    // line might read QTY padded to 30 characters, then INTEGER(10), the nullable
                    // label and YES.
                    String tmp = padTo(columnResults.getString(4), 30);
                    tmp = tmp + columnResults.getString(6);

                    if (columnResults.getInt(7) > 0)
                    {
                        tmp = tmp + "(" + columnResults.getString(7) + ")";
                    }

                    tmp = tmp + i18nManager.getString(m_Resource, "MSG_Nullable")
                        + columnResults.getString(18);

                    if (getMode("OUTPUT"))
                    {
                        m_Out.println("  " + tmp);
                    }
                }

                // Primary-key column names, position 4 of getPrimaryKeys, are printed with
                // System.out, so neither output redirection nor the OUTPUT setting affects them.
                keysResultSet = meta.getPrimaryKeys(null, null, strTmp);
                while (keysResultSet.next())
                {
                    parms[0] = keysResultSet.getString(4);
                    System.out.println(i18nManager.getString(m_Resource,
                        "MSG_Primary_Key", parms));
                }

            }
            catch (NoSuchElementException e)
            {
                if (getMode("OUTPUT"))
                {
                    m_Out.println(i18nManager.getString(m_Resource,
                        "MSG_Descript_Syntax_Error"));
                }
            }
        }
        else if (strCommand.equalsIgnoreCase("SHOW SYSTEM"))
        {

            if (getMode("ECHO"))
            {
                m_Out.println("SQL> " + strCommand.toUpperCase() + ";");
            }
            // Prints connection details and every table visible to the connection.
            displayDatabaseMetaData();
        }
        else if (strCommand.equalsIgnoreCase("HELP"))
        {
            if (getMode("ECHO"))
            {
                m_Out.println("SQL> " + strCommand.toUpperCase() + ";");
            }

            if (getMode("OUTPUT"))
            {
                m_Out.println(i18nManager.getString(m_Resource,
                    "MSG_Commander_Summary"));
            }
            m_Out.flush();

        }
        else if ((strCommand.length() >= "SET".length())
            && (strCommand.substring(0, "SET".length()).equalsIgnoreCase("SET")))
        {

            // SET alone lists all settings, SET key shows one, and SET key value stores the value.
            // Key and value are upper-cased and any key is accepted, so SET NULLS (null) stores
            // (NULL) as the null text.
            StringTokenizer st = new StringTokenizer(strCommand);
            String key = null;
            String value = null;
            String oldValue = null;
            String token = (String) st.nextElement();
            try
            {

                key = ((String) st.nextElement()).toUpperCase();
                if (key.equalsIgnoreCase("PATH")
                    || key.equalsIgnoreCase("ROLE"))
                {
                    // PATH and ROLE are database statements, so they are returned unhandled and
                    // the caller executes them.
                    return false;
                }

                value = null;
                try
                {
                    if (key.equalsIgnoreCase("PATH"))
                    {
                        // Find PATH string
                        token = strCommand.substring(strCommand.toUpperCase()
                            .indexOf("PATH")
                            + "PATH".length());

                        value = token.trim().toUpperCase();
                    }
                    else
                    {
                        // Only the second word is kept as the value; later words are ignored.
                        value = ((String) st.nextElement()).toUpperCase();
                    }

                    oldValue = (String) m_setTable.get(key);
                    // The previous value, or null for a new key, appears in the confirmation
                    // message.
                    m_setTable.put(key, value);

                    if (getMode("ECHO"))
                    {
                        m_Out.println("SQL> " + strCommand.toUpperCase() + ";");
                    }

                    parms[0] = key;
                    parms[1] = oldValue;
                    parms[2] = value;

                    if (getMode("OUTPUT"))
                    {
                        m_Out.println("SQL> "
                            + i18nManager.getString(m_Resource,
                                "MSG_Set_Key_Value", parms));
                    }

                    if (key.equalsIgnoreCase("READONLY"))
                    {
                        // READONLY is also applied to the connection itself.
                        m_con.setReadOnly(value.equalsIgnoreCase("ON"));
                    }
                    if (key.equalsIgnoreCase("PLANONLY")
                        || key.equalsIgnoreCase("DATALOG")
                        || key.equalsIgnoreCase("INDEXONLY"))
                    {
                        // Returning false makes the caller send the same SET statement to the
                        // database, so these settings are kept both here and on the server.
                        return false;
                    }

                    if (getMode("OUTPUT"))
                    {
                        m_Out.println("SQL> ");
                    }
                }

                catch (NoSuchElementException e)
                {

                    // this means value for settable is missing, ignore it but
                    // just print the current value of the key
                    String currentValue = (String) m_setTable.get(key);

                    // Reached for SET key without a value; an unknown key prints as null.
                    if (getMode("ECHO"))
                    {
                        m_Out.println("SQL> " + strCommand.toUpperCase() + ";");
                    }

                    if (getMode("OUTPUT"))
                    {
                        m_Out.println("SQL> " + key + " is " + currentValue);
                        m_Out.println("SQL> ");
                    }
                }
            }
            catch (NoSuchElementException e)
            {
                if (getMode("ECHO"))
                {
                    m_Out.println("SQL> " + strCommand.toUpperCase() + ";");
                }

                // Lists every setting in hash order, not insertion order.
                Enumeration enumeration = m_setTable.keys();
                while (enumeration.hasMoreElements())
                {
                    String key1 = (String) (enumeration.nextElement());

                    parms[0] = key1;
                    parms[1] = (m_setTable.get(key1));

                    if (getMode("OUTPUT"))
                    {
                        m_Out.println("SQL> "
                            + i18nManager.getString(m_Resource, "MSG_Key_Value",
                                parms));
                        m_Out.println("SQL> ");
                    }
                }
            }
        }
        else if ((strCommand.length() >= "RUNJDBCMETA".length())
            && (strCommand.substring(0, "RUNJDBCMETA".length())
                .equalsIgnoreCase("RUNJDBCMETA")))
        {
            // RUNJDBCMETA is handled without echoing the command.
            processRunJDBCMetaData(strCommand);
        }
        else if ((strCommand.length() >= "RUNCLASS".length())
            && (strCommand.substring(0, "RUNCLASS".length())
                .equalsIgnoreCase("RUNCLASS")))
        {
            if (getMode("ECHO"))
            {
                m_Out.println("SQL> " + strCommand + ";");
            }

            processRunClass(strCommand);
        }
        else if ((strCommand.length() >= "SWITCHLOGFILE".length())
            && (strCommand.substring(0, "SWITCHLOGFILE".length())
                .equalsIgnoreCase("SWITCHLOGFILE")))
        {
            if (getMode("ECHO"))
            {
                m_Out.println("SQL> " + strCommand.toUpperCase() + ";");
            }

            // Only the two connection classes named below support the log switch. It is invoked
            // reflectively as a no-argument switchLogFile method, and any failure is printed with
            // its stack trace.
            String name = m_con.getClass().getName();

            if (name.equals("com.taldevex.jdbc.jdbcConnection")
                || name.equals("com.taldevex.net.netJDBCConnection"))
            {
                try
                {
                    Class cls[] = null;
                    Method method = m_con.getClass().getMethod("switchLogFile",
                        cls);
                    method.invoke(m_con, (Object[]) null);
                }
                catch (Exception e)
                {
                    if (getMode("OUTPUT"))
                    {
                        m_Out.println(i18nManager.getString(m_Resource,
                            "ERR_Executing_SwitchLogFile"));
                        e.printStackTrace(m_Out);
                    }
                }
            }
            else
            {
                if (getMode("OUTPUT"))
                {
                    m_Out.println(i18nManager.getString(m_Resource,
                        "ERR_Non_PB_Connection"));
                }
            }
        }
        else if ((strCommand.length() >= "SYNCINITIALIZE".length())
            && (strCommand.substring(0, "SYNCINITIALIZE".length())
                .equalsIgnoreCase("SYNCINITIALIZE")))
        {
            if (getMode("ECHO"))
            {
                m_Out.println("SQL> " + strCommand + ";");
            }

            StringTokenizer st = new StringTokenizer(strCommand, " ,()", false);
            st.nextToken();
            return true;
        }
        else if ((strCommand.length() >= "SHOW_XATRANSACTIONS".length())
            && (strCommand.substring(0, "SHOW_XATRANSACTIONS".length())
                .equalsIgnoreCase("SHOW_XATRANSACTIONS")))
        {
            if (getMode("OUTPUT"))
            {
                // Prints the XA manager obtained through the transaction manager's static
                // accessor, whichever connection is current.
                m_Out.println(transxnManager.getTxnManager().getXAManager()
                    .toString());
            }
        }
        else if ((strCommand.length() >= "SHOW_LOCKS".length())
            && (strCommand.substring(0, "SHOW_LOCKS".length())
                .equalsIgnoreCase("SHOW_LOCKS")))
        {
            if (getMode("OUTPUT"))
            {
                // Prints the lock manager obtained through its static accessor.
                m_Out.println(lockManager.getLockManager().toString());
            }
        }
        else
        {
            // Anything unrecognised is left for the database.
            commandSuccessful = false;
        }

        // In interactive mode a new prompt follows every handled command that did not return
        // early.
        if (getMode("INTERACTIVE"))
        {
            m_Out.print("SQL> ");
            m_Out.flush();
        }

        m_Out.flush();

        return commandSuccessful;
    }

    String parseInput()
    {
        // Variant used by the bind loop, whose raw text is not echoed.
        return parseInput(null);
    }

    /**
     * Breaks a line by semi-colon delimiters.
     */
    String parseInput(StringBuffer inputBuffer)
    {
        char c;
        int charInt;
        int state;
        Object parms[] = new Object[5];
        StringBuffer sqlFragment = new StringBuffer();
        // the input buffer
        if (inputBuffer == null)
            inputBuffer = new StringBuffer();

        // An empty stack means all input, the console included, is finished.
        if (m_readers.size() > 0)
        {
            {
                // The reader is only peeked; it is popped when it reaches its end.
                toolsReaderWrapper wrapper = (toolsReaderWrapper) (m_readers
                    .peek());

                // Set the initial state to normal
                // If coming in from a trigger , we might be already in a Bind
                // block
                // so take care of that
                state = 0;
                boolean backSlash = false;
                // A previous call that returned a bind line left the flag set, so parsing resumes
                // inside the block.
                if (m_inBindBlock)
                {
                    state = 6;
                }
                // Quote state is local, so a quote still open when a call returns is forgotten by
                // the next call.
                boolean inquotes = false;
                char insideQuote = '\0';

                // Begin parsing
                try
                {
                    // reset the parameter marker detection
                    foundParameterMarker = false;

                    for (;;)
                    {
                        // read a character up front for processing next
                        charInt = wrapper.read();

                        // Text read since the last ';' is discarded when the reader ends, so a
                        // final statement without a semicolon never runs.
                        if (charInt == -1)
                        {
                            // end of this reader: drop it and return an
                            // empty request
                            m_readers.pop();
                            return "";
                        }
                        // Treat as literals if there is a
                        // escape(\ character ) before u \} or {

                        if (backSlash)
                        {
                            if (charInt == 'u')
                            {
                                char[] hexDigits = new char[4];
                                wrapper.read(hexDigits);
                                char unicodeChar = (char) Integer.parseInt(
                                    new String(hexDigits), 16);

                                sqlFragment.setLength(sqlFragment.length() - 1);

                                sqlFragment.append(unicodeChar);

                                inputBuffer
                                    .setLength(inputBuffer.length() - 1);
                                inputBuffer.append(unicodeChar);

                                backSlash = false;
                            }
                            else if (charInt == '{')
                            {
                                // An escaped brace is a literal and no bind block starts. The
                                // backslash is removed from the request but stays in the echo
                                // text, so \{ yields {.
                                sqlFragment.setLength(sqlFragment.length() - 1);

                                sqlFragment.append((char) charInt);

                                inputBuffer.append((char) charInt);

                                backSlash = false;
                            }
                            else if (charInt == '}')
                            {
                                sqlFragment.setLength(sqlFragment.length() - 1);
                                sqlFragment.append((char) charInt);

                                inputBuffer.append((char) charInt);

                                backSlash = false;

                            }
                            else
                            {
                                // Any other escaped character keeps its backslash and loses its
                                // special meaning, so \; puts \; into the request without ending
                                // it.
                                sqlFragment.append((char) charInt);
                                inputBuffer.append((char) charInt);

                                backSlash = false;
                            }

                            continue;
                        }

                        // a backslash escapes the next character
                        if (charInt == '\\')
                        {

                            // The backslash is stored first and removed later only if it turns out
                            // to escape u, { or }.
                            sqlFragment.append('\\');
                            inputBuffer.append('\\');
                            backSlash = true;

                            continue;
                        }

                        // cast it as a char
                        c = (char) charInt;

                        switch (state)
                        {
                        case 0: // Normal State - not in bind block
                            // Inside quotes every character is copied and only the same quote
                            // character ends the quote, so a ; or -- inside 'a;b' or "x--y" is
                            // kept as text. A doubled quote such as 'it''s' closes and reopens the
                            // quote, which keeps the text intact.
                            if (inquotes)
                            {
                                if (insideQuote == c && insideQuote != '\\')
                                {
                                    insideQuote = '\0';
                                    inquotes = false;
                                }

                                if (insideQuote == '\\')
                                {
                                    inquotes = false;
                                }

                                // we are inside quotes.
                                sqlFragment.append(c);
                                inputBuffer.append(c);

                                continue;
                            }

                            switch (c)
                            {
                            // The '-' is held back until the next character shows whether it
                            // starts a comment.
                            case '-': // minus sign
                                state = 1;
                                break;
                            case '/': // slash
                                state = 3;
                                break;

                            case '"':
                            case '\'':
                                // The opening quote is copied and starts quoted text, inside which
                                // ';' and comment markers have no effect.
                                insideQuote = c;
                                inquotes = true;
                                // we are inside quotes.
                                sqlFragment.append(c);
                                inputBuffer.append(c);
                                break;

                            case ';': // if we reach a semi-colon, thens simply
                                      // return the string
                                if (inquotes)
                                {
                                    sqlFragment.append(c);
                                    inputBuffer.append(c);

                                    break;

                                }

                                // The ';' itself is dropped from both buffers; processRequests
                                // adds it back when echoing.
                                return sqlFragment.toString();
                            case '?':
                                {
                                    sqlFragment.append(c);
                                    inputBuffer.append(c);
                                    // Marks the request for prepared execution with bound
                                    // parameters.
                                    foundParameterMarker = true;

                                    break;
                                }
                            case '\\':
                                // treat it as a string([..])
                                insideQuote = c;
                                inquotes = true;

                                break;

                            // The brace is not copied into either buffer; the block's lines are
                            // then returned one per call.
                            case '{':
                                state = 6;
                                m_inBindBlock = true;

                                break;
                            default:
                                sqlFragment.append(c);
                                inputBuffer.append(c);
                                break;
                            }
                            break;

                        case 1: // saw a minus sign
                            // Two minus signs start a comment that runs to the line end; the
                            // request gets one space while the echo keeps the "--". A single '-'
                            // is copied with the following character, which then gets no handling
                            // of its own, so in -; the ';' does not end the request.
                            if (c == '-')
                            {
                                // we have a double minus
                                state = 2;

                                // we don't want them in sqlFragment because
                                // they comment the rest of the line
                                sqlFragment.append(' ');
                                inputBuffer.append("--");
                            }
                            else
                            {
                                if (m_inBindBlock)
                                {
                                    state = 6;

                                }
                                else
                                {
                                    state = 0;

                                }
                                sqlFragment.append('-').append(c);
                                inputBuffer.append('-').append(c);

                            }
                            break;

                        // Comment text goes only to the echo buffer. At the line end a bind-block
                        // line is returned; otherwise parsing resumes in normal state.
                        case 2: // saw a --, inside SQL style comment

                            // inside a bind block the end of the comment line
                            // ends the current bind line
                            if (c == '\n')
                            {
                                if (m_inBindBlock)
                                {
                                    state = 6;

                                    return sqlFragment.toString();
                                }
                                else
                                {
                                    state = 0;
                                }

                            }
                            // we still need to append to buffer for completeness
                            inputBuffer.append(c);
                            break;

                        case 3: // saw a slash

                            if (c == '*')
                            {
                                // we are inside C style comment
                                state = 4;

                                inputBuffer.append("/*");

                                // we don't want them in sqlFragment because
                                // they comment the rest
                                sqlFragment.append(' ');

                            }
                            else
                            {

                                // No.. it is not C style comment
                                if (m_inBindBlock)
                                {
                                    state = 6;
                                }
                                else
                                {
                                    state = 0;
                                }
                                sqlFragment.append('/').append(c);

                                inputBuffer.append('/').append(c);

                            }
                            break;

                        // Comment text goes only to the echo buffer, and a '*' is held until the
                        // next character.
                        case 4: // inside a C style comment
                            if (c == '*')
                            {
                                // we may be leaving the C style comment
                                state = 5;
                            }
                            else
                            {
                                inputBuffer.append(c);
                            }

                            break;

                        case 5: // saw an asterisk inside a C style comment
                            if (c == '/')
                            {

                                // we are successfully out of c style comment
                                if (m_inBindBlock)
                                {
                                    state = 6;
                                }
                                else
                                {
                                    state = 0;
                                }

                                inputBuffer.append("*/");

                            }
                            else
                            {
                                inputBuffer.append('*').append(c);

                                // go back to state 4
                                state = 4;
                            }
                            break;

                        // Inside a bind block a quoted '}' or newline is kept as text, and each
                        // unquoted newline returns the line collected so far. A line with nothing
                        // before the newline comes back empty, and processRequests skips it.
                        case 6: // Inside Bind block
                            if (inquotes)
                            {
                                // we are inside a quote inside the bind block
                                if (insideQuote == c)
                                {
                                    // the closing quote ends the quoted part
                                    insideQuote = '\0';
                                    inquotes = false;
                                }

                                sqlFragment.append(c);

                                inputBuffer.append(c);
                                continue;
                            }

                            // we are not inside a quotes
                            switch (c)
                            {

                            // The closing brace is dropped and parsing continues in normal state,
                            // so text after it is collected up to the next ';'.
                            case '}':
                                // End of bind block reached
                                state = 0;
                                m_inBindBlock = false;

                                break;

                            case '-': // minus sign
                                state = 1;
                                break;

                            case '/': // slash
                                state = 3;
                                break;
                            case '"':
                            case '\'':
                                // we are starting a quote inside the bind block
                                inquotes = true;
                                insideQuote = c;
                                sqlFragment.append(c);
                                inputBuffer.append(c);
                                break;

                            // The newline is not copied and the flag stays set, so the next call
                            // resumes inside the block.
                            case '\n':
                                // end of a bind line
                                return sqlFragment.toString();
                            default:
                                sqlFragment.append(c);
                                inputBuffer.append(c);
                                break;
                            }
                            break;
                        // Reached only if the state held a value outside 0 to 6.
                        default:
                            throw new RuntimeException(i18nManager.getString(
                                m_Resource, "ERR_Unknown_State"));
                        }// state switch end
                    }// End for loop
                }// end of try
                catch (FileNotFoundException e)
                {
                    // The reader object itself is formatted into the message.
                    parms[0] = m_inFile;
                    if (getMode("OUTPUT"))
                    {
                        m_Out.println(i18nManager.getString(m_Resource,
                            "ERR_Could_Not_Open_File", parms));
                    }
                }
                catch (Exception e)
                {
                    if (getMode("OUTPUT"))
                    {
                        m_Out.println(i18nManager.getString(m_Resource,
                            "ERR_IOException_Thrown"));
                    }
                }
            }// end the bracket for wrapper variable

            return null;
        }
        else
            return null;
    }

    /**
     * Get it to display the type of the column correctly
     */
    public static int getColumnDisplaySize(ResultSetMetaData rsmd, int col)
        throws SQLException
    {
        // Binary and long character columns are shown as placeholder.label, so their width is the
        // placeholder length plus one plus the label length. A label DATA gives 6 + 1 + 4 = 11,
        // matching <BLOB>.DATA.
        switch (rsmd.getColumnType(col))
        {
        case Types.LONGVARBINARY:
        case Types.VARBINARY:
            return m_BlobPlaceHolder.length() + 1 + rsmd.getColumnLabel(col).length();
        case Types.LONGVARCHAR:
            return m_ClobPlaceHolder.length() + 1 + rsmd.getColumnLabel(col).length();
        default:
            // Other types use the width the driver reports.
            return rsmd.getColumnDisplaySize(col);
        }
    }

    public static String getColumnDisplayString(ResultSet rset, int col)
        throws SQLException
    {
        // LOB columns never show content here. The stream is opened only to tell NULL from a value
        // and is closed again; displayResultSetLobs prints the content separately.
        ResultSetMetaData rsmd = rset.getMetaData();
        switch (rsmd.getColumnType(col))
        {
        case Types.LONGVARBINARY:
        case Types.VARBINARY:
            {
                InputStream is;
                if ((is = rset.getBinaryStream(col)) == null)
                {
                    return "NULL";
                }
                else
                {
                    try
                    {
                        is.close();
                    }
                    catch (Exception e)
                    {
                    }
                    return m_BlobPlaceHolder + "." + rsmd.getColumnLabel(col);
                }
            }
        case Types.LONGVARCHAR:
            {
                InputStream is;
                if ((is = rset.getUnicodeStream(col)) == null)
                {
                    return "NULL";
                }
                else
                {
                    try
                    {
                        is.close();
                    }
                    catch (Exception e)
                    {
                    }
                    return m_ClobPlaceHolder + "." + rsmd.getColumnLabel(col);
                }
            }

        default:
            // SQL NULL comes back as null, which displayResultSet replaces with the NULLS setting.
            return rset.getString(col);
        }
    }

    /**
     * Displays a result set and returns the number of rows shown.
     */
    int displayResultSet(ResultSet rset) throws SQLException
    {
        // Prints a header row, a dashed underline and one line per row, each truncated to
        // SCREENWIDTH, then a row-count message, and returns the number of rows read.
        String columnSeparator = "   ";
        boolean showData = getMode("DATA");

        // Both settings are parsed as integers on every call, so a non-numeric SET value makes
        // this throw NumberFormatException.
        int width = Integer.parseInt((String) m_setTable.get("SCREENWIDTH"));
        int height = Integer.parseInt((String) m_setTable.get("SCREENHEIGHT"));

        ResultSetMetaData rsmd = rset.getMetaData();
        int columns = rsmd.getColumnCount();

        // put the label in a string buffer by iterating through all columns
        Vector headerVector = new Vector();
        for (int i = 1; i <= columns; i++)
        {
            // padTo widens each label to the column's display size, with DEFAULT_PAD_SIZE as the
            // minimum.
            headerVector.addElement(padTo(rsmd.getColumnLabel(i),
                getColumnDisplaySize(rsmd, i)));
        }

        // print the string
        if (getMode("OUTPUT"))
        {
            // new line
            m_Out.println();

            // new line
            m_Out.println();
        }

        StringBuffer work = null;

        // print the header
        work = new StringBuffer();
        Enumeration strEnum = headerVector.elements();
        while (strEnum.hasMoreElements())
        {
            work.append((String) strEnum.nextElement()).append(columnSeparator);
        }
        if (getMode("OUTPUT"))
        {
            // Lines longer than the screen width are cut: with a width of 80, a 95-character
            // header prints only its first 80 characters.
            m_Out.println(work.toString().substring(
                0,
                Math.min(width, work.length())));
        }

        // underline the header
        strEnum = headerVector.elements();
        work = new StringBuffer();
        while (strEnum.hasMoreElements())
        {
            String s = (String) strEnum.nextElement();
            for (int i = 0; i < s.length(); i++)
            {
                // One dash per character of the padded label.
                work.append('-');
            }
            work.append(columnSeparator);
        }
        if (getMode("OUTPUT"))
        {
            m_Out.println(work.toString().substring(
                0,
                Math.min(width, work.length())));
        }

        // With DATA off, rows are still read and counted and LOB streams drained, but no row text
        // is printed.
        if (!showData)
        {
            if (getMode("OUTPUT"))
            {
                m_Out.println(i18nManager.getString(m_Resource,
                    "MSG_Data_Not_Shown_In_DataOff_Mode"));
            }
        }

        // print the rows, 1 by 1
        int rows = 0;
        StringBuffer buffer = new StringBuffer();
        while (rset.next())
        {
            // The buffer is reused and cleared for each row.
            buffer.setLength(0);
            for (int col = 1; col <= columns; col++)
            {
                // get the object at 'col'
                String strValue = getColumnDisplayString(rset, col);

                // if NULL then print the word NULL
                if (strValue == null)
                    strValue = nulls();

                // pad the value so columns are even
                buffer
                    .append(padTo(strValue, getColumnDisplaySize(rsmd, col)));

                // do not print the column separators if the column is last in
                // line
                if (col < columns)
                {
                    // No separator follows the last column.
                    buffer.append(columnSeparator);
                }
            }

            // display the row in the buffer
            if (showData && getMode("OUTPUT"))
            {
                m_Out.println(buffer.toString().substring(0,
                    Math.min(width, buffer.length())));
            }

            // Counted whether or not the row was shown.
            rows++;

            // handle lobs
            displayResultSetLobs(rset, width, showData, columns);

            // handle screen size
            if (height > 0)
            {
                // With SCREENHEIGHT 20, the display waits for Enter after rows 20, 40 and so on.
                if ((rows % height) == 0)
                    pause();
            }
        }

        if (getMode("OUTPUT"))
        {
            m_Out.println();
        }

        // A single row uses its own singular message.
        if (rows == 1)
        {
            if (getMode("OUTPUT"))
            {
                m_Out.print(i18nManager.getString(m_Resource,
                    "MSG_1_Row_Selected"));
            }
            m_Out.flush();
        }
        else
        {
            if (getMode("OUTPUT"))
            {
                m_Out.print(i18nManager.getString(m_Resource,
                    "MSG_Rows_Selected", new Object[]
                    {
                        new Integer(rows)
                    }));
            }
            m_Out.flush();
        }
        return rows;
    }

    /**
     * Internal method for use to display LOB data to the toolsCommander
     *
     * @param     rset             ResultSet from ResultSetclass
     * @param     width            int width of stream
     * @param     showData         boolean to output data
     * @param     columns          int number fo columns in the resultSet
     * @throws    SQLException     if the column is invalid.
     */
    void displayResultSetLobs(ResultSet rset, int width, boolean showData,
        int columns) throws SQLException
    {
        // For each LOB column holding a value, the placeholder line is printed, then the content
        // between { and } lines. The stream is closed in every case, and an I/O error is reported
        // before moving on to the next column.
        BufferedReader stream = null;
        Object parms[] = new Object[5];

        // display LOB(s)
        for (int col = 1; col <= columns; col++)
        {
            // get the object at 'col'
            stream = getBufferedReaderForLob(rset, col, width);
            if (stream != null)
            {
                // display LOB content
                if (getMode("OUTPUT"))
                {
                    m_Out.println(getColumnDisplayString(rset, col));
                    m_Out.println("{");
                }
                String line = null;

                try
                {
                    if (showData == true)
                    {
                        while ((line = stream.readLine()) != null)
                        {
                            if (getMode("OUTPUT"))
                            {
                                m_Out.println(line);
                            }
                        }
                    }
                    else
                    {
                        // With DATA off, the stream is read to its end without printing.
                        while (stream.read() >= 0)
                        {

                        }
                    }
                }
                catch (IOException e)
                {
                    parms[0] = e;
                    if (getMode("OUTPUT"))
                    {
                        m_Out.print("SQL> "
                            + i18nManager.getString(m_Resource,
                                "ERR_Reading_Stream", parms));
                    }
                    m_Out.flush();
                }
                finally
                {
                    if (stream != null)
                    {
                        try
                        {
                            stream.close();
                        }
                        catch (Exception e)
                        {

                        }
                    }
                }

                if (getMode("OUTPUT"))
                {
                    m_Out.println("}");
                }
            }
        }
    }

    public static BufferedReader getBufferedReaderForLob(ResultSet rset,
        int col, int width) throws SQLException
    {
        // Returns a line reader for binary and LONGVARCHAR columns, and null for SQL NULL and for
        // other types, which callers treat as no LOB. Binary data goes through utilBlobReader with
        // the screen width, and LONGVARCHAR data is decoded as UTF8.
        ResultSetMetaData rsmd = rset.getMetaData();
        BufferedReader stream = null;
        InputStream is = null;
        switch (rsmd.getColumnType(col))
        {
        case Types.LONGVARBINARY:
        case Types.VARBINARY:
            if ((is = rset.getBinaryStream(col)) == null)
            {
                return null;
            }
            else
            {
                stream = new BufferedReader(new utilBlobReader(is, width), iBUFFERSIZE);
                return stream;
            }

        case Types.LONGVARCHAR:
            try
            {
                try
                {
                    if ((is = rset.getUnicodeStream(col)) == null)
                    {
                        return null;
                    }
                    else
                    {
                        stream = new BufferedReader(new InputStreamReader(is,
                            "UTF8"), iBUFFERSIZE);
                        return stream;
                    }
                }
                catch (UnsupportedEncodingException e)
                {
                    // An unsupported encoding is wrapped in dbexcpException, whose getSQLException
                    // result is then thrown to the caller.
                    throw new dbexcpException(75001,
                        new Object[]

                        {
                            "UTF8"
                        });
                }
            }
            catch (dbexcpException e)
            {
                // report the failure as a SQLException
                throw e.getSQLException();

            }
        default:
            return null;
        }

    }

    /**
     * Pads a string with spaces.
     * 
     * This utility method is for internal use only
     */
    public static String padTo(String inputStr, int width)
    {
        // Widths below DEFAULT_PAD_SIZE are raised to it. A longer string is cut to the width and
        // a shorter one padded with spaces, so with width 5, if 5 is not below the minimum,
        // abcdefg becomes abcde and ab becomes ab plus three spaces.
        StringBuffer buff;

        if (width < DEFAULT_PAD_SIZE)
            width = DEFAULT_PAD_SIZE;

        int padLength = width - inputStr.length();

        if (padLength == 0)
        {

            return inputStr;
        }
        else if (padLength < 0)
        {
            return inputStr.substring(0, width);
        }
        else
        {
            buff = new StringBuffer(inputStr);

            for (int i = 0; i < padLength; i++)
            {
                buff.append(' ');
            }
        }

        return buff.toString();
    }

    /**
     * changes an SQL setting
     */
    public void setMode(String key, boolean value)
    {
        // Stores the boolean as ON or OFF.
        m_setTable.put(key, (value ? "ON" : "OFF"));
    }

    /**
     * changes an SQL setting.
     */
    public void setMode(String key, String value)
    {
        // Stores the string as given, without upper-casing; getMode ignores case anyway.
        m_setTable.put(key, value);
    }

    /**
     * Get a value from the mode table
     */
    public static boolean getMode(String item)
    {
        // Static, and reads the shared table, so a SET on any instance changes the result for all
        // of them. Any value other than ON counts as off, YES included, and a key never stored
        // throws NullPointerException.
        return ((String) m_setTable.get(item)).equalsIgnoreCase("ON");
    }

    /**
     * How to represent a Null SQL value.
     */
    public String nulls()
    {
        // The text set by SET NULLS, NULL by default.
        return (String) m_setTable.get("NULLS");
    }

    /**
     * Pause for screen.
     */
    public void pause()
    {
        // Prints the prompt, then waits for one line on the console through a new reader.
        try
        {
            if (getMode("OUTPUT"))
            {
                m_Out
                    .println(i18nManager.getString(m_Resource,
                        "MSG_Enter_Key_To_Continue"));
            }

            // wait for user to hit ENTER
            BufferedReader myReader = new BufferedReader(
                new InputStreamReader(System.in), iBUFFERSIZE);
            myReader.readLine();
        }
        catch (IOException e)
        {
            if (getMode("OUTPUT"))
            {
                m_Out.println(e);
            }
        }
    }

    /* ====================================
     * main()
     * 
     * java com.taldevex.tools.toolsCommander DriverName URL [InputFile] [UserID Password]
     * ====================================
     */
    public static void main(String[] args)
    {
        // The arguments decide the driver, URL, input source and credentials; with no arguments
        // the user is prompted for each.
        toolsCommander commander = null;
        Object parms[] = new Object[5];
        // Loads the properties file before any instance is built, since initialize reads the
        // maximum database size from those properties.
        dbgaProperties.loadProperties(toolsConsole.getIniFile());
        try
        {
            // Two arguments, driver and URL, use the built-in default user and password, and four
            // add user and password. Both forms read the console interactively with autocommit on.
            if ((args.length == 4) || (args.length == 2))
            {
                commander = new toolsCommander(args[0],
                    new toolsReaderWrapper(new InputStreamReader(System.in),
                        false), args[1],
                    (args.length == 2) ? ("PBPUBLIC") : args[2],
                    (args.length == 2) ? ("PBPUBLIC") : args[3], true, true);
            }
            else if ((args.length == 5) || (args.length == 3))
            {
                try
                {
                    // With three or five arguments, the third names an input script, run
                    // non-interactively with autocommit on.
                    commander = new toolsCommander(args[0], new toolsReaderWrapper(
                        (Reader) (new FileReader(args[2])), true), args[1],
                        ((args.length == 3) ? "PBPUBLIC" : args[3]),
                        ((args.length == 3) ? "PBPUBLIC" : args[4]), false, true);

                }
                catch (FileNotFoundException e)
                {
                    // If that script is missing, the console is used interactively and the later
                    // arguments shift. With five arguments, driver url user1 pw1 true takes user1
                    // and pw1 as credentials and true as the autocommit flag.
                    commander = new toolsCommander(args[0], new toolsReaderWrapper(
                        new InputStreamReader(System.in), false), args[1],
                        ((args.length == 3) ? "PBPUBLIC" : args[2]),
                        ((args.length == 3) ? "PBPUBLIC" : args[3]), true,
                        (args.length == 3) ? true
                            : (Boolean.valueOf(args[4])).booleanValue());
                }

            }
            else if (args.length == 6)
            {
                try
                {
                    // Six arguments give script, user, password and autocommit flag; a missing
                    // script falls back to the interactive console with the same credentials.
                    commander = new toolsCommander(args[0], new toolsReaderWrapper(
                        (Reader) (new FileReader(args[2])), true), args[1],
                        args[3], args[4], false,
                        (Boolean.valueOf(args[5])).booleanValue());
                }
                catch (FileNotFoundException e)
                {
                    commander = new toolsCommander(args[0], new toolsReaderWrapper(
                        new InputStreamReader(System.in), false), args[1],
                        args[3], args[4], true, (Boolean
                            .valueOf(args[5])).booleanValue());
                }
            }
            else
            {
                // One argument or more than six prints usage and exits; zero arguments fall
                // through to the prompts below.
                if ((args.length == 1) || (args.length > 6))
                {
                    System.err
                        .println(i18nManager.getString(m_Resource, "MSG_Usage"));
                    System.err.println();
                    System.exit(-1);
                }

                String driverItem = null;

                String dbURL = "";

                String dbUser = null;

                String dbPassword = null;

                String dbKeepOn;

                String answer;

                System.out.print(i18nManager.getString(m_Resource,
                    "MSG_Argument_Prompt1"));

                // A Y answer appends ;CREATE=FORCE to the URL, which connectToDatabase announces
                // with wait messages in interactive mode.
                dbKeepOn = (new BufferedReader(
                    new InputStreamReader(System.in), iBUFFERSIZE)).readLine().trim();

                if ((dbKeepOn.length() != 0) && (dbKeepOn.equalsIgnoreCase("Y")))
                {
                    dbKeepOn = ";CREATE=FORCE";
                }
                else
                {
                    dbKeepOn = "";
                }

                System.err.print(i18nManager.getString(m_Resource,
                    "MSG_Argument_Prompt2"));

                answer = (new BufferedReader(new InputStreamReader(System.in),
                    iBUFFERSIZE)).readLine().trim();

                // N or S selects the server URL form, M a second form, and any other answer the
                // embedded form. Each offers a default driver and URL, taken when the answer is
                // empty.
                if ((answer.equalsIgnoreCase("N"))
                    || (answer.equalsIgnoreCase("S")))
                {
                    parms[0] = "com.taldevex.jdbc.jdbcUniversalDriver";

                    System.err
                        .print(i18nManager.getString(m_Resource,
                            "MSG_Enter_Driver_To_Use", parms));

                    driverItem = (new BufferedReader(new InputStreamReader(
                        System.in), iBUFFERSIZE)).readLine().trim();

                    if (driverItem.length() == 0)
                    {
                        driverItem = "com.taldevex.jdbc.jdbcUniversalDriver";
                    }

                    parms[0] = "jdbc:pointbase:server://localhost/sample";

                    System.err.print(i18nManager.getString(m_Resource,
                        "MSG_Enter_URL_To_Use", parms));

                    dbURL = (new BufferedReader(new InputStreamReader(
                        System.in), iBUFFERSIZE)).readLine().trim();

                    // A value without ':' is treated as a database name and appended to the
                    // default server prefix, so orders becomes that prefix followed by orders.
                    if (dbURL.length() == 0)
                    {
                        dbURL = ("jdbc:pointbase:server://localhost/sample");
                    }
                    else if (dbURL.indexOf(':') == -1)
                    {
                        dbURL = ("jdbc:pointbase:server://localhost/" + dbURL);

                        parms[0] = dbURL;

                        System.err.println(i18nManager.getString(m_Resource,
                            "MSG_Using_Url", parms));
                    }
                }
                else if (answer.equalsIgnoreCase("M"))
                {
                    parms[0] = "com.taldevex.jdbc.jdbcUniversalDriver";

                    System.err
                        .print(i18nManager.getString(m_Resource,
                            "MSG_Argument_Prompt3", parms));

                    driverItem = (new BufferedReader(new InputStreamReader(
                        System.in), iBUFFERSIZE)).readLine().trim();

                    if (driverItem.length() == 0)
                    {
                        driverItem = "com.taldevex.jdbc.jdbcUniversalDriver";
                    }

                    parms[0] = "jdbc:pointbase:sample";

                    System.err.print(i18nManager.getString(m_Resource,
                        "MSG_Argument_Prompt4", parms));

                    dbURL = (new BufferedReader(new InputStreamReader(
                        System.in), iBUFFERSIZE)).readLine().trim();

                    // Same defaulting for the second form's URL.
                    if (dbURL.length() == 0)
                    {
                        dbURL = ("jdbc:pointbase:sample");
                    }
                    else if (dbURL.indexOf(':') == -1)
                    {
                        dbURL = ("jdbc:pointbase:" + dbURL);

                        parms[0] = dbURL;

                        System.err.println(i18nManager.getString(m_Resource,
                            "MSG_Using_Url", parms));
                    }
                }
                else
                {
                    parms[0] = "com.taldevex.jdbc.jdbcUniversalDriver";

                    System.err
                        .print(i18nManager.getString(m_Resource,
                            "MSG_Enter_Driver_To_Use", parms));

                    driverItem = (new BufferedReader(new InputStreamReader(
                        System.in), iBUFFERSIZE)).readLine().trim();

                    if (driverItem.length() == 0)
                    {
                        driverItem = "com.taldevex.jdbc.jdbcUniversalDriver";
                    }

                    parms[0] = "jdbc:pointbase:embedded:sample";

                    System.err.print(i18nManager.getString(m_Resource,
                        "MSG_Enter_URL_To_Use", parms));

                    dbURL = (new BufferedReader(new InputStreamReader(
                        System.in), iBUFFERSIZE)).readLine().trim();

                    // Same defaulting for the embedded URL.
                    if (dbURL.length() == 0)
                    {
                        dbURL = ("jdbc:pointbase:embedded:sample");
                    }
                    else if (dbURL.indexOf(':') == -1)
                    {
                        dbURL = ("jdbc:pointbase:embedded:" + dbURL);

                        parms[0] = dbURL;

                        System.err.println(i18nManager.getString(m_Resource,
                            "MSG_Using_Url", parms));
                    }
                }

                parms[0] = "PBPUBLIC";
                System.err.print(i18nManager.getString(m_Resource,
                    "MSG_Argument_Prompt5", parms));

                dbUser = (new BufferedReader(new InputStreamReader(System.in),
                    iBUFFERSIZE)).readLine().trim();

                // An empty answer keeps the built-in default user; the password below works the
                // same way.
                if (dbUser.length() == 0)
                {
                    dbUser = "PBPUBLIC";
                }

                parms[0] = "PBPUBLIC";
                System.err.print(i18nManager.getString(m_Resource,
                    "MSG_Argument_Prompt6", parms));

                dbPassword = (new BufferedReader(new InputStreamReader(
                    System.in), iBUFFERSIZE)).readLine().trim();

                if (dbPassword.length() == 0)
                {
                    dbPassword = "PBPUBLIC";
                }

                System.err.println();

                // The create suffix, if chosen, follows the URL, so a URL ending in /sample
                // becomes .../sample;CREATE=FORCE.
                commander = new toolsCommander(driverItem, new toolsReaderWrapper(
                    new InputStreamReader(System.in), false), dbURL + dbKeepOn,
                    dbUser, dbPassword, true, true);

            }
            // process it
            commander.go();

        }
        catch (Exception e)
        {
            // Any failure while building or running the commander closes the DEFAULT connection if
            // an instance exists.
            e.printStackTrace();
            if (commander != null)
            {
                try
                {
                    // close the default connection
                    commander.disconnectFromDatabase("DEFAULT", true);
                }
                catch (SQLException ex)
                {
                    System.err.println(ex);
                }
            }
        }
    }

    /**
     * update session display.
     */
    public void updateDisplay()
    {

    }

    /**
     * Prints the given text as a status line prefixed by SQL>.
     */
    public void setStatusMessage(String threadname)
    {
        if (getMode("OUTPUT"))
        {
            m_Out.println("SQL> " + threadname);
        }
    }

    /**
     * The file writer has no auto-flush, so output reaches the file on this class's explicit
     * flushes and when go closes it. Because m_Out is static, the redirection applies to every
     * instance.
     */
    public void setOutputFile(String filename) throws IOException
    {
        m_RedirectedOutput = true;
        m_Out = new PrintWriter(new FileWriter(filename));
    }

    /**
     * Redirects the output to the given stream.
     */
    public void setOutputStream(OutputStream aStream) throws IOException
    {
        // Auto-flushing writer over the stream; the flag set just before makes go close it at the
        // end.
        m_RedirectedOutput = true;
        m_Out = new PrintWriter(aStream, true);
    }

    /**
     * Redirects the output to the given writer.
     */
    public void setWriter(Writer w) throws IOException
    {
        // Same as the stream form, for a Writer.
        m_RedirectedOutput = true;
        m_Out = new PrintWriter(w, true);
    }

    /**
     * Breaks string into tokens using a comma delimiter.
     *
     * @param    text a String to parse
     */
    public static Enumeration parseIntoTokens(String text)
    {
        // Comma-separated fields, following the rules of the two-argument form.
        return parseIntoTokens(text, ',');
    }

    /**
     * Breaks string into comma-delimited tokens, supports double or single
     * quoting and backslash as an escape character.
     *
     * @param     text    a String to parse
     * @param     c       a char to use as a delimiter
     */
    public static Enumeration parseIntoTokens(String text, char c)
    {
        // State 1 awaits a field, state 2 collects it, and state 3 follows a closing quote. A
        // comma is appended so the last field is ended too, and a comma always ends a field in
        // states 2 and 3, whatever c is. Unquoted fields are trimmed, and an unquoted NULL or
        // empty field becomes null; quoted fields keep their text without the quotes. For a, 'b,c'
        // ,null,,"x" the result is a, b,c, null, null, x.
        Vector results = new Vector();
        StringBuffer field = new StringBuffer();
        int state = 1;
        char QuoteChar = '\0';
        boolean QuotedToken = false;
        boolean escapeChar = false;
        char ch;

        // Extra comma to indicate end of text
        text += (',');

        for (int i = 0; i < text.length(); i++)
        {
            ch = text.charAt(i);

            switch (state)
            {
            case 1:
                // Expecting new token, initialize other vars
                QuoteChar = '\0';
                QuotedToken = false;
                escapeChar = false;

                // Ignore spaces inbetween tokens
                if (Character.isWhitespace(ch))
                    continue;

                state = 2;// Expecting regular or quoted token

                // A quote counts only as the first character of a field.
                if ((ch == '\'') || (ch == '"'))
                {
                    QuoteChar = ch;
                    QuotedToken = true;
                }
                else if (ch == '\\')
                {
                    // A leading backslash starts the field with an escaped character.
                    escapeChar = true;
                    continue;
                }
                else if (ch == c)
                {
                    // A separator with no text before it yields a null field, so a trailing comma
                    // adds one more null.
                    results.addElement(null);
                    state = 1;
                }
                else
                {
                    field.append(ch);
                }
                break;

            case 2:
                // Expecting more chars for current token
                if (escapeChar)
                {
                    // Add ch into field
                    switch (ch)
                    {
                    // \n, \r and \t become control characters; any other escaped character, a
                    // quote or comma included, is taken literally.
                    case 'n':
                        field.append('\n');
                        break;
                    case 'r':
                        field.append('\r');
                        break;
                    case 't':
                        field.append('\t');
                        break;
                    default:
                        field.append(ch);
                    }
                    escapeChar = false;
                }
                else if (ch == '\\')
                {
                    escapeChar = true;
                    continue;
                }
                else if ((ch == QuoteChar) && !escapeChar)
                {
                    // closing quote
                    state = 3;// Expecting separator
                }
                else if (((ch == c) || (ch == ',')) && (QuoteChar == '\0'))
                {
                    // Found end of field

                    String temp = field.toString();

                    // Only unquoted text is trimmed and checked for NULL, so a quoted 'null' stays
                    // the four-letter string.
                    if (!QuotedToken)
                    {
                        temp = temp.trim();
                        if (temp.equalsIgnoreCase("null"))
                        {
                            temp = null;
                        }
                    }

                    results.addElement(temp);
                    field = new StringBuffer();
                    state = 1;
                }
                else
                {
                    // Add ch into field
                    field.append(ch);
                }
                break;

            // After a closing quote, anything before the next separator is ignored, so 'ab'cd
            // yields ab. An unterminated quote never reaches this state and its field is dropped,
            // so 'abc yields nothing.
            case 3:
                // Just processed closing quote char
                if ((ch == ',') || (ch == c))
                {
                    // Found end of field

                    String temp = field.toString();

                    if (!QuotedToken)
                    {
                        temp = temp.trim();
                        if (temp.equalsIgnoreCase("null"))
                        {
                            temp = null;
                        }
                    }

                    results.addElement(temp);
                    field = new StringBuffer();
                    state = 1;
                }
                break;
            }
        }

        return results.elements();
    }

    /**
     * handle generic SQL exceptions
     */
    void handleSQLException(SQLException e, String s)
    {
        try
        {
            if (m_con.getAutoCommit())
            {
                m_con.rollback();
            }
        }
        catch (SQLException e2)
        {
            // ignore..
        }

        Object parms[] = new Object[5];

        // All error reporting is gated by ECHO as well as OUTPUT, so with ECHO off errors are
        // silent.
        if (getMode("ECHO"))
        {
            String msg = e.getMessage();
            String sqlstate = e.getSQLState();

            if (msg != null)
            {
                msg = msg.trim();
            }

            if (sqlstate != null)
            {
                sqlstate = sqlstate.trim();
            }

            // When the message contains the word POSITION followed by a number, a caret is printed
            // under that character of the echoed request, offset by the SQL> prefix. For a message
            // ending at position 7, the line is SQL>, seven spaces, then ^. Only the first
            // POSITION is used.
            if ((s != null) && (msg != null))
            {
                // point a caret at the position reported in the message
                StringTokenizer tok = new StringTokenizer(msg, " ,.:\t\r\n");
                while (tok.hasMoreTokens())
                {
                    String tmp = tok.nextToken();
                    if (tmp.equalsIgnoreCase("POSITION"))
                    {
                        int position = Integer.parseInt(tok.nextToken(), 10);
                        // Positions outside 1 to the request length print no caret.
                        if ((position > 0) && (position <= s.length()))
                        {
                            if (getMode("OUTPUT"))
                            {
                                m_Out.print("SQL> ");
                            }
                            m_Out.flush();
                            for (int ii = 0; ii < position; ii++)
                            {
                                if (getMode("OUTPUT"))
                                {
                                    m_Out.print(' ');
                                }
                            }

                            if (getMode("OUTPUT"))
                            {
                                m_Out.println('^');
                            }
                        }
                        break;
                    }
                }
            }

            if (getMode("OUTPUT"))
            {
                m_Out.println("SQL> ");
                parms[0] = msg;
                m_Out.println("SQL> "
                    + i18nManager.getString(m_Resource, "MSG_Err_Message",
                        parms));

                parms[0] = sqlstate;
                m_Out.println("SQL> "
                    + i18nManager.getString(m_Resource, "MSG_SQLState", parms));

                // The vendor error code is shown as a decimal string.
                parms[0] = (new Integer(e.getErrorCode())).toString();

                m_Out.println("SQL> "
                    + i18nManager
                        .getString(m_Resource, "MSG_Err_Code", parms));

                m_Out.println("SQL> ");
            }
            if (getMode("INTERACTIVE"))
            {
                m_Out.print("SQL> ");
                m_Out.flush();
            }
        }
    }

    /**
     * Display meta data
     */
    void displayDatabaseMetaData() throws SQLException
    {
        // Prints the same connection details as SHOW STATISTICS, then every table of every type as
        // schema.name.
        Object parms[] = new Object[5];

        DatabaseMetaData meta = m_con.getMetaData();

        if (getMode("OUTPUT"))
        {
            parms[0] = meta.getURL();
            m_Out.println(i18nManager.getString(m_Resource, "MSG_Connected_To",
                parms));

            parms[0] = meta.getDriverName();
            m_Out.println(i18nManager.getString(m_Resource, "MSG_Driver", parms));

            parms[0] = meta.getDriverVersion();
            m_Out.println(i18nManager.getString(m_Resource, "MSG_Version",
                parms));

            parms[0] = meta.getUserName();
            m_Out.println(i18nManager.getString(m_Resource, "MSG_User", parms));

            parms[0] = isolationLevelToString(m_con.getTransactionIsolation());
            m_Out.println(i18nManager.getString(m_Resource, "MSG_Isolation",
                parms));

            m_Out.println();
            m_Out.println(i18nManager.getString(m_Resource, "MSG_Tables"));
        }
        ResultSet rs = meta.getTables(null, null, "%", null);

        while (rs.next())
        {
            if (getMode("OUTPUT"))
            {
                m_Out.println(rs.getString("TABLE_SCHEM") + "."
                    + rs.getString("TABLE_NAME"));
            }
        }

        rs.close();

        if (getMode("OUTPUT"))
        {
            m_Out.println();
        }
    }

    /**
     * Returns the first result set, or null when the statement produced an update count instead.
     */
    ResultSet internalSQLRequest(Statement stmt, String sql) throws SQLException
    {
        ResultSet result = null;
        if (stmt.execute(sql))
        {
            // Get ResultSet
            result = stmt.getResultSet();
        }
        return result;
    }

    /**
     * Codes not listed give an empty string.
     */
    private String columnTypeName(int type)
    {
        switch (type)
        {
        case 1:
            return "CHARACTER";
        case 2:
            return "NUMERIC";
        case 3:
            return "DECIMAL";
        case 4:
            return "INTEGER";
        case 5:
            return "SMALLINT";
        case 6:
            return "FLOAT";
        case 7:
            return "REAL";
        case 8:
            return "DOUBLE PRECISION";
        case 9:
            return "BIGINT";
        case 12:
            return "VARCHAR";
        case 16:
            return "BOOLEAN";
        case 30:
            return "BINARY LARGE OBJECT";
        case 40:
            return "CHARACTER LARGE OBJECT";
        case 91:
            return "DATE";
        case 92:
            return "TIME";
        case 93:
            return "TIMESTAMP";
        }

        return "";
    }

    /**
     * Support the execution of JDBC Metadata methods.
     */
    private void processRunJDBCMetaData(String query)
    {
        Object parms[] = new Object[5];

        try
        {
            // Syntax: RUNJDBCMETA getTables(null, null, %, null). Spaces, ':', parentheses and
            // commas all separate tokens, so arguments cannot contain them. Each argument is
            // passed as its String token, the word null as null, with parameter types chosen by
            // utilFindClass.findArgumentClass.
            StringTokenizer st = new StringTokenizer(query, " :(,)", false);

            st.nextElement();
            // The word after RUNJDBCMETA is the method name, and the remaining tokens become the
            // arguments in order.
            String methodName = st.nextToken();

            Vector fields = new Vector();

            while (st.hasMoreTokens())
            {
                fields.addElement(st.nextToken());
            }

            Object methodArgs[] = new Object[fields.size()];
            Class paramTypes[] = new Class[methodArgs.length];

            for (int i = 0; i < methodArgs.length; i++)
            {
                methodArgs[i] = "null".equalsIgnoreCase((String) fields.elementAt(i)) ? null
                    : fields.elementAt(i);
                paramTypes[i] = utilFindClass.findArgumentClass(methodArgs[i]);
            }

            Method m;
            DatabaseMetaData dbmd = m_con.getMetaData();
            Object retValue;

            m = utilReflection.findMethod(dbmd, methodName, 0, paramTypes);

            retValue = m.invoke(dbmd, methodArgs);

            // A ResultSet is shown as a table and any other value is printed with toString. A null
            // return throws, and the general catch reports it.
            if (retValue instanceof ResultSet)
            {
                displayResultSet((ResultSet) retValue);
            }
            else
            {
                if (getMode("OUTPUT"))
                {
                    m_Out.print(retValue.toString());
                }
            }

            if (getMode("OUTPUT"))
            {
                m_Out.println();
            }

            m_Out.flush();
        }
        catch (InvocationTargetException e)
        {
            // Errors thrown by the metadata method itself arrive wrapped and are unwrapped for a
            // shorter message.
            Throwable targetThreadable = e.getTargetException();
            if (getMode("OUTPUT"))
            {
                m_Out.println("SQL> " + targetThreadable);
            }
        }
        catch (Exception e)
        {
            parms[0] = query;
            parms[1] = e;

            if (getMode("OUTPUT"))
            {
                m_Out.println("SQL> "
                    + i18nManager.getString(m_Resource,
                        "ERR_Executing_Exception", parms));

                e.printStackTrace(m_Out);
            }
        }
    }

    /**
     * Support the execution of external Java programs (classes).
     */
    private void processRunClass(String query)
    {
        Object parms[] = new Object[5];

        try
        {
            // RUNCLASS name args: the class is resolved once and cached, and a new instance is
            // made with its no-argument constructor on every run. It must implement
            // toolsIRunInterface; RUNCLASS pkg.Loader a b passes the words a and b.
            StringTokenizer st = new StringTokenizer(query);
            st.nextElement();
            String className = st.nextToken();

            Class cls;
            cls = (Class) m_RunClasses.get(className);

            if (cls == null)
            {
                cls = Class.forName(className);
                m_RunClasses.put(className, cls);
            }

            Object obj = cls.newInstance();

            if (!(obj instanceof toolsIRunInterface))
            {
                parms[0] = className;

                if (getMode("OUTPUT"))
                {
                    m_Out.println("SQL> "
                        + i18nManager.getString(m_Resource,
                            "ERR_Class_Not_Implement", parms));
                }

                return;
            }

            toolsIRunInterface runObj = (toolsIRunInterface) obj;

            Vector args = new Vector();
            while (st.hasMoreElements())
            {
                args.addElement(st.nextElement());
            }

            // The plugin receives the current connection, the most recently opened reader (a RUN
            // script if one was started) and the shared writer, then runs before the console
            // continues.
            runObj.init(m_con, m_inFile, m_Out, args);

            runObj.go();

            if (getMode("OUTPUT"))
            {
                m_Out.println("OK");
            }

            m_Out.flush();
        }
        catch (Exception e)
        {
            parms[0] = query;
            parms[1] = e;

            if (getMode("OUTPUT"))
            {
                m_Out.println("SQL> "
                    + i18nManager.getString(m_Resource,
                        "MSG_ERR_Executing_Exception", parms));

                // Any failure, including class loading or the plugin's own exceptions, is reported
                // with its stack trace, and the console continues.
                e.printStackTrace(m_Out);
            }
        }
    }

    // these access datastructures used by multiple threads, so synch them
    // used for wait and notify
    private static void waitOn(String name)
    {
        // Looks up or registers the monitor for a name while holding the class lock, then waits on
        // that monitor after releasing the lock.
        Integer object = null;

        // The Class object is resolved on first use and reused as the lock for the semaphore
        // table.
        synchronized (toolsCommanderClass == null ? toolsCommanderClass = classForName("com.taldevex.tools.toolsCommander")
            : toolsCommanderClass)
        {
            if (m_Semaphores == null)
            {
                m_Semaphores = new Hashtable();
            }

            object = (Integer) m_Semaphores.get(name);
            if (object == null)
            {
                // A new Integer rather than a cached one gives each name its own monitor.
                object = new Integer(0);
                m_Semaphores.put(name, object);
            }
        }

        // Don't want to hold synch for class as looking for object in
        // globalSemaphore table. This would stall any other thread looking
        // for a different semaphore. Now, mutex only on object that main thread
        // should notify.
        try
        {
            synchronized (object)
            {
                // -1 means NOTIFY came first, so the call returns without waiting. The mark stays,
                // so later WAITs on the same name also return at once until resetSemaphoreTable.
                if (object.intValue() == -1)
                    return;
                object.wait();
            }
        }
        catch (InterruptedException e)
        {
            // An interrupt ends the wait with a printed message.
            System.out.println(Thread.currentThread().getName() + " : " + e);
        }
    }

    private static void notifyOthers(String name)
    {
        Integer object = null;

        synchronized (toolsCommanderClass == null ? toolsCommanderClass = classForName("com.taldevex.tools.toolsCommander")
            : toolsCommanderClass)
        {
            if (m_Semaphores == null)
            {
                m_Semaphores = new Hashtable();
            }

            object = (Integer) m_Semaphores.get(name);
            // With no entry yet nobody can be waiting, so -1 is stored for a later WAIT to find.
            if (object == null)
            {
                // nobody is waiting yet: mark the semaphore as notified
                object = new Integer(-1);
                m_Semaphores.put(name, object);
                return;
            }
        }

        synchronized (object)
        {
            // notify wakes at most one thread waiting on this name; any others keep waiting.
            object.notify();
        }
    }

    // reset the semaphore table
    static synchronized void resetSemaphoreTable()
    {
        // Dropping the table forgets all names and any pending NOTIFY marks; the next WAIT or
        // NOTIFY recreates it.
        m_Semaphores = null;
    }

    public void connectToDatabase(String url, String user, String password,
        String identity) throws SQLException
    {

        // A CREATE=FORCE option anywhere after the first character of the URL prints the creation
        // wait messages, in interactive mode only.
        if ((url.toUpperCase().indexOf("CREATE=FORCE") > 0)
            && getMode("INTERACTIVE"))
        {
            System.out.println(i18nManager.getString(m_Resource,
                "MSG_Creating_Wait1"));

            System.out.println(i18nManager.getString(m_Resource,
                "MSG_Creating_Wait2"));

            System.out.println(i18nManager.getString(m_Resource,
                "MSG_Creating_Wait3"));

            System.out.println(i18nManager.getString(m_Resource,
                "MSG_Creating_Wait4"));

            System.out.println(i18nManager.getString(m_Resource,
                "MSG_Creating_Wait5"));

            System.out.println(i18nManager.getString(m_Resource,
                "MSG_Creating_Wait6"));

            System.out.println(i18nManager.getString(m_Resource,
                "MSG_Creating_Wait7"));
        }

        // put the identity in upper case
        String key = identity.toUpperCase();

        // attempt to connect to a database using the url, userid and pwd
        m_con = DriverManager.getConnection(url, user, password);
        // The new connection becomes current and replaces any stored one with the same identity,
        // without closing it.
        m_ConnectionsTable.put(key, m_con);
        // The READONLY setting follows the connection's actual state.
        setMode("READONLY", m_con.isReadOnly());

        // Assign Important Warning from connection to instance var
        m_Warning = m_con.getWarnings();
        // clear the warnings
        m_con.clearWarnings();
    }

    public void disconnectFromDatabase(String identity, boolean fComplete)
        throws SQLException
    {
        // put the identity in upper case
        String key = identity.toUpperCase();
        // Identities are looked up upper-cased.
        Connection tmp = (Connection) (m_ConnectionsTable.get(key));

        if (tmp != null)
        {
            // A forced call may close the current connection, after which m_con still refers to
            // the closed object and processRequests stops. A normal call refuses to close the
            // current connection.
            if (fComplete || !tmp.equals(m_con))
            {
                tmp.close();
                m_ConnectionsTable.remove(key);
            }
            else
            {
                throw new SQLException(i18nManager.getString(m_Resource,
                    "ERR_Cannot_Disconnect"));
            }
        }
        else
        {
            // Unknown identities throw SQLException.
            throw new SQLException(i18nManager.getString(m_Resource,
                "ERR_No_Such_Identity"));
        }
    }

    public void closeConnection() throws SQLException
    {
        // Closes only the current connection; its entry stays in the connection table.
        m_con.close();
    }

    public String getDatabaseVersion()
    {
        String version = null;
        try
        {
            // Returns null when the metadata cannot be read.
            version = m_con.getMetaData().getDriverVersion();
        }
        catch (SQLException sqle)
        {
            version = null;
        }
        return version;
    }

    private static void parsePropertiesFile(String fileName)
    {

        try
        {
            // Reads KEY=VALUE lines into the static substitution table, skipping lines that start
            // with --. Keys are upper-cased and trimmed, so " host = db1" stores HOST as db1. New
            // entries add to those already loaded.
            BufferedReader din = new BufferedReader(new InputStreamReader(
                new FileInputStream(fileName)), iBUFFERSIZE);

            String line = null;
            while ((line = din.readLine()) != null)
            {
                if (line.startsWith("--"))
                {
                    continue;
                }

                // Only text up to a second '=' is kept, so a=b=c stores b. An empty line or a line
                // without a value throws NoSuchElementException, which is not caught here.
                StringTokenizer j = new StringTokenizer(line, "=", false);
                String key = j.nextToken();
                String value = j.nextToken();
                m_syncSubstitutes.put(key.toUpperCase().trim(), value.trim());
            }

            din.close();
        }
        catch (IOException ioe)
        {
            // An unreadable file ends the process with status -1.
            System.out.println(ioe.toString());
            System.exit(-1);
        }
    }

    private static String substituteProperties(String token)
    {
        Object parms[] = new Object[5];
        // Delimiters come back as tokens, so joining the tokens rebuilds the text exactly, apart
        // from replaced keys. A token wrapped in % is looked up upper-cased: with TAB mapped to
        // orders, SELECT * FROM %tab% becomes SELECT * FROM orders. An unknown key is reported and
        // removed from the text.
        StringTokenizer tokens = new StringTokenizer(token, " ,;()", true);

        String key;
        String tempToken = "";
        boolean found = false;
        while (tokens.hasMoreTokens())
        {
            String temp = tokens.nextToken();
            if (temp.startsWith("%") && temp.endsWith("%"))
            {
                key = temp.replace('%', ' ').trim().toUpperCase();
                String value = m_syncSubstitutes.getProperty(key);
                if (value != null)
                {
                    tempToken = tempToken + value;
                    if (found == false)
                    {
                        found = true;
                    }
                }
                else
                {

                    parms[0] = key;
                    System.out.println("SQL> "
                        + i18nManager.getString(m_Resource,
                            "ERR_Key_Not_Recognised", parms));
                }
            }
            else
            {
                tempToken = tempToken + temp;
            }
        }

        parms[0] = tempToken;
        // The rewritten request is printed only when at least one key was replaced.
        if (found && getMode("OUTPUT"))
        {
            m_Out.println(i18nManager.getString(m_Resource, "MSG_Request",
                parms));
        }
        return tempToken;
    }

    private String propertyFileSubstitution(String request)
    {
        // The value NULL disables substitution, and the request is returned unchanged.
        if (m_setTable.get("POINTBASE_PROPERTIES").equals("NULL"))
        {
            return request;
        }

        // The file is loaded on first use, or again when the reload flag is TRUE, and the flag is
        // then reset.
        if (m_syncSubstitutes.isEmpty()
            || (m_setTable.get("POINTBASE_PARSEAGAIN").equals("TRUE")))
        {

            toolsCommander.parsePropertiesFile((String) m_setTable
                .get("POINTBASE_PROPERTIES"));
            m_setTable.put("POINTBASE_PARSEAGAIN", "FALSE");
        }

        return toolsCommander.substituteProperties(request);
    }

    // Return a string given an isolation id
    private String isolationLevelToString(int level)
    {
        Object parms[] = new Object[5];
        // Levels other than the four listed, TRANSACTION_NONE included, get the unknown-level
        // message with the number.
        switch (level)
        {
        case Connection.TRANSACTION_READ_COMMITTED:
            return "TRANSACTION_READ_COMMITTED";

        case Connection.TRANSACTION_READ_UNCOMMITTED:
            return "TRANSACTION_READ_UNCOMMITTED";

        case Connection.TRANSACTION_REPEATABLE_READ:
            return "TRANSACTION_REPEATABLE_READ";

        case Connection.TRANSACTION_SERIALIZABLE:
            return "TRANSACTION_SERIALIZABLE";
        }

        parms[0] = (new Integer(level)).toString();
        return new String(i18nManager.getString(m_Resource,
            "MSG_Tr_Isolation_Level_Unknown", parms));
    }

    /**
     * Used to create a unix file on windows environment and vice versa.
     *
     * @return File instance
     */
    private File generateFile(String filename) throws IOException
    {

        // Both separator styles become the platform separator, so out\db.sql and out/db.sql name
        // the same file on any system.
        filename = filename.replace('\\', File.separatorChar).replace('/',
            File.separatorChar);

        File file = new File(filename);

        return file;
    }

    /**
     * @throws NoClassDefFoundError if the named class is not found.
     */
    static Class classForName(String className)
    {
        // Turns the checked exception into an error so the lookup can sit inside the synchronized
        // expressions of waitOn and notifyOthers.
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
