// Stands in for the ECG data processor's EPowerlineFilter.
package ch.schiller.ecg.data.sample.meta;

public enum EPowerlineFilter {
   OFF
}
