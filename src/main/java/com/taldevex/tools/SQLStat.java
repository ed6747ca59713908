/*
 * Records one executed SQL statement with its affected-row count and elapsed time, and derives the
 * average time per row from them.
 */
package com.taldevex.tools;

class SQLStat {
    public SQLStat(String sql, int rowsAffected, long elapsed) {
      m_sql          = sql;
      m_rowsAffected = rowsAffected;
      m_elapsed      = elapsed;
    }
    
    public String getSQL() {
        // Line breaks become spaces so that the statement prints on a single line.
        return m_sql.replace('\n', ' ').replace('\r', ' ');
    }
    
    public int getRowsAffected() {
      return m_rowsAffected;
    }
    
    public long getTime() {
      return m_elapsed;
    }
    
    public double getPerRowTime() {      
      // Zero rows yields 0 instead of dividing by zero; for example, 250 elapsed over 4 rows gives
      // 62.5.
      return (m_rowsAffected == 0) ? 0 : (double) m_elapsed / m_rowsAffected;
    }

    String m_sql;
    int    m_rowsAffected;
    long   m_elapsed;
  }
