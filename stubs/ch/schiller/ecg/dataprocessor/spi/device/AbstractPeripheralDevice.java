// Stands in for the ECG data processor's AbstractPeripheralDevice.
package ch.schiller.ecg.dataprocessor.spi.device;

import ch.schiller.ecg.dataprocessor.spi.DataDeviceProfile;
import ch.schiller.ecg.dataprocessor.spi.IChannelBuffer;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractPeripheralDevice {

   private final DeviceIdentification deviceId;
   private final IDeviceConnection connection;
   private final List<Thread> threads = new CopyOnWriteArrayList<>();

   protected AbstractPeripheralDevice(DeviceIdentification deviceId, IDeviceConnection connection) {
      this.deviceId = deviceId;
      this.connection = connection;
   }

   public void connect() {
      this.connectImpl(this.connection);
   }

   protected abstract void connectImpl(IDeviceConnection connection);

   protected void createAndStartDeviceThread(Runnable runnable, String name) {
      var thread = new Thread(runnable, this.deviceId.getDeviceType() + " " + name);
      thread.setDaemon(true);
      this.threads.add(thread);
      thread.start();
   }

   public DeviceIdentification getDeviceId() {
      return this.deviceId;
   }

   public abstract Set<DataDeviceProfile> getProfiles();

   public abstract void activateProfile(DataDeviceProfile profile);

   public abstract Set<IChannelBuffer> getDataSources();

   public void disconnect() {
      this.threads.forEach(Thread::interrupt);
      this.threads.clear();
      this.connection.close();
   }
}
