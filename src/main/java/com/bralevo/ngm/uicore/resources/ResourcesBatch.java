/*
 * Runs a single pass of loading, or of unloading in Unload, over a set of resources and calls
 * finish once all items have reported back. proceed calls prepare, which refuses a second start
 * and sets the counters, then adds the items and runs them in order. Items already in the target
 * state report straight to the shared handler. Other items are handled now, or later on a
 * background timer spaced by perItemLag. The handler counts down remain, records failures,
 * notifies subclasses and calls finish when the count reaches zero.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.collections.IdentityArrayList;
import com.bralevo.utils.concurrent.Handler;

import java.util.Collection;
import java.util.List;

public abstract class ResourcesBatch {

   private boolean hasFails;

   private List<LoadableResource> items;

   private int total;

   private int remain;

   private int perItemLag;

   private boolean processing;

   /**
    * The count drops before the callback, so onItemProcessed sees the new remaining count. One
    * report too many drives it below zero and throws, after that callback has already run.
    */
   private Handler<LoadableResource> itemHandler = new Handler<LoadableResource>() {

      @Override
      public void handle(LoadableResource item) {
         remain--;
         if (item.hasException()) {
            hasFails = true;
         }
         onItemProcessed(item);
         if (remain == 0) {
            finish();
         }
         if (remain < 0) {
            throw new IllegalStateException("Remain items can't be lower than zero");
         }
      }
   };

   public ResourcesBatch() {
   }

   /**
    * With 0, items are prepared synchronously inside run; otherwise each delayed item is scheduled
    * further out.
    */
   public ResourcesBatch setPerItemLag(int perItemLag) {
      this.perItemLag = perItemLag;
      return this;
   }

   public int getPerItemLag() {
      return perItemLag;
   }

   public int getRemainCount() {
      return remain;
   }

   public Collection<LoadableResource> getItems() {
      return items;
   }

   public int getItemsCount() {
      return total;
   }

   public boolean hasFails() {
      return hasFails;
   }

   /**
    * Counts come from the collection's size. An empty collection makes prepare call finish, and
    * nothing else runs.
    */
   public void proceed(Collection<? extends LoadableResource> items) {
      if (!prepare(items.size())) {
         return;
      }
      for (LoadableResource item : items) {
         addItem(item);
      }
      run();
   }

   public void proceed(LoadableResource... items) {
      if (!prepare(items.length)) {
         return;
      }
      for (LoadableResource item : items) {
         addItem(item);
      }
      run();
   }

   protected void run() {
      for (int i = 0, size = items.size(); i < size; i++) {
         proceedItem(items.get(i));
      }
   }

   protected boolean prepare(int itemsCount) {
      // processing is never reset, so one instance handles one batch only; an empty call also uses
      // it up.
      if (processing) {
         throw new IllegalStateException("Batch already started, You must create separate task for each collection");
      }
      processing = true;
      remain = itemsCount;
      total = remain;
      if (itemsCount == 0) {
         finish();
         return false;
      }
      // The item list is created only here, so addItem must follow a successful prepare.
      items = new IdentityArrayList<>(itemsCount);
      return true;
   }

   protected void proceedItem(final LoadableResource item) {
      if (item.isReady()) {
         getItemHandler().handle(item);
      } else {
         int lag = getPerItemLag();
         if (lag == 0) {
            prepareItem(item);
         } else {
            // Example: with lag 50, the third item that is not ready gets itemIdx 3 and runs after
            // 150. Ready items do not advance the counter.
            Project.runAfterInBackground(++itemIdx * lag, new Runnable() {
               @Override
               public void run() {
                  prepareItem(item);
               }
            });
         }
      }
   }

   protected Handler<LoadableResource> getItemHandler() {
      return itemHandler;
   }

   private int itemIdx = 0;

   /**
    * A suspendable item is prepared without a handler and reported right after prepare returns.
    * Any other item gets the handler to report completion itself.
    */
   private void prepareItem(LoadableResource item) {
      if (item.isPreloadSuspendable()) {
         item.prepare(null);
         itemHandler.handle(item);
      } else {
         item.prepare(itemHandler);
      }
   }

   protected ResourcesBatch addItem(LoadableResource item) {
      items.add(item);
      return this;
   }

   protected void onItemProcessed(LoadableResource item) {
   }

   /**
    * Called once the count reaches zero, or immediately for an empty batch.
    */
   protected abstract void finish();

   /**
    * Reverses the load rule: items that are not ready count as done at once, and ready items are
    * unloaded with the handler passed in.
    */
   public static abstract class Unload extends ResourcesBatch {

      @Override
      protected void proceedItem(final LoadableResource item) {
         if (!item.isReady()) {
            getItemHandler().handle(item);
         } else {
            int lag = getPerItemLag();
            if (lag == 0) {
               unloadItem(item);
            } else {
               Project.runAfterInBackground(++itemIdx * lag, new Runnable() {
                  @Override
                  public void run() {
                     unloadItem(item);
                  }
               });
            }
         }
      }

      /**
       * Hides the outer counter, so unload delays are spaced by this class's own count.
       */
      int itemIdx = 0;

      private void unloadItem(LoadableResource item) {
         item.unload(getItemHandler());
      }
   }
}
