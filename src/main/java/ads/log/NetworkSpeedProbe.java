/*
 * Estimates a read buffer size from network latency. measureBufferSize downloads a small image
 * over HTTPS from a URL carrying a random query value, and times the request from before
 * connecting until the body is fully read. It then maps that time through bufferSizeForLatency.
 * The result is -1 when the URL or request fails, times out, returns a status other than 200 or an
 * empty body, or memory runs out. closeQuietly in the finally block releases the stream and the
 * connection whichever way the method exits.
 */
package ads.log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;

public final class NetworkSpeedProbe {
    public static int measureBufferSize() {
        InputStream inputStream = null;
        HttpsURLConnection connection = null;
        int byteRead;

        byte[] buffer = new byte[1024]; // 1KB

        // The clock starts before the URL is built and the connection opened, so connection setup
        // and body transfer both count toward the latency.
        long preStart = System.currentTimeMillis();

        try {
            URL url = new URL(buildProbeUrl());
            connection = (HttpsURLConnection) url.openConnection();
            // These limits apply separately to connecting and to each read, so a whole request can
            // take longer than 700 ms and still be measured.
            connection.setConnectTimeout(700);
            connection.setReadTimeout(700);
            // getInputStream throws IOException for error statuses such as 404, so those responses
            // reach the catch blocks rather than the status check.
            inputStream = connection.getInputStream();

            if (connection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int bufferSize = 1024;

                // The body is only buffered so its size can be checked; its bytes are not
                // otherwise used.
                while ((byteRead = inputStream.read(buffer, 0, bufferSize)) != -1) {
                    out.write(buffer, 0, byteRead);
                }

                long preEnd = System.currentTimeMillis();

                byte[] stockBytes = out.toByteArray();

                long sumTime = preEnd - preStart;

                // An empty body counts as a failed probe and falls through to -1.
                if (stockBytes.length > 0) {
                    return bufferSizeForLatency(sumTime);
                }

            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            closeQuietly(connection, inputStream);
        }

        return -1;
    }

    private static String buildProbeUrl() {
        // Eight random decimal digits in the r parameter make each probe URL very likely to differ
        // from earlier ones, so a cache keyed on the URL is unlikely to answer it.
        SecureRandom random = new SecureRandom();
        StringBuilder bld = new StringBuilder();
        for (int i = 0; i < (8); i++)
            bld.append(String.valueOf(random.nextInt(10)));
        return "https://cdn.portal.example/probe/sample.gif?r=" + bld.toString();
    }


    /**
     * @return the buffer size for the given latency in milliseconds
     */
    public static int bufferSizeForLatency(long latency) {
        // The thresholds are inclusive upper bounds checked from fastest to slowest. For example,
        // 90 ms fails the 85 check and passes the 100 check, giving 4096. 300 ms gives 700,
        // anything above 3800 ms gives 0, and a negative value lands in the first branch.
        if (latency <= 85) {
            return 8192;
        } else if (latency <= 100) {
            return 4096;
        } else if (latency <= 120) {
            return 3072;
        } else if (latency <= 175) {
            return 2048;
        } else if (latency <= 220) {
            return 1024;
        } else if (latency <= 230) {
            return 1000;
        } else if (latency <= 250) {
            return 900;
        } else if (latency <= 280) {
            return 800;
        } else if (latency <= 325) {
            return 700;
        } else if (latency <= 350) {
            return 600;
        } else if (latency <= 450) {
            return 512;
        } else if (latency <= 480) {
            return 500;
        } else if (latency <= 525) {
            return 400;
        } else if (latency <= 830) {
            return 256;
        } else if (latency <= 1700) {
            return 128;
        } else if (latency <= 3800) {
            return 56;
        } else {
            return 0;
        }
    }

    /**
     * Closes the stream before disconnecting. A close failure is printed and does not prevent the
     * disconnect.
     */
    private static void closeQuietly(HttpsURLConnection connection, InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (connection != null) {
            connection.disconnect();
        }
    }
}
