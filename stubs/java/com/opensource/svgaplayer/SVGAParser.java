// Stand-in for SVGAPlayer (not served by any registry): loads an .svga file from assets or a URL and reads its frame count and rate (SVGA 2 zlib/protobuf or SVGA 1 zip/movie.spec); a missing or unreachable file is reported through onError.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Loads an .svga file but keeps only its frame count and frame rate. These come from movie.spec in
 * a zip, or from the movie params of the zlib-inflated protobuf. Images, sprites and audio are not
 * decoded, unlike SVGAPlayer, so the resulting entity cannot be drawn.
 */
public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /**
     * Reads and parses on the caller's thread and calls the callback before returning, whereas
     * SVGAPlayer decodes on a background pool and answers on the main thread.
     */
    public void decodeFromAssets(String name, ParseCompletion callback) {
        SVGAVideoEntity entity = null;
        if (context != null) {
            try (InputStream in = context.getAssets().open(name)) {
                entity = parse(name, readAll(in));
            } catch (IOException ignored) {
            }
        }
        if (callback == null) {
            return;
        }
        if (entity != null) {
            callback.onComplete(entity);
        } else {
            callback.onError();
        }
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SVGAVideoEntity entity = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (connection.getResponseCode() / 100 == 2) {
                        try (InputStream in = connection.getInputStream()) {
                            entity = parse(url.toString(), readAll(in));
                        }
                    }
                } catch (IOException | ClassCastException ignored) {
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final SVGAVideoEntity result = entity;
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                callback.onComplete(result);
                            } else {
                                callback.onError();
                            }
                        }
                    });
                }
            }
        }, "SVGAParser").start();
    }

    private static SVGAVideoEntity parse(String source, byte[] data) {
        int[] params = null;
        if (data.length > 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            params = readMovieSpec(data);
        } else if (data.length > 0) {
            byte[] movie = inflate(data);
            if (movie != null) {
                params = readMovieParams(movie);
            }
        }
        // Data that is neither a readable zip nor an inflatable movie still yields an entity with
        // zero frames and zero fps, so the callback gets onComplete, where SVGAPlayer reports the
        // failure through onError.
        return params == null ? new SVGAVideoEntity(source, 0, 0) : new SVGAVideoEntity(source, params[0], params[1]);
    }

    private static int[] readMovieSpec(byte[] data) {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if ("movie.spec".equals(entry.getName())) {
                    JSONObject movie = new JSONObject(new String(readAll(zip), StandardCharsets.UTF_8)).getJSONObject("movie");
                    return new int[]{movie.optInt("frames"), movie.optInt("fps")};
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static byte[] inflate(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
    }

    /** MovieEntity field 2 is MovieParams, whose fields 3 and 4 are fps and frames. */
    private static int[] readMovieParams(byte[] movie) {
        ProtoReader entity = new ProtoReader(movie, 0, movie.length);
        while (entity.next()) {
            if (entity.field == 2 && entity.wireType == 2) {
                ProtoReader params = new ProtoReader(movie, entity.start, entity.end);
                int fps = 0;
                int frames = 0;
                while (params.next()) {
                    if (params.wireType == 0 && params.field == 3) {
                        fps = (int) params.value;
                    } else if (params.wireType == 0 && params.field == 4) {
                        frames = (int) params.value;
                    }
                }
                return params.valid ? new int[]{frames, fps} : null;
            }
        }
        return null;
    }

    private static final class ProtoReader {
        private final byte[] data;
        private final int limit;
        private int pos;
        int field;
        int wireType;
        long value;
        int start;
        int end;
        boolean valid = true;

        ProtoReader(byte[] data, int from, int to) {
            this.data = data;
            this.pos = from;
            this.limit = to;
        }

        boolean next() {
            if (!valid || pos >= limit) {
                return false;
            }
            long key = varint();
            field = (int) (key >>> 3);
            wireType = (int) (key & 7);
            switch (wireType) {
                case 0:
                    value = varint();
                    break;
                case 1:
                    pos += 8;
                    break;
                case 2:
                    long length = varint();
                    start = pos;
                    end = (int) Math.min(limit, pos + length);
                    pos = end;
                    break;
                case 5:
                    pos += 4;
                    break;
                default:
                    valid = false;
            }
            if (pos > limit) {
                valid = false;
            }
            return valid;
        }

        private long varint() {
            long result = 0;
            for (int shift = 0; shift < 64 && pos < limit; shift += 7) {
                byte b = data[pos++];
                result |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            valid = false;
            return result;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
