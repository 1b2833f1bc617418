// Stands in for the ECG data processor's SamplingFrequency.
package ch.schiller.ecg.data.sample.meta;

public enum SamplingFrequency {

   _0_5HZ(0.5);

   private final double hertz;

   SamplingFrequency(double hertz) {
      this.hertz = hertz;
   }

   public long getMillisecondsForSamples(long samples) {
      return Math.round(samples * 1000 / this.hertz);
   }
}
