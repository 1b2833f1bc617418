package ch.schiller.device.bp200plus;

abstract class BP200PlusMessage {

	private final EBP200PlusMessage message;
	private final String payload;
	
	BP200PlusMessage(EBP200PlusMessage message, String payload) {
		this.message = message;
		this.payload = payload;
	}
	
	final EBP200PlusMessage getType() {
		return this.message;
	}
	
	final String getPayload() {
		return this.payload;
	}
	
}
