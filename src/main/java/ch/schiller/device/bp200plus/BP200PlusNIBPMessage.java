/*
 * Parses an NIBP result line of exactly 14 characters into an index and three three-digit values.
 */
package ch.schiller.device.bp200plus;

final class BP200PlusNIBPMessage extends BP200PlusMessage {

   private static final int PAYLOAD_SIZE = 14;
   private static final int VALUE_SIZE = 3;
   
   private final int index;
   private final int systolic;
   private final int diastolic;
   private final int heartrate;
   
   BP200PlusNIBPMessage(String payload) {
      super(EBP200PlusMessage.NIBP, payload);
      
      // Any other length sets every value to 9999 and the index to 0.
      if (this.getPayload().length() != PAYLOAD_SIZE) {
         this.index = 0;
         this.systolic = 9999;
         this.diastolic = 9999;
         this.heartrate = 9999;
      } else {
         // Layout traced for "01 120 080 072": the index comes from chars 0-1, systolic 3-5,
         // diastolic 7-9 and heart rate 11-13. Chars 2, 6 and 10 are skipped.
         this.index = Integer.parseInt(this.getPayload().substring(0, 2));
         this.systolic = getValueFromStartIndex(VALUE_SIZE);
         this.diastolic = getValueFromStartIndex(VALUE_SIZE * 2 + 1);
         this.heartrate = getValueFromStartIndex(VALUE_SIZE * 3 + 2);
      }
   }
   
   int getIndex() {
      return this.index;
   }
   
   int getSystolic() {
      return this.systolic;
   }
   
   int getDiastolic() {
      return this.diastolic;
   }
   
   int getHeartrate() {
      return this.heartrate;
   }
   
   private int getValueFromStartIndex(int startIndex) {
      int value = Integer.parseInt(this.getPayload().substring(startIndex, startIndex + VALUE_SIZE));
      // Zero or negative readings become 9999. A non-numeric field makes parseInt throw
      // NumberFormatException.
      return value <= 0 ? 9999 : value;
   }

}
