/*
 * Turns the device's ASCII lines, each ended by '\r', into messages. RDY and BSY map to ready and
 * busy. A line starting with the SpO2 id becomes an SpO2 message with that id stripped. Any other
 * line becomes an NIBP message with the whole line as payload.
 */
package ch.schiller.device.bp200plus;

import ch.schiller.ecg.dataprocessor.spi.device.IMessageParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

final class BP200PlusMessageParser implements IMessageParser<BP200PlusMessage> {

   private static final int MAX_LINE_LENGTH = 20;
   private static final String BP_READY = "RDY";
   private static final String BP_BUSY = "BSY";
   
   BP200PlusMessageParser() {}
   
   @Override
   public BP200PlusMessage parseMessage(DataInputStream dataIn) throws IOException {
      String message = this.readMessageLine(dataIn);
      if (message == null) {
         return null;
      }
      if (Objects.equals(BP_READY, message)) {
         return new BP200PlusReadyMessage();
      }
      if (Objects.equals(BP_BUSY, message)) {
         return new BP200PlusBusyMessage();
      }
      if (message.charAt(0) == EBP200PlusMessage.SpO2.getMessageId()) {
         return new BP200PlusSpO2Message(message.substring(1));
      }
      return new BP200PlusNIBPMessage(message);
   }
   
   private String readMessageLine(DataInputStream dataIn) throws IOException {
      byte[] line = new byte[MAX_LINE_LENGTH];
      int idx = 0;
      byte currentByte;
      // Each byte is read before the length check, so on overflow one more byte is consumed and
      // the loop stops without reaching '\r'.
      while((currentByte = dataIn.readByte()) != '\r' && idx < line.length) {
         line[idx++] = currentByte;
      }
      // A line of 20 or more bytes gives null, which parseMessage passes on. The '\r' itself is
      // never stored.
      return idx >= line.length ? null : new String(line, 0, idx, StandardCharsets.US_ASCII);
   }

}
