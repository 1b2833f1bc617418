// Stands in for the ECG data processor's IMessageSerializer.
package ch.schiller.ecg.dataprocessor.spi.device;

import java.io.DataOutputStream;
import java.io.IOException;

public interface IMessageSerializer<T> {

   void serializeMessage(T message, DataOutputStream dataOut) throws IOException;
}
