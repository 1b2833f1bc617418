/*
 * Builds outgoing request messages with empty payloads, since the serializer sends only the type
 * id.
 */
package ch.schiller.device.bp200plus;

final class BP200PlusMessageFactory {

	BP200PlusMessageFactory() {}
	
	BP200PlusMessage createRequestSPO2Message() {
		return new BP200PlusSpO2Message("");
	}
	
	BP200PlusMessage createRequestNIBPMessage() {
		return new BP200PlusNIBPMessage("");
	}
	
}
