/*
 * Supplies English help text for each database configuration parameter, covering storage
 * directories, page and cache sizes, encryption keys and algorithms, network settings, locking,
 * locale, caching and logging, plus a few warnings about unusable parameter values. Most
 * descriptions end with a {0} slot for the default value, so the text reads correctly only after
 * that default is filled in. The two algorithm entries take two arguments: {0} is the word that
 * means no encryption and {1} is the default algorithm. Several entries, such as replicationLog,
 * logForceWrite and externalCatalog, take no arguments at all. Lookup goes through
 * ListResourceBundle, so keys match exactly and are case-sensitive.
 */
package com.taldevex.resource;

import java.util.ListResourceBundle;

public class resourcedbgaProperties extends ListResourceBundle {

   /**
    * Keys fall into two groups: parameter names, whose text explains that parameter, and MSG_ERR_
    * keys, which are diagnostics. The escaped double quotes put literal quotes around the
    * argument, so MSG_ERR_KEYNotFound with "abc" reads: The system parameter " abc " was not
    * recognized. MSG_ERR_LogFileSize_NotAllowed takes the parameter name and the value being
    * substituted; with "A" and 5000 it reads "A has to be at least 10 times the page size. Setting
    * the value to 5000". MSG_ERR_TransactionIsolation_NotRecognized names
    * TRANSACTION_SERIALIZABLE, the standard JDBC isolation constant, as the fallback level.
    */
   static final Object myContents[][] = {
   { "cacheDatabaseHomeKey",	"This is the directory where the database files are kept, default is: {0}" },
   { "docsHomeKey",	"This is the directory where the documentation files are kept, default is: {0}" },
   { "cacheDatabasePageSizeKey",	"This is the size of each database page (in bytes), default is: {0} (bytes)" },
   { "cacheSizeKey",	"This is the maximum number of database pages that are to be held in memory, reducing this number will reduce the memory footprint at the cost of performance, default is: {0} (pages)" },
	{ "streamCheckEnable", 	  "This is to make sure that the length of stream specified in JDBC methods should be checked with the length specified. Methods like: setAsciiStream( int parameter, InputStream in, int length). By Default it is set to {0}"  },
   { "cacheCheckPtIntervalKey",	"This is the interval in seconds that the database will wait before writing its check point log record. Refer to the documentation for a full description, default is: {0} (seconds)" },
   { "sortMemorySizeKey",	"This is maximum ammount of memory to use for sorting, reducing this number will reduce the memory footprint at the cost of performance, default is: {0} (KB)" },
   { "cryptoKeyDatabaseKey",	"This is the encryption key that will be used to encrypt the database, default is: {0}" },
   { "cryptoDBCryptoAlgorithm",	"This is the name of algorithm to use, the choices are: 'twofish', 'blowfish', 'des', 'des3', 'tea' and 'idea', use {0} to specify no encryption. Refer to the documentation for more details on each of these algorithms, default is: {1}" },
   { "cryptoKeyCommunicationKey",	"This is the encryption key that will be used to encrypt data which is transfered , between client and server. The key should be specified in the .ini file at client, default is: {0}" },
   { "cryptoCommCryptoAlgorithm",	"This is the name of algorithm to use, for transfering data between client and server, The alogorithm should be specified in the .ini file at client, the choices are: 'twofish', 'blowfish', 'des', 'des3', 'tea' and 'idea', use {0} to specify no encryption. Refer to the documentation for more details on each of these algorithms, default is: {1}" },
   { "cryptoCommCryptoAlgorithmEnabled",	"This is to make sure that encryption is used while transfering data between client, and server. By default Blowfish algorithm is used. To turn off the encryption,the client must set this to false. The default is: {0}" },
   { "fetchBlockSizeKey",	"This applies only to the client/server JDBC driver. The value specified here is the number of rows that will be sent over the network at a time, default is: {0} rows" },
   { "flagsReplicationEnabledKey",	"Is synchronization turned on for this database?, default is: {0}" },
   { "apiMaxConnectionCountKey",	"The maximum number of connections supported by this version of the product, default is: {0}" },
   { "netPortNumberKey",	"This is the network port number used by the client/server JDBC driver, default is: {0}" },
   { "bulkModeBufferSizeKey",	"This applies only to the client/server version of the JDBC Driver. This value is the number of network messages that should be buffered in an client-to-server request, default is: {0}" },
   { "lockMaxCountKey", "This is the maximum number of locks held by the database system, default is: {0}" },
   { "lockTimeoutKey",	"This is the period of time (seconds) that a transaction will wait for to be granted a lock on a database object., default is: {0}" },
   { "localeLanguageKey",	"This is the 2 letter ISO 639 language code, default is system dependent. For more information goto http://www.ics.uci.edu/pub/ietf/http/related/iso639.txt" },
   { "localeCountryKey",	"This is the 2 letter ISO 3166 country code, default is system dependent. For more information goto http://www.chemie.fu-berlin.de/diverse/doc/ISO_3166.html" },
   { "replicationLog",	"This boolean determines if replication messages are logged to a text file (true) or not (false)." },
   { "transactionIsolationLevelKey",	"This string sets the transaction isolation level according to the JDBC standard transaction isolation levels." },
   { "logForceWrite",	"This boolean sets the disk write state to the log file.  When set to true, a log file write to the hard disk is FORCED for maximum data integrity." },
	{ "externalCatalog",	"This boolean determines if external system catalogs are to be used.  External catalogs are used if this value is set to true." },
	{ "sqlCachingEnable",	"This boolean determines if sql caching is enabled. sql caching is used if this value is set to true, the default." },
	{ "sqlCachingSize", "This integer value determines the number of sql statement cached in memory. The default is {0}." },
	{ "tablePageReserve", "This integer value determines percentage of space reserved in the table pages that can be used by the UPDATE commands.This will help the future updates of the rows in the page to fit into the same page. The default is {0}." },
   { "MSG_ERR_KEYNotFound",	"The system parameter \" {0} \" was not recognized or has no explanation at this time. Please refer to the documentation." },
   { "MSG_ERR_BooleanValue_NotDetermine", "Unable to determine boolean value for \" {0} \" " },
   { "MSG_ERR_TransactionIsolation_NotRecognized",	"Warning - the transaction level: {0} is not supported.  Defaulting to TRANSACTION_SERIALIZABLE." },
	{ "MSG_ERR_LogFileSize_NotAllowed",	"{0} has to be at least 10 times the page size. Setting the value to {1}" },
	  {"debugLogKey",	"This parameter is used to set the debug on/off. The default is {0}" },
	  {"debugLogSize",	"This parameter sets the default size of the debug log file. The default is {0} bytes"},
	{"recoveryIgnoreError","This parameter indicates whether to ignore failures during Recovery at startup.The default is {0}"}};

   /**
    * ListResourceBundle calls this once, when its lookup map is first needed; a null key or value
    * in any row would make that load throw NullPointerException.
    */
   public Object[][] getContents() {
      // The static array is returned directly, so every instance shares the same rows.
      return myContents;
   }

}
