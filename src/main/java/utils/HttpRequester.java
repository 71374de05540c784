/*
 * Builds a form-encoded body from name/value pairs and sends it with the given HTTP method over
 * HttpURLConnection. It then reads the whole response as one UTF-8 string. The connection is
 * disconnected in every case, including when an error status or an IO failure throws.
 */
package utils;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends form-encoded requests and returns the response body.
 */
public class HttpRequester {

    public HttpRequester() {
    }

    /**
     * The params go in the body as name=value&... in UTF-8. Throws on a bad url, a failed
     * connection or an HTTP status of 400 and above.
     */
    public String request(String url, String method, List<NameValuePair> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (NameValuePair param : params) {
            // The separator goes only between pairs, so one pair gives name=value with no trailing
            // ampersand, and an empty list gives an empty body. For example, pairs (a, 1) and (b,
            // "x y") give a=1&b=x+y.
            if (form.length() > 0)
                form.append('&');
            form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // This must be set before getOutputStream, which otherwise throws.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            int status = connection.getResponseCode();
            // Error statuses are rejected here, before getInputStream, which would throw on them
            // anyway.
            if (status >= 400)
                throw new IOException("HTTP status " + status);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                // The buffer holds 4096 bytes; count is how many bytes this read filled, so only
                // those are copied.
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1)
                    body.write(buffer, 0, count);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
