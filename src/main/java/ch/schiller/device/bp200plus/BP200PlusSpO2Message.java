/*
 * SpO2 message: as a reply, its payload is the reading as text.
 */
package ch.schiller.device.bp200plus;

final class BP200PlusSpO2Message extends BP200PlusMessage {

	BP200PlusSpO2Message(String payload) {
		super(EBP200PlusMessage.SpO2, payload);
	}

	/**
	 * Any payload parseInt rejects yields 0, which the trend writer treats as no reading.
	 */
	int getSpO2() {
		try {
			return Integer.parseInt(this.getPayload());
		} catch (NumberFormatException ex) {
			return 0;
		}
	}
	
}
