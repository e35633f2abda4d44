/*
 * Drains a caller-owned queue of VideoTask with a pool of daemon threads. Each worker polls with a
 * 500 ms timeout so that it notices stop, skips URLs already in the shared map, and probes the
 * rest with HEAD. A probe that gets a 2xx media answer stores a VideoInfo keyed by the URL and
 * posts a UrlHolder for the source page on EventBus.
 */
package com.shared.app.browser.sniffer;


import com.fast.tools.browser.videosniffer.entity.VideoInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.browser.sniffer.task.VideoTask;
import app.json.FileNameGenerator;
import app.json.HeadRequester;
import app.json.MimeTypes;
import model.UrlHolder;

/**
 * Worker threads that take queued resources, probe each with HEAD, and list the media ones in
 * the sniffed-video map, posting the detected-video event for the page.
 */
public class VideoSnifferHelper {
    private final LinkedBlockingQueue<VideoTask> queue;
    /**
     * Shared with the caller and written by several workers at once.
     */
    private final SortedMap<String, VideoInfo> videos;
    private final int threadCount;
    private final int retries;
    private final List<Thread> workers = new ArrayList<>();
    private volatile boolean running;

    public VideoSnifferHelper(LinkedBlockingQueue<VideoTask> queue, SortedMap<String, VideoInfo> videos, int threadCount, int retries) {
        this.queue = queue;
        this.videos = videos;
        // Both counts are clamped to at least 1, so 0 or a negative value still gives one worker
        // and one attempt.
        this.threadCount = Math.max(1, threadCount);
        this.retries = Math.max(1, retries);
    }

    public synchronized void start() {
        // A repeated start is ignored. After stop, start builds a fresh set of workers.
        if (running) return;
        running = true;
        for (int i = 0; i < threadCount; i++) {
            Thread t = new Thread(this::work, "VideoSniffer-" + i);
            t.setDaemon(true);
            workers.add(t);
            t.start();
        }
    }

    public synchronized void stop() {
        running = false;
        // Interrupting wakes a worker blocked in poll. A worker in the middle of a probe leaves
        // once it sees running false after that task.
        for (Thread t : workers) t.interrupt();
        workers.clear();
    }

    private void work() {
        while (running) {
            VideoTask task;
            try {
                task = queue.poll(500, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                return;
            }
            // An empty poll or a URL already in the map costs no request.
            if (task == null || videos.containsKey(task.getUrl())) continue;
            // Any exception counts as a failed attempt. For example, with retries 3 there are at
            // most three probes, stopping at the first that returns normally, even if that probe
            // listed nothing.
            for (int attempt = 0; attempt < retries; attempt++) {
                try {
                    probe(task);
                    break;
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** Lists the task's URL when HEAD answers it (2xx) as audio or video. */
    void probe(VideoTask task) throws Exception {
        HeadRequester.Result res = HeadRequester.head(task.getUrl());
        // A non-2xx answer returns normally and so isn't retried.
        if (res.getCode() < 200 || res.getCode() >= 300) return;
        Map<String, List<String>> headers = res.getHeaders();
        // The header's value list is passed on through toString, brackets included, e.g.
        // "[video/mp4]". A missing header gives "".
        String type = headers == null || headers.get("Content-Type") == null ? "" : headers.get("Content-Type").toString();
        String format = MimeTypes.resolve(res.getFinalUrl(), type);
        // Null means the resource isn't media, so nothing is listed.
        if (format == null) return;
        long size = 0;
        // The size stays 0 when the header is missing or not a number; only the first value is
        // used.
        if (headers != null && headers.get("Content-Length") != null && !headers.get("Content-Length").isEmpty()) {
            try {
                size = Long.parseLong(headers.get("Content-Length").get(0));
            } catch (NumberFormatException ignored) {
            }
        }
        VideoInfo info = new VideoInfo();
        info.setUrl(task.getUrl());
        info.setSize(size);
        info.setVideoFormat(format);
        info.setFileName(FileNameGenerator.generate());
        info.setSourcePageUrl(task.getPageUrl());
        info.setSourcePageTitle(task.getTitle());
        // The icon is looked up in a static map keyed by the same URL.
        String icon = VideoInfo.getIconMap().get(task.getUrl());
        if (icon != null) info.setIcon(icon);
        videos.put(task.getUrl(), info);
        // Posted after put, so subscribers already see the new entry.
        EventBus.getDefault().post(new UrlHolder(task.getPageUrl()));
    }
}
