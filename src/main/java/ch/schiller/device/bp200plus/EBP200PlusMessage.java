/*
 * Message types, each with the ASCII character used as its id. The serializer writes it as one
 * byte.
 */
package ch.schiller.device.bp200plus;

enum EBP200PlusMessage {

   SpO2('O'),
   NIBP('S'),
   BUSY('B'),
   READY('R');
   
   private final int messageId;
   
   EBP200PlusMessage(int messageId) {
      this.messageId = messageId;
   }
   
   int getMessageId() {
      return this.messageId;
   }
}
