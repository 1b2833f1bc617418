// Stands in for the ECG data processor's ENumericSignal.
package ch.schiller.ecg.data;

public enum ENumericSignal {
   SPO2_1
}
