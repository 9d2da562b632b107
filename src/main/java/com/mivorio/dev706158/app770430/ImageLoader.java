/*
 * Loads bitmaps from the app's asset files by path, answering at once from a soft-reference memory
 * cache when it can and otherwise queueing the request for a background worker thread. load adds
 * to the queue and starts the worker thread if it is new or finished. The worker drains the queue
 * through nextRequest, decodes each asset with BitmapDecoder, stores it in the cache and posts the
 * callback through the Handler. The queue and loaderThread are shared between callers and the
 * worker, with access going through synchronized methods on the loader.
 */
package com.mivorio.dev706158.app770430;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoader {
    private static final String TAG = ImageLoader.class.getName();

    public static ImageLoader create(final Context context) {
        return new ImageLoader(new MemoryCache(), context);
    }

    /**
     * Binds to the constructing thread's Looper, so callbacks run on that thread and the loader
     * must be created on a thread that has one.
     */
    private final Handler handler = new Handler();
    private final LoadWorker loadWorker = new LoadWorker();
    private final Cache cache;
    private final ArrayList<LoadRequest> queue;
    private Thread loaderThread;
    /**
     * Held weakly so queued loads do not keep the context alive; once it is collected, pending
     * requests are dropped with no callback.
     */
    private WeakReference<Context> contextRef = null;

    /**
     * Construct image loader
     */
    private ImageLoader(final Cache cache, final Context context) {
        this.loaderThread = new Thread(this.loadWorker);
        this.cache = cache;
        this.queue = new ArrayList<LoadRequest>();
        this.contextRef = new WeakReference<Context>(context);
    }

    /**
     * Load the image, returning it at once if cached, otherwise queueing it
     * and returning null
     */
    public final synchronized BitmapDrawable load(final String path, final Callback callback) {
        // An entry can exist whose soft reference has been cleared; get then gives null and the
        // path is queued again.
        if (this.cache.contains(path)) {
            Bitmap bitmap = this.cache.get(path);
            if (bitmap != null)
                return new BitmapDrawable(bitmap);
        }

        LoadRequest request = new LoadRequest(path, callback);
        this.queue.add(request);

        // The state check keeps a running thread from being started twice; nextRequest swaps in a
        // NEW thread when the queue empties, so the NEW branch also restarts the worker.
        if (this.loaderThread.getState() == Thread.State.NEW) {
            // Not started
            this.loaderThread.start();
        } else if (this.loaderThread.getState() == Thread.State.TERMINATED) {
            // Stopped
            this.loaderThread = new Thread(this.loadWorker);
            this.loaderThread.start();
        }

        // Null means the drawable arrives later through the callback, unless the asset fails to
        // load, in which case no callback is made.
        return null;
    }

    /**
     * Loads queued images from the assets on a background thread
     */
    private final class LoadWorker implements Runnable {
        @Override
        public final void run() {
            // Locks the worker object, so two threads running the same LoadWorker process the
            // queue one after the other.
            synchronized (this) {

                while (true) {
                    final LoadRequest request = nextRequest();
                    if (request == null) {
                        // Queue empty
                        break;
                    }

                    // A path that an earlier request has loaded since this one was queued is
                    // served from the cache without reading the asset again.
                    if (cache.contains(request.path) && cache.get(request.path) != null) {
                        // Found image in cache
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                // Do callback on ui thread
                                if (request.callback != null) {
                                    // The cache is read again on the Handler's thread because the
                                    // soft reference may be cleared after the check; a cleared
                                    // entry means no callback.
                                    Bitmap bitmap = cache.get(request.path);
                                    if (bitmap != null) {
                                        request.callback.onLoaded(new BitmapDrawable(bitmap));
                                    }
                                }
                            }
                        });
                        // Continue processing queue
                        continue;
                    }

                    Context context = null;
                    if (ImageLoader.this.contextRef != null)
                        context = ImageLoader.this.contextRef.get();
                    if (context == null) {
                        // Context is gone
                        continue;
                    }

                    // An IOException from opening or closing the asset is swallowed, so a missing
                    // file just produces no callback.
                    try {
                        InputStream stream = context.getResources().getAssets().open(request.path);
                        try {
                            Bitmap bitmap = BitmapDecoder.decode(stream);
                            if (bitmap != null) {
                                ImageLoader.this.cache.put(request.path, bitmap);
                                final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                                // Do callback on ui thread
                                handler.post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        if (request.callback != null) {
                                            request.callback.onLoaded(drawable);
                                        }
                                    }
                                });
                            }
                        } finally {
                            // Closing in finally releases the stream even when decoding throws.
                            stream.close();
                        }
                    } catch (IOException ex) {
                        // Do nothing
                    }
                }
            }
        }
    }

    /**
     * Takes the next request, or, when the queue is empty, leaves a fresh Thread for the next load
     * to start, so that a request queued while this worker exits is not left behind.
     */
    private synchronized LoadRequest nextRequest() {
        if (this.queue.isEmpty()) {
            this.loaderThread = new Thread(this.loadWorker);
            return null;
        }
        // Removing from the front keeps requests in the order load queued them.
        return this.queue.remove(0);
    }

    /**
     * Holds information on a load request
     */
    final class LoadRequest {
        final String path;
        final Callback callback;

        public LoadRequest(final String path, final Callback callback) {
            this.path = path;
            this.callback = callback;
        }
    }

    /**
     * Cache interface
     */
    protected interface Cache {
        Bitmap get(String path);

        void put(String path, Bitmap bitmap);

        boolean contains(String path);
    }

    /**
     * In memory cache
     */
    protected static final class MemoryCache implements Cache {
        /**
         * Soft references let the runtime reclaim bitmaps under memory pressure; the key stays, so
         * contains can be true while get returns null.
         */
        private final HashMap<String, SoftReference<Bitmap>> map = new HashMap<String, SoftReference<Bitmap>>();

        public MemoryCache() {

        }

        @Override
        public final synchronized Bitmap get(final String path) {
            SoftReference<Bitmap> reference = this.map.get(path);
            return reference.get();
        }

        @Override
        public final synchronized void put(final String path, final Bitmap bitmap) {
            this.map.put(path, new SoftReference<Bitmap>(bitmap));
        }

        @Override
        public final synchronized boolean contains(final String path) {
            return this.map.containsKey(path);
        }
    }

    /**
     * Callback
     */
    public interface Callback {
        void onLoaded(BitmapDrawable bitmap);
    }
}
