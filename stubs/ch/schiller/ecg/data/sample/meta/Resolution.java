// Stands in for the ECG data processor's Resolution.
package ch.schiller.ecg.data.sample.meta;

public enum Resolution {
   ONE
}
