// Stands in for the ECG data processor's MutableSampleArray2D.
package ch.schiller.ecg.data.sample;

import ch.schiller.ecg.data.sample.meta.SignalMetaData2D;

public final class MutableSampleArray2D implements IMutableSampleList2D {

   private final int[][] values;
   private final byte[][] states;

   private MutableSampleArray2D(int sampleCount, int signalCount) {
      this.values = new int[sampleCount][signalCount];
      this.states = new byte[sampleCount][signalCount];
   }

   public static MutableSampleArray2D createFilledArray(SignalMetaData2D metaData, int sampleCount) {
      return new MutableSampleArray2D(sampleCount, metaData.getSignalCount());
   }

   @Override
   public int getValue(int sampleIdx, int signalIdx) {
      return this.values[sampleIdx][signalIdx];
   }

   @Override
   public byte getState(int sampleIdx, int signalIdx) {
      return this.states[sampleIdx][signalIdx];
   }

   @Override
   public void setValue(int sampleIdx, int signalIdx, int value) {
      this.values[sampleIdx][signalIdx] = value;
   }

   @Override
   public void setState(int sampleIdx, int signalIdx, byte state) {
      this.states[sampleIdx][signalIdx] = state;
   }
}
