// Stands in for the ECG data processor's MessageWriter.
package ch.schiller.ecg.dataprocessor.spi.device;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;

public final class MessageWriter<T> implements Runnable {

   private final IDeviceConnection connection;
   private final IMessageSerializer<T> serializer;
   private final BlockingQueue<T> queue;

   public MessageWriter(IDeviceConnection connection, IMessageSerializer<T> serializer, BlockingQueue<T> queue) {
      this.connection = connection;
      this.serializer = serializer;
      this.queue = queue;
   }

   @Override
   public void run() {
      var dataOut = new DataOutputStream(this.connection.getOutputStream());
      try {
         while (!Thread.currentThread().isInterrupted()) {
            this.serializer.serializeMessage(this.queue.take(), dataOut);
         }
      } catch (IOException | InterruptedException ex) {
         Thread.currentThread().interrupt();
      }
   }
}
