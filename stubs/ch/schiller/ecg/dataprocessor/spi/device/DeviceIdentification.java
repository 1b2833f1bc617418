// Stands in for the ECG data processor's DeviceIdentification.
package ch.schiller.ecg.dataprocessor.spi.device;

public final class DeviceIdentification {

   private final String deviceType;

   public DeviceIdentification(String deviceType, String deviceName, String serialNumber) {
      this.deviceType = deviceType;
   }

   public String getDeviceType() {
      return this.deviceType;
   }
}
