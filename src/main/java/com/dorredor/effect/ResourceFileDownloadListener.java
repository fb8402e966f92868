package com.dorredor.effect;

/**
 * Download callbacks, delivered on the main thread.
 */
public abstract class ResourceFileDownloadListener {

    protected abstract void progress(int progress, int max);

    /**
     * @param filePath the downloaded file
     */
    protected abstract void completed(String filePath);

    protected abstract void error();
}
