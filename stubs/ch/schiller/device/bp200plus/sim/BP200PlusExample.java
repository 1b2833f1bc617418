// Does the ECG data processor's part: drives BP200PlusDevice on a SimulatedBP200Plus and prints what it reads.
package ch.schiller.device.bp200plus.sim;

import ch.schiller.device.bp200plus.BP200PlusDevice;
import ch.schiller.ecg.data.sample.IImmutableSampleList2D;
import ch.schiller.ecg.pdms.model.event.NIBPEvent;

import java.util.concurrent.CompletableFuture;

public final class BP200PlusExample {

   public static void main(String[] args) throws Exception {
      var device = new BP200PlusDevice(new SimulatedBP200Plus(args[0], args[1]));
      device.connect();
      device.activateProfile(device.getProfiles().iterator().next());
      device.enableSpO2(true);
      var nibp = new CompletableFuture<NIBPEvent>();
      device.measureNIBP(nibp::complete);
      NIBPEvent event = nibp.get();
      System.out.println(event == null ? "NIBP busy" : "NIBP " + event.getSystolic() + "/" + event.getDiastolic()
            + " mmHg, HR " + event.getHeartrate());
      var channel = device.getDataSources().iterator().next();
      for (int i = 0; i < 3; i++) {
         IImmutableSampleList2D samples = channel.readSamples();
         System.out.println("SpO2 " + samples.getValue(0, 0) + " (state " + samples.getState(0, 0) + ")");
      }
      device.disconnect();
   }
}
