// Plain stand-in of the video transcoder (see README): process() writes the output file from the
// input as it is; it does not re-encode, so the size, bitrate and dimensions are not changed.
package com.hw.videoprocessor;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class VideoProcessor {

  public static Processor processor(Context context) {
    return new Processor();
  }

  public static class Processor {
    private String mInput;
    private String mOutput;

    public Processor input(String input) {
      mInput = input;
      return this;
    }

    public Processor output(String output) {
      mOutput = output;
      return this;
    }

    public Processor outWidth(int outWidth) {
      return this;
    }

    public Processor outHeight(int outHeight) {
      return this;
    }

    public Processor bitrate(int bitrate) {
      return this;
    }

    public void process() throws Exception {
      Files.copy(new File(mInput).toPath(), new File(mOutput).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
  }
}
