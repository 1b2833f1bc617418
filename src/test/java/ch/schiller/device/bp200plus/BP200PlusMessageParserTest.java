/*
 * Feeds single ASCII lines, each ended by a carriage return, through BP200PlusMessageParser and
 * checks the type and numbers of the message it returns. It also checks that
 * BP200PlusMessageSerializer writes the factory's request messages as one letter and a carriage
 * return each. Each parse gets a new parser and stream, so nothing carries over from one line to
 * the next.
 */
package ch.schiller.device.bp200plus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

final class BP200PlusMessageParserTest {

   /**
    * Adds the same carriage return that the simulator sends after each answer.
    */
   private static BP200PlusMessage parse(String line) throws IOException {
      byte[] bytes = (line + "\r").getBytes(StandardCharsets.US_ASCII);
      return new BP200PlusMessageParser().parseMessage(new DataInputStream(new ByteArrayInputStream(bytes)));
   }

   /**
    * The cast makes a line that parses to any other message type fail with ClassCastException.
    */
   private static List<Integer> nibpValues(String line) throws IOException {
      var message = (BP200PlusNIBPMessage) parse(line);
      return List.of(message.getSystolic(), message.getDiastolic(), message.getHeartrate());
   }

   @Test
   void statusAndSpO2Lines() throws IOException {
      assertEquals(EBP200PlusMessage.READY, parse("RDY").getType());
      assertEquals(EBP200PlusMessage.BUSY, parse("BSY").getType());
      // The SpO2 value is the number after the letter O.
      assertEquals(97, ((BP200PlusSpO2Message) parse("O097")).getSpO2());
   }

   @Test
   void nibpLineGivesItsValuesOr9999() throws IOException {
      assertEquals(List.of(120, 80, 72), nibpValues("01 120 080 072"));
      // A systolic of 000 becomes 9999 for that value alone.
      assertEquals(List.of(9999, 80, 72), nibpValues("01 000 080 072"));
      // A heart rate of two digits instead of three turns all three values into 9999.
      assertEquals(List.of(9999, 9999, 9999), nibpValues("01 120 080 72"));
   }

   @Test
   void lineOfTwentyCharactersGivesNull() throws IOException {
      // Twenty characters before the carriage return, one field more than the NIBP line, give no
      // message at all.
      assertNull(parse("01 120 080 072 00000"));
   }

   @Test
   void serializerWritesCommandLetterThenCarriageReturn() throws IOException {
      var bytes = new ByteArrayOutputStream();
      var dataOut = new DataOutputStream(bytes);
      var factory = new BP200PlusMessageFactory();
      var serializer = new BP200PlusMessageSerializer();
      serializer.serializeMessage(factory.createRequestNIBPMessage(), dataOut);
      serializer.serializeMessage(factory.createRequestSPO2Message(), dataOut);
      // The NIBP request is written as S and the SpO2 request as O, the same letters the simulator
      // answers to.
      assertEquals("S\rO\r", bytes.toString(StandardCharsets.US_ASCII));
   }
}
