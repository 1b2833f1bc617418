/*
 * Writes a message as its one-byte type id followed by '\r', then flushes. The payload is never
 * sent, so requests need none.
 */
package ch.schiller.device.bp200plus;

import ch.schiller.ecg.dataprocessor.spi.device.IMessageSerializer;

import java.io.DataOutputStream;
import java.io.IOException;

final class BP200PlusMessageSerializer implements IMessageSerializer<BP200PlusMessage> {

	BP200PlusMessageSerializer() {}
	
	@Override
	public void serializeMessage(BP200PlusMessage message, DataOutputStream dataOut) throws IOException {
		dataOut.write(message.getType().getMessageId());
		dataOut.write('\r');
		dataOut.flush();
	}

}
