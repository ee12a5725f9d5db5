package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public final class ItemQueue {
   public final Object items;
   public int size;

   // Kind 1 creates a fixed array of 256 slots; any other kind a single null entry
   public ItemQueue(int kind) {
      switch (kind) {
         case 1:
            this.items = new Object[256];
            return;
         default:
            this.size = 1;
            this.items = Collections.singletonList(null);
            return;
      }
   }

   // Stores the item in the next free slot; ignored once the array is full
   public void add(QueuedItem item) {
      Object[] array = (Object[]) this.items;
      if (this.size < array.length) {
         array[this.size] = item;
         this.size++;
      }
   }

   public ItemQueue(ItemSource source, int size) {
      BaseCallbackBase.checkNotNull(source);
      this.items = source;
      this.size = size;
   }

   public ItemQueue(int maxQueueSize, String tintColor) {
      this.items = tintColor;
      this.size = Math.max(maxQueueSize, 1);
   }

   public ItemQueue(ArrayList message) {
      this.size = 0;
      this.items = message;
   }
}
