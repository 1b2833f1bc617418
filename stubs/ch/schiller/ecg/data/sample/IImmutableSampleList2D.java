// Stands in for the ECG data processor's IImmutableSampleList2D.
package ch.schiller.ecg.data.sample;

public interface IImmutableSampleList2D {

   int getValue(int sampleIdx, int signalIdx);

   byte getState(int sampleIdx, int signalIdx);
}
