/*
 * Runs a downloaded ffmpeg binary as a child process. load checks that the binary exists and marks
 * it executable; execute then starts one command on a worker thread, and refuses while a command
 * is running. The worker merges ffmpeg's error output into its standard output and reads it line
 * by line. It posts onStart, each line, then success or failure and onFinish, in that order, to
 * the main thread. stop kills the process that the worker has published under the instance lock.
 */
package bodyshape.editor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the ffmpeg binary downloaded into {@link StoragePaths#ffmpegDir}: one command at a time,
 * on a worker thread, its output lines and result handed to the listener on the main thread.
 */
public class FfmpegManager {
    /**
     * Created on the first getInstance call; the context passed to later calls is ignored.
     */
    private static FfmpegManager instance;

    /**
     * Every listener callback goes through this main-looper handler; its queue keeps the callbacks
     * in the order they were posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the worker once the process starts, cleared when it ends; read and written only while
     * holding this instance's lock.
     */
    private Process process;
    /**
     * The thread of the latest command; a finished thread stays here until the next execute
     * replaces it.
     */
    private Thread worker;

    private FfmpegManager(Context context) {
    }

    public static synchronized FfmpegManager getInstance(Context context) {
        if (instance == null) {
            instance = new FfmpegManager(context);
        }
        return instance;
    }

    public File getBinary() {
        return new File(StoragePaths.ffmpegDir, "ffmpeg");
    }

    /** Checks that the binary is there and makes it executable. */
    public void load(final FfmpegLoadListener listener) throws FfmpegLoadException {
        File binary = getBinary();
        if (!binary.isFile()) {
            throw new FfmpegLoadException("No ffmpeg at " + binary);
        }
        // setExecutable runs only when the file is not yet executable; false as the second
        // argument grants execute permission to all users, not only the owner.
        final boolean ok = binary.canExecute() || binary.setExecutable(true, false);
        // The result is posted, so the listener hears it on the main thread after load has
        // returned.
        mainHandler.post(new Runnable() {
            public void run() {
                if (ok) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        });
    }

    public synchronized boolean isRunning() {
        // False before the first command and once the worker thread has ended; callbacks it posted
        // may still be waiting in the main queue.
        return worker != null && worker.isAlive();
    }

    /** Runs the binary with the given arguments. */
    public synchronized void execute(final String[] args, final FfmpegListener listener) throws FfmpegCommandException {
        if (isRunning()) {
            throw new FfmpegCommandException("ffmpeg is already running");
        }
        final File binary = getBinary();
        // load must have succeeded first, or this throws without starting anything.
        if (!binary.canExecute()) {
            throw new FfmpegCommandException("ffmpeg is not loaded");
        }
        final List<String> command = new ArrayList<>();
        command.add(binary.getAbsolutePath());
        // The binary path comes first, then the arguments as given, e.g. {"-i", "in.mp4",
        // "out.mp3"} becomes [path, -i, in.mp4, out.mp3].
        command.addAll(Arrays.asList(args));
        worker = new Thread(new Runnable() {
            public void run() {
                post(new Runnable() {
                    public void run() {
                        listener.onStart();
                    }
                });
                StringBuilder output = new StringBuilder();
                boolean success = false;
                try {
                    // Error output is merged into the stream read below, so ffmpeg's log (written
                    // to stderr) reaches onProgress. The process also cannot stall on an unread
                    // error pipe.
                    Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
                    // Published under the lock so a concurrent stop sees the process.
                    synchronized (FfmpegManager.this) {
                        process = p;
                    }
                    BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    String line;
                    // Ends when the process closes its output, also after stop destroys it.
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        final String progress = line;
                        post(new Runnable() {
                            public void run() {
                                listener.onProgress(progress);
                            }
                        });
                    }
                    // Success only on exit code zero, so a destroyed process is reported as a
                    // failure.
                    success = p.waitFor() == 0;
                } catch (Exception e) {
                    // A start or read error adds its text to the output; success stays false, so
                    // the listener gets onFailure.
                    output.append(e);
                } finally {
                    // Cleared whether or not the run threw, so a later stop finds no process.
                    synchronized (FfmpegManager.this) {
                        process = null;
                    }
                }
                final String result = output.toString();
                final boolean succeeded = success;
                // onFinish always follows the result callback, in the same main-thread task.
                post(new Runnable() {
                    public void run() {
                        if (succeeded) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailure(result);
                        }
                        listener.onFinish();
                    }
                });
            }
        }, "ffmpeg");
        worker.start();
    }

    /** Ends the running command, if any. */
    public synchronized void stop() {
        // Does nothing before the process has started or after it has ended; otherwise the worker
        // then reports the run as failed.
        if (process != null) {
            process.destroy();
        }
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
