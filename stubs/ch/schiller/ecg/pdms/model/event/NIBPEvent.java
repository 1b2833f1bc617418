// Stands in for the ECG data processor's NIBPEvent.
package ch.schiller.ecg.pdms.model.event;

import ch.schiller.ecg.data.event.EEventType;

public final class NIBPEvent {

   private final int systolic;
   private final int mean;
   private final int diastolic;
   private final int heartrate;

   public NIBPEvent(EEventType type, long time, int systolic, int mean, int diastolic, int heartrate, String comment) {
      this.systolic = systolic;
      this.mean = mean;
      this.diastolic = diastolic;
      this.heartrate = heartrate;
   }

   public int getSystolic() {
      return this.systolic;
   }

   public int getMean() {
      return this.mean;
   }

   public int getDiastolic() {
      return this.diastolic;
   }

   public int getHeartrate() {
      return this.heartrate;
   }
}
