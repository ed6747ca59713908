package com.taldevex.tools;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Builds one ALTER TABLE ... ADD CONSTRAINT ... FOREIGN KEY statement for each foreign key of one
 * table, using prepared statements held by the unloader, and keeps each constraint's index id
 * alongside it.
 */
class ForeignKeyConstraint {

    Vector m_Constraints     = new Vector();
    Vector m_UnloadIndexIds = new Vector();
	String 	m_SchemaName;
	int 	m_SchemaId;
	String	m_SourceTableName;
	int 	m_SourceTableId;
	Connection m_Con;
 	toolsSQLUnloader m_ToolsSQLUnloader = null;

    //constructor
    public ForeignKeyConstraint(String schemaName, int schemaId, String tableName, int tableId, Connection con, toolsSQLUnloader toolsSQLUnloader) throws SQLException {

		m_SchemaName		= schemaName;
		m_SchemaId			= schemaId;
		m_SourceTableName	= tableName;
		m_SourceTableId		= tableId;
		m_Con				= con;
		m_ToolsSQLUnloader= toolsSQLUnloader;

		// Find if table has foreign keys, if so, get all the data necessary for each foreign key.
		m_ToolsSQLUnloader.m_Ps_GetForeignConstr.setInt(1, m_SchemaId);
		m_ToolsSQLUnloader.m_Ps_GetForeignConstr.setInt(2, m_SourceTableId);

		// Parameters are schema id then table id. Column 1 is the constraint id and column 2 the
		// type; only type "F" rows produce a statement.
		ResultSet rs = m_ToolsSQLUnloader.m_Ps_GetForeignConstr.executeQuery();

		// Loop through one or more references
		while(rs.next()) {

			// If constraint type is for foreign key
			if (rs.getString(2).equalsIgnoreCase("F")) {

				// Get constraint id
				int constraintId = rs.getInt(1);

				// Get name, columns, and appropriate sql statement for each table
				StringBuffer sb = addSourceColumns(constraintId);

				// Get the update/delete behaviour and the index id of the constraint
				m_ToolsSQLUnloader.m_Ps_GetForeignConstrProperties.setInt(1, m_SchemaId);
				m_ToolsSQLUnloader.m_Ps_GetForeignConstrProperties.setInt(2, m_SourceTableId);
				m_ToolsSQLUnloader.m_Ps_GetForeignConstrProperties.setInt(3, constraintId);
				ResultSet rsProperties = m_ToolsSQLUnloader.m_Ps_GetForeignConstrProperties.executeQuery();
				// The first row is read directly. Column 1 is the index id, column 2 the update
				// rule and column 3 the delete rule, passed in that order below.
				rsProperties.next();

				sb = addDeleteAndUpdateBehaviour(constraintId, rsProperties.getInt(2), rsProperties.getInt(3), sb);
				// Both vectors grow together, so position n in each refers to the same constraint.
				m_Constraints.addElement(sb.toString());
			 	m_UnloadIndexIds.addElement(new Integer(rsProperties.getInt(1)));

				rsProperties.close();
			}
		}
		rs.close();
        } // ForeignKeyConstraint

    // Get name, columns, and appropriate sql statement for each table
    public StringBuffer addSourceColumns(int constraintId) throws SQLException {

		// Declare an index for for each column name
		int i = 0;
		// Declare out return statement.
		StringBuffer sb = new StringBuffer("ALTER TABLE ");
		// Identifiers are double-quoted so schema and table names keep their exact case.
		sb.append("\"" + m_SchemaName + "\".\"" + m_SourceTableName + "\"");
		sb.append(" ADD CONSTRAINT ");
		// Get the source columns
		m_ToolsSQLUnloader.m_Ps_GetForeignConstrCols.setInt(1, m_SchemaId);
		m_ToolsSQLUnloader.m_Ps_GetForeignConstrCols.setInt(2, m_SourceTableId);
		m_ToolsSQLUnloader.m_Ps_GetForeignConstrCols.setInt(3, constraintId);

		// Execute the query
		ResultSet rsColumn = m_ToolsSQLUnloader.m_Ps_GetForeignConstrCols.executeQuery();

		while(rsColumn.next()) {
			// The constraint name (column 2) is written once, before the first column. Column
			// names come from column 3, e.g. "FK1" FOREIGN KEY ( "A", "B".
			if (i == 0) {
			    // Add FK constraint name to our final string
				 sb.append("\"" + rsColumn.getString(2) + "\"");
				 sb.append(" FOREIGN KEY ");
				 sb.append("( ");
			}
			if (i > 0)
				 sb.append(", ");

			i++;

			// Get the column name
			sb.append("\"" + rsColumn.getString(3) + "\"");
		}

		rsColumn.close();

		// Append the table name this foreign constraint maps to and its columns
		return addTargetTableName(constraintId, sb);
	}

	// Append the table name this foreign constraint maps to, then its columns
    public StringBuffer addTargetTableName(int constraintId, StringBuffer sb) throws SQLException {

		m_ToolsSQLUnloader.m_Ps_GetForeignConstrRefTab.setInt(1, m_SchemaId);
		m_ToolsSQLUnloader.m_Ps_GetForeignConstrRefTab.setInt(2, m_SourceTableId);
		m_ToolsSQLUnloader.m_Ps_GetForeignConstrRefTab.setInt(3, constraintId);

		// Execute the query
		ResultSet rsReference = m_ToolsSQLUnloader.m_Ps_GetForeignConstrRefTab.executeQuery();

		// There will only be one
		rsReference.next();

		// The leading " )" closes the source column list opened in addSourceColumns.
		sb.append(" ) REFERENCES ");
		// Column 1 names the referenced table, possibly as schema.table.
		sb.append(validateSchemaDotTable(rsReference.getString(1)));
		sb.append(" ( ");

		rsReference.close();

		return addTargetTableColumns(constraintId, sb);
	}

	// Append the list of referenced columns of the target table
    public StringBuffer addTargetTableColumns(int constraintId, StringBuffer sb) throws SQLException {

		m_ToolsSQLUnloader.m_Ps_GetForeignConstrRefCols.setInt(1, m_SchemaId);
		m_ToolsSQLUnloader.m_Ps_GetForeignConstrRefCols.setInt(2, m_SourceTableId);
		m_ToolsSQLUnloader.m_Ps_GetForeignConstrRefCols.setInt(3, constraintId);

		// Execute the query
		ResultSet rsColumn = m_ToolsSQLUnloader.m_Ps_GetForeignConstrRefCols.executeQuery();

		int i = 0;

		while(rsColumn.next()) {
			// The post-increment puts ", " before every column but the first.
			if (i++ > 0)
				 sb.append(", ");
			// Get the column name
			sb.append("\"" + rsColumn.getString(2) + "\"");
		}

		sb.append(" )");

		rsColumn.close();

		return sb;
	}

    private StringBuffer addDeleteAndUpdateBehaviour(int constraintId, int onUpdate, int onDelete, StringBuffer sb) throws SQLException {
			// Slot 0 is a filler so that rule codes 1 to 5 index the array directly. Code 0 adds
			// no clause, and codes outside 0 to 5 throw ArrayIndexOutOfBoundsException. Example:
			// update 1 and delete 4 give " ON UPDATE cascade ON DELETE restrict;".
			String behaviourValue[] = new String[] { "blank_filler","cascade", "set null", "set default", "restrict", "no action" };
			String tempUpdate = behaviourValue[onUpdate];
			String tempDelete = behaviourValue[onDelete];

			if (onUpdate >0) sb.append(" ON UPDATE ").append(tempUpdate);
			if (onDelete >0) sb.append(" ON DELETE ").append(tempDelete);
			return sb.append(";");
    }

    //retrieves all the constraint vectors
    public Enumeration elements() {
        return m_Constraints.elements();
    }

    //retrieves all the index ids
    public Vector getIndexIdVec() {
        return m_UnloadIndexIds;
    }

    // Makes sure schema.table string is in the correct format
    public String validateSchemaDotTable(String inputString)
    {
		int                  countTokens = 0;
		String               sourceInputString = null;
		String               newSchemaName = null;
		String               newTableName = null;
		String               validatedSchemaTableName;
		StringTokenizer  tokenizer;

		// wrap the whole input in double quotes by default
		sourceInputString = (new StringBuffer()).append("\"").append(inputString).append("\"").toString();
		validatedSchemaTableName = sourceInputString;

		// Only exactly two tokens are quoted separately: S.T gives "S"."T". T or A.B.C stay in one
		// pair of quotes. Empty tokens are skipped, so S..T also gives "S"."T".
		tokenizer = new StringTokenizer(inputString, ".", false);
		countTokens = tokenizer.countTokens();
		if (countTokens == 2)	{
			newSchemaName   = (new StringBuffer()).append("\"").append((String)tokenizer.nextElement()).append("\"").toString();
			newTableName    = (new StringBuffer()).append("\"").append((String)tokenizer.nextElement()).append("\"").toString();
			validatedSchemaTableName   = (new StringBuffer()).append(newSchemaName).append(".").append(newTableName).toString();
		}
		return validatedSchemaTableName;
    }
}
