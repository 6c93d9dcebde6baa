// Stand-in for small-video-record2 (a video camera library): the recorder. No camera films here:
// when a take stops, its file is a copy of the clip named by the system property "stub.video",
// or an empty clip when that is unset.
package com.mabeijianxi.smallvideorecord2;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class VideoRecorder {

    private File output;

    /** Starts a take that will be written to this file. */
    public void start(String outputPath) {
        output = new File(outputPath);
    }

    /** Ends the take and writes its file. */
    public void stop() throws IOException {
        String clip = System.getProperty("stub.video", "");
        output.getParentFile().mkdirs();
        if (clip.isEmpty()) {
            Files.write(output.toPath(), new byte[0]);
        } else {
            Files.copy(new File(clip).toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        output = null;
    }

    /** Drops the take. */
    public void cancel() {
        output = null;
    }
}
