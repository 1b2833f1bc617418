// Stands in for the ECG data processor's IMutableSampleList2D.
package ch.schiller.ecg.data.sample;

public interface IMutableSampleList2D extends IImmutableSampleList2D {

   void setValue(int sampleIdx, int signalIdx, int value);

   void setState(int sampleIdx, int signalIdx, byte state);
}
