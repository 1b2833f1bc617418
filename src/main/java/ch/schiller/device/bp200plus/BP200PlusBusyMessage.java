/*
 * Busy reply from the device, parsed from BSY, with an empty payload.
 */
package ch.schiller.device.bp200plus;

final class BP200PlusBusyMessage extends BP200PlusMessage {

	BP200PlusBusyMessage() {
		super(EBP200PlusMessage.BUSY, "");
	}

}
