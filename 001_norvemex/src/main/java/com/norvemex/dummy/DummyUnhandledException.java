/*
 * Unchecked exception: the one-argument form keeps the given exception as its cause, the
 * two-argument form uses only the cause's message followed directly by msg.
 */
package com.norvemex.dummy;

public class DummyUnhandledException extends RuntimeException {

  public DummyUnhandledException(Exception e){
    super(e);
  }
  public DummyUnhandledException(String msg, Exception e) {
    super(e.getMessage()+msg);
  }

}
