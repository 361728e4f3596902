/*
 * Reads a recording file through native code: the constructor passes the filename to the native
 * side, which keeps its state reachable through nativeHandle, and every accessor then queries that
 * state. Integer results for sample rate, read status and mains frequency are mapped to enums, and
 * per-lead sample arrays are wrapped with the recording's sample rate.
 */
package com.evdabex.atc;

import com.evdabex.ecgcore.BeatSeries;
import com.evdabex.ecgcore.ECGLead;
import com.evdabex.ecgcore.ECGSignal;
import com.evdabex.ecgcore.ECGSignalATC;
import com.evdabex.ecgcore.MainsFrequency;
import com.evdabex.ecgcore.SampleRate;

public class ATCReader {
  // Used by the native code; do not rename.
  private long nativeHandle;

  public ATCReader(String filename) {
    // Nothing here checks whether the read worked; callers can query readSucceeded or readStatus.
    init(filename);
  }

  private native void init(String filename);

  private native void dispose();

  public native char flags();

  public native int annotationCount();

  public native BeatSeries annotations();

  public native boolean baselineFiltered();

  public native String dateRecorded();

  public native String deviceData();

  public native boolean enhancedFiltered();

  public native boolean mainsFiltered();

  public native boolean notchMainsFiltered();

  public native String phoneModel();

  public native String phoneUUID();

  public native String recorderHardware();

  public native String recorderSoftware();

  public native String recordingUUID();

  public native int numLeads();

  public native int resolution();

  public native boolean readSucceeded();

  public native int atcVersion();

  private native int nativeSampleRate();

  public SampleRate sampleRate() {
    return SampleRate.fromInt(nativeSampleRate());
  }

  private native int nativeReadStatus();

  public ATCStatus readStatus() {
    return ATCStatus.fromInt(nativeReadStatus());
  }

  private native int nativeMainsFrequency();

  public MainsFrequency mainsFrequency() {
    return MainsFrequency.fromInt(nativeMainsFrequency());
  }

  private native short[] nativeGetECGSamples(int lead);

  /**
   * Gives a lead's sample count from native code without building an array or signal.
   */
  public int getECGSampleCount(ECGLead lead) {
    return nativeGetECGSampleCount(lead.code);
  }

  private native int nativeGetECGSampleCount(int lead);

  public ECGSignal getECGSamples(ECGLead lead) {
    short[] shorts = nativeGetECGSamples(lead.code);
    // Every call builds a new signal and asks the native side for the sample rate again.
    return new ECGSignalATC(shorts, sampleRate());
  }

  private native short[] nativeGetAverageBeat(int lead);

  public int getAverageBeatSampleCount(ECGLead lead) {
    return nativeGetAverageBeatSampleCount(lead.code);
  }

  private native int nativeGetAverageBeatSampleCount(int lead);

  public ECGSignal getAverageBeat(ECGLead lead) {
    short[] shorts = nativeGetAverageBeat(lead.code);
    return new ECGSignalATC(shorts, sampleRate());
  }

  @Override
  protected void finalize() {
    // Native state is freed only here, when the garbage collector finalizes the object; dispose is
    // private and nothing else calls it.
    dispose();
  }
}
