/*
 * Base for all device messages: it holds a fixed type and the raw text payload, both set once at
 * construction.
 */
package ch.schiller.device.bp200plus;

abstract class BP200PlusMessage {

	private final EBP200PlusMessage type;
	private final String payload;
	
	BP200PlusMessage(EBP200PlusMessage type, String payload) {
		this.type = type;
		this.payload = payload;
	}
	
	final EBP200PlusMessage getType() {
		return this.type;
	}
	
	final String getPayload() {
		return this.payload;
	}
	
}
