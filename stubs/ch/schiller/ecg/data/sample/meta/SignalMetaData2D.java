// Stands in for the ECG data processor's SignalMetaData2D.
package ch.schiller.ecg.data.sample.meta;

import ch.schiller.ecg.data.ENumericSignal;

import java.util.List;

public final class SignalMetaData2D {

   private final List<ENumericSignal> signals;

   public SignalMetaData2D(SignalBandwidthFactory bandwidth, EPowerlineFilter powerlineFilter, Resolution resolution,
         SamplingFrequency samplingFrequency, List<ENumericSignal> signals) {
      this.signals = signals;
   }

   public int getSignalIdx(ENumericSignal signal) {
      return this.signals.indexOf(signal);
   }

   public int getSignalCount() {
      return this.signals.size();
   }
}
