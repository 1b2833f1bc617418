/*
 * Ready reply from the device, parsed from RDY, with an empty payload.
 */
package ch.schiller.device.bp200plus;

final class BP200PlusReadyMessage extends BP200PlusMessage {

	BP200PlusReadyMessage() {
		super(EBP200PlusMessage.READY, "");
	}

}
