// Stands in for the ECG data processor's IDeviceConnection, the serial line it opens and hands in.
package ch.schiller.ecg.dataprocessor.spi.device;

import java.io.InputStream;
import java.io.OutputStream;

public interface IDeviceConnection {

   InputStream getInputStream();

   OutputStream getOutputStream();

   void close();
}
