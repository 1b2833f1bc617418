// Stands in for the ECG data processor's ChannelMetaData.
package ch.schiller.ecg.dataprocessor.spi;

import ch.schiller.ecg.data.sample.meta.SignalMetaData2D;

public final class ChannelMetaData {

   public ChannelMetaData(String name, EDataType dataType, SignalMetaData2D signalMetaData, int samplesPerChunk) {}
}
