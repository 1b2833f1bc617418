// Stands in for the ECG data processor's EEventType.
package ch.schiller.ecg.data.event;

public enum EEventType {
   DEVICE_NIBP
}
