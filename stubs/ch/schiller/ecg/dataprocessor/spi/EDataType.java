// Stands in for the ECG data processor's EDataType.
package ch.schiller.ecg.dataprocessor.spi;

public enum EDataType {
   TREND
}
