package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.handle.upLoadFile;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports how much of it has been written, through loading, which
 * callers implement.
 */
public abstract class FileRequestBody extends RequestBody {

    private final RequestBody requestBody;

    public FileRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Taken once per write; if the wrapped body reports -1 (length unknown), written never
        // equals total and done is never true.
        final long total = contentLength();
        // A new counting sink per call, so written starts from zero if the body is written again.
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Counted only after the bytes have been passed on, so current never runs ahead of
                // the real sink.
                super.write(source, byteCount);
                written += byteCount;
                loading(written, total, written == total);
            }
        });
        requestBody.writeTo(countingSink);
        // The tail of the body sits in this buffer until flushed; without the flush it is never
        // sent and the final loading call never happens.
        countingSink.flush();
    }

    /**
     * Called after each chunk: current bytes written of total; done once all are written.
     */
    public abstract void loading(long current, long total, boolean done);
}
