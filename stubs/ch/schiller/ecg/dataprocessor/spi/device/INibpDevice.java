// Stands in for the ECG data processor's INibpDevice.
package ch.schiller.ecg.dataprocessor.spi.device;

import ch.schiller.ecg.pdms.model.event.NIBPEvent;

import java.util.function.Consumer;

public interface INibpDevice {

   void measureNIBP(Consumer<NIBPEvent> onNIBPCompleted);
}
