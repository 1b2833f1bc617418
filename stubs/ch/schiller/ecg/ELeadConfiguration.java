// Stands in for the ECG data processor's ELeadConfiguration.
package ch.schiller.ecg;

public enum ELeadConfiguration {
   UNDEFINED
}
