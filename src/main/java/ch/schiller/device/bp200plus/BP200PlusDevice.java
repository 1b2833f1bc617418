/*
 * Drives the device over the given connection with four threads started on connect. A reader
 * parses incoming lines into inMessages, a writer sends whatever lands in outMessages, a handler
 * dispatches received messages, and a trend writer polls SpO2 on a fixed period. The handler
 * stores the latest SpO2 reading in currentSpO2Value, and the trend writer turns it into one
 * sample per period in the SpO2 channel. measureNIBP requests a blood pressure measurement. Its
 * single callback waits in onNIBPCompletedCallbacks until a result, a busy reply or a 90 second
 * timer completes it.
 */
package ch.schiller.device.bp200plus;

import ch.schiller.ecg.ELeadConfiguration;
import ch.schiller.ecg.data.ENumericSignal;
import ch.schiller.ecg.data.event.EEventType;
import ch.schiller.ecg.data.sample.IImmutableSampleList2D;
import ch.schiller.ecg.data.sample.IMutableSampleList2D;
import ch.schiller.ecg.data.sample.ImmutableSampleList2D;
import ch.schiller.ecg.data.sample.MutableSampleArray2D;
import ch.schiller.ecg.data.sample.meta.EPowerlineFilter;
import ch.schiller.ecg.data.sample.meta.Resolution;
import ch.schiller.ecg.data.sample.meta.SamplingFrequency;
import ch.schiller.ecg.data.sample.meta.SignalBandwidthFactory;
import ch.schiller.ecg.data.sample.meta.SignalMetaData2D;
import ch.schiller.ecg.dataprocessor.spi.BoundedChannelBuffer;
import ch.schiller.ecg.dataprocessor.spi.ChannelMetaData;
import ch.schiller.ecg.dataprocessor.spi.DataDeviceProfile;
import ch.schiller.ecg.dataprocessor.spi.EDataType;
import ch.schiller.ecg.dataprocessor.spi.IChannelBuffer;
import ch.schiller.ecg.dataprocessor.spi.device.AbstractPeripheralDevice;
import ch.schiller.ecg.dataprocessor.spi.device.DeviceIdentification;
import ch.schiller.ecg.dataprocessor.spi.device.IDeviceConnection;
import ch.schiller.ecg.dataprocessor.spi.device.INibpDevice;
import ch.schiller.ecg.dataprocessor.spi.device.ISpo2Device;
import ch.schiller.ecg.dataprocessor.spi.device.MessageReader;
import ch.schiller.ecg.dataprocessor.spi.device.MessageWriter;
import ch.schiller.ecg.pdms.model.event.NIBPEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BP200PlusDevice extends AbstractPeripheralDevice implements INibpDevice, ISpo2Device {

   public static final int BAUDRATE = 2400;
   
   private static final Logger LOG = LoggerFactory.getLogger(BP200PlusDevice.class);
   
   private static final SamplingFrequency SPO2_SAMPLING_FREQUENCY = SamplingFrequency._0_5HZ;
   
   private final SignalMetaData2D spo2MetaData = new SignalMetaData2D(SignalBandwidthFactory.UNDEFINED, 
         EPowerlineFilter.OFF, Resolution.ONE, SPO2_SAMPLING_FREQUENCY, Arrays.asList(ENumericSignal.SPO2_1));

   private final ChannelMetaData spo2ChannelMeta = new ChannelMetaData("spo2_trend", EDataType.TREND, spo2MetaData, 1);

   /**
    * Bounded to 20 by the buffer. While SpO2 is enabled it gets one single-sample list per trend
    * period.
    */
   private final IChannelBuffer spo2Channel = new BoundedChannelBuffer(spo2ChannelMeta, 20);

   private final DataDeviceProfile profile = new DataDeviceProfile("BP-200-plus-Data-Profile", Arrays.asList(spo2ChannelMeta), ELeadConfiguration.UNDEFINED);
   
   private final BP200PlusMessageFactory factory = new BP200PlusMessageFactory();
   
   private final BlockingQueue<BP200PlusMessage> inMessages = new ArrayBlockingQueue<>(10);
   
   /**
    * Both queues hold 10 messages, and add on a full queue throws IllegalStateException. So
    * measureNIBP and the trend writer fail if the writer thread falls that far behind.
    */
   private final BlockingQueue<BP200PlusMessage> outMessages = new ArrayBlockingQueue<>(10);
   
   /**
    * The trend writer reads this on each period, so a change takes effect at the next tick without
    * locking.
    */
   private volatile boolean enableSpO2 = false;
   
   /**
    * Holds the last SpO2 reading. A value of 0 or less means no valid reading, and the trend
    * sample then gets state 1.
    */
   private final AtomicInteger currentSpO2Value = new AtomicInteger();
   
   /**
    * Holds at most one pending NIBP callback. A non-empty deque is what marks a measurement as
    * running.
    */
   private final Deque<Consumer<NIBPEvent>> onNIBPCompletedCallbacks = new ConcurrentLinkedDeque<>();
   
   /**
    * Set by measureNIBP and cleared by cancelNibpTimer. That runs after every completion and on
    * disconnect.
    */
   private Timer nibpTimer;

   public BP200PlusDevice(IDeviceConnection deviceConnection) {
      // A fresh random UUID gives each device instance its own identification.
      super(new DeviceIdentification("BP-200 plus", "BP-200 plus", UUID.randomUUID().toString()), deviceConnection);
   }

   @Override
   protected void connectImpl(IDeviceConnection connection) {
      // The reader and writer share their queues with the handler and trend writer, so all four
      // threads must run for requests and replies to flow.
      createAndStartDeviceThread(new MessageReader(connection, new BP200PlusMessageParser(), inMessages), "Reader");
      createAndStartDeviceThread(new MessageWriter(connection, new BP200PlusMessageSerializer(), outMessages), "Writer");
      createAndStartDeviceThread(this::handleMessages, "MessageHandler");
      createAndStartDeviceThread(new TrendWriter(), "TrendWriter");
   }

   @Override
   public void measureNIBP(Consumer<NIBPEvent> onNIBPCompleted) {
      Objects.requireNonNull(onNIBPCompleted);
      // Only one measurement runs at a time. The callback is removed again when a result, a busy
      // reply or the timeout arrives.
      if (!this.onNIBPCompletedCallbacks.isEmpty()) {
         throw new IllegalStateException("A NIBP Measurement is already running");
      }
      // The callback is queued before the request is sent, so an early reply already finds it.
      this.onNIBPCompletedCallbacks.push(onNIBPCompleted);
      this.outMessages.add(factory.createRequestNIBPMessage());
      // If no answer comes within 90 seconds, the callback gets an event with 9999 in each value,
      // and sendNIBPEvent then cancels this timer.
      this.nibpTimer = new Timer();
      this.nibpTimer.schedule(new TimerTask() {
         
         @Override
         public void run() {
            LOG.error("Bloodpressure measuring timeout on BP-200 plus device");
            sendNIBPEvent(new NIBPEvent(EEventType.DEVICE_NIBP, 0, 9999, 9999, 9999, 9999, null));
         }
      }, 90 * 1000L);
   }

   @Override
   public void enableSpO2(boolean enable) {
      this.enableSpO2 = enable;
   }

   @Override
   public Set<DataDeviceProfile> getProfiles() {
      return Collections.singleton(profile);
   }

   @Override
   public void activateProfile(DataDeviceProfile profile) {
      // Compared by reference, so only the instance returned by getProfiles is accepted.
      if (this.profile != profile) {
         throw new IllegalArgumentException("Only the one profile is allowed for BP-200-plus device");
      }
   }

   @Override
   public Set<IChannelBuffer> getDataSources() {
      // A new set is built on each call, so callers may change it without touching the device.
      HashSet<IChannelBuffer> sources = new HashSet<>();
      sources.add(this.spo2Channel);
      return sources;
   }

   @Override
   public void disconnect() {
      // Pending requests are dropped so none stays queued for the next connection, which reuses
      // the same queue.
      this.outMessages.clear();
      this.cancelNibpTimer();
      super.disconnect();
      // Resetting the reading and the callbacks means the next connection starts with no SpO2
      // value and accepts a new measureNIBP.
      this.currentSpO2Value.set(0);
      this.onNIBPCompletedCallbacks.clear();
   }

   private void handleMessages() {
      while(!Thread.currentThread().isInterrupted()) {
         try {
            // Blocks until the reader delivers a message.
            var message = this.inMessages.take();
            switch (message.getType()) {
               case SpO2:
                  // The value is only stored here. The trend writer samples it on its next tick.
                  this.currentSpO2Value.set(((BP200PlusSpO2Message)message).getSpO2());
                  break;
               case NIBP:
                  this.sendNIBPEvent(this.createNIBPEvent((BP200PlusNIBPMessage) message));
                  break;
               case READY:
                  LOG.info("Ready message received, NIBP already in progress");
                  break;
               case BUSY:
                  // A busy reply completes the pending measurement with a null event.
                  this.sendNIBPEvent(null);
                  break;
               default:
                  LOG.info("Unhandled msg {}", message.getType());
                  break;
            }
         } catch (InterruptedException ex) {
            LOG.info("{} interrupted, exiting...", Thread.currentThread().getName());
            // Restoring the flag makes the while condition false, so the thread exits.
            Thread.currentThread().interrupt();
         }
      }
   }
   
   private void sendNIBPEvent(NIBPEvent event) {
      // poll removes the callback, so only the first of result, busy or timeout reaches it. Later
      // calls find the deque empty and only cancel the timer.
      var consumer = this.onNIBPCompletedCallbacks.poll();
      if (consumer != null) {
         consumer.accept(event);
      }
      this.cancelNibpTimer();
   }
   
   private void cancelNibpTimer() {
      if (this.nibpTimer != null) {
         this.nibpTimer.cancel();
         this.nibpTimer = null;
      }
   }
   
   private NIBPEvent createNIBPEvent(BP200PlusNIBPMessage message) {
      int systolic = message.getSystolic();
      int diastolic = message.getDiastolic();
      int heartrate = message.getHeartrate();
      // The fourth value is fixed at 9999 here, as in the timeout event. The message has already
      // mapped invalid fields to 9999.
      return new NIBPEvent(EEventType.DEVICE_NIBP, 0, systolic, 9999, diastolic, heartrate, null);
   }
   
   private final class TrendWriter implements Runnable {

      @Override
      public void run() {
         LOG.info("Starting {} trendwriter", getDeviceId().getDeviceType());
         // chunkTime is the length of one sample at the SpO2 rate, so it is one trend period.
         long chunkTime = SPO2_SAMPLING_FREQUENCY.getMillisecondsForSamples(1L);
         long startMillis = System.currentTimeMillis();
         long processedMillis = 0L;
         long millisToProcess = 0L;
         while(!Thread.currentThread().isInterrupted()) {
            try {
               // Sleeps less when earlier ticks left time unprocessed, so ticks stay aligned to
               // startMillis instead of drifting.
               Thread.sleep(chunkTime - millisToProcess);
               long currentMillis = System.currentTimeMillis();
               // Example with chunkTime 2000: waking at 2050 ms gives millisToProcess 2050 and one
               // tick runs. Then 50 remain, processedMillis becomes 2000 and the next sleep is
               // 1950 ms.
               millisToProcess += currentMillis - startMillis - processedMillis;
               // After a long stall, several ticks run back to back to catch up.
               while (millisToProcess >= chunkTime) {
                  if (enableSpO2) {
                     // Each tick asks for a new reading but records the value already stored. The
                     // sample therefore reflects the last reply received, not this request.
                     outMessages.add(factory.createRequestSPO2Message());
                     spo2Channel.writeSamples(createSpO2SampleList());
                  }
                  millisToProcess -= chunkTime;
                  processedMillis += chunkTime;
               }
            } catch (InterruptedException ex) {
               LOG.info("{} trendwriter interrupted, exiting...", getDeviceId().getDeviceType());
               Thread.currentThread().interrupt();
            }
         }
         LOG.info("{} trendwriter stopped", getDeviceId().getDeviceType());
      }
      
      /**
       * Builds a one-sample list. A positive reading is written with state 0, and anything else is
       * written as value 0 with state 1.
       */
      private IImmutableSampleList2D createSpO2SampleList() {
         int spo2SignalIdx = spo2MetaData.getSignalIdx(ENumericSignal.SPO2_1);
         IMutableSampleList2D list = MutableSampleArray2D.createFilledArray(spo2MetaData, 1);
         int value = currentSpO2Value.get();
         if (value > 0) {
            list.setValue(0, spo2SignalIdx, value);
            list.setState(0, spo2SignalIdx, (byte) 0);
         } else {
            list.setValue(0, spo2SignalIdx, 0);
            list.setState(0, spo2SignalIdx, (byte) 1);
         }
         // The mutable list is local and not touched again, so it is wrapped without a clone.
         return ImmutableSampleList2D.createWithoutClone(list);
      }
   }
}
