/*
 * Holds one eagerly created, process-wide instance reached through get(), carrying a showOutput
 * flag that DummySalesReader.readAndSave checks per bill and a StringBuilder that callers may set
 * and read.
 */
package com.norvemex.dummy;

public class DummySingleton {
  private boolean showOutput =false;
  private static DummySingleton instance = new DummySingleton();
  private StringBuilder sb;

  private DummySingleton(){
    
  }
  
  
  public static DummySingleton get(){
    return instance;
  }
  
  public void setSb(StringBuilder sb) {
    this.sb = sb;
  }
  public StringBuilder getSb() {
    return sb;
  }
  public boolean isShowOutput() {
    return showOutput;
  }
  public void setShowOutput(boolean showOutput) {
    this.showOutput = showOutput;
  }
  
  
}
