package com.taldevex.resource;

import java.util.ListResourceBundle;

/**
 * Messages of the dbexcpException codes, keyed by the code.
 */
public class resourcedbexcp extends ListResourceBundle {

  /**
   * Each key is the decimal text of a code, as dbexcpException builds it; {0} is filled from
   * args[0].
   */
  static final Object myContents[][] = {
  { "75000", "I/O failure: {0}" },
  { "75001", "Unsupported encoding: {0}" },
  };

  public Object[][] getContents() {
    return myContents;
  }

}
