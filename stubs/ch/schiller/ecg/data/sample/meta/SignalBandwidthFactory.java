// Stands in for the ECG data processor's SignalBandwidthFactory.
package ch.schiller.ecg.data.sample.meta;

public enum SignalBandwidthFactory {
   UNDEFINED
}
