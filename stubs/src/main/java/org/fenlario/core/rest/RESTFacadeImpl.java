/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.core.rest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.fenlario.header.rest.RESTFacade;
import org.fenlario.utils.gson.JSONObjectUtil;

/** A real HTTP JSON POST; a status other than 2xx, a refused connection or a timeout throws. */
public class RESTFacadeImpl implements RESTFacade {
    @Override
    public <T> T syncJsonPost(String url, Object body, Class<T> returnClass, TimeUnit unit, long timeout) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout((int) unit.toMillis(timeout));
            conn.setReadTimeout((int) unit.toMillis(timeout));
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(JSONObjectUtil.toJsonString(body).getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            InputStream in = code < 300 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(buf);
                in.close();
            }
            String text = buf.toString(StandardCharsets.UTF_8);
            if (code >= 300) {
                throw new IllegalStateException(String.format("POST %s answered %s: %s", url, code, text));
            }
            return JSONObjectUtil.toObject(text, returnClass);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(String.format("POST %s failed: %s", url, e), e);
        }
    }
}
