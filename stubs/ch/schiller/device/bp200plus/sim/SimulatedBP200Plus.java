// Stand-in BP-200 plus: a connection over piped streams whose thread answers the driver's commands.
package ch.schiller.device.bp200plus.sim;

import ch.schiller.ecg.dataprocessor.spi.device.IDeviceConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public final class SimulatedBP200Plus implements IDeviceConnection {

   private final PipedInputStream commands = new PipedInputStream();
   private final PipedOutputStream answers = new PipedOutputStream();
   private final PipedOutputStream driverOut = new PipedOutputStream(this.commands);
   private final PipedInputStream driverIn = new PipedInputStream(this.answers);
   private final String nibpLine;
   private final String spo2Line;

   public SimulatedBP200Plus(String nibpLine, String spo2Line) throws IOException {
      this.nibpLine = nibpLine;
      this.spo2Line = spo2Line;
      var thread = new Thread(this::answerCommands, "Simulated BP-200 plus");
      thread.setDaemon(true);
      thread.start();
   }

   private void answerCommands() {
      try {
         for (int command; (command = this.commands.read()) >= 0;) {
            String line = command == 'S' ? this.nibpLine : command == 'O' ? this.spo2Line : null;
            if (line != null) {
               this.answers.write((line + "\r").getBytes(StandardCharsets.US_ASCII));
               this.answers.flush();
            }
         }
      } catch (IOException ex) {
         // the line is closed
      }
   }

   @Override
   public InputStream getInputStream() {
      return this.driverIn;
   }

   @Override
   public OutputStream getOutputStream() {
      return this.driverOut;
   }

   @Override
   public void close() {
      try {
         this.driverOut.close();
         this.answers.close();
      } catch (IOException ex) {
         throw new UncheckedIOException(ex);
      }
   }
}
