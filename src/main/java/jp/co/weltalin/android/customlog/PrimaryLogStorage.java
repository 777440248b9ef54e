/*
 * A file-backed buffer. The constructor finds the app's files folder through CustomLogManager's
 * context and loads the rows a previous run saved. save rewrites the whole file from the current
 * rows as one JSON array. With no context or no usable folder the file stays null, isAvailable
 * reports false and save does nothing.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the buffer in a file in the app's files folder, so unsent logs survive a restart.
 */
class PrimaryLogStorage extends BCookieGenerator {

    private static final String FILE_NAME = "customlog_buffer.json";
    private File file;

    PrimaryLogStorage(Integer maxRows) {
        super(maxRows);
        Context context = CustomLogManager.getInstance().context;
        if (context == null) {
            return;
        }
        File dir = context.getFilesDir();
        if (dir == null || !(dir.exists() || dir.mkdirs())) {
            return;
        }
        file = new File(dir, FILE_NAME);
        load();
    }

    @Override
    boolean isAvailable() {
        return file != null;
    }

    private void load() {
        if (!file.exists()) {
            return;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // A single read may return fewer bytes than asked for, so the loop continues until the
            // file length is filled or the stream ends.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            JSONArray saved = new JSONArray(new String(data, 0, read, StandardCharsets.UTF_8));
            for (int i = 0; i < saved.length(); i++) {
                // The rows get fresh ids in file order, counting on from nextRowId.
                rows.put(nextRowId++, saved.getJSONObject(i).toString());
            }
        } catch (Exception e) {
            // Rows read before a bad element stay loaded, and a file that isn't a JSON array adds
            // none.
            AagJsonParser.logWarn(AagJsonParser.getStackTrace(e));
        }
    }

    @Override
    protected void save() {
        if (file == null) {
            return;
        }
        // Opening the stream empties the file, so each save replaces the content rather than
        // appending to it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            JSONArray saved = new JSONArray();
            for (Map.Entry<Integer, String> row : rows.entrySet()) {
                saved.put(new JSONObject(row.getValue()));
            }
            out.write(saved.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            AagJsonParser.logWarn(AagJsonParser.getStackTrace(e));
        }
    }
}
