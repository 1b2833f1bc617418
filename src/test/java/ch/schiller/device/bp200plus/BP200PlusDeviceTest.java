/*
 * Runs BP200PlusDevice against a SimulatedBP200Plus and checks what reaches the NIBP callback and
 * the SpO2 channel. The simulator's thread answers the S command with the NIBP line it was built
 * with, and the O command with its SpO2 line. Each test calls connect first, which stores the
 * device in the field that the AfterEach method disconnects.
 */
package ch.schiller.device.bp200plus;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ch.schiller.device.bp200plus.sim.SimulatedBP200Plus;
import ch.schiller.ecg.ELeadConfiguration;
import ch.schiller.ecg.dataprocessor.spi.DataDeviceProfile;
import ch.schiller.ecg.pdms.model.event.NIBPEvent;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * A reply that never comes, or a readSamples that blocks, fails the test after ten seconds instead
 * of hanging the run.
 */
@Timeout(10)
final class BP200PlusDeviceTest {

   private BP200PlusDevice device;

   /**
    * A null line makes the simulator stay silent on that command, because answerCommands writes
    * only lines that are not null.
    */
   private BP200PlusDevice connect(String nibpLine, String spo2Line) throws IOException {
      this.device = new BP200PlusDevice(new SimulatedBP200Plus(nibpLine, spo2Line));
      this.device.connect();
      return this.device;
   }

   /**
    * Any callback value, null included, ends the wait. A callback that never comes ends in a
    * TimeoutException after five seconds.
    */
   private NIBPEvent measure(String nibpLine) throws Exception {
      var event = new CompletableFuture<NIBPEvent>();
      connect(nibpLine, null).measureNIBP(event::complete);
      return event.get(5, TimeUnit.SECONDS);
   }

   @AfterEach
   void disconnect() {
      this.device.disconnect();
   }

   @Test
   void nibpValuesReachTheCallback() throws Exception {
      // The test expects a mean of 9999, while systolic, diastolic and heart rate come straight
      // from the line: 120, 080 and 072 read as 120, 80 and 72.
      NIBPEvent event = measure("01 120 080 072");
      assertEquals(List.of(120, 9999, 80, 72),
            List.of(event.getSystolic(), event.getMean(), event.getDiastolic(), event.getHeartrate()));
   }

   @Test
   void busyGivesNull() throws Exception {
      // A BSY answer must still call the callback, with null, rather than leaving the measurement
      // open.
      assertNull(measure("BSY"));
   }

   @Test
   void oneMeasurementAtATimeUntilDisconnect() throws Exception {
      // Without an NIBP line the simulator never answers, so this measurement stays pending and a
      // second request must throw IllegalStateException.
      connect(null, null).measureNIBP(event -> {});
      assertThrows(IllegalStateException.class, () -> this.device.measureNIBP(event -> {}));
      this.device.disconnect();
      // After disconnect, a new request must be accepted even though the first one never finished.
      assertDoesNotThrow(() -> this.device.measureNIBP(event -> {}));
   }

   @Test
   void spo2TrendPutsTheDeviceValueIntoTheChannel() throws Exception {
      connect(null, "O097").enableSpO2(true);
      var channel = this.device.getDataSources().iterator().next();
      channel.readSamples();
      // The first chunk read above is dropped, and 97, the number in O097, is checked on the
      // second chunk.
      assertEquals(97, channel.readSamples().getValue(0, 0));
   }

   @Test
   void spo2LineWithoutNumberKeepsMessagesFlowing() throws Exception {
      connect("01 120 080 072", "O---").enableSpO2(true);
      // O--- carries no number, yet the first chunk must hold state 1 at sample 0 and signal 0.
      // The NIBP measurement that follows must still complete.
      assertEquals(1, this.device.getDataSources().iterator().next().readSamples().getState(0, 0));
      var event = new CompletableFuture<NIBPEvent>();
      this.device.measureNIBP(event::complete);
      assertEquals(120, event.get(5, TimeUnit.SECONDS).getSystolic());
   }

   @Test
   void foreignProfileIsRefused() throws Exception {
      connect(null, null).activateProfile(this.device.getProfiles().iterator().next());
      var foreign = new DataDeviceProfile("other", List.of(), ELeadConfiguration.UNDEFINED);
      // The device's own first profile is accepted, but a new profile named other with no channels
      // must throw IllegalArgumentException.
      assertThrows(IllegalArgumentException.class, () -> this.device.activateProfile(foreign));
   }
}
