// Stands in for the ECG data processor's IMessageParser.
package ch.schiller.ecg.dataprocessor.spi.device;

import java.io.DataInputStream;
import java.io.IOException;

public interface IMessageParser<T> {

   T parseMessage(DataInputStream dataIn) throws IOException;
}
