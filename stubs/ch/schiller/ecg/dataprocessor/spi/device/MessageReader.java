// Stands in for the ECG data processor's MessageReader.
package ch.schiller.ecg.dataprocessor.spi.device;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;

public final class MessageReader<T> implements Runnable {

   private final IDeviceConnection connection;
   private final IMessageParser<T> parser;
   private final BlockingQueue<T> queue;

   public MessageReader(IDeviceConnection connection, IMessageParser<T> parser, BlockingQueue<T> queue) {
      this.connection = connection;
      this.parser = parser;
      this.queue = queue;
   }

   @Override
   public void run() {
      var dataIn = new DataInputStream(this.connection.getInputStream());
      try {
         while (!Thread.currentThread().isInterrupted()) {
            T message = this.parser.parseMessage(dataIn);
            if (message != null) {
               this.queue.put(message);
            }
         }
      } catch (IOException | InterruptedException ex) {
         Thread.currentThread().interrupt();
      }
   }
}
