// Stand-in for the ByteDance ad downloader's chunk record (com.ss.android.socialbase.downloader.f.b):
// one piece of a download (download id, chunk index, start, current and end offsets), which the
// app's download database helper stores.
package com.ss.android.socialbase.downloader.f;

public class b {
    public int id;
    public int chunkIndex;
    public long startOffset;
    public long currentOffset;
    public long endOffset;
}
