// Stands in for the ECG data processor's ISpo2Device.
package ch.schiller.ecg.dataprocessor.spi.device;

public interface ISpo2Device {

   void enableSpO2(boolean enable);
}
