// Stands in for the ECG data processor's ImmutableSampleList2D.
package ch.schiller.ecg.data.sample;

public final class ImmutableSampleList2D {

   public static IImmutableSampleList2D createWithoutClone(IMutableSampleList2D samples) {
      return samples;
   }
}
