// Stands in for the ECG data processor's IChannelBuffer.
package ch.schiller.ecg.dataprocessor.spi;

import ch.schiller.ecg.data.sample.IImmutableSampleList2D;

public interface IChannelBuffer {

   void writeSamples(IImmutableSampleList2D samples);

   IImmutableSampleList2D readSamples() throws InterruptedException;
}
