// Stands in for the ECG data processor's DataDeviceProfile.
package ch.schiller.ecg.dataprocessor.spi;

import ch.schiller.ecg.ELeadConfiguration;

import java.util.List;

public final class DataDeviceProfile {

   public DataDeviceProfile(String name, List<ChannelMetaData> channels, ELeadConfiguration leadConfiguration) {}
}
