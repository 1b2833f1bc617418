// Stands in for the ECG data processor's BoundedChannelBuffer.
package ch.schiller.ecg.dataprocessor.spi;

import ch.schiller.ecg.data.sample.IImmutableSampleList2D;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public final class BoundedChannelBuffer implements IChannelBuffer {

   private final BlockingQueue<IImmutableSampleList2D> chunks;

   public BoundedChannelBuffer(ChannelMetaData metaData, int capacity) {
      this.chunks = new ArrayBlockingQueue<>(capacity);
   }

   @Override
   public void writeSamples(IImmutableSampleList2D samples) {
      while (!this.chunks.offer(samples)) {
         this.chunks.poll();
      }
   }

   @Override
   public IImmutableSampleList2D readSamples() throws InterruptedException {
      return this.chunks.take();
   }
}
